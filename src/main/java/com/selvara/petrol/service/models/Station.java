/*
 * Persists a petrol station as a Realm object and answers spatial queries over stored stations.
 * The nested Mapper turns a REST resource into an Entity. It stores latitude and longitude
 * together with x and y from the shared Mercator projection. inBoundaryBox filters on those x and
 * y values, and inRadius narrows that box to a circle by exact distance. Price and shortage
 * records hang off the station as Realm lists built from related resources. Getters read through
 * the realmGet$ accessors and rebuild the service list and location on each call, while the parsed
 * locale is cached.
 */
package com.selvara.petrol.service.models;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.selvara.precondition.AssertUtils;
import com.selvara.rest3.Entity;
import com.selvara.rest3.FieldValues;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Resource;
import com.selvara.rest3.googlemaps.GoogleMapsMapper;

import hirondelle.date4j.DateTime;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_selvara_petrol_service_models_StationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.lang3.LocaleUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Station extends RealmObject implements com_selvara_petrol_service_models_StationRealmProxyInterface {

	/**
	 * Realm field names used in queries and entity keys; each matches a field declared below, so
	 * Featured is "_isFeatured", not "featured".
	 */
	public static final class Fields {
		public static final String Identifier = "identifier";
		public static final String Enabled = "enabled";

		public static final String Address = "address";
		public static final String Brand = "brand";
		public static final String BrandIconUrlString = "brandIconUrlString";
		public static final String City = "city";

		public static final String CountryCode = "countryCode";
		public static final String Highway = "highway";
		public static final String LocaleIdentifier = "localeIdentifier";
		public static final String Featured = "_isFeatured";
		public static final String Latitude = "latitude";
		public static final String Longitude = "longitude";
		public static final String X = "x";
		public static final String Y = "y";
		public static final String Name = "name";
		public static final String UpdateTimestampMillis = "updateTimestampMillis";
		public static final String Services = "services";

		public static final String gasPriceSet = "gasPriceSet";
		public static final String shortageSet = "shortageSet";
	}

	/* Helpers */

	public static SphericalMercatorProjection projection = new SphericalMercatorProjection(1000.0D);

	/**
	 * Builds an unexecuted query for stations whose stored x and y fall within the projected
	 * corners of the box, so callers can chain more conditions before running it.
	 */
	public static RealmQuery<Station> inBoundaryBox(final Realm realm, final LatLngBounds boundaryBox) {

		final RealmQuery<Station> query = realm.where(Station.class);

		// Filter on the projected 'x' and 'y' coordinates stored with each station

		final Point pointSW = Station.projection.toPoint(boundaryBox.southwest);
		// Min and max are taken per axis so the range is right whichever corner projects to the
		// larger value; with this projection a northern point gets a smaller y than a southern
		// one.
		final Point pointNE = Station.projection.toPoint(boundaryBox.northeast);
		// The group keeps the four bounds together as one clause when more conditions are chained
		// after it.
		query.beginGroup();
		query.greaterThanOrEqualTo("x", Math.min(pointSW.x, pointNE.x));
		query.greaterThanOrEqualTo("y", Math.min(pointSW.y, pointNE.y));
		query.lessThanOrEqualTo("x", Math.max(pointSW.x, pointNE.x));
		query.lessThanOrEqualTo("y", Math.max(pointSW.y, pointNE.y));
		query.endGroup();
		return query;
	}

	/**
	 * Returns enabled stations strictly closer than radius_ metres to center_, skipping any whose
	 * identifier is in excludedIdentifiers_; null or empty exclusions skip that filter. The
	 * database query only narrows the set to a square, and the exact cut is the distance test
	 * below.
	 */
	static List<Station> inRadius(final Realm realm, final Location center_, final double radius_,
			final Long[] excludedIdentifiers_) {
		final LatLng center = new LatLng(center_.getLatitude(), center_.getLongitude());
		// Offsetting sqrt(2) times the radius along the diagonals puts each side of the square one
		// radius from the center: for a 1000 m radius the corners lie about 1414 m away at
		// headings 225 (south-west) and 45 (north-east), so the box just encloses the circle.
		final LatLng corner0 = SphericalUtil.computeOffset(center, Math.sqrt(2) * radius_, 225f);
		final LatLng corner1 = SphericalUtil.computeOffset(center, Math.sqrt(2) * radius_, 45f);
		RealmQuery<Station> query = inBoundaryBox(realm, new LatLngBounds(corner0, corner1));
		// Stations switched off by disable() are dropped here.
		query = query.equalTo(Fields.Enabled, true);
		if (excludedIdentifiers_ != null && excludedIdentifiers_.length > 0) {
			query = query.not().in(Station.Fields.Identifier, excludedIdentifiers_);
		}
		// Copied into an ArrayList because CollectionUtils.filter removes non-matching items in
		// place.
		final List<Station> results = new ArrayList<>(query.findAll());
		CollectionUtils.filter(results, new Predicate<Station>() {
			@Override
			public boolean evaluate(final Station object) {
				// The comparison is strict, so a station exactly radius_ metres away is excluded.
				return center_.distanceTo(object.getLocation()) < radius_;
			}
		});
		return results;
	}

	/**
	 * Same search with no identifiers excluded.
	 */
	public static List<Station> inRadius(final Realm realm, final Location center_, final double radius_) {
		return inRadius(realm, center_, radius_, null);
	}

	/**
	 * Amenities a station can offer; each value is the slug stored in the comma-joined services
	 * string.
	 */
	public static enum Service {
		H24("24h24"),
		CreditCard("automate-cb"),
		Inflater("station-de-gonflage"),
		CarWash("station-de-lavage"),
		Repair("baie-de-service-auto"),
		FoodShop("boutique-alimentaire"),
		Shop("boutique-non-alimentaire"),
		Restaurant("restauration-sur-place"),
		AdBlue("ad-blue");
		private final String value;

		Service(final String value_) {
			this.value = value_;
		}

		public String value() {
			return this.value;
		}

		/**
		 * Looks up a string resource named svc_ plus the slug with hyphens turned to underscores,
		 * so CarWash looks for svc_station_de_lavage. If no such resource exists, getIdentifier
		 * returns 0 and the raw slug is returned instead.
		 */
		public String localizedValue(final Context context) {

			final Context applicationContext = context.getApplicationContext();
			final String packageName = applicationContext.getPackageName();
			final String resourceName = "svc_" + this.value.replace("-", "_");
			final int resId = applicationContext.getResources().getIdentifier(resourceName, "string", packageName);
			return resId == 0 ? this.value : applicationContext.getString(resId);
		}
	}

	/**
	 * Splits the string that Mapper joined from the services array. An empty string gives a
	 * one-element list holding an empty string, and the returned list is fixed-size.
	 */
	public final List<String> getServices() {
		return Arrays.asList(this.realmGet$services().split(","));
	}

	/**
	 * Primary key, taken from the resource identifier in Mapper.
	 */
	@PrimaryKey
	private long identifier;
	/**
	 * Set true by Mapper on every mapping and cleared by disable(); inRadius only returns enabled
	 * stations.
	 */
	private boolean enabled;
	/**
	 * Projected coordinates from Station.projection, kept in step with latitude and longitude by
	 * Mapper so that inBoundaryBox can compare plain numbers.
	 */
	private double x;
	private double y;
	@Required
	private String name;
	private double latitude;
	private double longitude;
	private String brand;
	private String brandIconUrlString;
	private String address;
	private String city;
	@Required
	private String countryCode;
	@Required
	private String localeIdentifier;
	/**
	 * Not persisted; holds the Locale parsed from localeIdentifier so getLocale can skip
	 * reparsing.
	 */
	@Ignore
	private Locale _localeCache;
	private boolean _isFeatured;
	private boolean highway;
	private long updateTimestampMillis;
	/**
	 * Comma-joined service slugs; see getServices.
	 */
	private String services;
	private RealmList<GasPrice> gasPriceSet;
	private RealmList<GasShortage> shortageSet;

	/* Methods */

	public Station() {
		// A Realm-managed proxy needs its object context injected when it is constructed.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public long getIdentifier() {
		return this.realmGet$identifier();
	}

	public String getAddress() {
		return this.realmGet$address();
	}

	public String getCountryCode() {
		return this.realmGet$countryCode();
	}

	public String getBrand() {
		return this.realmGet$brand();
	}

	/**
	 * Null when no icon URL is stored.
	 */
	public Uri getBrandIconUri() {
		final String urlString = this.realmGet$brandIconUrlString();
		return urlString == null ? null : Uri.parse(urlString);
	}

	@Deprecated
	public URL getBrandIconURL() {
		final String urlString = this.realmGet$brandIconUrlString();
		URL url = null;
		if (urlString == null) {
			return null;
		}
		// A malformed URL string falls through and returns null, the same as a missing one.
		try {
			url = new URL(this.realmGet$brandIconUrlString());
		} catch (final MalformedURLException e) {
			// an invalid URL yields null
		}
		return url;
	}

	public boolean isFeatured() {
		return this.realmGet$_isFeatured();
	}

	public String getCity() {
		return this.realmGet$city();
	}

	public Boolean isOnHighway() {
		return this.realmGet$highway();
	}

	public String getName() {
		return this.realmGet$name();
	}

	public final Locale getLocale() {
		// Reparses only when the cache is empty or its string form differs from the stored
		// identifier, for example after localeIdentifier changes from "fr_FR" to "en_GB".
		if (this._localeCache == null || !this._localeCache.toString().equals(this.realmGet$localeIdentifier())) {
			this._localeCache = LocaleUtils.toLocale(this.realmGet$localeIdentifier());
		}
		// Rejects a null result from LocaleUtils.toLocale.
		AssertUtils.precondition(this._localeCache != null);
		return this._localeCache;
	}

	/**
	 * True when the services list contains the 24h24 slug.
	 */
	public final Boolean is24By24() {
		return this.getServices().contains(Service.H24.value());
	}

	@Override
	public String toString() {
		return "Station id:" + this.realmGet$identifier();
	}

	public Location getLocation() {

		// The provider name is only a label, and the class name is used for it.
		final Location result = new Location(this.getClass().getName());
		result.setLatitude(this.realmGet$latitude());
		result.setLongitude(this.realmGet$longitude());
		return result;
	}

	public LatLng getLatLng() {
		return new LatLng(this.realmGet$latitude(), this.realmGet$longitude());
	}

	/**
	 * Returns the stored projected coordinates, not a fresh projection of latitude and longitude.
	 */
	public Point getPoint() {
		return new Point(this.realmGet$x(), this.realmGet$y());
	}

	/**
	 * Returns the newest price entered by a user, or null when no price has a non-null updatedBy.
	 */
	public final GasPrice getMostRecentCommunityUpdate() {

		// Copying leaves the station's Realm list untouched while filtering and sorting.
		List<GasPrice> result = new ArrayList<>(this.getGasPriceSet());
		CollectionUtils.filter(result, new Predicate<GasPrice>() {
			public boolean evaluate(final GasPrice p) {
				return p.getUpdatedBy() != null;
			}
		});
		Collections.sort(result, new Comparator<GasPrice>() {
			public int compare(final GasPrice lhs, final GasPrice rhs) {
				// The arguments are reversed to give newest-first order, so index 0 holds the
				// latest update.
				return rhs.getUpdateDatetime().compareTo(lhs.getUpdateDatetime());
			}
		});
		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * Gas types offered in the station's country, using the repository's current country when the
	 * stored code is null or empty.
	 */
	public final List<GasType> getAllPossibleGasTypes() {
		final GasTypeFamily.Repository repository = GasTypeFamily.Repository.getInstance();
		String countryCode = this.realmGet$countryCode();
		countryCode =
				countryCode == null || countryCode.length() <= 0 ? repository.getCurrentCountryCode() : countryCode;
		return repository.getAvailableGasTypesInCountry(countryCode);
	}

	public List<GasPrice> getGasPriceSet() {
		return this.realmGet$gasPriceSet();
	}

	public List<GasShortage> getShortageSet() {
		return this.realmGet$shortageSet();
	}

	/**
	 * Only clears the flag; on a managed object Realm requires this to run inside a write
	 * transaction.
	 */
	public void disable() {
		this.realmSet$enabled(false);
	}

	/**
	 * Converts a REST resource for a station into an Entity keyed by its identifier. Server field
	 * names such as brand_icon_url, country, locale, featured and location are renamed to the
	 * Realm field names in Fields.
	 */
	static final class Mapper implements com.selvara.rest3.Mapper {

		private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

		@Override
		public Entity map(final Resource resource_, final MapperFactory factory_) throws FieldValues.ConversionError {

			final FieldValues fields = resource_.fields();

			final Entity.Builder builder = new Entity.Builder();
			// Every mapped station is enabled. A missing locale falls back to the device's default
			// locale string, and a missing featured flag falls back to false.
			builder.name("Station")
					.putKey(Station.Fields.Identifier, resource_.identifier())
					.putField(Station.Fields.Enabled, true)
					.putField(Station.Fields.Address, fields.getAsString(Station.Fields.Address))
					.putField(Station.Fields.Brand, fields.getAsString(Station.Fields.Brand))
					.putField(Station.Fields.BrandIconUrlString, fields.getAsString("brand_icon_url"))
					.putField(Station.Fields.City, fields.getAsString(Station.Fields.City))
					.putField(Station.Fields.Highway, fields.getAsString(Station.Fields.Highway))
					.putField(Station.Fields.CountryCode, fields.getAsString("country"))
					.putField(Station.Fields.LocaleIdentifier,
							fields.getAsString("locale", Locale.getDefault().toString()))
					.putField(Station.Fields.Featured, fields.getAsBoolean("featured", false))
					;
			// x and y come from the same projection that inBoundaryBox uses, so stored points and
			// query bounds share one coordinate space.
			final LatLng location = GoogleMapsMapper.getInstance().getAsLatLng(fields, "location");
			final Point coordinate = Station.projection.toPoint(location);
			// A missing services array joins to an empty string. updateTimestampMillis is the
			// mapping time in UTC milliseconds, not a value from the resource.
			builder.putField(Station.Fields.Latitude, location.latitude)
					.putField(Station.Fields.Longitude, location.longitude)
					.putField(Station.Fields.X, coordinate.x)
					.putField(Station.Fields.Y, coordinate.y)
					.putField(Station.Fields.Name, fields.getAsString(Station.Fields.Name))
					.putField(Station.Fields.Services,
							TextUtils.join(",", fields.getAsStringArray(Station.Fields.Services, Collections.EMPTY_LIST)))
					.putField(Fields.UpdateTimestampMillis,
							DateTime.now(UTC).getMilliseconds(UTC));

			// Each related price resource is mapped through the factory and appended; an absent or
			// empty list clears the relation instead.
			final List<Resource> gasPriceRelatedResources = fields.getAsResourceArray("gasprice_set");
			if (null != gasPriceRelatedResources && !gasPriceRelatedResources.isEmpty()) {
				for (final Resource gasPriceRelatedResource : gasPriceRelatedResources) {
					builder.accumulateRelatedTo(Station.Fields.gasPriceSet, factory_.map(gasPriceRelatedResource));
				}
			} else {
				builder.clearRelation(Station.Fields.gasPriceSet);
			}

			// Shortages arrive as raw JSON objects, so each one is wrapped in a synthetic
			// petrol.shortage resource before going through the factory.
			final List<Resource> shortageRelatedResources = new ArrayList<>();
			final JSONArray shortageResources = fields.getAsJSONArray("shortage");
			final int shortageResourceCount = shortageResources == null ? 0 : shortageResources.length();
			for (int i = 0; i < shortageResourceCount; ++i) {
				try {
					final JSONObject shortageObject = shortageResources.getJSONObject(i);
					final String gasType = shortageObject.getString("gas_type");
					final String since = shortageObject.getString("since");
					final String identifier = resource_.identifier();
					// One identifier per station and gas type: station 42 with gas type e10 gives
					// shortage:42:e10.
					final String resourceIdentifier = String.format("shortage:%s:%s", identifier, gasType);
					shortageRelatedResources.add(new Resource.Builder().identifier(resourceIdentifier)
							.model("petrol.shortage")
							.put("gas_type", gasType)
							.put("since", since)
							.put("station_id", identifier)
							.build());
				} catch (final JSONException e) {
					// A missing gas_type or since, or a non-object entry, fails the mapping of the
					// whole station.
					throw new FieldValues.ConversionError("shortage", e);
				}
			}
			// As with prices, having no shortages clears the relation.
			if (!shortageRelatedResources.isEmpty()) {
				for (final Resource shortageRelatedResource : shortageRelatedResources) {
					builder.accumulateRelatedTo(Station.Fields.shortageSet, factory_.map(shortageRelatedResource));
				}
			} else {
				builder.clearRelation(Station.Fields.shortageSet);
			}

			return builder.build();
		}
	}

	// region Field accessors

	public boolean realmGet$_isFeatured() {
		return this._isFeatured;
	}

	public String realmGet$address() {
		return this.address;
	}

	public String realmGet$brand() {
		return this.brand;
	}

	public String realmGet$brandIconUrlString() {
		return this.brandIconUrlString;
	}

	public String realmGet$city() {
		return this.city;
	}

	public String realmGet$countryCode() {
		return this.countryCode;
	}

	public boolean realmGet$enabled() {
		return this.enabled;
	}

	/**
	 * The list is raw-typed here; getGasPriceSet exposes it as List<GasPrice>.
	 */
	public RealmList realmGet$gasPriceSet() {
		return this.gasPriceSet;
	}

	public boolean realmGet$highway() {
		return this.highway;
	}

	public long realmGet$identifier() {
		return this.identifier;
	}

	public double realmGet$latitude() {
		return this.latitude;
	}

	public String realmGet$localeIdentifier() {
		return this.localeIdentifier;
	}

	public double realmGet$longitude() {
		return this.longitude;
	}

	public String realmGet$name() {
		return this.name;
	}

	public String realmGet$services() {
		return this.services;
	}

	/**
	 * The list is raw-typed here; getShortageSet exposes it as List<GasShortage>.
	 */
	public RealmList realmGet$shortageSet() {
		return this.shortageSet;
	}

	public long realmGet$updateTimestampMillis() {
		return this.updateTimestampMillis;
	}

	public double realmGet$x() {
		return this.x;
	}

	public double realmGet$y() {
		return this.y;
	}

	public void realmSet$_isFeatured(boolean value) {
		this._isFeatured = value;
	}

	public void realmSet$address(String value) {
		this.address = value;
	}

	public void realmSet$brand(String value) {
		this.brand = value;
	}

	public void realmSet$brandIconUrlString(String value) {
		this.brandIconUrlString = value;
	}

	public void realmSet$city(String value) {
		this.city = value;
	}

	public void realmSet$countryCode(String value) {
		this.countryCode = value;
	}

	public void realmSet$enabled(boolean value) {
		this.enabled = value;
	}

	public void realmSet$gasPriceSet(RealmList value) {
		this.gasPriceSet = value;
	}

	public void realmSet$highway(boolean value) {
		this.highway = value;
	}

	public void realmSet$identifier(long value) {
		this.identifier = value;
	}

	public void realmSet$latitude(double value) {
		this.latitude = value;
	}

	public void realmSet$localeIdentifier(String value) {
		this.localeIdentifier = value;
	}

	public void realmSet$longitude(double value) {
		this.longitude = value;
	}

	public void realmSet$name(String value) {
		this.name = value;
	}

	public void realmSet$services(String value) {
		this.services = value;
	}

	public void realmSet$shortageSet(RealmList value) {
		this.shortageSet = value;
	}

	public void realmSet$updateTimestampMillis(long value) {
		this.updateTimestampMillis = value;
	}

	/**
	 * x and y must be set together with latitude and longitude, or inBoundaryBox results drift
	 * from the distances inRadius measures.
	 */
	public void realmSet$x(double value) {
		this.x = value;
	}

	public void realmSet$y(double value) {
		this.y = value;
	}

//endregion

}
