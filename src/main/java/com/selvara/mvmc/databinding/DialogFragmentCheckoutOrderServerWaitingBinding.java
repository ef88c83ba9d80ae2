/*
 * Gives typed access to the ten child views of the dialog_fragment_checkout_order_server_waiting
 * layout: six Buttons, a title and a description TextView, a RelativeLayout header and a
 * ProgressBar, all under a ConstraintLayout root. Both inflate overloads inflate the layout
 * without letting the inflater attach it, add it to the parent only on request, and pass the root
 * to bind. bind fills every field or throws a NullPointerException naming the first id it could
 * not find, so a returned binding never holds a null view.
 */
package com.selvara.mvmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.mvmc.R;

public final class DialogFragmentCheckoutOrderServerWaitingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A separate required view from checkoutOrderServerWaitingCancelButton, with its own id; the
     * binding fails if either is absent.
     */
    @NonNull
    public final Button checkoutOrderServerWaitingCancelBisButton;

    @NonNull
    public final Button checkoutOrderServerWaitingCancelButton;

    @NonNull
    public final Button checkoutOrderServerWaitingCloseButton;

    @NonNull
    public final TextView checkoutOrderServerWaitingDescription;

    @NonNull
    public final RelativeLayout checkoutOrderServerWaitingHeader;

    @NonNull
    public final ProgressBar checkoutOrderServerWaitingLoader;

    @NonNull
    public final Button checkoutOrderServerWaitingLogInButton;

    @NonNull
    public final Button checkoutOrderServerWaitingRetryButton;

    @NonNull
    public final TextView checkoutOrderServerWaitingTitle;

    @NonNull
    public final Button checkoutOrderServerWaitingWithoutAccountButton;

    /**
     * Private, so bind is the only caller, and it calls this only after all ten lookups succeeded;
     * the final fields are therefore set once and never null.
     */
    private DialogFragmentCheckoutOrderServerWaitingBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button checkoutOrderServerWaitingCancelBisButton,
            @NonNull Button checkoutOrderServerWaitingCancelButton,
            @NonNull Button checkoutOrderServerWaitingCloseButton,
            @NonNull TextView checkoutOrderServerWaitingDescription,
            @NonNull RelativeLayout checkoutOrderServerWaitingHeader,
            @NonNull ProgressBar checkoutOrderServerWaitingLoader,
            @NonNull Button checkoutOrderServerWaitingLogInButton,
            @NonNull Button checkoutOrderServerWaitingRetryButton,
            @NonNull TextView checkoutOrderServerWaitingTitle,
            @NonNull Button checkoutOrderServerWaitingWithoutAccountButton) {
        this.rootView = rootView;
        this.checkoutOrderServerWaitingCancelBisButton = checkoutOrderServerWaitingCancelBisButton;
        this.checkoutOrderServerWaitingCancelButton = checkoutOrderServerWaitingCancelButton;
        this.checkoutOrderServerWaitingCloseButton = checkoutOrderServerWaitingCloseButton;
        this.checkoutOrderServerWaitingDescription = checkoutOrderServerWaitingDescription;
        this.checkoutOrderServerWaitingHeader = checkoutOrderServerWaitingHeader;
        this.checkoutOrderServerWaitingLoader = checkoutOrderServerWaitingLoader;
        this.checkoutOrderServerWaitingLogInButton = checkoutOrderServerWaitingLogInButton;
        this.checkoutOrderServerWaitingRetryButton = checkoutOrderServerWaitingRetryButton;
        this.checkoutOrderServerWaitingTitle = checkoutOrderServerWaitingTitle;
        this.checkoutOrderServerWaitingWithoutAccountButton = checkoutOrderServerWaitingWithoutAccountButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentCheckoutOrderServerWaitingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentCheckoutOrderServerWaitingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params for the root, while
        // attachToRoot false leaves attaching to the addView step below.
        View root = inflater.inflate(R.layout.dialog_fragment_checkout_order_server_waiting, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentCheckoutOrderServerWaitingBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The ten lookups run in alphabetical id order, so when several views are missing only the
        // first in this sequence is reported, not the first in the layout.
        missingId: {
            id = R.id.checkout_order_server_waiting_cancel_bis_button;
            Button checkoutOrderServerWaitingCancelBisButton = ViewBindings.findChildViewById(rootView, id);
            if (checkoutOrderServerWaitingCancelBisButton == null) {
                break missingId;
            }

            id = R.id.checkout_order_server_waiting_cancel_button;
            Button checkoutOrderServerWaitingCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (checkoutOrderServerWaitingCancelButton == null) {
                break missingId;
            }

            id = R.id.checkout_order_server_waiting_close_button;
            Button checkoutOrderServerWaitingCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (checkoutOrderServerWaitingCloseButton == null) {
                break missingId;
            }

            id = R.id.checkout_order_server_waiting_description;
            TextView checkoutOrderServerWaitingDescription = ViewBindings.findChildViewById(rootView, id);
            if (checkoutOrderServerWaitingDescription == null) {
                break missingId;
            }

            id = R.id.checkout_order_server_waiting_header;
            RelativeLayout checkoutOrderServerWaitingHeader = ViewBindings.findChildViewById(rootView, id);
            if (checkoutOrderServerWaitingHeader == null) {
                break missingId;
            }

            id = R.id.checkout_order_server_waiting_loader;
            ProgressBar checkoutOrderServerWaitingLoader = ViewBindings.findChildViewById(rootView, id);
            if (checkoutOrderServerWaitingLoader == null) {
                break missingId;
            }

            id = R.id.checkout_order_server_waiting_log_in_button;
            Button checkoutOrderServerWaitingLogInButton = ViewBindings.findChildViewById(rootView, id);
            if (checkoutOrderServerWaitingLogInButton == null) {
                break missingId;
            }

            id = R.id.checkout_order_server_waiting_retry_button;
            Button checkoutOrderServerWaitingRetryButton = ViewBindings.findChildViewById(rootView, id);
            if (checkoutOrderServerWaitingRetryButton == null) {
                break missingId;
            }

            id = R.id.checkout_order_server_waiting_title;
            TextView checkoutOrderServerWaitingTitle = ViewBindings.findChildViewById(rootView, id);
            if (checkoutOrderServerWaitingTitle == null) {
                break missingId;
            }

            // Even for this last lookup id was updated just before the search, so a missing
            // without-account button is reported under its own name.
            id = R.id.checkout_order_server_waiting_without_account_button;
            Button checkoutOrderServerWaitingWithoutAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (checkoutOrderServerWaitingWithoutAccountButton == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; six of them are Buttons, so
            // swapping two would still compile but would bind the wrong buttons. The cast needs a
            // ConstraintLayout root, or ClassCastException is thrown.
            return new DialogFragmentCheckoutOrderServerWaitingBinding((ConstraintLayout) rootView,
                    checkoutOrderServerWaitingCancelBisButton, checkoutOrderServerWaitingCancelButton,
                    checkoutOrderServerWaitingCloseButton, checkoutOrderServerWaitingDescription,
                    checkoutOrderServerWaitingHeader, checkoutOrderServerWaitingLoader,
                    checkoutOrderServerWaitingLogInButton, checkoutOrderServerWaitingRetryButton,
                    checkoutOrderServerWaitingTitle, checkoutOrderServerWaitingWithoutAccountButton);
        }
        // Example: if only the retry button is missing, seven lookups succeed, the eighth breaks
        // out, and the message carries the resource name of
        // R.id.checkout_order_server_waiting_retry_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
