// Backend stand-in: the live-bus endpoints of com.fenvolin.busride (app/v2/bus/new/..., answered in
// the XiaomaResponseBody envelope) and the bus home's banner (customBusServer/home/index/banner; the
// activity banners and day/month schedules the bus screens also ask for are BusinessRoutes');
// seeded from busride.json. Buses run their lines in a loop, so where they are follows the clock.
package com.fenvolin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.fenvolin.backend.BackendServer.ok;
import static com.fenvolin.backend.BackendServer.xiaoma;
import static com.fenvolin.backend.BackendServer.xiaomaFail;

public final class BusRideRoutes {

    /** The time buses are placed at, in ms; 0 follows the wall clock (tests set it to stop time). */
    public static volatile long clockMillis = 0;
    private static BusRideRoutes current;

    private static final double NEARBY_METRES = 1500;

    static final class Stop {
        String id, name;
        double lat, lng;
    }

    /** One direction of a line: its own id, the reverse one's id and its stops in order. */
    static final class Route {
        String id, reverseId, lineName, busType;
        int direction;
        JsonObject line;
        List<Stop> stops = new ArrayList<>();
    }

    /** A bus on a route: the stop order it stands at (arrived 1) or is heading to (arrived 0). */
    static final class Bus {
        String carId;
        int order, arrived;
        double elapsed, lat, lng;
    }

    private final Map<String, Stop> stops = new LinkedHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final int seg, layover, busesPerDirection;

    private BusRideRoutes(JsonObject data) {
        seg = data.get("secondsPerStop").getAsInt();
        layover = data.get("layoverSeconds").getAsInt();
        busesPerDirection = data.get("busesPerDirection").getAsInt();
        for (JsonElement e : data.getAsJsonArray("stops")) {
            JsonObject o = e.getAsJsonObject();
            Stop s = new Stop();
            s.id = o.get("id").getAsString();
            s.name = o.get("name").getAsString();
            s.lat = o.get("lat").getAsDouble();
            s.lng = o.get("lng").getAsDouble();
            stops.put(s.id, s);
        }
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            String id = line.get("id").getAsString();
            for (int d = 0; d < 2; d++) {
                Route r = new Route();
                r.id = id + "_" + d;
                r.reverseId = id + "_" + (1 - d);
                r.direction = d;
                r.line = line;
                r.lineName = line.get("name").getAsString();
                r.busType = line.get("busType").getAsString();
                for (JsonElement stopId : line.getAsJsonArray("stops")) {
                    r.stops.add(d == 0 ? r.stops.size() : 0, stops.get(stopId.getAsString()));
                }
                routes.put(r.id, r);
            }
        }
    }

    static void register(BackendServer s, JsonObject data) {
        BusRideRoutes b = new BusRideRoutes(data);
        current = b;
        String bus = "app/v2/bus/new/";
        s.route(bus + "nearyBy", req -> {
            double lat = parse(req.str("latitude")), lng = parse(req.str("longitude"));
            List<Stop> near = new ArrayList<>();
            for (Stop stop : b.stops.values()) {
                if (b.hasLines(stop) && distance(lat, lng, stop.lat, stop.lng) <= NEARBY_METRES) near.add(stop);
            }
            near.sort((x, y) -> Double.compare(distance(lat, lng, x.lat, x.lng), distance(lat, lng, y.lat, y.lng)));
            JsonArray list = new JsonArray();
            for (Stop stop : near) {
                JsonObject o = new JsonObject();
                o.addProperty("stopId", stop.id);
                o.addProperty("stopName", stop.name);
                o.addProperty("longitude", String.valueOf(stop.lng));
                o.addProperty("latitude", String.valueOf(stop.lat));
                o.add("lines", b.linesAt(stop));
                list.add(o);
            }
            return xiaoma(list);
        });
        s.route(bus + "station", req -> {
            String key = s.decrypt(String.valueOf(req.str("stopId")));
            Stop stop = b.stops.get(key);
            for (Stop each : b.stops.values()) {
                if (stop == null && each.name.equals(key)) stop = each;
            }
            if (stop == null) return xiaomaFail("40004", "站点不存在");
            JsonObject o = new JsonObject();
            o.add("stopDto", b.stopDto(stop, 0));
            o.add("lineList", b.linesAt(stop));
            return xiaoma(o);
        });
        s.route(bus + "search", req -> {
            String key = String.valueOf(req.str("key")).trim().toUpperCase();
            JsonArray lines = new JsonArray(), found = new JsonArray();
            for (Route r : b.routes.values()) {
                if (!key.isEmpty() && r.lineName.toUpperCase().contains(key)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("lineId", r.id);
                    o.addProperty("lineName", r.lineName);
                    o.addProperty("startStop", r.stops.get(0).name);
                    o.addProperty("endStop", r.stops.get(r.stops.size() - 1).name);
                    o.addProperty("direction", String.valueOf(r.direction));
                    lines.add(o);
                }
            }
            for (Stop stop : b.stops.values()) {
                if (!key.isEmpty() && b.hasLines(stop) && stop.name.toUpperCase().contains(key)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("stopId", stop.id);
                    o.addProperty("stopName", stop.name);
                    o.addProperty("stopDesc", b.lineNames(stop));
                    o.addProperty("longitude", String.valueOf(stop.lng));
                    o.addProperty("latitude", String.valueOf(stop.lat));
                    found.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("stopDetailList", found);
            o.add("lineDetailList", lines);
            return xiaoma(o);
        });
        s.route(bus + "line", req -> b.detail(s.decrypt(String.valueOf(req.str("lineCode")))));
        s.route(bus + "detailData", req -> b.detail(s.decrypt(String.valueOf(req.str("lineId")))));
        s.route(bus + "detailStopNoData", req -> {
            Route r = b.routes.get(s.decrypt(String.valueOf(req.str("lineId"))));
            if (r == null) return xiaomaFail("40004", "线路不存在");
            int stopNo = req.num("stopNo", 1);
            List<Bus> buses = b.buses(r);
            List<Bus> coming = new ArrayList<>();
            for (Bus bus1 : buses) {
                if ((stopNo - 1) * b.seg - bus1.elapsed >= -b.seg * 0.25) coming.add(bus1);
            }
            coming.sort((x, y) -> Double.compare(y.elapsed, x.elapsed));
            JsonArray next = new JsonArray();
            for (Bus bus1 : coming.subList(0, Math.min(2, coming.size()))) {
                JsonObject o = b.busDto(r, bus1);
                double seconds = Math.max(0, (stopNo - 1) * b.seg - bus1.elapsed);
                o.addProperty("preTime", (int) Math.ceil(seconds / 60));
                o.addProperty("rate", String.format("%.1f公里", b.metresAlong(r, bus1.elapsed, (stopNo - 1) * b.seg) / 1000));
                next.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("lineBusDtoList", b.busList(r, buses));
            o.add("lineDetailDto", next);
            return xiaoma(o);
        });
        s.route(bus + "favorites", req -> {
            JsonArray list = new JsonArray();
            JsonArray asked = req.body.has("favorites") ? req.body.getAsJsonArray("favorites") : new JsonArray();
            for (JsonElement e : asked) {
                JsonObject f = e.getAsJsonObject();
                Route r = b.routes.get(f.get("lineId").getAsString());
                if (r == null) continue;
                int order = b.orderOf(r, f.get("stopId").getAsString());
                if (order < 1) continue;
                JsonObject o = new JsonObject();
                o.addProperty("lineId", r.id);
                o.addProperty("stopId", f.get("stopId").getAsString());
                o.addProperty("stopNum", String.valueOf(b.stopsAway(r, order)));
                list.add(o);
            }
            return xiaoma(list);
        });

        String home = "customBusServer/home/";
        s.route(home + "index/banner", req -> {
            JsonObject header = new JsonObject();
            header.addProperty("jumpType", "2");
            header.add("imageUrl", images(req, data.getAsJsonObject("banners").getAsJsonArray("home")));
            JsonObject reply = new JsonObject();
            reply.add("indexHeaderList", header);
            return ok(reply);
        });
        // a plain one-colour picture for each banner image the data names
        s.route("busride/img/", req -> {
            JsonElement colour = data.getAsJsonObject("images").get(req.path.substring("busride/img/".length()));
            if (colour == null) return new MockResponse().setResponseCode(404);
            BufferedImage image = new BufferedImage(360, 120, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(Color.decode(colour.getAsString()));
            g.fillRect(0, 0, 360, 120);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
        });
    }

    /** Banner entries with their image and link paths made absolute on this server. */
    private static JsonArray images(BackendServer.Req req, JsonArray banners) {
        JsonArray list = new JsonArray();
        for (JsonElement e : banners) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonArray urls = new JsonArray();
            for (JsonElement u : o.getAsJsonArray("imageUrlList")) urls.add(req.urlFor(u.getAsString()));
            o.add("imageUrlList", urls);
            o.addProperty("jumpUrl", req.urlFor(o.get("jumpUrl").getAsString()));
            list.add(o);
        }
        return list;
    }

    // ---- the line, its stops and its buses --------------------------------------------------

    private MockResponse detail(String lineId) {
        Route r = routes.get(lineId);
        if (r == null) return xiaomaFail("40004", "线路不存在");
        JsonObject base = new JsonObject();
        base.addProperty("lineId", r.id);
        base.addProperty("lineNo", r.line.get("id").getAsString());
        base.addProperty("lineName", r.lineName);
        base.addProperty("startStop", r.stops.get(0).name);
        base.addProperty("endStop", r.stops.get(r.stops.size() - 1).name);
        base.addProperty("lineDirection", r.direction);
        base.addProperty("earlyHour", r.line.get("earlyHour").getAsString());
        base.addProperty("lastHour", r.line.get("lastHour").getAsString());
        base.addProperty("departureTime", r.line.get("departureTime").getAsString());
        base.addProperty("price", r.line.get("price").getAsString());
        base.addProperty("direction", r.reverseId);
        base.addProperty("stopsNum", r.stops.size());
        JsonArray stopList = new JsonArray();
        for (int i = 0; i < r.stops.size(); i++) stopList.add(stopDto(r.stops.get(i), i + 1));
        JsonObject o = new JsonObject();
        o.add("lineDetailBaseDto", base);
        o.add("stopDetailList", stopList);
        o.add("lineBusDtoList", busList(r, buses(r)));
        return xiaoma(o);
    }

    private JsonObject stopDto(Stop stop, int order) {
        JsonObject o = new JsonObject();
        o.addProperty("stopId", stop.id);
        o.addProperty("stopName", stop.name);
        o.addProperty("longitude", stop.lng);
        o.addProperty("latitude", stop.lat);
        if (order > 0) o.addProperty("order", order);
        return o;
    }

    private JsonArray busList(Route r, List<Bus> buses) {
        JsonArray list = new JsonArray();
        for (Bus bus : buses) list.add(busDto(r, bus));
        return list;
    }

    private JsonObject busDto(Route r, Bus bus) {
        JsonObject o = new JsonObject();
        o.addProperty("carId", bus.carId);
        o.addProperty("busType", r.busType);
        o.addProperty("order", bus.order);
        o.addProperty("arrived", bus.arrived);
        o.addProperty("jingdu", bus.lng);
        o.addProperty("weidu", bus.lat);
        return o;
    }

    /**
     * The buses now on a route. Each runs the route end to end in (stops-1) x secondsPerStop,
     * rests layoverSeconds at the end, and starts again; the buses of a route are spread evenly
     * over that loop. A bus stands at a stop for the first quarter of each leg.
     */
    List<Bus> buses(Route r) {
        int legs = r.stops.size() - 1;
        double cycle = legs * seg + layover;
        double now = (clockMillis != 0 ? clockMillis : System.currentTimeMillis()) / 1000.0 + Math.abs(r.id.hashCode() % 997);
        List<Bus> list = new ArrayList<>();
        for (int j = 0; j < busesPerDirection; j++) {
            double elapsed = ((now - j * cycle / busesPerDirection) % cycle + cycle) % cycle;
            if (elapsed >= legs * seg) continue;
            int leg = (int) (elapsed / seg);
            double frac = elapsed / seg - leg;
            Bus bus = new Bus();
            bus.carId = "川A" + r.line.get("id").getAsString() + r.direction + j;
            bus.elapsed = elapsed;
            bus.arrived = frac < 0.25 ? 1 : 0;
            bus.order = frac < 0.25 ? leg + 1 : leg + 2;
            double t = frac < 0.25 ? 0 : (frac - 0.25) / 0.75;
            Stop a = r.stops.get(leg), b = r.stops.get(leg + 1);
            bus.lat = a.lat + (b.lat - a.lat) * t;
            bus.lng = a.lng + (b.lng - a.lng) * t;
            list.add(bus);
        }
        return list;
    }

    /** Where the buses of a route are now, each as "order:arrived" (for tests and the console). */
    public static List<String> busesNow(String routeId) {
        List<String> list = new ArrayList<>();
        for (Bus bus : current.buses(current.routes.get(routeId))) list.add(bus.order + ":" + bus.arrived);
        return list;
    }

    /** 0 a bus is at the stop, -1 one is coming in, n stops away, -2 none has set out towards it. */
    int stopsAway(Route r, int order) {
        int best = Integer.MAX_VALUE;
        for (Bus bus : buses(r)) {
            if (bus.order == order) return bus.arrived == 1 ? 0 : -1;
            if (bus.order < order) best = Math.min(best, order - bus.order);
        }
        return best == Integer.MAX_VALUE ? -2 : best;
    }

    private double metresAlong(Route r, double from, double to) {
        double metres = 0;
        for (int i = 0; i + 1 < r.stops.size(); i++) {
            double start = Math.max(from, i * seg), end = Math.min(to, (i + 1) * seg);
            if (end > start) {
                Stop a = r.stops.get(i), b = r.stops.get(i + 1);
                metres += distance(a.lat, a.lng, b.lat, b.lng) * (end - start) / seg;
            }
        }
        return metres;
    }

    int orderOf(Route r, String stopId) {
        for (int i = 0; i < r.stops.size(); i++) {
            if (r.stops.get(i).id.equals(stopId)) return i + 1;
        }
        return 0;
    }

    private boolean hasLines(Stop stop) {
        for (Route r : routes.values()) {
            if (orderOf(r, stop.id) > 0) return true;
        }
        return false;
    }

    private String lineNames(Stop stop) {
        StringBuilder sb = new StringBuilder();
        for (Route r : routes.values()) {
            if (r.direction == 0 && orderOf(r, stop.id) > 0) sb.append(sb.length() == 0 ? "" : "、").append(r.lineName);
        }
        return sb.toString();
    }

    /** Each line through a stop with both directions (positive = direction 0). */
    private JsonArray linesAt(Stop stop) {
        JsonArray list = new JsonArray();
        for (Route r : routes.values()) {
            if (r.direction != 0 || orderOf(r, stop.id) == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("lineName", r.lineName);
            side(o, "positive", r, stop);
            side(o, "negative", routes.get(r.reverseId), stop);
            list.add(o);
        }
        return list;
    }

    private void side(JsonObject o, String prefix, Route r, Stop stop) {
        int order = orderOf(r, stop.id);
        o.addProperty(prefix + "LineId", r.id);
        o.addProperty(prefix + "NextStationName", r.stops.get(Math.min(order, r.stops.size() - 1)).name);
        o.addProperty(prefix + "EndStationName", r.stops.get(r.stops.size() - 1).name);
        o.addProperty(prefix + "StopsFromCurrentStation", stopsAway(r, order));
    }

    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1 - lat2), b = Math.toRadians(lng1 - lng2);
        double s = Math.pow(Math.sin(a / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(b / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.sqrt(s));
    }
}
