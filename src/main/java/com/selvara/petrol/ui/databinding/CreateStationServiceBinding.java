/*
 * Gives typed access to the create_station_service layout, a LinearLayout root holding a name
 * TextView and a SwitchCompat. Both inflate overloads end in bind, and a caller with an already
 * inflated root can call bind directly. bind looks each child up by id and passes them with the
 * root to the private constructor, so every public field is non-null once an instance exists. A
 * missing child makes bind throw before any instance is built.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.petrol.ui.R;

/** Generated {@link ViewBinding} subclass of com.selvara.petrol.ui.R.layout.create_station_service. */
public final class CreateStationServiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView createStationServiceName;

    @NonNull
    public final SwitchCompat createStationServiceSwitch;

    private CreateStationServiceBinding(@NonNull LinearLayout rootView,
            @NonNull TextView createStationServiceName,
            @NonNull SwitchCompat createStationServiceSwitch) {
        this.rootView = rootView;
        this.createStationServiceName = createStationServiceName;
        this.createStationServiceSwitch = createStationServiceSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateStationServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateStationServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when a parent is given, so the parent only
        // supplies layout parameters; attaching is done by hand below, and a true attachToParent
        // with a null parent fails with a NullPointerException at addView.
        View root = inflater.inflate(R.layout.create_station_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateStationServiceBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being looked up, so a break out of this labeled block leaves it
        // on the first child not found, and the message below names that child; later children are
        // not searched.
        missingId: {
            id = R.id.create_station_service_name;
            TextView createStationServiceName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (createStationServiceName == null) {
                break missingId;
            }

            id = R.id.create_station_service_switch;
            SwitchCompat createStationServiceSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (createStationServiceSwitch == null) {
                break missingId;
            }

            return new CreateStationServiceBinding((LinearLayout) rootView,
                    createStationServiceName, createStationServiceSwitch);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
