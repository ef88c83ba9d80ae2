package com.selvara.orm;

import android.content.ContentValues;

import com.selvara.orm.fields.Relationship;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * {@link RelatedManager} emulate a collection based on a relationship
 * @param <T> The type object
 */
public class RelatedManager<T extends ManagedObject> {

    /**
     * The base {@link ManagedObject}
     */
    private T managedObject;

    /**
     * The relationship to resolve
     */
    private Relationship relationship;

    /**
     * Create a new instance of {@link RelatedManager}
     * @param managedObject The base {@link ManagedObject}
     * @param relationship The relationship to resolve
     */
    public RelatedManager(T managedObject, Relationship relationship) {
        this.managedObject = managedObject;
        this.relationship = relationship;
    }

    /**
     * Returns a query set of all related objects
     * @return the {@link com.selvara.orm.QuerySet} relative to this manager
     */
    public QuerySet<T> all() {
        // An object with no context cannot be queried. Callers then get null, not an empty set.
        if (managedObject.getManagedObjectContext() == null) {
            return null;
        }

        // The foreign key sits on the related entity. It is found through the inverse
        // relationship's reference field.
        String reference = ((Relationship)
                managedObject.getManagedObjectContext().
                        getPersistentStoreCoordinator().getEntity(relationship.getRelatedEntityName()).getRelationships().get(relationship.getInverseRelationshipName()))
                .getReferenceFieldName();

        return new QuerySet<T>(managedObject.getManagedObjectContext(), relationship.getRelatedEntityName()).
                filter(new Q(reference, Q.EQ, managedObject.getId()));
    }

    /**
     * Adds entries to the related manager.
     * @param instance The instance to add to the relation set
     */
    public void add(ManagedObject instance) {
        // The change is saved right away, not held until the owner is saved.
        instance.setRelatedObject(relationship.getInverseRelationshipName(), managedObject);
        instance.save();
    }

    /**
     * Replace all children, discarding children than are not given in this list
     * @param children The possible children
     */
    public void replaceAll(Collection<ManagedObject> children) {
        QuerySet<T> old = all();

        List<Object> existingIds = new ArrayList<Object>();
        List<Object> newIds = new ArrayList<Object>();

        for (ManagedObject child : children) {
            // Membership depends on how ManagedObject defines equality. old.result() is fetched
            // once and reused for every child.
            if (old.result().contains(child)) {
                existingIds.add(child.getId());
            }
            else {
                newIds.add(child.getId());
            }
        }

        // Unlinking has to run before the new children are attached. Otherwise they would match
        // this query, since their ids are not in existingIds, and be unlinked again.
        clear(old.filter(new Q("id", Q.IN, existingIds).negate()));

        // Get inverse relationship and reference field
        ManagedObjectContext managedObjectContext = managedObject.getManagedObjectContext();
        PersistentStoreCoordinator persistentStoreCoordinator = managedObjectContext.getPersistentStoreCoordinator();
        Entity entity = persistentStoreCoordinator.getEntity(relationship.getRelatedEntityName());
        Relationship inverseRelationship = (Relationship) entity.getRelationships().get(relationship.getInverseRelationshipName());

        ContentValues values = new ContentValues();
        values.put(inverseRelationship.getReferenceFieldName(), managedObject.getId());

        // All new children are attached in one update. The update writes the reference column
        // directly and does not save each child.
        new QuerySet<T>(managedObject.getManagedObjectContext(), relationship.getRelatedEntityName())
                .filter(new Q("id", Q.IN, newIds)).update(values);
    }

    /**
     * Convenience method equivalent to
     * <pre>
     * {@code
     * object.addRelated(<instance>, <value>)
     * object.save();
     * }
     * </pre>
     * <i>object</i> being the original object that created this {@link RelatedManager} instance
     * @param values The {@link android.content.ContentValues} to create a new {@link ManagedObject}
     * @return the newly created value
     */
    public T create(ContentValues values) {
        Entity entity = managedObject.getManagedObjectContext().getPersistentStoreCoordinator()
                .getEntity(relationship.getRelatedEntityName());
        Relationship inverseRelationship = (Relationship) entity.getRelationships().get(relationship.getInverseRelationshipName());
        // This puts the reference key into the caller's ContentValues, so the caller's map is
        // changed.
        values.put(inverseRelationship.getReferenceFieldName(), managedObject.getId());

        return (T) managedObject.getManagedObjectContext().insertObject(entity, values);
    }

    /**
     * Removes the relation to the given object
     * @param object The object to remove
     */
    public void remove(T object) {
        // Only the link is removed and saved. The object itself is not deleted.
        object.setRelatedObject(relationship.getInverseRelationshipName(), null);
        object.save();
    }

    /**
     * Remove all related children
     */
    public void clear() {
        clear(all());
    }

    /**
     * Set {@code null} all reference fields that matches the query set
     * @param qs the query set of objects to modified
     */
    private void clear(QuerySet qs) {
        // Get inverse relationship and reference to field to clear
        ManagedObjectContext ct = managedObject.getManagedObjectContext();
        PersistentStoreCoordinator psc = ct.getPersistentStoreCoordinator();
        Entity entity = psc.getEntity(relationship.getRelatedEntityName());
        Relationship inverseRelationship = (Relationship) entity.getRelationships().get(relationship.getInverseRelationshipName());
        String reference = inverseRelationship.getReferenceFieldName();

        ContentValues values = new ContentValues();
        // Matching rows keep existing. Only their reference column is set to null, in a single
        // update.
        values.putNull(reference);

        qs.update(values);
    }
}
