/*
 * Holds the process-wide Application, which must be set before BrilebexCmpManager.get() first
 * builds its manager.
 */
package io.brilebex.cmp;

import android.app.Application;

public class BrilebexConsent {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        BrilebexConsent.application = application;
    }

}
