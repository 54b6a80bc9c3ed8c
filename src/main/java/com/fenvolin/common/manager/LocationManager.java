/*
 * Wraps an AMap location client as a process-wide singleton that passes each position update on to
 * registered listeners. startLocation builds the client lazily, registers an optional listener
 * with a flag that says whether it is dropped after its next result, and starts continuous updates
 * only if they are not already running. On each callback, a successful fix is saved to preferences
 * and ApplicationProxy before listeners get a LocationInfo. On failure they get the last cached
 * coordinates instead. Afterwards one-shot listeners are removed, updates stop once no listener is
 * left, and release tears the client down so the next start builds a new one.
 */
package com.fenvolin.common.manager;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocationManager implements AMapLocationListener {
    /**
     * Maps each listener to its removeOnNotify flag; it is a HashMap, so listeners are not
     * notified in registration order.
     */
    private AMapLocationClient mLocationClient;
    private Map<LocationListner, Boolean> mLocationListners = new HashMap<>();

    /**
     * Records whether the client was started, so repeated start or stop calls reach the client
     * only once.
     */
    private volatile boolean isLocationing;
    private static volatile LocationManager instance;

    private LocationManager() {
    }

    /**
     * Passes the application context rather than the caller's; sets high-accuracy mode with
     * updates every 2000 ms, which keep arriving until stopLocation runs.
     */
    private void initLocation(Context context) {
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption options = new AMapLocationClientOption();
        options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        options.setInterval(2000);
        mLocationClient.setLocationOption(options);
    }

    /**
     * Double-checked locking creates a single instance; the volatile field makes the fully built
     * instance visible to other threads.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * With no listener, newOnce has no effect; if no other listener is registered, the first
     * callback stores the fix and then stops updates.
     */
    public LocationManager startLocation(Context context) {
        startLocation(context, true,null);
        return this;
    }

    public LocationManager startLocation(Context context, boolean newOnce) {
        startLocation(context, newOnce,null);
        return this;
    }

    /**
     * The listener is registered before the running check, so a caller arriving while updates
     * already run still gets the next result; newOnce becomes its removeOnNotify flag.
     */
    public LocationManager startLocation(Context context, boolean newOnce, LocationListner l) {
        if (mLocationClient == null) {
            initLocation(context);
        }
        if (l != null) {
            registerLocationListner(l,newOnce);
        }
        if (isLocationing) {
            return this;
        }
        mLocationClient.startLocation();
        isLocationing = true;
        return this;
    }

    public void stopLocation() {
        if (!isLocationing) {
            return;
        }
        mLocationClient.stopLocation();
        isLocationing = false;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means success. The position is cached and pushed to ApplicationProxy
        // first, then listeners are notified, so those reading ApplicationProxy see this fix.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            saveCache(aMapLocation);
            ApplicationProxy.getInstance().setLatitude(aMapLocation.getLatitude());
            ApplicationProxy.getInstance().setLongitude(aMapLocation.getLongitude());
            notifySuccess(aMapLocation);
        } else {
            String errorText = "定位失败";
            if (aMapLocation != null) {
                errorText = aMapLocation.getErrorInfo();
            }
            LogUtil.e(errorText);
            notifyFailed(errorText);
        }
        // drop listeners that only wanted a single result
        Iterator<Map.Entry<LocationListner, Boolean>> iterator = mLocationListners.entrySet().iterator();
        while (iterator.hasNext()) {
            // Example: listener A registered with true and B with false both receive this result;
            // A is removed and B stays, so the map is not empty and updates continue.
            boolean removeOnComplete = iterator.next().getValue();
            if (removeOnComplete) {
                iterator.remove();
            }
        }
        // Also fires on the first callback when updates were started with no listener at all.
        if (mLocationListners.isEmpty()) {
            stopLocation();
        }
    }

    private void saveCache(AMapLocation aMapLocation) {
        // Repeats the caller's success check, so only a valid fix ever overwrites the cached
        // position.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        CommonSPUtils.setCurrentPosition(ApplicationProxy.getInstance().getApplicationContext(),
                aMapLocation.getLatitude(),
                aMapLocation.getLongitude(), aMapLocation.getCityCode());
    }

    /**
     * Builds a separate LocationInfo for each listener, so one listener changing its object does
     * not affect the others.
     */
    private void notifySuccess(AMapLocation aMapLocation) {
        Iterator<LocationListner> iterator = mLocationListners.keySet().iterator();
        while (iterator.hasNext()) {
            LocationListner l = iterator.next();
            aMapLocation.getProvince();
            aMapLocation.getCity();
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setSuccess(true);
            locationInfo.setErrorInfo("");
            locationInfo.setProvince(aMapLocation.getProvince());
            locationInfo.setCity(aMapLocation.getCity());
            locationInfo.setCityCode(aMapLocation.getCityCode());
            locationInfo.setLatitude(aMapLocation.getLatitude());
            locationInfo.setLongitude(aMapLocation.getLongitude());
            locationInfo.setDistrict(aMapLocation.getDistrict());
            locationInfo.setAdCode(aMapLocation.getAdCode());
            locationInfo.setAddress(aMapLocation.getAddress());
            locationInfo.setPositionName(aMapLocation.getPoiName());
            locationInfo.setStreet(aMapLocation.getStreet());
            l.onLocationComplete(locationInfo);
        }
    }

    /**
     * On failure, listeners still get coordinates: the last position saveCache stored, read back
     * from preferences, with success false and the error text.
     */
    private void notifyFailed(String errorText) {
        Context context = ApplicationProxy.getInstance().getApplicationContext();
        for (LocationListner l : mLocationListners.keySet()) {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setSuccess(false);
            locationInfo.setErrorInfo(errorText);
            locationInfo.setCityCode(CommonSPUtils.getCurrentCityCode(context));
            locationInfo.setLongitude(CommonSPUtils.getCurrentLongitude(context));
            locationInfo.setLatitude(CommonSPUtils.getCurrentLatitude(context));
            l.onLocationComplete(locationInfo);
        }
    }


    /**
     * A listener already present keeps its first flag; registering it again with true does not
     * turn a persistent listener into a one-shot one.
     */
    public LocationManager registerLocationListner(LocationListner l, boolean removeOnNotify) {
        if (!mLocationListners.containsKey(l)) {
            mLocationListners.put(l, removeOnNotify);
        }
        return this;
    }

    /**
     * The empty check runs even when the listener was not registered, so this also stops updates
     * started without any listener.
     */
    public LocationManager unregisterLocationListner(LocationListner l) {
        mLocationListners.remove(l);
        if (mLocationListners.isEmpty()) {
            stopLocation();
        }
        return this;
    }

    /**
     * Stops and destroys the client whatever isLocationing says, then nulls it so the next
     * startLocation builds a new client; all listeners are dropped.
     */
    public void release() {

        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        isLocationing = false;

        if (!mLocationListners.isEmpty()) {
            mLocationListners.clear();
        }
    }


    /**
     * Called once per location callback for each registered listener; success and failure both
     * arrive here, told apart by the success value set on LocationInfo.
     */
    public interface LocationListner {
        void onLocationComplete(LocationInfo locationInfo);
    }
}
