// Backend stand-in: the custom commuter bus endpoints (customBusServer/home, line, order, coupon,
// cust; busOrderServer journeys and order detail, which answer DedicatedRoutes' orders too) and the
// live-bus WebSocket (customBusServer/ws);
// schedules, stops, districts, coupons and order activities seeded from business.json, orders, seats, rides, ticket
// checks and coupon use kept in memory.
package com.fenvolin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.fenvolin.backend.BackendServer.expired;
import static com.fenvolin.backend.BackendServer.fail;
import static com.fenvolin.backend.BackendServer.ok;

public final class BusinessRoutes {
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String REFUSED = "30001";
    /** Stops within this many metres of a searched place count as near it. */
    private static final double NEAR = 1500;
    private static BusinessRoutes sCurrent;

    private final BackendServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> schedules = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Each user's coupons (copies of the seed ones, with their use), made on first sight. */
    private final Map<String, List<JsonObject>> wallets = new HashMap<>();
    private final List<JsonObject> proposals = new ArrayList<>();
    private final ScheduledExecutorService bus = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-live-bus");
        t.setDaemon(true);
        return t;
    });
    private int nextId = 1;

    private BusinessRoutes(BackendServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("schedules")) schedules.put(str(e.getAsJsonObject(), "scheduleId"), e.getAsJsonObject());
    }

    static void register(BackendServer s, JsonObject data) {
        BusinessRoutes b = new BusinessRoutes(s, data);
        sCurrent = b;
        // ---- home ----
        s.route("customBusServer/home/index", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("noReadNoticeCount", String.valueOf(UserCenterRoutes.unread(req.str("custId"))));
            JsonArray notices = new JsonArray();
            for (JsonElement n : data.getAsJsonArray("notices")) {
                JsonObject notice = new JsonObject();
                notice.addProperty("description", n.getAsString());
                notice.addProperty("jumpType", "0");
                notice.addProperty("jumpUrl", "");
                notices.add(notice);
            }
            o.add("indexBannerList", notices);
            JsonObject alert = data.getAsJsonObject("activity").deepCopy();
            alert.addProperty("activityImgUrl", req.urlFor("customBusServer/img/" + str(alert, "image")));
            o.add("indexAlert", alert);
            JsonObject header = new JsonObject();
            header.addProperty("jumpType", "0");
            header.add("imageUrl", new JsonArray());
            o.add("indexHeaderList", header);
            JsonArray frequent = new JsonArray();
            Map<String, JsonObject> bought = new LinkedHashMap<>();
            for (JsonObject order : b.orders.values()) {
                if (str(order, "custId").equals(req.str("custId")) && "2".equals(b.state(order))) bought.put(str(order, "scheduleId"), order);
            }
            for (JsonObject order : bought.values()) {
                JsonObject row = b.lineRow(b.schedules.get(str(order, "scheduleId")), str(order, "upSiteId"), str(order, "downSiteId"));
                row.addProperty("hasBuySchedule", "1");
                frequent.add(row);
            }
            o.add("frequentLine", frequent);
            o.add("nearByDistrict", data.getAsJsonArray("districts"));
            return ok(o);
        });
        s.route("customBusServer/home/search", req -> {
            JsonObject from = object(req.str("startParams")), to = object(req.str("endParams"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sch : b.schedules.values()) {
                List<JsonObject> sites = sites(sch);
                int up = -1, down = -1;
                for (int i = 0; i < sites.size(); i++) {
                    JsonObject site = sites.get(i);
                    if (up < 0 && "1".equals(str(site, "siteType")) && (from == null || near(site, from))) up = i;
                    if (up >= 0 && i > up && "2".equals(str(site, "siteType")) && (to == null || near(site, to))) down = i;
                }
                if (up >= 0 && down > up) rows.add(b.lineRow(sch, str(sites.get(up), "siteId"), str(sites.get(down), "siteId")));
            }
            return rows.isEmpty() ? fail("30080", "暂无合适的线路") : ok(classes(rows));
        });
        s.route("customBusServer/home/district/search", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sch : b.schedules.values()) {
                for (JsonObject site : sites(sch)) {
                    if ("1".equals(str(site, "siteType")) && str(site, "district").equals(req.str("districtId"))) {
                        rows.add(b.lineRow(sch, str(site, "siteId"), null));
                        break;
                    }
                }
            }
            return rows.isEmpty() ? fail("30080", "该区域暂无线路") : ok(classes(rows));
        });
        s.route("customBusServer/home/day/schedule", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sch : b.schedules.values()) rows.add(b.lineRow(sch, null, null));
            return ok(classes(rows));
        });
        s.route("customBusServer/home/month/schedule", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sch : b.schedules.values()) if (sch.has("monthTicketDay")) rows.add(b.lineRow(sch, null, null));
            return ok(classes(rows));
        });
        s.route("customBusServer/home/activity/query", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("banners")) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                JsonArray urls = new JsonArray();
                urls.add(req.urlFor("customBusServer/img/" + str(banner, "image")));
                banner.add("imageUrlList", urls);
                list.add(banner);
            }
            return ok(list);
        });
        // a plain one-colour picture for each image the data names
        s.route("customBusServer/img/", req -> {
            JsonElement colour = data.getAsJsonObject("images").get(req.path.substring("customBusServer/img/".length()));
            if (colour == null) return new MockResponse().setResponseCode(404);
            BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(Color.decode(colour.getAsString()));
            g.fillRect(0, 0, 200, 200);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
        });
        s.route("customBusServer/cust/custom/line", req -> {
            if (s.session(req) == null) return expired();
            JsonObject proposal = req.body.deepCopy();
            proposal.remove("token");
            b.proposals.add(proposal);
            return ok("已提交，定制线路开通后将通知您");
        });
        // ---- line ----
        s.route("customBusServer/line/schedule/info", req -> {
            JsonObject order = b.orders.get(req.str("orderId"));
            JsonObject sch = b.schedules.get(order == null ? req.str("scheduleId") : str(order, "scheduleId"));
            if (sch == null) return fail("30080", "线路不存在");
            String up = order == null ? req.str("upSiteId") : str(order, "upSiteId");
            String down = order == null ? req.str("downSiteId") : str(order, "downSiteId");
            JsonObject o = b.lineRow(sch, up, down);
            for (String f : new String[]{"busId", "description"}) o.add(f, sch.get(f));
            JsonObject ride = order == null ? null : b.ride(order, req.str("rideDate"));
            o.addProperty("checkTicketState", ride != null && "1".equals(str(ride, "checked")) ? "1" : "0");
            JsonArray sites = new JsonArray();
            for (JsonElement e : sch.getAsJsonArray("sites")) {
                JsonObject site = e.getAsJsonObject().deepCopy();
                String id = str(site, "siteId");
                site.addProperty("flag", id.equals(str(o, "upSiteId")) ? "1" : id.equals(str(o, "downSiteId")) ? "2" : "0");
                site.addProperty("time", time(sch, site));
                site.addProperty("siteImg", "");
                sites.add(site);
            }
            o.add("siteList", sites);
            return ok(o);
        });
        // ---- booking ----
        s.route("customBusServer/order/rideDateNew", req -> {
            JsonObject sch = b.schedules.get(req.str("scheduleId"));
            if (sch == null) return fail("30080", "线路不存在");
            BackendServer.Session ses = s.session(req);
            if (ses == null) return expired();
            JsonObject o = new JsonObject();
            JsonObject schedule = b.lineRow(sch, req.str("upSiteId"), req.str("downSiteId"));
            schedule.addProperty("price", String.valueOf(b.dayPrice(sch)));
            schedule.addProperty("hasManyDiscount", sch.getAsJsonArray("manyDiscount").size() > 0);
            schedule.addProperty("monthTicket", sch.has("monthTicketDay"));
            schedule.addProperty("hasMonthDiscount", sch.has("monthDiscount"));
            schedule.addProperty("month", String.valueOf(LocalDate.now().plusMonths(1).getMonthValue()));
            schedule.addProperty("monthTicketDay", str(sch, "monthTicketDay"));
            schedule.addProperty("discountName", sch.getAsJsonArray("manyDiscount").size() > 0 ? "多日优惠" : "");
            o.add("schedule", schedule);
            o.add("description", sch.get("description"));
            JsonArray list = new JsonArray();
            for (int i = 0; i < 30; i++) {
                LocalDate day = LocalDate.now().plusDays(i);
                String date = day.format(YMD);
                JsonObject d = new JsonObject();
                d.addProperty("date", date);
                d.addProperty("year", String.valueOf(day.getYear()));
                d.addProperty("month", String.valueOf(day.getMonthValue()));
                d.addProperty("surplusSeatCount", String.valueOf(b.surplus(sch, date)));
                d.addProperty("state", b.riding(ses.custId, sch, date) != null ? "3" : b.surplus(sch, date) > 0 ? "1" : "0");
                d.addProperty("discountId", sch.getAsJsonArray("manyDiscount").size() > 0 ? "T" + str(sch, "scheduleId") : "");
                list.add(d);
            }
            o.add("list", list);
            JsonArray many = new JsonArray();
            if (sch.getAsJsonArray("manyDiscount").size() > 0) {
                JsonObject tier = new JsonObject();
                tier.addProperty("discountId", "T" + str(sch, "scheduleId"));
                tier.add("discountDetailList", sch.get("manyDiscount"));
                many.add(tier);
            }
            o.add("manyDiscount", many);
            JsonArray month = new JsonArray();
            if (sch.has("monthDiscount")) month.add(sch.get("monthDiscount"));
            o.add("monthDiscount", month);
            o.addProperty("showMonthDiscount", sch.has("monthDiscount") ? "1" : "0");
            return ok(o);
        });
        s.route("customBusServer/order/bookingDayTicketNew", req -> {
            BackendServer.Session ses = s.session(req);
            if (ses == null) return expired();
            JsonObject sch = b.schedules.get(req.str("scheduleId"));
            if (sch == null) return fail("30080", "线路不存在");
            String dates = req.str("orderDate");
            if (dates == null || dates.isEmpty()) return fail(REFUSED, "请选择乘车日期");
            List<String> days = new ArrayList<>();
            for (String d : dates.split(",")) {
                LocalDate day = LocalDate.parse(d, YMD);
                if (day.isBefore(LocalDate.now()) || day.isAfter(LocalDate.now().plusDays(29))) return fail(REFUSED, d + "不可预约");
                if (b.surplus(sch, d) <= 0) return fail(REFUSED, d + "余票不足");
                if (b.riding(ses.custId, sch, d) != null) return fail(REFUSED, d + "已购票");
                days.add(d);
            }
            int amount = b.tierAmount(sch, days.size());
            return ok(b.dailyTicket(b.newOrder(ses.custId, sch, req, days, days.size() == 1 ? 1 : 3, amount), ""));
        });
        s.route("customBusServer/order/bookingMonthTicketNew", req -> {
            BackendServer.Session ses = s.session(req);
            if (ses == null) return expired();
            JsonObject sch = b.schedules.get(req.str("scheduleId"));
            if (sch == null || !sch.has("monthTicketDay")) return fail("30080", "该线路暂无月票");
            LocalDate first = LocalDate.now().plusMonths(1).withDayOfMonth(1);
            List<String> days = new ArrayList<>();
            for (int i = 0; i < Integer.parseInt(str(sch, "monthTicketDay")); i++) days.add(first.plusDays(i).format(YMD));
            for (JsonObject order : b.orders.values()) {
                if (str(order, "custId").equals(ses.custId) && str(order, "scheduleId").equals(str(sch, "scheduleId"))
                        && "2".equals(str(order, "ticketType")) && str(order, "month").equals(String.valueOf(first.getMonthValue()))
                        && !"3".equals(b.state(order)) && !"4".equals(b.state(order))) {
                    return b.alert("40006", "已有月票", "您已购买" + first.getMonthValue() + "月的月票");
                }
            }
            for (String d : days) if (b.surplus(sch, d) <= 0) return b.alert("40008", "余票不足", d + "余票不足，暂不能购买月票");
            JsonObject order = b.newOrder(ses.custId, sch, req, days, 2, b.monthAmount(sch));
            order.addProperty("month", String.valueOf(first.getMonthValue()));
            return ok(b.dailyTicket(order, String.valueOf(first.getMonthValue())));
        });
        // ---- coupons ----
        s.route("customBusServer/coupon/available/list", req -> {
            JsonObject order = b.own(req, b.orders.get(req.str("orderId")));
            if (order == null) return b.notOurs(req);
            JsonArray list = new JsonArray();
            for (JsonObject coupon : b.wallet(str(order, "custId"))) {
                if (b.usable(coupon, order)) list.add(b.couponBean(coupon, order));
            }
            return ok(list);
        });
        s.route("customBusServer/coupon/verification/amt", req -> {
            JsonObject order = b.own(req, b.orders.get(req.str("orderId")));
            if (order == null) return s.session(req) == null ? expired() : fail(REFUSED, "订单不存在");
            JsonObject coupon = b.coupon(str(order, "custId"), req.str("couponId"));
            if (coupon == null || !b.usable(coupon, order)) return fail(REFUSED, "优惠券不可用");
            return ok(b.couponBean(coupon, order));
        });
        s.route("customBusServer/coupon/list", req -> {
            BackendServer.Session ses = s.session(req);
            if (ses == null) return expired();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject coupon : b.wallet(ses.custId)) {
                boolean used = !str(coupon, "usedOrderId").isEmpty() || b.expiredCoupon(coupon);
                if (used == "2".equals(req.str("flag"))) mine.add(coupon);
            }
            int size = req.num("pageSize", 10), page = req.num("pageNum", 1);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < mine.size() && i < page * size; i++) {
                JsonObject c = mine.get(i), row = new JsonObject();
                for (String f : new String[]{"couponName", "templateName", "couponKind", "alwaysUseFlag", "effectiveTime", "overdueTime"}) row.add(f, c.get(f));
                row.addProperty("faceValue", c.get("faceValue").getAsInt() / 100.0);
                row.addProperty("couponCount", 1);
                row.addProperty("groupCouponId", str(c, "couponId"));
                for (String f : new String[]{"logoIconAddr", "advertIconAddr", "iconAddr", "jumpUrl"}) row.addProperty(f, "");
                list.add(row);
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("total", mine.size());
            pageInfo.addProperty("pages", (mine.size() + size - 1) / size);
            pageInfo.addProperty("pageNum", page);
            pageInfo.addProperty("pageSize", size);
            JsonObject o = new JsonObject();
            o.add("page", pageInfo);
            o.add("list", list);
            return ok(o);
        });
        // ---- pay ----
        s.route("customBusServer/order/wakeUp/orderPay", req -> {
            JsonObject order = b.own(req, b.orders.get(req.str("orderId")));
            if (order == null) return b.notOurs(req);
            if (!"1".equals(b.state(order))) return fail(REFUSED, "4".equals(b.state(order)) ? "订单已超时" : "订单无需支付");
            String couponId = req.str("couponId"), activityId = req.str("activityId");
            // as the pay screen computes: the order's activity holds unless another is named (the order
            // detail names none), and a coupon that does not stack drops the order's discounts
            int base = order.get("orderAmt").getAsInt() + (activityId == null || activityId.equals(str(order, "activityId")) ? 0 : order.get("activityAmt").getAsInt());
            int cut = 0;
            if (couponId != null && !couponId.isEmpty()) {
                JsonObject coupon = b.coupon(str(order, "custId"), couponId);
                if (coupon == null || !b.usable(coupon, order)) return fail(REFUSED, "优惠券不可用");
                cut = Math.min(coupon.get("faceValue").getAsInt(), order.get("orderAmt").getAsInt());
                if (!"1".equals(str(coupon, "doubleDiscount"))) base = order.get("price").getAsInt() * b.days(order).size();
            }
            int bag = 0;
            if (req.str("productId") != null && !req.str("productId").isEmpty()) {
                JsonObject product = null;
                for (JsonElement e : data.getAsJsonArray("couponBags")) if (req.str("productId").equals(str(e.getAsJsonObject(), "productId"))) product = e.getAsJsonObject();
                if (product == null) return fail(REFUSED, "此券包不可用请选择别的券包");
                cut = Integer.parseInt(str(product, "verificationAmt"));
                bag = Integer.parseInt(str(product.getAsJsonArray("payChannelList").get(0).getAsJsonObject(), "salePrice"));
            }
            order.addProperty("couponId", couponId == null ? "" : couponId);
            order.addProperty("productId", req.str("productId") == null ? "" : req.str("productId"));
            order.addProperty("verificationAmt", cut);
            order.addProperty("payAmt", Math.max(base + bag - cut, 0));
            if (order.get("payAmt").getAsInt() <= 0) {
                b.paid(str(order, "orderId"));
                return ok(b.payParam(""));
            }
            // Alipay's app pay order string carries out_trade_no, total_amount and subject inside
            // a JSON biz_content parameter, together with sign, sign_type, charset, timestamp and
            // version. This stub puts those three fields in as plain top-level parameters and
            // gives no signature or other request fields. The amount is payAmt in cents, shown as
            // yuan with two decimals, for example 1250 becomes 12.50.
            return ok(b.payParam("app_id=custombus&method=alipay.trade.app.pay&out_trade_no=" + str(order, "orderId")
                    + "&total_amount=" + String.format("%.2f", order.get("payAmt").getAsInt() / 100.0) + "&subject=" + str(order, "className")));
        });
        s.route("customBusServer/order/get/pay/state", req -> {
            JsonObject order = b.own(req, b.orders.get(req.str("orderId")));
            if (order == null) return b.notOurs(req);
            JsonObject o = new JsonObject();
            o.addProperty("classNature", str(b.schedules.get(str(order, "scheduleId")), "classNature"));
            String state = b.state(order);
            o.addProperty("outTicketState", "2".equals(state) ? "1" : "1".equals(state) ? "2" : "0");
            return ok(o);
        });
        s.route("customBusServer/order/pay/success", req -> {
            JsonObject order = b.own(req, b.orders.get(req.str("orderId")));
            if (order == null) return s.session(req) == null ? expired() : fail(REFUSED, "订单不存在");
            if (!"2".equals(b.state(order))) return fail(REFUSED, "订单未支付");
            JsonObject o = new JsonObject();
            JsonObject info = b.lineRow(b.schedules.get(str(order, "scheduleId")), str(order, "upSiteId"), str(order, "downSiteId"));
            info.addProperty("orderId", str(order, "orderId"));
            info.addProperty("orderTime", b.time(order));
            info.addProperty("price", String.valueOf(order.get("payAmt").getAsInt()));
            info.addProperty("orderDate", b.days(order).get(0));
            o.add("orderInfo", info);
            JsonArray recommend = new JsonArray();
            for (JsonObject sch : b.schedules.values()) {
                if (!str(sch, "scheduleId").equals(str(order, "scheduleId")) && "0".equals(str(sch, "classNature"))) recommend.add(b.lineRow(sch, null, null));
            }
            o.add("frequentLine", recommend);
            o.add("content", data.get("wxNumber"));
            return ok(o);
        });
        s.route("customBusServer/order/cost/detail", req -> {
            JsonObject order = b.own(req, b.orders.get(req.str("orderId")));
            if (order == null) return b.notOurs(req);
            JsonObject sch = b.schedules.get(str(order, "scheduleId"));
            int total = order.get("price").getAsInt() * b.days(order).size(), refund = 0;
            for (JsonElement e : order.getAsJsonArray("rides")) refund += e.getAsJsonObject().get("refundAmt").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("totalAmt", String.valueOf(total));
            o.addProperty("orderAmt", str(order, "orderAmt"));
            o.addProperty("ticketCount", String.valueOf(b.days(order).size()));
            o.addProperty("mileagePrice", String.valueOf(total));
            o.addProperty("platformPrice", "0");
            o.addProperty("couponAmt", "0");
            o.addProperty("couponPrice", "0");
            o.addProperty("verificationAmt", str(order, "verificationAmt"));
            o.addProperty("payAmt", str(order, "payAmt"));
            o.addProperty("refundAmt", String.valueOf(refund));
            o.addProperty("isRefund", refund > 0);
            o.addProperty("mileageCount", str(sch, "mileageCount"));
            return ok(o);
        });
        // ---- orders, journeys, tickets ----
        s.route("busOrderServer/order/detail", req -> {
            JsonObject order = b.own(req, b.orders.get(req.str("orderId")));
            if (order == null) return b.notOurs(req);
            JsonObject o = b.lineRow(b.schedules.get(str(order, "scheduleId")), str(order, "upSiteId"), str(order, "downSiteId"));
            String state = b.state(order);
            o.addProperty("payState", "4".equals(state) ? "1" : state);
            o.addProperty("orderId", str(order, "orderId"));
            o.addProperty("orderTime", str(order, "orderTime"));
            o.addProperty("lineNo", str(o, "className"));
            o.addProperty("price", str(order, "orderAmt"));
            o.addProperty("travelCount", String.valueOf(b.days(order).size()));
            o.addProperty("couponAmt", "0");
            o.addProperty("verificationAmt", str(order, "verificationAmt"));
            o.addProperty("payAmt", str(order, "payAmt"));
            o.addProperty("payChannel", "2".equals(state) || "3".equals(state) ? "1" : null);
            o.addProperty("couponId", str(order, "couponId"));
            o.addProperty("cancelOrderTime", str(order, "cancelTime"));
            o.addProperty("cancelOrderReason", str(order, "cancelReason"));
            o.addProperty("waitPayTime", "1".equals(state) ? b.waitPay(order) : 0);
            JsonArray dates = new JsonArray();
            for (String d : b.days(order)) dates.add(d);
            o.add("rideDates", dates);
            return ok(o);
        });
        s.route("customBusServer/order/list", req -> {
            BackendServer.Session ses = s.session(req);
            if (ses == null) return expired();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : b.orders.values()) {
                String state = b.state(order);
                if (!str(order, "custId").equals(ses.custId) || "1".equals(req.str("flag")) && !"2".equals(state)
                        || "2".equals(req.str("flag")) && !"1".equals(state)) continue;
                JsonObject row = b.lineRow(b.schedules.get(str(order, "scheduleId")), str(order, "upSiteId"), str(order, "downSiteId"));
                row.addProperty("orderId", str(order, "orderId"));
                row.addProperty("orderTime", b.time(order));
                row.addProperty("orderState", state);
                row.addProperty("price", str(order, "orderAmt"));
                list.add(0, row);
            }
            JsonObject o = new JsonObject();
            o.add("list", BackendServer.GSON.toJsonTree(list));
            return ok(o);
        });
        s.route("busOrderServer/order/travelList", req -> {
            BackendServer.Session ses = s.session(req);
            if (ses == null) return expired();
            String type = req.str("travelType"), today = LocalDate.now().format(YMD), business = req.str("orderBusinessType");
            List<JsonObject> rows = "4".equals(business) ? DedicatedRoutes.travels(ses.custId, type, req.str("orderId")) : new ArrayList<>();
            for (JsonObject order : b.orders.values()) {
                // the custom-bus orders are business "1"
                if (business != null && !business.isEmpty() && !"1".equals(business)) break;
                if (!str(order, "custId").equals(ses.custId) || !"2".equals(b.state(order))) continue;
                if (req.str("orderId") != null && !req.str("orderId").isEmpty() && !req.str("orderId").equals(str(order, "orderId"))) continue;
                for (JsonElement e : order.getAsJsonArray("rides")) {
                    JsonObject ride = e.getAsJsonObject();
                    if (!"0".equals(str(ride, "state"))) continue;
                    boolean past = str(ride, "rideDate").compareTo(today) < 0;
                    boolean cancellable = !past && !"1".equals(str(ride, "checked"));
                    if ("1".equals(type) && !past || "2".equals(type) && past || "3".equals(type) && cancellable) rows.add(b.journey(order, ride, cancellable));
                }
            }
            rows.sort((x, y) -> ("2".equals(type) ? -1 : 1) * str(x, "rideDate").compareTo(str(y, "rideDate")));
            int size = req.num("pageSize", 10), page = req.num("pageNum", 1);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) list.add(rows.get(i));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return ok(o);
        });
        s.route("busOrderServer/order/currentTravelList", req -> {
            BackendServer.Session ses = s.session(req);
            if (ses == null) return expired();
            JsonArray list = new JsonArray();
            for (JsonObject order : b.orders.values()) {
                JsonObject ride = str(order, "custId").equals(ses.custId) && "2".equals(b.state(order)) ? b.ride(order, LocalDate.now().format(YMD)) : null;
                if (ride == null || !"0".equals(str(ride, "state"))) continue;
                JsonObject row = b.journey(order, ride, false);
                row.addProperty("lineNo", str(row, "className"));
                row.addProperty("orderBusinessType", "1");
                row.addProperty("checkTicketState", "1".equals(str(ride, "checked")) ? "1" : "0");
                list.add(row);
            }
            list.addAll(DedicatedRoutes.today(ses.custId));
            int size = req.num("pageSize", 10), page = req.num("pageNum", 1);
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < list.size() && i < page * size; i++) rows.add(list.get(i));
            JsonObject o = new JsonObject();
            o.add("list", rows);
            return ok(o);
        });
        s.route("customBusServer/order/isCheck/ticket", req -> {
            JsonObject order = b.own(req, b.orders.get(req.str("orderId")));
            if (order == null) return s.session(req) == null ? expired() : fail(REFUSED, "订单不存在");
            JsonObject ride = b.ride(order, req.str("rideDate"));
            String why = !"2".equals(b.state(order)) ? "订单未支付" : ride == null || !"0".equals(str(ride, "state")) ? "没有该日的行程"
                    : !str(ride, "rideDate").equals(LocalDate.now().format(YMD)) ? "非乘车当日，暂不能验票" : null;
            JsonObject o = new JsonObject();
            o.addProperty("resultFlag", why == null);
            o.addProperty("msg", why == null ? "" : why);
            return ok(o);
        });
        s.route("customBusServer/order/check/ticket", req -> {
            JsonObject order = b.own(req, b.orders.get(req.str("orderId")));
            if (order == null) return s.session(req) == null ? expired() : fail(REFUSED, "订单不存在");
            JsonObject ride = b.ride(order, req.str("rideDate"));
            JsonArray list = new JsonArray();
            if ("2".equals(b.state(order)) && ride != null && "0".equals(str(ride, "state")) && str(ride, "rideDate").equals(LocalDate.now().format(YMD))) {
                ride.addProperty("checked", "1");
                JsonObject sch = b.schedules.get(str(order, "scheduleId"));
                JsonObject t = b.lineRow(sch, str(order, "upSiteId"), str(order, "downSiteId"));
                t.addProperty("rideDate", LocalDate.parse(str(ride, "rideDate"), YMD).toString());
                t.addProperty("price", order.get("price").getAsInt());
                t.addProperty("ticketType", order.get("ticketType").getAsInt());
                t.addProperty("ticketMonth", str(order, "month"));
                t.addProperty("ticketCount", b.days(order).size());
                t.addProperty("busNumber", str(sch, "busNumber"));
                list.add(t);
            }
            JsonObject o = new JsonObject();
            o.addProperty("resultCount", list.size());
            o.add("list", list);
            return ok(o);
        });
        // flag "1" asks what cancelling the ride would refund, "2" cancels it
        s.route("customBusServer/order/cancel/travel", req -> {
            BackendServer.Session ses = s.session(req);
            if (ses == null) return expired();
            JsonObject order = null, ride = null;
            for (JsonObject o : b.orders.values()) {
                for (JsonElement e : o.getAsJsonArray("rides")) {
                    if (str(e.getAsJsonObject(), "orderDetailId").equals(req.str("orderDetailId")) && str(o, "custId").equals(ses.custId)) {
                        order = o;
                        ride = e.getAsJsonObject();
                    }
                }
            }
            if (ride == null || !"2".equals(b.state(order)) || !"0".equals(str(ride, "state"))
                    || "1".equals(str(ride, "checked")) || str(ride, "rideDate").compareTo(LocalDate.now().format(YMD)) < 0) {
                return fail(REFUSED, "当前行程不允许退款");
            }
            int paidShare = order.get("payAmt").getAsInt() / b.days(order).size();
            int charge = paidShare * data.get("refundChargePercent").getAsInt() / 100;
            if ("2".equals(req.str("flag"))) {
                ride.addProperty("state", "1");
                ride.addProperty("refundAmt", paidShare - charge);
                return ok();
            }
            JsonObject o = new JsonObject();
            o.addProperty("ticketType", str(order, "ticketType"));
            o.addProperty("refundTicketCount", "1");
            o.addProperty("payAmt", String.valueOf(paidShare));
            o.addProperty("charge", String.valueOf(data.get("refundChargePercent").getAsInt() / 100.0));
            o.addProperty("chargeAmt", String.valueOf(charge));
            o.addProperty("refundAmt", String.valueOf(paidShare - charge));
            o.addProperty("hasRideCount", "0");
            o.addProperty("hasConsumeAmt", "0");
            return ok(o);
        });
        // cancels a whole order: an unpaid one just closes, a paid one refunds the rides not yet taken
        s.route("customBusServer/order/cancel", req -> {
            JsonObject order = b.own(req, b.orders.get(req.str("orderId")));
            if (order == null) return s.session(req) == null ? expired() : fail(REFUSED, "订单不存在");
            String state = b.state(order), today = LocalDate.now().format(YMD);
            if (!"1".equals(state) && !"2".equals(state)) return fail(REFUSED, "订单不能取消");
            int share = order.get("payAmt").getAsInt() / b.days(order).size(), taken = 0, refund = 0;
            for (JsonElement e : order.getAsJsonArray("rides")) {
                JsonObject ride = e.getAsJsonObject();
                if ("1".equals(str(ride, "checked")) || str(ride, "rideDate").compareTo(today) < 0) taken++;
                else if ("0".equals(str(ride, "state"))) refund += share;
            }
            int charge = refund * data.get("refundChargePercent").getAsInt() / 100;
            if ("2".equals(req.str("flag")) || "1".equals(state)) {
                for (JsonElement e : order.getAsJsonArray("rides")) {
                    JsonObject ride = e.getAsJsonObject();
                    if (!"1".equals(str(ride, "checked")) && str(ride, "rideDate").compareTo(today) >= 0 && "0".equals(str(ride, "state"))) {
                        ride.addProperty("state", "1");
                        ride.addProperty("refundAmt", "2".equals(state) ? share - share * data.get("refundChargePercent").getAsInt() / 100 : 0);
                    }
                }
                order.addProperty("state", "3");
                order.addProperty("cancelTime", String.valueOf(System.currentTimeMillis()));
                order.addProperty("cancelReason", req.str("cancelOrderReason") == null ? "" : req.str("cancelOrderReason"));
                return ok();
            }
            JsonObject o = new JsonObject();
            o.addProperty("ticketType", str(order, "ticketType"));
            o.addProperty("hasRideCount", String.valueOf(taken));
            o.addProperty("hasConsumeAmt", String.valueOf(taken * share));
            o.addProperty("payAmt", str(order, "payAmt"));
            o.addProperty("charge", String.valueOf(data.get("refundChargePercent").getAsInt() / 100.0));
            o.addProperty("chargeAmt", String.valueOf(charge));
            o.addProperty("refundAmt", String.valueOf(refund - charge));
            o.addProperty("refundTicketCount", String.valueOf(b.days(order).size() - taken));
            return ok(o);
        });
        // ---- the live bus: the client names a bus, the server pushes its position as it drives its line
        s.route("customBusServer/ws", req -> new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                JsonObject sch = null;
                String busId = str(JsonParser.parseString(text).getAsJsonObject(), "busId");
                for (JsonObject candidate : b.schedules.values()) if (str(candidate, "busId").equals(busId)) sch = candidate;
                if (sch != null) b.drive(socket, sites(sch));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
            }
        }));
    }

    /** What Alipay's payment notice tells the backend: this order was paid. Only tests call it. */
    public static synchronized void notifyPaid(String orderId) {
        sCurrent.paid(orderId);
    }

    /** The orders the server holds, newest last (for tests to look at). */
    public static synchronized List<JsonObject> orders() {
        return new ArrayList<>(sCurrent.orders.values());
    }

    /** The user's custom-bus orders as the all-orders list (DedicatedRoutes' busOrderServer/order/list) shows them. */
    static List<JsonObject> orderRows(String custId) {
        BusinessRoutes b = sCurrent;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : b.orders.values()) {
            if (!str(order, "custId").equals(custId)) continue;
            JsonObject o = b.lineRow(b.schedules.get(str(order, "scheduleId")), str(order, "upSiteId"), str(order, "downSiteId"));
            for (String f : new String[]{"orderId", "orderTime"}) o.add(f, order.get(f));
            o.addProperty("state", b.state(order));
            o.addProperty("orderBusinessType", "1");
            o.add("advanceSale", o.get("classNature"));
            o.add("scheduleName", o.get("className"));
            o.add("scheduleType", o.get("classType"));
            o.addProperty("travelCount", String.valueOf(b.days(order).size()));
            rows.add(o);
        }
        return rows;
    }

    /** No custom-bus order of the request's user by its orderId: a dedicated order's answer, else the refusal. */
    private MockResponse notOurs(BackendServer.Req req) throws Exception {
        MockResponse dedicated = DedicatedRoutes.answer(req);
        return dedicated != null ? dedicated : server.session(req) == null ? expired() : fail(REFUSED, "订单不存在");
    }

    private synchronized void paid(String orderId) {
        JsonObject order = orders.get(orderId);
        order.addProperty("state", "2");
        JsonObject coupon = coupon(str(order, "custId"), str(order, "couponId"));
        if (coupon != null) coupon.addProperty("usedOrderId", orderId);
    }

    /** Sends the bus's position every half second, moving a tenth of the way to the next stop each time. */
    private void drive(WebSocket socket, List<JsonObject> stops) {
        int[] step = {0};
        bus.scheduleAtFixedRate(() -> {
            int leg = step[0] / 10 % (stops.size() - 1);
            double f = step[0]++ % 10 / 10.0;
            JsonObject a = stops.get(leg), z = stops.get(leg + 1), o = new JsonObject();
            o.addProperty("latitude", String.valueOf(num(a, "latitude") + (num(z, "latitude") - num(a, "latitude")) * f));
            o.addProperty("longtitude", String.valueOf(num(a, "longitude") + (num(z, "longitude") - num(a, "longitude")) * f));
            if (!socket.send(o.toString())) throw new IllegalStateException("closed");
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    // ---- orders ----------------------------------------------------------------------------

    private JsonObject newOrder(String custId, JsonObject sch, BackendServer.Req req, List<String> days, int ticketType, int amount) {
        JsonObject order = new JsonObject();
        String id = "CB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextId++);
        order.addProperty("orderId", id);
        order.addProperty("custId", custId);
        order.addProperty("scheduleId", str(sch, "scheduleId"));
        order.addProperty("className", str(sch, "className"));
        JsonObject row = lineRow(sch, req.str("upSiteId"), req.str("downSiteId"));
        order.addProperty("upSiteId", str(row, "upSiteId"));
        order.addProperty("downSiteId", str(row, "downSiteId"));
        order.addProperty("ticketType", String.valueOf(ticketType));
        order.addProperty("price", dayPrice(sch));
        // the data file's first order activity for the schedule comes with the order, its cut taken off orderAmt
        JsonObject activity = null;
        for (JsonElement e : data.getAsJsonArray("orderActivities")) if (activity == null && e.getAsJsonObject().getAsJsonArray("scheduleIds").contains(sch.get("scheduleId"))) activity = e.getAsJsonObject();
        order.addProperty("activityId", str(activity, "activityId"));
        int activityAmt = activity == null ? 0 : activity.get("cutAmt").getAsInt();
        order.addProperty("activityAmt", activityAmt);
        order.addProperty("orderAmt", amount - activityAmt);
        order.addProperty("payAmt", amount - activityAmt);
        order.addProperty("verificationAmt", 0);
        order.addProperty("couponId", "");
        order.addProperty("state", "1");
        order.addProperty("orderTime", String.valueOf(System.currentTimeMillis()));
        JsonArray rides = new JsonArray();
        for (String d : days) {
            JsonObject ride = new JsonObject();
            ride.addProperty("orderDetailId", id + "-" + d);
            ride.addProperty("rideDate", d);
            ride.addProperty("state", "0");
            ride.addProperty("checked", "0");
            ride.addProperty("refundAmt", 0);
            rides.add(ride);
        }
        order.add("rides", rides);
        orders.put(id, order);
        return order;
    }

    private JsonObject dailyTicket(JsonObject order, String month) {
        JsonObject sch = schedules.get(str(order, "scheduleId"));
        JsonObject o = lineRow(sch, str(order, "upSiteId"), str(order, "downSiteId"));
        o.addProperty("orderId", str(order, "orderId"));
        o.addProperty("orderTime", str(order, "orderTime"));
        o.addProperty("orderAmt", str(order, "orderAmt"));
        o.addProperty("orderDate", String.join(",", days(order)));
        o.addProperty("month", month);
        o.addProperty("NO_WAKE_UP_PAY_ORDER_OVERTIME", String.valueOf(waitPay(order)));
        o.addProperty("alertTitle", "");
        o.addProperty("alertContent", "");
        o.addProperty("price", order.get("price").getAsInt());
        o.addProperty("dayCount", days(order).size());
        o.add("buyCouponActivityList", data.get("couponBags"));
        JsonArray activities = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("orderActivities")) if (str(e.getAsJsonObject(), "activityId").equals(str(order, "activityId"))) activities.add(e);
        o.add("orderActivityList", activities);
        return o;
    }

    /** A refusal the month order shows as a dialog: the code, and a body with its title and text. */
    private MockResponse alert(String code, String title, String content) {
        JsonObject body = new JsonObject(), o = new JsonObject();
        body.addProperty("alertTitle", title);
        body.addProperty("alertContent", content);
        JsonArray list = new JsonArray();
        list.add(body);
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", content);
        o.add("body", list);
        return BackendServer.json(o);
    }

    private JsonObject payParam(String param) {
        JsonObject o = new JsonObject();
        o.addProperty("rechargePageParam", param);
        return o;
    }

    /** "1" unpaid, "2" paid, "3" cancelled, "4" unpaid past its pay time (its seats are free again). */
    private String state(JsonObject order) {
        return "1".equals(str(order, "state")) && waitPay(order) <= 0 ? "4" : str(order, "state");
    }

    private int waitPay(JsonObject order) {
        return (int) (data.get("payTimeout").getAsLong() - (System.currentTimeMillis() - Long.parseLong(str(order, "orderTime"))) / 1000);
    }

    private List<String> days(JsonObject order) {
        List<String> days = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("rides")) days.add(str(e.getAsJsonObject(), "rideDate"));
        return days;
    }

    private JsonObject ride(JsonObject order, String date) {
        for (JsonElement e : order.getAsJsonArray("rides")) if (str(e.getAsJsonObject(), "rideDate").equals(date)) return e.getAsJsonObject();
        return null;
    }

    /** The user's booked (unpaid or paid) ride on a schedule and date, or null. */
    private JsonObject riding(String custId, JsonObject sch, String date) {
        for (JsonObject order : orders.values()) {
            String state = state(order);
            if (str(order, "custId").equals(custId) && str(order, "scheduleId").equals(str(sch, "scheduleId")) && ("1".equals(state) || "2".equals(state))) {
                JsonObject ride = ride(order, date);
                if (ride != null && "0".equals(str(ride, "state"))) return ride;
            }
        }
        return null;
    }

    /** Seats left: the bus's seats less the rides of unpaid-in-time and paid orders. */
    private int surplus(JsonObject sch, String date) {
        int taken = 0;
        for (JsonObject order : orders.values()) {
            String state = state(order);
            JsonObject ride = str(order, "scheduleId").equals(str(sch, "scheduleId")) && ("1".equals(state) || "2".equals(state)) ? ride(order, date) : null;
            if (ride != null && "0".equals(str(ride, "state"))) taken++;
        }
        return sch.get("seats").getAsInt() - taken;
    }

    private JsonObject journey(JsonObject order, JsonObject ride, boolean cancellable) {
        JsonObject o = lineRow(schedules.get(str(order, "scheduleId")), str(order, "upSiteId"), str(order, "downSiteId"));
        o.addProperty("orderId", str(order, "orderId"));
        o.addProperty("orderDetailId", str(ride, "orderDetailId"));
        o.addProperty("rideDate", str(ride, "rideDate"));
        o.addProperty("lineId", str(order, "scheduleId"));
        o.addProperty("ticketType", order.get("ticketType").getAsInt());
        o.addProperty("isSelect", "0");
        o.addProperty("travelCancel", cancellable ? "1" : "0");
        o.addProperty("travelAlter", "0");
        return o;
    }

    private JsonObject own(BackendServer.Req req, JsonObject order) {
        BackendServer.Session ses = server.session(req);
        return order == null || ses == null || !str(order, "custId").equals(ses.custId) ? null : order;
    }

    private String time(JsonObject order) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(str(order, "orderTime"))));
    }

    // ---- prices ----------------------------------------------------------------------------

    private int dayPrice(JsonObject sch) {
        return Integer.parseInt(str(sch, "discountPrice").isEmpty() ? str(sch, "price") : str(sch, "discountPrice"));
    }

    /** Several days at once: the last tier whose count is reached prices each day at discount tenths. */
    private int tierAmount(JsonObject sch, int count) {
        int price = dayPrice(sch), each = price;
        for (JsonElement e : sch.getAsJsonArray("manyDiscount")) {
            JsonObject tier = e.getAsJsonObject();
            if (count >= Integer.parseInt(str(tier, "count"))) each = Math.round(price * Float.parseFloat(str(tier, "discount")) / 10);
        }
        return each * count;
    }

    private int monthAmount(JsonObject sch) {
        int days = Integer.parseInt(str(sch, "monthTicketDay"));
        JsonObject discount = sch.getAsJsonObject("monthDiscount");
        if (discount != null && "1".equals(str(discount, "monthTicketType"))) {
            return Math.round(dayPrice(sch) * Float.parseFloat(str(discount, "monthTicketDiscount")) / 10) * days;
        } else if (discount != null && "2".equals(str(discount, "monthTicketType"))) {
            return Integer.parseInt(str(discount, "monthTicketAmt"));
        }
        return dayPrice(sch) * days;
    }

    // ---- coupons ---------------------------------------------------------------------------

    private List<JsonObject> wallet(String custId) {
        return wallets.computeIfAbsent(custId, id -> {
            List<JsonObject> list = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();
            for (JsonElement e : data.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                int days = c.get("days").getAsInt();
                c.addProperty("effectiveTime", f.format(new Date(now)));
                c.addProperty("overdueTime", days == 0 ? "" : f.format(new Date(now + days * 86400000L)));
                c.addProperty("usedOrderId", "");
                list.add(c);
            }
            return list;
        });
    }

    private JsonObject coupon(String custId, String couponId) {
        for (JsonObject c : wallet(custId)) if (str(c, "couponId").equals(couponId)) return c;
        return null;
    }

    private boolean expiredCoupon(JsonObject coupon) {
        return !str(coupon, "overdueTime").isEmpty() && str(coupon, "overdueTime").compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) < 0;
    }

    private boolean usable(JsonObject coupon, JsonObject order) {
        return str(coupon, "usedOrderId").isEmpty() && !expiredCoupon(coupon) && order.get("orderAmt").getAsInt() >= coupon.get("minAmt").getAsInt();
    }

    private JsonObject couponBean(JsonObject coupon, JsonObject order) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"couponId", "couponName", "templateName", "couponKind", "doubleDiscount", "alwaysUseFlag", "effectiveTime", "overdueTime"}) o.add(f, coupon.get(f));
        int cut = Math.min(coupon.get("faceValue").getAsInt(), order.get("orderAmt").getAsInt());
        o.addProperty("verificationAmt", cut);
        o.addProperty("payAmt", order.get("orderAmt").getAsInt() - cut);
        o.addProperty("hasOrderActivity", str(order, "activityId").isEmpty() ? "0" : str(coupon, "doubleDiscount"));
        o.addProperty("flag", "1");
        return o;
    }

    // ---- lines -----------------------------------------------------------------------------

    /** A schedule as the lists show it, boarding at upSiteId and alighting at downSiteId (first/last stop when null). */
    private JsonObject lineRow(JsonObject sch, String upSiteId, String downSiteId) {
        List<JsonObject> sites = sites(sch);
        JsonObject up = null, down = null;
        for (JsonObject site : sites) {
            if (up == null && "1".equals(str(site, "siteType")) && (upSiteId == null || upSiteId.isEmpty() || str(site, "siteId").equals(upSiteId))) up = site;
            if ("2".equals(str(site, "siteType")) && (downSiteId == null || downSiteId.isEmpty() || str(site, "siteId").equals(downSiteId))) down = site;
        }
        JsonObject o = new JsonObject();
        for (String f : new String[]{"scheduleId", "className", "lineName", "classType", "classNature", "mileageCount", "price", "discountPrice", "noticeContent"}) o.add(f, sch.get(f));
        o.addProperty("month", sch.has("monthTicketDay") ? String.valueOf(LocalDate.now().plusMonths(1).getMonthValue()) : "");
        o.add("startSiteName", sites.get(0).get("siteName"));
        o.add("endSiteName", sites.get(sites.size() - 1).get("siteName"));
        o.add("upSiteId", up.get("siteId"));
        o.add("upSiteName", up.get("siteName"));
        o.addProperty("upSiteTime", time(sch, up));
        o.add("downSiteId", down.get("siteId"));
        o.add("downSiteName", down.get("siteName"));
        o.addProperty("downSiteTime", time(sch, down));
        return o;
    }

    private static JsonObject classes(List<JsonObject> rows) {
        JsonArray morning = new JsonArray(), evening = new JsonArray(), presell = new JsonArray();
        for (JsonObject row : rows) ("1".equals(str(row, "classNature")) ? presell : "1".equals(str(row, "classType")) ? morning : evening).add(row);
        JsonObject o = new JsonObject();
        o.add("morningClass", morning);
        o.add("eveningClass", evening);
        o.add("presellClass", presell);
        o.addProperty("serverTime", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    private static List<JsonObject> sites(JsonObject sch) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : sch.getAsJsonArray("sites")) if (!"3".equals(str(e.getAsJsonObject(), "siteType"))) list.add(e.getAsJsonObject());
        return list;
    }

    private static String time(JsonObject sch, JsonObject site) {
        String[] hm = str(sch, "startTime").split(":");
        int m = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]) + site.get("minutes").getAsInt();
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    /** Great-circle distance in metres between a stop and a place the app sent. */
    private static boolean near(JsonObject site, JsonObject place) {
        if (str(place, "latitude").isEmpty()) return false;
        double la1 = Math.toRadians(num(site, "latitude")), la2 = Math.toRadians(num(place, "latitude"));
        double dla = la2 - la1, dlo = Math.toRadians(num(place, "longitude") - num(site, "longitude"));
        double a = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a)) <= NEAR;
    }

    private static JsonObject object(String json) {
        return json == null || !json.startsWith("{") ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    private static double num(JsonObject o, String f) {
        return Double.parseDouble(str(o, f));
    }

    private static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
