// Stand-in for LitePal 2.x (org.litepal.LitePal): keeps each model class in a table of an SQLite database
// named by <dbname> in assets/litepal.xml; the table is created from the class's fields on first use (id integer
// primary key; String -> text, whole numbers and booleans -> integer, float/double -> real; @Column unique and
// defaultValue); where(clause, args...).find(Class) queries it with the arguments bound as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (db != null) db.close();
        db = null;
        tables.clear();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static String table(Class<?> type) {
        return type.getSimpleName();
    }

    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic() || sqlType(f) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == boolean.class || t == Boolean.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class) return "integer";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        // Field types outside these, such as java.util.Date or byte[], are left out of the table
        // in this stub, while LitePal stores them.
        return null;
    }

    public static synchronized SQLiteDatabase database(Class<?> type) {
        if (context == null) throw new IllegalStateException("LitePal.initialize(context) has not been called");
        // The database opens on first use here; the version and class list in litepal.xml are
        // ignored, so no upgrade step runs as in LitePal.
        if (db == null) db = context.openOrCreateDatabase(dbName() + ".db", Context.MODE_PRIVATE, null);
        // Each class's table is only created when absent and is never altered, so a field added to
        // a model whose table already exists gets no column, unlike LitePal's versioned upgrade.
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("create table if not exists " + table(type) + " (id integer primary key autoincrement");
            for (Field f : fields(type)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f));
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.unique()) sql.append(" unique");
                if (column != null && !column.defaultValue().isEmpty()) sql.append(" default ").append(DatabaseUtils.sqlEscapeString(column.defaultValue()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String dbName() {
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && parser.getName().equals("dbname")) return parser.getAttributeValue(null, "value");
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalStateException("assets/litepal.xml can't be read", e);
        }
        throw new IllegalStateException("assets/litepal.xml names no dbname");
    }

    public static ContentValues values(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                if (v == null) continue;
                if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Number && sqlType(f).equals("real")) values.put(f.getName(), ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).longValue());
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static <T> List<T> query(Class<T> type, String[] conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> result = new ArrayList<>();
        Cursor cursor = database(type).query(table(type), null, where, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T model = type.newInstance();
                Field id = LitePalSupport.class.getDeclaredField("baseObjId");
                id.setAccessible(true);
                id.set(model, cursor.getLong(cursor.getColumnIndex("id")));
                for (Field f : fields(type)) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(model, cursor.getString(i));
                    else if (t == char.class || t == Character.class) f.set(model, cursor.getString(i).charAt(0));
                    else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getLong(i) != 0);
                    else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
                    else if (t == short.class || t == Short.class) f.set(model, cursor.getShort(i));
                    else if (t == byte.class || t == Byte.class) f.set(model, (byte) cursor.getInt(i));
                    else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
                    else f.set(model, cursor.getDouble(i));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }
}
