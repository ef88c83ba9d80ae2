/*
 * GDPR applicability as string codes "-1", "0" and "1", written to preferences by
 * SPTCmpStorage.setSubjectToGdpr.
 */
package com.lorveria;

public enum SPTCmpSubjectToGdpr
{
    CmpGdprUnknown("-1"),
    CmpGdprDisabled("0"),
    CmpGdprEnabled("1");

    private final String value;

    private SPTCmpSubjectToGdpr(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
