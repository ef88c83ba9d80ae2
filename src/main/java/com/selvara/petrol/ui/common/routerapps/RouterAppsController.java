/*
 * Lets the user pick an installed navigation app to route to a station. open builds a TomTom, a
 * Navigon and a generic geo intent, and keeps only those that some installed activity can handle.
 * It then starts a single remaining intent directly, or shows a RouterAppsActionsPopupWindow when
 * several remain. The controller is that window's listener: a tap launches the intent through the
 * stored context, and the dismiss request detaches and closes the window. The popupWindow field is
 * the state shared between open and dismiss.
 */
package com.selvara.petrol.ui.common.routerapps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.selvara.petrol.service.models.Station;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterAppsController implements RouterAppsActionsPopupWindow.RouterAppsActionPopupWindowListener {

    private Context context;
    private final View popupView;

    private RouterAppsActionsPopupWindow popupWindow = null;

    public RouterAppsController(Context inContext, View inPopupView) {
        this.context = inContext;
        this.popupView = inPopupView;
    }

    public void open(@NonNull final Station station, @Nullable final Location currentLocation) {
        // Any earlier popup is closed first, even when this call then returns early because there
        // is no location.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        if (currentLocation == null) {
            return ;
        }

        Map<String, Intent> actions = new HashMap<String, Intent>();

        LatLng destinationLatLng = station.getLatLng();


        Uri uri = Uri.parse("tomtomhome://geo:action=navigateto");
        Uri.Builder uriBuilder = uri.buildUpon();

        uriBuilder.appendQueryParameter("lat", String.valueOf(destinationLatLng.latitude));
        uriBuilder.appendQueryParameter("long", String.valueOf(destinationLatLng.longitude));
        uriBuilder.appendQueryParameter("name", station.getName());

        uri = uriBuilder.build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (isIntentCallable(intent)) {
            actions.put("TomTom", intent);
        }

        uri = Uri.parse("navigon://coordinate/");
        uriBuilder = uri.buildUpon();
        uriBuilder = uriBuilder.appendPath(station.getName());
        uriBuilder = uriBuilder.appendPath(String.valueOf(destinationLatLng.latitude));
        uriBuilder = uriBuilder.appendPath(String.valueOf(destinationLatLng.longitude));
        uri = uriBuilder.build();

        intent = new Intent(Intent.ACTION_VIEW, uri);
        if (isIntentCallable(intent)) {
            actions.put("Navigon", intent);
        }


        // The geo URI carries the current position, and the destination goes in q as "lat,lng
        // (name)". For example, geo:48.80,2.30?q=48.85,2.35 (Total), before Uri.Builder
        // percent-encodes the query.
        uri = Uri.parse("geo:"+currentLocation.getLatitude()+","+currentLocation.getLongitude());
        uriBuilder = uri.buildUpon();

        String destinationQuery = String.valueOf(destinationLatLng.latitude) + "," + String.valueOf(destinationLatLng.longitude) + " (" + station.getName() + ")";
        uriBuilder = uriBuilder.appendQueryParameter("q", destinationQuery);
        uri = uriBuilder.build();

        intent = new Intent(Intent.ACTION_VIEW, uri);
        if (isIntentCallable(intent)) {
            actions.put("Autres (Maps, ...)", intent);
        }

        if (actions.size() == 0) {
            // At this state we don't have any routing app
            return;
        }

        // With one handler the intent starts at once and popupWindow is not replaced, so it still
        // refers to any window dismissed above.
        if (actions.size() == 1) {
            Map.Entry<String, Intent> action = actions.entrySet().iterator().next();
            context.startActivity(action.getValue());
        }
        else {
            popupWindow = new RouterAppsActionsPopupWindow(popupView, actions);
            popupWindow.setListener(this);
            popupWindow.showQuickAction();
        }
    }

    /**
     * True when at least one activity matching under MATCH_DEFAULT_ONLY can handle the intent;
     * only such intents get a label in the map.
     */
    private boolean isIntentCallable(final Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    // RouterAppsActionsPopupWindow.RouterAppsActionPopupWindowListener implementation
    @Override
    public void onPopupWindowItemClickListener(Intent intent) {
        context.startActivity(intent);
    }
    // End of RouterAppsActionsPopupWindow.RouterAppsActionPopupWindowListener implementation

    public final void dismiss() {
        // Does nothing when no popup has been created yet.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public final void shouldDismissPopupWindow(RouterAppsActionsPopupWindow window) {
        // The listener is cleared before dismissing, so the closed window can no longer forward
        // taps to this controller.
        window.setListener(null);
        window.dismiss();
    }
}
