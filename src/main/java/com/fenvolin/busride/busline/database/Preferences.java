/*
 * Stores key-value settings as text rows in the pref_setting table. Each key is prefixed with the
 * instance's preferencesName and a dot, so instances with different names keep separate entries.
 * Booleans, ints and longs are converted to strings on write and parsed back on read, and the
 * default is used when a key is absent.
 */
package com.fenvolin.busride.busline.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Preferences {

    private static final String TABLE_NAME = "pref_setting";
    private static final String PREFERENCES_NAME = "preferencesdata";
    private String preferencesName = PREFERENCES_NAME;

    private DatabaseHelper databaseHelper = null;

    public static void init(SQLiteDatabase db) {
        // The table is dropped first, so every call to init erases all stored settings.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
        db.execSQL(sql);

        String createSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " ( key VARCHAR,value VARCHAR)";
        db.execSQL(createSql);
    }

    public Preferences(DatabaseHelper databaseHelper) {
        this(databaseHelper, PREFERENCES_NAME);
    }

    public Preferences(DatabaseHelper databaseHelper, String preferencesName) {
        super();
        this.preferencesName = preferencesName;
        this.databaseHelper = databaseHelper;

    }

    public boolean contains(String name) {
        // A key whose stored value is null also counts as absent, because getPrefString then
        // returns the null default.
        return getPrefString(name, null) == null ? false : true;
    }

    public void setPrefBoolean(String name, boolean value) {
        setPrefInt(name, value ? 1 : 0);
    }

    public boolean getPrefBoolean(String name, boolean dftValue) {
        // Values are stored as "1" and "0". Any stored number other than 1 reads as false, and a
        // missing key with default true reads "1", which gives true.
        return (getPrefInt(name, dftValue ? 1 : 0) == 1) ? true : false;
    }

    public void setPrefInt(String name, int value) {
        setPrefString(name, String.valueOf(value));
    }

    public int getPrefInt(String name, int dftValue) {
        // The default is turned into a string and parsed back. Stored text that is not an integer
        // throws NumberFormatException to the caller.
        return Integer.parseInt(getPrefString(name, String.valueOf(dftValue)));
    }

    public void setPrefLong(String name, long value) {
        setPrefString(name, String.valueOf(value));
    }

    public long getPrefLong(String name, long dftValue) {
        return Long.parseLong(getPrefString(name, String.valueOf(dftValue)));
    }

    public void setPrefString(String name, String value) {
        // Deleting first keeps at most one row per key. For example, name "city" under the default
        // prefix becomes the key "preferencesdata.city".
        removePref(name);
        name = preferencesName + "." + name;

        ContentValues cv = new ContentValues();
        cv.put("key", name);
        cv.put("value", value);

        databaseHelper.getWritableDatabase().insert(TABLE_NAME, null, cv);

    }

    public String getPrefString(String name, String dftValue) {
        Cursor mCursor = null;
        name = preferencesName + "." + name;
        String sql = "select value from " + TABLE_NAME + " where key = ?";
        mCursor = databaseHelper.getReadableDatabase().rawQuery(sql,
                new String[]{name});
        try {
            if (mCursor != null && mCursor.moveToNext()) {
                // Returns the first row's value, even when that value is null.
                return mCursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return dftValue;
    }

    public void removePref(String name) {
        name = preferencesName + "." + name;
        // With a null helper, nothing is removed.
        if (databaseHelper != null) {
            databaseHelper.getWritableDatabase().delete(TABLE_NAME, "key=?",
                    new String[]{name});
        }
    }

}
