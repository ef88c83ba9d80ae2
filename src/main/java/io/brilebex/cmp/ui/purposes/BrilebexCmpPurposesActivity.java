package io.brilebex.cmp.ui.purposes;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import io.brilebex.cmp.R;
import io.brilebex.cmp.ui.BrilebexCmpBaseActivity;
import io.brilebex.cmp.ui.vendors.BrilebexCmpVendorsActivity;
import io.brilebex.cmp.vendor.ConsentConfiguration;
import io.brilebex.cmp.vendor.NewContentManager;

public class BrilebexCmpPurposesActivity extends BrilebexCmpBaseActivity {

    private RecyclerView purposesRecyclerView;
    private View configureView;
    private View acceptView;
    private View rejectView;
    private View logoContainerView;
    private View policyPrivacyContainerView;
    private View vendorsContainerView;
    private View copyrightContainer;
    private ImageView logoImageView;
    private TextView titleTextView;
    private TextView contentTextView;
    private TextView content2TextView;
    private View parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureView = findViewById(R.id.configure);
        acceptView = findViewById(R.id.accept);
        rejectView = findViewById(R.id.refuse);
        logoContainerView = findViewById(R.id.logo_container);
        policyPrivacyContainerView = findViewById(R.id.privacy_policy_container);
        vendorsContainerView = findViewById(R.id.vendors_container);
        logoImageView = findViewById(R.id.logo);
        titleTextView = findViewById(R.id.title);
        contentTextView = findViewById(R.id.content);
        content2TextView = findViewById(R.id.content2);
        purposesRecyclerView = findViewById(R.id.list);
        parentView = findViewById(R.id.parent);
        copyrightContainer = findViewById(R.id.copyright_container);

        // The root starts invisible. The buttons get their click handlers only later, in
        // vendorListLoaded, which shows it.
        parentView.setVisibility(View.INVISIBLE);
        // LinkMovementMethod makes link spans in these three texts respond to taps instead of
        // being plain styled text.
        titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        content2TextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.brilebex_cmp_activity_intro;
    }

    @Override
    protected CharSequence getActionBarTitle() {
        return null;
    }

    @Override
    protected void vendorListLoaded(ConsentConfiguration configuration) {
        // The screen closes only when display is not forced and the manager reports GDPR status as
        // exactly FALSE; a null status still shows the screen, because Boolean.FALSE.equals(null)
        // is false.
        if(!isForceDisplay() && Boolean.FALSE.equals(getCmpManager().isSubjectToGdpr())) {
            finish();
            return;
        }
        // Stored consent is loaded before the buttons that update and save it are wired.
        getCmpManager().loadConsent();
        if (configuration.hideCopyright() != null ? configuration.hideCopyright()
                : NewContentManager.getPreferences().getBoolean("VTYConsent_HideCopyright", false))
            copyrightContainer.setVisibility(View.GONE);
        else
            copyrightContainer.setVisibility(View.VISIBLE);
        configureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Configure saves with result 12; accept uses 10 and reject 11, so the code is
                // what tells saveConsent which button closed the screen.
                saveAndClose(12);
            }
        });

        // Observing with this activity as lifecycle owner stops updates once it is destroyed; null
        // or FALSE disables the button and only TRUE enables it.
        getCmpManager().isConsentChoosenLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean consentChoosen) {
                if(consentChoosen == Boolean.TRUE)
                    configureView.setEnabled(true);
                else
                    configureView.setEnabled(false);
            }
        });

        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptAll();
            }
        });

        rejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectAll();
            }
        });
        vendorsContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vendor list opens on top, leaving this screen on the back stack to return
                // to.
                startActivity(new Intent(BrilebexCmpPurposesActivity.this, BrilebexCmpVendorsActivity.class));
            }
        });
        getCmpManager().getConfig();
        // The root becomes visible only after every handler above is set, so no tap can reach an
        // unwired button.
        parentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 for request 1 closes this screen as well; every result is still passed to the
        // superclass afterwards.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void rejectAll() {
        // The consent string is updated before saving, so the saved consent reflects the
        // reject-all state.
        getCmpManager().updateRejectAllConsentString();
        saveAndClose(11);
    }

    private void acceptAll() {
        // Same order as rejectAll: update to accept-all first, then save with code 10.
        getCmpManager().updateAcceptAllConsentString();
        saveAndClose(10);
    }


    /**
     * Saves consent with the given result code and then finishes, so every button path ends this
     * screen after saving.
     */
    private void saveAndClose(int result) {
        getCmpManager().saveConsent(result);
        finish();
    }
}
