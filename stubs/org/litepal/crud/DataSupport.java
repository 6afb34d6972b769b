/*
 * Stand-in for LitePal's DataSupport: a model class stored in SQLite through SQLiteDatabase, one table
 * per model class (named after the class) with a column per field; the field "id" is the row key,
 * assigned on the first save. Values always go into SQL as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    /**
     * In this stub a table is created, and columns for new fields added, the first time each model
     * class is used, unlike LitePal, which builds its tables from the classes listed in
     * litepal.xml.
     */
    private static final Set<String> CHECKED_TABLES = new HashSet<String>();

    /** 保存: insert the first time (and set the id field), update the same row afterwards */
    public synchronized boolean save() {
        try {
            Class<?> cls = getClass();
            SQLiteDatabase db = table(cls);
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field f : fields(cls)) {
                if (isId(f)) {
                    idField = f;
                    continue;
                }
                put(values, f.getName(), f.get(this));
            }
            long id = idField == null ? 0 : ((Number) idField.get(this)).longValue();
            if (id > 0 && db.update(tableName(cls), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            if (id > 0) values.put("id", id);
            long rowId = db.insert(tableName(cls), null, values);
            if (rowId == -1) return false;
            if (idField != null) setNumber(idField, this, rowId);
            return true;
        } catch (IllegalAccessException e) {
            // Only IllegalAccessException turns into false here; any other exception, such as an
            // SQLiteException thrown by update, reaches the caller in this stub, unlike LitePal,
            // whose save catches every exception and answers false.
            return false;
        }
    }

    /** 条件查询: conditions[0] is the where clause with ? marks, the rest its values */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    /** 按id删除, answers the number of rows deleted */
    public static synchronized int delete(Class<?> modelClass, long id) {
        return table(modelClass).delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            if (conditions == null || conditions.length == 0) {
                return query(modelClass, null, null);
            }
            String[] args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
            return query(modelClass, conditions[0], args);
        }
    }

    private static synchronized <T> List<T> query(Class<T> modelClass, String selection, String[] args) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = table(modelClass).query(tableName(modelClass), null, selection, args, null, null, "id");
        try {
            List<Field> fields = fields(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(isId(f) ? "id" : f.getName());
                    if (index < 0 || cursor.isNull(index)) continue;
                    read(f, model, cursor, index);
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** 建表 (and add columns for new fields) the first time a model class is used */
    private static SQLiteDatabase table(Class<?> cls) {
        SQLiteDatabase db = LitePal.getDatabase();
        String name = tableName(cls);
        synchronized (CHECKED_TABLES) {
            if (CHECKED_TABLES.contains(name)) return db;
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            List<Field> fields = fields(cls);
            for (Field f : fields) {
                if (!isId(f)) sql.append(", ").append(f.getName()).append(' ').append(columnType(f));
            }
            db.execSQL(sql.append(')').toString());
            Set<String> columns = new HashSet<String>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null);
            try {
                while (c.moveToNext()) columns.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            } finally {
                c.close();
            }
            for (Field f : fields) {
                if (!isId(f) && !columns.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + f.getName() + " " + columnType(f));
                }
            }
            CHECKED_TABLES.add(name);
        }
        return db;
    }

    private static String tableName(Class<?> cls) {
        return cls.getSimpleName().toLowerCase();
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = cls; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                // In this stub, fields of any other type, such as java.util.Date or byte[], get no
                // column and are never saved or read, unlike LitePal, which stores Date and byte[]
                // fields.
                if (columnType(f) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id") && isInteger(f.getType());
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class;
    }

    private static String columnType(Field f) {
        Class<?> t = f.getType();
        if (isInteger(t) || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        return null;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
        else if (v instanceof Float || v instanceof Double) values.put(key, ((Number) v).doubleValue());
        else if (v instanceof Number) values.put(key, ((Number) v).longValue());
        else values.put(key, String.valueOf(v));
    }

    private static void setNumber(Field f, Object model, long v) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) f.set(model, (int) v);
        else if (t == short.class || t == Short.class) f.set(model, (short) v);
        else f.set(model, v);
    }

    private static void read(Field f, Object model, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (isInteger(t)) setNumber(f, model, c.getLong(i));
        else if (t == boolean.class || t == Boolean.class) f.set(model, c.getLong(i) != 0);
        else if (t == float.class || t == Float.class) f.set(model, (float) c.getDouble(i));
        else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
        else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            if (s.length() > 0) f.set(model, s.charAt(0));
        } else f.set(model, c.getString(i));
    }
}
