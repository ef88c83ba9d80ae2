/*
 * A checked exception for consent strings that cannot be decoded; the message says which check
 * failed.
 */
package io.brilebex.cmp.consentstring;

/** A consent string that is missing, malformed or of an unsupported version. */
public class ConsentStringParsingException extends Exception {
    public ConsentStringParsingException(String message) {
        super(message);
    }
}
