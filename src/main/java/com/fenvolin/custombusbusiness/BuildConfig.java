package com.fenvolin.custombusbusiness;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.fenvolin.custombusbusiness";
  public static final String LIBRARY_PACKAGE_NAME = "com.fenvolin.custombusbusiness";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "1.2.0";
  public static final String WEB_SOCKET_SERVER = com.fenvolin.common.BuildConfig.backend("ws://app.example/customBusServer/ws");
}
