package com.alipay.android.multimediaext;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alipay.android.multimediaext";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 200;
  public static final String VERSION_NAME = "2.0.0";
  public static final String BUNDLE_NAME = "android-phone-mobilecommon-multimediaext";
  public static final String BUNDLE_VERSION = "1.11.0.180103194218";

  public BuildConfig() {
    // never true; only keeps a reference to ClassVerifier
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
}
