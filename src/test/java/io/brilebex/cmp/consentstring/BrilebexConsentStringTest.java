/*
 * Checks how BrilebexConsentStringManager decodes the vendor, publisher and extra consent strings
 * it reads from the default preferences. Each test spells the strings out bit by bit with bits and
 * header and turns them into unpadded URL-safe Base64 with base64. load commits them under the
 * three keys and reads them back through a fresh manager. The last test saves a consent and loads
 * it again.
 */
package io.brilebex.cmp.consentstring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrilebexConsentStringTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** value on length bits, most significant first */
    private static String bits(long value, int length) {
        // Left-pads the binary form with zeros. A value wider than length is not cut, so bits(5,
        // 2) gives three characters and shifts every later field.
        StringBuilder s = new StringBuilder(Long.toBinaryString(value));
        while (s.length() < length) s.insert(0, '0');
        return s.toString();
    }

    private static String base64(String bits) {
        StringBuilder padded = new StringBuilder(bits);
        while (padded.length() % 8 != 0) padded.append('0');
        byte[] bytes = new byte[padded.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(padded.substring(8 * i, 8 * i + 8), 2);
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** version, created, last updated, cmp id 7, cmp version 2, screen 1, "EN", vendor list 10 */
    private static String header(int version) {
        // The header is 132 bits long: 6 + 36 + 36 + 12 + 12 + 6 + 6 + 6 + 12.
        return bits(version, 6) + bits(15_000_000_000L, 36) + bits(15_000_000_010L, 36) + bits(7, 12)
                + bits(2, 12) + bits(1, 6) + bits(4, 6) + bits(13, 6) + bits(10, 12);
    }

    private BrilebexConsentString load(String vendor, String publisher, String extra) {
        // A null value removes the key, so load(null, null, null) starts with no stored strings.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("IABConsent_ConsentString", vendor)
                .putString("VTYConsent_PublisherConsentString", publisher)
                .putString("VTYConsent_ConsentStringExtra", extra)
                .commit();
        return new BrilebexConsentStringManager(context, false).loadBrilebexConsentString();
    }

    @Test
    public void decodesTheVendorPublisherAndExtraStrings() {
        // purposes 1 and 3; vendors 1..5 as a range list: default refused, vendors 2-3 listed
        String vendor = header(1) + "101" + bits(0, 21) + bits(5, 16) + "1" + "0" + bits(1, 12)
                + "1" + bits(2, 16) + bits(3, 16);
        // publisher purposes version 4, standard purpose 2, three custom purposes: 1 and 3
        String publisher = header(1) + bits(4, 12) + "01" + bits(0, 22) + bits(3, 6) + "101";
        // extra v2: legitimate interest, vendors 1..4 as a bit field: 2 and 3
        String extraV2 = bits(2, 6) + "1" + bits(4, 16) + "0" + "0110";

        BrilebexConsentString consent = load(base64(vendor), base64(publisher), base64(extraV2));

        assertEquals(7, consent.getCmpId());
        // The 24 purpose bits are 101 followed by 21 zeros, so only the first and third bits are
        // set.
        assertEquals(List.of(1, 3), consent.getVendorPurposesAllowed());
        assertTrue(consent.isVendorPurposeAllowed(3));
        assertFalse(consent.isVendorPurposeAllowed(2));
        // The single range entry 2..3 is the only exception to the refused default, so vendor 5,
        // the maximum, stays refused.
        assertEquals(List.of(2, 3), consent.getVendorsAllowed());
        assertTrue(consent.isVendorAllowed(2));
        assertFalse(consent.isVendorAllowed(5));
        // The standard bits 01 followed by 22 zeros set only the second of the 24 publisher
        // purposes.
        assertEquals(List.of(2), consent.getPublisherPurposesAllowed());
        assertEquals(List.of(1, 3), consent.getPublisherCustomPurposesAllowed());
        assertEquals(List.of(2, 3), consent.getCustomVendorsAllowed());
    }

    @Test
    public void theVersionOneExtraStringUsesItsOwnLayout() {
        // vendors 1..3 as a range list: default allowed, vendor 2 listed alone
        String extraV1 = bits(1, 6) + bits(3, 16) + "1" + "1" + bits(1, 12) + "0" + bits(2, 16);
        // The listed vendor is the exception to the allowed default, so vendors 1 and 3 remain.
        assertEquals(List.of(1, 3), load(null, null, base64(extraV1)).getCustomVendorsAllowed());
    }

    @Test
    public void missingOrUnsupportedStringsFallBackToEmptyConsents() {
        // A version 2 vendor header, an empty publisher string and a version 3 extra all fall back
        // to cmp id 0 and empty lists.
        BrilebexConsentString consent = load(base64(header(2)), "", base64(bits(3, 6)));
        assertEquals(0, consent.getCmpId());
        assertTrue(consent.getVendorsAllowed().isEmpty());
        assertTrue(consent.getPublisherPurposesAllowed().isEmpty());
        assertTrue(consent.getCustomVendorsAllowed().isEmpty());
    }

    @Test
    public void theSavedPublisherAndExtraStringsLoadAgain() {
        BrilebexConsentString consent = load(null, null, null);
        consent.getPublisherPurposesAllowed().add(2);
        consent.getCustomVendorsAllowed().add(3);
        // save writes the added values to the same preferences, so the new manager below can only
        // have them from there.
        consent.save(PreferenceManager.getDefaultSharedPreferences(context));

        BrilebexConsentString reloaded = new BrilebexConsentStringManager(context, false).loadBrilebexConsentString();
        assertEquals(List.of(2), reloaded.getPublisherPurposesAllowed());
        assertEquals(List.of(3), reloaded.getCustomVendorsAllowed());
    }
}
