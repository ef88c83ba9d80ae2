/*
 * Decodes a version 1 bit string: version in bits 0–5, largest vendor id in bits 6–21 and encoding
 * type at bit 22. Type 0 is a bitfield with one bit for each vendor, starting at bit 23. Type 1 is
 * a default flag plus a list of single ids and ranges whose vendors get the opposite of that
 * default. No legitimate-interest bit is read, so that flag stays false. Both paths list the ids
 * in ascending order.
 */
package io.brilebex.cmp.consentstring.extra.v1;

import io.brilebex.cmp.consentstring.Bits;
import io.brilebex.cmp.consentstring.extra.ExtraConsentString;

import java.util.ArrayList;
import java.util.List;

public class ExtraConsentStringDecoder {
    public ExtraConsentString decode(String binStr) {
        ExtraConsentString extraConsentString = new ExtraConsentString();

        extraConsentString.setVersion(Bits.getInt(binStr, 0, 6));
        extraConsentString.setCustomVendorsAllowed(decodeVendorsAllowed(binStr));

        return extraConsentString;
    }

    private List<Integer> decodeVendorsAllowed(String binStr) {
        List<Integer> vendorsAllowed = new ArrayList<>();
        int maxVendorId = Bits.getInt(binStr, 6, 16);
        int encodingType = Bits.getInt(binStr, 22, 1);
        if (encodingType == 0) {
            vendorsAllowed = decodeVendorsAllowedBitfield(binStr, maxVendorId);
        } else if (encodingType == 1) {
            vendorsAllowed = decodeVendorsAllowedRange(binStr, maxVendorId);
        }
        return vendorsAllowed;
    }


    /**
     * Range layout: the default flag is at bit 23, the entry count fills bits 24–35, and entries
     * start at bit 36. Each entry is a flag bit followed by one 16-bit id (flag 0) or a 16-bit
     * start and end (flag 1). For example, maxVendorId 5 with default 1 and one range 2–3 gives
     * [1, 4, 5].
     */
    private List<Integer> decodeVendorsAllowedRange(String binStr, int maxVendorId) {
        List<Integer> vendorsAllowed = new ArrayList<>();
        int count = 1;

        boolean defaultConsent = Bits.getBit(binStr, 23);
        int numEntries = Bits.getInt(binStr, 24, 12);
        List<ExtraConsentStringRange> rangeList = new ArrayList<>();
        int cursor = 23 + 12 + 1;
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
            // Vendor n sits at bit 22 + n. count is advanced inside the call, so the id whose bit
            // was just read is count - 1.
            boolean vendorAllowed = Bits.getBit(binStr, 22 + count++);
            if (vendorAllowed) vendorsAllowed.add(count - 1);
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
