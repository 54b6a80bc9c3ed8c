/*
 * Builds and caches Retrofit instances for several back-end hosts behind one lazily created
 * singleton, and each of them runs the same interceptor chain of JSON headers followed by common
 * query parameters. Callers take getInstance(), then one of the retrofit*() getters. Each getter
 * builds its OkHttpClient and Retrofit on its first call and returns that same object afterwards,
 * until clearRetrofitInstance() drops the singleton. Every converter except the image one uses
 * buildGson(), whose adapter turns JSON null strings into empty strings. Callbacks are delivered
 * on the main thread through MAIN_THREAD.
 */
package com.fenvolin.common.net;

import android.app.Application;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.BuildConfig;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.DeviceUuidFactory;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseAppClient {

    /**
     * Host root with a trailing slash; it is used only as the image client's base URL and holds
     * the same text that hostUrl() returns.
     */
    private final String   baseUrl;
    /**
     * Each Retrofit field starts null and is filled by its getter on first use, so one client
     * instance keeps a single Retrofit per host for as long as it lives.
     */
    private        Retrofit defaultRetrofit   = null;
    private        Retrofit imageRetrofit     = null;
    private        Retrofit dedicatedRetrofit = null;
    private        Retrofit allOrderRetrofit = null;
    private        Retrofit busRetrofit = null;
    private        Retrofit vipScoreRetrofit = null;


    /**
     * volatile, so the double-checked locking in getInstance() publishes a fully constructed
     * client to other threads.
     */
    private static volatile BaseAppClient instance;

    /** Replies reach the callbacks on the main thread, as Retrofit does on Android by itself. */
    private static final java.util.concurrent.Executor MAIN_THREAD = new java.util.concurrent.Executor() {
        // Created once with the main Looper, so commands posted from OkHttp worker threads are
        // queued on the UI thread behind messages already waiting there.
        private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public BaseAppClient() {
        // Retrofit rejects a base URL whose path does not end in '/', hence the appended slash.
        baseUrl = BuildConfig.XIAOMA_HOST + "/";
    }

    public static BaseAppClient getInstance() {

        // The first, unlocked check keeps the common path free of locking; the second check,
        // inside the lock, stops two threads that both saw null from each creating a client.
        if (instance == null) {
            synchronized (BaseAppClient.class) {
                if (instance == null) {
                    instance = new BaseAppClient();
                }
            }
        }

        return instance;
    }


    public static void clearRetrofitInstance()
    {
        // Only the static reference is cleared. Objects already handed out keep their cached
        // Retrofits, and the next getInstance() call starts with all of them null.
        instance = null ;
    }

    /**
     * 网络闸门
     *
     * @return retrofit
     */
    public Retrofit retrofit() {
        if (defaultRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Interceptors run in the order they were added, so the JSON headers are set before
            // the query parameters are appended; both run for every call made through this client.
            addHeader(builder);
            addParamToUrl(builder);
            addLogger(builder);

            //设置超时
            builder.connectTimeout(15, TimeUnit.SECONDS);
            // After a 15 s connect limit, a read or a write may each stall for up to 20 s; the
            // image client raises all three limits to 30 s.
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);

            //错误重连
            builder.retryOnConnectionFailure(true);

            OkHttpClient client = builder.build();
            // JSON is parsed with buildGson(), so a null string field in a reply arrives as an
            // empty string.
            defaultRetrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                    .baseUrl(hostUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .build();
        }
        return defaultRetrofit;
    }

    public Retrofit retrofitDedicatedLine() {
        // Same setup as retrofit(), pointed at dedicatedHostUrl().
        if (dedicatedRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            addHeader(builder);
            addParamToUrl(builder);
            addLogger(builder);

            //设置超时
            builder.connectTimeout(15, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);

            //错误重连
            builder.retryOnConnectionFailure(true);

            OkHttpClient client = builder.build();
            dedicatedRetrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                    .baseUrl(dedicatedHostUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .build();
        }
        return dedicatedRetrofit;
    }

    public Retrofit retrofitAllOrder() {
        // Same setup as retrofit(), pointed at allOrderHostUrl().
        if (allOrderRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            addHeader(builder);
            addParamToUrl(builder);
            addLogger(builder);

            //设置超时
            builder.connectTimeout(15, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);

            //错误重连
            builder.retryOnConnectionFailure(true);

            OkHttpClient client = builder.build();
            allOrderRetrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                    .baseUrl(allOrderHostUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .build();
        }
        return allOrderRetrofit;
    }

    public Retrofit retrofitBus() {
        if (busRetrofit == null) {
            // Built through buildRetrofit(), which does not call addLogger() but otherwise matches
            // retrofit()'s interceptors, timeouts and converter.
            busRetrofit = buildRetrofit(BuildConfig.BUS_HOST + "/");
        }
        return busRetrofit;
    }

    public Retrofit retrofitVipScore() {
        if (vipScoreRetrofit == null) {
            // Cached the same way as busRetrofit, against BuildConfig.VIP_SCORE_HOST.
            vipScoreRetrofit = buildRetrofit(BuildConfig.VIP_SCORE_HOST + "/");
        }
        return vipScoreRetrofit;
    }

    /**
     * Shared by retrofitBus() and retrofitVipScore(); url must end in '/' for Retrofit to accept
     * it. Each call builds a new OkHttpClient, which is why both getters store the result.
     */
    private Retrofit buildRetrofit(String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        addHeader(builder);
        addParamToUrl(builder);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        return new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                .baseUrl(url)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .build();
    }

    /**
     * 图片下载以及上传
     *
     * @return retrofit
     */
    public Retrofit retrofitImage() {
        if (imageRetrofit == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            addHeader(builder);
            addParamToUrl(builder);
            addLogger(builder);
            // 30 s on every phase, against 15 s connect and 20 s read/write for the other clients.
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            OkHttpClient client = builder.build();
            // Uses plain GsonConverterFactory.create() instead of buildGson(), so null strings
            // from this client's replies stay null rather than becoming empty.
            imageRetrofit = new Retrofit.Builder().callbackExecutor(MAIN_THREAD)
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return imageRetrofit;

    }

    public Gson buildGson() {
        // Returns a new Gson on every call. NullStringToEmptyAdapterFactory is an inner class, so
        // it is created from this client instance.
        return new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                .create();
    }

    public String hostUrl() {
        return BuildConfig.XIAOMA_HOST + "/";
    }

    public String dedicatedHostUrl() {
          return BuildConfig.DEDICATED_LINE_HOST + "/";
    }

    public String allOrderHostUrl() {
        return BuildConfig.ORDER_HOST + "/";
    }

    public String cacheFileName() {
        return "custombus";
    }

    public void addLogger(OkHttpClient.Builder builder) {
    }

    public void addHeader(OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any existing Content-Type or Accept value instead of adding a
                // second one; the method and body pass through unchanged.
                return chain.proceed(request.newBuilder()
                        .header("Content-Type", "application/json")
                        .header("Accept", "application/json")
                        .method(request.method(), request.body())
                        .build());

            }
        });
    }

    public void addParamToUrl(OkHttpClient.Builder builder) {

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();

                // Login state, user info and the device UUID are read anew on every request, so a
                // login or logout takes effect on the next call without rebuilding the client.
                Application application = ApplicationProxy.getInstance().getApplication();
                LoginResponse userInfo = CommonSPUtils.getUserInfo(application);

                int client = Integer.parseInt("1");

                // Picks '?' when the URL has no query yet, else '&'. Example: path /api/x becomes
                // /api/x?client=1&sv=33 on API level 33, followed by v and deviceId. Path
                // /api/x?a=2 instead gets &client=1... appended. custId is added only when the
                // user is logged in and stored user info exists.
                String paramString = (request.url().query() == null ? "?" : "&") + "client=" + client
                        + "&sv=" + Build.VERSION.SDK_INT
                        + "&v=" + "1.0.9"
                        + "&deviceId=" + new DeviceUuidFactory(application).getDeviceUuid().toString()
                        + (CommonSPUtils.asLogin(application) && null != userInfo ? ("&custId=" + userInfo.getCustId()) : "");

                // Rebuilds the request from the URL text plus paramString; headers, method and
                // body carry over from the incoming request.
                return chain.proceed(request.newBuilder().url(request.url().url() + paramString).build());
            }
        });
    }


    public void setCacheStrategy(OkHttpClient.Builder builder) {
        File httpCacheDirectory = new File(ApplicationProxy.getInstance().getApplication().getCacheDir(), cacheFileName());
        Cache cache = new Cache(httpCacheDirectory, 1024 * 1024 * 50);
        Interceptor mCacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (!DeviceUtils.netIsConnected(ApplicationProxy.getInstance().getApplication())) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                Response response = chain.proceed(request);
                if (DeviceUtils.netIsConnected(ApplicationProxy.getInstance().getApplication())) {
                    int maxAge = 0;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("xiaoma")
                            .build();
                } else {
                    int maxStale = 60 * 60 * 24 * 28;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("xiaoma")
                            .build();
                }
                return response;
            }
        };
        builder.cache(cache).addInterceptor(mCacheInterceptor);
    }

    /**
     * Maps a JSON null to an empty string on read. On write a null String is still written as JSON
     * null, so a value read from null comes back out as "".
     */
    public class StringAdapter extends TypeAdapter<String> {
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";//null 转为空字符串
            }
            // nextString() also accepts a JSON number and returns its text, so 12 reads as "12"; a
            // boolean or an object here throws.
            String value = reader.nextString();
            return value;
        }

        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null tells Gson that this factory does not handle the type, so every type
            // other than String falls through to Gson's other adapters.
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringAdapter();
        }
    }
}
