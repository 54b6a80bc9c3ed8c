// Backend stand-in: the endpoints the launcher (splash, MainActivity) and the SMS login call;
// seeded from launcher.json.
package com.fenvolin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.fenvolin.backend.BackendServer.fail;
import static com.fenvolin.backend.BackendServer.ok;
import static com.fenvolin.backend.BackendServer.vip;

final class LauncherRoutes {

    static void register(BackendServer s, JsonObject data) {
        // splash ad: the ads whose dates cover today, newest start first; image and link on this server
        s.route("customBusServer/home/open/screen", req -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonObject best = null;
            for (JsonElement e : data.getAsJsonArray("openScreen")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("startTime").getAsString().compareTo(today) <= 0 && ad.get("endTime").getAsString().compareTo(today) >= 0
                        && (best == null || ad.get("startTime").getAsString().compareTo(best.get("startTime").getAsString()) > 0)) {
                    best = ad;
                }
            }
            if (best == null) return ok();
            JsonObject reply = best.deepCopy();
            for (JsonElement image : reply.getAsJsonArray("imageUrl")) {
                JsonObject o = image.getAsJsonObject();
                JsonArray urls = new JsonArray();
                for (JsonElement u : o.getAsJsonArray("imageUrlList")) urls.add(req.urlFor(u.getAsString()));
                o.add("imageUrlList", urls);
                o.addProperty("jumpUrl", req.urlFor(o.get("jumpUrl").getAsString()));
            }
            return ok(reply);
        });
        // a plain one-colour picture for each ad image the data names
        s.route("ads/", req -> {
            JsonElement colour = data.getAsJsonObject("images").get(req.path.substring(4));
            if (colour == null) return new MockResponse().setResponseCode(404);
            BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(Color.decode(colour.getAsString()));
            g.fillRect(0, 0, 360, 640);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
        });
        // newest version by versionId; its package is downloaded from this server
        s.route("customBusServer/version/get", req -> {
            JsonObject newest = null;
            for (JsonElement e : data.getAsJsonArray("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (newest == null || v.get("versionId").getAsInt() > newest.get("versionId").getAsInt()) newest = v;
            }
            JsonObject reply = newest.deepCopy();
            reply.addProperty("url", req.urlFor("download/" + reply.remove("file").getAsString()));
            return ok(reply);
        });
        s.route("download/", req -> {
            for (JsonElement e : data.getAsJsonArray("versions")) {
                if (req.path.equals("download/" + e.getAsJsonObject().get("file").getAsString())) {
                    return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                            .setBody("PK custom bus " + e.getAsJsonObject().get("version").getAsString());
                }
            }
            return new MockResponse().setResponseCode(404);
        });
        // VIP-score event: "login" scores once a day, "register" once; the reply tells the points gained
        Map<String, List<String>> events = new HashMap<>();
        s.route("activity/event/callback/new", req -> {
            String code = req.str("activityCode"), phone = req.str("phone");
            JsonElement points = data.getAsJsonObject("vipScores").get(String.valueOf(code));
            if (points == null || phone == null || phone.isEmpty()) return vip(false, "无效事件", null);
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(req.str("happenTime"))));
            String key = "register".equals(code) ? code : code + "@" + day;
            List<String> done = events.computeIfAbsent(phone, p -> new ArrayList<>());
            int gained = done.contains(key) ? 0 : points.getAsInt();
            if (gained > 0) done.add(key);
            int total = 0;
            for (String k : done) total += data.getAsJsonObject("vipScores").get(k.split("@")[0]).getAsInt();
            JsonObject reply = new JsonObject();
            reply.addProperty("activityCode", code);
            reply.addProperty("score", gained);
            reply.addProperty("totalScore", total);
            return vip(true, "成功", reply);
        });
        // SMS login: the code goes to the console, the login checks it and issues custId + token
        s.route("customBusServer/sms/send", req -> {
            String tel = BackendServer.telephone(req);
            if (tel == null || !tel.matches("1\\d{10}")) return fail("30001", "请输入正确的手机号");
            if (!BackendServer.md5(BackendServer.md5(req.str("channelId") + tel)).equals(req.str("signature"))) return fail("30003", "签名错误");
            s.newSmsCode(tel);
            return ok();
        });
        s.route("customBusServer/sms/login", req -> {
            String tel = BackendServer.telephone(req), code = req.str("smsCode");
            if (tel == null || !BackendServer.md5(BackendServer.md5(tel + code + req.str("channelId"))).equals(req.str("signature"))) {
                return fail("30003", "签名错误");
            }
            BackendServer.Session session = s.login(tel, code);
            if (session == null) return fail("30002", "验证码错误");
            JsonObject reply = session.user.deepCopy();
            reply.addProperty("token", session.token);
            return ok(reply);
        });
    }
}
