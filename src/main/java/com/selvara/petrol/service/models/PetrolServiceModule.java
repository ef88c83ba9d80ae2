/*
 * Groups the eight Realm model classes listed below into a library module that a Realm
 * configuration can register as one set.
 */
package com.selvara.petrol.service.models;

import io.realm.annotations.RealmModule;

@RealmModule(
        classes = {
                Station.class,
                User.class,
                GasPrice.class,
                Route.class,
                Usage.class,
                ExchangeRate.class,
                StationUpdate.class,
                GasShortage.class
        },
        library = true
)
class PetrolServiceModule{}
