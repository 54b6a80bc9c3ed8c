// Stand-in for the app's own backend (every host com.fenvolin.common.BuildConfig, BaseAppClient,
// VipScoreApi, the ad SDK and the live-bus WebSocket name), which can't be had here: one small HTTP
// server on loopback, state in memory, seeded from the JSON data files beside this class.
package com.fenvolin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Routes by path (no leading slash, no query) to handlers. Each module adds ONE routes file with a
 * {@code static void register(BackendServer s, JsonObject data)} and ONE data file {@code <name>.json}
 * here, and one {@code module(...)} line in {@link #registerModules()}. A WebSocket route answers
 * {@code new MockResponse().withWebSocketUpgrade(listener)}. Tests call {@link #startForApp()} in
 * {@code @BeforeClass} (it runs in the Robolectric sandbox before the Application is made).
 */
public class BackendServer extends Dispatcher {

    /** Base URL of the server, e.g. http://127.0.0.1:PORT/ ; read by com.fenvolin.common.BuildConfig. */
    public static final String PROP_URL = "custombus.backend";
    /** The server's RSA public key (Base64 X.509), handed to the app in place of its built-in key. */
    public static final String PROP_KEY = "custombus.backend.key";

    public static final String OK = "00000";
    public static final String TOKEN_EXPIRED = "30066";
    public static final String XIAOMA_OK = "20000";

    public static final Gson GSON = new GsonBuilder().create();

    public interface Handler {
        MockResponse handle(Req req) throws Exception;
    }

    public interface Module {
        void register(BackendServer server, JsonObject data);
    }

    private void registerModules() {
        module("launcher", LauncherRoutes::register);
        module("dedicated", DedicatedRoutes::register);
        module("usercenter", UserCenterRoutes::register);
        module("busride", BusRideRoutes::register);
        module("business", BusinessRoutes::register);
        module("yesdk", YesdkRoutes::register);
        // one line a module, e.g. module("usercenter", UserCenterRoutes::register);
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> routes = new HashMap<>();
    private final KeyPair keyPair;
    private final SecureRandom random = new SecureRandom();
    /** Sessions by token; users and SMS codes by telephone. */
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextCustId = 10001;

    public BackendServer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        registerModules();
        server.setDispatcher(this);
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
    }

    // ---- start ------------------------------------------------------------------------------

    private static BackendServer sInstance;

    /**
     * Starts the server once per JVM (once per Robolectric sandbox, whose class loader has its own
     * copy of this class) and points the app at it: call before the app's BuildConfig loads.
     */
    public static synchronized BackendServer startForApp() {
        if (sInstance == null) {
            sInstance = new BackendServer();
            sInstance.start(0);
        }
        System.setProperty(PROP_URL, sInstance.url());
        System.setProperty(PROP_KEY, sInstance.publicKey());
        return sInstance;
    }

    public void start(int port) {
        try {
            server.start(InetAddress.getByName("127.0.0.1"), port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** Runs the server alone: {@code [port]} (default 8093). SMS codes are printed here. */
    public static void main(String[] args) {
        BackendServer s = new BackendServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8093);
        System.out.println("[backend] listening on " + s.url());
        System.out.println("[backend] app settings: -D" + PROP_URL + "=" + s.url() + " -D" + PROP_KEY + "=" + s.publicKey());
    }

    // ---- routing ----------------------------------------------------------------------------

    /** Adds a handler; a path ending in '/' matches every path under it. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void module(String name, Module module) {
        module.register(this, data(name));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        Req req = new Req(request);
        Handler handler = routes.get(req.path);
        for (int i = req.path.lastIndexOf('/'); handler == null && i >= 0; i = req.path.lastIndexOf('/', i - 1)) {
            handler = routes.get(req.path.substring(0, i + 1));
        }
        if (handler == null) {
            System.out.println("[backend] no route for " + request.getMethod() + " /" + req.path);
            return new MockResponse().setResponseCode(404);
        }
        try {
            return handler.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** One request: its path, and its fields (JSON body, form body or query, in that order). */
    public static final class Req {
        public final RecordedRequest raw;
        public final String path;
        public final JsonObject body;
        public final byte[] bytes;

        Req(RecordedRequest raw) {
            this.raw = raw;
            HttpUrl url = raw.getRequestUrl();
            path = url.encodedPath().substring(1);
            bytes = raw.getBody().readByteArray();
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            JsonObject fields = new JsonObject();
            String type = String.valueOf(raw.getHeader("Content-Type"));
            if (text.startsWith("{")) {
                fields = JsonParser.parseString(text).getAsJsonObject();
            } else if (type.contains("x-www-form-urlencoded")) {
                HttpUrl form = HttpUrl.get("http://f/?" + text);
                for (String name : form.queryParameterNames()) fields.addProperty(name, form.queryParameter(name));
            }
            for (String name : url.queryParameterNames()) {
                if (!fields.has(name)) fields.addProperty(name, url.queryParameter(name));
            }
            body = fields;
        }

        /** A field as text, or null when absent or JSON null. */
        public String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int num(String name, int fallback) {
            String s = str(name);
            try {
                return s == null || s.isEmpty() ? fallback : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** Absolute URL on this server for a path, as the client reached it. */
        public String urlFor(String path) {
            return raw.getRequestUrl().resolve("/" + path).toString();
        }
    }

    // ---- envelopes --------------------------------------------------------------------------

    public static MockResponse json(Object value) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(value instanceof JsonElement ? value.toString() : GSON.toJson(value));
    }

    /** {resultCode:"00000", resultMsg, body:[items]}; one Collection or JsonArray argument is the list itself. */
    public static MockResponse ok(Object... items) {
        JsonArray list = new JsonArray();
        if (items.length == 1 && items[0] instanceof JsonArray) {
            list = (JsonArray) items[0];
        } else {
            for (Object item : items.length == 1 && items[0] instanceof Collection ? ((Collection<?>) items[0]).toArray() : items) {
                list.add(GSON.toJsonTree(item));
            }
        }
        return customBus(OK, "成功", list);
    }

    /** {resultCode: code, resultMsg: msg, body:[]} */
    public static MockResponse fail(String code, String msg) {
        return customBus(code, msg, new JsonArray());
    }

    public static MockResponse expired() {
        return fail(TOKEN_EXPIRED, "登录已过期，请重新登录");
    }

    private static MockResponse customBus(String code, String msg, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        o.add("body", list);
        return json(o);
    }

    /** XiaomaResponseBody: {success, data, msg:{code, message}}, success code "20000". */
    public static MockResponse xiaoma(Object data) {
        return xiaoma(true, XIAOMA_OK, "成功", data);
    }

    public static MockResponse xiaomaFail(String code, String message) {
        return xiaoma(false, code, message, null);
    }

    private static MockResponse xiaoma(boolean success, String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.add("data", GSON.toJsonTree(data));
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        msg.addProperty("message", message);
        o.add("msg", msg);
        return json(o);
    }

    /** The ad server's {code, msg, data}: code 1 is success. */
    public static MockResponse ad(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return json(o);
    }

    /** The VIP-score server's VipResponseBody: {success, code, msg, data}. */
    public static MockResponse vip(boolean success, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", success ? "0" : "1");
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return json(o);
    }

    // ---- sessions ---------------------------------------------------------------------------

    public static final class Session {
        public final String custId;
        public final String token;
        public final JsonObject user;

        Session(String custId, String token, JsonObject user) {
            this.custId = custId;
            this.token = token;
            this.user = user;
        }
    }

    /** Makes a 6-digit code for a telephone and prints it on the console. */
    public String newSmsCode(String telephone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(telephone, code);
        System.out.println("[backend] SMS code for " + telephone + ": " + code);
        return code;
    }

    /** The last code sent to a telephone and not yet used (tests read it here, people on the console). */
    public synchronized String smsCode(String telephone) {
        return smsCodes.get(telephone);
    }

    /** Checks and uses up a code; on success the user (made on first login) gets a new token. */
    public Session login(String telephone, String code) {
        if (code == null || !code.equals(smsCodes.get(telephone))) return null;
        smsCodes.remove(telephone);
        JsonObject user = users.get(telephone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("custId", String.valueOf(nextCustId++));
            user.addProperty("telephone", telephone);
            user.addProperty("nickname", "");
            user.addProperty("avatarUrl", "");
            user.addProperty("personSignature", "");
            user.addProperty("sex", "");
            users.put(telephone, user);
        }
        byte[] t = new byte[16];
        random.nextBytes(t);
        Session s = new Session(user.get("custId").getAsString(), hex(t), user);
        sessions.put(s.token, s);
        return s;
    }

    /** The session the request's custId + token name, or null (answer {@link #expired()} then). */
    public Session session(Req req) {
        Session s = sessions.get(req.str("token"));
        return s != null && s.custId.equals(req.str("custId")) ? s : null;
    }

    public void logout(Session s) {
        sessions.remove(s.token);
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The telephone the app sent AES-encrypted (AES/ECB/PKCS5, the key it shares with the server), or null. */
    public static String telephone(Req req) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("fenvolinCustomBu".getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(req.str("telephone"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts what the app RSA-encrypted with {@link #publicKey()} and Base64-encoded. */
    public String decrypt(String base64) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            try {
                return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
            } catch (Exception padding) {
                // Android's plain "RSA" cipher pads nothing: strip the leading zero bytes
                cipher = Cipher.getInstance("RSA/ECB/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
                byte[] plain = cipher.doFinal(data);
                int i = 0;
                while (i < plain.length && plain[i] == 0) i++;
                return new String(Arrays.copyOfRange(plain, i, plain.length), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** A module's seed data: <name>.json from the class path, else from stubs/com/fenvolin/backend/. */
    static JsonObject data(String name) {
        String file = name + ".json";
        try (InputStream in = BackendServer.class.getResourceAsStream(file)) {
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r).getAsJsonObject();
                }
            }
            File f = new File(System.getProperty("custombus.backend.data", "stubs/com/fenvolin/backend"), file);
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend data " + file, e);
        }
    }
}
