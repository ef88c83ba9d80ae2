/*
 * Stand-in for the Dorrerio consent tool (com.dorrerio.android.cmp), which no registry serves:
 * its settings open the app's own consent tool, the Brilebex purposes screen.
 */
package com.dorrerio.android.cmp.manager;

import android.app.Application;
import android.content.Intent;

import io.brilebex.cmp.BrilebexConsent;
import io.brilebex.cmp.ui.purposes.BrilebexCmpPurposesActivity;

public final class ConsentManager {
    private static final ConsentManager sharedInstance = new ConsentManager();

    private ConsentManager() {
    }

    public static ConsentManager getSharedInstance() {
        return sharedInstance;
    }

    /** Opens the consent screens, shown whatever the stored GDPR status. */
    public void showConsentToolSettings() {
        Application application = BrilebexConsent.getApplication();
        application.startActivity(new Intent(application, BrilebexCmpPurposesActivity.class)
                .putExtra("io.brilebex.cmp.forceDisplay", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
