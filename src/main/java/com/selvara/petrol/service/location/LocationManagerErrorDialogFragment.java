package com.selvara.petrol.service.location;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Shows the Play services error dialog for the code stored in its arguments under DIALOG_ERROR. It
 * tells the listener when dismissed.
 */
public class LocationManagerErrorDialogFragment extends DialogFragment {

    public static final String DIALOG_ERROR = "dialog_error";

    private LocationManagerErrorDialogFragmentListener listener = null;

    /* Called from PetrolLocationManager when the error has no resolution */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the error code and retrieve the appropriate dialog
        int errorCode = this.getArguments().getInt(DIALOG_ERROR);
        // Arguments holding DIALOG_ERROR must be set before the fragment is shown.
        return GooglePlayServicesUtil.getErrorDialog(errorCode, this.getActivity(),
                PetrolLocationManager.REQUEST_RESOLVE_LOCATION_SERVICE_ERROR);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional. Without one, only the default dismissal runs.
        if (this.listener != null) {
            this.listener.onDialogDismissed();
        }
    }

    public void setListener(LocationManagerErrorDialogFragmentListener listener) {
        this.listener = listener;
    }

    public interface LocationManagerErrorDialogFragmentListener {
        void onDialogDismissed();
    }

}
