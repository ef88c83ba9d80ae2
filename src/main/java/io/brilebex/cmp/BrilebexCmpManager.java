/*
 * Process-wide singleton that keeps the user's consent choices in step with the fetched vendor
 * configuration. loadConsent reads the stored consent, and refreshVendorList fetches the
 * configuration into LiveData. Each purpose change then recomputes which vendors are allowed: a
 * vendor is allowed only when every one of its purposes is. The consent object and the three
 * LiveData fields are the shared state, and saveConsent persists the edited consent. The vendor
 * recompute is skipped until both the consent and the configuration exist, so whichever of the two
 * arrives second triggers it.
 */
package io.brilebex.cmp;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.brilebex.cmp.consentstring.BrilebexConsentString;
import io.brilebex.cmp.consentstring.BrilebexConsentStringManager;
import io.brilebex.cmp.log.VLog;
import io.brilebex.cmp.purpose.PublisherPurpose;
import io.brilebex.cmp.vendor.ConsentConfiguration;
import io.brilebex.cmp.vendor.ConsentConfigurationManager;
import io.brilebex.cmp.vendor.CustomVendor;
import io.brilebex.cmp.vendor.NewContentManager;
import io.brilebex.cmp.vendor.Purpose;
import io.brilebex.cmp.vendor.Vendor;

import java.util.Date;
import java.util.List;

public class BrilebexCmpManager {

    private static final String TAG = "BrilebexCmpManager";

    private static BrilebexCmpManager instance;

    /**
     * Null until the first successful refresh; getConsentConfigurationLiveData uses that null to
     * decide whether to start a fetch.
     */
    private MutableLiveData<ConsentConfiguration> consentConfigurationLiveData = new MutableLiveData<>();
    /**
     * Guards refreshVendorList against overlapping fetches; the constructor sets it to false so it
     * starts with a value.
     */
    private MutableLiveData<Boolean> isLoadingLiveData = new MutableLiveData<>();
    /**
     * True once a stored consent was found or the user changed a purpose; it has no value before
     * loadConsent posts one.
     */
    private MutableLiveData<Boolean> consentChoosenLiveData = new MutableLiveData<>();
    /**
     * Null until loadConsent runs; getConsent triggers that load on first use.
     */
    private BrilebexConsentString consent;
    private final BrilebexConsentStringManager consentStringManager;

    /**
     * The first call builds the manager, which reads BrilebexConsent.getApplication(), so
     * setApplication must have run before it.
     */
    public static BrilebexCmpManager get() {
        if (instance == null) {
            instance = new BrilebexCmpManager();
        }
        return instance;
    }

    private BrilebexCmpManager() {
        isLoadingLiveData.setValue(false);

        // Passing false means no preference change listener is registered.
        consentStringManager = new BrilebexConsentStringManager(BrilebexConsent.getApplication(), false);
    }

    public void loadConsent() {
        VLog.d(TAG, "Loading consent string");
        consent = consentStringManager.loadBrilebexConsentString();

        // A cmpId of 0 is taken to mean no consent has been saved yet; saveConsent always writes a
        // fixed non-zero cmpId.
        if (consent.getCmpId() == 0) {
            VLog.d(TAG, "No consent string to load, generate a default one: %s", consent.toString());
            // CmpId is unknown
            consentChoosenLiveData.postValue(false);
        } else {
            VLog.d(TAG, "Consent string loaded from shared preferences");

            consentChoosenLiveData.postValue(true);
        }
        // Recomputes vendors against any configuration already fetched, and does nothing if there
        // is none yet.
        updateVendorsConsentAccordingPurposes();
    }

    private void refreshVendorList() {
        // Comparing with Boolean.TRUE is false for null too, so a missing value counts as not
        // loading.
        if (isLoadingLiveData.getValue() == Boolean.TRUE) {
            VLog.d(TAG, "Vendor list refresh requested but already in loading progress");
            return;
        } else {
            VLog.d(TAG, "Refresh vendor list");
        }

        // setValue updates at once, which LiveData allows only on the main thread, so this method
        // must be called there; the callbacks use postValue, which works from any thread.
        isLoadingLiveData.setValue(true);
        new ConsentConfigurationManager().getConsentConfig(BrilebexConsent.getApplication(), getConfig(), new ConsentConfigurationManager.ConsentConfigurationResponseListener() {
            @Override
            public void onSuccess(ConsentConfiguration consentConfiguration) {
                VLog.d(TAG, "Vendor list refresh successful");
                consentConfigurationLiveData.postValue(consentConfiguration);
                isLoadingLiveData.postValue(false);
                // The configuration is passed in directly because postValue delivers later, so
                // consentConfigurationLiveData.getValue() may still be null at this point.
                updateVendorsConsentAccordingPurposes(consentConfiguration);
            }

            @Override
            public void onFailed(String errorMessage) {
                VLog.e(TAG, "Vendor list refresh failed: %s", errorMessage);
                // Only the loading flag is reset and the configuration keeps its previous value,
                // possibly null, so the next getConsentConfigurationLiveData call starts a new
                // fetch.
                isLoadingLiveData.postValue(false);
            }
        });
    }

    public BrilebexConsentConfig getConfig() {
        return null;
    }

    public synchronized void updatePurpose(final int id, boolean isConsentGiven) {
        VLog.d(TAG, "Updating purpose %s to %s", id, isConsentGiven);

        // Any purpose change counts as the user having made a choice.
        consentChoosenLiveData.postValue(true);
        List<Integer> purposesAllowed = consent.getVendorPurposesAllowed();
        if (isConsentGiven) {
            // The contains check keeps ids unique, so granting the same purpose twice leaves one
            // entry.
            if (!purposesAllowed.contains(id)) {
                purposesAllowed.add(id);
            }
        } else {
            // The cast selects List.remove(Object); remove(int) would delete by index, so id 3
            // would drop the fourth element instead of the value 3.
            purposesAllowed.remove((Integer) id);
        }
        updateVendorsConsentAccordingPurposes();
    }

    private void updateVendorsConsentAccordingPurposes() {
        updateVendorsConsentAccordingPurposes(consentConfigurationLiveData.getValue());
    }

    private void updateVendorsConsentAccordingPurposes(ConsentConfiguration consentConfiguration) {
        // Also does nothing before the consent is loaded: loadConsent then recomputes the vendors.
        if (consentConfiguration == null || consent == null) {
            return;
        }
        // A vendor with no purpose ids keeps allPurposesConsentGiven true and is therefore
        // allowed.
        for (Vendor vendor : consentConfiguration.getVendors()) {
            // checks if all purposes for this vendor has consent
            boolean allPurposesConsentGiven = true;
            for (Integer purposeId : vendor.getPurposeIds()) {
                if (!consent.isVendorPurposeAllowed(purposeId)) {
                    allPurposesConsentGiven = false;
                    break;
                }
            }
            updateVendor(vendor, allPurposesConsentGiven);
        }

        // Custom vendors follow the same rule; updateVendor sends them to the custom list by their
        // runtime type.
        for (Vendor customVendor : consentConfiguration.getCustomVendors()) {
            boolean allPurposesConsentGiven = true;
            for (Integer purposeId : customVendor.getPurposeIds()) {
                if (!consent.isVendorPurposeAllowed(purposeId)) {
                    allPurposesConsentGiven = false;
                    break;
                }
            }
            updateVendor(customVendor, allPurposesConsentGiven);
        }
    }

    public synchronized void updateVendor(Vendor vendor, boolean isConsentGiven) {
        VLog.d(TAG, "Updating vendor %s to %s", vendor.getId(), isConsentGiven);

        // The list is chosen by runtime type, so a CustomVendor passed as a Vendor still lands in
        // the custom list.
        List<Integer> vendorConsents = vendor instanceof CustomVendor
                ? consent.getCustomVendorsAllowed()
                : consent.getVendorsAllowed();

        if (isConsentGiven) {
            if (!vendorConsents.contains(vendor.getId())) {
                vendorConsents.add(vendor.getId());
            }
        } else {
            // The same Integer cast as in updatePurpose, so the id is removed by value.
            vendorConsents.remove((Integer) vendor.getId());
        }
    }

    public void updateAcceptAllConsentString() {
        VLog.d(TAG, "Updating all available purposes and vendors to true");

        ConsentConfiguration consentConfiguration = consentConfigurationLiveData.getValue();
        if (consentConfiguration == null) {
            return;
        }
        // Publisher purposes are added here directly, because updatePurpose only edits vendor
        // purposes.
        for (PublisherPurpose publisherPurpose : consentConfiguration.getPublisherPurposes()) {
            if (!consent.getPublisherPurposesAllowed().contains(publisherPurpose.getId())) {
                consent.getPublisherPurposesAllowed().add(publisherPurpose.getId());
            }
        }
        for (Purpose purpose : consentConfiguration.getPurposes()) {
            // Each call recomputes every vendor and posts consent chosen, so this runs once per
            // purpose.
            updatePurpose(purpose.getId(), true);
        }
        for (Vendor vendor : consentConfiguration.getVendors()) {
            updateVendor(vendor, true);
        }
        // Custom vendors are added directly rather than through updateVendor, with the same
        // duplicate check.
        for (CustomVendor customVendor : consentConfiguration.getCustomVendors()) {
            if (!consent.getCustomVendorsAllowed().contains(customVendor.getId())) {
                consent.getCustomVendorsAllowed().add(customVendor.getId());
            }
        }
    }

    public void updateRejectAllConsentString() {
        VLog.d(TAG, "Updating all available purposes and vendors to false");

        // Clears all five lists but neither recomputes vendors nor posts consentChoosenLiveData.
        consent.getVendorsAllowed().clear();
        consent.getCustomVendorsAllowed().clear();
        consent.getVendorPurposesAllowed().clear();
        consent.getPublisherPurposesAllowed().clear();
        consent.getPublisherCustomPurposesAllowed().clear();
    }

    public void saveConsent(int purposeId) {
        if (consent != null) {
            // Stamps the time and a fixed CMP id and version on both the vendor and publisher
            // strings before all three strings are written to NewContentManager's preferences.
            consent.setLastUpdated(new Date());
            consent.setCmpId(75);
            consent.setCmpVersion(16);
            consent.save(NewContentManager.getPreferences());
        } else {
            VLog.d(TAG, "Consent string not saved because consent object is null");
        }
    }

    public BrilebexConsentString getConsent() {
        if (consent == null) {
            loadConsent();
        }
        return consent;
    }

    public LiveData<ConsentConfiguration> getConsentConfigurationLiveData() {
        // The first caller, or any caller after a failed fetch, starts a refresh.
        if (consentConfigurationLiveData.getValue() == null) {
            refreshVendorList();
        }
        return consentConfigurationLiveData;
    }

    public LiveData<Boolean> isLoadingLiveData() {
        return isLoadingLiveData;
    }

    public Boolean isSubjectToGdpr() {
        // Returns null when the stored flag is missing or unrecognised.
        return consentStringManager.isSubjectToGDPR();
    }

    public LiveData<Boolean> isConsentChoosenLiveData() {
        return consentChoosenLiveData;
    }
}
