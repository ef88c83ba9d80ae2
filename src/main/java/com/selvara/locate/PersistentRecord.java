/*
 * Realm key-value record that LocateAgent's put finds by uuid and overwrites through raw.
 */
package com.selvara.locate;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/** A value that the locate agent keeps across launches, under its uuid. */
public class PersistentRecord extends RealmObject {
    /**
     * Primary key, so each uuid holds exactly one record.
     */
    @PrimaryKey
    @Required
    String uuid;
    @Required
    String raw;

    public String getUuid() {
        return uuid;
    }

    public String getRaw() {
        return raw;
    }
}
