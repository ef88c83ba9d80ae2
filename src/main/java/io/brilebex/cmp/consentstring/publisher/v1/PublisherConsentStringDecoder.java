/*
 * Decodes a version 1 publisher purposes consent string that is already expanded to bits, not
 * base64, into a PublisherConsentString. Each field is read from the fixed offset given in the
 * layout, and the purpose bitfields become lists of purpose numbers through bitsSet. No version
 * check is made here, so the caller decides which strings to pass in.
 */
package io.brilebex.cmp.consentstring.publisher.v1;

import io.brilebex.cmp.consentstring.Bits;
import io.brilebex.cmp.consentstring.publisher.PublisherConsentString;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Version 1 layout (IAB publisher purposes consent string): version (6 bits), created and last
 * updated (36 bits each, deciseconds since the epoch), cmp id (12), cmp version (12), consent
 * screen (6), consent language (12, two 6-bit letters), vendor list version (12), publisher
 * purposes version (12), standard purposes (24 bits, purpose n at bit n - 1), the number of
 * custom purposes (6) and one bit for each.
 */
public class PublisherConsentStringDecoder {
    public PublisherConsentString decode(String binStr) {
        PublisherConsentString publisherConsentString = new PublisherConsentString();

        publisherConsentString.setVersion(Bits.getInt(binStr, 0, 6));
        // The timestamp counts deciseconds, so multiplying by 100 gives milliseconds: 15000000000
        // becomes 1500000000000.
        publisherConsentString.setCreated(new Date(Bits.getLong(binStr, 6, 36) * 100));
        publisherConsentString.setLastUpdated(new Date(Bits.getLong(binStr, 42, 36) * 100));
        publisherConsentString.setCmpId(Bits.getInt(binStr, 78, 12));
        publisherConsentString.setCmpVersion(Bits.getInt(binStr, 90, 12));
        publisherConsentString.setCmpConsentScreen(Bits.getInt(binStr, 102, 6));
        // 12 bits read as two 6-bit letters.
        publisherConsentString.setCmpConsentLanguage(Bits.getSixBitString(binStr, 108, 12));
        publisherConsentString.setVendorListVersion(Bits.getInt(binStr, 120, 12));
        publisherConsentString.setPublisherPurposesVersion(Bits.getInt(binStr, 132, 12));
        publisherConsentString.setStandardPurposesAllowed(bitsSet(binStr, 144, 24));
        // Six bits limit the count to 63, and it sets how many bits the custom field takes.
        int numberOfCustomPurposes = Bits.getInt(binStr, 168, 6);
        publisherConsentString.setCustomPurposesAllowed(bitsSet(binStr, 174, numberOfCustomPurposes));

        return publisherConsentString;
    }

    /** The 1-based numbers of the bits set among length bits from start. */
    private static List<Integer> bitsSet(String binStr, int start, int length) {
        // Worked example: bits 0110 from start give [2, 3]. The numbers are in ascending order,
        // and an empty list means no bit was set.
        List<Integer> allowed = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            if (Bits.getBit(binStr, start + i)) {
                allowed.add(i + 1);
            }
        }
        return allowed;
    }
}
