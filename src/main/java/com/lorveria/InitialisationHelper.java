package com.lorveria;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder;
import com.amazonaws.regions.Regions;

import java.io.File;

/**
 * Static helpers used while setting up consent checks, location permissions, the Firehose recorder
 * and consent post retries.
 */
class InitialisationHelper {


    /**
     * Check if consents have changed since the last call
     * @param context : The application context
     * @return true if at least one consent differs from the previously sent one
     */
    static boolean verifyConsentsNeedUpdate(Context context) {
        // -1 means nothing has been sent yet. 1 means true, and any other value means false (see
        // consentsDiffer).
        int lastGeoMedia = SPTCmpStorage.getPreviouslySentGeoMediaConsent(context);
        int lastGeoData = SPTCmpStorage.getPreviouslySentGeoDataConsent(context);

        boolean mediaConsentsDiffer, dataConsentsDiffer, spotConsentDiffers = false;
        SPTCmpStorageInterfaceImpl storageInterface = new SPTCmpStorageInterfaceImpl();
        String consentString = storageInterface.getConsentString(context);
        // The stored consent string is processed before the geo consents are read below.
        new SPTCmpConsentStringDecoder(context).processConsentString(consentString, false);

        mediaConsentsDiffer = consentsDiffer(storageInterface.getGeoMedia(context), lastGeoMedia);
        dataConsentsDiffer = consentsDiffer(storageInterface.getGeoData(context), lastGeoData);

        boolean singleSpotConsentGiven = SPTCmpStorage.getSinglespotConsent(context);
        boolean previousSingleSpotConsentGiven = SPTCmpStorage.getPreviousConsentGivenToSingleSpot(context);

        if (singleSpotConsentGiven != previousSingleSpotConsentGiven) {
            spotConsentDiffers = true;
        }

        return mediaConsentsDiffer || dataConsentsDiffer || spotConsentDiffers;
    }

    /**
     * Get the geolocation permissions to request for the wanted location status
     * @param context
     * @return array which contains the permissions, or null
     */
    static String[] verifyLocAuthorisation(Context context, SPTPermissionsManager.LocationStatus wantedPermission) {
        String[] locAuth = null;
        if (context != null) {
            // An array is returned only when fine location is not granted yet and the wanted
            // status is not "always". Otherwise, including for a null context, the result is null.
            if (ContextCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && wantedPermission != SPTPermissionsManager.LocationStatus.always) {
                locAuth = new String[]{permission.ACCESS_FINE_LOCATION};
            }
        }
        return locAuth;
    }

    /**
     * Start the Amazon Kinesis Firehose recorder
     * @param context
     * @return null if user doesn't want to send data
     */
    static KinesisFirehoseRecorder startAmazonCognito(Context context) {
        // Returns null when data is not to be sent, so callers must handle a missing recorder.
        if (SPTDeviceData.shouldSendToAmazon()) {
            // The identity pool id is stored reversed
            StringBuilder cognitoAccountId = new StringBuilder("DI_LOOP_YTITNEDI");
            // The append must happen before reverse(), which puts the appended segment at the
            // front of the final id.
            cognitoAccountId.append("_OTINGOC");
            String cognitoId = cognitoAccountId.reverse().toString();

            Regions region = Regions.EU_WEST_1;
            CognitoCachingCredentialsProvider provider = new CognitoCachingCredentialsProvider(context.getApplicationContext(), cognitoId, region);
            // Credentials are kept in memory only and are not written to storage.
            provider.setPersistenceEnabled(false);
            File cacheDir = context.getCacheDir();
            // Records are buffered under the app cache directory until they are submitted.
            return new KinesisFirehoseRecorder(cacheDir, region, provider);
        } else {
            return null;
        }
    }

    /**
     * Examples: previous -1 gives true whatever the new value. Previous 1 with new true gives
     * false. Previous 0 with new true gives true.
     */
    private static boolean consentsDiffer(boolean newConsent, int previousConsent) {
        if (previousConsent == -1) {
            return true;
        } else {
            return (previousConsent == 1) != newConsent;
        }
    }

    /**
     * Retry the failed consents post each time an activity is resumed
     * @param activity
     * @param context
     * @param retryCMPServerStore
     * @param consentParser
     */
    static void registerActivityCallback(final Activity activity, final Context context, final RetrySPTCmpSettingsServerStoreDecorator retryCMPServerStore, final SPTPermissionsManager.ConsentParser consentParser) {
        // The callback is registered on the Application, so a resume of any activity in the app
        // triggers the check. It is never unregistered, and each call adds one more callback.
        // Exceptions are swallowed.
        try {
            if (activity != null && activity.getApplication() != null) {
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (retryCMPServerStore != null) {
                            if (retryCMPServerStore.hasErrorsForCmpConsents()) {
                                // A successful retry hands its response to consentParser. A
                                // failure is ignored here, but the error flag remains set, so the
                                // next resume tries again.
                                retryCMPServerStore.retryFailedPost(context, new SPTNetworkCallback() {
                                    @Override
                                    public void onSuccess(Object serverResponse) {
                                        consentParser.parseConsentCallback(serverResponse);
                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                            }

                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {}

                    @Override
                    public void onActivityStarted(Activity activity) {}

                    @Override
                    public void onActivityPaused(Activity activity) {}

                    @Override
                    public void onActivityStopped(Activity activity) {}

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

                    @Override
                    public void onActivityDestroyed(Activity activity) {}
                });
            }
        } catch (Exception e) {
            //Do nothing
        }
    }
}
