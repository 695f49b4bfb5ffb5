/*
 * Maps plain Java objects to SQLite tables by reflection. Each entity class becomes a Table, which
 * is created with CREATE TABLE IF NOT EXISTS on first use and cached per class. Saves turn column
 * fields into ContentValues through dbValue and put. Selector queries rebuild entities with the
 * no-arg constructor and read. Column types come from a registered ColumnConverter first and from
 * the built-in Java types otherwise. The Application is set once for the whole process through
 * init(Application), and each DbManager opens its own named database file on it.
 */
package com.soltebex.txutils.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soltebex.txutils.db.converter.ColumnConverter;
import com.soltebex.txutils.db.converter.ColumnConverterFactory;
import com.soltebex.txutils.db.ex.DbException;
import com.soltebex.txutils.db.sqlite.ColumnDbType;
import com.soltebex.txutils.log.TxLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small ORM on Android's SQLite. An entity class is a table named after the class; its fields of
 * a plain type, or of a type with a registered ColumnConverter, are its columns; a field named id
 * is the primary key, generated on save when it is a number left at 0. Tables are made on first use.
 */
public class DbManager {

    /**
     * Shared by every DbManager. It must be set by init(Application) before any read or write.
     */
    private static Application application;
    /**
     * When set, each save is logged with its table and values.
     */
    private static boolean debug;

    public static void init(Application app) {
        application = app;
    }

    public static void init(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * The database file name passed to SQLiteOpenHelper.
     */
    private final String name;
    /**
     * Records the classes whose tables were already created in the current database, so CREATE
     * runs once per class.
     */
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private SQLiteOpenHelper helper;
    /**
     * The Application that the current helper was built with; database() compares it to detect a
     * new init.
     */
    private Application helperApp;

    public DbManager(String name) {
        this.name = name;
    }

    public void save(Object entity) throws DbException {
        // A List argument is handed to saveAll, so that a whole list is saved in one transaction.
        if (entity instanceof List) {
            saveAll((List<?>) entity);
            return;
        }
        SQLiteDatabase db = database();
        Table table = table(db, entity.getClass());
        try {
            ContentValues values = new ContentValues();
            boolean newId = false;
            for (Field field : table.columns) {
                Object value = field.get(entity);
                // An INTEGER id that is null or 0 is left out, so SQLite generates it. Any other
                // id is written, and then the row with that key is replaced.
                if (field == table.id && columnType(field.getType()) == ColumnDbType.INTEGER
                        && (value == null || ((Number) value).longValue() == 0)) {
                    newId = true;
                    continue;
                }
                put(values, field.getName(), dbValue(value));
            }
            // CONFLICT_REPLACE deletes a row with the same primary key and inserts this one, so
            // save works as insert-or-update. The call returns -1 on failure.
            long rowId = db.insertWithOnConflict(table.quotedName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (newId && rowId != -1) {
                Class<?> type = table.id.getType();
                // Writes the generated key back into the entity, narrowed for int ids. For
                // example, rowId 42 sets an int id field to 42. For an INTEGER PRIMARY KEY, the
                // rowid is the key value.
                table.id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
            if (debug) {
                TxLogger.debug("saved " + table.quotedName + " " + values);
            }
        } catch (IllegalAccessException | SQLException e) {
            // Both reflection and SQLite failures reach the caller as DbException.
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        SQLiteDatabase db = database();
        // Runs the whole batch in one transaction. If any save throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch.
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return selector(entityType).findAll();
    }

    /**
     * Removes all rows of the entity's table and keeps the table itself, creating it first if it
     * does not exist yet.
     */
    public void delete(Class<?> entityType) throws DbException {
        SQLiteDatabase db = database();
        try {
            db.delete(table(db, entityType).quotedName, null, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        SQLiteDatabase db = database();
        try {
            // The id is converted by dbValue and bound as a string. For example, 5 becomes "5",
            // and the column's INTEGER affinity makes it match the stored 5.
            db.delete(table(db, entityType).quotedName, "\"id\" = ?", new String[]{String.valueOf(dbValue(idValue))});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public <T> Selector<T> selector(Class<T> entityType) {
        return new Selector<>(entityType);
    }

    /**
     * An inner class, so its queries use the outer manager's database and table cache. It keeps
     * only one condition.
     */
    public class Selector<T> {
        private final Class<T> entityType;
        private String where;
        private String[] args;

        Selector(Class<T> entityType) {
            this.entityType = entityType;
        }

        public Selector<T> where(String column, String op, Object value) {
            where = "\"" + column + "\" " + op + " ?";
            args = new String[]{String.valueOf(dbValue(value))};
            return this;
        }

        public T findFirst() throws DbException {
            // LIMIT 1 fetches at most one row; the method returns null when there is none.
            List<T> found = query("1");
            return found.isEmpty() ? null : found.get(0);
        }

        public List<T> findAll() throws DbException {
            return query(null);
        }

        /**
         * Passing a null limit returns every matching row.
         */
        private List<T> query(String limit) throws DbException {
            SQLiteDatabase db = database();
            Table table = table(db, entityType);
            List<T> result = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = db.query(table.quotedName, null, where, args, null, null, null, limit);
                while (cursor.moveToNext()) {
                    // Each row needs an accessible no-arg constructor; otherwise the reflection
                    // error becomes a DbException.
                    T entity = entityType.getDeclaredConstructor().newInstance();
                    for (Field field : table.columns) {
                        int index = cursor.getColumnIndex(field.getName());
                        // A field with no column in the result keeps its constructor default.
                        // CREATE TABLE IF NOT EXISTS never adds columns to an existing table.
                        if (index >= 0) {
                            field.set(entity, read(cursor, index, field.getType()));
                        }
                    }
                    result.add(entity);
                }
            } catch (ReflectiveOperationException | SQLException e) {
                throw new DbException(e);
            } finally {
                // The cursor is closed on every path, including errors.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        }
    }

    private synchronized SQLiteDatabase database() {
        // Rebuilds the helper when init(Application) has swapped the application. The table cache
        // is cleared because it described the old helper's database.
        if (helper == null || helperApp != application) {
            helperApp = application;
            tables.clear();
            // The version is fixed at 1 and the callbacks are empty; table() creates the schema
            // per entity instead.
            helper = new SQLiteOpenHelper(application, name, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // The helper opens or creates the file on the first call and returns the same open
        // database after that.
        return helper.getWritableDatabase();
    }

    private synchronized Table table(SQLiteDatabase db, Class<?> entityType) throws DbException {
        Table table = tables.get(entityType);
        // A table is cached only after its CREATE succeeds, so a failed create is tried again on
        // the next use.
        if (table == null) {
            table = new Table(entityType);
            try {
                db.execSQL(table.createSql());
            } catch (SQLException e) {
                throw new DbException(e);
            }
            tables.put(entityType, table);
        }
        return table;
    }

    private static class Table {
        final String quotedName;
        final List<Field> columns = new ArrayList<>();
        Field id;

        Table(Class<?> entityType) {
            // The table is named after the simple class name, so classes with the same simple name
            // in different packages share one table.
            quotedName = "\"" + entityType.getSimpleName() + "\"";
            // Walks from the entity class up to, but not including, Object. Subclass fields come
            // first in column order.
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Static, transient and synthetic fields, and fields of a type with no column
                    // type, never become columns.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || columnType(field.getType()) == null) {
                        continue;
                    }
                    // Private fields must be made accessible before get and set will work on them.
                    field.setAccessible(true);
                    columns.add(field);
                    if ("id".equals(field.getName())) {
                        id = field;
                    }
                }
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                Field field = columns.get(i);
                ColumnDbType type = columnType(field.getType());
                sql.append(i == 0 ? "" : ", ").append('"').append(field.getName()).append("\" ").append(type);
                // AUTOINCREMENT is allowed only on an INTEGER primary key, so an id of any other
                // type gets just PRIMARY KEY.
                if (field == id) {
                    sql.append(type == ColumnDbType.INTEGER ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            return sql.append(")").toString();
        }
    }

    private static ColumnDbType columnType(Class<?> type) {
        // A registered converter takes precedence over the built-in mapping below.
        ColumnConverter converter = ColumnConverterFactory.getColumnConverter(type);
        if (converter != null) {
            return converter.getColumnDbType();
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            // Booleans are stored as INTEGER; dbValue writes them as 1 or 0, and read turns
            // nonzero back into true.
            return ColumnDbType.INTEGER;
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return ColumnDbType.REAL;
        } else if (type == String.class) {
            return ColumnDbType.TEXT;
        } else if (type == byte[].class) {
            return ColumnDbType.BLOB;
        }
        // Returns null for any other type, such as char or byte, which marks a field that is not a
        // column.
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Object dbValue(Object value) {
        if (value == null) {
            return null;
        }
        // The converter is looked up by the value's runtime class, so the value of a primitive
        // field is looked up by its boxed class.
        ColumnConverter converter = ColumnConverterFactory.getColumnConverter(value.getClass());
        if (converter != null) {
            return converter.fieldValue2DbValue(value);
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return value;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            // Any other value, strings included, is stored as its toString() text.
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        ColumnConverter converter = ColumnConverterFactory.getColumnConverter(type);
        if (converter != null) {
            return converter.getFieldValue(cursor, index);
        }
        // SQL NULL becomes null only for boxed types; a primitive field cannot hold null, so it is
        // read as usual.
        if (cursor.isNull(index) && !type.isPrimitive()) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        // Every remaining type, String among them, is read as text.
        return cursor.getString(index);
    }
}
