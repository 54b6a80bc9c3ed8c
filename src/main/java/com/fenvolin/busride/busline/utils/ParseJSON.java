/*
 * Turns JSON from network responses into model objects for nearby lines, live bus positions, the
 * stops of a line, line details and collected lines, and stores ads in the database. Most parsers
 * read short keys from a NetResponseResult's data object or array and fill the model through its
 * setters. Live positions arrive as pipe-separated strings. parserAd first builds Ad objects from
 * the "ad" array, empties the ad tables and then lets insertArray link those ads to four kinds of
 * groups. A reflection-based parser fills any class whose field names match JSON keys, and
 * parserList applies it to each row of an array.
 */
package com.fenvolin.busride.busline.utils;

import android.content.Context;

import com.fenvolin.busride.busline.core.net.NetResponseResult;
import com.fenvolin.busride.busline.database.AdDB;
import com.fenvolin.busride.busline.database.BusDbHelper;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.model.Ad;
import com.fenvolin.busride.busline.model.AdType;
import com.fenvolin.busride.busline.model.BusLine;
import com.fenvolin.busride.busline.model.BusLineCollected;
import com.fenvolin.busride.busline.model.BusLineNearby;
import com.fenvolin.busride.busline.model.BusLive;
import com.fenvolin.busride.busline.model.BusStop;
import com.fenvolin.busride.busline.model.Nearby;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON {
    private static final String TAG = "Net Request";

    /**
     * 附近列表
     *
     * @param arr 序列化好的数据
     */
    public static List<BusLineNearby> parserNearby(JSONArray arr) throws JSONException {
        // Each array element becomes one BusLineNearby; a missing key becomes an empty string
        // through optString, while an element that is not an object makes getJSONObject throw to
        // the caller.
        List<BusLineNearby> list = new ArrayList<BusLineNearby>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            BusLineNearby line = new BusLineNearby();
            // True only when "c" reads as exactly "1"; "0", any other value or a missing key give
            // false.
            line.setCollect("1".equals(obj.optString("c")));
            line.setCurrentStopName(obj.optString("sm"));
            line.setDirection(obj.optString("d"));
            line.setEndStopName(obj.optString("e"));
            line.setLineName(obj.optString("m"));
            line.setLineNo(obj.optString("o"));
            line.setNearStopNum(obj.optString("n"));
            line.setStartStopName(obj.optString("s"));
            line.setStopId(obj.optString("i"));
            line.setDirectionStop(obj.optString("nm"));
            list.add(line);
        }

        return list;
    }

    /**
     * 附近（始终返回空列表）
     *
     * @param reponse 序列化好的数据
     */
    public static List<Nearby> parserNearby(JSONArray reponse, double jingdu, double weidu) throws JSONException {
        List<Nearby> list = new ArrayList<Nearby>();
        return list;
    }

    public static List<BusLive> paserLive(NetResponseResult result, String stationId) {
        List<BusLive> busInfoList = new ArrayList<BusLive>();
        try {
            result.getDataJSONObject();
            JSONArray realArray = result.getDataJSONArray();


            if (realArray != null && realArray.length() > 0) {
                for (int i = 0; i < realArray.length(); i++) {
                    BusLive busInfo = new BusLive();
                    // Each entry is "carId|busType|order|arrived|jingdu|weidu", split on a literal
                    // pipe (escaped because split takes a regex); "A1|2|5|1|120.1|30.2" gives
                    // carId "A1", bus type "2", order 5, arrived 1, jingdu 120.1 and weidu 30.2.
                    String[] loca = realArray.getString(i).split("\\|");
                    // An entry with too few parts or a non-numeric field throws, and the catch
                    // below ends the loop, so only the entries parsed before it are returned.
                    busInfo.setArrived(Integer.valueOf(loca[3]));
                    // Every entry counts as one bus.
                    busInfo.setBusNum(1);

                    busInfo.setOrder(Integer.valueOf(loca[2]));
                    busInfo.setJingdu(Double.valueOf(loca[4]));
                    busInfo.setWeidu(Double.valueOf(loca[5]));
                    busInfo.setCarId(loca[0]);

                    // 车类型
                    busInfo.setBusType(loca[1]);
                    busInfoList.add(busInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return busInfoList;
    }

    public static List<BusLive> paserLiveForNearBy(NetResponseResult result, String stationId) {
        List<BusLive> busInfoList = new ArrayList<BusLive>();
        JSONObject data;
        try {
            data = result.getDataJSONObject();
            // The entries have the same format as in paserLive but come from the "b" array inside
            // the data object; a missing "b" makes getJSONArray throw, and the catch then returns
            // an empty list.
            JSONArray realArray = data.getJSONArray("b");


            if (realArray != null && realArray.length() > 0) {
                for (int i = 0; i < realArray.length(); i++) {
                    BusLive busInfo = new BusLive();
                    String[] loca = realArray.getString(i).split("\\|");
                    busInfo.setArrived(Integer.valueOf(loca[3]));
                    busInfo.setBusNum(1);

                    busInfo.setOrder(Integer.valueOf(loca[2]));
                    busInfo.setJingdu(Double.valueOf(loca[4]));
                    busInfo.setWeidu(Double.valueOf(loca[5]));
                    busInfo.setCarId(loca[0]);

                    // 车类型
                    busInfo.setBusType(loca[1]);
                    busInfoList.add(busInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return busInfoList;
    }


    // 获取此线路的所有车站
    public static List<BusStop> paserStop(NetResponseResult result, Context context, DatabaseHelper helper, String lineId) {
        List<BusStop> stopList = new ArrayList<BusStop>();
        BusStop stop;
        // Stop ids read once from the local database for this app key and line; each parsed stop
        // is marked collected when its id is among them.
        Vector<String> stopCollectIds = BusDbHelper.queryLineCollencts(helper, SharePrefUtils.getAppKey(context), lineId, "");

        // A missing or empty "s" array gives an empty list.
        JSONArray array = result.getDataJSONObject().optJSONArray("s");
        if (array != null && array.length() > 0) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    stop = new BusStop();
                    stop.setLongitude(obj.optDouble("j"));
                    stop.setLatitude(obj.optDouble("w"));
                    // getString requires "i", "n", "m" and "o"; a stop missing one throws
                    // JSONException, and the catch keeps only the stops parsed before it.
                    stop.setStopId(obj.getString("i"));
                    stop.setStopName(obj.getString("n"));
                    stop.setMetro(obj.getString("m"));
                    // The order is read as a string and converted, so "3" gives 3; a non-numeric
                    // value throws NumberFormatException, which the JSONException catch does not
                    // handle.
                    stop.setOrder(Integer.valueOf(obj.getString("o")));
                    stop.setCollected(stopCollectIds.contains(stop.getStopId()));
                    stopList.add(stop);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stopList;
    }

    // 获取公交线路的详细信息
    public static BusLine paserBusLine(NetResponseResult result) {
        JSONObject data = result.getDataJSONObject();
        JSONObject linesdata;
        BusLine line = null;
        try {
            // When "l" is missing this throws before the BusLine is created, so the method returns
            // null.
            linesdata = data.getJSONObject("l");
            line = new BusLine();
            // 线路ID
            line.setLineId(linesdata.optString("i"));
            // 线路名称
            line.setLineName(linesdata.optString("n"));
            // 起点站
            line.setStartStopName(linesdata.optString("s"));
            // 终点站
            line.setEndStopName(linesdata.optString("e"));
            // 首班车时间
            line.setFirstTime(linesdata.optString("t1"));
            // 末班车时间
            line.setLastTime(linesdata.optString("t2"));
            // 票价
            line.setPrice(linesdata.optString("p"));
            // 反向线路ID
            line.setReverseId(linesdata.optString("i2"));
            line.setBeBus(linesdata.optString("b"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return line;
    }

    //广告
    public static void parserAd(DatabaseHelper helper, NetResponseResult result) {
        JSONObject data = result.getDataJSONObject();
        List<Ad> adList = new ArrayList<Ad>();
        // All ads are collected first so that each group entry in insertArray can find its ad by
        // id.
        JSONArray adArray = data.optJSONArray("ad");
        JSONArray normalArray = data.optJSONArray("normal");
        JSONArray lineArray = data.optJSONArray("line");
        JSONArray stopArray = data.optJSONArray("stop");
        JSONArray locationArray = data.optJSONArray("location");
        if (adArray != null) {
            int length = adArray.length();
            JSONObject temp;
            Ad tempAd;
            for (int i = 0; i < length; i++) {
                temp = adArray.optJSONObject(i);
                tempAd = new Ad();
                tempAd.setAdId(temp.optString("id"));
                tempAd.setPic(temp.optString("pic"));
                tempAd.setPicX(temp.optString("picX"));
                tempAd.setLink(temp.optString("link"));
                adList.add(tempAd);
            }
        }

        // Both tables are emptied before any insert, so the stored ads come only from this
        // response, and a response with no group arrays leaves them empty.
        AdDB.removeTable(helper, "ad");
        AdDB.removeTable(helper, "ad_type");

        // The label picks the group's type code in insertArray: 普通 gives "1", 线路 "2", 站点 "3" and
        // 周边 "4".
        insertArray(helper, normalArray, adList, "普通");
        insertArray(helper, lineArray, adList, "线路");
        insertArray(helper, stopArray, adList, "站点");
        insertArray(helper, locationArray, adList, "周边");
    }

    /**
     * For each group with a non-empty "ads" array, builds one AdType from the group's cid, close
     * flag and type-specific fields, then stores that type together with each referenced ad found
     * in adList.
     */
    private static void insertArray(DatabaseHelper helper, JSONArray normalArray, List<Ad> adList, String type) {
        JSONObject temp;
        JSONObject temp1;
        Ad tempAd;
        if (normalArray != null) {
            int length = normalArray.length();
            for (int i = 0; i < length; i++) {
                temp = normalArray.optJSONObject(i);
                JSONArray array = temp.optJSONArray("ads");
                // Groups with no ads are skipped and store nothing, not even their AdType.
                if (array != null && array.length() > 0) {
                    AdType adType = new AdType();
                    adType.setCid(temp.optString("cid"));
                    adType.setIsClose(temp.optString("close"));
                    if (type.equals("普通")) {
                        adType.setType("1");
                        adType.setCodeName(temp.optString("code"));
                    } else if (type.equals("线路")) {
                        adType.setType("2");
                        adType.setLineNumber(temp.optString("no"));
                    } else if (type.equals("站点")) {
                        adType.setType("3");
                        adType.setStopName(temp.optString("name"));
                    } else if (type.equals("周边")) {
                        adType.setType("4");
                        adType.setJingdu(PubFun.parseDouble(temp.optString("jingdu")));
                        adType.setWeidu(PubFun.parseDouble(temp.optString("weidu")));
                        // An empty or non-numeric "radius" is stored as 0.
                        adType.setRadius(temp.optInt("radius"));
                    }

                    // Each referenced id is looked up in adList by a linear search; ids with no
                    // matching ad are skipped without an insert.
                    int num = array.length();
                    for (int j = 0; j < num; j++) {
                        temp1 = array.optJSONObject(j);
                        String adId = temp1.optString("id");
                        int length2 = adList.size();
                        for (int k = 0; k < length2; k++) {
                            tempAd = adList.get(k);
                            if (!tempAd.getAdId().equals(adId)) continue;

                            String cid = adType.getCid();

                            // The show type comes from the group's own entry, so it can differ per
                            // group, and it stays set on the shared Ad after the insert.
                            tempAd.setShowType(temp1.optString("s"));
                            // The stored copy gets the group's cid: link "x?a=1" with cid "5" becomes
                            // "x?a=1&cid=5". An ad matched in two groups gets one suffix per copy and
                            // is inserted twice.
                            String link = tempAd.getLink();
                            tempAd.setLink(link + "&cid=" + cid);
                            // The AdType is inserted once for each matched ad, so a group with
                            // three matched ads inserts its type three times.
                            AdDB.insertAdType(helper, adType);
                            AdDB.insertAd(helper, tempAd, cid);
                            // Restored so that the next match of this Ad starts again from the
                            // link without any cid.
                            tempAd.setLink(link);
                            // Only the first ad with that id is used.
                            break;
                        }
                    }
                }
            }
        }
    }

    // ---------------------------解析 使用反射 进行解析
    // 数据-------------------------------//
    public static <T> T parser(Class<T> target, NetResponseResult result) {
        // Parses the response's data object with the reflection parser below.
        return parser(target, result.getDataJSONObject());
    }

    // 根据class参数 来判断是哪个对象的解析 （通用）
    // Information 封装类名于json中的key一样的话可以直接解析 比如 class Information{String name;int age; }
    // json :{ "name":"zhangsan" };


    public static <T> T parser(Class<T> target, JSONObject object) {
        T t = null;
        try {
            // When the object holds a "rows" array, only the first row is parsed.
            if (object.has("rows")) {
                JSONArray rows = object.optJSONArray("rows");
                object = rows.optJSONObject(0);
            }
            // target needs an accessible no-argument constructor; otherwise newInstance throws,
            // the catch prints it and null is returned.
            t = target.newInstance();
            // Only fields declared in target itself are filled, not inherited ones, each from the
            // JSON key equal to its name.
            Field[] f = target.getDeclaredFields();
            AccessibleObject.setAccessible(f, true);
            for (Field field : f) {
                // String fields get "" for a missing key. Other fields get the raw JSON value, so
                // for "age":18 an int or Integer field receives 18. A mismatched type, or a
                // missing key for a primitive field, makes set throw IllegalArgumentException,
                // which is not caught here.
                if (field.getType() == String.class) {
                    field.set(t, object.optString(field.getName()));
                } else {
                    field.set(t, object.opt(field.getName()));
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            // The object was already created, so a failure while setting fields returns it partly
            // filled rather than null.
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 将数据解析成为List<T>
     *
     * @param target 需要解析的class类型
     * @param result 数据对象
     * @return 泛型类型的一个ArrayList
     */
    public static <T> List<T> parserList(Class<T> target, NetResponseResult result) throws JSONException {
        List<T> list = new ArrayList<T>();
        // Each element must be an object; otherwise getJSONObject throws JSONException to the
        // caller.
        JSONArray rows = result.getDataJSONArray();
        JSONObject object;
        for (int i = 0; i < rows.length(); i++) {
            object = rows.getJSONObject(i);
            // Each row goes through the reflection parser, so a row that itself holds "rows"
            // contributes only the first entry of that array.
            T t = parser(target, object);
            list.add(t);
        }
        return list;
    }

    /**
     * 使用键值对 的形式将 参数转换为JOSNObject 对象
     *
     * @param temp 例子：{{"name","zhangsan"},{"age","18"}}
     * @return {"name":"zhangsan","age":"18"}
     */
    private static JSONObject getInfo(String[][] temp) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (temp != null && temp.length > 0) {
            // Pairs are put from last to first, so a repeated key keeps its earliest value:
            // {{"a","1"},{"a","2"}} gives {"a":"1"}.
            for (int i = temp.length - 1; i >= 0; i--) {
                jsonObject.put(temp[i][0], temp[i][1]);
            }
        }
        return jsonObject;
    }

    /**
     * 收藏列表
     *
     * @param arr 序列化好的数据
     */
    public static List<BusLineCollected> parserCollected(JSONArray arr) throws JSONException {
        // Each element becomes one BusLineCollected from the keys "i", "si" and "nb"; a missing
        // key becomes an empty string, and an element that is not an object throws to the caller.
        List<BusLineCollected> list = new ArrayList<BusLineCollected>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            BusLineCollected line = new BusLineCollected();
            line.setLineId(obj.optString("i"));
            line.setStopId(obj.optString("si"));
            line.setStopNum(obj.optString("nb"));
            list.add(line);
        }

        return list;
    }
}
