package com.selvara.accountmanagement;

import io.realm.annotations.RealmModule;

/** The Realm schema of an account store. */
@RealmModule(classes = {AccountData.class}, library = true)
public class AccountManagementModule {
}
