// Stand-in for xUtils 2's DbUtils: stores entities in Android SQLite, one table per class, keyed by the field "id".
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
	private static final String DB_NAME = "xUtils.db";
	private final Context context;

	private DbUtils(Context context) {
		this.context = context;
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context);
	}

	public void saveOrUpdate(Object entity) throws DbException {
		SQLiteDatabase db = open(entity.getClass());
		try {
			List<Field> fields = columns(entity.getClass());
			StringBuilder names = new StringBuilder(), marks = new StringBuilder();
			Object[] args = new Object[fields.size()];
			for (int i = 0; i < args.length; i++) {
				Field f = fields.get(i);
				names.append(i == 0 ? "\"" : ",\"").append(f.getName()).append('"');
				marks.append(i == 0 ? "?" : ",?");
				args[i] = f.get(entity); // bound by type: numbers, booleans as 0/1, the rest as text
			}
			// Ids are never generated: an int or long id left at 0 is stored as 0 and replaces the
			// row already there, where xUtils auto-increments such ids.
			db.execSQL("INSERT OR REPLACE INTO " + table(entity.getClass()) + " (" + names + ") VALUES (" + marks + ")", args);
		} catch (Exception e) {
			throw new DbException("saveOrUpdate failed", e);
		} finally {
			db.close();
		}
	}

	public <T> T findById(Class<T> type, Object id) throws DbException {
		SQLiteDatabase db = open(type);
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM " + table(type) + " WHERE \"id\"=?", new String[] { String.valueOf(id) });
			if (!c.moveToFirst()) {
				return null;
			}
			Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			T entity = ctor.newInstance();
			for (Field f : columns(type)) {
				int i = c.getColumnIndex(f.getName());
				if (i < 0 || c.isNull(i)) {
					continue;
				}
				Class<?> t = f.getType();
				Object v;
				if (t == String.class) {
					v = c.getString(i);
				} else if (t == boolean.class || t == Boolean.class) {
					v = c.getInt(i) != 0;
				} else if (t == int.class || t == Integer.class) {
					v = c.getInt(i);
				} else if (t == long.class || t == Long.class) {
					v = c.getLong(i);
				} else if (t == short.class || t == Short.class) {
					v = c.getShort(i);
				} else if (t == byte.class || t == Byte.class) {
					v = (byte) c.getInt(i);
				} else if (t == double.class || t == Double.class) {
					v = c.getDouble(i);
				} else if (t == float.class || t == Float.class) {
					v = c.getFloat(i);
				} else {
					v = c.getString(i).charAt(0);
				}
				f.set(entity, v);
			}
			return entity;
		} catch (Exception e) {
			throw new DbException("findById failed", e);
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
	}

	public void deleteById(Class<?> type, Object id) throws DbException {
		SQLiteDatabase db = open(type);
		try {
			db.execSQL("DELETE FROM " + table(type) + " WHERE \"id\"=?", new Object[] { String.valueOf(id) });
		} catch (Exception e) {
			throw new DbException("deleteById failed", e);
		} finally {
			db.close();
		}
	}

	/** Opens the database and makes sure the class's table has a column for each of its fields. */
	private SQLiteDatabase open(Class<?> type) throws DbException {
		// Each call opens the database, checks the schema and closes it again, where xUtils keeps
		// one open database.
		SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		try {
			List<Field> fields = columns(type);
			Field id = null;
			for (Field f : fields) {
				if (f.getName().equals("id")) {
					id = f;
				}
			}
			// Only a field named "id" works as the key here; xUtils also takes "_id" or an
			// annotated id field.
			if (id == null) {
				throw new IllegalArgumentException(type.getName() + " has no id field");
			}
			String table = table(type);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (\"id\" " + sqlType(id.getType()) + " PRIMARY KEY)");
			Set<String> have = new HashSet<String>();
			Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
			while (c.moveToNext()) {
				have.add(c.getString(c.getColumnIndex("name")));
			}
			c.close();
			for (Field f : fields) {
				if (!have.contains(f.getName())) {
					db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
				}
			}
			return db;
		} catch (RuntimeException e) {
			db.close();
			throw new DbException("cannot open table of " + type.getName(), e);
		}
	}

	/** The quoted table name, from the class name. */
	private static String table(Class<?> type) {
		return "\"" + type.getName().replaceAll("[^A-Za-z0-9_]", "_") + "\"";
	}

	/** The stored fields: non-static, non-transient fields of simple types, the class's and its superclasses'. */
	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				int m = f.getModifiers();
				// Fields of other types, such as Date, are left out without notice, where xUtils
				// stores them through column converters.
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && sqlType(f.getType()) != null) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class || t == char.class || t == Character.class) {
			return "TEXT";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
				|| t == Boolean.class) {
			return "INTEGER";
		}
		return null;
	}
}
