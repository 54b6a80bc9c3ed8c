package com.fenvolin.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.fenvolin.common";
  public static final String BUILD_TYPE = "release";
  @Deprecated
  public static final String APPLICATION_ID = "com.fenvolin.common";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "1.2.0";
  // Fields from default config.
  public static final String BUS_HOST = backend("https://urapp.busapp.example");
  public static final String XIAOMA_HOST = backend("https://schapp.busapp.example");
  public static final Boolean IS_DEBUG = false;
  public static final String ORDER_HOST = backend("https://order.busapp.example");
  public static final String WECHAT_APP_ID = "";
  public static final String ALIPAY_APP_ID = "";
  public static final String XIAOMA_APP_ID = "YOUR_APP_ID";
  public static final String WECHAT_APP_SECRET = "";
  public static final String CITY_CODE = "510100";
  public static final String H5_HOST = backend("https://chd.busapp.example/h5web/");
  public static final String DEDICATED_LINE_HOST = backend("http://203.0.113.37:37798");
  public static final String VIP_SCORE_HOST = backend("https://h.vendor.example");

  // -Dcustombus.backend=http://127.0.0.1:PORT/ (the backend stand-in, stubs/com/fenvolin/backend) points
  // every host the code names at that server, path kept; without it the hosts stay.
  public static String backend(String url) {
    String base = System.getProperty("custombus.backend");
    if (base == null) return url;
    int slash = url.indexOf('/', url.indexOf("://") + 3);
    return (url.startsWith("ws") ? "ws" : "http") + "://" + base.replaceAll("^\\w+://|/.*$", "")
        + (slash < 0 ? "" : url.substring(slash));
  }

  // -Dcustombus.backend.key hands the app the backend stand-in's RSA public key in place of the built-in one
  public static String backendKey(String builtIn) {
    return System.getProperty("custombus.backend.key", builtIn);
  }
}
