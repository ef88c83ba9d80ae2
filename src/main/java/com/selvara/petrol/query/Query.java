/*
 * Holds the settings of one fuel-station search (sort order, gas type family, source location and
 * whether that location is the user's own) and turns every effective setter change into an entry
 * in a pending change Bundle. Each recorded change posts a dispatch on the Handler and drops any
 * dispatch still waiting, so several setter calls made in one message-loop turn reach observers as
 * a single Bundle. archive and unarchive use the same keys as the change Bundle, so a change
 * Bundle can be replayed onto another query through merge. Parcelling writes the name, the type
 * ordinal and the archive, and reading resolves them back through QueryManager.
 */
package com.selvara.petrol.query;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.selvara.petrol.service.models.GasTypeFamily;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Query
   implements Parcelable
{

    public enum Type
    {
        KNN,
        BoundaryBox,
        Path
    }

    public enum SortBy
    {
        Distance,
        Price
    }

    public static final Parcelable.Creator<Query> CREATOR = new Parcelable.Creator<Query>()
    {

        public Query createFromParcel(Parcel in)
        {
            String queryName = in.readString();
            // The ordinal written by writeToParcel is used as an index here, so the declaration
            // order of Type must stay the same between writing and reading.
            Type queryType = Type.values()[in.readInt()];
            Bundle archive = in.readBundle(Query.class.getClassLoader());

            // The manager returns its cached instance for this type and name, and the archived
            // values are applied to it through the setters, so any differing value is also
            // recorded and notified.
            Query query = QueryManager.getInstance().getQuery(queryType, queryName);
            query.unarchive(archive);

            return query;
        }

        public Query[] newArray(int size)
        {
            return new Query[size];
        }
    };


    static private Logger logger = LoggerFactory.getLogger(Query.class);

    public static final String SORT_BY_KEY = "sortBy";
    public static final String GAS_TYPE_FAMILY_KEY = "gasTypeFamily";
    public static final String SOURCE_LOCATION_KEY = "sourceLocation";
    public static final String SOURCE_LOCATION_IS_CURRENT_USER_LOCATION_KEY = "sourceLocationIsCurrentUserLocation";

    private QueryManager manager;
    private String name;
    private Type type;

    /**
     * Price is the initial order; the constructor does not set it.
     */
    private SortBy sortBy = SortBy.Price;
    private GasTypeFamily gasTypeFamily;
    private Location sourceLocation;
    private boolean sourceLocationIsCurrentUserLocation;

    /**
     * Changes since the last dispatch, keyed by the *_KEY constants; a later change to the same
     * key overwrites the earlier value before dispatch.
     */
    private Bundle dirtyValues = new Bundle();
    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so
     * queries must be created on a thread that has one.
     */
    private Handler handler = new Handler();
    private List<Observer> observers = new ArrayList<>();

    Query(QueryManager manager, String name, Type type)
    {
        this.manager = manager;
        this.name = name;
        this.type = type;
        // Assigned directly rather than through the setter, so the initial family is not recorded
        // as a change.
        gasTypeFamily = GasTypeFamily.Repository.getInstance().getGasTypeFamily(GasTypeFamily.GO);
    }


    public QueryManager getManager()
    {
        return manager;
    }

    public String getName()
    {
        return name;
    }

    public String getLocalizedName(Context context)
    {
        Resources res = context.getResources();
        // A name of "Home" looks up the string resource "path_home"; getIdentifier returns 0 when
        // no such resource exists, and the raw name is returned instead.
        int id = res.getIdentifier(String.format("path_%s", name.toLowerCase()), "string", context.getPackageName());
        if (id > 0)
        {
            return context.getString(id);
        }
        return name;
    }


    public Type getType()
    {
        return type;
    }


    public SortBy getSortBy()
    {
        return sortBy;
    }

    public void setSortBy(SortBy sortBy)
    {
        if (sortBy != this.sortBy)
        {
            this.sortBy = sortBy;
            recordChange(SORT_BY_KEY, sortBy.ordinal());
        }
    }

    public GasTypeFamily getGasTypeFamily()
    {
        return gasTypeFamily;
    }

    public void setGasTypeFamily(GasTypeFamily gasTypeFamily)
    {
        // The identity test comes first, so passing null while the field is already null returns
        // quietly instead of throwing.
        if (this.gasTypeFamily == gasTypeFamily)
        {
            return;
        }

        if (gasTypeFamily == null)
        {
            throw new IllegalArgumentException("Can't do with a null gasTypeFamily");
        }

        // An equal but distinct instance leaves the field untouched and records nothing.
        if (this.gasTypeFamily == null || !this.gasTypeFamily.equals(gasTypeFamily))
        {
            this.gasTypeFamily = gasTypeFamily;
            recordChange(GAS_TYPE_FAMILY_KEY, gasTypeFamily);
        }
    }


    public Location getSourceLocation()
    {
        return sourceLocation;
    }

    public LatLng getSourceLatLng()
    {
        LatLng result = null;
        if (sourceLocation != null)
        {
            result = new LatLng(sourceLocation.getLatitude(), sourceLocation.getLongitude());
        }
        return result;
    }

    public void setSourceLocation(Location location)
    {
        if (this.sourceLocation == location)
        {
            return;
        }

        // A replacement is recorded only when either side is null or the new fix is more than 10
        // metres away; a fix 8 m from the current one is ignored and the old Location is kept.
        if (this.sourceLocation == null || location == null || this.sourceLocation.distanceTo(location) > 10.0f)
        {
            this.sourceLocation = location;
            recordChange(SOURCE_LOCATION_KEY, location);
        }
    }

    public boolean isSourceLocationIsCurrentUserLocation()
    {
        return sourceLocationIsCurrentUserLocation;
    }

    public void setSourceLocationIsCurrentUserLocation(boolean sourceLocationIsCurrentUserLocation)
    {
        if (sourceLocationIsCurrentUserLocation != this.sourceLocationIsCurrentUserLocation)
        {
            this.sourceLocationIsCurrentUserLocation = sourceLocationIsCurrentUserLocation;
            recordChange(SOURCE_LOCATION_IS_CURRENT_USER_LOCATION_KEY, sourceLocationIsCurrentUserLocation);
        }
    }

    public void save()
    {
        manager.save(this);
    }

    //region Archivage
    void archive(Bundle archive)
    {
        // The order is stored as its ordinal, so reordering SortBy changes the meaning of saved
        // archives.
        archive.putInt(SORT_BY_KEY, sortBy.ordinal());
        if (gasTypeFamily != null)
        {
            archive.putParcelable(GAS_TYPE_FAMILY_KEY, gasTypeFamily);
        }
        // A null location is still written under its key, so unarchive sees the key and clears the
        // location.
        archive.putParcelable(SOURCE_LOCATION_KEY, sourceLocation);
        archive.putBoolean(SOURCE_LOCATION_IS_CURRENT_USER_LOCATION_KEY, sourceLocationIsCurrentUserLocation);
    }

    void unarchive(Bundle archive)
    {
        if (archive.containsKey(SORT_BY_KEY))
        {
            setSortBy(SortBy.values()[archive.getInt(SORT_BY_KEY, 0)]);
        }

        if (archive.containsKey(GAS_TYPE_FAMILY_KEY))
        {
            GasTypeFamily gtf = archive.getParcelable(GAS_TYPE_FAMILY_KEY);
            if (gtf == null)
            {
                // A stored null family falls back to GO, because the setter throws on null.
                gtf = GasTypeFamily.Repository.getInstance().getGasTypeFamily(GasTypeFamily.GO);
            }
            setGasTypeFamily(gtf);
        }

        if (archive.containsKey(SOURCE_LOCATION_KEY))
        {
            setSourceLocation(archive.<Location>getParcelable(SOURCE_LOCATION_KEY));
        }

        if (archive.containsKey(SOURCE_LOCATION_IS_CURRENT_USER_LOCATION_KEY))
        {
            setSourceLocationIsCurrentUserLocation(archive.getBoolean(SOURCE_LOCATION_IS_CURRENT_USER_LOCATION_KEY, true));
        }
    }
    //endregion

    //region Changes recording and notification handling
    protected void recordChange(String key, int value)
    {
        dirtyValues.putInt(key, value);
        notifyChanges();
    }

    protected void recordChange(String key, boolean value)
    {
        dirtyValues.putBoolean(key, value);
        notifyChanges();
    }

    protected void recordChange(String key, Parcelable value)
    {
        dirtyValues.putParcelable(key, value);
        notifyChanges();
    }

    protected void recordChange(String key, String value)
    {
        dirtyValues.putString(key, value);
        notifyChanges();
    }

    protected <T extends Parcelable> void recordChange(String key, ArrayList<T> value)
    {
        dirtyValues.putParcelableArrayList(key, value);
        notifyChanges();
    }

    private void notifyChanges()
    {
        // Using this query as the token removes only its own pending dispatch. Posting at the
        // current uptime then runs the dispatch on the next pass of the loop, after the caller's
        // remaining setter calls.
        handler.removeCallbacksAndMessages(this);
        handler.postAtTime(new Runnable()
        {
            @Override
            public void run()
            {
                dispatchChanges();
            }
        }, this, SystemClock.uptimeMillis());
    }

    private void dispatchChanges()
    {
        if (!dirtyValues.isEmpty())
        {
            logger.info(String.format("%s/%s: changes: %s", name, type, TextUtils.join(",", dirtyValues.keySet())));
            // Observers receive a copy, and dirtyValues is cleared only after every observer has
            // been called.
            Bundle changes = (Bundle) dirtyValues.clone();
            for (Observer observer : observers)
            {
                observer.onQueryChanged(this, changes);
            }
            dirtyValues.clear();
        }
    }

    public void addObserver(Observer observer)
    {
        observers.add(observer);
    }

    public void removeObserver(Observer observer)
    {
        observers.remove(observer);
    }

    /**
     * Applies only the keys present in the change Bundle. Because the setters ignore equal values,
     * an echo stops after one round: A's change is merged into B, and B's resulting change, merged
     * back into A, finds equal values and records nothing.
     */
    void merge(Bundle changes, Query query)
    {
        unarchive(changes);
    }

    //endregion

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        Bundle archived = new Bundle();
        // The settings travel as a nested Bundle after name and type, matching the read order in
        // CREATOR.
        archive(archived);

        dest.writeString(name);
        dest.writeInt(type.ordinal());
        dest.writeBundle(archived);
    }

    public String toString()
    {
        return String.format(Locale.US, "%s / %s", this.getClass().getSimpleName(), gasTypeFamily);
    }


    public void addRelated(Query query)
    {
        // Links the two queries in both directions, so a change dispatched by either is merged
        // into the other.
        manager.addRelation(this, query);
    }


    /**
     * Implemented by objects that expose the query they display or edit.
     */
    public static interface Container
    {
        public Query getQuery();
    }

    public static interface Observer
    {
        /**
         * changes holds only the keys that changed since the previous dispatch, with their new
         * values.
         */
        public void onQueryChanged(Query query, Bundle changes);
    }
}
