package io.brilebex.cmp.vendor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.brilebex.cmp.BrilebexConsent;

public class NewContentManager {

    /**
     * Reads the default shared preferences of the application held by BrilebexConsent.
     */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(BrilebexConsent.getApplication());
    }

}
