/*
 * Holds the integer identifiers of the layouts that are inflated for the consent tool's activities
 * and list cells.
 */
package com.dorrerio.android.cmp;

/**
 * These are compile-time constants that get copied into every class reading them, so any change
 * needs those classes recompiled.
 */
public final class R$layout {
    public static final int cmp_footer_cell = 0x7f0d0069;
    public static final int cmp_header_cell = 0x7f0d006a;
    public static final int cmp_purpose_cell = 0x7f0d006b;
    public static final int consent_tool_activity_layout = 0x7f0d0071;
    public static final int consent_tool_preferences_activity_layout = 0x7f0d0072;
    public static final int preferences_cell = 0x7f0d0124;
    public static final int privacy_policy_activity_layout = 0x7f0d0125;
    public static final int purpose_activity_layout = 0x7f0d0126;
    public static final int purpose_cell = 0x7f0d0127;
    public static final int title_cell = 0x7f0d0143;
    public static final int vendor_activity_layout = 0x7f0d014d;
    public static final int vendor_cell = 0x7f0d014e;
    public static final int vendor_list_activity_layout = 0x7f0d014f;
}
