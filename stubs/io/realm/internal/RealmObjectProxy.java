/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm.internal;

/**
 * Implemented by Realm's generated proxies. The stand-in stores the model objects themselves, so
 * no object implements it and the models' checks for it never pass.
 */
public interface RealmObjectProxy {
    /**
     * Realm's own interface also declares realmGet$proxyState, which this one lacks.
     */
    void realm$injectObjectContext();
}
