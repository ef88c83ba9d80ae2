/*
 * Holds the integer resource identifier for the action button color.
 */
package com.dorrerio.android.cmp;

public final class R$color {
    public static final int actionButtonColor = 0x7f0600ae;
}
