/*
 * Declares a Realm library module whose schema contains only the Media class.
 */
package com.selvara.ads.api;

import io.realm.annotations.RealmModule;

@RealmModule(
        classes = {
            Media.class},
        library = true)
public class AdsModule {
}
