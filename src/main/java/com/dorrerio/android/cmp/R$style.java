/*
 * Holds the integer resource identifier for the dialog theme.
 */
package com.dorrerio.android.cmp;

public final class R$style {
    public static final int Theme_CMPTheme_Dialog = 0x7f13020c;
}
