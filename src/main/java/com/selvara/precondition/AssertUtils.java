package com.selvara.precondition;

/** Fails fast when a condition that the caller relies on does not hold. */
public final class AssertUtils {
    private AssertUtils() {
    }

    public static void precondition(boolean condition) {
        precondition(condition, "precondition failed");
    }

    /** @throws IllegalStateException with the message when the condition is false */
    public static void precondition(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
