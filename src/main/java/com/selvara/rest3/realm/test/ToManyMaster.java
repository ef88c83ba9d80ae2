/*
 * Realm test model with a long primary key that owns a list of ToManyDetail rows.
 */
package com.selvara.rest3.realm.test;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ToManyMaster extends RealmObject {

    @PrimaryKey
    public long identifier;

    public RealmList<ToManyDetail> details;
}
