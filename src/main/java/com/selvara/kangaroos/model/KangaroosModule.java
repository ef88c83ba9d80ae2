/*
 * Declares a Realm library module whose schema contains only the Kangaroo model class.
 */
package com.selvara.kangaroos.model;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {Kangaroo.class}, library = true)
public class KangaroosModule {
}
