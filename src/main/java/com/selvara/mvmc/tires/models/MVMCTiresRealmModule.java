package com.selvara.mvmc.tires.models;

import io.realm.annotations.RealmModule;

/**
 * Realm library module grouping the tires model classes.
 */
@RealmModule(classes = {TireOffer.class, Tire.class}, library = true)
public class MVMCTiresRealmModule {
}
