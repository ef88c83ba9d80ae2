/*
 * Declares a Realm library module whose schema holds only News.
 */
package com.selvara.newskit2;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {News.class}, library = true)
class NewsKitModule {}
