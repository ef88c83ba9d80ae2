/*
 * Holds the integer resource identifiers for the add and remove drawables.
 */
package com.dorrerio.android.cmp;

public final class R$drawable {
    public static final int ic_add_black_24dp = 0x7f0801bd;
    public static final int ic_remove_black_24dp = 0x7f0801df;
}
