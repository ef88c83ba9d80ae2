/*
 * Carries the failure message of a CMP request; toString returns that message as it is.
 */
package com.lorveria.metadata;

/** Why a CMP request failed. */
public class CmpErrorInfo {
    private final String message;

    public CmpErrorInfo(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
