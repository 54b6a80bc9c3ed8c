/*
 * Keeps a local history of searched points of interest in the SQLite table searchpoi, one row per
 * name-and-address pair. init creates the table. addSearchPoi asks isExistPoi, which reads every
 * row through queryAllPoi, and then either inserts a new row or hands off to updatePoiTransTime to
 * raise the count and refresh the timestamp. Reads return rows newest first by the lastQueryTime
 * text, and deleteAllPoi clears the whole history.
 */
package com.fenvolin.busride.busline.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolin.busride.busline.model.PoiInfo;
import com.fenvolin.busride.busline.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiDB {

    public static void init(SQLiteDatabase db) {
        // Dropping first means every call to init discards all stored search history, so the IF
        // NOT EXISTS below always creates a fresh empty table.
        db.execSQL("DROP TABLE IF EXISTS searchpoi;");

        db.execSQL("CREATE TABLE IF NOT EXISTS searchpoi (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "position VARCHAR,address VARCHAR,lat DOUBLE,"
                        + "lng DOUBLE,queryTimes INTEGER,lastQueryTime VARCHAR)");
    }

    public static void addSearchPoi(DatabaseHelper dbHelper, PoiInfo poiInfo) {
        if (!isExistPoi(dbHelper, poiInfo)) {
            ContentValues values = new ContentValues();
            values.put("position", poiInfo.getName());
            values.put("address", poiInfo.getAddress());
            values.put("lat", poiInfo.getLat());
            values.put("lng", poiInfo.getLng());
            // A new row starts at the caller's count plus one, so a PoiInfo with queryTimes 0 is
            // stored with 1.
            values.put("queryTimes", poiInfo.getQueryTimes() + 1);
            // The timestamp is stored as text, date then time joined by a space, and queryAllPoi
            // sorts on this text rather than on a numeric time.
            values.put("lastQueryTime", PubFun.getCurrentDate() + " "
                    + PubFun.getCurrentTime());
            dbHelper.getReadableDatabase().insert("searchpoi", null, values);
        } else {
            updatePoiTransTime(dbHelper, poiInfo);
        }
    }

    public static List<PoiInfo> queryAllPoi(DatabaseHelper dbHelper) {
        List<PoiInfo> poiList = new ArrayList<PoiInfo>();
        // Rows come back ordered by string comparison of lastQueryTime, descending.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from searchpoi order by lastQueryTime desc", null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                PoiInfo poi = new PoiInfo();
                poi.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                poi.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                poi.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                poi.setName(cursor.getString(cursor.getColumnIndex("position")));
                poi.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
                poi.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
                poiList.add(poi);
            }
        } catch (Exception e) {
            // An exception during the read is printed and the rows already read are still
            // returned; the list is never null and is empty when the table has no rows.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return poiList;
    }

    /** 判断poiinfo是否存在 */
    public static boolean isExistPoi(DatabaseHelper dbHelper,PoiInfo poi) {
        // Each existence check loads and builds every stored row, so its cost grows with the size
        // of the history.
        List<PoiInfo> lists = queryAllPoi(dbHelper);
        if(lists != null && lists.size() != 0) {
            for(int i = 0; i < lists.size(); i++) {
                PoiInfo poiInfo = lists.get(i);
                // A match needs both address and name to be equal; the argument's address and name
                // must be non-null because equals is called on them.
                if(poi.getAddress().equals(poiInfo.getAddress()) && poi.getName().equals(poiInfo.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void updatePoiTransTime(DatabaseHelper dbHelper, PoiInfo poi) {
        try {
            ContentValues values = new ContentValues();
            // The new count comes from the passed PoiInfo plus one, not from the stored row, so a
            // caller passing queryTimes 4 writes 5 whatever the table held.
            values.put("queryTimes", poi.getQueryTimes() + 1);
            values.put("lastQueryTime", PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
            // Every row with the same address and position gets the new count and time.
            dbHelper.getReadableDatabase().update("searchpoi", values, "address=? and position=?", new String[] { poi.getAddress(), poi.getName() });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** 删除所有POI信息 */
    public static boolean deleteAllPoi(DatabaseHelper dbHelper) {
        // Returns true only when at least one row was removed, so an already empty table gives
        // false.
        return dbHelper.getReadableDatabase().delete("searchpoi", null, null) > 0;
    }
}
