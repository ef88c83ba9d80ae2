/*
 * Holds the integer identifiers of the views in the consent tool screens, which code passes to
 * view lookups to reach a widget inside an inflated layout.
 */
package com.dorrerio.android.cmp;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it,
 * and a changed value reaches those classes only after they are recompiled.
 */
public final class R$id {
    /**
     * Values rise in declaration order, and no two fields share a value, so each name picks out
     * exactly one view.
     */
    public static final int allowed_switch = 0x7f0a0075;
    public static final int allowed_textview = 0x7f0a0076;
    public static final int clickable_zone_switch = 0x7f0a00ed;
    public static final int close_button = 0x7f0a00f1;
    public static final int close_refuse_button = 0x7f0a00f3;
    /**
     * The title, detail and switch of one purpose cell each have their own identifier.
     */
    public static final int cmp_purpose_cell_detail = 0x7f0a00f5;
    public static final int cmp_purpose_cell_title = 0x7f0a00f6;
    public static final int cmp_purpose_switch = 0x7f0a00f7;
    public static final int consentToolRecyclerView = 0x7f0a0109;
    public static final int expand_icon = 0x7f0a01a3;
    public static final int features_section_textview = 0x7f0a01ad;
    public static final int features_section_title_textview = 0x7f0a01ae;
    public static final int dorrerio_logo = 0x7f0a01af;
    public static final int main_textview = 0x7f0a0248;
    public static final int manage_button = 0x7f0a0249;
    public static final int preferences_recycler_view = 0x7f0a0355;
    public static final int privacy_policy_button = 0x7f0a036e;
    public static final int purpose_description_textview = 0x7f0a0379;
    public static final int purpose_name_textview = 0x7f0a037a;
    public static final int purpose_sw = 0x7f0a037b;
    public static final int purposes_section_textview = 0x7f0a037d;
    public static final int purposes_section_title_textview = 0x7f0a037e;
    public static final int save_button = 0x7f0a03b4;
    public static final int secondary_textview = 0x7f0a03d5;
    public static final int title_textview = 0x7f0a0475;
    public static final int vendorList = 0x7f0a0492;
    public static final int vendor_name_textview = 0x7f0a0493;
    public static final int vendor_next_icon = 0x7f0a0494;
    public static final int vendor_recycler_view = 0x7f0a0495;
    public static final int vendor_status_switch = 0x7f0a0496;
    public static final int webview = 0x7f0a04a4;
}
