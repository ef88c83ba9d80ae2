/*
 * Process-wide registry that creates at most one Query for each type and name, restores it from
 * SharedPreferences the first time it is requested (or saves its defaults when nothing is stored),
 * and registers itself as that query's observer. When a query dispatches changes, onQueryChanged
 * replays the change Bundle onto each related query. Relations are kept symmetric, so propagation
 * runs in both directions. save writes a query together with its related queries, each as a Base64
 * string of a marshalled Parcel holding its archive Bundle, into a preferences file named after
 * its type and name.
 */
package com.selvara.petrol.query;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.selvara.petrol.service.models.GasTypeFamily;
import com.selvara.rest3.Rest3;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class QueryManager implements Query.Observer
{
    static private Logger logger = LoggerFactory.getLogger(QueryManager.class);
    static private QueryManager instance = null;

    static public QueryManager getInstance()
    {
        // Created on first use; the instance is not tied to any Context, which is fetched from
        // Rest3 when needed.
        if (instance == null)
        {
            instance = new QueryManager();
        }
        return instance;
    }


    /**
     * Type first, then name, so the same name can exist once for each type.
     */
    private Map<Query.Type, Map<String, Query>> queries = new HashMap<Query.Type, Map<String, Query>>();
    /**
     * Every link is stored from both ends by addRelation and removed from both ends by
     * removeRelation.
     */
    private Map<Query, Set<Query>> relations = new HashMap<Query, Set<Query>>();

    public PathQuery getPathQuery(String name)
    {
        return (PathQuery) getQuery(Query.Type.Path, name);
    }

    public KNNQuery getDefaultKNNQuery()
    {
        return (KNNQuery) getQuery(Query.Type.KNN, "Default");
    }

    public BBoxQuery getDefaultBBoxQuery()
    {
        return (BBoxQuery) getQuery(Query.Type.BoundaryBox, "Default");
    }

    Query getQuery(Query.Type type, String name)
    {
        Context context = Rest3.getContext();

        Map<String, Query> byName = queries.get(type);
        if (byName == null)
        {
            byName = new HashMap<String, Query>();
            queries.put(type, byName);
        }

        Query result = byName.get(name);
        if (result == null)
        {
            switch (type)
            {
                case KNN:
                    result = new KNNQuery(this, name);
                    break;
                case BoundaryBox:
                    result = new BBoxQuery(this, name);
                    break;
                case Path:
                    result = new PathQuery(this, name);
                    break;
            }

            // A stored archive is applied through the setters; without one, the defaults are saved
            // at once so the preferences file exists from then on.
            Bundle querySavedState = getQuerySavedState(result.getType(), result.getName());
            if (querySavedState != null)
            {
                result.unarchive(querySavedState);
            }
            else
            {
                result.save();
            }

            // Ensures a family is set before the query is handed out.
            if (result.getGasTypeFamily() == null)
            {
                result.setGasTypeFamily(GasTypeFamily.Repository.getInstance().getGasTypeFamily(GasTypeFamily.GO));
            }

            // Registering the manager as an observer lets it forward this query's dispatched
            // changes to related queries.
            result.addObserver(this);

            if (result.getType() != type)
            {
                throw new AssertionError("Query type mismatch");
            }

            // Cached only after all checks pass, so a failed creation is not kept.
            byName.put(name, result);
        }

        logger.info("query: for name {}, type {}, returning {}", new Object[]{name, type, result});

        return result;
    }

    //region Persistance
    void save(Query query)
    {
        Context context = Rest3.getContext();

        // A set, so a query related to itself through both links is still written only once.
        Set<Query> queriesToHandle = new HashSet<Query>();
        queriesToHandle.add(query);

        Set<Query> queriesRelated = relations.get(query);
        if (queriesRelated != null && !queriesRelated.isEmpty())
        {
            queriesToHandle.addAll(queriesRelated);
        }

        for (Query _query : queriesToHandle)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsName(_query.getType(), _query.getName()), Context.MODE_PRIVATE);
            // Taken from the Parcel pool and returned by recycle at the end of each iteration.
            Parcel parcel = Parcel.obtain();

            Bundle archive = new Bundle();
            _query.archive(archive);
            parcel.writeBundle(archive);

            String base64Encoded = Base64.encodeToString(parcel.marshall(), Base64.DEFAULT);
            // apply writes the preferences asynchronously; the in-memory preferences already hold
            // the new string when apply returns.
            prefs.edit().putString(ARCHIVE_KEY, base64Encoded).apply();

            logger.info(String.format("%s saved to shared preferences", _query));
            parcel.recycle();
        }
    }

    private static String ARCHIVE_KEY = "archive";

    private static String prefsName(Query.Type type, String queryName)
    {
        // The type enters the file name as its ordinal. For example, Path with name "Home" gives
        // "com.selvara.petrol.QueryManager.v1.2.Home", so reordering Query.Type orphans
        // existing saves.
        return String.format("com.selvara.petrol.QueryManager.v1.%s.%s", type.ordinal(), queryName);
    }

    /**
     * Returns the stored archive for this type and name, or null when there is none or it can't be
     * read, so getQuery falls back to saving fresh defaults.
     */
    private Bundle getQuerySavedState(Query.Type type, String queryName)
    {
        Context context = Rest3.getContext();
        SharedPreferences prefs = context.getSharedPreferences(prefsName(type, queryName), Context.MODE_PRIVATE);

        String base64Encoded = prefs.getString(ARCHIVE_KEY, null);
        if (base64Encoded != null)
        {
            byte[] bytes = Base64.decode(base64Encoded, Base64.DEFAULT);
            if (bytes == null)
            {
                // An archive that decodes to nothing is removed, so later lookups skip it.
                prefs.edit().remove(ARCHIVE_KEY).apply();
            }
            else
            {
                try
                {
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    // unmarshall leaves the position at the end of the data, so it must be rewound
                    // before reading.
                    parcel.setDataPosition(0);
                    Bundle archivedQuery = parcel.readBundle(QueryManager.class.getClassLoader());

                    // Read every value so unparcelling failures surface inside this try
                    for (String k : archivedQuery.keySet())
                    {
                        Object v = archivedQuery.get(k);
                    }
                    return archivedQuery;
                }

                catch (Throwable t)
                {
                    logger.error(String.format("can't unmarshall saved query %s/%s because of %s", type, queryName, t));
                    prefs.edit().remove(ARCHIVE_KEY).apply();
                }
            }

        }
        return null;
    }
    //endregion

    //region Queries state propagation
    @Override
    public void onQueryChanged(Query query, Bundle changes)
    {
        // Each related query merges the same change Bundle; relations of those related queries are
        // reached only when their own merged changes are dispatched.
        Set<Query> relatedQueries = relations.get(query);
        if (relatedQueries != null)
        {
            for (Query related : relatedQueries)
            {
                logger.debug(String.format("merging %s/%s -> %s/%s", query.getType(), query.getName(), related.getType(), related.getName()));
                related.merge(changes, query);
            }
        }
    }

    public void addRelation(Query query, Query related)
    {
        // A query may not relate to itself, which would feed its changes straight back into it.
        if (query.equals(related))
        {
            throw new AssertionError("query are equals !");
        }

        Set<Query> queryRelations = relations.get(query);
        if (queryRelations == null)
        {
            queryRelations = new HashSet<Query>();
            relations.put(query, queryRelations);
        }
        queryRelations.add(related);

        Set<Query> relatedRelations = relations.get(related);
        if (relatedRelations == null)
        {
            relatedRelations = new HashSet<Query>();
            relations.put(related, relatedRelations);
        }
        relatedRelations.add(query);
    }

    /**
     * Returns the query with the same name under the other type, for example KNN "Default" to
     * BoundaryBox "Default", creating it if needed, or the same query when the type already
     * matches.
     */
    public Query withType(Query query, Query.Type type)
    {
        Query result = query;
        if (type != query.getType())
        {
            result = getQuery(type, query.getName());
        }
        return result;
    }

    /**
     * Removes the link from both ends; missing entries are ignored.
     */
    void removeRelation(Query query, Query related)
    {
        Set<Query> queryRelations = relations.get(query);
        if (queryRelations != null)
        {
            queryRelations.remove(related);
        }

        Set<Query> relatedRelations = relations.get(related);
        if (relatedRelations != null)
        {
            relatedRelations.remove(query);
        }
    }
    //endregion
}
