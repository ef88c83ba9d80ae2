/*
 * Stores the IAB consent string in the app's default preferences and derives two bit strings from
 * it, one for purposes and one for vendors. In each, character n-1 is '1' when id n is allowed.
 * setConsentString saves the string and then parses it. parse can also be called alone to rebuild
 * the derived strings. ConsentChecker.hasPurposeConsent reads the purposes string written here.
 */
package com.lorveria.iab;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorveria.helper.LogManager;

import io.brilebex.cmp.consentstring.ConsentStringParsingException;
import io.brilebex.cmp.consentstring.vendor.VendorConsentString;

import java.util.List;

/**
 * The IAB consent string in the app's default preferences (where any consent tool of the app
 * writes it), and its purposes and vendors parsed as strings of '1' and '0' from id 1 on.
 */
public class IabConsentStore {
    public static final String CONSENT_STRING = "IABConsent_ConsentString";
    public static final String PARSED_PURPOSES = "IABConsent_ParsedPurposeConsents";
    public static final String PARSED_VENDORS = "IABConsent_ParsedVendorConsents";

    public void setConsentString(Context context, String consentString) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(CONSENT_STRING, consentString).apply();
        parse(context, consentString);
    }

    /** Parses the string into the parsed purposes and vendors; one that can't be read clears them. */
    public void parse(Context context, String consentString) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        try {
            VendorConsentString consent = VendorConsentString.decode(consentString);
            // Purposes get at least 24 characters, so an empty allowed set still gives 24 '0's;
            // vendors have no minimum length.
            editor.putString(PARSED_PURPOSES, bits(consent.getPurposesAllowed(), 24))
                    .putString(PARSED_VENDORS, bits(consent.getVendorsAllowed(), 0));
        } catch (ConsentStringParsingException | IllegalArgumentException e) {
            LogManager.logWarning("IabConsentStore", "Unreadable consent string: " + e.getMessage());
            // Removing both keys on failure means grants derived from an earlier string are never
            // read alongside a new string that can't be read.
            editor.remove(PARSED_PURPOSES).remove(PARSED_VENDORS);
        }
        // apply writes to disk in the background, but readers of the same preferences see the new
        // values at once.
        editor.apply();
    }

    /**
     * The length is the larger of the minimum and the highest id. For ids [2, 5] with minimum 0,
     * the result is "01001". Ids of 0 or below never set a character, because the loop starts at
     * 1.
     */
    private static String bits(List<Integer> ids, int length) {
        for (int id : ids) {
            length = Math.max(length, id);
        }
        StringBuilder bits = new StringBuilder();
        for (int id = 1; id <= length; id++) {
            bits.append(ids.contains(id) ? '1' : '0');
        }
        return bits.toString();
    }
}
