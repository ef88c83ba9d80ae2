/*
 * Runs a full-screen DrabeFen screen whose content follows two chains of events: its own lifecycle
 * and callbacks from the DrabeFenManager singleton. On each start it puts up the login fragment,
 * starts loading the petrol account through LoginManager, registers itself for service, device and
 * connection events and asks DrabeFenManager to connect; on stop it unregisters and cancels
 * promises tagged with itself. The loaded account is kept in a field, its user id is set on the
 * analytics tracker, and location permissions are then checked or requested. Once they are
 * granted, a RootFragment built from a PetrolDocument of that account replaces the login fragment.
 * Drive, night-mode and session changes are sent as analytics events.
 */
package com.selvara.petrol.drabefen.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.selvara.mvmc.models.accounts.MVMCUser;
import com.selvara.mvmc.service.LoginManager;
import com.selvara.petrol.dacia.ui.LoginFragment;
import com.selvara.petrol.drabefen.R;
import com.selvara.petrol.drabefen.service.DrabeFenManager;
import com.selvara.petrol.drabefen.ui.utils.DebugToast;
import com.selvara.petrol.service.models.GasTypeFamily;
import com.selvara.petrol.service.models.PetrolDocument;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the DrabeFen UI. It shows a login fragment until the account loads, then the root
 * content, and it finishes itself when the DrabeFen session ends.
 */
public class DrabeFenActivity extends FragmentActivity
        implements DrabeFenManager.ServiceStatusListener,
                   DrabeFenManager.DeviceStatusListener,
                   DrabeFenManager.ConnectionListener {
    private static final String LOG_TAG = DrabeFenActivity.class.getName();
    /**
     * Request code given to requestPermissions and matched in onRequestPermissionsResult, so only
     * this activity's location request is handled there.
     */
    private final static int REQUEST_LOCATION_PERMISSIONS = 0x1234;

    /**
     * Set only by the account result in connect; onLocationPermissionGranted requires it to be
     * non-null, which is why the permission step is started from that same result.
     */
    private MVMCUser.PetrolAccount account;
    private LoginManager loginManager;
    Boolean loggedIn = false;
    /**
     * At most one of loginFragment and rootFragment is tracked at a time: each show method removes
     * and nulls the other before adding its own.
     */
    LoginFragment loginFragment = null;

    RootFragment rootFragment = null;

    /**
     * Hides the status and navigation bars in sticky immersive mode; called on start, on resume
     * and whenever the bars come back.
     */
    private static void hideNavigationBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                          View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fragment swaps add into R.id.ml_root_view, which is looked up in this layout.
        setContentView(R.layout.activity_mirror_link);

        loginManager = new LoginManager(this);

        getWindow()
                .getDecorView()
                .setOnSystemUiVisibilityChangeListener(
                        new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int visibility) {
                                // The FULLSCREEN flag is cleared when the system bars reappear, so
                                // they are hidden again right away.
                                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                    hideNavigationBar(DrabeFenActivity.this);
                                }
                            }
                        });
    }

    /**
     * Order matters. The login fragment goes in first so there is content while the account loads.
     * Listeners are registered before DrabeFenManager connects so that events raised while
     * connecting reach this activity.
     */
    protected void onStart() {
        super.onStart();

        // Because showLoginFragment removes any RootFragment, every restart drops back to the
        // login fragment until the account loads again and permissions pass.
        showLoginFragment();
        // Asynchronous: the account result and the permission step arrive later through the
        // promise callbacks.
        connect();

        hideNavigationBar(this);

        DrabeFenManager.getInstance().addServiceStatusListener(this);
        DrabeFenManager.getInstance().addDeviceStatusListener(this);
        DrabeFenManager.getInstance().addConnectionListener(this);

        DrabeFenManager.getInstance().connect(this.getApplication());
    }

    /**
     * Undoes what onStart registered, so a stopped activity gets no DrabeFen callbacks.
     */
    protected void onStop() {
        super.onStop();

        DrabeFenManager.getInstance().removeServiceStatusListener(this);
        DrabeFenManager.getInstance().removeConnectionListener(this);
        DrabeFenManager.getInstance().removeDeviceStatusListener(this);

        // Pairs with .tag(this) in connect, tying the pending account load to the period between
        // onStart and onStop.
        Promise.cancelTag(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        hideNavigationBar(this);
    }

    /**
     * Loads the account, then hands off to requestLocationPermissions; on failure it shows a retry
     * dialog whose button calls connect again.
     */
    private void connect() {
        loginManager
                .petrolAccount()
                .tag(this)
                .then(new Promise.OnResult<MVMCUser.PetrolAccount>() {
                    @Override
                    public void onResult(MVMCUser.PetrolAccount account) throws Exception {
                        DrabeFenActivity.this.account = account;

                        // The "&uid" field is the analytics user id, so later hits from this
                        // tracker carry the account's user id.
                        TrackerManager
                                .getInstance()
                                .get(TrackerManager.Name.DrabeFen)
                                .set(
                                        "&uid",
                                        String.valueOf(DrabeFenActivity.this.account.getUserId()));

                        // Runs only after account is stored, so the precondition in
                        // onLocationPermissionGranted holds.
                        DrabeFenActivity.this.requestLocationPermissions();
                    }
                })
                .error(new Promise.ErrorHandler() {
                    @Override
                    public void onError(Throwable t) {
                        // The dialog cannot be cancelled and has only a retry button, so the user
                        // can leave it only by retrying; each new failure shows a fresh dialog.
                        new AlertDialog.Builder(DrabeFenActivity.this)
                                .setTitle(R.string.connection_failed)
                                .setPositiveButton(
                                        R.string.mvmc_retry,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                DrabeFenActivity.this.connect();
                                            }
                                        })
                                .setCancelable(false)
                                .show();
                    }
                });
    }

    /**
     * The document is used only when no RootFragment exists yet, so a repeated call (for example
     * permissions granted again) removes nothing and adds no second root.
     */
    private void showContentFragment(PetrolDocument document) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (loginFragment != null) {
            ft.remove(loginFragment);
            loginFragment = null;
        }

        if (rootFragment == null) {
            rootFragment = RootFragment.newInstance(document);
            ft.add(R.id.ml_root_view, rootFragment);
        }

        // Allowing state loss lets this run from asynchronous callbacks even after the activity
        // state has been saved, instead of throwing.
        ft.commitAllowingStateLoss();
    }

    /**
     * Mirror of showContentFragment: drops the root content and adds a login fragment only if none
     * is tracked.
     */
    private void showLoginFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (rootFragment != null) {
            ft.remove(rootFragment);
            rootFragment = null;
        }

        if (loginFragment == null) {
            loginFragment = new LoginFragment();
            ft.add(R.id.ml_root_view, loginFragment);
        }

        ft.commitAllowingStateLoss();
    }

    public void onServiceConnected() {
        DebugToast.makeText(this, "Mirror Link Connected", Toast.LENGTH_LONG).show();
    }

    public void onServiceDisconnected() {
        DebugToast.makeText(this, "Mirror Link Disconnected", Toast.LENGTH_LONG).show();
    }

    public void onAudioConnectionsChanged(Bundle numberAudioConnections) {}

    public void onRemoteDisplayConnectionChanged(int status) {}

    public void onMicrophoneStatusChanged(boolean enabled) {}

    /**
     * Maps the flag to the night or day action string and sends it as an event in the DrabeFen
     * analytics category.
     */
    public void onNightModeChanged(boolean isNightModeAtive) {
        final int eventAction =
                (isNightModeAtive)
                        ? R.string.ga_event_ml_night
                        : R.string.ga_event_ml_day;

        TrackerManager.getInstance()
                .get(TrackerManager.Name.DrabeFen)
                .send(new HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.ga_category_ml))
                        .setAction(getString(eventAction))
                        .build());
    }

    /**
     * Same analytics pattern as night mode, with drive or park as the action, plus a debug toast.
     */
    public void onDriveModeChange(final boolean driveModeRestricted) {
        if (driveModeRestricted) {
            DebugToast.makeText(this, "Drive mode !", Toast.LENGTH_LONG).show();
        } else {
            DebugToast.makeText(this, "Park mode !", Toast.LENGTH_LONG).show();
        }

        final int eventAction =
                (driveModeRestricted)
                        ? R.string.ga_event_ml_drive
                        : R.string.ga_event_ml_park;

        TrackerManager.getInstance()
                .get(TrackerManager.Name.DrabeFen)
                .send(new HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.ga_category_ml))
                        .setAction(getString(eventAction))
                        .build());
    }

    @Override
    public void onDrabeFenSessionChanged(boolean active) {
        final int eventAction =
                (active)
                        ? R.string.ga_event_ml_connected
                        : R.string.ga_event_ml_disconnected;

        TrackerManager.getInstance()
                .get(TrackerManager.Name.DrabeFen)
                .send(new HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.ga_category_ml))
                        .setAction(getString(eventAction))
                        .build());

        // A lost session ends the screen; a restart goes through login, account and permissions
        // again.
        if ( ! active) {
            Log.i(LOG_TAG, "mirror link session lost, will finish activity");

            DrabeFenActivity.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            super.onBackPressed();
        }
    }

    /**
     * Asks only for what is missing: if fine is denied and coarse granted, the request holds just
     * ACCESS_FINE_LOCATION; if both are granted, content is shown with no prompt.
     */
    private void requestLocationPermissions() {
        boolean fineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        boolean coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        List<String> permissions = new ArrayList<>();
        if ( ! fineLocation) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if ( ! coarseLocation) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permissions.isEmpty()) {
            onLocationPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    permissions.toArray(new String[permissions.size()]),
                    REQUEST_LOCATION_PERMISSIONS);
        }
    }

    /**
     * Starts the GasTypeFamily repository before creating the content, then swaps in the root
     * fragment for the loaded account.
     */
    private void onLocationPermissionGranted() {
        AssertUtils.precondition(account != null);

        GasTypeFamily.Repository.getInstance().start();

        showContentFragment(new PetrolDocument(account));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Proceeds only when there is at least one result and the first and last are both granted.
        // Anything else, including the empty result of a cancelled request, shows the dialog.
        if (requestCode == REQUEST_LOCATION_PERMISSIONS) {
            // If only fine location was requested, the result has one entry, so index 0 is both
            // the first and the last checked.
            if (grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED)
            {
                onLocationPermissionGranted();
            } else {
                // Cancel finishes the activity; retry re-runs requestLocationPermissions, which
                // rechecks and asks again only for permissions still missing.
                AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogStyle)
                        .setTitle(R.string.location_permission_denied_title)
                        .setMessage(R.string.location_permission_denied)
                        .setNegativeButton(R.string.location_permission_denied_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DrabeFenActivity.this.finish();
                                    }
                                })
                        .setPositiveButton(R.string.location_permission_denied_retry,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestLocationPermissions();
                                    }
                                })
                        .create();

                dialog.show();
            }
        }
    }
}
