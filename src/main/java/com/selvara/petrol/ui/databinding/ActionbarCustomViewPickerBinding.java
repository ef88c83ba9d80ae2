/*
 * Binds the actionbar_custom_view_picker layout, whose root view is itself the button. bind casts
 * the root to Button and stores that one view both as the root and as openPickerButton. inflate
 * creates the view, optionally adds it to the parent and then binds it.
 */
package com.selvara.petrol.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import com.selvara.petrol.ui.R;

public final class ActionbarCustomViewPickerBinding implements ViewBinding {
    private final Button rootView;

    public final Button openPickerButton;

    private ActionbarCustomViewPickerBinding(Button rootView, Button openPickerButton) {
        this.rootView = rootView;
        this.openPickerButton = openPickerButton;
    }

    @Override
    public Button getRoot() {
        return rootView;
    }

    public static ActionbarCustomViewPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionbarCustomViewPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the parent supply layout params without attaching. The
        // add happens separately when requested, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.actionbar_custom_view_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionbarCustomViewPickerBinding bind(View rootView) {
        if (rootView == null) {
            // The message is just the parameter name.
            throw new NullPointerException("rootView");
        }
        Button openPickerButton = (Button) rootView;
        return new ActionbarCustomViewPickerBinding(openPickerButton, openPickerButton);
    }
}
