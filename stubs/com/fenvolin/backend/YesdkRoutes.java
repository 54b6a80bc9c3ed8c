// Backend stand-in: the YOUE ad SDK's server (com.brabevel.yesdk UERepository): the ad networks' ids of
// an app, its own creatives (ad/api/customAd), the event reports, the creatives' pictures and pages;
// seeded from yesdk.json.
package com.fenvolin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.fenvolin.backend.BackendServer.ad;

public final class YesdkRoutes {

    /** Reports received, by "<file name of the ad> <event>" (1 shown, 2 clicked, 3 closed). */
    private static final Map<String, Integer> REPORTS = new HashMap<>();

    public static synchronized int reports(String adFile, int event) {
        return REPORTS.getOrDefault(adFile + " " + event, 0);
    }

    static void register(BackendServer s, JsonObject data) {
        JsonObject apps = data.getAsJsonObject("apps");
        // the networks' ids of the app (and its package) asking
        s.route("ad/api/init", req -> {
            JsonObject app = app(apps, req);
            return app == null ? ad(0, "应用不存在", null) : ad(1, "成功", app.get("ids"));
        });
        // the app's own creative for one ad slot and type: picture and link on this server
        s.route("ad/api/customAd", req -> {
            if (app(apps, req) == null) return ad(0, "应用不存在", null);
            for (JsonElement e : data.getAsJsonArray("ads")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("app_id").getAsString().equals(req.str("app_id")) && a.get("ad_id").getAsString().equals(req.str("ad_id"))
                        && a.get("ad_type").getAsString().equals(req.str("ad_type"))) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("ad_file", req.urlFor(a.get("ad_file").getAsString()));
                    reply.addProperty("ad_link", req.urlFor(a.get("ad_link").getAsString()));
                    reply.add("jump_way", a.get("jump_way"));
                    return ad(1, "成功", reply);
                }
            }
            return ad(0, "暂无广告", null);
        });
        s.route("ad/api/report", req -> {
            if (app(apps, req) == null) return ad(0, "应用不存在", null);
            String file = String.valueOf(req.str("ad_file"));
            String key = file.substring(file.lastIndexOf('/') + 1) + " " + req.num("event", 0);
            synchronized (YesdkRoutes.class) {
                REPORTS.merge(key, 1, Integer::sum);
            }
            return ad(1, "成功", new JsonObject());
        });
        // a plain one-colour picture for each creative the data names
        s.route("yesdk/file/", req -> {
            JsonElement colour = data.getAsJsonObject("images").get(req.path.substring("yesdk/file/".length()));
            if (colour == null) return new MockResponse().setResponseCode(404);
            BufferedImage image = new BufferedImage(640, 160, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(Color.decode(colour.getAsString()));
            g.fillRect(0, 0, 640, 160);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
        });
        s.route("yesdk/page/", req -> {
            JsonElement title = data.getAsJsonObject("pages").get(req.path.substring("yesdk/page/".length()));
            if (title == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><title>" + title.getAsString() + "</title></head><body><h1>" + title.getAsString() + "</h1></body></html>");
        });
    }

    /** The app the request's app_id names, when its package_name matches; else null. */
    private static JsonObject app(JsonObject apps, BackendServer.Req req) {
        JsonElement app = req.str("app_id") == null ? null : apps.get(req.str("app_id"));
        return app != null && app.getAsJsonObject().get("package_name").getAsString().equals(req.str("package_name"))
                ? app.getAsJsonObject() : null;
    }
}
