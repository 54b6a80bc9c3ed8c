/*
 * Stores ad placements and their ads in two SQLite tables, ad_type and ad, joined by the cid
 * column. init creates the tables and must run before any insert or query. A lookup takes two
 * steps. First, queryCid or queryLocationCid finds the first matching placement and returns its
 * cid and isClose joined as "cid,isClose". Then queryAd or queryLocationAd loads every ad with
 * that cid into an AdCatelog. A lookup result of "," means no placement matched.
 */
package com.fenvolin.busride.busline.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.fenvolin.busride.busline.model.Ad;
import com.fenvolin.busride.busline.model.AdCatelog;
import com.fenvolin.busride.busline.model.AdType;

import java.util.ArrayList;
import java.util.List;

public class AdDB {

    /**
     * Table names. These constants share their names with the imported model types, and Java tells
     * them apart by context: a type where a type is expected, this string where a value is.
     */
    public static final String AdType = "ad_type";
    public static final String Ad = "ad";

    public static void init(SQLiteDatabase db) {
        // IF NOT EXISTS leaves existing tables and their rows untouched on repeat calls.
        // queryLocationCid reads jingdu back as longitude and weidu as latitude.
        db.execSQL("CREATE TABLE IF NOT EXISTS ad_type ( " +
                "cid VARCHAR," +
                "isClose VARCHAR," +
                "codeName VARCHAR," +
                "lineNumber VARCHAR," +
                "stopName VARCHAR," +
                "jingdu DOUBLE," +
                "weidu DOUBLE," +
                "radius INTEGER," +
                "type VARCHAR)");
        // Neither table has a key, so inserting the same row twice stores it twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS ad ( " +
                "id VARCHAR," +
                "cid VARCHAR," +
                "pic VARCHAR," +
                "picX VARCHAR," +
                "link VARCHAR," +
                "showType VARCHAR" +
                ")");
    }

    public static void insertAdType(DatabaseHelper db, AdType adType) {
        ContentValues values = new ContentValues();
        values.put("cid", adType.getCid());
        values.put("isClose", adType.getIsClose());
        values.put("codeName", adType.getCodeName());
        // Stored with a leading and trailing comma, so "12" becomes ",12,". The queryCid pattern
        // "%,name,%" relies on both commas.
        values.put("lineNumber", "," + adType.getLineNumber() + ",");
        // Same wrapping for stopName, which queryCid matches with diff "3".
        values.put("stopName", "," + adType.getStopName() + ",");
        values.put("jingdu", adType.getJingdu());
        values.put("weidu", adType.getWeidu());
        values.put("radius", adType.getRadius());
        values.put("type",adType.getType());
        db.getWritableDatabase().insert(AdType, null, values);
    }

    /**
     * cid is the placement the ad is stored under; queryAd finds the ad by it.
     */
    public static void insertAd(DatabaseHelper db, Ad ad, String cid) {
        ContentValues values = new ContentValues();
        values.put("id", ad.getAdId());
        values.put("cid", cid);
        values.put("pic", ad.getPic());
        values.put("picX", ad.getPicX());
        values.put("link", ad.getLink());
        values.put("showType", ad.getShowType());
        db.getWritableDatabase().insert(Ad, null, values);
    }

    /**
     * Deletes every row but keeps the table; the parameter is whichever table name is passed, for
     * example AdDB.Ad.
     */
    public static void removeTable(DatabaseHelper db, String AdType) {
        String sql = "delete from " + AdType;
        db.getWritableDatabase().execSQL(sql);
    }


    /**
     * diff picks the column: "1" matches codeName exactly, while "2" and "3" match one
     * comma-delimited entry of lineNumber or stopName. Any other diff matches nothing, and only
     * the first row is read. Example: name "12" becomes "%,12,%", which matches a stored ",5,12,"
     * but not ",112,".
     */
    public static String queryCid(DatabaseHelper db, String diff, String name) {
        String result = "";
        String cidResult="";
        String isClose="";
        Cursor cursor = null;
        try {
            if (diff.equals("1")) {
                cursor = db.getReadableDatabase().rawQuery("select * from " + AdType + " where codeName =?",
                        new String[]{name});
                if (cursor != null && cursor.moveToFirst()) {
                    cidResult = cursor.getString(cursor.getColumnIndex("cid"));
                    isClose = cursor.getString(cursor.getColumnIndex("isClose"));
                }
            } else if (diff.equals("2")) {
                cursor = db.getReadableDatabase().rawQuery("select * from " + AdType + " where lineNumber LIKE ?",
                        new String[]{ "%," + name + ",%" });
                if (cursor != null && cursor.moveToFirst()) {
                    cidResult = cursor.getString(cursor.getColumnIndex("cid"));
                    isClose = cursor.getString(cursor.getColumnIndex("isClose"));
                }
            } else if (diff.equals("3")) {
                cursor = db.getReadableDatabase().rawQuery("select * from " + AdType + " where stopName LIKE ?",
                        new String[]{ "%," + name + ",%" });
                if (cursor != null && cursor.moveToFirst()) {
                    cidResult = cursor.getString(cursor.getColumnIndex("cid"));
                    isClose = cursor.getString(cursor.getColumnIndex("isClose"));
                }
            }
        } catch (Exception e) {
            // A failed query is printed, and the method goes on with whatever values it had,
            // usually empty.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // With no match both parts are empty and the result is ",", the value queryAd and
        // queryLocationAd test for.
        result=cidResult+","+isClose;
        return result;
    }




    /**
     * Returns an AdCatelog whose ad list stays unset when no placement matched. Any exception ends
     * the read and the catelog is returned as filled so far; the ad list is set only after the
     * loop completes.
     */
    public static AdCatelog queryAd(DatabaseHelper db, String diff, String name) {
        AdCatelog list = new AdCatelog();
        List<Ad> ads = new ArrayList<Ad>();
        Cursor cursor = null;
        try {
            String cidAndIsclose = queryCid(db, diff, name);
            if(!cidAndIsclose.equals(",")) {
                String cid = cidAndIsclose.split(",")[0];
                // The second part of the "cid,isClose" string becomes the catelog's closeable
                // flag.
                list.setCloseable(cidAndIsclose.split(",")[1]);
                cursor = db.getReadableDatabase().query(Ad, null,
                        "cid=?", new String[]{cid}, null, null, null);
                // Ads come back in the cursor's row order, which the query does not sort.
                while (cursor != null && cursor.moveToNext()) {
                    Ad ad = new Ad();
                    ad.setAdId(cursor.getString(cursor.getColumnIndex("id")));
                    ad.setLink(cursor.getString(cursor.getColumnIndex("link")));
                    ad.setPic(cursor.getString(cursor.getColumnIndex("pic")));
                    ad.setPicX(cursor.getString(cursor.getColumnIndex("picX")));
                    // getColumnIndex returns -1 when the table has no showType column; the check
                    // then leaves showType unset instead of reading a bad index.
                    int showTypeIndex = cursor.getColumnIndex("showType");
                    if (showTypeIndex >= 0) {
                        ad.setShowType(cursor.getString(showTypeIndex));
                    }
                    ads.add(ad);
                }
                list.setAdlist(ads);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Only placements with type "4" are considered. The method takes lon before lat, while LatLng
     * takes latitude first, so the arguments are swapped when building start.
     */
    public static String queryLocationCid(DatabaseHelper db, double lon, double lat) {
        String result = "";
        String cidResult="";
        String isClose="";
        LatLng start = new LatLng(lat, lon);
        Cursor cursor = null;
        try {
            cursor = db.getReadableDatabase().rawQuery("select * from " + AdType + " where type=?",
                    new String[]{"4"});
            while (cursor != null && cursor.moveToNext()) {
                double lon1 = cursor.getDouble(cursor.getColumnIndex("jingdu"));
                double lat1 = cursor.getDouble(cursor.getColumnIndex("weidu"));
                int radius = (int) (cursor.getInt(cursor.getColumnIndex("radius")));
                LatLng endlatLng = new LatLng(lat1, lon1);
                // The straight-line distance is truncated to an int before the comparison, and the
                // boundary counts as inside. Radius 500 with a distance of 500.9 truncates to 500
                // and matches; 501.0 does not.
                int distince = (int) AMapUtils.calculateLineDistance(start, endlatLng);
                // 取第一个覆盖当前位置的广告区域
                if (radius >= distince) {
                    cidResult = cursor.getString(cursor.getColumnIndex("cid"));
                    isClose = cursor.getString(cursor.getColumnIndex("isClose"));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Same "cid,isClose" format as queryCid, and "," when no circle covers the point.
        result=cidResult+","+isClose;
        return result;
    }



    /**
     * Same two-step load as queryAd, keyed by the placement found for the position; here
     * exceptions are printed.
     */
    public static AdCatelog queryLocationAd(DatabaseHelper db, double lon, double lat) {
        AdCatelog list = new AdCatelog();
        List<Ad> ads = new ArrayList<Ad>();
        Cursor cursor = null;
        try {
            String cidAndIsclose = queryLocationCid(db, lon, lat);
            if(!cidAndIsclose.equals(",")) {
                String cid= cidAndIsclose.split(",")[0];
                list.setCloseable(cidAndIsclose.split(",")[1]);
                cursor = db.getReadableDatabase().query(Ad, null,
                        "cid=?", new String[]{cid}, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    Ad ad = new Ad();
                    ad.setAdId(cursor.getString(cursor.getColumnIndex("id")));
                    ad.setLink(cursor.getString(cursor.getColumnIndex("link")));
                    ad.setPic(cursor.getString(cursor.getColumnIndex("pic")));
                    ad.setPicX(cursor.getString(cursor.getColumnIndex("picX")));
                    int showTypeIndex = cursor.getColumnIndex("showType");
                    if (showTypeIndex >= 0) {
                        ad.setShowType(cursor.getString(showTypeIndex));
                    }
                    ads.add(ad);
                }
                list.setAdlist(ads);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

}
