/*
 * Realm test model that ToOneMaster's single detail field links to.
 */
package com.selvara.rest3.realm.test;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ToOneDetail extends RealmObject {

    @PrimaryKey
    public long identifier;

    public String toto;
}
