/*
 * Realm test model with a long primary key and a single link to a ToOneDetail.
 */
package com.selvara.rest3.realm.test;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ToOneMaster extends RealmObject {

    @PrimaryKey
    public long identifier;

    public ToOneDetail detail;
}
