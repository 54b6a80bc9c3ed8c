// Stands in for AMap's com.amap.api.navi.AMapNavi (navigation SDK). Guidance itself is a renderer, so
// this only plans: a walk from the device's fix (from the AMapLocationClient stand-in)
// to the destination succeeds when both are known, reported to the listeners on the main thread;
// error 3 without a start fix, 6 without a destination. Listeners hear onInitNaviSuccess once added.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapCalcRouteResult route;
    private boolean navigating;

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi(context);
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        handler.post(() -> {
            if (listeners.contains(listener)) listener.onInitNaviSuccess();
        });
    }

    public void setUseInnerVoice(boolean use) {
    }

    /** A walk from the device's position to the destination. */
    public boolean calculateWalkRoute(NaviLatLng to) {
        final AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(location -> {
            client.onDestroy();
            report(location.getErrorCode() == 0 ? new NaviLatLng(location.getLatitude(), location.getLongitude()) : null, to);
        });
        client.startLocation();
        return true;
    }

    private void report(NaviLatLng from, NaviLatLng to) {
        if (to == null || (to.getLatitude() == 0 && to.getLongitude() == 0)) {
            route = new AMapCalcRouteResult(6);
        } else if (from == null) {
            route = new AMapCalcRouteResult(3);
        } else {
            route = new AMapCalcRouteResult(0);
        }
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            if (route.getErrorCode() == 0) l.onCalculateRouteSuccess(route);
            else l.onCalculateRouteFailure(route);
        }
    }

    public boolean startNavi(int naviType) {
        if (route == null || route.getErrorCode() != 0) return false;
        navigating = true;
        for (AMapNaviListener l : new ArrayList<>(listeners)) l.onStartNavi(naviType);
        return true;
    }

    public void stopNavi() {
        navigating = false;
    }

    /** Whether guidance runs (stand-in accessor). */
    public boolean isNavigating() {
        return navigating;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
    }
}
