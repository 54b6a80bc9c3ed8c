package com.alipay.mobile.common.logging.api.monitor;

/** Stand-in for mPaaS PerformanceID: monitor point names. */
public class PerformanceID {
    public static final String MONITORPOINT_PERFORMANCE = "performance";
}
