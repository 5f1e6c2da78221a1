/*
 * Stand-in: a small working replacement for the LitePal ORM's DataSupport base class, written for
 * this app from its callers, on Android's SQLite. Not the real library.
 *
 * A model class extends DataSupport. Its table (named after the class) is made on first use from
 * its declared non-static, non-transient fields of type String, int/long/short/boolean/double/float
 * (and boxed) and java.util.Date (kept as milliseconds); other field types are not stored. Every
 * table has an "id" INTEGER PRIMARY KEY AUTOINCREMENT column: the row id is kept in baseObjId, and
 * also set into the model's own int/long "id" field if it declares one. Conditions are
 * ("column = ? and ...", value, ...): the values are passed as bind arguments.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataSupport {

    /** Row id of this object once saved or loaded; 0 while not saved. */
    private long baseObjId;

    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    /** Starts a query with conditions, e.g. where("conversation_id = ?", id). */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    /** Starts a query reading only these columns ("*" for all). */
    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    /** All rows of the model's table, in id order. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    /** Deletes the rows matching the conditions (all rows when none); returns how many. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = ensureTable(db, modelClass);
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(quote(table));
        Object[] args = appendWhere(sql, conditions);
        return executeUpdateDelete(db, sql.toString(), args);
    }

    /** Sets the given column values on the rows matching the conditions; returns how many. */
    public static synchronized int updateAll(Class<?> modelClass, ContentValues values,
                                             String... conditions) {
        if (values == null || values.size() == 0) {
            return 0;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        String table = ensureTable(db, modelClass);
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table)).append(" SET ");
        List<Object> args = new ArrayList<>();
        boolean first = true;
        for (String key : values.keySet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(key)).append(" = ?");
            args.add(values.get(key));
        }
        args.addAll(Arrays.asList(appendWhere(sql, conditions)));
        return executeUpdateDelete(db, sql.toString(), args.toArray());
    }

    /** Inserts this object, or updates its row if it was saved or loaded before. */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Like save(), but a failure throws. */
    public void saveThrows() {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = ensureTable(db, getClass());
            Map<String, Field> fields = fields(getClass());
            List<String> names = new ArrayList<>();
            List<Object> values = new ArrayList<>();
            for (Map.Entry<String, Field> e : fields.entrySet()) {
                if (!e.getKey().equals("id")) {
                    names.add(e.getValue().getName());
                    values.add(read(e.getValue(), this));
                }
            }
            if (baseObjId > 0 && !names.isEmpty()) {
                StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table)).append(" SET ");
                for (int i = 0; i < names.size(); i++) {
                    sql.append(i > 0 ? ", " : "").append(quote(names.get(i))).append(" = ?");
                }
                sql.append(" WHERE \"id\" = ?");
                values.add(baseObjId);
                if (executeUpdateDelete(db, sql.toString(), values.toArray()) > 0) {
                    return;
                }
                values.remove(values.size() - 1);
            } else if (baseObjId > 0) {
                return;
            }
            StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table));
            if (names.isEmpty()) {
                sql.append(" DEFAULT VALUES");
            } else {
                StringBuilder marks = new StringBuilder();
                sql.append(" (");
                for (int i = 0; i < names.size(); i++) {
                    sql.append(i > 0 ? ", " : "").append(quote(names.get(i)));
                    marks.append(i > 0 ? ", ?" : "?");
                }
                sql.append(") VALUES (").append(marks).append(")");
            }
            SQLiteStatement statement = db.compileStatement(sql.toString());
            try {
                bind(statement, values.toArray());
                long rowId = statement.executeInsert();
                if (rowId == -1) {
                    // A failed insert throws IllegalStateException in this stub, while LitePal's
                    // saveThrows reports save failures with its own DataSupportException.
                    throw new IllegalStateException("could not save " + getClass().getName());
                }
                setRowId(this, rowId);
            } finally {
                statement.close();
            }
        }
    }

    // ---- used by ClusterQuery ----

    static synchronized <T> List<T> query(Class<T> modelClass, String[] columns,
                                          String[] conditions, String order, int limit, int offset) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = ensureTable(db, modelClass);
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0 || Arrays.asList(columns).contains("*")) {
            sql.append("*");
        } else {
            sql.append("\"id\"");
            for (String column : columns) {
                sql.append(", ").append(column);
            }
        }
        sql.append(" FROM ").append(quote(table));
        final Object[] args = appendWhere(sql, conditions);
        if (order != null && order.trim().length() > 0) {
            sql.append(" ORDER BY ").append(order);
        }
        if (limit >= 0 || offset > 0) {
            sql.append(" LIMIT ").append(limit >= 0 ? limit : -1);
            if (offset > 0) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        // Bind arguments go in as strings; a null one is bound as SQL NULL by the factory.
        String[] textArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            textArgs[i] = args[i] == null ? "" : String.valueOf(args[i]);
        }
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver,
                                    String editTable, SQLiteQuery q) {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] == null) {
                        q.bindNull(i + 1);
                    }
                }
                return new SQLiteCursor(driver, editTable, q);
            }
        };
        List<T> result = new ArrayList<>();
        Cursor cursor = db.rawQueryWithFactory(factory, sql.toString(), textArgs, table);
        try {
            Map<String, Field> fields = fields(modelClass);
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String name = cursor.getColumnName(i).toLowerCase();
                    if (name.equals("id")) {
                        setRowId((DataSupport) model, cursor.getLong(i));
                    } else if (fields.containsKey(name)) {
                        write(fields.get(name), model, cursor, i);
                    }
                }
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    // ---- tables and fields ----

    /** Makes the model's table if needed, adding columns for fields it does not have yet. */
    private static String ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        // The table is built from the class itself on its first use in each run. LitePal instead
        // builds tables from the classes listed in litepal.xml when the database is created or its
        // version is raised.
        if (LitePal.isTableChecked(table)) {
            return table;
        }
        Map<String, Field> fields = fields(modelClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            if (!e.getKey().equals("id")) {
                sql.append(", ").append(quote(e.getValue().getName())).append(' ')
                        .append(columnType(e.getValue().getType()));
            }
        }
        db.execSQL(sql.append(")").toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            if (!existing.contains(e.getKey())) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN "
                        + quote(e.getValue().getName()) + " " + columnType(e.getValue().getType()));
            }
        }
        LitePal.setTableChecked(table);
        return table;
    }

    /** Stored fields of the model by lower-case name, from the class up to DataSupport. */
    private static synchronized Map<String, Field> fields(Class<?> modelClass) {
        Map<String, Field> map = FIELDS.get(modelClass);
        if (map != null) {
            return map;
        }
        map = new LinkedHashMap<>();
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class;
                c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || columnType(f.getType()) == null) {
                    continue;
                }
                String key = f.getName().toLowerCase();
                if (key.equals("id") && !isWholeNumber(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                map.put(key, f);
            }
        }
        FIELDS.put(modelClass, map);
        return map;
    }

    private static String columnType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (isWholeNumber(t) || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    private static boolean isWholeNumber(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    // ---- values ----

    private static Object read(Field f, Object model) {
        try {
            Object value = f.get(model);
            if (value instanceof Date) {
                return ((Date) value).getTime();
            }
            return value;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object model, Cursor cursor, int i) {
        Class<?> t = f.getType();
        try {
            if (cursor.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(model, null);
                }
            } else if (t == String.class) {
                f.set(model, cursor.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(model, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(model, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(model, cursor.getShort(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, cursor.getInt(i) != 0);
            } else if (t == double.class || t == Double.class) {
                f.set(model, cursor.getDouble(i));
            } else if (t == float.class || t == Float.class) {
                f.set(model, cursor.getFloat(i));
            } else if (t == Date.class) {
                f.set(model, new Date(cursor.getLong(i)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setRowId(DataSupport model, long rowId) {
        model.baseObjId = rowId;
        Field idField = fields(model.getClass()).get("id");
        if (idField != null) {
            try {
                Class<?> t = idField.getType();
                if (t == long.class || t == Long.class) {
                    idField.set(model, rowId);
                } else if (t == int.class || t == Integer.class) {
                    idField.set(model, (int) rowId);
                } else {
                    idField.set(model, (short) rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + modelClass.getName(), e);
        }
    }

    /** Appends " WHERE clause" for conditions {clause, value...}; returns the values. */
    private static Object[] appendWhere(StringBuilder sql, String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().length() == 0) {
            return new Object[0];
        }
        sql.append(" WHERE ").append(conditions[0]);
        return Arrays.copyOfRange(conditions, 1, conditions.length, Object[].class);
    }

    private static int executeUpdateDelete(SQLiteDatabase db, String sql, Object[] args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static void bind(SQLiteStatement statement, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            int index = i + 1;
            if (v == null) {
                statement.bindNull(index);
            } else if (v instanceof Boolean) {
                statement.bindLong(index, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Date) {
                statement.bindLong(index, ((Date) v).getTime());
            } else if (v instanceof Double || v instanceof Float) {
                statement.bindDouble(index, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                statement.bindLong(index, ((Number) v).longValue());
            } else if (v instanceof byte[]) {
                statement.bindBlob(index, (byte[]) v);
            } else {
                statement.bindString(index, v.toString());
            }
        }
    }
}
