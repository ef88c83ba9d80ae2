/*
 * Shows the detail screen for one vendor picked by an intent extra, using the consent
 * configuration currently held by the manager's live data. onCreate first resolves the vendor by
 * id, then wires the policy link to a Custom Tab and fills a list with the purposes and features
 * that this vendor declares. Both lists are filtered from the configuration's full lists by the
 * vendor's id lists. Vendor-list loading callbacks are ignored here, so the screen reflects the
 * configuration as it was at creation.
 */
package io.brilebex.cmp.ui.detail;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.brilebex.cmp.R;
import io.brilebex.cmp.BrilebexCmpManager;
import io.brilebex.cmp.ui.BrilebexCmpBaseActivity;
import io.brilebex.cmp.vendor.ConsentConfiguration;
import io.brilebex.cmp.vendor.Feature;
import io.brilebex.cmp.vendor.Purpose;
import io.brilebex.cmp.vendor.Vendor;

import java.util.ArrayList;
import java.util.List;

public class BrilebexCmpVendorActivity extends BrilebexCmpBaseActivity {

    private Vendor vendor;

    @Override
    protected int getLayoutResId() {
        return R.layout.brilebex_cmp_activity_vendor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The vendor is assigned before super.onCreate, so any override the base class calls
        // during creation, such as getActionBarTitle, already sees it.
        vendor = getVendorExtra();
        super.onCreate(savedInstanceState);

        // Null when no configuration is loaded or no vendor has the requested id; the screen
        // closes instead of showing empty details.
        if (vendor == null) {
            finish();
            return;
        }

        // Without a stored consent the layout stays up, but the policy link and the list are left
        // unset.
        if (BrilebexCmpManager.get().getConsent() == null) {
            return;
        }

        findViewById(R.id.policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                try {
                    // If no app can open the URL, the exception is swallowed and the tap does
                    // nothing.
                    customTabsIntent.launchUrl(BrilebexCmpVendorActivity.this, Uri.parse(vendor.getPolicyUrl()));
                } catch (ActivityNotFoundException ignored) {

                }
            }
        });

        RecyclerView purposesRecyclerView = findViewById(R.id.purposes);

        purposesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        purposesRecyclerView.setNestedScrollingEnabled(false);
        purposesRecyclerView.setAdapter(new VendorDetailsAdapter(vendor, getString(R.string.brilebex_cmp_purposes_used_by_vendor), getFilteredPurposesForVendor(vendor), getString(R.string.brilebex_cmp_features_used_by_vendor), getFilteredFeaturesForVendor(vendor)));

    }

    @Override
    protected CharSequence getActionBarTitle() {
        // Null while no vendor is resolved.
        CharSequence title = null;
        if (vendor != null) {
            title = vendor.getName();
        }
        return title;
    }

    @Override
    protected void vendorListLoaded(ConsentConfiguration consentConfiguration) {

    }


    private List<Purpose> getFilteredPurposesForVendor(Vendor vendor) {
        // getValue() is not null-checked here because a vendor only exists when fromId found this
        // value non-null.
        List<Purpose> allPurposes = BrilebexCmpManager.get().getConsentConfigurationLiveData().getValue().getPurposes();
        List<Purpose> purposesFiltered = new ArrayList<>();
        for (Purpose purpose : allPurposes) {
            // A purpose is kept if the vendor lists it under consent or under legitimate interest.
            // The output keeps the configuration's order.
            if (vendor.getPurposeIds().contains(purpose.getId()) ||
                    vendor.getLegIntPurposeIds().contains(purpose.getId())) {
                purposesFiltered.add(purpose);
            }
        }
        return purposesFiltered;
    }

    private List<Feature> getFilteredFeaturesForVendor(Vendor vendor) {
        List<Feature> allFeatures = BrilebexCmpManager.get().getConsentConfigurationLiveData().getValue().getFeatures();
        List<Feature> featuresFiltered = new ArrayList<>();
        for (Feature feature : allFeatures) {
            if (vendor.getFeatureIds().contains(feature.getId())) {
                featuresFiltered.add(feature);
            }
        }
        return featuresFiltered;
    }

    private Vendor getVendorExtra() {
        // A positive vendorId selects a standard vendor. Otherwise customVendorId is looked up
        // among custom vendors, and when that extra is also absent, -1 is searched, which matches
        // only a vendor whose id is -1.
        int vendorId = getIntent().getIntExtra("vendorId", -1);
        if (vendorId > 0) return fromId(vendorId, false);
        return fromId(getIntent().getIntExtra("customVendorId", -1), true);
    }

    /**
     * Linear scan that returns the first vendor with a matching id, or null when the configuration
     * is not loaded or nothing matches.
     */
    private Vendor fromId(int vendorId, boolean isCustom) {
        ConsentConfiguration consentConfiguration = BrilebexCmpManager.get().getConsentConfigurationLiveData().getValue();
        if (consentConfiguration == null) {
            return null;
        }
        List<? extends Vendor> inAppVendors = isCustom ? consentConfiguration.getCustomVendors() : consentConfiguration.getVendors();
        for (Vendor vendor : inAppVendors) {
            if (vendor.getId() == vendorId) {
                return vendor;
            }
        }
        return null;
    }
}
