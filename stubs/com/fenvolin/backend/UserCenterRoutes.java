// Backend stand-in: the user-centre endpoints (profile, avatar upload, notices and their read
// state, feedback, FAQ, Alipay login) of com.fenvolin.custombususercenter; seeded from usercenter.json.
package com.fenvolin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.fenvolin.backend.BackendServer.expired;
import static com.fenvolin.backend.BackendServer.fail;
import static com.fenvolin.backend.BackendServer.ok;

public final class UserCenterRoutes {

    /** Who has read which notice: noticeId → custIds (one server per class loader). */
    private static final Map<String, Set<String>> READERS = new HashMap<>();

    /** The notices of the data file, for the unread count of BusinessRoutes' home. */
    private static JsonArray sNotices = new JsonArray();

    /** The customers the server has recorded as having read a notice. */
    public static synchronized Set<String> readers(String noticeId) {
        return READERS.getOrDefault(noticeId, new HashSet<>());
    }

    /** How many notices of type 1, the type the app lists (UserNoticeActivity), a customer has not read (none when no one is logged in). */
    static synchronized int unread(String custId) {
        if (custId == null || custId.isEmpty()) return 0;
        int count = 0;
        for (JsonElement e : sNotices) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("noticeType").getAsString().equals("1") && !readers(n.get("noticeId").getAsString()).contains(custId)) count++;
        }
        return count;
    }

    static void register(BackendServer s, JsonObject data) {
        READERS.clear();
        sNotices = data.getAsJsonArray("notices");
        Map<String, byte[]> images = new HashMap<>();
        List<JsonObject> feedback = new ArrayList<>();
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // profile: the fields sent replace the user's (the login reply hands them back)
        s.route("customBusServer/cust/update", req -> {
            BackendServer.Session session = s.session(req);
            if (session == null) return expired();
            String nickname = req.str("nickname");
            if (nickname == null || nickname.trim().isEmpty()) return fail("30011", "昵称不能为空");
            for (String field : Arrays.asList("nickname", "sex", "avatarUrl", "personSignature")) {
                if (req.str(field) != null) session.user.addProperty(field, req.str(field));
            }
            return ok();
        });
        // avatar: the multipart part "file" is kept and served back under customBusManager/image/
        s.route("customBusManager/image/upload", req -> {
            byte[] file = filePart(req);
            if (file == null) return new MockResponse().setResponseCode(400);
            String name = "customBusManager/image/" + (images.size() + 1) + ".jpg";
            images.put(name, file);
            JsonObject reply = new JsonObject(), inner = new JsonObject();
            inner.addProperty("imageReqUrl", req.urlFor(name));
            reply.add("data", inner);
            return BackendServer.json(reply);
        });
        s.route("customBusManager/image/", req -> images.containsKey(req.path)
                ? new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(images.get(req.path)))
                : new MockResponse().setResponseCode(404));
        // notices of one type, newest first, pageNum from 1
        s.route("customBusServer/notice/list", req -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("notices")) {
                if (e.getAsJsonObject().get("noticeType").getAsString().equals(req.str("noticeType"))) all.add(e.getAsJsonObject());
            }
            all.sort((a, b) -> b.get("sendTime").getAsString().compareTo(a.get("sendTime").getAsString()));
            JsonObject page = new JsonObject();
            page.add("list", page(all, req.num("pageNum", 1), req.num("pageSize", 10)));
            return ok(page);
        });
        s.route("customBusServer/notice/read/state", req -> {
            BackendServer.Session session = s.session(req);
            if (session == null) return expired();
            for (JsonElement e : data.getAsJsonArray("notices")) {
                if (e.getAsJsonObject().get("noticeId").getAsString().equals(req.str("noticeId"))) {
                    synchronized (UserCenterRoutes.class) {
                        READERS.computeIfAbsent(req.str("noticeId"), k -> new HashSet<>()).add(session.custId);
                    }
                    return ok();
                }
            }
            return fail("30012", "消息不存在");
        });
        // feedback: saved per customer, listed newest first; not handled until someone replies
        s.route("customBusServer/feedback/save", req -> {
            BackendServer.Session session = s.session(req);
            if (session == null) return expired();
            String content = req.str("content");
            if (content == null || content.trim().isEmpty()) return fail("30013", "反馈内容不能为空");
            JsonObject item = new JsonObject();
            item.addProperty("custId", session.custId);
            item.addProperty("time", minutes.format(new Date()));
            item.addProperty("content", content);
            item.addProperty("replyContent", "");
            item.addProperty("handled", false);
            feedback.add(0, item);
            return ok();
        });
        s.route("customBusServer/feedback/list", req -> {
            BackendServer.Session session = s.session(req);
            if (session == null) return expired();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject item : feedback) {
                if (item.get("custId").getAsString().equals(session.custId)) mine.add(item);
            }
            JsonObject page = new JsonObject();
            page.add("list", page(mine, req.num("pageNum", 1), req.num("pageSize", 10)));
            return ok(page);
        });
        s.route("customBusServer/guide/list", req -> ok(data.getAsJsonArray("guides")));
        // Alipay login: the auth string for AuthTask.authV2; an auth code can't be checked with
        // Alipay here, so every code is refused
        s.route("customBusServer/sms/zhifubao/auth/param", req -> {
            JsonObject a = data.getAsJsonObject("alipay");
            JsonObject reply = new JsonObject();
            reply.addProperty("data", "apiname=com.alipay.account.auth&app_id=" + a.get("app_id").getAsString()
                    + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid="
                    + a.get("pid").getAsString() + "&product_id=" + a.get("product_id").getAsString() + "&scope="
                    + a.get("scope").getAsString() + "&target_id=" + System.nanoTime() + "&sign_type=RSA2");
            return ok(reply);
        });
        s.route("customBusServer/sms/zhifubao/auth/login", req -> fail("30014", "支付宝授权登录失败"));
    }

    private static JsonArray page(List<JsonObject> items, int pageNum, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < Math.min(items.size(), pageNum * pageSize); i++) {
            list.add(items.get(i));
        }
        return list;
    }

    /** The bytes of the multipart part named "file", or null. */
    private static byte[] filePart(BackendServer.Req req) {
        String type = String.valueOf(req.raw.getHeader("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String body = new String(req.bytes, StandardCharsets.ISO_8859_1);
        int part = body.indexOf("name=\"file\"");
        int start = part < 0 ? -1 : body.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : body.indexOf("\r\n" + boundary, start);
        return end < 0 ? null : Arrays.copyOfRange(req.bytes, start + 4, end);
    }
}
