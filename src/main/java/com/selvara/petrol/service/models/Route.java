/*
 * Holds a route between two points as a Realm object: distance, expected travel time, name,
 * transport type, a GeoJSON polyline stored as text, endpoint coordinates with their geohashes,
 * and an update time. The nested Mapper builds the Entity for this class from a REST resource. It
 * uses the Fields constants as keys, re-serialises the polyline, computes both geohashes and
 * stamps the current UTC time. The geometry getters parse the stored text again on every call and
 * return null, after logging, when it is not valid JSON. Format turns distance and time into
 * localized text, and shortest picks the route with the least distance.
 */
package com.selvara.petrol.service.models;

import android.content.Context;
import android.location.Location;

import com.cocoahero.android.geojson.GeoJSON;
import com.cocoahero.android.geojson.LineString;
import com.cocoahero.android.geojson.Position;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.geojson.GeoJsonLineString;
import com.selvara.petrol.service.R;
import com.selvara.rest3.Entity;
import com.selvara.rest3.FieldValues;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Resource;
import com.selvara.rest3.geojson.GeoJSONMapper;
import com.selvara.rest3.googlemaps.GoogleMapsMapper;

import hirondelle.date4j.DateTime;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Route extends RealmObject {

    /**
     * Returns null for a null or empty polyline; otherwise converts each parsed position to a
     * LatLng in order, for drawing on a Google map.
     */
    public GeoJsonLineString getGeometry() {

        if(polyline != null && polyline.length() > 0 ) {

            try {

                // The parse result is cast directly, so GeoJSON that is not a LineString throws
                // ClassCastException, which this catch does not handle.
                LineString lineString = (LineString) GeoJSON.parse(polyline);

                List<LatLng> list = new ArrayList<>(lineString.getPositions().size());
                for(Position p : lineString.getPositions())
                    list.add(new LatLng(p.getLatitude(), p.getLongitude()));

                return new GeoJsonLineString(list);

            } catch (JSONException e) {

                // The trailing exception argument is logged by SLF4J as the throwable, with the
                // raw polyline filling the placeholder.
                logger.error("can't decode {}", polyline, e);

                return null;

            }
        }

        return null;

    }


   /**
    * Unlike getGeometry, only null is checked here, so an empty string reaches the parser and ends
    * in the JSONException branch.
    */
   public LineString getGeoJSONRoute() {

        if(polyline == null)
            return null;

        try {

            LineString lineString = (LineString) GeoJSON.parse(polyline);

            return lineString;


        } catch (JSONException e) {

            logger.error("can't decode {}", polyline, e);

            return null;

        }

    }

    /**
     * Thrown when no route can be found
     */
    public static final class NotFound extends Exception {
        NotFound(Location source, Location target) {
            // Locale.US keeps a dot as the decimal separator on any device, and the endpoints are
            // shown to three decimals, e.g. 48.85661 prints as 48.857.
            super(String.format(Locale.US, "Can't find route between (%.3f, %.3f) -> (%.3f, %.3f)",
                    source.getLatitude(), source.getLongitude(),
                    target.getLatitude(), target.getLongitude()));
            this.source = source;
            this.target = target;
        }

        private final Location source, target;

        @SuppressWarnings("unused")
        public Location getSource() {
            return source;
        }

        @SuppressWarnings("unused")
        public Location getTarget() {
            return target;
        }
    }

    /**
     * Route info formatting
     */
    public static class Format {

        public Format(Context context) {
            // Only a weak reference is kept, so format must run while the Context is still
            // reachable; otherwise contextRef.get() is null and the getString call throws.
            contextRef = new WeakReference<>(context);
        }

        private final WeakReference<Context> contextRef;

        /**
         * Routes with a distance below this value use the small-distance string resources.
         */
        private static final int SMALL_DISTANCE_FORMAT_LIMIT = 2000;

        public String format(Route route) {

            // Example: distance 1500 and travel time 600 select routing_time_and_small_distance,
            // with arguments 1.5 and 10.0, distance first.
            if (route.getExpectedTravelTime() > 0.0) {
                final int resId =
                        route.getDistance() < SMALL_DISTANCE_FORMAT_LIMIT ?
                                R.string.routing_time_and_small_distance :
                                R.string.routing_time_and_distance;
                return contextRef.get().getString(resId, route.getDistance() / 1000.0, route.getExpectedTravelTime() / 60.0);
            }
            else {
                // A travel time of zero or less leaves only the distance, divided by 1000 just as
                // above.
                final int resId =
                        route.getDistance() < SMALL_DISTANCE_FORMAT_LIMIT ?
                                R.string.routing_small_distance :
                                R.string.routing_distance;
                return contextRef.get().getString(resId, route.getDistance() / 1000.0);
            }

        }
    }

    private static final Logger logger = LoggerFactory.getLogger(Route.class);

    /**
     * The GeoHash length.
     */
    public static final int GeoHashLength = 8;

    /**
     * Picks the shortest route of a list
     *
     * @param routes a list of routes
     * @return the shortest route by distance or {@code NULL} if the list is null or empty
      */
    public static Route shortest(List<Route> routes) {
        // A null or empty list gives null; otherwise a copy is sorted, so the caller's list keeps
        // its order.
        if (routes != null && !routes.isEmpty()) {
            List<Route> sortedRoutes = new ArrayList<>(routes);
            // Ascending by distance, and Collections.sort is stable, so among equal distances the
            // earliest route in the input wins, e.g. [3.2, 1.1a, 1.1b] gives 1.1a.
            Collections.sort(sortedRoutes, new Comparator<Route>() {
                @Override public int compare(Route routeA, Route routeB) {
                    return routeA.getDistance() == routeB.getDistance() ?
                            0 :
                            (routeA.getDistance() > routeB.getDistance() ? 1 : -1);
                }
            });
            return sortedRoutes.get(0);
        } else {
            return null;
        }
    }

    @PrimaryKey
    private String identifier;

    private double distance;
    private double expectedTravelTime;
    private String name;
    private String transportType;

    /**
     * GeoJSON text written by the Mapper and parsed again by both geometry getters.
     */
    @Required
    private String polyline;

    private double srcLat;
    private double srcLng;

    private double trgLat;
    private double trgLng;

    /**
     * Both geohashes are computed by the Mapper from the endpoint coordinates.
     */
    @Required
    private String sourceGeoHash;

    @Required
    private String targetGeoHash;

    /**
     * Milliseconds in UTC taken when the resource was mapped, not when it was saved.
     */
    private long updateTimestampMillis;

    public double getDistance() {
        return distance;
    }

    public double getExpectedTravelTime() {
        return expectedTravelTime;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getTransportType() {
        return transportType;
    }

    static final class Mapper implements com.selvara.rest3.Mapper {

        private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

        @Override
        public Entity map(Resource resource, MapperFactory mapperFactory) throws FieldValues.ConversionError {

            FieldValues values = resource.fields();
            // Endpoints are read from the resource keys src_location and trg_location, which
            // differ from the stored field names.
            LatLng source = GoogleMapsMapper.getInstance().getAsLatLng(values, "src_location");
            LatLng target = GoogleMapsMapper.getInstance().getAsLatLng(values, "trg_location");

            LineString polyline = GeoJSONMapper.getInstance().getAsNonEmptyLineString(values, "polyline");

            // Every stored value is computed here in one pass, and most resource keys reuse the
            // Fields constants, except expected_travel_time, which is read under its snake_case
            // name.
            return new Entity.Builder().name(Route.class.getSimpleName())
                    .putKey(Fields.identifier, resource.identifier())
                    .putField(Fields.name, values.getAsString(Fields.name))
                    .putField(Fields.distance, values.getAsDouble(Fields.distance))
                    .putField(Fields.expectedTravelTime, values.getAsDouble("expected_travel_time"))
                    .putField(Fields.transportType, values.getAsString(Fields.transportType))
                    .putField(Fields.polyline, GeoJSONMapper.asString(polyline))
                    .putField(Fields.srcLat, source.latitude)
                    .putField(Fields.srcLng, source.longitude)
                    .putField(Fields.trgLat, target.latitude)
                    .putField(Fields.trgLng, target.longitude)
                    .putField(Fields.sourceGeoHash, GeoHashHelper.computeGeoHash(source))
                    .putField(Fields.targetGeoHash, GeoHashHelper.computeGeoHash(target))
                    .putField(Fields.updateTimestampMillis, DateTime.now(UTC).getMilliseconds(UTC))
                    .build();
        }
    }

    /**
     * Each value spells the name of the matching private field of Route, and the Mapper uses these
     * strings as the keys of the entity it builds.
     */
    public static final class Fields {
        public static final String identifier = "identifier";
        public static final String distance = "distance";
        public static final String expectedTravelTime = "expectedTravelTime";
        public static final String name = "name";
        public static final String polyline = "polyline";
        public static final String transportType = "transportType";
        public static final String srcLat = "srcLat";
        public static final String srcLng = "srcLng";
        public static final String trgLat = "trgLat";
        public static final String trgLng = "trgLng";
        public static final String sourceGeoHash = "sourceGeoHash";
        public static final String targetGeoHash = "targetGeoHash";
        public static final String updateTimestampMillis = "updateTimestampMillis";
    }
}
