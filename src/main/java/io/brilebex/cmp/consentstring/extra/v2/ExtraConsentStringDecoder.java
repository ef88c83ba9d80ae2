/*
 * Decodes a version 2 bit string like the version 1 decoder, but a legitimate-interest bit at
 * position 6 shifts every later field one bit on. The largest vendor id is in bits 7–22 and the
 * encoding type is at bit 23. Type 0 is a bitfield starting at bit 24. Type 1 is a default flag
 * plus single ids and ranges that invert it. Both paths list the allowed ids in ascending order.
 */
package io.brilebex.cmp.consentstring.extra.v2;

import io.brilebex.cmp.consentstring.Bits;
import io.brilebex.cmp.consentstring.extra.ExtraConsentString;

import java.util.ArrayList;
import java.util.List;

public class ExtraConsentStringDecoder {
    public ExtraConsentString decode(String binStr) {
        ExtraConsentString extraConsentString = new ExtraConsentString();

        extraConsentString.setVersion(Bits.getInt(binStr, 0, 6));
        extraConsentString.setLegitimateInterestRetrieved(Bits.getBit(binStr, 6));
        extraConsentString.setCustomVendorsAllowed(decodeVendorsAllowed(binStr));

        return extraConsentString;
    }

    private List<Integer> decodeVendorsAllowed(String binStr) {
        List<Integer> vendorsAllowed = new ArrayList<>();
        int maxVendorId = Bits.getInt(binStr, 7, 16);
        int encodingType = Bits.getInt(binStr, 23, 1);
        if (encodingType == 0) {
            vendorsAllowed = decodeVendorsAllowedBitfield(binStr, maxVendorId);
        } else if (encodingType == 1) {
            vendorsAllowed = decodeVendorsAllowedRange(binStr, maxVendorId);
        }
        return vendorsAllowed;
    }

    private List<Integer> decodeVendorsAllowedRange(String binStr, int maxVendorId) {
        List<Integer> vendorsAllowed = new ArrayList<>();
        int count = 1;

        boolean defaultConsent = Bits.getBit(binStr, 24);
        int numEntries = Bits.getInt(binStr, 25, 12);
        List<ExtraConsentStringRange> rangeList = new ArrayList<>();
        // The default flag is at bit 24 and the count fills bits 25–36, so the first entry starts
        // at bit 37. Each entry takes 17 bits for a single id or 33 for a range.
        int cursor = 24 + 12 + 1;
        for (int i = 0; i < numEntries; i++) {
            boolean singleOrRange = Bits.getBit(binStr, cursor++);
            if (singleOrRange) {
                int startVendorId = Bits.getInt(binStr, cursor, 16);
                cursor += 16;
                int endVendorId = Bits.getInt(binStr, cursor, 16);
                cursor += 16;
                rangeList.add(new ExtraConsentStringRange(startVendorId, endVendorId));
            } else {
                int vendorId = Bits.getInt(binStr, cursor, 16);
                cursor += 16;
                rangeList.add(new ExtraConsentStringRange(vendorId));
            }
        }

        while (count <= maxVendorId) {
            // Being in a range inverts the default: with default 0 and one range 10–12, only 10,
            // 11 and 12 are allowed. Each check scans every entry, so the work grows with
            // maxVendorId times the entry count.
            boolean allowed = !isInRanges(rangeList, count) ? defaultConsent : !defaultConsent;
            if (allowed) {
                vendorsAllowed.add(count);
            }
            count++;
        }

        return vendorsAllowed;
    }

    private List<Integer> decodeVendorsAllowedBitfield(String binStr, int maxVendorId) {
        List<Integer> vendorsAllowed = new ArrayList<>();
        int count = 1;
        while (count <= maxVendorId) {
            // Vendor 1 is bit 24. Because of the post-increment, count - 1 is the id whose bit was
            // just read.
            boolean vendorAllowed = Bits.getBit(binStr, 23 + count++);
            if (vendorAllowed)
                vendorsAllowed.add(count - 1);
        }
        return vendorsAllowed;
    }

    private static boolean isInRanges(List<ExtraConsentStringRange> ranges, int vendorId) {
        for (ExtraConsentStringRange range : ranges) {
            if (range.isIn(vendorId))
                return true;
        }
        return false;
    }

}
