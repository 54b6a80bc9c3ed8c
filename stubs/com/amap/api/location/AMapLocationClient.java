// Stands in for AMap's com.amap.api.location.AMapLocationClient (location SDK). The device here is a
// setting: system property amap.location = "latitude,longitude" (default Tianfu Square, Chengdu), or
// "off" for a device whose location is switched off (error 12). The address is that of the nearest
// place in the search stand-in's data. While started it reports on the main
// thread at once and then every interval.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.ServiceData;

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
        // the address is that of the nearest place of the AMap stand-in's data
        ServiceData.Place place = ServiceData.nearest(l.getLatitude(), l.getLongitude());
        if (place != null) {
            l.province = ServiceData.province;
            l.city = ServiceData.cityName;
            l.cityCode = ServiceData.cityCode;
            l.district = place.district;
            l.adCode = place.adcode;
            l.street = place.street;
            l.poiName = place.name;
            l.address = l.province + l.city + l.district + place.street + place.number;
        }
        return l;
    }
}
