/*
 * Asks the LBS location proxy for the device position and hands the result to a callback, falling
 * back to the last position stored in CommonSPUtils when no fix arrives. A fix is written to
 * storage before the callback runs, so later fallbacks and getCityCode() see it. A null fix and a
 * failure both produce a LocationBean built from the stored latitude, longitude and city code,
 * delivered through getLocationErr. getCityCode() supplies "028" when no city code is stored.
 */
package com.fenvolin.custombuscommon.api.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.fenvolin.custombuscommon.api.app.PublicApplication;
import com.fenvolin.custombuscommon.api.entity.LocationBean;
import com.fenvolin.custombuscommon.api.utils.CommonSPUtils;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class LocationManager {
    /**
     * Passed as the fourth and fifth arguments of doRequestLocationUpdates, in milliseconds: 30000
     * and 31000.
     */
    private static final long updateIntervalMillis = TimeUnit.SECONDS.toMillis(30);
    private static final long requestTimeoutMillis = TimeUnit.SECONDS.toMillis(31);

    /**
     * Each listener callback below runs exactly one of these two methods when callBack is
     * non-null, and either method receives a non-null bean.
     */
    public interface LocationManagerCallBack {
        void afterGetLocation(LocationBean locationBean);
        void getLocationErr(LocationBean locationBean);
    }

    public static void getCurrentLocation(Context context , final LocationManagerCallBack callBack){
        // The proxy gets the application context, while the listener below still uses the context
        // passed in for its storage reads and writes.
        LBSLocationManagerProxy.getInstance().doRequestLocationUpdates(context.getApplicationContext(), true, new LBSLocationListener() {
            @Override
            public void onLocationUpdate(LBSLocation lbsLocation) {
                Log.d("homelocation", "result");
                if (lbsLocation != null) {
                    BigDecimal bigDecimal = new BigDecimal(lbsLocation.getLatitude());
                    BigDecimal bigDecimal1 = new BigDecimal(lbsLocation.getLongitude());
                    // Coordinates are stored as float, which keeps about seven significant digits:
                    // 30.65987654 is saved as roughly 30.659876.
                    CommonSPUtils.setCurrentPosition(context , bigDecimal.floatValue(), bigDecimal1.floatValue(), lbsLocation.getCityCode());
                    LocationBean locationBean = new LocationBean(lbsLocation);
                    // A null callBack still leaves the new position stored.
                    if (callBack != null){
                        callBack.afterGetLocation(locationBean);
                    }
                } else {
                    // A null fix is handled like a failure: the bean is rebuilt from whatever an
                    // earlier fix stored, and the city code comes from getCityCode(), so it is
                    // never empty.
                    BigDecimal bigDecimal = new BigDecimal(CommonSPUtils.getCurrentLatitude(context));
                    BigDecimal bigDecimal1 = new BigDecimal(CommonSPUtils.getCurrentLongitude(context));
                    LocationBean locationBean = new LocationBean();
                    locationBean.setLatitude(bigDecimal.doubleValue());
                    locationBean.setLongitude(bigDecimal1.doubleValue());
                    locationBean.setCityCode(getCityCode());
                    if (callBack != null) {
                        callBack.getLocationErr(locationBean);
                    }
                }
            }

            @Override
            public void onLocationFailed(int errorCode) {
                // errorCode is not read; the same stored fallback used for a null fix is
                // delivered.
                BigDecimal bigDecimal = new BigDecimal(CommonSPUtils.getCurrentLatitude(context));
                BigDecimal bigDecimal1 = new BigDecimal(CommonSPUtils.getCurrentLongitude(context));
                LocationBean locationBean = new LocationBean();
                locationBean.setLatitude(bigDecimal.doubleValue());
                locationBean.setLongitude(bigDecimal1.doubleValue());
                locationBean.setCityCode(getCityCode());
                if (callBack != null) {
                    callBack.getLocationErr(locationBean);
                }
            }
        }, updateIntervalMillis, requestTimeoutMillis, true, "test", true, "F");
    }

    public static String getCityCode() {
        // Reads through PublicApplication's application rather than the context given to
        // getCurrentLocation; TextUtils.isEmpty treats null and "" alike, so either yields "028".
        String cityCode = CommonSPUtils.getCurrentCityCode(PublicApplication.getInstance().getApplication());
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "028";
        }
        return cityCode;
    }
}
