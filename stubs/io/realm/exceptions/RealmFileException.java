/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    /**
     * Realm's own constructors also take a Kind, which its getKind answers; this one keeps only
     * the message.
     */
    public RealmFileException(String message) {
        super(message);
    }
}
