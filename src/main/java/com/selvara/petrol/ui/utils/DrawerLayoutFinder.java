/*
 * Walks up from a view through its parents and returns the nearest DrawerLayout, including the
 * view itself, or null once a parent that is not a View is reached.
 */
package com.selvara.petrol.ui.utils;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerLayoutFinder {
    public static DrawerLayout find(View view) {
        while(view != null) {
            if (view instanceof DrawerLayout) {
                return (DrawerLayout) view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }

        return null;
    }
}
