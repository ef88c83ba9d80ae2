/*
 * Declares a library Realm schema that contains only TestDrive.
 */
package com.selvara.mvmc.covid.models

import io.realm.annotations.RealmModule

@RealmModule(classes = [TestDrive::class], library = true)
class MVMCCovidRealmModule
