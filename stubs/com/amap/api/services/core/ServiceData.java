// Part of the stand-in for AMap's search services (no AMap class of this name): the places, stops and
// lines the stand-in searches answer from. They come from amap-data.json on the class path, else from
// the file the system property amap.data names (default stubs/com/amap/api/services/amap-data.json).
// Answers are delivered on the main thread, as AMap's asynchronous searches do.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ServiceData {
    public static final int OK = 1000, INVALID_PARAMETER = 1901;

    /** A place (stops included): where it is and its address. */
    public static final class Place {
        public String id, name, type, address, street, number, district, adcode;
        public double lat, lng;

        public LatLonPoint point() {
            return new LatLonPoint(lat, lng);
        }
    }

    /** One direction of a bus or metro line. fare &lt;= 0: the metro fare by distance. */
    public static final class Line {
        public String name, type;
        public double fare;
        public final List<Place> stops = new ArrayList<>();

        public boolean isMetro() {
            return type.contains("地铁");
        }
    }

    public static String cityName, province, cityCode, adCode;
    private static final List<Place> places = new ArrayList<>();
    private static final Map<String, Place> stops = new LinkedHashMap<>();
    private static final List<Line> lines = new ArrayList<>();
    private static boolean loaded;

    private ServiceData() {
    }

    public static synchronized List<Place> places() {
        load();
        return Collections.unmodifiableList(places);
    }

    public static synchronized List<Place> stops() {
        load();
        return new ArrayList<>(stops.values());
    }

    public static synchronized List<Line> lines() {
        load();
        return Collections.unmodifiableList(lines);
    }

    /** Blank, or the data's city by name (with or without 市), city code or adcode. */
    public static boolean isCity(String city) {
        load();
        if (city == null || city.trim().isEmpty()) return true;
        String c = city.trim();
        return c.equals(cityCode) || c.equals(adCode) || c.equals(cityName) || c.equals(cityName.replace("市", ""));
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static double distance(LatLonPoint a, LatLonPoint b) {
        return distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    /** The place nearest to the point, or null when the data holds none within 50 km. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        // Starting at 50000 m means a place exactly 50 km away or farther is never chosen, and on
        // a tie the earlier place is kept.
        double bestD = 50000;
        for (Place p : places()) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    public static PoiItem toPoiItem(Place p) {
        PoiItem item = new PoiItem(p.id, p.point(), p.name, p.address);
        item.setAdName(p.district);
        item.setAdCode(p.adcode);
        return item;
    }

    /** Fills a BusLineItem (or RouteBusLineItem) with a line: its name, type and stops. */
    public static <T extends BusLineItem> T fill(T item, Line line) {
        item.setBusLineName(line.name);
        item.setBusLineType(line.type);
        List<BusStationItem> stations = new ArrayList<>();
        for (Place p : line.stops) stations.add(toStation(p));
        item.setBusStations(stations);
        item.setOriginatingStation(line.stops.get(0).name);
        item.setTerminalStation(line.stops.get(line.stops.size() - 1).name);
        return item;
    }

    public static BusStationItem toStation(Place p) {
        BusStationItem s = new BusStationItem();
        s.setBusStationName(p.name);
        s.setLatLonPoint(p.point());
        return s;
    }

    /** Metres along the line from stop index a to stop index b. */
    public static double rideDistance(Line line, int a, int b) {
        double d = 0;
        // When b is not greater than a, the loop does not run and the distance is 0.
        for (int i = a + 1; i <= b; i++) d += distance(line.stops.get(i - 1).point(), line.stops.get(i).point());
        return d;
    }

    /** Yuan: the line's flat fare, or the metro fare by distance (2 up to 4 km, 3 to 8, 4 to 12, 5 to 18, 6 to 24, then 1 more per 8 km). */
    public static double fare(Line line, double metres) {
        if (line.fare > 0) return line.fare;
        double km = metres / 1000;
        if (km <= 4) return 2;
        if (km <= 8) return 3;
        if (km <= 12) return 4;
        if (km <= 18) return 5;
        if (km <= 24) return 6;
        // Example: 30 km gives 6 + ceil(6 / 8) = 7 yuan, while exactly 24 km still gives 6.
        return 6 + Math.ceil((km - 24) / 8);
    }

    public static void deliver(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * The body runs once, because loaded is set only after every part has parsed. An exception is
     * wrapped in IllegalStateException, so the next accessor call reads the data again.
     */
    private static synchronized void load() {
        if (loaded) return;
        try {
            JSONObject data = new JSONObject(read());
            JSONObject city = data.getJSONObject("city");
            cityName = city.getString("name");
            province = city.getString("province");
            cityCode = city.getString("citycode");
            adCode = city.getString("adcode");
            JSONArray s = data.getJSONArray("stops");
            for (int i = 0; i < s.length(); i++) {
                Place p = place(s.getJSONObject(i), "BV" + (10000 + i));
                // Stops are keyed by name, so a later stop with the same name replaces the earlier
                // one, and lines look their stops up by this name.
                stops.put(p.name, p);
            }
            JSONArray l = data.getJSONArray("lines");
            Map<String, List<String>> linesAt = new LinkedHashMap<>();
            for (int i = 0; i < l.length(); i++) {
                JSONObject o = l.getJSONObject(i);
                // Each data line becomes two Line objects, with the stops in listed order and
                // reversed, so lines() holds twice as many entries; only the forward direction
                // feeds linesAt.
                Line there = line(o, false), back = line(o, true);
                lines.add(there);
                lines.add(back);
                for (Place stop : there.stops) {
                    String key = stop.name + (there.isMetro() ? "(地铁站)" : "(公交站)");
                    if (!linesAt.containsKey(key)) linesAt.put(key, new ArrayList<String>());
                    linesAt.get(key).add(o.getString("name"));
                }
            }
            JSONArray pl = data.getJSONArray("places");
            for (int i = 0; i < pl.length(); i++) places.add(place(pl.getJSONObject(i), "B0FFG" + (1000 + i)));
            // each stop is also a place: "X(公交站)" / "X(地铁站)", its address the lines calling there
            for (Map.Entry<String, List<String>> e : linesAt.entrySet()) {
                Place stop = stops.get(e.getKey().substring(0, e.getKey().indexOf('(')));
                Place p = new Place();
                p.id = stop.id + (e.getKey().contains("地铁") ? "M" : "B");
                p.name = e.getKey();
                p.type = e.getKey().contains("地铁") ? "150500" : "150700";
                p.address = join(e.getValue());
                p.street = stop.street;
                p.number = "";
                p.district = stop.district;
                p.adcode = stop.adcode;
                p.lat = stop.lat;
                p.lng = stop.lng;
                places.add(p);
            }
            loaded = true;
        } catch (Exception e) {
            throw new IllegalStateException("AMap stand-in data: " + e, e);
        }
    }

    private static Place place(JSONObject o, String id) throws Exception {
        Place p = new Place();
        p.id = id;
        p.name = o.getString("name");
        p.type = o.optString("type", "");
        p.street = o.optString("street", "");
        p.number = o.optString("number", "");
        p.address = o.optString("address", p.street + p.number);
        p.district = o.getString("district");
        p.adcode = o.getString("adcode");
        p.lat = o.getDouble("lat");
        p.lng = o.getDouble("lng");
        return p;
    }

    private static Line line(JSONObject o, boolean reverse) throws Exception {
        Line line = new Line();
        JSONArray names = o.getJSONArray("stops");
        for (int i = 0; i < names.length(); i++) {
            Place stop = stops.get(names.getString(reverse ? names.length() - 1 - i : i));
            if (stop == null) throw new IllegalArgumentException("unknown stop " + names.get(i) + " in " + o.get("name"));
            line.stops.add(stop);
        }
        // The name becomes the data name plus "(first--last)" taken from the stop order, so the
        // two directions get different names.
        line.name = o.getString("name") + "(" + line.stops.get(0).name + "--" + line.stops.get(line.stops.size() - 1).name + ")";
        line.type = o.getString("type");
        line.fare = o.optDouble("fare", 0);
        return line;
    }

    private static String join(List<String> parts) {
        StringBuilder b = new StringBuilder();
        for (String part : parts) b.append(b.length() == 0 ? "" : ";").append(part);
        return b.toString();
    }

    private static String read() throws IOException {
        InputStream in = ServiceData.class.getResourceAsStream("/com/amap/api/services/amap-data.json");
        if (in == null) in = new FileInputStream(new File(System.getProperty("amap.data", "stubs/com/amap/api/services/amap-data.json")));
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = stream.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), "UTF-8");
        }
    }
}
