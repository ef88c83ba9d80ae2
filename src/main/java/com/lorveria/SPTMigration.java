package com.lorveria;

import android.content.Context;

/**
 * Class that is handling migration between current and future versions of SDK
 */
class SPTMigration {
    
    /**
     * Runs only for a stored version of the form "2.0.x" with x at most 16. Example: "2.0.16"
     * runs, while "2.0.17" and "2.1.0" do not.
     */
    static void migrationFrom2016(Context context) {
        // parsing current sdk version
        String currentSDKVersion = SPTDeviceData.savedData(context).getSdkVersion();
        
        if (currentSDKVersion != null && !currentSDKVersion.equals("")) {
            // At least three components are needed, and the third must be numeric. Otherwise the
            // index or parse exception reaches the caller.
            String[] currentSDKComponents = currentSDKVersion.split("\\.");
            
            // Rebuilds the stored consent flag from the saved consent string.
            if 
            (
                currentSDKComponents[0].equals("2")
                &&
                currentSDKComponents[1].equals("0")
                &&
                Integer.valueOf(currentSDKComponents[2]) <= 16
            ) {
                // setting back the singlespot consent
                SPTCmpStorage.setSinglespotConsent
                (
                    context, 
                    SPTCmpStorage.isConsentGivenForSingleSpotInConsentString(context)
                );
            }
        } 
    }
}
