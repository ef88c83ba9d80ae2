/*
 * Maps eight model classes (User, Usage, StationUpdate, Station, Route, GasShortage, GasPrice,
 * ExchangeRate) to their matching RealmProxy classes, and forwards each Realm operation on them to
 * static methods of that proxy: schema lookup, column info, object creation, copying, inserts,
 * JSON import and detached copies. Each dispatching method first resolves its argument to one of
 * the eight model classes. A proxy instance resolves to its superclass, and a plain instance to
 * its own class. The method then walks an if/else chain of equals checks and throws the base
 * class's missing-proxy exception when no branch matches. The only state this class holds is the
 * fixed MODEL_CLASSES set; the insert and copy paths pass a cache map through to the proxy calls
 * so that all proxy calls in one operation share it. Adding or renaming a model means editing
 * every chain, the set, the schema map and both name mappings together.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The set, the schema map, the two name mappings and every dispatch chain below name the same
 * eight classes. Nothing is cached beyond the static set, so every lookup is recomputed from these
 * chains on each call.
 */
@io.realm.annotations.RealmModule
class PetrolServiceModuleMediator extends RealmProxyMediator {

    /**
     * The fixed set of model classes this mediator serves. The static initializer below fills it
     * once, and getModelClasses returns this same instance on every call.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Built in a mutable HashSet first, so the set has no iteration order to rely on.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(com.selvara.petrol.service.models.User.class);
        modelClasses.add(com.selvara.petrol.service.models.Usage.class);
        modelClasses.add(com.selvara.petrol.service.models.StationUpdate.class);
        modelClasses.add(com.selvara.petrol.service.models.Station.class);
        modelClasses.add(com.selvara.petrol.service.models.Route.class);
        modelClasses.add(com.selvara.petrol.service.models.GasShortage.class);
        modelClasses.add(com.selvara.petrol.service.models.GasPrice.class);
        modelClasses.add(com.selvara.petrol.service.models.ExchangeRate.class);
        // Only the unmodifiable view is stored, and add or remove on it throws
        // UnsupportedOperationException. The mutable HashSet goes out of scope with the static
        // block, so no other reference can change the contents afterwards.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on every call instead of caching one, so a caller that modifies the
     * returned map does not affect later calls. Each entry pairs a model class with the object
     * schema its proxy reports as expected, and the keys are the same eight classes as
     * MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for the eight entries added below.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(8);
        // Each value comes from the proxy's static getExpectedObjectSchemaInfo. The key is the
        // model class, not the proxy class, matching how the other methods resolve classes.
        infoMap.put(com.selvara.petrol.service.models.User.class, io.realm.com_selvara_petrol_service_models_UserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.petrol.service.models.Usage.class, io.realm.com_selvara_petrol_service_models_UsageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.petrol.service.models.StationUpdate.class, io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.petrol.service.models.Station.class, io.realm.com_selvara_petrol_service_models_StationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.petrol.service.models.Route.class, io.realm.com_selvara_petrol_service_models_RouteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.petrol.service.models.GasShortage.class, io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.petrol.service.models.GasPrice.class, io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.petrol.service.models.ExchangeRate.class, io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy.getExpectedObjectSchemaInfo());
        // The returned map has exactly one entry per model, because each put uses a distinct class
        // key.
        return infoMap;
    }

    /**
     * Validates the class, then hands the schema info to the matching proxy's static
     * createColumnInfo and returns what that call builds. The proxies' copyOrUpdate path later
     * reads column info back from the realm schema, cast to each proxy's own column-info type.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Validation from the base class runs before any branch is tested, so an invalid argument
        // is rejected before dispatch.
        checkClass(clazz);

        if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
            return io.realm.com_selvara_petrol_service_models_UserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
            return io.realm.com_selvara_petrol_service_models_UsageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
            return io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
            return io.realm.com_selvara_petrol_service_models_StationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
            return io.realm.com_selvara_petrol_service_models_RouteRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
            return io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
            return io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
            return io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // An unmatched class ends in an exception rather than a null result.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the bare schema name for each model; for example, the User class maps to the string
     * User. These eight strings must stay the exact inverse of getClazzImpl below, or a name
     * looked up in one direction will not come back in the other.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The argument is validated before the chain, as in createColumnInfo.
        checkClass(clazz);

        if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
            return "User";
        } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
            return "Usage";
        } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
            return "StationUpdate";
        } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
            return "Station";
        } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
            return "Route";
        } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
            return "GasShortage";
        } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
            return "GasPrice";
        } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
            return "ExchangeRate";
        } else {
            // Reached only by a class that passes checkClass but matches none of the eight.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Performs the reverse of getSimpleClassNameImpl. checkClassName runs first, and the name is
     * then compared with String.equals, which is case-sensitive. For example, Station resolves to
     * its model class, while station falls through to the missing-proxy exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        // Each comparison calls equals on className, so the name must be non-null by the time this
        // line runs.
        if (className.equals("User")) {
            return com.selvara.petrol.service.models.User.class;
        } else if (className.equals("Usage")) {
            return com.selvara.petrol.service.models.Usage.class;
        } else if (className.equals("StationUpdate")) {
            return com.selvara.petrol.service.models.StationUpdate.class;
        } else if (className.equals("Station")) {
            return com.selvara.petrol.service.models.Station.class;
        } else if (className.equals("Route")) {
            return com.selvara.petrol.service.models.Route.class;
        } else if (className.equals("GasShortage")) {
            return com.selvara.petrol.service.models.GasShortage.class;
        } else if (className.equals("GasPrice")) {
            return com.selvara.petrol.service.models.GasPrice.class;
        } else if (className.equals("ExchangeRate")) {
            return com.selvara.petrol.service.models.ExchangeRate.class;
        } else {
            // The String overload is used here because no Class was resolved.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Returns true for each of the eight models and false for anything else, with no checkClass
     * call and no exception. isAssignableFrom is used instead of equals, so a subclass of a model
     * passes too. For example, the class of a managed Route proxy yields true because Route is its
     * superclass, while an unrelated RealmModel class yields false.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        return com.selvara.petrol.service.models.User.class.isAssignableFrom(clazz) || com.selvara.petrol.service.models.Usage.class.isAssignableFrom(clazz) || com.selvara.petrol.service.models.StationUpdate.class.isAssignableFrom(clazz) || com.selvara.petrol.service.models.Station.class.isAssignableFrom(clazz) || com.selvara.petrol.service.models.Route.class.isAssignableFrom(clazz) || com.selvara.petrol.service.models.GasShortage.class.isAssignableFrom(clazz) || com.selvara.petrol.service.models.GasPrice.class.isAssignableFrom(clazz) || com.selvara.petrol.service.models.ExchangeRate.class.isAssignableFrom(clazz);
    }

    /**
     * Creates the proxy object for a row. The realm, row, column info, default-value flag and
     * excluded fields are stored in the object context before the proxy constructor runs, and are
     * removed once this call returns or throws.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched once and used in both the try and the finally block, so the context that was
        // filled is the same one that gets cleared.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Filled before checkClass, so the store happens even when the class is then rejected.
            // The cast of baseRealm to BaseRealm happens here as well, and the finally block still
            // runs if it throws.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Validation happens inside the try so that a rejected class still reaches the finally
            // block.
            checkClass(clazz);

            if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
                // Branches are chosen by exact equals, and clazz.cast returns the new proxy typed
                // as E for the caller.
                return clazz.cast(new io.realm.com_selvara_petrol_service_models_UserRealmProxy());
            } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
                return clazz.cast(new io.realm.com_selvara_petrol_service_models_UsageRealmProxy());
            } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
                return clazz.cast(new io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy());
            } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
                return clazz.cast(new io.realm.com_selvara_petrol_service_models_StationRealmProxy());
            } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
                return clazz.cast(new io.realm.com_selvara_petrol_service_models_RouteRealmProxy());
            } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
                return clazz.cast(new io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy());
            } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
                return clazz.cast(new io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy());
            } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
                return clazz.cast(new io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy());
            } else {
                // An unknown class throws here, and the finally block below still clears the
                // context.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path, including the missing-proxy exception and any exception
            // from a proxy constructor. Without this call, the next object created on the same
            // context could see this call's realm, row or column info.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set, so callers get the same instance every time and cannot
     * change it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm through the proxy's copyOrUpdate, passing update, the caller's
     * cache map and the import flags through unchanged. The proxy also receives the column info
     * that the realm's schema holds for that class, cast to the proxy's own column-info type.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Resolves the model class. A RealmObjectProxy instance is a subclass of its model, so its
        // superclass is taken, while a plain model instance uses its own class. For example, a
        // managed Station is an instance of the Station proxy, whose superclass Station selects
        // the Station branch below.
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
            ? (Class<E>) obj.getClass().getSuperclass()
            : (Class<E>) obj.getClass();

        // No checkClass call precedes this chain, so only the final else reports an unrecognised
        // class.
        if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
            // Column info is looked up from the schema of the realm passed in on each call rather
            // than stored here, so it always belongs to that realm.
            com.selvara.petrol.service.models.User realmObject = io.realm.com_selvara_petrol_service_models_UserRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.User.class), (com.selvara.petrol.service.models.User) obj, update, cache, flags);
            // The proxy returns the model type, and clazz.cast re-types it as E.
            return clazz.cast(realmObject);
        } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
            com.selvara.petrol.service.models.Usage realmObject = io.realm.com_selvara_petrol_service_models_UsageRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_UsageRealmProxy.UsageColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.Usage.class), (com.selvara.petrol.service.models.Usage) obj, update, cache, flags);
            return clazz.cast(realmObject);
        } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
            com.selvara.petrol.service.models.StationUpdate realmObject = io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_StationUpdateRealmProxy.StationUpdateColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.StationUpdate.class), (com.selvara.petrol.service.models.StationUpdate) obj, update, cache, flags);
            return clazz.cast(realmObject);
        } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
            com.selvara.petrol.service.models.Station realmObject = io.realm.com_selvara_petrol_service_models_StationRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_StationRealmProxy.StationColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.Station.class), (com.selvara.petrol.service.models.Station) obj, update, cache, flags);
            return clazz.cast(realmObject);
        } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
            com.selvara.petrol.service.models.Route realmObject = io.realm.com_selvara_petrol_service_models_RouteRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_RouteRealmProxy.RouteColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.Route.class), (com.selvara.petrol.service.models.Route) obj, update, cache, flags);
            return clazz.cast(realmObject);
        } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
            com.selvara.petrol.service.models.GasShortage realmObject = io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_GasShortageRealmProxy.GasShortageColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.GasShortage.class), (com.selvara.petrol.service.models.GasShortage) obj, update, cache, flags);
            return clazz.cast(realmObject);
        } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
            com.selvara.petrol.service.models.GasPrice realmObject = io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_GasPriceRealmProxy.GasPriceColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.GasPrice.class), (com.selvara.petrol.service.models.GasPrice) obj, update, cache, flags);
            return clazz.cast(realmObject);
        } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
            com.selvara.petrol.service.models.ExchangeRate realmObject = io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_ExchangeRateRealmProxy.ExchangeRateColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.ExchangeRate.class), (com.selvara.petrol.service.models.ExchangeRate) obj, update, cache, flags);
            return clazz.cast(realmObject);
        } else {
            // Reached by any class outside the eight, including one resolved from a proxy whose
            // superclass is not a listed model.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Adds one object through the proxy's insert and returns the long that call produces. The
     * cache map belongs to the caller and is passed straight through, so a caller inserting
     * several objects can share one map across calls.
     */
    @Override
    @SuppressWarnings("unchecked")
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Uses the same class resolution as copyOrUpdate: proxy instances map to their superclass,
        // and plain instances to their own class.
        Class<? extends RealmModel> clazz = (object instanceof RealmObjectProxy)
            ? (Class<? extends RealmModel>) object.getClass().getSuperclass()
            : object.getClass();

        // Each branch casts the object to the model type before the call, so the cast matches the
        // class just tested.
        if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
            return io.realm.com_selvara_petrol_service_models_UserRealmProxy.insert(realm, (com.selvara.petrol.service.models.User) object, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
            return io.realm.com_selvara_petrol_service_models_UsageRealmProxy.insert(realm, (com.selvara.petrol.service.models.Usage) object, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
            return io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy.insert(realm, (com.selvara.petrol.service.models.StationUpdate) object, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
            return io.realm.com_selvara_petrol_service_models_StationRealmProxy.insert(realm, (com.selvara.petrol.service.models.Station) object, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
            return io.realm.com_selvara_petrol_service_models_RouteRealmProxy.insert(realm, (com.selvara.petrol.service.models.Route) object, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
            return io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.insert(realm, (com.selvara.petrol.service.models.GasShortage) object, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
            return io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.insert(realm, (com.selvara.petrol.service.models.GasPrice) object, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
            return io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy.insert(realm, (com.selvara.petrol.service.models.ExchangeRate) object, cache);
        } else {
            // Reached only for a class outside the eight; no insert has happened at that point.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert. Dispatch is decided once, from the class of the first element, and every
     * remaining element goes to that same class's proxy through the shared iterator. An empty
     * collection does nothing, while a null collection fails at iterator().
     */
    @Override
    @SuppressWarnings("unchecked")
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache for the whole batch, sized from the collection; both proxy calls below receive
        // this same map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Guards the empty case: with no first element there is no class to dispatch on, so the
        // method returns without touching the realm.
        if (iterator.hasNext()) {
            //  access the first element to figure out the statement
            object = iterator.next();
            // Resolved only for this first element; later elements are not inspected here.
            Class<? extends RealmModel> clazz = (object instanceof RealmObjectProxy)
                ? (Class<? extends RealmModel>) object.getClass().getSuperclass()
                : object.getClass();

            // The first element goes through the single-object insert, so an unknown class throws
            // before the iterator is handed to any proxy.
            if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
                io.realm.com_selvara_petrol_service_models_UserRealmProxy.insert(realm, (com.selvara.petrol.service.models.User) object, cache);
            } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
                io.realm.com_selvara_petrol_service_models_UsageRealmProxy.insert(realm, (com.selvara.petrol.service.models.Usage) object, cache);
            } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
                io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy.insert(realm, (com.selvara.petrol.service.models.StationUpdate) object, cache);
            } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
                io.realm.com_selvara_petrol_service_models_StationRealmProxy.insert(realm, (com.selvara.petrol.service.models.Station) object, cache);
            } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
                io.realm.com_selvara_petrol_service_models_RouteRealmProxy.insert(realm, (com.selvara.petrol.service.models.Route) object, cache);
            } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
                io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.insert(realm, (com.selvara.petrol.service.models.GasShortage) object, cache);
            } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
                io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.insert(realm, (com.selvara.petrol.service.models.GasPrice) object, cache);
            } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
                io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy.insert(realm, (com.selvara.petrol.service.models.ExchangeRate) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }

            // The iterator has already moved past the first element, so the proxy's iterator
            // overload sees only the rest. For example, with three Usage objects the first is
            // inserted above, and the Usage proxy then receives an iterator holding the other two.
            // With a single object this block is skipped.
            if (iterator.hasNext()) {
                if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
                    io.realm.com_selvara_petrol_service_models_UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
                    io.realm.com_selvara_petrol_service_models_UsageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
                    io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
                    io.realm.com_selvara_petrol_service_models_StationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
                    io.realm.com_selvara_petrol_service_models_RouteRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
                    io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
                    io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
                    io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same as the single-object insert, but forwards to the proxy's insertOrUpdate with the
     * caller's cache and returns the long from that call.
     */
    @Override
    @SuppressWarnings("unchecked")
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // A proxy instance resolves to its superclass and a plain instance to its own class, as in
        // insert.
        Class<? extends RealmModel> clazz = (obj instanceof RealmObjectProxy)
            ? (Class<? extends RealmModel>) obj.getClass().getSuperclass()
            : obj.getClass();

        if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
            return io.realm.com_selvara_petrol_service_models_UserRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.User) obj, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
            return io.realm.com_selvara_petrol_service_models_UsageRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.Usage) obj, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
            return io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.StationUpdate) obj, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
            return io.realm.com_selvara_petrol_service_models_StationRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.Station) obj, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
            return io.realm.com_selvara_petrol_service_models_RouteRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.Route) obj, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
            return io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.GasShortage) obj, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
            return io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.GasPrice) obj, cache);
        } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
            return io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.ExchangeRate) obj, cache);
        } else {
            // An unknown class throws before any write is attempted.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk form of insertOrUpdate with the same structure as the bulk insert. It builds a fresh
     * cache, chooses the class from the first element, handles that element on its own and passes
     * the rest to the same proxy as the advanced iterator.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache lives only for this call, so two separate bulk calls never share entries.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection leaves this block untouched and the method returns without any proxy
        // call.
        if (iterator.hasNext()) {
            //  access the first element to figure out the statement
            object = iterator.next();
            Class<? extends RealmModel> clazz = (object instanceof RealmObjectProxy)
                ? (Class<? extends RealmModel>) object.getClass().getSuperclass()
                : object.getClass();

            // The single-object call also rejects an unknown class before the iterator-based call
            // below is reached.
            if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
                io.realm.com_selvara_petrol_service_models_UserRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.User) object, cache);
            }  else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
                io.realm.com_selvara_petrol_service_models_UsageRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.Usage) object, cache);
            }  else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
                io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.StationUpdate) object, cache);
            }  else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
                io.realm.com_selvara_petrol_service_models_StationRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.Station) object, cache);
            }  else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
                io.realm.com_selvara_petrol_service_models_RouteRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.Route) object, cache);
            }  else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
                io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.GasShortage) object, cache);
            }  else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
                io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.GasPrice) object, cache);
            }  else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
                io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy.insertOrUpdate(realm, (com.selvara.petrol.service.models.ExchangeRate) object, cache);
            }  else {
                throw getMissingProxyClassException(clazz);
            }

            // Skipped when the collection held one object. Otherwise the remaining elements go to
            // the proxy in a single call; for example, with five Station objects the Station proxy
            // receives an iterator over the last four.
            if (iterator.hasNext()) {
                if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
                    io.realm.com_selvara_petrol_service_models_UserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
                    io.realm.com_selvara_petrol_service_models_UsageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
                    io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
                    io.realm.com_selvara_petrol_service_models_StationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
                    io.realm.com_selvara_petrol_service_models_RouteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
                    io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
                    io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
                    io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object from an already parsed JSONObject by delegating to the proxy.
     * The update flag is passed through unchanged, and any JSONException thrown by the proxy
     * reaches the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class is validated before the proxy sees the JSON.
        checkClass(clazz);

        if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
            // The proxy result is re-typed as E by clazz.cast.
            return clazz.cast(io.realm.com_selvara_petrol_service_models_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_UsageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_StationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_RouteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached only for a class that passed checkClass yet is not one of the eight.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Streaming variant that reads from an Android JsonReader. The reader is handed to the proxy,
     * which reads from it, and any IOException from that reading propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Validation runs before any token is read, so a rejected class leaves the reader
        // untouched.
        checkClass(clazz);

        if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_UsageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_StationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_RouteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of a managed object through the proxy's createDetachedCopy, passing
     * maxDepth and the caller's cache. Each proxy call starts at depth 0, the level of the
     * top-level object.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Always takes the superclass, with no RealmObjectProxy check, so the argument is expected
        // to be a proxy instance whose superclass is one of the model classes.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
            // The cast to the model type matches the branch tested, and clazz.cast re-types the
            // copy as E.
            return clazz.cast(io.realm.com_selvara_petrol_service_models_UserRealmProxy.createDetachedCopy((com.selvara.petrol.service.models.User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_UsageRealmProxy.createDetachedCopy((com.selvara.petrol.service.models.Usage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy.createDetachedCopy((com.selvara.petrol.service.models.StationUpdate) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_StationRealmProxy.createDetachedCopy((com.selvara.petrol.service.models.Station) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_RouteRealmProxy.createDetachedCopy((com.selvara.petrol.service.models.Route) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.createDetachedCopy((com.selvara.petrol.service.models.GasShortage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.createDetachedCopy((com.selvara.petrol.service.models.GasPrice) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
            return clazz.cast(io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy.createDetachedCopy((com.selvara.petrol.service.models.ExchangeRate) realmObject, 0, maxDepth, cache));
        } else {
            // Unmatched classes end here; no copy has been started at that point.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports each of the eight models as not embedded. A class outside them throws instead of
     * returning false, and no checkClass call precedes the chain.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
            return false;
        } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
            return false;
        } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
            return false;
        } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
            return false;
        } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
            return false;
        } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
            return false;
        } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
            return false;
        } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
            return false;
        } else {
            // An unknown class raises the missing-proxy exception rather than returning false.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Every branch throws, so no path returns normally. Each of the eight models fails with the
     * not-embedded exception naming that model's fully qualified class, consistent with isEmbedded
     * answering false for all of them, and any other class gets the missing-proxy exception.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The class is taken from managedObject, not unmanagedObject, and always as the
        // superclass, so dispatch follows the managed proxy's model class.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();
        if (clazz.equals(com.selvara.petrol.service.models.User.class)) {
            // The fully qualified name is passed as text, so renaming or moving a model class
            // means updating this string as well.
            throw getNotEmbeddedClassException("com.selvara.petrol.service.models.User");
        } else if (clazz.equals(com.selvara.petrol.service.models.Usage.class)) {
            throw getNotEmbeddedClassException("com.selvara.petrol.service.models.Usage");
        } else if (clazz.equals(com.selvara.petrol.service.models.StationUpdate.class)) {
            throw getNotEmbeddedClassException("com.selvara.petrol.service.models.StationUpdate");
        } else if (clazz.equals(com.selvara.petrol.service.models.Station.class)) {
            throw getNotEmbeddedClassException("com.selvara.petrol.service.models.Station");
        } else if (clazz.equals(com.selvara.petrol.service.models.Route.class)) {
            throw getNotEmbeddedClassException("com.selvara.petrol.service.models.Route");
        } else if (clazz.equals(com.selvara.petrol.service.models.GasShortage.class)) {
            throw getNotEmbeddedClassException("com.selvara.petrol.service.models.GasShortage");
        } else if (clazz.equals(com.selvara.petrol.service.models.GasPrice.class)) {
            throw getNotEmbeddedClassException("com.selvara.petrol.service.models.GasPrice");
        } else if (clazz.equals(com.selvara.petrol.service.models.ExchangeRate.class)) {
            throw getNotEmbeddedClassException("com.selvara.petrol.service.models.ExchangeRate");
        } else {
            // Reached by classes outside the eight, which fail as unknown rather than as not
            // embedded.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true regardless of any model or realm state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
