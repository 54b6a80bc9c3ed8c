// Backend stand-in: the dedicated-line endpoints (specialBusServer/…) and the all-orders list
// (busOrderServer/order/list, with BusinessRoutes' custom-bus orders); lines, stops, schedules and
// coupon bags seeded from dedicated.json, orders, tickets, seats and ticket changes kept in memory.
// The order paths BusinessRoutes serves for every business read dedicated orders through answer().
package com.fenvolin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import static com.fenvolin.backend.BackendServer.expired;
import static com.fenvolin.backend.BackendServer.fail;
import static com.fenvolin.backend.BackendServer.ok;

/**
 * Registers the dedicated-line routes on a BackendServer and keeps their state in memory: lines
 * and coupon bags come from the seed data, while orders, ticket changes and seats sold per
 * scheduleId@date are counted in maps. The most recently registered instance is the one read by
 * the static entry points (notifyPaid, answer, travels, today). An order placed here stays unpaid
 * until notifyPaid marks it ticketed, and a ticket change moves its seats to the new departure
 * only at that point.
 */
public final class DedicatedRoutes {
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String REFUSED = "30001";
    private static DedicatedRoutes sCurrent;

    private final BackendServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> lines = new LinkedHashMap<>();
    private final Map<String, Integer> sold = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> alters = new HashMap<>();
    private int nextId = 1;
    private BackendServer.Handler pay;

    private DedicatedRoutes(BackendServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("lines")) lines.put(str(e.getAsJsonObject(), "lineId"), e.getAsJsonObject());
    }

    static void register(BackendServer s, JsonObject data) {
        DedicatedRoutes d = new DedicatedRoutes(s, data);
        sCurrent = d;
        s.route("specialBusServer/home/index", req -> {
            int size = req.num("pageSize", 10), from = (req.num("pageNum", 1) - 1) * size;
            JsonArray list = new JsonArray();
            List<JsonObject> all = new ArrayList<>(d.lines.values());
            for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) list.add(d.lineCard(all.get(i)));
            JsonArray notices = new JsonArray();
            for (JsonElement n : data.getAsJsonArray("notices")) {
                JsonObject o = new JsonObject();
                o.addProperty("description", n.getAsString());
                notices.add(o);
            }
            JsonObject home = new JsonObject();
            home.add("lineList", list);
            home.add("indexNoticeList", notices);
            return ok(home);
        });
        s.route("specialBusServer/line/info", req -> {
            JsonObject line = d.lines.get(req.str("lineId"));
            if (line == null) return fail("30080", "线路不存在");
            JsonObject o = d.lineCard(line);
            o.addProperty("orderDetailId", req.str("orderDetailId") == null ? "" : req.str("orderDetailId"));
            o.add("noticeList", line.get("noticeList"));
            JsonArray sites = new JsonArray();
            for (JsonElement e : line.getAsJsonArray("sites")) {
                JsonObject site = e.getAsJsonObject().deepCopy();
                site.addProperty("siteImg", "");
                site.addProperty("flag", "0");
                sites.add(site);
            }
            o.add("siteList", sites);
            return ok(o);
        });
        s.route("specialBusServer/home/rideDate", req -> {
            JsonObject line = d.lines.get(req.str("lineId"));
            if (line != null && "1".equals(req.str("cutDirection"))) line = d.lines.get(str(line, "reverseLineId"));
            if (line == null) return fail("30080", "线路不存在");
            JsonObject o = d.lineCard(line);
            for (String f : new String[]{"buyTicketType", "maxTicketCount"}) o.add(f, line.get(f));
            o.add("noticeList", line.get("noticeList"));
            JsonArray dates = d.dates(line);
            o.add("dateList", dates);
            JsonObject first = dates.size() == 0 ? null : d.firstChoosable(line, dates.get(0).getAsString());
            o.addProperty("scheduleState", first == null ? "2" : "1");
            o.addProperty("scheduleId", first == null ? "" : str(first, "scheduleId"));
            o.addProperty("startTime", first == null ? "" : str(first, "startTime"));
            o.addProperty("scheduleCount", String.valueOf(line.getAsJsonArray("schedules").size()));
            JsonArray sites = new JsonArray();
            for (JsonObject site : d.sites(line)) sites.add(site);
            o.add("siteList", sites);
            return ok(o);
        });
        s.route("specialBusServer/home/choose/schedule", req -> {
            JsonObject line = d.lines.get(req.str("lineId"));
            if (line == null) return fail("30080", "线路不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : line.getAsJsonArray("schedules")) list.add(d.schedule(e.getAsJsonObject(), req.str("ticketDate")));
            JsonArray body = new JsonArray();
            body.add(list);
            return ok(body);
        });
        s.route("specialBusServer/order/place/order", req -> {
            BackendServer.Session ses = s.session(req);
            if (ses == null) return expired();
            JsonObject line = d.lines.get(req.str("lineId"));
            if (line == null) return fail("30080", "线路不存在");
            JsonObject sch = d.scheduleOf(line, req.str("scheduleId"));
            String date = req.str("ticketDate");
            int count = req.num("ticketCount", 0);
            int up = d.siteIndex(line, req.str("upSiteId")), down = d.siteIndex(line, req.str("downSiteId"));
            if (sch == null || !"1".equals(str(d.schedule(sch, date), "isChoose"))) return fail(REFUSED, "该班次不可选，请选择其他班次");
            if (count < 1 || count > Integer.parseInt(str(line, "maxTicketCount"))) return fail(REFUSED, "购票数量有误");
            if (up < 0 || down <= up) return fail(REFUSED, "请选择您的上下车站点");
            if (d.surplus(sch, date) < count) return fail(REFUSED, "余票不足");
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "DL" + (100000 + d.nextId));
            order.addProperty("orderDetailId", "DT" + (100000 + d.nextId++));
            order.addProperty("custId", ses.custId);
            for (String f : new String[]{"lineId", "scheduleId", "upSiteId", "downSiteId", "ticketDate"}) order.addProperty(f, req.str(f));
            order.addProperty("ticketCount", String.valueOf(count));
            JsonObject priced = d.sites(line).get(up);
            if ("3".equals(str(line, "buyTicketType"))) priced = d.site(line, req.str("downSiteId"));
            if (!"2".equals(str(line, "buyTicketType")) && !"3".equals(str(line, "buyTicketType"))) priced = line;
            order.addProperty("price", str(priced, "price"));
            order.addProperty("discountPrice", str(priced, "discountPrice").isEmpty() ? str(priced, "price") : str(priced, "discountPrice"));
            order.addProperty("payAmt", String.valueOf(Integer.parseInt(str(order, "discountPrice")) * count));
            order.addProperty("state", "1");
            order.addProperty("checked", "0");
            for (String f : new String[]{"couponAmt", "verificationAmt"}) order.addProperty(f, "0");
            order.addProperty("orderTime", String.valueOf(System.currentTimeMillis()));
            d.sold.merge(str(sch, "scheduleId") + "@" + date, count, Integer::sum);
            d.orders.put(str(order, "orderId"), order);
            return ok(d.placed(order, null));
        });
        s.route("specialBusServer/order/place/order/recomment", req -> {
            JsonObject o = new JsonObject();
            o.add("buyCouponActivityList", data.getAsJsonArray("couponBags"));
            o.add("orderActivityList", new JsonArray());
            return ok(o);
        });
        s.route("specialBusServer/order/wakeUp/pay", d.pay = req -> {
            JsonObject order = d.own(req, d.orders.get(req.str("orderId")));
            if (order == null) return s.session(req) == null ? expired() : fail(REFUSED, "订单不存在");
            if (!"1".equals(d.state(order))) return fail(REFUSED, "订单已失效");
            int amount = Integer.parseInt(str(order, "discountPrice")) * Integer.parseInt(str(order, "ticketCount")), bagPrice = 0, cut = 0;
            String productId = req.str("productId");
            if (productId != null && !productId.isEmpty()) {
                JsonObject bag = null;
                for (JsonElement e : data.getAsJsonArray("couponBags")) if (productId.equals(str(e.getAsJsonObject(), "productId"))) bag = e.getAsJsonObject();
                String salePrice = bag == null ? null : d.salePrice(bag);
                if (salePrice == null) return fail(REFUSED, "此券包不可用请选择别的券包");
                bagPrice = Integer.parseInt(salePrice);
                cut = Integer.parseInt(str(bag, "verificationAmt"));
            }
            amount += bagPrice - cut;
            order.addProperty("couponAmt", String.valueOf(bagPrice));
            order.addProperty("verificationAmt", String.valueOf(cut));
            order.addProperty("payAmt", String.valueOf(amount));
            return ok(d.payParam(str(order, "orderId"), amount, "专线车票 " + str(d.lines.get(str(order, "lineId")), "lineNo")));
        });
        s.route("specialBusServer/order/buy/ticket/success", req -> {
            JsonObject alter = "2".equals(req.str("flag")) ? d.alters.get(req.str("orderId")) : null;
            JsonObject order = d.own(req, alter != null ? d.orders.get(str(alter, "orderId")) : d.orders.get(req.str("orderId")));
            if (order == null || !"2".equals(d.state(order))) return fail(REFUSED, "出票失败");
            JsonObject line = d.lines.get(str(order, "lineId"));
            JsonObject o = new JsonObject();
            for (String f : new String[]{"orderId", "lineId", "orderDetailId"}) o.add(f, order.get(f));
            o.addProperty("orderTime", d.time(order));
            o.add("lineNo", line.get("lineNo"));
            o.add("upSiteName", d.site(line, str(order, "upSiteId")).get("siteName"));
            o.add("downSiteName", d.site(line, str(order, "downSiteId")).get("siteName"));
            o.addProperty("price", order.has("payAmt") ? str(order, "payAmt") : "0");
            return ok(o);
        });
        s.route("specialBusServer/ticket/isCheck", req -> {
            JsonObject order = d.own(req, d.ticket(req.str("orderDetailId")));
            if (order == null) return s.session(req) == null ? expired() : fail(REFUSED, "车票不存在");
            String refusal = d.refusal(order);
            JsonObject o = new JsonObject();
            o.addProperty("resultFlag", refusal == null);
            o.addProperty("msg", refusal == null ? "" : refusal);
            return ok(o);
        });
        s.route("specialBusServer/ticket/check", req -> {
            JsonObject order = d.own(req, d.ticket(req.str("orderDetailId")));
            if (order == null) return s.session(req) == null ? expired() : fail(REFUSED, "车票不存在");
            String refusal = d.refusal(order);
            if (refusal != null) return fail(REFUSED, refusal);
            order.addProperty("checked", "1");
            JsonObject line = d.lines.get(str(order, "lineId"));
            JsonObject up = d.site(line, str(order, "upSiteId"));
            JsonObject o = new JsonObject();
            for (String f : new String[]{"lineNo", "busNumber", "firstTime", "lastTime", "frequence", "verification"}) o.add(f, line.get(f));
            for (String f : new String[]{"ticketCount", "ticketDate"}) o.add(f, order.get(f));
            o.add("upSiteName", up.get("siteName"));
            o.add("downSiteName", d.site(line, str(order, "downSiteId")).get("siteName"));
            o.addProperty("upSiteTime", d.upTime(line, str(order, "scheduleId"), up));
            o.addProperty("ticketPrice", str(order, "discountPrice"));
            o.addProperty("ticketType", "1");
            o.addProperty("rideDateCount", "1");
            o.addProperty("qrcode", "DLTICKET:" + str(order, "orderDetailId") + ":" + str(order, "ticketDate") + ":"
                    + BackendServer.md5(str(order, "orderDetailId") + str(order, "custId")).substring(0, 8));
            return ok(o);
        });
        s.route("specialBusServer/ticket/alter", req -> {
            JsonObject order = d.own(req, d.ticket(req.str("orderDetailId")));
            if (order == null) return s.session(req) == null ? expired() : fail(REFUSED, "车票不存在");
            String refusal = d.refusal(order);
            if (refusal != null) return fail(REFUSED, refusal);
            JsonObject line = d.lines.get(str(order, "lineId"));
            JsonObject o = d.lineCard(line);
            for (String f : new String[]{"orderId", "orderDetailId", "scheduleId", "ticketCount", "ticketDate", "upSiteId", "downSiteId", "price", "discountPrice", "payAmt"}) o.add(f, order.get(f));
            o.add("orderAmt", o.remove("payAmt"));
            o.add("upSiteName", d.site(line, str(order, "upSiteId")).get("siteName"));
            o.add("downSiteName", d.site(line, str(order, "downSiteId")).get("siteName"));
            o.add("startTime", d.scheduleOf(line, str(order, "scheduleId")).get("startTime"));
            o.addProperty("scheduleCount", String.valueOf(line.getAsJsonArray("schedules").size()));
            o.addProperty("chargeRate", str(line, "chargeRate") + "%");
            o.add("noticeList", line.get("noticeList"));
            o.add("dateList", d.dates(line));
            return ok(o);
        });
        s.route("specialBusServer/ticket/alter/place/order", req -> {
            JsonObject order = d.own(req, d.ticket(req.str("orderDetailId")));
            if (order == null) return s.session(req) == null ? expired() : fail(REFUSED, "车票不存在");
            String refusal = d.refusal(order);
            if (refusal != null) return fail(REFUSED, refusal);
            JsonObject line = d.lines.get(str(order, "lineId"));
            JsonObject sch = d.scheduleOf(line, req.str("scheduleId"));
            String date = req.str("ticketDate");
            int count = Integer.parseInt(str(order, "ticketCount"));
            if (sch == null || !"1".equals(str(d.schedule(sch, date), "isChoose")) || d.surplus(sch, date) < count) return fail(REFUSED, "该班次不可选，请选择其他班次");
            if (str(sch, "scheduleId").equals(str(order, "scheduleId")) && date.equals(str(order, "ticketDate"))) return fail(REFUSED, "请选择与原行程不同的班次");
            JsonObject alter = new JsonObject();
            alter.addProperty("alterId", "DA" + (100000 + d.nextId++));
            alter.add("orderId", order.get("orderId"));
            alter.add("scheduleId", sch.get("scheduleId"));
            alter.addProperty("ticketDate", date);
            alter.addProperty("chargeAmt", String.valueOf(Integer.parseInt(str(order, "discountPrice")) * count * Integer.parseInt(str(line, "chargeRate")) / 100));
            alter.addProperty("state", "1");
            alter.addProperty("orderTime", String.valueOf(System.currentTimeMillis()));
            d.alters.put(str(alter, "alterId"), alter);
            return ok(d.placed(order, alter));
        });
        s.route("specialBusServer/ticket/alter/wakeUp/pay", req -> {
            JsonObject alter = d.alters.get(req.str("alterId"));
            JsonObject order = d.own(req, alter == null ? null : d.orders.get(str(alter, "orderId")));
            if (order == null) return s.session(req) == null ? expired() : fail(REFUSED, "改签单不存在");
            if (!"1".equals(str(alter, "state"))) return fail(REFUSED, "改签单已失效");
            int charge = Integer.parseInt(str(alter, "chargeAmt"));
            if (charge <= 0) d.paid(str(alter, "alterId"));
            return ok(d.payParam(str(alter, "alterId"), charge, "专线改签费"));
        });
        s.route("busOrderServer/order/list", req -> {
            BackendServer.Session ses = s.session(req);
            if (ses == null) return expired();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject order : d.orders.values()) if (ses.custId.equals(str(order, "custId"))) mine.add(d.orderRow(order));
            mine.addAll(BusinessRoutes.orderRows(ses.custId));
            mine.sort((x, y) -> Long.compare(Long.parseLong(str(y, "orderTime")), Long.parseLong(str(x, "orderTime"))));
            int size = req.num("pageSize", 10), from = (req.num("pageNum", 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < mine.size() && i < from + size; i++) page.add(mine.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("totalSize", mine.size());
            o.add("orderList", page);
            return ok(o);
        });
    }

    /**
     * What Alipay's payment notice tells the backend: the order (or ticket change) with this id was
     * paid. Only tests call it; the app's pay stand-in never pays.
     */
    public static synchronized void notifyPaid(String id) {
        sCurrent.paid(id);
    }

    /**
     * A dedicated order's answer on the order paths BusinessRoutes serves for every business (pay
     * state, cost detail, usable coupons, order detail; pay, as its own pay path), or null when the
     * request's orderId (an order's or a ticket change's) names no dedicated order of its user. One
     * object carries the fields of each of the other replies.
     */
    static MockResponse answer(BackendServer.Req req) throws Exception {
        DedicatedRoutes d = sCurrent;
        JsonObject alter = d.alters.get(req.str("orderId"));
        JsonObject order = d.own(req, d.orders.get(alter == null ? req.str("orderId") : str(alter, "orderId")));
        if (order == null) return null;
        if (req.path.equals("customBusServer/order/wakeUp/orderPay")) return d.pay.handle(req);
        // the dedicated line offers coupon bags when the order is placed, no coupons
        if (req.path.equals("customBusServer/coupon/available/list")) return ok();
        String state = alter == null ? d.state(order) : str(alter, "state");
        int count = Integer.parseInt(str(order, "ticketCount")), amount = Integer.parseInt(str(order, "discountPrice")) * count;
        JsonObject o = d.travel(order);
        for (String f : new String[]{"ticketCount", "couponAmt", "verificationAmt", "payAmt"}) o.add(f, order.get(f));
        o.add("travelCount", order.get("ticketCount"));
        o.addProperty("outTicketState", "2".equals(state) ? "1" : "1".equals(state) ? "2" : "0");
        o.addProperty("payState", "4".equals(state) ? "1" : state);
        o.addProperty("payChannel", "2".equals(state) ? "1" : null);
        o.addProperty("waitPayTime", "1".equals(state) ? d.data.get("orderTimeout").getAsLong() - (System.currentTimeMillis() - Long.parseLong(str(order, "orderTime"))) / 1000 : 0);
        o.addProperty("price", String.valueOf(amount));
        o.addProperty("orderAmt", String.valueOf(amount));
        o.addProperty("totalAmt", String.valueOf(Integer.parseInt(str(order, "price")) * count));
        o.add("mileagePrice", o.get("totalAmt"));
        o.add("mileageCount", d.lines.get(str(order, "lineId")).get("mileageCount"));
        for (String f : new String[]{"platformPrice", "couponPrice", "refundAmt"}) o.addProperty(f, "0");
        for (String f : new String[]{"couponId", "cancelOrderTime", "cancelOrderReason"}) o.addProperty(f, "");
        o.addProperty("isRefund", false);
        o.addProperty("classNature", "0");
        JsonArray dates = new JsonArray();
        dates.add(order.get("ticketDate"));
        o.add("rideDates", dates);
        return ok(o);
    }

    /** The user's paid tickets for the journey list: type "1" not yet past, "2" past, "3" still changeable. */
    static List<JsonObject> travels(String custId, String type, String orderId) {
        DedicatedRoutes d = sCurrent;
        String today = LocalDate.now().format(YMD);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : d.orders.values()) {
            if (!str(order, "custId").equals(custId) || !"2".equals(d.state(order)) || orderId != null && !orderId.isEmpty() && !orderId.equals(str(order, "orderId"))) continue;
            boolean past = str(order, "ticketDate").compareTo(today) < 0;
            if ("1".equals(type) && !past || "2".equals(type) && past || "3".equals(type) && d.refusal(order) == null) rows.add(d.travel(order));
        }
        return rows;
    }

    /** The user's paid tickets for today (busOrderServer/order/currentTravelList). */
    static JsonArray today(String custId) {
        JsonArray list = new JsonArray();
        for (JsonObject row : travels(custId, "1", null)) if (str(row, "rideDate").equals(LocalDate.now().format(YMD))) list.add(row);
        return list;
    }

    private void paid(String id) {
        JsonObject alter = alters.get(id);
        if (alter == null) {
            orders.get(id).addProperty("state", "2");
            return;
        }
        JsonObject order = orders.get(str(alter, "orderId"));
        int count = Integer.parseInt(str(order, "ticketCount"));
        sold.merge(str(order, "scheduleId") + "@" + str(order, "ticketDate"), -count, Integer::sum);
        sold.merge(str(alter, "scheduleId") + "@" + str(alter, "ticketDate"), count, Integer::sum);
        order.add("scheduleId", alter.get("scheduleId"));
        order.add("ticketDate", alter.get("ticketDate"));
        alter.addProperty("state", "2");
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static String str(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject lineCard(JsonObject line) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"lineId", "lineNo", "lineName", "mileageCount", "forecastTime", "price", "discountPrice",
                "lineProperty", "firstTime", "lastTime", "frequence"}) o.add(f, line.get(f));
        List<JsonObject> sites = sites(line);
        o.add("startSiteName", sites.get(0).get("siteName"));
        o.add("endSiteName", sites.get(sites.size() - 1).get("siteName"));
        return o;
    }

    /** The stops a passenger can use (type "3" is a route point only). */
    private List<JsonObject> sites(JsonObject line) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : line.getAsJsonArray("sites")) if (!"3".equals(str(e.getAsJsonObject(), "siteType"))) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject site(JsonObject line, String siteId) {
        for (JsonObject site : sites(line)) if (str(site, "siteId").equals(siteId)) return site;
        return null;
    }

    private int siteIndex(JsonObject line, String siteId) {
        return sites(line).indexOf(site(line, siteId));
    }

    private JsonObject scheduleOf(JsonObject line, String scheduleId) {
        for (JsonElement e : line.getAsJsonArray("schedules")) if (str(e.getAsJsonObject(), "scheduleId").equals(scheduleId)) return e.getAsJsonObject();
        return null;
    }

    private int surplus(JsonObject sch, String date) {
        return sch.get("seats").getAsInt() - sold.getOrDefault(str(sch, "scheduleId") + "@" + date, 0);
    }

    /** A departure on a date: choosable while it has seats and has not left yet. */
    private JsonObject schedule(JsonObject sch, String date) {
        LocalDate day = LocalDate.parse(date, YMD);
        boolean gone = day.isBefore(LocalDate.now()) || day.equals(LocalDate.now()) && LocalTime.parse(str(sch, "startTime")).isBefore(LocalTime.now());
        JsonObject o = new JsonObject();
        o.add("scheduleId", sch.get("scheduleId"));
        o.add("startTime", sch.get("startTime"));
        o.addProperty("surplusCount", String.valueOf(Math.max(surplus(sch, date), 0)));
        o.addProperty("isChoose", !gone && surplus(sch, date) > 0 ? "1" : "0");
        o.addProperty("isSelect", "0");
        return o;
    }

    private JsonObject firstChoosable(JsonObject line, String date) {
        for (JsonElement e : line.getAsJsonArray("schedules")) {
            JsonObject o = schedule(e.getAsJsonObject(), date);
            if ("1".equals(str(o, "isChoose"))) return o;
        }
        return null;
    }

    /** The next seven days that still have a choosable departure. */
    private JsonArray dates(JsonObject line) {
        JsonArray dates = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String date = LocalDate.now().plusDays(i).format(YMD);
            if (firstChoosable(line, date) != null) dates.add(date);
        }
        return dates;
    }

    private JsonObject ticket(String orderDetailId) {
        for (JsonObject order : orders.values()) if (str(order, "orderDetailId").equals(orderDetailId)) return order;
        return null;
    }

    /** The order when it belongs to the request's signed-in user. */
    private JsonObject own(BackendServer.Req req, JsonObject order) {
        BackendServer.Session ses = server.session(req);
        return order == null || ses == null || !str(order, "custId").equals(ses.custId) ? null : order;
    }

    /** "1" unpaid, "2" ticketed, "4" unpaid past its pay time. */
    private String state(JsonObject order) {
        boolean late = System.currentTimeMillis() - Long.parseLong(str(order, "orderTime")) > data.get("orderTimeout").getAsLong() * 1000;
        return "1".equals(str(order, "state")) && late ? "4" : str(order, "state");
    }

    /** Why a ticket can't be shown, checked or changed now, or null. */
    private String refusal(JsonObject order) {
        if (!"2".equals(state(order))) return "车票未支付";
        if ("1".equals(str(order, "checked"))) return "车票已检票";
        if (LocalDate.parse(str(order, "ticketDate"), YMD).isBefore(LocalDate.now())) return "车票已过期";
        return null;
    }

    private String time(JsonObject o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(str(o, "orderTime"))));
    }

    private String upTime(JsonObject line, String scheduleId, JsonObject up) {
        return LocalTime.parse(str(scheduleOf(line, scheduleId), "startTime")).plusMinutes(up.get("minutes").getAsInt()).toString();
    }

    private String salePrice(JsonObject bag) {
        for (JsonElement e : bag.getAsJsonArray("payChannelList")) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(str(c, "payChannelId")) && c.has("salePrice")) return str(c, "salePrice");
        }
        return null;
    }

    /** The pay parameter: an Alipay order string, or "" when nothing is due. */
    private JsonObject payParam(String id, int fen, String subject) throws Exception {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", id);
        biz.addProperty("total_amount", String.format("%.2f", fen / 100.0));
        biz.addProperty("subject", subject);
        JsonObject o = new JsonObject();
        o.addProperty("rechargePageParam", fen <= 0 ? "" : "app_id=custombus&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + URLEncoder.encode(biz.toString(), "UTF-8"));
        return o;
    }

    /** A placed order, or a ticket change (with its alter id, new departure and fee). */
    private JsonObject placed(JsonObject order, JsonObject alter) {
        JsonObject line = lines.get(str(order, "lineId"));
        JsonObject src = alter == null ? order : alter;
        JsonObject o = new JsonObject();
        for (String f : new String[]{"orderId", "lineId", "upSiteId", "downSiteId", "price", "discountPrice", "ticketCount"}) o.add(f, order.get(f));
        o.add("scheduleId", src.get("scheduleId"));
        o.add("ticketDate", src.get("ticketDate"));
        o.addProperty("alterId", alter == null ? "" : str(alter, "alterId"));
        o.addProperty("chargeAmt", alter == null ? "0" : str(alter, "chargeAmt"));
        o.addProperty("orderTime", time(src));
        o.add("lineNo", line.get("lineNo"));
        o.add("lineProperty", line.get("lineProperty"));
        JsonObject up = site(line, str(order, "upSiteId"));
        o.add("upSiteName", up.get("siteName"));
        o.add("downSiteName", site(line, str(order, "downSiteId")).get("siteName"));
        o.addProperty("upTime", upTime(line, str(src, "scheduleId"), up));
        o.addProperty("orderTimeout", String.valueOf(data.get("orderTimeout").getAsInt()));
        return o;
    }

    /** A paid ticket as the journey lists show it (and the base of answer()). */
    private JsonObject travel(JsonObject order) {
        JsonObject line = lines.get(str(order, "lineId")), o = orderRow(order);
        for (String f : new String[]{"lineId", "scheduleId", "upSiteId", "downSiteId", "price", "discountPrice"}) o.add(f, order.get(f));
        o.add("lineNo", line.get("lineNo"));
        o.add("className", line.get("lineNo"));
        o.add("lineName", line.get("lineName"));
        o.addProperty("classType", LocalTime.parse(str(scheduleOf(line, str(order, "scheduleId")), "startTime")).getHour() < 12 ? "1" : "2");
        o.addProperty("ticketType", 1);
        o.addProperty("isSelect", "0");
        o.addProperty("travelCancel", "0");
        o.addProperty("travelAlter", refusal(order) == null ? "1" : "0");
        return o;
    }

    private JsonObject orderRow(JsonObject order) {
        JsonObject line = lines.get(str(order, "lineId"));
        JsonObject up = site(line, str(order, "upSiteId")), down = site(line, str(order, "downSiteId"));
        JsonObject o = new JsonObject();
        for (String f : new String[]{"orderId", "orderDetailId", "orderTime", "checked"}) o.add(f, order.get(f));
        o.add("checkTicketState", o.remove("checked"));
        o.addProperty("state", state(order));
        o.addProperty("orderBusinessType", "4");
        o.addProperty("advanceSale", "0");
        o.add("lineName", line.get("lineNo"));
        o.add("startSiteName", sites(line).get(0).get("siteName"));
        o.add("endSiteName", sites(line).get(sites(line).size() - 1).get("siteName"));
        o.add("upSiteName", up.get("siteName"));
        o.add("downSiteName", down.get("siteName"));
        o.addProperty("upSiteTime", upTime(line, str(order, "scheduleId"), up));
        o.addProperty("downSiteTime", upTime(line, str(order, "scheduleId"), down));
        o.add("rideDate", order.get("ticketDate"));
        o.add("scheduleName", line.get("lineName"));
        o.addProperty("scheduleType", "1");
        o.addProperty("travelCount", "1");
        return o;
    }
}
