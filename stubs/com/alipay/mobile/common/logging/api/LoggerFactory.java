package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.logging.api.monitor.Performance;

/** Stand-in for mPaaS LoggerFactory: trace, behaviour and monitor logs go to android.util.Log. */
public class LoggerFactory {
    private static final TraceLogger TRACE = new TraceLogger();
    private static final BehavorLogger BEHAVOR = new BehavorLogger();
    private static final MonitorLogger MONITOR = new MonitorLogger();

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR;
    }

    public static MonitorLogger getMonitorLogger() {
        return MONITOR;
    }

    public static class TraceLogger {
        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        public void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        public void error(String tag, String msg) {
            Log.e(tag, msg);
        }

        public void error(String tag, Throwable e) {
            Log.e(tag, "", e);
        }
    }

    public static class BehavorLogger {
        public void event(String type, Behavor behavor) {
            Log.i("Behavor", type + " " + behavor);
        }
    }

    public static class MonitorLogger {
        public void performance(String id, Performance performance) {
            Log.i("Monitor", id + " " + performance);
        }
    }
}
