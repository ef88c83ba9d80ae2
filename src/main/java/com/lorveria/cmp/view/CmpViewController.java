/*
 * Holds process-wide CMP view state through one eagerly created instance. show marks the view as
 * displaying and tells the app's events handler whether it is the settings view or the first-run
 * view. setConsentsListener keeps one listener and replaces any earlier one.
 */
package com.lorveria.cmp.view;

import android.content.Context;

import com.lorveria.LorveRia;
import com.lorveria.cmp.model.CmpConfig;

/**
 * The CMP view's state: whether it is showing, and who hears the consents submitted on it. The
 * consent page itself is CmpWebViewActivity, driven by its own view model.
 */
public class CmpViewController {
    /**
     * Created at class load, so getInstance never returns null.
     */
    private static final CmpViewController instance = new CmpViewController();

    public interface ConsentsListener {
        void onConsentsSubmitted(String consentsListJsonString, String iabConsentString, String consentedPurposeIds, String vendorsAllowedJsonString, boolean calledFromSettings);
    }

    private boolean displaying;
    private ConsentsListener consentsListener;

    public static CmpViewController getInstance() {
        return instance;
    }

    public boolean isDisplaying() {
        return displaying;
    }

    public void setConsentsListener(ConsentsListener consentsListener) {
        this.consentsListener = consentsListener;
    }

    /** Marks the view as showing and tells the app's events handler. */
    public void show(Context context, boolean isInSettings, String consentsList, CmpConfig cmpConfig, LorveRia.CMPEventsHandler eventsHandler) {
        // Set before the handler runs, so a handler that checks isDisplaying already sees true.
        displaying = true;
        // With no handler, only the displaying flag changes.
        if (eventsHandler != null) {
            if (isInSettings) {
                eventsHandler.onCMPSettingsDisplay();
            } else {
                eventsHandler.onCMPDisplay();
            }
        }
    }
}
