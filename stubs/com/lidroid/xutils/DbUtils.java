// Replacement for the xUtils 2 library: stores entities in real SQLite (android.database), one table per
// entity class, columns from its String/int/long/double/boolean (and boxed) fields, a numeric `id` field
// as the primary key that SQLite assigns when it is 0; values are always bound as parameters.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
	private static final String TAG = "DbUtils";

	private final SQLiteDatabase db;
	private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();
	private boolean allowTransaction;
	private boolean debug;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
	}

	public void configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
	}

	public void configDebug(boolean debug) {
		this.debug = debug;
	}

	public synchronized void saveAll(List<?> entities) throws DbException {
		try {
			if (allowTransaction) {
				db.beginTransaction();
			}
			try {
				for (Object entity : entities) {
					insert(entity);
				}
				if (allowTransaction) {
					db.setTransactionSuccessful();
				}
			} finally {
				if (allowTransaction) {
					db.endTransaction();
				}
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	public synchronized void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		try {
			String sql = "DELETE FROM \"" + table(entityType).name + "\"" + (where == null ? "" : " WHERE " + where.getSql());
			SQLiteStatement statement = compile(sql);
			try {
				if (where != null) {
					statement.bindAllArgsAsStrings(where.getArgs());
				}
				statement.executeUpdateDelete();
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		return query(entityType, null, "");
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		return (List<T>) query(selector.getEntityType(), selector.getWhere(), "");
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		List<?> found = query(selector.getEntityType(), selector.getWhere(), " LIMIT 1");
		return found.isEmpty() ? null : (T) found.get(0);
	}

	private <T> List<T> query(Class<T> entityType, WhereBuilder where, String suffix) throws DbException {
		List<T> result = new ArrayList<T>();
		try {
			Table table = table(entityType);
			String sql = "SELECT * FROM \"" + table.name + "\"" + (where == null ? "" : " WHERE " + where.getSql()) + suffix;
			if (debug) {
				Log.d(TAG, sql);
			}
			Cursor cursor = db.rawQuery(sql, where == null ? null : where.getArgs());
			try {
				Constructor<T> constructor = entityType.getDeclaredConstructor();
				constructor.setAccessible(true);
				while (cursor.moveToNext()) {
					T entity = constructor.newInstance();
					for (Field field : table.columns) {
						Object value = read(cursor, cursor.getColumnIndexOrThrow(field.getName()), field.getType());
						if (value != null || !field.getType().isPrimitive()) {
							field.set(entity, value);
						}
					}
					result.add(entity);
				}
			} finally {
				cursor.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
		return result;
	}

	private void insert(Object entity) throws IllegalAccessException {
		Table table = table(entity.getClass());
		List<Field> fields = new ArrayList<Field>();
		List<Object> values = new ArrayList<Object>();
		boolean assignId = false;
		for (Field field : table.columns) {
			Object value = field.get(entity);
			if (field == table.id && table.numericId && (value == null || ((Number) value).longValue() == 0)) {
				assignId = true;
			} else {
				fields.add(field);
				values.add(value);
			}
		}
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (Field field : fields) {
			names.append(names.length() == 0 ? "" : ",").append('"').append(field.getName()).append('"');
			marks.append(marks.length() == 0 ? "?" : ",?");
		}
		SQLiteStatement statement = compile("INSERT INTO \"" + table.name + "\" (" + names + ") VALUES (" + marks + ")");
		try {
			for (int i = 0; i < values.size(); i++) {
				bind(statement, i + 1, values.get(i));
			}
			long rowId = statement.executeInsert();
			if (assignId) {
				Class<?> type = table.id.getType();
				table.id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
			}
		} finally {
			statement.close();
		}
	}

	private Table table(Class<?> entityType) {
		Table table = tables.get(entityType);
		if (table == null) {
			table = new Table(entityType);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table.name + "\" (");
			for (Field field : table.columns) {
				if (field != table.columns.get(0)) {
					sql.append(", ");
				}
				sql.append('"').append(field.getName()).append("\" ").append(sqlType(field.getType()));
				if (field == table.id) {
					sql.append(table.numericId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
			}
			sql.append(')');
			if (debug) {
				Log.d(TAG, sql.toString());
			}
			db.execSQL(sql.toString());
			tables.put(entityType, table);
		}
		return table;
	}

	private SQLiteStatement compile(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
		return db.compileStatement(sql);
	}

	private static void bind(SQLiteStatement statement, int index, Object value) {
		if (value == null) {
			statement.bindNull(index);
		} else if (value instanceof String) {
			statement.bindString(index, (String) value);
		} else if (value instanceof Double) {
			statement.bindDouble(index, (Double) value);
		} else if (value instanceof Boolean) {
			statement.bindLong(index, (Boolean) value ? 1 : 0);
		} else {
			statement.bindLong(index, ((Number) value).longValue());
		}
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (cursor.isNull(index)) {
			return null;
		}
		if (type == String.class) {
			return cursor.getString(index);
		}
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		}
		if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		}
		if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		}
		return cursor.getInt(index) != 0;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		return null;
	}

	private static class Table {
		final String name;
		final List<Field> columns = new ArrayList<Field>();
		Field id;
		boolean numericId;

		Table(Class<?> entityType) {
			name = entityType.getName().replace('.', '_').replace('$', '_');
			List<String> seen = new ArrayList<String>();
			for (Class<?> c = entityType; c != null && !c.getName().startsWith("java.")
					&& !c.getName().startsWith("android."); c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int mod = field.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
							|| sqlType(field.getType()) == null || seen.contains(field.getName())) {
						continue;
					}
					field.setAccessible(true);
					seen.add(field.getName());
					columns.add(field);
					if (field.getName().equals("id")) {
						id = field;
						Class<?> type = field.getType();
						numericId = type == int.class || type == Integer.class || type == long.class || type == Long.class;
					}
				}
			}
		}
	}
}
