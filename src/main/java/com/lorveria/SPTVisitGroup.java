package com.lorveria;

import android.location.Location;

import java.util.ArrayList;

/**
 * A group of visits whose coordinates are the plain mean of its visits' coordinates.
 */
class SPTVisitGroup {
    /* private variables arrayList of visit, latitude and longitude used  */
    private ArrayList<SPTVisit> visits;
    private double latitude, longitude;

    /**
     * 86400*1000*15 = 1,296,000,000 ms, which is 15 days and fits in an int.
     */
    private long TIME_BEFORE_CLEAN = (86400*1000* 15);

    /*
     * SPTVisitGroup(): constructor of visit group
     */
    public SPTVisitGroup() {
        visits = new ArrayList<SPTVisit>();
        // A group with no visits sits at 0,0.
        latitude = 0;
        longitude = 0;
    }
    /*
     * below a series of methods that return the different elements of the class SPTVisitGroup
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
    /*
     * addVisit(visit): allows to add a new visit
     */
    public void addVisit(SPTVisit visit) {
        visits.add(visit);
        computeLocationCoordinate();
    }
    /*
     * computes the group's coordinates as the mean of its visits' coordinates
     */
    private void computeLocationCoordinate() {
        double latitudeTemp = 0;
        double longitudeTemp = 0;

        for(SPTVisit v : visits) {
            latitudeTemp += v.getLatitude();
            longitudeTemp += v.getLongitude();
        }

        // This is an arithmetic mean in degrees: latitudes 10 and 20 give 15. It only runs right
        // after an add, so the size is never zero here.
        latitude = latitudeTemp / visits.size();
        longitude = longitudeTemp / visits.size();
    }
    /*
     * method used to calculate the distance from the group's coordinates to the visit
     */
    public float distanceFromVisit(SPTVisit visit) {
        Location l = new Location("");
        l.setLatitude(latitude);
        l.setLongitude(longitude);

        // The result is in meters.
        return l.distanceTo(visit.getLocation());
    }

    /*
     * filteredVisitGroup() : method used to filter visits
     */
    public SPTVisitGroup filteredVisitGroup(SPTVisit.SPTVisitFilter filter) {
        // The new group recomputes its mean from the matching visits only. An empty result sits at
        // 0,0.
        SPTVisitGroup filteredGroup = new SPTVisitGroup();

        //Add all the filter visit
        for(int i = 0; i < visits.size(); ++i) {
            SPTVisit visit = visits.get(i);
            if(visit.isFilteredVisit(filter)) {
                filteredGroup.addVisit(visit);
            }
        }
        return filteredGroup;
    }
    /*
     * method used to assess the number of visits
     */
    public int countOfVisits() {
        return visits.size();
    }
    /*
     * method used to calculate the number of filtered visits
     */
    public int countOfFilteredVisits(SPTVisit.SPTVisitFilter filter) {
        SPTVisitGroup vg = filteredVisitGroup(filter);
        return vg.countOfVisits();
    }
    /*
     * oldestVisit(): method returning the visit with the oldest arrival time
     */
    public SPTVisit oldestVisit() {
        SPTVisit oldestVisit = null;
        // The first visit always becomes the candidate, even with an arrival of 0. A later visit
        // replaces it only if its arrival is non-zero and earlier than the candidate's. So a first
        // visit with arrival 0 is never replaced.
        long oldestArrival = System.currentTimeMillis();

        for (int i = 0; i < visits.size(); ++i) {
            SPTVisit visit = visits.get(i);
            long arrival = visit.getArrival();

            if (oldestVisit == null || (arrival != 0 && oldestArrival > arrival)) {
                oldestVisit = visit;
                oldestArrival = arrival;
            }

        }

        return oldestVisit;
    }
    /*
     * method used to delete the oldest visit
     */
    public void deleteOldestVisit() {
        // With no visits, oldestVisit() is null and remove(null) leaves the list unchanged.
        visits.remove(oldestVisit());
    }
}
