/*
 * Base screen for the consent UI that waits for the shared manager's configuration before handing
 * it to a subclass. onCreate applies the subclass layout and optional toolbar, starts observing
 * the manager's loading flag and arms a ten second timeout. While loading, a cancelable progress
 * dialog is shown. Once loading stops, a present configuration cancels the timeout and goes to
 * vendorListLoaded, while a missing one closes the screen. Cancelling the dialog or reaching the
 * timeout also finishes the activity.
 */
package io.brilebex.cmp.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import io.brilebex.cmp.R;
import io.brilebex.cmp.BrilebexCmpManager;
import io.brilebex.cmp.vendor.ConsentConfiguration;

public abstract class BrilebexCmpBaseActivity extends AppCompatActivity {

    private BrilebexCmpManager cmpManager = BrilebexCmpManager.get();
    private LiveData<ConsentConfiguration> vendorListLiveData = getCmpManager().getConsentConfigurationLiveData();
    private LiveData<Boolean> isLoadingLiveData = getCmpManager().isLoadingLiveData();
    private ProgressDialog progressDialog;
    private boolean forceDisplay;

    private Handler handler = new Handler();
    /**
     * Runs ten seconds after onCreate unless a loaded configuration removes it first. It replays
     * the not-loading path, which hides the dialog and may deliver a configuration, then finishes
     * the activity in either case.
     */
    private Runnable cancelTimeout = new Runnable() {
        @Override
        public void run() {
            // Timeout reached while fetching vendor list
            isLoadingObserver.onChanged(false);
            finish();
        }
    };



    private Observer<Boolean> isLoadingObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isLoading) {
            // A null value falls to the else branch, so it is handled as loading having stopped.
            if (isLoading == Boolean.TRUE) {
                showProgressDialog();
            } else {
                hideProgressDialog();
                ConsentConfiguration vendorListResponse = vendorListLiveData.getValue();
                if (vendorListResponse != null) {
                    handler.removeCallbacks(cancelTimeout);
                    vendorListLoaded(vendorListResponse);
                } else {
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutResId();
        // A non-positive id lets a subclass skip setContentView. The toolbar lookup below then
        // finds nothing and the action bar is left as it is.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        forceDisplay = getIntent().getBooleanExtra("io.brilebex.cmp.forceDisplay", false);

        Toolbar toolbarView = findViewById(R.id.toolbar);
        if (toolbarView != null) {
            setSupportActionBar(toolbarView);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                CharSequence title = getActionBarTitle();
                if (title != null) {
                    actionBar.setTitle(title);
                }
            }
        }

        // Observing with this activity as owner ties delivery to its lifecycle. LiveData hands an
        // existing value to the observer once the activity is active, so a load that has already
        // finished is processed straight away.
        isLoadingLiveData.observe(this, isLoadingObserver);

        handler.postDelayed(cancelTimeout, 10000);
    }

    protected BrilebexCmpManager getCmpManager() {
        return cmpManager;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract CharSequence getActionBarTitle();

    protected abstract void vendorListLoaded(@NonNull ConsentConfiguration vendorList);

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.brilebex_cmp_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
        }
        // The dialog is built once and reused. The cancel listener is set again on each show
        // because hideProgressDialog clears it.
        if (!isFinishing()) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.setOnCancelListener(null);
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog and removing the pending timeout keep them from outliving the
        // activity.
        hideProgressDialog();
        if (handler != null && cancelTimeout != null) {
            handler.removeCallbacks(cancelTimeout);
        }
        super.onDestroy();
    }

    protected boolean isForceDisplay() {
        return forceDisplay;
    }
}
