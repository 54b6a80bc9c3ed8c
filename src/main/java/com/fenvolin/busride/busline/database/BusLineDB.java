/*
 * Keeps bus line records for one city in a SQLite table named "busLine" plus the city code, and
 * creates that table and an ascending index on lineName when an instance is built. Each query runs
 * a parameterised select and copies the nine columns of a row into a BusLine by column name.
 * Single-row lookups return the first match or null, and list lookups return a list that is empty
 * when nothing matches. insertOrUpdateBusLine merges a batch by lineId in one transaction, using
 * queryBusLineByLineId to choose between update, delete and insert.
 */
package com.fenvolin.busride.busline.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvolin.busride.busline.model.BusLine;

import java.util.ArrayList;
import java.util.List;

public class BusLineDB {
    /**
     * Static, so it is shared by every BusLineDB: constructing an instance for another city
     * switches the table that all existing instances query and write. Every method appends it to
     * "busLine", so code 0755 gives table busLine0755.
     */
    private static String cityCode;

    /**
     * 获取数据库对象
     *
     * @param cityCode 城市代码
     */
    public BusLineDB(DatabaseHelper mDatabaseHelper, String cityCode) {
        // changeCity builds its names from its own argument, so the field and the created table
        // name the same city.
        BusLineDB.cityCode = cityCode;
        changeCity(mDatabaseHelper, cityCode);
    }

    /**
     * Both statements use IF NOT EXISTS, so building an instance for a city that already has a
     * table keeps its rows. Every column is VARCHAR except direction, which is INTEGER.
     */
    private void changeCity(DatabaseHelper mDatabaseHelper, String cityCode) {
        String sql = "CREATE TABLE IF NOT EXISTS busLine"
                + cityCode
                + " ("
                + "startStopName"
                + " VARCHAR , "
                + "endStopName"
                + " VARCHAR , "
                + "firstTime"
                + " VARCHAR , "
                + "intervalTime"
                + " VARCHAR , "
                + "lastTime"
                + " VARCHAR , "
                + "lineId"
                + " VARCHAR , "
                + "lineName"
                + " VARCHAR , "
                + "lineNo"
                + " VARCHAR , "
                + "direction"
                + " INTEGER)";

        mDatabaseHelper.getReadableDatabase().execSQL(sql);
        // The index name also carries the city code, for example busline_0755_lineName_idx on
        // busLine0755, so each city table gets its own index on lineName.
        mDatabaseHelper
                .getReadableDatabase()
                .execSQL(
                        "create index if not exists busline_"
                                + cityCode
                                + "_lineName_idx on busLine"
                                + cityCode
                                + " (lineName ASC );");
    }

    /**
     * 读取公交线路节点
     */
    public BusLine queryBusLineByLineId(
            DatabaseHelper mDatabaseHelper, String lineId) {
        BusLine mBusLine = null;
        Cursor mCursor = null;
        try {
            // Fills a BusLine from the first row with this lineId. It returns null when no row
            // matches or when any exception occurs, and the exception is printed.
            // insertOrUpdateBusLine depends on this null to choose between insert and update.
            mCursor = mDatabaseHelper.getReadableDatabase().query(
                    "busLine" + cityCode, null, "lineId=?",
                    new String[]{lineId}, null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                mBusLine = new BusLine();
                mBusLine.setLineDirection(mCursor.getInt(mCursor
                        .getColumnIndex("direction")));
                mBusLine.setEndStopName(mCursor.getString(mCursor
                        .getColumnIndex("endStopName")));
                mBusLine.setFirstTime(mCursor.getString(mCursor
                        .getColumnIndex("firstTime")));
                mBusLine.setIntervalTime(mCursor.getString(mCursor
                        .getColumnIndex("intervalTime")));
                mBusLine.setLastTime(mCursor.getString(mCursor
                        .getColumnIndex("lastTime")));
                mBusLine.setLineId(mCursor.getString(mCursor
                        .getColumnIndex("lineId")));
                mBusLine.setLineName(mCursor.getString(mCursor
                        .getColumnIndex("lineName")));
                mBusLine.setLineNo(mCursor.getString(mCursor
                        .getColumnIndex("lineNo")));
                mBusLine.setStartStopName(mCursor.getString(mCursor
                        .getColumnIndex("startStopName")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mBusLine;
    }

    /**
     * 读取公交线路节点
     */
    public BusLine queryBusLineByLineName(
            DatabaseHelper mDatabaseHelper, String busLineName) {
        BusLine mBusLine = null;
        Cursor mCursor = null;
        try {
            // Same mapping as the lineId lookup, keyed on the exact lineName. Exceptions are
            // dropped without printing, so a failure looks the same as no match and returns null.
            mCursor = mDatabaseHelper.getReadableDatabase().query(
                    "busLine" + cityCode, null, "lineName=?",
                    new String[]{busLineName}, null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                mBusLine = new BusLine();
                mBusLine.setLineDirection(mCursor.getInt(mCursor
                        .getColumnIndex("direction")));
                mBusLine.setEndStopName(mCursor.getString(mCursor
                        .getColumnIndex("endStopName")));
                mBusLine.setFirstTime(mCursor.getString(mCursor
                        .getColumnIndex("firstTime")));
                mBusLine.setIntervalTime(mCursor.getString(mCursor
                        .getColumnIndex("intervalTime")));
                mBusLine.setLastTime(mCursor.getString(mCursor
                        .getColumnIndex("lastTime")));
                mBusLine.setLineId(mCursor.getString(mCursor
                        .getColumnIndex("lineId")));
                mBusLine.setLineName(mCursor.getString(mCursor
                        .getColumnIndex("lineName")));
                mBusLine.setLineNo(mCursor.getString(mCursor
                        .getColumnIndex("lineNo")));
                mBusLine.setStartStopName(mCursor.getString(mCursor
                        .getColumnIndex("startStopName")));
            }
        } catch (Exception e) {
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mBusLine;
    }

    /**
     * 读取公交线路节点
     */
    public BusLine queryBusLine(DatabaseHelper mDatabaseHelper,
                                String busLineId, int direction) {

        BusLine mBusLine = null;
        // Matches lineNo and direction together. The cursor is opened before the try, so an
        // exception from the query reaches the caller, while an exception during mapping yields
        // null. direction is bound as text, for example 1 becomes "1". Because the column has
        // INTEGER affinity, SQLite converts the text to a number before comparing, so rows stored
        // with 1 still match.
        Cursor mCursor = mDatabaseHelper.getReadableDatabase().query(
                "busLine" + cityCode, null, "lineNo=? and direction=?",
                new String[]{busLineId, String.valueOf(direction)}, null, null,
                null);
        try {
            if (mCursor != null && mCursor.moveToFirst()) {
                mBusLine = new BusLine();
                mBusLine.setLineDirection(mCursor.getInt(mCursor
                        .getColumnIndex("direction")));
                mBusLine.setEndStopName(mCursor.getString(mCursor
                        .getColumnIndex("endStopName")));
                mBusLine.setFirstTime(mCursor.getString(mCursor
                        .getColumnIndex("firstTime")));
                mBusLine.setIntervalTime(mCursor.getString(mCursor
                        .getColumnIndex("intervalTime")));
                mBusLine.setLastTime(mCursor.getString(mCursor
                        .getColumnIndex("lastTime")));
                mBusLine.setLineId(mCursor.getString(mCursor
                        .getColumnIndex("lineId")));
                mBusLine.setLineName(mCursor.getString(mCursor
                        .getColumnIndex("lineName")));
                mBusLine.setLineNo(mCursor.getString(mCursor
                        .getColumnIndex("lineNo")));
                mBusLine.setStartStopName(mCursor.getString(mCursor
                        .getColumnIndex("startStopName")));
            }
        } catch (Exception e) {
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mBusLine;
    }

    /**
     * 按线路编号查询公交线路节点
     */
    public List<BusLine> queryValidBusLine(
            DatabaseHelper mDatabaseHelper, String time) {
        List<BusLine> mList = new ArrayList<BusLine>();
        Cursor mCursor = null;
        // The time argument is bound to lineNo, so every row with that lineNo comes back. For
        // example, rows for direction 0 and 1 stored under one lineNo both appear. The query runs
        // outside the try, so its exceptions reach the caller.
        String sql = "select * from busLine"
                + cityCode
                + " where lineNo=?";
        mCursor = mDatabaseHelper.getReadableDatabase().rawQuery(sql, new String[]{time});
        try {
            // moveToNext from the position before the first row visits every row. If mapping
            // throws, the loop stops, the exception is printed, and the rows collected so far are
            // still returned.
            while (mCursor != null && mCursor.moveToNext()) {
                BusLine mBusLine = new BusLine();
                mBusLine.setLineDirection(mCursor.getInt(mCursor
                        .getColumnIndex("direction")));
                mBusLine.setEndStopName(mCursor.getString(mCursor
                        .getColumnIndex("endStopName")));
                mBusLine.setFirstTime(mCursor.getString(mCursor
                        .getColumnIndex("firstTime")));
                mBusLine.setIntervalTime(mCursor.getString(mCursor
                        .getColumnIndex("intervalTime")));
                mBusLine.setLastTime(mCursor.getString(mCursor
                        .getColumnIndex("lastTime")));
                mBusLine.setLineId(mCursor.getString(mCursor
                        .getColumnIndex("lineId")));
                mBusLine.setLineName(mCursor.getString(mCursor
                        .getColumnIndex("lineName")));
                mBusLine.setLineNo(mCursor.getString(mCursor
                        .getColumnIndex("lineNo")));
                mBusLine.setStartStopName(mCursor.getString(mCursor
                        .getColumnIndex("startStopName")));
                mList.add(mBusLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mList;
    }

    /**
     * 读取公交线路节点
     */
    public List<BusLine> queryBusLineByLikeName(
            DatabaseHelper mDatabaseHelper, String likeName) {
        List<BusLine> mList = new ArrayList<BusLine>();
        Cursor mCursor = null;
        // This is a substring match: likeName "10" becomes "%10%", which matches "10", "110" and
        // "K10". An empty likeName gives "%%" and matches every non-null lineName. A % or _ inside
        // likeName also acts as a wildcard, and SQLite LIKE ignores ASCII case by default.
        String sql = "select * from busLine" + cityCode
                + " where lineName LIKE ?";
        mCursor = mDatabaseHelper.getReadableDatabase().rawQuery(sql,
                new String[]{"%" + likeName + "%"});
        try {
            while (mCursor != null && mCursor.moveToNext()) {
                BusLine mBusLine = new BusLine();
                mBusLine.setLineDirection(mCursor.getInt(mCursor
                        .getColumnIndex("direction")));
                mBusLine.setEndStopName(mCursor.getString(mCursor
                        .getColumnIndex("endStopName")));
                mBusLine.setFirstTime(mCursor.getString(mCursor
                        .getColumnIndex("firstTime")));
                mBusLine.setIntervalTime(mCursor.getString(mCursor
                        .getColumnIndex("intervalTime")));
                mBusLine.setLastTime(mCursor.getString(mCursor
                        .getColumnIndex("lastTime")));
                mBusLine.setLineId(mCursor.getString(mCursor
                        .getColumnIndex("lineId")));
                mBusLine.setLineName(mCursor.getString(mCursor
                        .getColumnIndex("lineName")));
                mBusLine.setLineNo(mCursor.getString(mCursor
                        .getColumnIndex("lineNo")));
                mBusLine.setStartStopName(mCursor.getString(mCursor
                        .getColumnIndex("startStopName")));
                mList.add(mBusLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mList;
    }

    public boolean insertOrUpdateBusLine(DatabaseHelper mDatabaseHelper, List<BusLine> busLineList) {

        // The whole list is written in one transaction: an exception from any item is printed and
        // rolls back every item; the result tells the caller whether the batch was saved.
        boolean saved = false;
        // All writes use the handle that DatabaseHelper caches, so the transaction and every
        // statement in the loop run on one connection.
        mDatabaseHelper.getReadableDatabase().beginTransaction();
        try {
            for (int i = 0; i < busLineList.size(); i++) {
                BusLine mBusLine = busLineList.get(i);
                // The lookup runs inside the open transaction and sees rows written earlier in
                // this loop. For example, a list with two items of lineId "A" inserts the first
                // one and then updates that row with the second. A lookup error counts as no row
                // and leads to an insert.
                BusLine tempBusLine = queryBusLineByLineId(mDatabaseHelper, mBusLine.getLineId());

                ContentValues cv = new ContentValues();
                cv.put("direction", mBusLine.getLineDirection());
                cv.put("endStopName", mBusLine.getEndStopName());
                cv.put("firstTime", mBusLine.getFirstTime());
                cv.put("intervalTime", mBusLine.getIntervalTime());
                cv.put("lastTime", mBusLine.getLastTime());
                cv.put("lineId", mBusLine.getLineId());
                cv.put("lineName", mBusLine.getLineName());
                cv.put("lineNo", mBusLine.getLineNo());
                cv.put("startStopName", mBusLine.getStartStopName());
                // An existing row whose new lineNo is "--" is deleted, with every row of that
                // lineId. Any other existing row has all nine columns overwritten. A new lineId is
                // inserted as given, even when its lineNo is "--". A null lineNo on an existing
                // row throws here and rolls back the batch.
                if (tempBusLine != null) {
                    if (mBusLine.getLineNo().equals("--")) {
                        deleteBusLine(mDatabaseHelper, mBusLine.getLineId());
                    } else {
                        mDatabaseHelper
                                .getReadableDatabase()
                                .update(
                                        "busLine" + cityCode,
                                        cv,
                                        "lineId=?",
                                        new String[]{mBusLine.getLineId()});
                    }
                } else {
                    // insertOrThrow throws on failure instead of returning -1, so a failed insert
                    // reaches the catch and rolls back the whole batch.
                    mDatabaseHelper.getReadableDatabase().insertOrThrow(
                            "busLine" + cityCode, null, cv);
                }
            }

            // This line runs only after every item succeeded; endTransaction in the finally block
            // then commits, and otherwise it rolls back. An empty list skips the loop, commits
            // nothing and returns true.
            mDatabaseHelper.getReadableDatabase().setTransactionSuccessful();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDatabaseHelper.getReadableDatabase().endTransaction();
        }
        return saved;
    }

    /**
     * Removes every row with this lineId from the current city's table. When insertOrUpdateBusLine
     * calls it, the delete joins that batch's transaction.
     */
    public void deleteBusLine(DatabaseHelper mDatabaseHelper, String lineId) {
        mDatabaseHelper.getReadableDatabase().delete(
                "busLine" + cityCode, "lineId=?",
                new String[]{lineId});
    }
}
