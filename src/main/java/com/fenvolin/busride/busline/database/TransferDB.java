/*
 * Stores a history of route queries in the SQLite table transhistory, and in practice each row is
 * identified by its start and end position names. addTransHistory asks isExistTrans, which scans
 * the full list from queryTransAll, and then either inserts the caller's values unchanged or calls
 * updateTransTime. updateTransTime reads the stored row through querySingleTrans so that the query
 * count grows from the stored value, and it also refreshes the coordinates and timestamp. Lists
 * come back newest first by the lastQueryTime text, and deleteAll empties the table.
 */
package com.fenvolin.busride.busline.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolin.busride.busline.model.Transfer;
import com.fenvolin.busride.busline.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

public class TransferDB {

    public static void init(SQLiteDatabase db) {
        // Each init drops the table, so all saved route history is lost and the create below
        // always runs against an empty schema.
        db.execSQL("DROP TABLE IF EXISTS transhistory;");
        db.execSQL("CREATE TABLE IF NOT EXISTS transhistory (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "startposition VARCHAR,startlat DOUBLE,startlng DOUBLE,"
                + "endposition VARCHAR,endlat DOUBLE,endlng DOUBLE,"
                + "queryTimes INTEGER,lastQueryTime VARCHAR);");
    }

    public static void addTransHistory(DatabaseHelper dbHelper, Transfer trans) {
        if (!isExistTrans(dbHelper, trans)) {
            ContentValues values = new ContentValues();
            values.put("startposition", trans.getStartPosition());
            values.put("startlat", trans.getStartLat());
            values.put("startlng", trans.getStartLng());
            values.put("endposition", trans.getEndPosition());
            values.put("endlat", trans.getEndLat());
            values.put("endlng", trans.getEndLng());
            // Unlike the update path, the insert copies queryTimes and lastQueryTime exactly as
            // the caller set them, so the caller decides the starting count and time.
            values.put("queryTimes", trans.getQueryTimes());
            values.put("lastQueryTime", trans.getLastQueryTime());
            dbHelper.getReadableDatabase().insert("transhistory", null, values);
        } else {
            updateTransTime(dbHelper, trans);
        }
    }

    public static List<Transfer> queryTransAll(DatabaseHelper dbHelper) {
        // Sorted by string comparison of lastQueryTime, descending, so the order is chronological
        // only as far as that text format sorts that way.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from transhistory order by lastQueryTime desc", null);
        List<Transfer> dbResults = null;
        try {
            // The list is created inside the try but before any cursor read, so the method returns
            // an empty list rather than null when there are no rows.
            dbResults = new ArrayList<Transfer>();
            while (cursor != null && cursor.moveToNext()) {
                Transfer transfer = new Transfer();
                transfer.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                transfer.setStartPosition(cursor.getString(cursor.getColumnIndex("startposition")));
                transfer.setStartLat(cursor.getDouble(cursor.getColumnIndex("startlat")));
                transfer.setStartLng(cursor.getDouble(cursor.getColumnIndex("startlng")));
                transfer.setEndPosition(cursor.getString(cursor.getColumnIndex("endposition")));
                transfer.setEndLat(cursor.getDouble(cursor.getColumnIndex("endlat")));
                transfer.setEndLng(cursor.getDouble(cursor.getColumnIndex("endlng")));
                transfer.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
                transfer.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
                dbResults.add(transfer);
            }
        } catch (Exception e) {
            // A read failure is printed and the rows gathered so far are returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dbResults;
    }

    /** 查询单条transhistory信息 */
    public static Transfer querySingleTrans(DatabaseHelper dbHelper,Transfer trans) {
        Transfer transfer = null;
        // The positions are passed as bound arguments, so names containing quotes need no
        // escaping.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from transhistory where startposition=? and endposition=?", new String[]{trans.getStartPosition(),trans.getEndPosition()});
        try {
            // Only the first matching row is read; with no match the method returns null.
            if (cursor != null && cursor.moveToFirst()) {
                transfer = new Transfer();
                transfer.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                transfer.setStartPosition(cursor.getString(cursor.getColumnIndex("startposition")));
                transfer.setStartLat(cursor.getDouble(cursor.getColumnIndex("startlat")));
                transfer.setStartLng(cursor.getDouble(cursor.getColumnIndex("startlng")));
                transfer.setEndPosition(cursor.getString(cursor.getColumnIndex("endposition")));
                transfer.setEndLat(cursor.getDouble(cursor.getColumnIndex("endlat")));
                transfer.setEndLng(cursor.getDouble(cursor.getColumnIndex("endlng")));
                transfer.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
                transfer.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return transfer;
    }

    /** 判断trans是否存在 */
    public static boolean isExistTrans(DatabaseHelper dbHelper, Transfer trans) {
        List<Transfer> lists = queryTransAll(dbHelper);
        if(lists != null && lists.size() != 0) {
            for(int i = 0; i < lists.size(); i++) {
                Transfer transfer = lists.get(i);
                // Identity is the start and end position pair. Coordinates take no part, so the
                // same names with new coordinates count as an existing entry.
                if(transfer.getStartPosition().equals(trans.getStartPosition()) && transfer.getEndPosition().equals(trans.getEndPosition())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void updateTransTime(DatabaseHelper dbHelper, Transfer trans) {
        try {
            // The stored row supplies the count. If no row matches, this is null, the dereference
            // below throws, the catch prints it and nothing is written.
            Transfer transer = querySingleTrans(dbHelper, trans);
            ContentValues values = new ContentValues();
            values.put("startlat", trans.getStartLat());
            values.put("startlng", trans.getStartLng());
            values.put("endlat", trans.getEndLat());
            values.put("endlng", trans.getEndLng());
            // For example, a stored queryTimes of 3 is written back as 4, whatever count the
            // argument carries.
            values.put("queryTimes", transer.getQueryTimes() + 1);
            values.put("lastQueryTime", PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
            // All rows sharing this start and end position get the new values, including the
            // caller's coordinates.
            dbHelper.getReadableDatabase().update("transhistory", values, "startposition=? and endposition=?", new String[] { trans.getStartPosition(), trans.getEndPosition() });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteAll(DatabaseHelper dbHelper) {
        // True only when at least one row was deleted.
        return dbHelper.getReadableDatabase().delete("transhistory", null, null) > 0;
    }
}
