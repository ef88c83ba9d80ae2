/*
 * Holds an immutable set of app options and a process-wide current instance of them. The options
 * are two mock locations, a debug-toast flag and a set of enabled features. A variant is made by
 * copying an existing instance with buildUpon, changing the Builder and calling build. setCurrent
 * replaces the shared current instance, and setCurrentAndLock also makes any later replacement
 * throw. Until something is set, getCurrent returns base, which has no mock locations, debug
 * toasts off and the features in allFeatures.
 */
package com.selvara.petrol.service;

import android.location.Location;

import com.selvara.petrol.inapp.InAppManager;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Configuration {

    public enum Feature {
        DATABERRIES,
        BRILEBEX,
        PROMOBI,
        CONSUME_IAP,
        CAR_WASH,
        PENURIE_MAP,
        LOCATE,
        RIPPLE_ADS,
        TIRES,
        COVID,
    }

    /**
     * Default feature set used by base: four of the ten constants. The double-brace initializer
     * fills an anonymous HashSet subclass, and the unmodifiable wrapper makes any later add or
     * remove throw UnsupportedOperationException.
     */
    public static final Set<Feature> allFeatures = Collections.unmodifiableSet(new HashSet<Feature>() {{
        add(Feature.DATABERRIES);
        add(Feature.PROMOBI);
        add(Feature.LOCATE);
        add(Feature.RIPPLE_ADS);
    }});

    /**
     * Subset of allFeatures that concerns ads; it is not consulted anywhere in this class.
     */
    public static final Set<Feature> adsFeatures = Collections.unmodifiableSet(new HashSet<Feature>() {{
        add(Feature.DATABERRIES);
        add(Feature.PROMOBI);
        add(Feature.RIPPLE_ADS);
    }});

    public static final Set<Feature> marketPlace = Collections.unmodifiableSet(new HashSet<Feature>() {{

    }});

    /**
     * The current configuration is captured from this field when the class initialises, so
     * assigning a new value to base later does not change what getCurrent returns.
     */
    public static Configuration base = new Configuration();

    public Builder buildUpon() {
        return new Builder(this);
    }

    private static Configuration currentConfiguration = base;
    private static boolean currentConfigurationLocked = false;

    public static Configuration getCurrent() {
        return currentConfiguration;
    }

    /**
     * The lock is checked before anything is assigned, so once a locked configuration is set,
     * every later call throws, including another setCurrentAndLock. Calls with lock false leave
     * the lock off.
     */
    private static void setCurrentConfiguration(Configuration conf, boolean lock) {
        if(currentConfigurationLocked) {
            throw new RuntimeException("Current configuration has been locked, can't change it");
        }

        currentConfigurationLocked = lock;
        currentConfiguration = conf;
    }

    private final Location workMockLocation;
    private final Location homeMockLocation;
    private final boolean showDebugToasts;
    private final Set<Feature> features;

    private Configuration() {
        this(null, null, false, allFeatures);
    }

    private Configuration(Location workMockLocation, Location homeMockLocation, boolean showDebugToasts, Set<Feature> features) {
        this.workMockLocation = workMockLocation;
        this.homeMockLocation = homeMockLocation;
        this.showDebugToasts = showDebugToasts;
        // The set is copied and wrapped, so later changes to a Builder's set or the caller's
        // collection cannot alter this instance.
        this.features = Collections.unmodifiableSet(new HashSet<>(features));
    }

    public Location getWorkMockLocation() {
        return workMockLocation;
    }

    public Location getHomeMockLocation() {
        return homeMockLocation;
    }

    private Configuration setCurrent(boolean lock) {
        setCurrentConfiguration(this, lock);
        return this;
    }

    public Configuration setCurrent() {
        return setCurrent(false);
    }

    public Configuration setCurrentAndLock() {
        return setCurrent(true);
    }

    public boolean showDebugToasts() {
        return showDebugToasts;
    }

    public boolean hasFeature(Feature feature) {
        return features.contains(feature);
    }

    /**
     * Builds a new product from the ads-free SKU on each call; the result does not depend on the
     * enabled features.
     */
    public InAppManager.Product getRemoveAdsProduct() {
        return new InAppManager.Product(InAppManager.SKU_ADS_FREE);
    }

    public static class Builder {
        private Location workMockLocation;
        private Location homeMockLocation;
        private boolean showDebugToasts;
        private Set<Feature> features;


        public Builder(Configuration configuration) {
            this.workMockLocation = configuration.getWorkMockLocation();
            this.homeMockLocation = configuration.getHomeMockLocation();;
            // Copies the source's feature set so that enabling or disabling features here leaves
            // the source configuration unchanged.
            this.features = new HashSet<>(configuration.features);
        }

        /**
         * Can be called repeatedly. Each result takes its own copy of the set, so later Builder
         * changes do not reach configurations already built.
         */
        public Configuration build() {
            return new Configuration(workMockLocation, homeMockLocation, showDebugToasts, features);
        }

        public Builder setWorkMockLocation(Location workMockLocation) {

            this.workMockLocation = workMockLocation;
            return this;
        }

        public Builder setHomeMockLocation(Location homeMockLocation) {

            this.homeMockLocation = homeMockLocation;
            return this;
        }

        public Builder setShowDebugToasts(boolean showDebugToasts) {
            this.showDebugToasts = showDebugToasts;
            return this;
        }

        /**
         * Set semantics apply: enabling a feature that is already present, or disabling one that
         * is absent, has no effect.
         */
        public Builder enableFeature(Feature feature){
            features.add(feature);
            return this;
        }

        public Builder enableFeatures(Collection<Feature> features){
            this.features.addAll(features);
            return this;
        }

        public Builder disableFeature(Feature feature){
            features.remove(feature);
            return this;
        }

        public Builder disableFeatures(Collection<Feature> features){
            this.features.removeAll(features);
            return this;
        }

    }
}
