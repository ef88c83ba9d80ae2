/*
 * Realm test model with an integer primary key and one nullable field each of float, integer and
 * string.
 */
package com.selvara.rest3.realm.test;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Basic extends RealmObject {

    @PrimaryKey
    public Integer identifier;

    public Float floatField;
    public Integer integerField;
    public String stringField;
}
