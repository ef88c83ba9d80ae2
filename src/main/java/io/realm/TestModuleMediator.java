/*
 * Routes schema, object-creation, copy, insert and JSON operations for five model classes to
 * static methods on each class's matching proxy class. Each method compares the requested class
 * against the five in a fixed order and falls through to getMissingProxyClassException when none
 * matches. Several entry points call checkClass or checkClassName first. The copy and insert
 * methods work from an object rather than a class: a RealmObjectProxy instance has its superclass
 * taken as its model class. The one piece of shared state is the model class set, built once in
 * the static block and read-only afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.selvara.rest3.realm.test.Basic;
import com.selvara.rest3.realm.test.ToManyDetail;
import com.selvara.rest3.realm.test.ToManyMaster;
import com.selvara.rest3.realm.test.ToOneDetail;
import com.selvara.rest3.realm.test.ToOneMaster;

import io.realm.annotations.RealmModule;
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
 * Mediator for the test Realm module. Dispatches each operation to the proxy class of the matching model class.
 */
@RealmModule
class TestModuleMediator extends RealmProxyMediator {
    /**
     * The five model classes this mediator handles, built once when the class loads. Every call to
     * getModelClasses returns this same unmodifiable set, so callers cannot add or remove entries.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    static {
        // Initial capacity 5 matches the five classes added below.
        Set<Class<? extends RealmModel>> modelClasses
          = new HashSet<Class<? extends RealmModel>>(5);
        modelClasses.add(ToOneMaster.class);
        modelClasses.add(ToOneDetail.class);
        modelClasses.add(ToManyMaster.class);
        modelClasses.add(ToManyDetail.class);
        modelClasses.add(Basic.class);
        // Wrapping the set makes any add or remove through MODEL_CLASSES throw
        // UnsupportedOperationException. The mutable local set is not kept anywhere else.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, with one entry per model class. Each entry holds the schema
     * description returned by that proxy's static getExpectedObjectSchemaInfo, so the map's keys
     * match MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap
          = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(5);
        infoMap.put(ToOneMaster.class, com_selvara_rest3_realm_test_ToOneMasterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ToOneDetail.class, com_selvara_rest3_realm_test_ToOneDetailRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ToManyMaster.class, com_selvara_rest3_realm_test_ToManyMasterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ToManyDetail.class, com_selvara_rest3_realm_test_ToManyDetailRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Basic.class, com_selvara_rest3_realm_test_BasicRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Validates clazz with checkClass and then delegates to the matching proxy, which builds the
     * column info from schemaInfo. Matching uses equals, so only the exact model class is
     * accepted.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(ToOneMaster.class)) {
            return com_selvara_rest3_realm_test_ToOneMasterRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ToOneDetail.class)) {
            return com_selvara_rest3_realm_test_ToOneDetailRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ToManyMaster.class)) {
            return com_selvara_rest3_realm_test_ToManyMasterRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ToManyDetail.class)) {
            return com_selvara_rest3_realm_test_ToManyDetailRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Basic.class)) {
            return com_selvara_rest3_realm_test_BasicRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached when clazz equals none of the five. A proxy subclass of a model class also lands
        // here, because equals does not accept subclasses.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps a model class to a fixed name string. getClazzImpl below is its inverse, so the two
     * lists must change together: for example Basic.class yields "Basic", and "Basic" yields
     * Basic.class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(ToOneMaster.class)) {
            return "ToOneMaster";
        }
        if (clazz.equals(ToOneDetail.class)) {
            return "ToOneDetail";
        }
        if (clazz.equals(ToManyMaster.class)) {
            return "ToManyMaster";
        }
        if (clazz.equals(ToManyDetail.class)) {
            return "ToManyDetail";
        }
        if (clazz.equals(Basic.class)) {
            return "Basic";
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Calls checkClassName before the comparisons. Each comparison is an exact, case-sensitive
     * equals, so "basic" matches nothing and reaches the exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        if (className.equals("ToOneMaster")) {
            return ToOneMaster.class;
        }
        if (className.equals("ToOneDetail")) {
            return ToOneDetail.class;
        }
        if (className.equals("ToManyMaster")) {
            return ToManyMaster.class;
        }
        if (className.equals("ToManyDetail")) {
            return ToManyDetail.class;
        }
        if (className.equals("Basic")) {
            return Basic.class;
        }
        throw getMissingProxyClassException(className);
    }

    /**
     * Unlike the methods around it, this uses isAssignableFrom rather than equals, so a proxy
     * subclass of a model class also returns true. There is no checkClass call, and a class
     * related to none of the five returns false instead of throwing. Each of the five returns
     * true.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {

        if (ToOneMaster.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (ToOneDetail.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (ToManyMaster.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (ToManyDetail.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (Basic.class.isAssignableFrom(clazz)) {
            return true;
        }

        return false;
    }

    /**
     * Loads the realm, row, column info, default-value flag and excluded fields into the context
     * object from BaseRealm.objectContext before calling the proxy's no-argument constructor.
     * Those values are not passed to the constructor.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The cast throws ClassCastException when baseRealm is not a BaseRealm. Because set
            // runs before checkClass, a class that fails the check still passes through the
            // finally block.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(ToOneMaster.class)) {
                return clazz.cast(new com_selvara_rest3_realm_test_ToOneMasterRealmProxy());
            }
            if (clazz.equals(ToOneDetail.class)) {
                return clazz.cast(new com_selvara_rest3_realm_test_ToOneDetailRealmProxy());
            }
            if (clazz.equals(ToManyMaster.class)) {
                return clazz.cast(new com_selvara_rest3_realm_test_ToManyMasterRealmProxy());
            }
            if (clazz.equals(ToManyDetail.class)) {
                return clazz.cast(new com_selvara_rest3_realm_test_ToManyDetailRealmProxy());
            }
            if (clazz.equals(Basic.class)) {
                return clazz.cast(new com_selvara_rest3_realm_test_BasicRealmProxy());
            }
            // Thrown inside the try, so the context is cleared before the exception leaves the
            // method.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Runs whether construction returns or throws, so values stored for this call do not
            // stay in the context for the next one.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set from the static block and does not copy it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * The object's runtime class decides the target proxy. The update flag, cache and import flags
     * are passed through unchanged, and the proxy's result is cast to E with an unchecked cast.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Example: an object of com_selvara_rest3_realm_test_BasicRealmProxy is a
        // RealmObjectProxy, so its superclass is used and is compared against Basic.class. A plain
        // Basic instance is not a proxy and is matched by its own class.
        Class<?> clazz = (obj instanceof RealmObjectProxy)
                ? obj.getClass().getSuperclass()
                : obj.getClass();

        if (clazz.equals(ToOneMaster.class)) {
            // The column info comes from the realm's schema for ToOneMaster and is cast to that
            // proxy's nested ToOneMasterColumnInfo type. The cast fails if the schema returns any
            // other ColumnInfo subclass.
            return (E) clazz.cast(com_selvara_rest3_realm_test_ToOneMasterRealmProxy.copyOrUpdate(realm, (com_selvara_rest3_realm_test_ToOneMasterRealmProxy.ToOneMasterColumnInfo) realm.getSchema().getColumnInfo(ToOneMaster.class), (ToOneMaster) obj, update, cache, flags));
        }
        if (clazz.equals(ToOneDetail.class)) {
            return (E) clazz.cast(com_selvara_rest3_realm_test_ToOneDetailRealmProxy.copyOrUpdate(realm, (com_selvara_rest3_realm_test_ToOneDetailRealmProxy.ToOneDetailColumnInfo) realm.getSchema().getColumnInfo(ToOneDetail.class), (ToOneDetail) obj, update, cache, flags));
        }
        if (clazz.equals(ToManyMaster.class)) {
            return (E) clazz.cast(com_selvara_rest3_realm_test_ToManyMasterRealmProxy.copyOrUpdate(realm, (com_selvara_rest3_realm_test_ToManyMasterRealmProxy.ToManyMasterColumnInfo) realm.getSchema().getColumnInfo(ToManyMaster.class), (ToManyMaster) obj, update, cache, flags));
        }
        if (clazz.equals(ToManyDetail.class)) {
            return (E) clazz.cast(com_selvara_rest3_realm_test_ToManyDetailRealmProxy.copyOrUpdate(realm, (com_selvara_rest3_realm_test_ToManyDetailRealmProxy.ToManyDetailColumnInfo) realm.getSchema().getColumnInfo(ToManyDetail.class), (ToManyDetail) obj, update, cache, flags));
        }
        if (clazz.equals(Basic.class)) {
            return (E) clazz.cast(com_selvara_rest3_realm_test_BasicRealmProxy.copyOrUpdate(realm, (com_selvara_rest3_realm_test_BasicRealmProxy.BasicColumnInfo) realm.getSchema().getColumnInfo(Basic.class), (Basic) obj, update, cache, flags));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Resolves the model class the same way as copyOrUpdate and returns the proxy's long result
     * unchanged. The caller's cache map is passed straight through.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Class<?> clazz = (object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass();

        if (clazz.equals(ToOneMaster.class)) {
            return com_selvara_rest3_realm_test_ToOneMasterRealmProxy.insert(realm, (ToOneMaster) object, cache);
        } else if (clazz.equals(ToOneDetail.class)) {
            return com_selvara_rest3_realm_test_ToOneDetailRealmProxy.insert(realm, (ToOneDetail) object, cache);
        } else if (clazz.equals(ToManyMaster.class)) {
            return com_selvara_rest3_realm_test_ToManyMasterRealmProxy.insert(realm, (ToManyMaster) object, cache);
        } else if (clazz.equals(ToManyDetail.class)) {
            return com_selvara_rest3_realm_test_ToManyDetailRealmProxy.insert(realm, (ToManyDetail) object, cache);
        } else if (clazz.equals(Basic.class)) {
            return com_selvara_rest3_realm_test_BasicRealmProxy.insert(realm, (Basic) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * An empty collection does nothing: the iterator has no first element, so no proxy is called
     * and nothing is thrown. Otherwise the first object is inserted on its own, then the same
     * iterator is handed on.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // A single cache map serves both the first insert and the iterator insert. Its initial
        // capacity is the collection size; for three objects that is 3.
        HashMap<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // The first object's class selects the proxy used for the remaining objects.
            object = iterator.next();
            Class<?> clazz = (object instanceof RealmObjectProxy)
                    ? object.getClass().getSuperclass()
                    : object.getClass();
            if (clazz.equals(ToOneMaster.class)) {
                com_selvara_rest3_realm_test_ToOneMasterRealmProxy.insert(realm, (ToOneMaster) object, cache);
            } else if (clazz.equals(ToOneDetail.class)) {
                com_selvara_rest3_realm_test_ToOneDetailRealmProxy.insert(realm, (ToOneDetail) object, cache);
            } else if (clazz.equals(ToManyMaster.class)) {
                com_selvara_rest3_realm_test_ToManyMasterRealmProxy.insert(realm, (ToManyMaster) object, cache);
            } else if (clazz.equals(ToManyDetail.class)) {
                com_selvara_rest3_realm_test_ToManyDetailRealmProxy.insert(realm, (ToManyDetail) object, cache);
            } else if (clazz.equals(Basic.class)) {
                com_selvara_rest3_realm_test_BasicRealmProxy.insert(realm, (Basic) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first object, so the proxy's iterator
            // overload starts at the second one. For a collection of three objects, one goes
            // through the single-object call and two through this one.
            if (iterator.hasNext()) {
                if (clazz.equals(ToOneMaster.class)) {
                    com_selvara_rest3_realm_test_ToOneMasterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ToOneDetail.class)) {
                    com_selvara_rest3_realm_test_ToOneDetailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ToManyMaster.class)) {
                    com_selvara_rest3_realm_test_ToManyMasterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ToManyDetail.class)) {
                    com_selvara_rest3_realm_test_ToManyDetailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Basic.class)) {
                    com_selvara_rest3_realm_test_BasicRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same class resolution and dispatch as insert, but calls each proxy's insertOrUpdate, and
     * returns that proxy's long result.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Class<?> clazz = (object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass();

        if (clazz.equals(ToOneMaster.class)) {
            return com_selvara_rest3_realm_test_ToOneMasterRealmProxy.insertOrUpdate(realm, (ToOneMaster) object, cache);
        } else if (clazz.equals(ToOneDetail.class)) {
            return com_selvara_rest3_realm_test_ToOneDetailRealmProxy.insertOrUpdate(realm, (ToOneDetail) object, cache);
        } else if (clazz.equals(ToManyMaster.class)) {
            return com_selvara_rest3_realm_test_ToManyMasterRealmProxy.insertOrUpdate(realm, (ToManyMaster) object, cache);
        } else if (clazz.equals(ToManyDetail.class)) {
            return com_selvara_rest3_realm_test_ToManyDetailRealmProxy.insertOrUpdate(realm, (ToManyDetail) object, cache);
        } else if (clazz.equals(Basic.class)) {
            return com_selvara_rest3_realm_test_BasicRealmProxy.insertOrUpdate(realm, (Basic) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Follows the same order as the collection insert: an empty collection is a no-op, the first
     * object goes through the single-object call, and the rest go through the iterator overload.
     * The shared cache is sized to the collection.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        HashMap<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // The first object's class selects the proxy used for the remaining objects.
            object = iterator.next();
            Class<?> clazz = (object instanceof RealmObjectProxy)
                    ? object.getClass().getSuperclass()
                    : object.getClass();
            if (clazz.equals(ToOneMaster.class)) {
                com_selvara_rest3_realm_test_ToOneMasterRealmProxy.insertOrUpdate(realm, (ToOneMaster) object, cache);
            } else if (clazz.equals(ToOneDetail.class)) {
                com_selvara_rest3_realm_test_ToOneDetailRealmProxy.insertOrUpdate(realm, (ToOneDetail) object, cache);
            } else if (clazz.equals(ToManyMaster.class)) {
                com_selvara_rest3_realm_test_ToManyMasterRealmProxy.insertOrUpdate(realm, (ToManyMaster) object, cache);
            } else if (clazz.equals(ToManyDetail.class)) {
                com_selvara_rest3_realm_test_ToManyDetailRealmProxy.insertOrUpdate(realm, (ToManyDetail) object, cache);
            } else if (clazz.equals(Basic.class)) {
                com_selvara_rest3_realm_test_BasicRealmProxy.insertOrUpdate(realm, (Basic) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only runs when objects remain after the first. For a single-element collection the
            // iterator overload is never called.
            if (iterator.hasNext()) {
                if (clazz.equals(ToOneMaster.class)) {
                    com_selvara_rest3_realm_test_ToOneMasterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ToOneDetail.class)) {
                    com_selvara_rest3_realm_test_ToOneDetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ToManyMaster.class)) {
                    com_selvara_rest3_realm_test_ToManyMasterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ToManyDetail.class)) {
                    com_selvara_rest3_realm_test_ToManyDetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Basic.class)) {
                    com_selvara_rest3_realm_test_BasicRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Validates clazz with checkClass, then passes the realm, json and update flag to the matching
     * proxy. A JSONException from the proxy propagates to the caller, and clazz.cast types the
     * result.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(ToOneMaster.class)) {
            return clazz.cast(com_selvara_rest3_realm_test_ToOneMasterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(ToOneDetail.class)) {
            return clazz.cast(com_selvara_rest3_realm_test_ToOneDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(ToManyMaster.class)) {
            return clazz.cast(com_selvara_rest3_realm_test_ToManyMasterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(ToManyDetail.class)) {
            return clazz.cast(com_selvara_rest3_realm_test_ToManyDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(Basic.class)) {
            return clazz.cast(com_selvara_rest3_realm_test_BasicRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Streaming counterpart of the JSONObject method. There is no update flag, and an IOException
     * raised while the proxy reads from reader propagates unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(ToOneMaster.class)) {
            return clazz.cast(com_selvara_rest3_realm_test_ToOneMasterRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(ToOneDetail.class)) {
            return clazz.cast(com_selvara_rest3_realm_test_ToOneDetailRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(ToManyMaster.class)) {
            return clazz.cast(com_selvara_rest3_realm_test_ToManyMasterRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(ToManyDetail.class)) {
            return clazz.cast(com_selvara_rest3_realm_test_ToManyDetailRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(Basic.class)) {
            return clazz.cast(com_selvara_rest3_realm_test_BasicRealmProxy.createUsingJsonStream(realm, reader));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Always takes the superclass, with no RealmObjectProxy check, so realmObject is expected to
     * be a proxy whose superclass is the model class. Each proxy call starts at depth 0 and passes
     * maxDepth and the cache through.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Class<?> clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(ToOneMaster.class)) {
            return (E) clazz.cast(com_selvara_rest3_realm_test_ToOneMasterRealmProxy.createDetachedCopy((ToOneMaster) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(ToOneDetail.class)) {
            return (E) clazz.cast(com_selvara_rest3_realm_test_ToOneDetailRealmProxy.createDetachedCopy((ToOneDetail) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(ToManyMaster.class)) {
            return (E) clazz.cast(com_selvara_rest3_realm_test_ToManyMasterRealmProxy.createDetachedCopy((ToManyMaster) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(ToManyDetail.class)) {
            return (E) clazz.cast(com_selvara_rest3_realm_test_ToManyDetailRealmProxy.createDetachedCopy((ToManyDetail) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(Basic.class)) {
            return (E) clazz.cast(com_selvara_rest3_realm_test_BasicRealmProxy.createDetachedCopy((Basic) realmObject, 0, maxDepth, cache));
        }
        // Reached when the superclass of realmObject is none of the five model classes.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Each of the five model classes reports false. Matching uses equals with no checkClass call,
     * so any other class, including a proxy subclass, throws.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(ToOneMaster.class)) {
            return false;
        }
        if (clazz.equals(ToOneDetail.class)) {
            return false;
        }
        if (clazz.equals(ToManyMaster.class)) {
            return false;
        }
        if (clazz.equals(ToManyDetail.class)) {
            return false;
        }
        if (clazz.equals(Basic.class)) {
            return false;
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Because no model class here is embedded, every known class throws a not-embedded exception
     * naming its fully qualified class. Only a class outside the five reaches the missing-proxy
     * exception.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject,  E realmObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // As in createDetachedCopy, the superclass of realmObject is used with no RealmObjectProxy
        // check.
        Class<?> clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(ToOneMaster.class)) {
            throw getNotEmbeddedClassException("com.selvara.rest3.realm.test.ToOneMaster");
        } else if (clazz.equals(ToOneDetail.class)) {
            throw getNotEmbeddedClassException("com.selvara.rest3.realm.test.ToOneDetail");
        } else if (clazz.equals(ToManyMaster.class)) {
            throw getNotEmbeddedClassException("com.selvara.rest3.realm.test.ToManyMaster");
        } else if (clazz.equals(ToManyDetail.class)) {
            throw getNotEmbeddedClassException("com.selvara.rest3.realm.test.ToManyDetail");
        } else if (clazz.equals(Basic.class)) {
            throw getNotEmbeddedClassException("com.selvara.rest3.realm.test.Basic");
        } else {
           throw getMissingProxyClassException(clazz);
        }
    }


    /**
     * Returns the constant true and checks no condition.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
