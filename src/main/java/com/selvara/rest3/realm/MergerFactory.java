/*
 * Writes parsed entities into Realm and answers where they are stored. process opens its own Realm
 * instance, runs the recursive merge for each top-level entity inside one transaction, and builds
 * the URIs through UriUtils while the instance is still open. Lookup, reflection and value
 * conversion all go through UriUtils, and merge calls itself for each related entity.
 */
package com.selvara.rest3.realm;

import android.net.Uri;

import com.selvara.rest3.Entity;
import com.selvara.rest3.Stack;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The last layer of a REST3 stack: merges the entities, in one transaction, into the Realm of the
 * configuration, and gives the URIs of the top-level objects. An entity updates the object that
 * its keys find (or a new one); its fields are set, its relations replaced by the merged related
 * entities (an empty relation is cleared), and what it does not name is left as it was. A to-many
 * relation holds its objects: those that it no longer lists are deleted, so none remains.
 */
public class MergerFactory implements Stack.Layer<List<Entity>, List<Uri>> {
    private final RealmConfiguration configuration;

    public MergerFactory(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public List<Uri> process(final List<Entity> entities) {
        // A fresh instance for each call, closed in finally. The URIs are built before the close
        // because managed objects cannot be read after it.
        Realm realm = Realm.getInstance(configuration);
        try {
            final List<RealmModel> merged = new ArrayList<>();
            // executeTransaction commits when execute returns and cancels the transaction when it
            // throws, so one failing entity leaves none of the batch stored.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (Entity entity : entities) {
                        merged.add(merge(realm, entity));
                    }
                }
            });
            // This runs after the commit. If a top-level class has no primary key, makeUri throws
            // here while the merged data stays stored.
            return UriUtils.makeUris(realm, merged);
        } finally {
            realm.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static RealmModel merge(Realm realm, Entity entity) {
        // The entity name must be the simple name of a model class in this configuration's schema.
        Class<? extends RealmModel> cls = UriUtils.modelClass(realm, entity.getName());
        RealmQuery<? extends RealmModel> query = realm.where(cls);
        for (Map.Entry<String, Object> key : entity.getKeys().entrySet()) {
            // Each key becomes an equality condition on a value converted to the field's type. For
            // example, a key "id" = "42" on a long field queries 42L.
            UriUtils.equalTo(query, key.getKey(), UriUtils.convert(key.getValue(), UriUtils.field(cls, key.getKey()).getType()));
        }
        // An entity without keys is never looked up: a query with no conditions would match any
        // object, so a new one is always created.
        RealmModel object = entity.getKeys().isEmpty() ? null : query.findFirst();
        if (object == null) {
            // A class with a primary key needs that value when the object is created. If the key
            // is not among the entity's keys, createObject(cls) cannot make the object.
            Field primaryKey = UriUtils.primaryKey(cls);
            if (primaryKey != null && entity.getKeys().containsKey(primaryKey.getName())) {
                object = realm.createObject(cls, UriUtils.convert(entity.getKeys().get(primaryKey.getName()), primaryKey.getType()));
            } else {
                object = realm.createObject(cls);
            }
            // The remaining keys are written onto the new object so that the next merge with the
            // same keys finds it. The primary key is skipped because it was already set at
            // creation.
            for (Map.Entry<String, Object> key : entity.getKeys().entrySet()) {
                if (primaryKey == null || !key.getKey().equals(primaryKey.getName())) {
                    UriUtils.set(UriUtils.field(cls, key.getKey()), object, key.getValue());
                }
            }
        }
        // Fields overwrite the stored values; fields the entity does not name keep their old
        // values.
        for (Map.Entry<String, Object> field : entity.getFields().entrySet()) {
            UriUtils.set(UriUtils.field(cls, field.getKey()), object, field.getValue());
        }
        for (Map.Entry<String, List<Entity>> relation : entity.getRelations().entrySet()) {
            Field field = UriUtils.field(cls, relation.getKey());
            // A RealmList field is treated as to-many; any other related field as to-one.
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<RealmModel> list = (RealmList<RealmModel>) UriUtils.get(field, object);
                // A null list is replaced by a new one, so the merged objects have somewhere to
                // go.
                if (list == null) {
                    list = new RealmList<>();
                    UriUtils.set(field, object, list);
                }
                // The related entities are merged first, recursively, so each is found or created
                // before the list is rebuilt.
                List<RealmModel> related = new ArrayList<>();
                for (Entity e : relation.getValue()) {
                    related.add(merge(realm, e));
                }
                // Worked example: a list [A, B, C] merged with [B, D] becomes [B, D], and A and C
                // are deleted. They are deleted only after the list is cleared, so it never refers
                // to a deleted object.
                List<RealmModel> dropped = new ArrayList<>(list);
                dropped.removeAll(related);
                list.clear();
                list.addAll(related);
                for (RealmModel gone : dropped) {
                    RealmObject.deleteFromRealm(gone);
                }
            } else {
                // For a to-one relation, only the first entity is used and the rest are ignored;
                // an empty list sets the field to null.
                List<Entity> related = relation.getValue();
                UriUtils.set(field, object, related.isEmpty() ? null : merge(realm, related.get(0)));
            }
        }
        return object;
    }
}
