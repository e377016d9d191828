// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what the app calls.
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

/**
 * Keeps beans in SQLite: one table a class (named after it), one TEXT column a String field, "id" the
 * primary key.
 */
public class DbUtils {

	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
	private final String name;
	private final SQLiteDatabase db;

	private DbUtils(String name, SQLiteDatabase db) {
		this.name = name;
		this.db = db;
	}

	public static synchronized DbUtils create(Context context, String dbName) {
		DbUtils dbUtils = INSTANCES.get(dbName);
		if (dbUtils == null || !dbUtils.db.isOpen()) {
			dbUtils = new DbUtils(dbName, context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			INSTANCES.put(dbName, dbUtils);
		}
		return dbUtils;
	}

	/** All rows of the class's table, or null when nothing was ever saved. */
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		try {
			if (!tableExists(entityType)) {
				return null;
			}
			List<T> list = new ArrayList<T>();
			Cursor cursor = db.query(table(entityType), null, null, null, null, null, null);
			try {
				while (cursor.moveToNext()) {
					T entity = entityType.newInstance();
					for (Field field : columns(entityType)) {
						field.set(entity, cursor.getString(cursor.getColumnIndex(field.getName())));
					}
					list.add(entity);
				}
			} finally {
				cursor.close();
			}
			return list;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void saveOrUpdate(Object entity) throws DbException {
		try {
			Class<?> type = entity.getClass();
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(type) + " (");
			ContentValues values = new ContentValues();
			for (Field field : columns(type)) {
				sql.append(field.getName()).append(field.getName().equals("id") ? " TEXT PRIMARY KEY," : " TEXT,");
				// Every non-static, non-transient field is cast to String, so an entity with a
				// field of another type fails with a DbException; xUtils maps other field types to
				// their own column types.
				values.put(field.getName(), (String) field.get(entity));
			}
			sql.setCharAt(sql.length() - 1, ')');
			db.execSQL(sql.toString());
			db.insertWithOnConflict(table(type), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void dropTable(Class<?> entityType) throws DbException {
		try {
			db.execSQL("DROP TABLE IF EXISTS " + table(entityType));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void close() {
		synchronized (DbUtils.class) {
			INSTANCES.remove(name);
		}
		db.close();
	}

	private boolean tableExists(Class<?> type) {
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { table(type) });
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private static String table(Class<?> type) {
		return type.getName().replace('.', '_');
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
