/*
 * Realm object for one location fix: coordinates, accuracy and timestamp, keyed by a required
 * uuid.
 */
package com.selvara.locate;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/** A location fix kept by the locate agent. */
public class Location extends RealmObject {
    @PrimaryKey
    @Required
    String uuid;
    double latitude;
    double longitude;
    float accuracy;
    long timestamp;
}
