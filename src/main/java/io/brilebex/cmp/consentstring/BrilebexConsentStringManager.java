/*
 * Wraps the default SharedPreferences of the given context. It reads the GDPR flag and loads the
 * combined consent string from it. It can also register a listener that picks out the GDPR and
 * consent keys.
 */
package io.brilebex.cmp.consentstring;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BrilebexConsentStringManager {

    private final SharedPreferences defaultSharedPreferences;
    private final SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener;

    public BrilebexConsentStringManager(Context context, boolean listenToChanges) {
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The listener is kept in a field because SharedPreferences holds registered listeners
        // only weakly.
        sharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (IAB_CMP_PRESENT.equals(key) || IAB_SUBJECT_TO_GDPR.equals(key)
                        || IAB_CONSENT_STRING.equals(key)) {
                    // No OnConsentChanged callback is attached, so the change is not forwarded
                }
            }
        };

        // BrilebexCmpManager passes false, so no listener is registered there.
        if (listenToChanges) listen();
    }

    public void listen() {
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
    }

    public Boolean isSubjectToGDPR() {
        // Returns true for "1" and false for "0"; a missing or any other value gives null.
        String subjectToGDPR = defaultSharedPreferences.getString(IAB_SUBJECT_TO_GDPR, null);
        if (SUBJECT_TO_GDPR_TRUE.equals(subjectToGDPR)) return true;
        else if (SUBJECT_TO_GDPR_FALSE.equals(subjectToGDPR)) return false;
        else return null;
    }

    public BrilebexConsentString loadBrilebexConsentString() {
        return BrilebexConsentString.load(defaultSharedPreferences);
    }

    /**
     * Package-private so that BrilebexConsentString.load reads the same keys.
     */
    static final String IAB_CONSENT_STRING = "IABConsent_ConsentString";
    private static final String IAB_CMP_PRESENT = "IABConsent_CMPPresent";
    private static final String IAB_SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR";

    static final String PUBLISHER_CONSENT_STRING = "VTYConsent_PublisherConsentString";
    static final String EXTRA_CONSENT_STRING = "VTYConsent_ConsentStringExtra";

    private static final String SUBJECT_TO_GDPR_TRUE = "1";
    private static final String SUBJECT_TO_GDPR_FALSE = "0";

}
