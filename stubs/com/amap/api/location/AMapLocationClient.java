// Stands in for AMap's com.amap.api.location.AMapLocationClient (location SDK). The device here is a
// setting: system property amap.location = "latitude,longitude" (default Tianfu Square, Chengdu), or
// "off" for a device whose location is switched off (error 12). While started it reports on the main
// thread at once and then every interval.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (listener != null) listener.onLocationChanged(locate());
            if (started) handler.postDelayed(this, option.interval);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation locate() {
        String setting = System.getProperty("amap.location", "30.657420,104.065840").trim();
        AMapLocation l = new AMapLocation("lbs");
        if (setting.equals("off")) {
            l.errorCode = 12;
            l.errorInfo = "缺少定位权限";
            return l;
        }
        String[] p = setting.split(",");
        l.setLatitude(Double.parseDouble(p[0].trim()));
        l.setLongitude(Double.parseDouble(p[1].trim()));
        l.setAccuracy(30);
        l.setTime(System.currentTimeMillis());
        l.province = "四川省";
        l.city = "成都市";
        l.cityCode = "028";
        l.district = "青羊区";
        l.adCode = "510105";
        l.street = "人民南路一段";
        l.poiName = "天府广场";
        l.address = l.province + l.city + l.district + l.street + l.poiName;
        return l;
    }
}
