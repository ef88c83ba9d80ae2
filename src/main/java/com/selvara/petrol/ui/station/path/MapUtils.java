/*
 * Helpers for the path map: one picks and renders the pin image for a query's target marker, and
 * one moves a map camera, retrying after the next layout pass if the map refuses the update.
 */
package com.selvara.petrol.ui.station.path;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.ui.IconGenerator;
import com.selvara.petrol.query.PathQuery;
import com.selvara.petrol.ui.R;

public class MapUtils {

    /**
     * Builds a drawable name from the query's lowercased name (a name "Home" gives
     * "icn_pin_to_home_24x24") and looks it up by name. getIdentifier returns 0 when no such
     * drawable exists, so any unmatched name falls back to the custom pin.
     */
    public static int getMarkerResourceId(PathQuery query, Context context) {
        String resName = String.format("icn_pin_to_%s_24x24", query.getName().toLowerCase());
        int id = context.getResources().getIdentifier(
            resName, "drawable", context.getPackageName());

        if (id <= 0) {
            id = R.drawable.icn_pin_to_custom_24x24;
        }

        return id;
    }

    public static Bitmap makeMarkerIcon(PathQuery query, Activity activity) {
        // The drawable is wrapped in a wrap_content ImageView so IconGenerator renders it at its
        // own size inside the generator's marker background.
        final IconGenerator icGen = new IconGenerator(activity);
        final Drawable icDrawable = ResourcesCompat.getDrawable(
            activity.getResources(),
            MapUtils.getMarkerResourceId(query, activity),
            activity.getTheme()
        );
        final ImageView icImageView = new ImageView(activity);

        icImageView.setImageDrawable(icDrawable);
        icImageView.setLayoutParams(
            new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        );

        icGen.setContentView(icImageView);

        return icGen.makeIcon();
    }

    /**
     * If moveCamera throws IllegalStateException, for example for a bounds update before the map
     * view has been laid out, the update is retried once on the next global layout. The listener
     * removes itself first so it cannot fire again. If the view tree observer is no longer alive,
     * the update is dropped.
     */
    public static void moveCameraSafely(final View mapFragmentView, final GoogleMap map,
                                        final CameraUpdate update) {
        try {
            map.moveCamera(update);
        }
        catch (IllegalStateException e) {
            if (mapFragmentView.getViewTreeObserver().isAlive()) {
                mapFragmentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mapFragmentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        map.moveCamera(update);
                    }
                });
            }
        }
    }
}
