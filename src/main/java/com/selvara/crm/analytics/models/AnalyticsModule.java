package com.selvara.crm.analytics.models;

import io.realm.annotations.RealmModule;

/**
 * Defines the realm module to include the Event object to each realm
 */
@RealmModule(classes = {Event.class}, library = true)
public class AnalyticsModule {

}
