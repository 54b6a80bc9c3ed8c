/*
 * OkHttp interceptor that times each call and passes the server's Date header to TimeManager. It
 * calibrates only when a response is faster than every earlier calibrating one, since a shorter
 * round trip leaves less error in the server timestamp.
 */
package com.fenvolin.common.net;

import android.text.TextUtils;

import com.fenvolin.common.manager.TimeManager;

import java.io.IOException;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpDate;

public class TimeCalibrationInterceptor implements Interceptor {
    /**
     * Fastest round trip in nanoseconds that has calibrated so far; starting at Long.MAX_VALUE
     * lets the first response with a parsable Date qualify.
     */
    long minResponseTime = Long.MAX_VALUE;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long requestTime = System.nanoTime();
        Response response = chain.proceed(request);
        long responseTime = System.nanoTime() - requestTime;
        calibration(responseTime, response.headers());
        return response;
    }

    /**
     * Synchronized so concurrent calls compare and update minResponseTime as one step.
     */
    private synchronized void calibration(long responseTime, Headers headers) {
        if (headers == null) {
            return;
        }
        // Equal or slower calls are skipped, e.g. after an 80 ms calibration, a 120 ms call is
        // ignored and a 50 ms one recalibrates.
        if (responseTime >= minResponseTime) {
            return;
        }

        String dateString = headers.get("Date");
        if (TextUtils.isEmpty(dateString)) {
            return;
        }
        Date serverDate = HttpDate.parse(dateString);
        if (serverDate == null) {
            return;
        }
        TimeManager.getInstance().initServerTime(serverDate.getTime());
        // Raised only after a successful parse, so a missing or malformed Date never blocks later
        // calibration.
        minResponseTime = responseTime;
    }
}
