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
  public static final String BUS_HOST = "https://urapp.busapp.example";
  public static final String XIAOMA_HOST = "https://schapp.busapp.example";
  public static final Boolean IS_DEBUG = false;
  public static final String ORDER_HOST = "https://order.busapp.example";
  public static final String WECHAT_APP_ID = "";
  public static final String ALIPAY_APP_ID = "";
  public static final String XIAOMA_APP_ID = "YOUR_APP_ID";
  public static final String WECHAT_APP_SECRET = "";
  public static final String CITY_CODE = "510100";
  public static final String H5_HOST = "https://chd.busapp.example/h5web/";
  public static final String DEDICATED_LINE_HOST = "http://203.0.113.37:37798";
  public static final String VIP_SCORE_HOST = "https://h.vendor.example";
}
