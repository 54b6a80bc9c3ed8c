/*
 * Keeps the user's saved bus line and stop pairs for each city in one SQLite table, and maps rows
 * to BusLineCollected objects and back. A row is identified by lineId, stopId and cityCode.
 * isDeleted marks a soft delete and isUpload records upload state, and the list queries split rows
 * by these two flags. The list queries for active rows also attach the full bus line, fetched
 * through BusLineDB. Every method is static and takes a DatabaseHelper, and init must run before
 * the others because it creates the table. Each query closes its cursor in finally and prints any
 * exception, so callers get an empty list, 0, null or false rather than an error.
 */
package com.fenvolin.busride.busline.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvolin.busride.busline.model.BusLineCollected;
import com.fenvolin.busride.busline.utils.PubFun;
import com.fenvolin.busride.busline.utils.SharePrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 收藏公交线路相关的数据库操作类
 */
public class BusLineCollectedDB {

    /**
     * SQLite table names are case-insensitive, so the DROP of BusLineCollected removes
     * buslinecollected. Every call therefore discards all stored collections before the CREATE
     * rebuilds an empty table. The schema has no primary key or unique constraint, so keeping
     * (lineId, stopId, cityCode) unique is left entirely to the callers.
     */
    public static void init(SQLiteDatabase sqlite) {
        sqlite.execSQL("DROP TABLE IF EXISTS BusLineCollected;");
        // Readers look up columns by name through getColumnIndex, so column order here is free.
        // Renaming a column, including the spelling earilierStop, means changing every
        // getColumnIndex string and every ContentValues key below.
        String table = "CREATE TABLE IF NOT EXISTS buslinecollected (lineId VARCHAR,stopId VARCHAR,jingdu DOUBLE,weidu DOUBLE,direction INTEGER,phone VARCHAR,"
                + "isDeleted INTEGER,isUpload INTEGER,cityCode VARCHAR,currentStopName VARCHAR,stopOrder INTEGER,earilierStop INTEGER,"
                + "vibrationCounts INTEGER,soundPath VARCHAR,soundName VARCHAR,ringId VARCHAR,isInnerRing VARCHAR,isOpenService INTEGER,"
                + "queryTimes INTEGER,lastQueryTime VARCHAR,endStopName VARCHAR,lineName VARCHAR)";

        sqlite.execSQL(table);
    }

    //查询收藏的所有线路
    public static List<BusLineCollected> queryLineCollectedHistoryAll(DatabaseHelper database, String cityCode) {
        // Returns all non-deleted rows for the city in the table's natural order, since there is
        // no ORDER BY. The result is an empty list, never null, when nothing matches.
        Cursor cursor = database.getReadableDatabase().rawQuery("select * from buslinecollected  where cityCode= ? and isDeleted=0  ", new String[]{cityCode});
        List<BusLineCollected> list = new ArrayList<>();
        try {
            // If a later row throws, the rows already added stay in the list and the partial list
            // is returned.
            while (cursor != null && cursor.moveToNext()) {
                BusLineCollected busLineCollect = new BusLineCollected();

                busLineCollect.setLineId(cursor.getString(cursor.getColumnIndex("lineId")));
                busLineCollect.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));
                busLineCollect.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                busLineCollect.setJingdu(cursor.getDouble(cursor.getColumnIndex("jingdu")));
                busLineCollect.setWeidu(cursor.getDouble(cursor.getColumnIndex("weidu")));
                busLineCollect.setStopId(cursor.getString(cursor.getColumnIndex("stopId")));

                busLineCollect.setOrder(cursor.getInt(cursor.getColumnIndex("stopOrder")));
                busLineCollect.setUpload(cursor.getInt(cursor.getColumnIndex("isUpload")));
                busLineCollect.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
                busLineCollect.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")));

                busLineCollect.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
                busLineCollect.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
                busLineCollect.setCurrentStopName(cursor.getString(cursor.getColumnIndex("currentStopName")));
                busLineCollect.setEarilierStop(cursor.getInt(cursor.getColumnIndex("earilierStop")));

                // Any nonzero stored value becomes true. addBusLineCollected and
                // updateBusLineCollect write only 1 or 0, which keeps this in step with the
                // isOpenService=1 filters in queryCollectedRemindCount and isExistRemind.
                busLineCollect.setOpenService(cursor.getInt(cursor.getColumnIndex("isOpenService")) == 0 ? false : true);

                busLineCollect.setSoundName(cursor.getString(cursor.getColumnIndex("soundName")));
                busLineCollect.setSoundPath(cursor.getString(cursor.getColumnIndex("soundPath")));
                busLineCollect.setVibrationCounts(cursor.getInt(cursor.getColumnIndex("vibrationCounts")));

                busLineCollect.setIsInnerRing(cursor.getString(cursor.getColumnIndex("isInnerRing")));
                busLineCollect.setRingId(cursor.getString(cursor.getColumnIndex("ringId")));

                busLineCollect.setLineName(cursor.getString(cursor.getColumnIndex("lineName")));

                // Runs a separate BusLineDB query for each row while this cursor is still open, so
                // N collected rows cost N+1 queries. The method's cityCode argument is used here,
                // which equals the row's own value because the WHERE clause pins it.
                busLineCollect.setBusLine(new BusLineDB(database, cityCode).queryBusLineByLineId(database, busLineCollect.getLineId()));
                list.add(busLineCollect);
            }
        } catch (Exception exception) {
            // The exception is only printed. The caller receives whatever rows were read before
            // it, with no sign that the list is incomplete.
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    //获得收藏线路的数目
    public static int queryCollectedCount(DatabaseHelper database, String cityCode) {
        // count(*) without GROUP BY always yields exactly one row. Example: four rows for the
        // city, one with isDeleted=1, gives 3. The result stays 0 only when the query itself
        // fails.
        Cursor cursor = database.getReadableDatabase().rawQuery("select count(*) from buslinecollected  where cityCode=? and isDeleted=0  ", new String[]{cityCode});
        int result = 0;
        try {
            // The break after the first read makes this loop act as a single if.
            while (cursor.moveToNext()) {
                result = cursor.getInt(0);
                break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    //获得已开启提醒的数目
    public static int queryCollectedRemindCount(DatabaseHelper database, String cityCode) {
        // Same shape as queryCollectedCount with isOpenService=1 added. Example: three active
        // rows, of which one has isOpenService=1, gives 1. Soft-deleted rows are not counted even
        // if their reminder flag is still 1.
        Cursor cursor = database.getReadableDatabase().rawQuery("select count(*) from buslinecollected  where cityCode=? and isDeleted=0 and isOpenService=1 ", new String[]{cityCode});
        int result = 0;
        try {
            while (cursor.moveToNext()) {
                result = cursor.getInt(0);
                break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    //查询指定城市的所有收藏记录    按照时间倒序排列
    public static List<BusLineCollected> queryLineCollectedPage(DatabaseHelper database, String cityCode) {
        // Like the other list queries, this one skips soft-deleted rows
        // (isDeleted=1). lastQueryTime is sorted as plain text, newest string first.
        Cursor cursor = database.getReadableDatabase().rawQuery("select * from buslinecollected where cityCode=? and isDeleted=0 order by lastQueryTime desc", new String[]{cityCode});
        // Mapping matches queryLineCollectedHistoryAll, plus the endStopName column.
        List<BusLineCollected> list = new ArrayList<>();
        try {
            while (cursor != null && cursor.moveToNext()) {

                BusLineCollected busLineCollect = new BusLineCollected();

                busLineCollect.setLineId(cursor.getString(cursor.getColumnIndex("lineId")));
                // Among the reading methods, only this one reads endStopName. The others return
                // objects whose endStopName was never set from the database.
                busLineCollect.setEndStopName(cursor.getString(cursor.getColumnIndex("endStopName")));

                busLineCollect.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));
                busLineCollect.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                busLineCollect.setJingdu(cursor.getDouble(cursor.getColumnIndex("jingdu")));
                busLineCollect.setWeidu(cursor.getDouble(cursor.getColumnIndex("weidu")));
                busLineCollect.setStopId(cursor.getString(cursor.getColumnIndex("stopId")));

                busLineCollect.setOrder(cursor.getInt(cursor.getColumnIndex("stopOrder")));
                busLineCollect.setUpload(cursor.getInt(cursor.getColumnIndex("isUpload")));
                busLineCollect.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
                busLineCollect.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")));

                busLineCollect.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
                busLineCollect.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
                busLineCollect.setCurrentStopName(cursor.getString(cursor.getColumnIndex("currentStopName")));
                busLineCollect.setEarilierStop(cursor.getInt(cursor.getColumnIndex("earilierStop")));

                busLineCollect.setOpenService(cursor.getInt(cursor.getColumnIndex("isOpenService")) == 0 ? false : true);

                busLineCollect.setSoundName(cursor.getString(cursor.getColumnIndex("soundName")));
                busLineCollect.setSoundPath(cursor.getString(cursor.getColumnIndex("soundPath")));
                busLineCollect.setVibrationCounts(cursor.getInt(cursor.getColumnIndex("vibrationCounts")));

                busLineCollect.setIsInnerRing(cursor.getString(cursor.getColumnIndex("isInnerRing")));
                busLineCollect.setRingId(cursor.getString(cursor.getColumnIndex("ringId")));

                busLineCollect.setLineName(cursor.getString(cursor.getColumnIndex("lineName")));

                // Uses the row's own cityCode for the BusLineDB lookup. It equals the cityCode
                // argument because of the WHERE clause.
                busLineCollect.setBusLine(new BusLineDB(database, busLineCollect.getCityCode()).queryBusLineByLineId(database, busLineCollect.getLineId()));
                list.add(busLineCollect);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    //查询指定的线路和站点
    public static BusLineCollected queryLineCollect(DatabaseHelper database, String lineId, String stopId, String cityCode) {
        // Nothing in the schema stops duplicate rows for the same line, stop and city. If they
        // exist, moveToFirst takes whichever row SQLite returns first, and the others are ignored.
        Cursor cursor = database.getReadableDatabase().rawQuery("select * from buslinecollected  where isDeleted=0 and lineId = ? and stopId = ? and cityCode= ? ", new String[]{lineId, stopId, cityCode});
        BusLineCollected result = null;
        try {
            if (null != cursor && cursor.moveToFirst()) {
                result = new BusLineCollected();
                // Fills the same fields as the list readers except endStopName, which is left
                // unset.
                result.setCurrentStopName(cursor.getString(cursor.getColumnIndex("currentStopName")));
                result.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));
                result.setJingdu(cursor.getDouble(cursor.getColumnIndex("jingdu")));
                result.setWeidu(cursor.getDouble(cursor.getColumnIndex("weidu")));
                result.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
                result.setLineId(cursor.getString(cursor.getColumnIndex("lineId")));
                result.setOrder(cursor.getInt(cursor.getColumnIndex("stopOrder")));
                result.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
                result.setStopId(cursor.getString(cursor.getColumnIndex("stopId")));
                result.setPhone(cursor.getString(cursor.getColumnIndex("phone")));

                result.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")));
                result.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
                result.setUpload(cursor.getInt(cursor.getColumnIndex("isUpload")));
                result.setEarilierStop(cursor.getInt(cursor.getColumnIndex("earilierStop")));

                result.setOpenService(cursor.getInt(cursor.getColumnIndex("isOpenService")) == 0 ? false : true);

                result.setSoundName(cursor.getString(cursor.getColumnIndex("soundName")));
                result.setSoundPath(cursor.getString(cursor.getColumnIndex("soundPath")));
                result.setVibrationCounts(cursor.getInt(cursor.getColumnIndex("vibrationCounts")));

                result.setIsInnerRing(cursor.getString(cursor.getColumnIndex("isInnerRing")));
                result.setRingId(cursor.getString(cursor.getColumnIndex("ringId")));

                result.setLineName(cursor.getString(cursor.getColumnIndex("lineName")));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        // The BusLineDB lookup runs only after the cursor is closed and only when a row matched. A
        // miss returns null without a second query.
        if (result != null) {
            result.setBusLine(new BusLineDB(database, cityCode).queryBusLineByLineId(database, result.getLineId()));
        }
        return result;
    }

    //查询指定线路和站点  根据站点名称和城市编码
    public static BusLineCollected querySingleCollect(DatabaseHelper database, String lineId, String stopName, String cityCode) {
        // Matches on the stop name rather than the stop id. Unlike queryLineCollect, setBusLine is
        // never called on the result, so no BusLineDB query is made.
        Cursor cursor = database.getReadableDatabase().rawQuery("select * from buslinecollected where lineId=? and isDeleted=0 and currentStopName=? and cityCode=?", new String[]{lineId, stopName, cityCode});
        BusLineCollected result = null;
        try {
            if (null != cursor && cursor.moveToFirst()) {
                result = new BusLineCollected();
                result.setCurrentStopName(cursor.getString(cursor.getColumnIndex("currentStopName")));
                result.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));
                result.setJingdu(cursor.getDouble(cursor.getColumnIndex("jingdu")));
                result.setWeidu(cursor.getDouble(cursor.getColumnIndex("weidu")));
                result.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
                result.setLineId(cursor.getString(cursor.getColumnIndex("lineId")));
                result.setOrder(cursor.getInt(cursor.getColumnIndex("stopOrder")));
                result.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
                result.setStopId(cursor.getString(cursor.getColumnIndex("stopId")));
                result.setPhone(cursor.getString(cursor.getColumnIndex("phone")));

                result.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")));
                result.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
                result.setUpload(cursor.getInt(cursor.getColumnIndex("isUpload")));
                result.setEarilierStop(cursor.getInt(cursor.getColumnIndex("earilierStop")));

                result.setOpenService(cursor.getInt(cursor.getColumnIndex("isOpenService")) == 0 ? false : true);

                result.setSoundName(cursor.getString(cursor.getColumnIndex("soundName")));
                result.setSoundPath(cursor.getString(cursor.getColumnIndex("soundPath")));
                result.setVibrationCounts(cursor.getInt(cursor.getColumnIndex("vibrationCounts")));

                result.setIsInnerRing(cursor.getString(cursor.getColumnIndex("isInnerRing")));
                result.setRingId(cursor.getString(cursor.getColumnIndex("ringId")));

                result.setLineName(cursor.getString(cursor.getColumnIndex("lineName")));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Null when no active row matches, or when reading the row threw before result was
        // assigned. If the throw came after assignment, a partly filled object is returned.
        return result;
    }


    //查询指定线路的所有收藏站点信息
    public static Vector<String> queryLineCollencts(DatabaseHelper database, String busLineId, String cityCode) {

        // Filled in the order the rows come back. A stop collected twice in duplicate rows appears
        // twice.
        Vector<String> stopIDs = new Vector<String>();

        // Only stopId is selected, which is why the loop reads column index 0.
        Cursor cursor = database.getReadableDatabase().rawQuery("select stopId from buslinecollected  where isDeleted=0 and lineId = ? and cityCode=?", new String[]{busLineId, cityCode});

        try {
            while (cursor.moveToNext()) {
                String stopId = cursor.getString(0);
                stopIDs.add(stopId);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return stopIDs;

    }

    //查询没有上传并且删除了的记录
    public static List<BusLineCollected> queryNotUploadAndDeleted(DatabaseHelper database, String cityCode) {
        // Selects rows that were soft-deleted but never uploaded. No BusLineDB lookup is made, so
        // these objects carry no bus line.
        Cursor cursor = database.getReadableDatabase().rawQuery("select * from buslinecollected  where isUpload=0 and cityCode=? and isDeleted=1", new String[]{cityCode});
        List<BusLineCollected> list = new ArrayList<>();

        try {
            while (cursor != null && cursor.moveToNext()) {
                BusLineCollected busLineCollect = new BusLineCollected();

                busLineCollect.setLineId(cursor.getString(cursor.getColumnIndex("lineId")));
                busLineCollect.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));
                busLineCollect.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                busLineCollect.setJingdu(cursor.getDouble(cursor.getColumnIndex("jingdu")));
                busLineCollect.setWeidu(cursor.getDouble(cursor.getColumnIndex("weidu")));
                busLineCollect.setStopId(cursor.getString(cursor.getColumnIndex("stopId")));

                busLineCollect.setOrder(cursor.getInt(cursor.getColumnIndex("stopOrder")));
                busLineCollect.setUpload(cursor.getInt(cursor.getColumnIndex("isUpload")));
                busLineCollect.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
                busLineCollect.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")));

                busLineCollect.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
                busLineCollect.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
                busLineCollect.setCurrentStopName(cursor.getString(cursor.getColumnIndex("currentStopName")));
                busLineCollect.setEarilierStop(cursor.getInt(cursor.getColumnIndex("earilierStop")));

                busLineCollect.setOpenService(cursor.getInt(cursor.getColumnIndex("isOpenService")) == 0 ? false : true);

                busLineCollect.setSoundName(cursor.getString(cursor.getColumnIndex("soundName")));
                busLineCollect.setSoundPath(cursor.getString(cursor.getColumnIndex("soundPath")));
                busLineCollect.setVibrationCounts(cursor.getInt(cursor.getColumnIndex("vibrationCounts")));

                busLineCollect.setIsInnerRing(cursor.getString(cursor.getColumnIndex("isInnerRing")));
                busLineCollect.setRingId(cursor.getString(cursor.getColumnIndex("ringId")));

                busLineCollect.setLineName(cursor.getString(cursor.getColumnIndex("lineName")));

                list.add(busLineCollect);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    //查询已上传并且删除了的记录
    public static List<BusLineCollected> queryDeletedAndUploaded(DatabaseHelper database, String cityCode) {

        // The counterpart of queryNotUploadAndDeleted: soft-deleted rows that have already been
        // uploaded. Again no bus line is attached.
        Cursor cursor = database.getReadableDatabase().rawQuery("select * from buslinecollected  where isUpload=1 and cityCode=? and isDeleted=1", new String[]{cityCode});

        List<BusLineCollected> list = new ArrayList<>();

        try {
            while (cursor != null && cursor.moveToNext()) {
                BusLineCollected busLineCollect = new BusLineCollected();

                busLineCollect.setLineId(cursor.getString(cursor.getColumnIndex("lineId")));
                busLineCollect.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));
                busLineCollect.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                busLineCollect.setJingdu(cursor.getDouble(cursor.getColumnIndex("jingdu")));
                busLineCollect.setWeidu(cursor.getDouble(cursor.getColumnIndex("weidu")));
                busLineCollect.setStopId(cursor.getString(cursor.getColumnIndex("stopId")));

                busLineCollect.setOrder(cursor.getInt(cursor.getColumnIndex("stopOrder")));
                busLineCollect.setUpload(cursor.getInt(cursor.getColumnIndex("isUpload")));
                busLineCollect.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
                busLineCollect.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")));

                busLineCollect.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
                busLineCollect.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
                busLineCollect.setCurrentStopName(cursor.getString(cursor.getColumnIndex("currentStopName")));
                busLineCollect.setEarilierStop(cursor.getInt(cursor.getColumnIndex("earilierStop")));

                busLineCollect.setOpenService(cursor.getInt(cursor.getColumnIndex("isOpenService")) == 0 ? false : true);

                busLineCollect.setSoundName(cursor.getString(cursor.getColumnIndex("soundName")));
                busLineCollect.setSoundPath(cursor.getString(cursor.getColumnIndex("soundPath")));
                busLineCollect.setVibrationCounts(cursor.getInt(cursor.getColumnIndex("vibrationCounts")));

                busLineCollect.setIsInnerRing(cursor.getString(cursor.getColumnIndex("isInnerRing")));
                busLineCollect.setRingId(cursor.getString(cursor.getColumnIndex("ringId")));

                busLineCollect.setLineName(cursor.getString(cursor.getColumnIndex("lineName")));

                list.add(busLineCollect);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    //查询指定线路和站点是否已开启到站提醒
    public static boolean isExistRemind(DatabaseHelper database, String lineId, String stationName, String cityCode) {

        // True only for a non-deleted row of this line, stop name and city whose stored
        // isOpenService is exactly 1. Rows holding other nonzero values would read as open in the
        // list queries but are not found here.
        Cursor cursor = database.getReadableDatabase().rawQuery("select * from buslinecollected  where  isDeleted=0 and isOpenService=1 and lineId=? and currentStopName=? and cityCode=?", new String[]{lineId, stationName, cityCode});

        try {
            if (cursor != null && cursor.moveToNext()) {
                // Returning from inside try still runs the finally block, so the cursor is closed
                // on both the true and false paths.
                return true;
            } else {
                return false;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached only when the query or moveToNext threw. A failure is reported as "no reminder".
        return false;
    }

    //查找指定城市没有上传的记录
    public static List<BusLineCollected> queryNotUploadCollected(DatabaseHelper database, String cityCode) {
        // Active rows that have not been uploaded. Together with queryNotUploadAndDeleted and
        // queryDeletedAndUploaded, this covers every flag combination except active rows that were
        // already uploaded. queryLineCollectedHistoryAll returns those along with all other active
        // rows.
        Cursor cursor = database.getReadableDatabase().rawQuery("select * from buslinecollected  where isUpload=0 and cityCode=? and isDeleted=0", new String[]{cityCode});
        List<BusLineCollected> list = new ArrayList<>();

        try {
            while (cursor != null && cursor.moveToNext()) {
                BusLineCollected busLineCollect = new BusLineCollected();

                busLineCollect.setLineId(cursor.getString(cursor.getColumnIndex("lineId")));
                busLineCollect.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));
                busLineCollect.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                busLineCollect.setJingdu(cursor.getDouble(cursor.getColumnIndex("jingdu")));
                busLineCollect.setWeidu(cursor.getDouble(cursor.getColumnIndex("weidu")));
                busLineCollect.setStopId(cursor.getString(cursor.getColumnIndex("stopId")));

                busLineCollect.setOrder(cursor.getInt(cursor.getColumnIndex("stopOrder")));
                busLineCollect.setUpload(cursor.getInt(cursor.getColumnIndex("isUpload")));
                busLineCollect.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
                busLineCollect.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")));

                busLineCollect.setLastQueryTime(cursor.getString(cursor.getColumnIndex("lastQueryTime")));
                busLineCollect.setQueryTimes(cursor.getInt(cursor.getColumnIndex("queryTimes")));
                busLineCollect.setCurrentStopName(cursor.getString(cursor.getColumnIndex("currentStopName")));
                busLineCollect.setEarilierStop(cursor.getInt(cursor.getColumnIndex("earilierStop")));

                busLineCollect.setOpenService(cursor.getInt(cursor.getColumnIndex("isOpenService")) == 0 ? false : true);

                busLineCollect.setSoundName(cursor.getString(cursor.getColumnIndex("soundName")));
                busLineCollect.setSoundPath(cursor.getString(cursor.getColumnIndex("soundPath")));
                busLineCollect.setVibrationCounts(cursor.getInt(cursor.getColumnIndex("vibrationCounts")));

                busLineCollect.setIsInnerRing(cursor.getString(cursor.getColumnIndex("isInnerRing")));
                busLineCollect.setRingId(cursor.getString(cursor.getColumnIndex("ringId")));

                busLineCollect.setLineName(cursor.getString(cursor.getColumnIndex("lineName")));

                list.add(busLineCollect);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    //根据stopId和lineId以及城市编码查询该站点是否被收藏了
    public static BusLineCollected isCollected(DatabaseHelper database, String stopId, String lineId, String cityCode) {
        // Loads every active record for the city, including one BusLineDB query per row, only to
        // filter in memory.
        List<BusLineCollected> list = queryLineCollectedHistoryAll(database, cityCode);
        BusLineCollected busLineCollect = null;
        // The loop has no break, so when several rows match, the last one wins. Example: matches
        // at indexes 1 and 3 of a five-item list return index 3. No match returns null.
        for (int i = 0; i < list.size(); i++) {
            BusLineCollected record = list.get(i);
            // equals is called on the stored values, so a null lineId or stopId argument just
            // fails to match.
            if (record.getLineId().equals(lineId) && record.getStopId().equals(stopId)) {
                busLineCollect = record;
            }
        }
        return busLineCollect;
    }

    //更新收藏信息
    public static boolean updateBusLineCollect(DatabaseHelper database, BusLineCollected record) {
        // Writes every column from the record except endStopName, which the update leaves at its
        // stored value.
        ContentValues values = new ContentValues();

        values.put("lineId", record.getLineId());
        values.put("stopId", record.getStopId());
        values.put("direction", record.getDirection());
        values.put("currentStopName", record.getCurrentStopName());

        values.put("jingdu", record.getJingdu());
        values.put("weidu", record.getWeidu());
        values.put("stopOrder", record.getOrder());
        values.put("queryTimes", record.getQueryTimes());

        values.put("phone", record.getPhone());
        values.put("cityCode", record.getCityCode());
        values.put("isDeleted", record.getIsDeleted());
        values.put("isUpload", record.getUpload());

        // lastQueryTime is always replaced with the current date and time, ignoring any value
        // already set on the record.
        values.put("lastQueryTime", PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
        values.put("earilierStop", record.getEarilierStop());

        values.put("isOpenService", record.isOpenService() ? 1 : 0);

        values.put("soundName", record.getSoundName());
        values.put("soundPath", record.getSoundPath());
        values.put("vibrationCounts", record.getVibrationCounts());

        values.put("isInnerRing", record.getIsInnerRing());
        values.put("ringId", record.getRingId());

        values.put("lineName", record.getLineName());

        // The WHERE clause does not test isDeleted, so soft-deleted rows with the same key are
        // rewritten too. Setting isDeleted on the record and calling this is how a row moves into
        // the deleted queries.
        String whereClause = "lineId = ? and stopId = ? and cityCode=?";
        String[] whereArgs = new String[]{record.getLineId(), record.getStopId(), record.getCityCode()};
        SQLiteDatabase db = database.getReadableDatabase();
        int result = db.update("buslinecollected", values, whereClause, whereArgs);
        // Returns true when at least one row changed. When nothing matches it returns false and
        // does not insert.
        return result > 0;
    }


    //添加一条收藏记录
    public static void addBusLineCollected(DatabaseHelper database, BusLineCollected record) {
        // A plain insert with no existence check. Calling it twice for one line and stop creates
        // two rows, which raises the counts and makes queryLineCollencts list the stop twice, so
        // callers must check existence first.
        ContentValues values = new ContentValues();
        values.put("lineId", record.getLineId());
        values.put("stopId", record.getStopId());

        values.put("endStopName", record.getEndStopName());

        values.put("direction", record.getDirection());
        values.put("currentStopName", record.getCurrentStopName());
        values.put("jingdu", record.getJingdu());
        values.put("weidu", record.getWeidu());
        values.put("stopOrder", record.getOrder());

        values.put("phone", record.getPhone());
        values.put("cityCode", record.getCityCode());
        values.put("isUpload", record.getUpload());
        values.put("queryTimes", record.getQueryTimes());
        values.put("isDeleted", record.getIsDeleted());

        // Unlike updateBusLineCollect, the caller's lastQueryTime is stored as given. That value
        // drives the ordering in queryLineCollectedPage.
        values.put("lastQueryTime", record.getLastQueryTime());
        values.put("earilierStop", record.getEarilierStop());

        values.put("isOpenService", record.isOpenService() ? 1 : 0);

        values.put("soundName", record.getSoundName());
        values.put("soundPath", record.getSoundPath());
        values.put("vibrationCounts", record.getVibrationCounts());

        values.put("isInnerRing", record.getIsInnerRing());
        values.put("ringId", record.getRingId());

        values.put("lineName", record.getLineName());

        SQLiteDatabase db = database.getReadableDatabase();
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing. The result
        // is discarded here, so a failed insert passes silently.
        db.insert("buslinecollected", null, values);
    }


    //删除指定记录
    public static void deleteMultiLineCollected(DatabaseHelper database, List<BusLineCollected> list) {
        // Physically removes rows, regardless of their isDeleted or isUpload flags, so removed
        // rows no longer appear in the upload-state queries. Each record runs its own delete with
        // no enclosing transaction, so an exception midway leaves the earlier deletes in place.
        for (int i = 0; i < list.size(); i++) {
            BusLineCollected record = list.get(i);
            SQLiteDatabase db = database.getReadableDatabase();
            db.delete("buslinecollected ", "lineId=? and stopId=? and cityCode=?", new String[]{record.getLineId(), record.getStopId(), record.getCityCode()});
        }
    }

    //删除单条记录
    public static void deleteSingleiLineCollected(Context context, DatabaseHelper database, BusLineCollected record) {
        // The value returned by SharePrefUtils.getAppKey fills the cityCode parameter of
        // deleteCollect. Only rows whose cityCode equals that stored value are removed.
        String appKey = SharePrefUtils.getAppKey(context);

        deleteCollect(database, record.getStopId(), record.getLineId(), appKey);
    }

    //删除记录
    public static void deleteCollect(DatabaseHelper database, String stopId, String lineId, String cityCode) {
        // Hard delete of every row with this stop, line and city, whether soft-deleted or not.
        database.getReadableDatabase().delete("buslinecollected", "stopId=? and lineId=? and cityCode=?", new String[]{stopId, lineId, cityCode});
    }

    //根据站点名称、方向和线路id删除指定记录
    public static void deleteLineCollected(DatabaseHelper database, String currentStopName, String direction, String lineId, String cityCode) {
        // direction is passed as a string argument and compared against the INTEGER direction
        // column. A stop can hold rows for both directions, and only the given one is removed.
        database.getReadableDatabase().delete("buslinecollected", "currentStopName=? and direction=? and lineId=? and cityCode=?", new String[]{currentStopName, direction, lineId, cityCode});
    }

    //删除指定城市的全部记录
    public static void deleteCollected(DatabaseHelper database, String cityCode) {
        // Removes every row for the city, including soft-deleted and not-yet-uploaded ones.
        database.getReadableDatabase().delete("buslinecollected", "cityCode=?", new String[]{cityCode});
    }

    //查询指定线路和站点名称是否已收藏
    public static boolean isExistCollect(DatabaseHelper database, String lineId, String stopName, String cityCode) {
        // Uses the same filter as querySingleCollect but only tests whether a row exists, without
        // building an object.
        Cursor cursor = database.getReadableDatabase().rawQuery("select * from buslinecollected where lineId=? and isDeleted=0 and currentStopName=? and cityCode=? ", new String[]{lineId, stopName, cityCode});
        boolean isExit = false;
        try {
            if (cursor != null && cursor.moveToNext()) {
                isExit = true;
            }
        } catch (Throwable throwable) {
            // 查询失败时按未收藏处理
            isExit = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isExit;
    }

    //查询次数加一并刷新最后查询时间
    public static void updateCollectedTime(DatabaseHelper database, String lineId, String stopName, String cityCode) {
        // Reads the current count through querySingleCollect, then writes it back incremented.
        // Example: queryTimes 4 becomes 5, and lastQueryTime becomes the current date and time.
        try {
            BusLineCollected busLineCollect = querySingleCollect(database, lineId, stopName, cityCode);
            ContentValues values = new ContentValues();
            // When no active row matches, querySingleCollect returns null. The
            // NullPointerException raised here is caught below, so nothing is written and the call
            // returns normally.
            values.put("queryTimes", busLineCollect.getQueryTimes() + 1);
            values.put("lastQueryTime", PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
            // The WHERE clause matches querySingleCollect's filter, so every duplicate row
            // receives the first row's count plus one.
            database.getReadableDatabase().update("buslinecollected", values, "lineId=? and isDeleted=0 and currentStopName=? and cityCode=?", new String[]{lineId, stopName, cityCode});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
