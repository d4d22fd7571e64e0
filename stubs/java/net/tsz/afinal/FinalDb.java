/*
 * Stand-in for afinal's FinalDb (an ORM over SQLite), which no registry serves: an entity's class is
 * a table of the app's database "afinal.db", its int "id" the primary key and its String fields
 * (not static, not transient) the columns.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {
	private final Context context;

	private FinalDb(Context context) {
		this.context = context.getApplicationContext();
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context);
	}

	/** Inserts the entity and writes the new key into its id. */
	public void save(Object entity) {
		SQLiteDatabase db = open(entity.getClass());
		try {
			long id = db.insert(table(entity.getClass()), null, values(entity));
			idField(entity.getClass()).setInt(entity, (int) id);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			db.close();
		}
	}

	/** Updates the row of the entity's id. */
	public void update(Object entity) {
		SQLiteDatabase db = open(entity.getClass());
		try {
			db.update(table(entity.getClass()), values(entity), "id=?",
					new String[] { String.valueOf(idField(entity.getClass()).getInt(entity)) });
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			db.close();
		}
	}

	public <T> List<T> findAll(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = open(clazz);
		Cursor cursor = db.query(table(clazz), null, null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				idField(clazz).setInt(entity, cursor.getInt(cursor.getColumnIndex("id")));
				for (Field field : columns(clazz)) {
					field.set(entity, cursor.getString(cursor.getColumnIndex(field.getName())));
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}

	private SQLiteDatabase open(Class<?> clazz) {
		SQLiteDatabase db = context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(clazz))
				.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(clazz)) {
			sql.append(", ").append(field.getName()).append(" TEXT");
		}
		db.execSQL(sql.append(")").toString());
		return db;
	}

	private static String table(Class<?> clazz) {
		return clazz.getName().replace('.', '_');
	}

	private static Field idField(Class<?> clazz) {
		try {
			Field field = clazz.getDeclaredField("id");
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			throw new IllegalStateException(clazz + " has no id", e);
		}
	}

	/**
	 * Only String fields become columns here, whereas afinal's FinalDb also maps numeric, boolean
	 * and date fields.
	 */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> columns = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (field.getType() == String.class && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
				field.setAccessible(true);
				columns.add(field);
			}
		}
		return columns;
	}

	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(entity.getClass())) {
				values.put(field.getName(), (String) field.get(entity));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}
}
