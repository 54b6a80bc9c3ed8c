package com.alipay.mobile.beehive.util;

import android.os.Bundle;

import com.alipay.mobile.h5container.api.H5Event;

/** Stand-in for beehive SpmUtils: SPM source tracking (telemetry), which is not kept here. */
public class SpmUtils {
    public static void addSourceByH5Event(H5Event event, Bundle bundle) {
    }
}
