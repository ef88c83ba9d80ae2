package com.selvara.orm.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.selvara.orm.Entity;
import com.selvara.orm.fields.Field;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SQLiteEntity {
	private static final String LOG_TAG = SQLiteEntity.class.getName();
	/**
	 * Maps Field.getType() names to the column type written into CREATE TABLE and ALTER TABLE
	 * statements.
	 */
	private static final HashMap<String, String> FIELD_TYPE_TO_DB_TYPE = new HashMap<String, String>();
	static {
		FIELD_TYPE_TO_DB_TYPE.put("CharField", "TEXT");
		FIELD_TYPE_TO_DB_TYPE.put("IntegerField", "INTEGER");
		FIELD_TYPE_TO_DB_TYPE.put("DateTimeField", "STRING");
		FIELD_TYPE_TO_DB_TYPE.put("DateField", "STRING");
		FIELD_TYPE_TO_DB_TYPE.put("BooleanField", "INTEGER");
		FIELD_TYPE_TO_DB_TYPE.put("RealField", "REAL");
		FIELD_TYPE_TO_DB_TYPE.put("DecimalField", "NUMERIC");
		FIELD_TYPE_TO_DB_TYPE.put("Text", "TEXT");

	}

	// The Entity
	private Entity entity = null;
	// The database Table where records will be stored.
	private String dbTableName = null;

	/**
	 * Initializes a database backend for the given entity. The table name is
	 * the lower-cased entity name.
	 *
	 * @param entity
	 *            The entity whose records are stored. Must not be null.
	 */
	public SQLiteEntity(Entity entity) {
		if (entity == null)
			throw new RuntimeException("Entity cannot be null");

		this.entity = entity;
		// The table name is the entity name in lower case, for example "Station" gives "station".
		this.dbTableName = entity.getName().toLowerCase(Locale.ROOT);
	}
	public String getTableName() {
		return this.dbTableName;
	}

	/**
	 * Create tables, etc.
	 *
	 * @param db
	 *            Create table on this database.
	 */
	public void createTable(SQLiteDatabase db) {
		String s = String.format("CREATE TABLE %s (%s)", this.getTableName(),
				this.getFieldsDeclaration());
		db.execSQL(s);

	}

	/**
	 * Create indexes on the fields of the entity table that are unique or
	 * have a database index.
	 *
	 * @param db
	 */
	public void createIndexes(SQLiteDatabase db) {
		String alter_statements = getIndexesDeclaration();
		if (alter_statements != null && alter_statements.length() > 0) {
			// execSQL only runs the first statement of a string, so run each one separately
			for (String statement : alter_statements.split(";\n"))
				db.execSQL(statement);
		}
	}

	/**
	 * Drops even data records.
	 *
	 * @param db
	 *            Drop table on the given database.
	 */
	public void dropTable(SQLiteDatabase db) {
		String s = String.format("DROP TABLE IF EXISTS %s", this.getTableName());
		db.execSQL(s);
	}

	private String getIndexesDeclaration() {
		List<String> declarations = new ArrayList<String>(entity.getFields().size());
		Set<String> fieldnames = entity.getFields().keySet();
		for (String field : fieldnames) {
			String d = getIndexDeclaration(field);
			if (d != null && d.length() > 0)
				declarations.add(d);
		}
		// Fields that need no index give "" and are filtered out above, so the result is "" when
		// no field needs an index.
		return TextUtils.join(";\n", declarations);
	}

	private String getIndexDeclaration(String fieldname) {
		Field f = entity.getFields().get(fieldname);
		// Unique fields also get a plain, non-unique index. Their uniqueness comes from the UNIQUE
		// clause in the column declaration.
		if (!f.isUnique() && !f.hasDBIndex())
			return "";
		// For example, table "station" and field "city" give "CREATE INDEX station_city_idx ON
		// station (city)".
		return String.format("CREATE INDEX %s_%s_idx ON %s (%s)", getTableName(),fieldname, getTableName(), fieldname);
	}

	private String getFieldsDeclaration() {
		return this.getFieldsDeclaration(null);
	}

	/**
	 * Returns the SQL table declaration for the table backing the model.
	 *
	 * @param excludefield
	 *            A field to leave out of the declaration, or null.
	 * @return The total declaration for user's object, as it should appear
	 *         in a 'CREATE TABLE ...' statement.
	 */
	private String getFieldsDeclaration(String excludefield) {
		List<String> declarations = new ArrayList<String>(entity.getFields().size());
		Set<String> fieldnames = entity.getFields().keySet();
		// The order of keySet() sets the column order. removeField relies on the same order when
		// it copies rows.
		for (String field : fieldnames) {
			if (excludefield == null || !excludefield.equals(field)) {
				declarations.add(this.getFieldDeclaration(field));
			}
		}
		return TextUtils.join(",\n", declarations);
	}

	/**
	 * Returns the database field declaration for the model field named
	 * fieldname.
	 *
	 * @param fieldname
	 *            The name of the field.
	 * @return The SQL declaration of the field.
	 */
	private String getFieldDeclaration(String fieldname) {
		Field field = entity.getFields().get(fieldname);
		return this.getFieldDeclaration(fieldname, field);
	}
	private String getFieldDeclaration(String fieldname, Field field) {
		String db_field_type = FIELD_TYPE_TO_DB_TYPE.get(field.getType());

		StringBuilder s1 = new StringBuilder();
		// For example, a unique, non-nullable CharField "name" gives "name TEXT UNIQUE NOT NULL".
		s1.append(fieldname).append(" ").append(db_field_type);
		if (field.isPrimaryKey()) {
			// A primary key gets neither UNIQUE nor NOT NULL. In SQLite, an INTEGER column
			// declared "PRIMARY KEY ASC" is an alias for the rowid.
			s1.append(" PRIMARY KEY ASC");
		} else {
			if (field.isUnique()) {
				s1.append(" UNIQUE");
			}
			if (!field.nullable()) {
				s1.append(" NOT NULL");
			}
		}
		return s1.toString();
	}

	/**
	 * Run a query on the entity's table.
	 *
	 * @param columns
	 *            The fields to return in the result set.
	 * @param where
	 *            The WHERE clause (without 'WHERE'). If 'where' is null, no
	 *            'WHERE' will be set.
	 * @param whereArgs
	 *            The list of arguments part of the WHERE clause.
	 * @param orderBy
	 *            The ORDER BY clause. This is a list of fields on which ordering
	 *            must be done.
	 * @param limit
	 *            The LIMIT clause. Negative for no limit.
	 * @param offset
	 *            The OFFSET clause. Offsets are not supported, must not be
	 *            positive.
	 * @return A cursor of the database dataset.
	 */
	public Cursor query(SQLiteDatabase db,
						String[] columns,
						String where,
						String[] whereArgs,
						List<String> orderBy,
						int limit,
						int offset)
	{

		StringBuilder _ordering = new StringBuilder();
		if (orderBy != null) {
			_ordering.append(TextUtils.join(", ", orderBy));
		}
		// A negative limit means no LIMIT clause. A limit of 0 is passed through and returns no
		// rows.
		String _limit = limit < 0 ? null : String.valueOf(limit);
		// Throws before any query is built, so no cursor is created. An offset of 0 or less is
		// ignored.
		if (offset > 0) {
			throw new RuntimeException("Offsets not implemented");
		}
		// Ready to query the DB
		SQLiteQueryBuilder built = new SQLiteQueryBuilder();
		built.setTables(this.dbTableName);
		// With a null or empty orderBy, the empty ordering string adds no ORDER BY clause.
		Cursor c = built.query(
				db, columns, where, whereArgs, null, null, _ordering.toString(), _limit);

		return c;
	}

	public long insert(SQLiteDatabase db, ContentValues cv) {
		// insertOrThrow throws an SQLException on a failed insert instead of returning -1.
		return db.insertOrThrow(this.getTableName(), null, cv);
	}

	public final ContentValues getDefaultValues() {
		ContentValues cv = new ContentValues();
		Set<String> fieldsname = entity.getFields().keySet();
		for (String k : fieldsname) {
			// "id" is left out so that the database assigns it when these values are inserted.
			if (!k.equals("id")) {
				Field field = entity.getFields().get(k);
				field.toDatabase(field.getInitialValue()).putIn(cv, k);
			}
		}
		return cv;
	}

	/**
	 * Delete rows from the entity's table database.
	 *
	 * @param db
	 *            The database (writable opened).
	 * @param where
	 *            The WHERE clause (WITHOUT 'WHERE')
	 * @param args
	 *            The arguments of the WHERE clause.
	 * @param limit
	 *            The LIMIT of the query. Not supported, must be negative.
	 * @param offset
	 *            The OFFSET of the query. Not supported, must not be positive.
	 * @return The number of affected rows.
	 */
	public int delete(SQLiteDatabase db, String where, String[] args, int limit, int offset) {
		// A limit of 0 is also rejected. Callers must pass a negative limit.
		if (limit >= 0 || offset > 0) {
			throw new RuntimeException("Limit or Offset while deleting is not supported by this backend");
		}

		// A null where deletes every row of the table.
		return db.delete(this.getTableName(), where, args);
	}

	/**
	 * @param db
	 *            The database, writable.
	 * @param values
	 *            The values to set. Key is the name of the field, value is an
	 *            object compliant with SQLite types, of the same type as the
	 *            field (no conversion is done here!).
	 * @param where
	 *            The WHERE clause (WITHOUT 'WHERE').
	 * @param args
	 *            The string arguments replacing the "?" of the WHERE clause.
	 * @param limit
	 *            The LIMIT clause. Not supported, must be negative.
	 * @param offset
	 *            The OFFSET clause. Not supported, must not be positive.
	 * @return The number of affected rows.
	 */
	public int update(SQLiteDatabase db, ContentValues values, String where, String[] args, int limit, int offset) {
		// Same rule as delete: the limit must be negative and the offset must not be positive.
		if (limit >= 0 || offset > 0) {
			throw new RuntimeException("Limit or Offset while updating is not supported by this backend");
		}

		return db.update(this.getTableName(), values, where, args);
	}

	public void addField(SQLiteDatabase db, String fieldname, Field field) {
		// The declaration comes from the given field, not from the entity's fields, so the field
		// need not be registered on the entity yet.
		String d = this.getFieldDeclaration(fieldname, field);
		// Create statement
		// NOT NULL fields with no DEFAULT value cannot be added that way
		String s = String.format("ALTER TABLE %s ADD COLUMN %s", this.getTableName(), d);
		db.execSQL(s);
	}

	public void removeField(SQLiteDatabase db, String fieldname, Field removedField) {
		String tmptable = this.getTableName() + "_temp";
		// Create temporary table without removed field
		// Copy records from original table to temporary table
		// Drop original table
		// Rename table

		String togetfields = "";
		// Copied columns come from the entity's current fields minus the removed one, so each must
		// already exist in the old table.
		Set<String> keys = entity.getFields().keySet();
		for (String k : keys) {
			if (fieldname.equals(k))
				continue;
			togetfields += k + ",";
		}
		// Throws StringIndexOutOfBoundsException if no other field remains. This happens before
		// the transaction starts, so the table is untouched.
		togetfields = togetfields.substring(0, togetfields.length() - 1);
		// The four statements run all or nothing. If any one throws, endTransaction rolls back
		// without success and the original table is kept.
		db.beginTransaction();
		try {
			// Recreate table
			String s1 = String.format("CREATE TABLE %s (%s)", tmptable,
					this.getFieldsDeclaration(fieldname));
			db.execSQL(s1);
			// Copy only certain fields
			String s2 = String.format("INSERT INTO %s SELECT %s FROM %s",
					tmptable, togetfields, this.getTableName());
			db.execSQL(s2);
			// Drop original table
			String s3 = String.format("DROP TABLE %s", this.getTableName());
			// Dropping the table also drops its indexes. This method does not recreate them.
			db.execSQL(s3);
			// Rename temp table
			String s4 = String.format("ALTER TABLE %s RENAME TO %s", tmptable,
					this.getTableName());
			db.execSQL(s4);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

}
