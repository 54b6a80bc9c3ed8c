/*
 * Keeps bus stops for one city in a SQLite table named "busstop" plus the city code, with
 * stopName, stopId and two DOUBLE columns: weidu is read into latitude and jingdu into longitude.
 * Lookups by stopId or by exact name return the first matching stop or null. queryAllBusStop and
 * the LIKE search return lists. insertOrUpdateBusStop merges a batch by stopId in one transaction,
 * using queryBusStopByStopId to choose update, delete, insert or skip. The city code is static, so
 * the most recently constructed instance picks the table for every instance.
 */
package com.fenvolin.busride.busline.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvolin.busride.busline.model.BusStop;

import java.util.ArrayList;
import java.util.List;

public class BusStopDB {

    private static String cityCode;

    /**
     * 获取数据库对象
     *
     * @param cityCode 城市代码
     */
    public BusStopDB(DatabaseHelper mDatabaseHelper, String cityCode) {
        BusStopDB.cityCode = cityCode;
        BusStopDB.changeCity(mDatabaseHelper, cityCode);
    }


    /**
     * Public and static, so a city's table and its stopName index can be created without an
     * instance. It leaves the static cityCode unchanged, so queries keep using the city from the
     * last constructor.
     */
    public static void changeCity(DatabaseHelper mDatabaseHelper,
                                  String cityCode) {
        String sql = "CREATE TABLE IF NOT EXISTS busstop"
                + cityCode + "(stopName VARCHAR , stopId VARCHAR ," +
                "weidu DOUBLE ," +
                "jingdu DOUBLE)";
        mDatabaseHelper.getReadableDatabase().execSQL(sql);
        mDatabaseHelper
                .getReadableDatabase()
                .execSQL(
                        "create index if not exists busstop_"
                                + cityCode
                                + "_stopName_idx on busstop"
                                + cityCode
                                + " (stopName ASC );");
    }

    /**
     * 读取公交站点节点
     */
    public BusStop queryBusStopByStopId(
            DatabaseHelper mDatabaseHelper, String stopId) {
        BusStop mBusStop = null;
        // The cursor is opened before the try, so a query exception reaches the caller. An
        // exception during mapping is dropped and null is returned.
        Cursor mCursor = mDatabaseHelper.getReadableDatabase().query(
                "busstop" + cityCode, null, "stopId=?",
                new String[]{stopId}, null, null, null);
        try {
            if (mCursor != null && mCursor.moveToFirst()) {
                mBusStop = new BusStop();
                mBusStop.setStopId(mCursor.getString(mCursor
                        .getColumnIndex("stopId")));
                mBusStop.setStopName(mCursor.getString(mCursor
                        .getColumnIndex("stopName")));
                mBusStop.setLongitude(mCursor.getDouble(mCursor
                        .getColumnIndex("jingdu")));
                mBusStop.setLatitude(mCursor.getDouble(mCursor
                        .getColumnIndex("weidu")));
            }
        } catch (Exception e) {
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mBusStop;
    }

    public ArrayList<BusStop> queryAllBusStop(
            DatabaseHelper mDatabaseHelper) {
        ArrayList<BusStop> mList = new ArrayList<BusStop>();
        Cursor mCursor = null;
        String sql = "select * from busstop" + cityCode;
        // There is no where clause, so every stop of the current city is loaded into memory. If
        // mapping throws, the stops read so far are returned.
        mCursor = mDatabaseHelper.getReadableDatabase().rawQuery(sql, null);
        try {
            while (mCursor != null && mCursor.moveToNext()) {
                BusStop mBusStop = new BusStop();
                mBusStop.setStopId(mCursor.getString(
                        mCursor.getColumnIndex("stopId")));
                mBusStop.setStopName(mCursor
                        .getString(mCursor.getColumnIndex("stopName")));
                mBusStop.setLongitude(mCursor.getDouble(mCursor.getColumnIndex("jingdu")));
                mBusStop.setLatitude(mCursor.getDouble(mCursor.getColumnIndex("weidu")));
                mList.add(mBusStop);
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
     * 读取公交站点节点
     */
    public BusStop queryBusStopByStopName(DatabaseHelper mDatabaseHelper,
                                          String stopName) {
        BusStop mBusStop = null;
        // Matches the exact stopName. When several stops share a name, only the first row SQLite
        // returns is used.
        Cursor mCursor = mDatabaseHelper.getReadableDatabase().query(
                "busstop" + cityCode, null, "stopName=?",
                new String[]{stopName}, null, null, null);
        try {
            if (mCursor != null && mCursor.moveToFirst()) {
                mBusStop = new BusStop();
                mBusStop.setStopId(mCursor.getString(mCursor
                        .getColumnIndex("stopId")));
                mBusStop.setStopName(mCursor.getString(mCursor
                        .getColumnIndex("stopName")));
                mBusStop.setLongitude(mCursor.getDouble(mCursor
                        .getColumnIndex("jingdu")));
                mBusStop.setLatitude(mCursor.getDouble(mCursor
                        .getColumnIndex("weidu")));
            }
        } catch (Exception e) {
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return mBusStop;
    }

    /**
     * 读取公交站点节点
     */
    public List<BusStop> queryBusStopByLikeName(
            DatabaseHelper mDatabaseHelper, String likeName) {
        List<BusStop> mList = new ArrayList<BusStop>();
        Cursor mCursor = null;
        String sql = "select * from busstop" + cityCode
                + " where stopName LIKE ?";
        // "%" is wrapped around likeName, so "Park" matches any stopName containing it, and an
        // empty likeName matches every non-null name.
        mCursor = mDatabaseHelper.getReadableDatabase().rawQuery(sql,
                new String[]{"%" + likeName + "%"});
        try {
            while (mCursor != null && mCursor.moveToNext()) {
                BusStop mBusStop = new BusStop();
                mBusStop.setStopId(mCursor.getString(mCursor
                        .getColumnIndex("stopId")));
                mBusStop.setStopName(mCursor.getString(mCursor
                        .getColumnIndex("stopName")));
                mBusStop.setLongitude(mCursor.getDouble(mCursor.getColumnIndex("jingdu")));
                mBusStop.setLatitude(mCursor.getDouble(mCursor.getColumnIndex("weidu")));
                mList.add(mBusStop);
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

    public boolean insertOrUpdateBusStop(DatabaseHelper mDatabaseHelper,
                                      List<BusStop> stopList) {

        // One transaction for the whole list; an exception from any item is printed and rolls back
        // every item, and false is returned.
        boolean saved = false;
        mDatabaseHelper.getReadableDatabase().beginTransaction();
        try {
            for (int i = 0; i < stopList.size(); i++) {
                BusStop mBusStop = stopList.get(i);
                // Runs inside the transaction, so it sees stops written earlier in this loop: a
                // repeated stopId in the list updates the row its first occurrence inserted.
                BusStop tempBusStop = queryBusStopByStopId(mDatabaseHelper, mBusStop.getStopId());

                ContentValues cv = new ContentValues();
                cv.put("stopId", mBusStop.getStopId());
                cv.put("stopName", mBusStop.getStopName());
                cv.put("jingdu", mBusStop.getLongitude());
                cv.put("weidu", mBusStop.getLatitude());

                // An existing stop whose new name is "--" is deleted. Any other existing stop is
                // updated. A new stop named "--" is skipped, so that marker is never inserted. Any
                // other new stop is inserted. A null stopName throws on either branch and rolls
                // back the batch.
                if (tempBusStop != null) {
                    if (mBusStop.getStopName().equals("--")) {
                        deleteBusStop(mDatabaseHelper, mBusStop.getStopId());
                    } else {
                        mDatabaseHelper.getReadableDatabase().update(
                                "busstop" + cityCode,
                                cv,
                                "stopId=?", new String[]{mBusStop.getStopId()});
                    }
                } else if (!mBusStop.getStopName().equals("--")) {

                    mDatabaseHelper.getReadableDatabase()
                            .insertOrThrow("busstop" + cityCode, null, cv);
                }
            }

            // Commit happens only when every item succeeded. An empty list commits nothing and
            // returns true.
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
     * Deletes every row with this stopId in the current city's table, inside the batch transaction
     * when insertOrUpdateBusStop calls it.
     */
    public void deleteBusStop(DatabaseHelper mDatabaseHelper, String stopId) {
        mDatabaseHelper.getReadableDatabase().delete(
                "busstop" + cityCode, "stopId=?",
                new String[]{stopId});
    }
}
