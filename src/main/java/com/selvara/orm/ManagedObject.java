package com.selvara.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.selvara.orm.annotation.LongIntegerFieldMarker;
import com.selvara.orm.fields.Field;
import com.selvara.orm.fields.Relationship;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Rows are mapped by reflection. A field named "price" needs public getPrice() and setPrice(T)
 * methods, where T is exactly the field's receiver class.
 */
public abstract class ManagedObject {

	/**
	 * Column mapped to the entity primary key
	 */
	public static final String MANAGE_OBJECT_PK_COLUMN_NAME = "id";

	/**
	 * Getter and setter method caches
	 */
	private static final Map<Pair<Class<?>, String>, Method> getterCache = new HashMap<Pair<Class<?>, String>, Method>();
	/**
	 * Both caches are static and shared across threads, so every access synchronizes on the map.
	 * The setter key also includes the parameter type, because the same name can map to setters
	 * for different types.
	 */
	private static final Map<String, Method> setterCache = new HashMap<String, Method>();

	/**
	 * Reference to the parent {@link ManagedObjectContext}
	 */
	private WeakReference<ManagedObjectContext> managedObjectContextRef = null;

	/**
	 * Cached value of the primary key of this model
	 */
	@LongIntegerFieldMarker(primaryKey = true)
	private Long id = null;

	/**
	 * The uri identifying this ManagedObject
	 */
	private Uri uriCache = null;

	/**
	 * Cached entity for this {@link ManagedObject}
	 */
	private Entity entityCache = null;

	/**
	 * Flag if this {@link ManagedObject} has unsaved changes
	 */
	private boolean hasChanges = false;

	/**
	 * Create an {@link ManagedObject}
	 *
	 * @param objectContext The parent {@link ManagedObjectContext}
	 * @param uri           The uri of the object, its last path segment being the primary key
	 */
	public ManagedObject(ManagedObjectContext objectContext, Uri uri) {
		// The uri's last segment must parse as a long, for example ".../tire/42" gives id 42.
		// Otherwise NumberFormatException is thrown. The context is held weakly, so it must
		// outlive this object.
		if (uri == null) {
			throw new RuntimeException("URI can't be null");
		}
		this.managedObjectContextRef = new WeakReference<ManagedObjectContext>(objectContext);

		this.uriCache = uri;
		this.id = Long.parseLong(uri.getLastPathSegment());
		// The entity is resolved once here and cached for the object's lifetime.
		this.entityCache = objectContext.getPersistentStoreCoordinator().getEntity(this.getClass());
	}

	/**
	 * Returns true if this mangedObject has unsaved change
	 *
	 * @return If the object has unsaved changes
	 */
	public final boolean hasChanges() {
		return this.hasChanges;
	}

	public final void setHasChanges(boolean changes) {
		this.hasChanges = changes;
	}

	/**
	 * The uri of this {@link ManagedObject}
	 *
	 * @return The {@link Uri}
	 */
	public Uri getUri() {
		return this.uriCache;
	}

	/**
	 * The entity
	 *
	 * @return Returns entity
	 */
	public Entity getEntity() {
		return this.entityCache;
	}

	/**
	 * Returns the primary key of this object
	 *
	 * @return The primary key as a Long
	 */
	public final Long getId() {
		return this.id;
	}

	/**
	 * Will trigger a {@link #willSave()} call, save changes into the
	 * {@link ManagedObjectContext}, then trigger a {@link #didSave()} call
	 */
	public final void save() {
		// willSave runs before the write, so changes made in the hook are saved. If updateObject
		// throws, hasChanges stays set and didSave is not called.
		this.willSave();
		this.getManagedObjectContext().updateObject(this);
		this.hasChanges = false;
		this.didSave();
	}

	/**
	 * Remove this object from the context
	 */
	public final void delete() {
		this.getManagedObjectContext().deleteObject(this);
	}

	/**
	 * Detach the managed object context ref.
	 */
	public void detach() {
		// After this call getManagedObjectContext returns null, so save, delete and relation
		// lookups throw.
		this.managedObjectContextRef = null;
	}

	/**
	 * Reading values from a cursor into this {@link ManagedObject}
	 * <p>
	 * The primary key column (MANAGE_OBJECT_PK_COLUMN_NAME) is skipped
	 *
	 * @param cursor The cursor positioned on the row to read
	 */
	public void refreshValues(Cursor cursor) {
		Entity e = this.getEntity();
		// The primary key column is skipped because the id comes from the uri. If there is no "id"
		// column, indexOf returns -1 and no column is skipped.
		int pkIndex = Arrays.asList(cursor.getColumnNames()).indexOf(MANAGE_OBJECT_PK_COLUMN_NAME);
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			if (i != pkIndex) {
				String columnName = cursor.getColumnName(i);
				// Every other column must have a field, or the next line throws.
				Field drsmlf = e.getFields().get(columnName);

				Object value = drsmlf.toReceiver(cursor, i);
				// Goes through setValue, so refreshing with differing values sets hasChanges.
				this.setValue(columnName, value);
			}
		}
	}

	/**
	 * Turn this {@link ManagedObject} into a ContentValue for storage in the Database
	 *
	 * @return The ContentValue
	 */
	public ContentValues getValues() {
		Entity entity = this.getEntity();
		ContentValues values = new ContentValues();
		for (Entry<String, Field> entry : entity.getFields().entrySet()) {
			String key = entry.getKey();
			Field drsmlf = entry.getValue();

			Object v = this.getValue(key);
			drsmlf.toDatabase(v).putIn(values, key);
		}
		return values;
	}

	public Object getValue(String name) {
		Object value = null;
		try {
			value = this.getGetter(name).invoke(this);
		} catch (Exception e) {
			throw new RuntimeException("Unable to get value for key " + name + " on class " + this.getClass().getSimpleName(), e);
		}
		return value;
	}

	public void setValue(String name, Object value) {
		Field drsmlf = this.getEntity().getFields().get(name);
		// Equal values are a no-op, so hasChanges flips only on a real change. An unknown name
		// throws because the field is null.
		if (drsmlf.equalsValues(this.getValue(name), value)) {
			return;
		}
		else {
			try {
				// getMethod needs an exact parameter type, so setPrice(long) is not found for a
				// Long receiver class.
				this.getSetter(name, drsmlf.getReceiverClass()).invoke(this, value);
				this.hasChanges = true;
			} catch (Exception e) {
				throw new RuntimeException("Unable to set value for key " + name + " on class " + this.getClass().getSimpleName(), e);
			}
		}
	}

	private Method getGetter(String name) throws SecurityException, NoSuchMethodException {
		Pair<Class<?>, String> key = new Pair<Class<?>, String>(this.getClass(), name);
		synchronized (getterCache) {
			Method method = getterCache.get(key);
			if (method == null) {
				StringBuilder builder = new StringBuilder();
				builder.append("get");
				// For example "price" becomes "getPrice". Locale.ENGLISH keeps the result
				// independent of the device locale. An empty name throws
				// StringIndexOutOfBoundsException.
				builder.append(name.substring(0, 1).toUpperCase(Locale.ENGLISH));
				builder.append(name.substring(1, name.length()));

				// getMethod only finds public methods, including inherited ones.
				method = this.getClass().getMethod(builder.toString());
				getterCache.put(key, method);
			}
			return method;
		}
	}

	private Method getSetter(String name, Class<?> type) throws SecurityException, NoSuchMethodException {
		// For example "com.x.Tire" + "price" + "java.lang.Long" gives
		// "com.x.Tirepricejava.lang.Long".
		String key = this.getClass().getName() + name + type.getName();
		synchronized (setterCache) {
			Method method = setterCache.get(key);
			if (method == null) {
				StringBuilder builder = new StringBuilder();
				builder.append("set");
				builder.append(name.substring(0, 1).toUpperCase(Locale.ENGLISH));
				builder.append(name.substring(1, name.length()));

				method = this.getClass().getMethod(builder.toString(), type);
				setterCache.put(key, method);
			}
			return method;
		}
	}

	public void setRelatedObject(String relationshipName, ManagedObject managedObject) {
		Relationship r = this.getEntity().getRelationships().get(relationshipName);
		if (r == null) {
			throw new RuntimeException("Relation " + relationshipName + " doesn't exist for entity " + this.getEntity().getName());
		}

		if (r.isToManyRelationship()) {
			throw new RuntimeException("Relation " + relationshipName + " in entity " + this.getEntity().getName() + " is not a to one relation");
		}

		// Assigning requires this entity to hold the reference field. A relation without one
		// yields a null name, and setValue then throws.
		String fkName = r.getReferenceFieldName();
		if (managedObject != null) {
			Entity m = managedObject.getEntity();
			Relationship inverse = m.getRelationships().get(r.getInverseRelationshipName());
			// if the inverse relation is a to one, other objects pointing to the same target must be detached from it
			if (inverse != null && inverse.isToManyRelationship() == false) {
				// Other rows of this entity that point at the same target are cleared and saved
				// immediately. This object's own change below is only set, not saved.
				List<ManagedObject> others = this.getManagedObjectContext().getObjects(this.getEntity())
						.filter(r.getReferenceFieldName(), managedObject.getId())
						.result();

				for (ManagedObject other : others) {
					if (other.getId().equals(this.getId()) == false) {
						other.setValue(r.getReferenceFieldName(), null);
						other.save();
					}
				}
			}

			// Sets only the foreign key value. The caller must save().
			this.setValue(fkName, managedObject.getId());
		}
		else {
			this.setValue(fkName, null);
		}
	}

	/**
	 * Resolve a relationship, be sure to provide the class eligible when creating the datarelation backstore object ! (target it will inflate)
	 * This method uses two differents strategy to resolve the relation. If this object holds the reference field
	 * it will send a fetch on the related object primary key. Else it will send a query fetching the related objects
	 * and return the first one.
	 * <p>
	 * This can throw a ClassCastException if you provide a wrong template to T
	 *
	 * @param relationshipName The name of the relationship
	 * @param classResolved    The target type
	 * @return The related object or null
	 */
	public <T extends ManagedObject> T getRelatedObject(String relationshipName, Class<T> classResolved) {
		Relationship r = this.getEntity().getRelationships().get(relationshipName);
		if (r == null) {
			throw new RuntimeException("Relation " + relationshipName + " doesn't exist for entity " + this.getEntity().getName());
		}

		if (r.isToManyRelationship()) {
			throw new RuntimeException("Relation " + relationshipName + " in entity " + this.getEntity().getName() + " is not a to one relation");
		}

		String fkName = r.getReferenceFieldName();
		// This object holds the foreign key
		if (fkName != null) {
			// The reference field must hold a Long.
			Long relatedId = (Long)this.getValue(fkName);
			if (relatedId != null) {
				Entity entity = this.getManagedObjectContext().getPersistentStoreCoordinator().getEntity(r.getRelatedEntityName());
				// Fetched by primary key. The cast to T is unchecked and fails only where the
				// result is used as T.
				ManagedObject obj = new QuerySet<T>(this.getManagedObjectContext(), entity)
						.get(relatedId);

				return (T)obj;
			}
		}
		else {
			// Else we do a relation and get the first element
			List<T> list = new RelatedManager<T>(this, r).all().result();
			// An empty result gives null.
			if (list != null && list.size() > 0) {
				return list.get(0);
			}
		}
		return null;
	}

	/**
	 * Resolve a relationship, you must know the backstore related object ! (target it will inflate)
	 *
	 * @param relationshipName The name of the relatiosnhip
	 * @return The related object or null
	 */
	public ManagedObject getRelatedObject(String relationshipName) {
		return this.getRelatedObject(relationshipName, ManagedObject.class);
	}

	/**
	 * Resolve multiple objects relateds to this. This will preconfigure a
	 * {@link RelatedManager}
	 *
	 * @param relationshipName The relation name
	 * @param classResolved    The target type
	 * @return The manager
	 */
	@SuppressWarnings("unchecked")
	public <T extends ManagedObject> RelatedManager<T> getRelatedObjects(String relationshipName, Class<T> classResolved) {
		Relationship relationship = this.getEntity().getRelationships().get(relationshipName);
		if (relationship == null) {
			throw new RuntimeException("Relation " + relationshipName + " doesn't exist for entity " + this.getEntity().getName());
		}

		if (relationship.isToManyRelationship() == false) {
			throw new RuntimeException("Relation " + relationshipName + " in entity " + this.getEntity().getName() + " is not a too many relation");
		}

		// The cast is unchecked. T only shapes the returned type.
		return (RelatedManager<T>)new RelatedManager<ManagedObject>(this, relationship);
	}

	/**
	 * Resolve multiple objects relateds to this. This will preconfigure a
	 * {@link RelatedManager}
	 *
	 * @param relationshipName The relation name
	 * @return The manager
	 */
	public RelatedManager<ManagedObject> getRelatedObjects(String relationshipName) {
		return this.getRelatedObjects(relationshipName, ManagedObject.class);
	}

	/**
	 * Hook triggered before a save
	 */
	public void willSave() {
	}

	/**
	 * Hook triggered after a save
	 */
	public void didSave() {
	}

	/**
	 * Hook for initialization code once the object is fetched.
	 */
	public void awakeFromFetch() {
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ManagedObject ");
		builder.append(this.getClass().getSimpleName());
		builder.append(": ");
		builder.append(this.getUri());
		return builder.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// Classes must match exactly, so instances of a subclass never equal this one.
		if (o.getClass().equals(this.getClass()) == false) {
			return false;
		}
		return this.getId().equals(((ManagedObject)o).getId());
	}

	@Override
	public int hashCode() {
		return 31 * this.getClass().hashCode() + this.getId().hashCode();
	}

	public ManagedObjectContext getManagedObjectContext() {
		// Returns null only after detach(). Throws if the context was garbage-collected while this
		// object was still in use.
		if (this.managedObjectContextRef == null) {
			return null;
		}
		ManagedObjectContext moc = managedObjectContextRef.get();
		if (moc == null) {
			throw new RuntimeException("ManagedObjectContext has been de-referenced before its managed objects.");
		}
		return moc;
	}
}
