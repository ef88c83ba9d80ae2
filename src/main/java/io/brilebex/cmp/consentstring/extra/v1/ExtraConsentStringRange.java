/*
 * An inclusive span of vendor ids read from a version 1 range entry. A single id is a span of one,
 * and a start above the end matches no id.
 */
package io.brilebex.cmp.consentstring.extra.v1;

public class ExtraConsentStringRange {
    private final int startVendorId;
    private final int endVendorId;

    public ExtraConsentStringRange(final int singleVendorId) {
        this.endVendorId = singleVendorId;
        this.startVendorId = singleVendorId;
    }

    public ExtraConsentStringRange(final int startVendorId, final int endVendorId) {
        this.startVendorId = startVendorId;
        this.endVendorId = endVendorId;
    }

    public boolean isIn(int vendorId) {
        return vendorId >= startVendorId && vendorId <= endVendorId;
    }
}
