/*
 * A route query: it holds a target location and name, a detour distance, the route line and a list
 * of station Uris, on top of the source location held by Query. Each setter records a change under
 * its key only when the value really differs. Moving the target clears the stations and the route.
 * archive and unarchive save and restore the detour, target, name and stations through a Bundle,
 * and getBounds and localizedName derive the map area and display title from this state.
 */
package com.selvara.petrol.query;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import com.cocoahero.android.geojson.LineString;
import com.cocoahero.android.geojson.Position;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public final class PathQuery extends Query {

    public static final String PATH_KEY = "path";
    public static final String TRG_LOCATION_KEY = "trg_location";
    public static final String DETOUR_KEY = "detour";

    public static final String Home = "home";
    public static final String Work = "work";
    public static final String Custom = "custom";
    public static final String TARGET_NAME_KEY = "target_name";
    public static final String STATIONS_KEY = "stations";

    /**
     * Equals the smallest detour preset of the path menu, so that menu's minus button starts
     * disabled.
     */
    private static int DEFAULT_DETOUR = 500;

    private int detour = DEFAULT_DETOUR;
    private Location targetLocation;
    private String targetName;
    /**
     * Final and never null; setStations refills it in place, and getStations hands out this same
     * list.
     */
    private final ArrayList<Uri> stations = new ArrayList<>();

    private LineString path;


    PathQuery(QueryManager queryManager, String queryName) {
        super(queryManager, queryName, Type.Path);
    }


    public int getDetour() {
        return this.detour;
    }

    public void setDetour(int radius) {
        if (radius == this.detour) return;
        this.detour = radius;
        recordChange(DETOUR_KEY, radius);
    }

    public Location getTargetLocation() {
        return targetLocation;
    }

    public void setTargetLocation(Location targetLocation) {
        Location previousTargetLocation = this.targetLocation;
        if (targetLocation == previousTargetLocation) return;
        // distanceTo is in metres, so a move of 10 m or less is neither stored nor recorded.
        if (targetLocation == null || previousTargetLocation == null || targetLocation.distanceTo(previousTargetLocation) > 10) {
            this.targetLocation = targetLocation;
            this.recordChange(TRG_LOCATION_KEY, targetLocation);
        }
        // Whenever a previous target existed, the stations and path are cleared, even if the move
        // was too small to be stored.
        if (previousTargetLocation != null) {
            this.setStations(null);
            this.setPath(null);
        }
    }

    public LatLng getTargetLatLng() {
        return this.targetLocation == null ? null : new LatLng(this.targetLocation.getLatitude(), this.targetLocation.getLongitude());
    }

    public LineString getPath() {
        return path;
    }

    public void setPath(LineString path) {
        if (path == this.path) return;
        if (path == null || this.path == null || !path.equals(this.path)) {
            this.path = path;
            this.recordChange(PATH_KEY, path);
        }
    }

    /**
     * @return Path bounds or, if no path defined, source+target location bounds, or null in last resort
     */
    public LatLngBounds getBounds() {
        if (this.path != null) {
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            for (Position position : this.path.getPositions()) {
                b.include(new LatLng(position.getLatitude(), position.getLongitude()));
            }
            return b.build();
        } else if (this.getSourceLocation() != null && this.getTargetLocation() != null) {
            Location src = this.getSourceLocation();
            Location trg = this.getTargetLocation();
            return new LatLngBounds.Builder()
                    .include(new LatLng(src.getLatitude(), src.getLongitude()))
                    .include(new LatLng(trg.getLatitude(), trg.getLongitude()))
                    .build();
        } else {
            return null;
        }
    }

    @Override
    void archive(Bundle bundle) {
        super.archive(bundle);
        bundle.putInt(DETOUR_KEY, this.detour);
        bundle.putParcelable(TRG_LOCATION_KEY, this.targetLocation);
        bundle.putString(TARGET_NAME_KEY, this.targetName);
        if (this.stations != null) bundle.putParcelableArrayList(STATIONS_KEY, this.stations);
    }

    @Override
    void unarchive(Bundle bundle) {
        super.unarchive(bundle);
        // Each key is restored through its setter only when present, so absent keys keep their
        // current values and present ones record changes as usual. Stations must be restored after
        // the target, because setting the target can clear them.
        if (bundle.containsKey(DETOUR_KEY)) {
            this.setDetour(bundle.getInt(DETOUR_KEY, DEFAULT_DETOUR));
        }
        if (bundle.containsKey(TRG_LOCATION_KEY)) {
            this.setTargetLocation((Location) bundle.getParcelable(TRG_LOCATION_KEY));
        }
        if (bundle.containsKey(TARGET_NAME_KEY)) {
            this.setTargetName(bundle.getString(TARGET_NAME_KEY));
        }
        if (bundle.containsKey(STATIONS_KEY)) {
            this.setStations(bundle.<Uri>getParcelableArrayList(STATIONS_KEY));
        }
    }

    public String localizedName(Context context) {
        if (this.targetName != null) {
            return this.targetName;
        }

        Context appContext = context.getApplicationContext();
        String packageName = appContext.getPackageName();
        // For example, a query named "a-b" looks for the string resource query_a_b; getIdentifier
        // gives 0 when none exists, and the raw name is shown instead.
        String name = "query_" + this.getName().replace("-", "_");
        int strId = appContext.getResources().getIdentifier(name, "string", packageName);
        if (strId == 0) {
            return this.getName();
        } else {
            return appContext.getString(strId);
        }
    }

    public boolean isCustom() {
        return this.getName().equals(Custom);
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        if (targetName == this.targetName) return;
        if (targetName == null || this.targetName == null || !this.targetName.equals(targetName)) {
            this.targetName = targetName;
            this.recordChange(TARGET_NAME_KEY, targetName);
        }
    }

    public ArrayList<Uri> getStations() {
        return this.stations;
    }

    public void setStations(List<Uri> stationUids) {
        // List equals compares element by element, so the same Uris in the same order record
        // nothing. A null argument never equals the list, so it always clears and records a
        // change, even when the list is already empty.
        if (this.stations.equals(stationUids)) return;
        this.stations.clear();
        if (stationUids != null) this.stations.addAll(stationUids);
        // The change carries the live list itself, not a copy.
        this.recordChange(STATIONS_KEY, this.stations);
    }
}
