/*
 * Builds and rebuilds the SQLite schema for one or more data models. On creation, each entity of
 * each model gets a table and then its indexes through SQLiteEntity. Any version upgrade drops
 * every entity table and recreates it, discarding all stored rows.
 */
package com.selvara.orm.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvara.orm.DataModel;
import com.selvara.orm.Entity;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ORMSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final Logger logger = LoggerFactory.getLogger(ORMSQLiteOpenHelper.class);
    
    protected final Collection<DataModel> dataModels;

    public ORMSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Collection<DataModel> dataModels) {
        super(context, name, factory, version);
        this.dataModels = dataModels;
        // A null name gives an in-memory database, so it is logged as ":memory:".
        logger.info("created database {}", name == null ? ":memory:" : name);
    }

    public ORMSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, final DataModel model) {
        // Wraps the single model in a one-element list so both constructors share the same loop
        // logic.
        this(context, name, factory, version, new ArrayList<DataModel>() {{add(model);}});
    }

	@Override
	public void onCreate(SQLiteDatabase database) {
	    for (DataModel m : dataModels) {
            for (Entity e : m.entities()) {
    	    	SQLiteEntity sqe = new SQLiteEntity(e);
    	    	// The table must exist before its indexes, because the index statements refer to
    	    	// it.
    	    	sqe.createTable(database);
    	    	sqe.createIndexes(database);
    	    }
	    }
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	    for (DataModel m : dataModels) {
            for (Entity e : m.entities()) {
                SQLiteEntity sqe = new SQLiteEntity(e);
                // Old and new version numbers are ignored: every upgrade drops all tables and then
                // rebuilds them through onCreate.
                sqe.dropTable(database);
            }
        }
		onCreate(database);
	}
}
