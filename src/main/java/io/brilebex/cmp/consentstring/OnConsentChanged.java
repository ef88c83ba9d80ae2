/*
 * Declares no methods; the preference listener refers to it only in a comment.
 */
package io.brilebex.cmp.consentstring;

public interface OnConsentChanged {
}
