package com.fenvolin.custombuscommon.api.net;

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
import com.fenvolin.custombuscommon.api.app.PublicApplication;
import com.fenvolin.custombuscommon.api.entity.LoginResponse;
import com.fenvolin.custombuscommon.api.utils.CommonSPUtils;
import com.fenvolin.custombuscommon.api.utils.DeviceUtils;
import com.fenvolin.custombuscommon.api.utils.DeviceUuidFactory;
import com.fenvolin.custombuscommon.api.utils.JsonUtils;
import com.fenvolin.custombuscommon.api.utils.LoggerUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseAppClient {

    private final String   baseUrl;
    private        Retrofit defaultRetrofit   = null;
    private        Retrofit imageRetrofit     = null;
    private        Retrofit dedicatedRetrofit = null;
    private        Retrofit allOrderRetrofit = null;


    private static BaseAppClient instance;

    public BaseAppClient() {
        baseUrl = "http://203.0.113.10:7780/";
        LoggerUtil.initLogger();
    }

    public static BaseAppClient getInstance() {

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
            defaultRetrofit = new Retrofit.Builder()
                    .baseUrl(hostUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .build();
        }
        return defaultRetrofit;
    }

    public Retrofit retrofitDedicatedLine() {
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
            dedicatedRetrofit = new Retrofit.Builder()
                    .baseUrl(dedicatedHostUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .build();
        }
        return dedicatedRetrofit;
    }

    public Retrofit retrofitAllOrder() {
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
            allOrderRetrofit = new Retrofit.Builder()
                    .baseUrl(allOrderHostUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .build();
        }
        return allOrderRetrofit;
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
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            OkHttpClient client = builder.build();
            imageRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return imageRetrofit;

    }

    public Gson buildGson() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                .create();
    }

    public String hostUrl() {
        return "https://app.custombus.example/";
    }

    public String dedicatedHostUrl() {
          return "http://203.0.113.20:27798/";
    }

    public String allOrderHostUrl() {
        return "https://order.custombus.example/";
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

                Application application = PublicApplication.getInstance().getApplication();
                LoginResponse userInfo = CommonSPUtils.getUserInfo(application);

                int client = Integer.parseInt("1");

                String paramString = "?client=" + client
                        + "&sv=" + Build.VERSION.SDK_INT
                        + "&v=" + "1.0.9"
                        + "&deviceId=" + new DeviceUuidFactory(application).getDeviceUuid().toString()
                        + (CommonSPUtils.asLogin(application) && null != userInfo ? ("&custId=" + userInfo.getCustId()) : "");

                return chain.proceed(request.newBuilder().url(request.url().url() + paramString).build());
            }
        });
    }


    public void setCacheStrategy(OkHttpClient.Builder builder) {
        File httpCacheDirectory = new File(PublicApplication.getInstance().getApplication().getCacheDir(), cacheFileName());
        Cache cache = new Cache(httpCacheDirectory, 1024 * 1024 * 50);
        Interceptor mCacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (!DeviceUtils.netIsConnected(PublicApplication.getInstance().getApplication())) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                Response response = chain.proceed(request);
                if (DeviceUtils.netIsConnected(PublicApplication.getInstance().getApplication())) {
                    int maxAge = 0;
                    response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("xiaoma")
                            .build();
                } else {
                    int maxStale = 60 * 60 * 24 * 28;
                    response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("xiaoma")
                            .build();
                }
                return response;
            }
        };
        builder.cache(cache).addInterceptor(mCacheInterceptor);
    }

    public class StringAdapter extends TypeAdapter<String> {
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";//null 转为空字符串
            }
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
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringAdapter();
        }
    }

    private class HttpLogger implements HttpLoggingInterceptor.Logger {
        private StringBuilder logBuffer = new StringBuilder();

        public void log(String message) {
            if (message.startsWith("--> POST")) {
                logBuffer.setLength(0);
            }

            // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
            if ((message.startsWith("{") && message.endsWith("}"))
                    || (message.startsWith("[") && message.endsWith("]"))) {
                message = JsonUtils.formatJson(JsonUtils.decodeUnicode(message));
            }
            logBuffer.append(message.concat("\n"));

            if (message.startsWith("<-- END HTTP")) {
                Logger.d(logBuffer.toString());
            }
        }
    }

}
