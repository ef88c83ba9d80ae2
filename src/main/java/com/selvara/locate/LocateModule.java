/*
 * Declares a Realm library module whose schema contains the Location and PersistentRecord classes.
 */
package com.selvara.locate;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {Location.class, PersistentRecord.class}, library = true)
public class LocateModule {
}
