package com.lorveria;

import android.content.Context;
import android.location.Location;

/**
 * Class that is defining a location
 */
class SPTLocation {

	/**
	 * Properties
	 **/
	private double latitude;
	private double longitude;
	private double altitude;
	private float accuracy;
	private float speed;
	private long time;
	private String provider;
	private boolean consentGeoMedia;
	private boolean consentGeoData;


	/**
	 * Constructor
	 * @param location original system location
	 */
	public SPTLocation(Context context, Location location) {
		// Copies the platform location so later changes to the Location object do not affect this
		// one.
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		altitude = location.getAltitude();
		accuracy = location.getAccuracy();
		speed = location.getSpeed();
		time = location.getTime();
		provider = location.getProvider();
		// Consent is captured once, at collection time, and later consent changes do not update
		// it.
		consentGeoMedia = new SPTCmpStorageInterfaceImpl().getGeoMedia(context);
		consentGeoData = new SPTCmpStorageInterfaceImpl().getGeoData(context);

	}

	/**
	 * Leaves zero coordinates, zero time, null provider and both consents false.
	 */
	public SPTLocation() {
	}

	/**
	 * Returns the latitude component of the coordinate of the location.
	 * @return latitude component of the coordinate of the location.
	 */
	double getLatitude() {
		return latitude;
	}

	/**
	 * Returns the longitude component of the coordinate of the location.
	 * @return longitude component of the coordinate of the location.
	 */
	double getLongitude() {
		return longitude;
	}

    /**
     * Returns the accuracy of the coordinate of the location.
     * @return accuracy of the coordinate of the location.
     */
    float getAccuracy() {
        return accuracy;
    }

    /**
     * Getter
     * @return time at which the location was collected
     */
    long getTime() {
        return time;
    }

    /**
     * Getter
     * @return Provider of the location
     */
    String getProvider() {
        return provider;
    }

	/**
	 * Getter
	 * @return geo data consent at the time the location was collected
	 */
	boolean getConsentGeoData() {
		return consentGeoData;
	}

	/**
	 * Getter
	 * @return geo media consent at the time the location was collected
	 */
	boolean getConsentGeoMedia() {
		return consentGeoMedia;
	}


	/**
	 * Calc distance between 2 locations
	 * @param spLocation second location to compare
	 * @return distance between 2 locations
	 */
	float distanceTo(SPTLocation spLocation){

		// Only latitude and longitude are copied, so altitude is ignored. The result is in metres.
		Location startLocation = new Location("");
		Location endLocation   = new Location("");

		startLocation.setLatitude(this.getLatitude());
		startLocation.setLongitude(this.getLongitude());

		endLocation.setLatitude(spLocation.getLatitude());
		endLocation.setLongitude(spLocation.getLongitude());

		return startLocation.distanceTo(endLocation);
	}


}
