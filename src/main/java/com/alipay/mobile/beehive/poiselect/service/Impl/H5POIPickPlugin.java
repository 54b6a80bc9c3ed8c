/*
 * Connects an H5 page's beehiveGetPOI call to the native POI-selection service. onPrepare
 * registers the action, and handleEvent sends matching events to getPOI. getPOI copies the
 * recognized parameters from the JSON payload into a Bundle with typed values and adds source
 * data. It then starts map or list selection depending on mode. Results are handed to a
 * PoiSelectListener built from this plugin and the bridge context.
 */
package com.alipay.mobile.beehive.poiselect.service.Impl;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.poiselect.api.OnMapPoiSelectedListener;
import com.alipay.mobile.beehive.poiselect.service.PoiSelectService;
import com.alipay.mobile.beehive.util.SpmUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;

import java.util.Iterator;
import java.util.Map;

public class H5POIPickPlugin extends H5SimplePlugin {
    public static final String TAG   = "H5POIPickPlugin";
    public static final String GET_POI = "beehiveGetPOI";

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Without this registration the container would not deliver beehiveGetPOI events to
        // handleEvent.
        filter.addAction(GET_POI);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        String action = event.getAction();
        // Returning true marks the event as consumed; any other action returns false so it is left
        // unhandled here.
        if (GET_POI.equals(action)) {
            getPOI(event, bridgeContext);
            return true;
        }

        return false;
    }

    private void getPOI(H5Event event, final H5BridgeContext bridgeContext){

        JSONObject param = event.getParam();
        // A missing payload is answered with INVALID_PARAM, and no selection screen is started.
        if (null == param) {
            bridgeContext.sendError(event, H5Event.Error.INVALID_PARAM);
            return ;
        }

        Bundle bundle = new Bundle();
        // Only the keys listed below reach the Bundle; unknown keys fall to default and are
        // dropped.
        for(Iterator i = param.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry)i.next();
            String key = (String)entry.getKey();
            switch (key) {
                case "title":
                case "sendBtnText":
                case "keyword":
                case "city":
                case "appKey":
                case "mode":
                case "poiType":
                case "presetPOI":
                case "searchHint":
                    bundle.putString(key, param.getString(key));
                    break;
                case "latitude":
                case "longitude":
                    bundle.putDouble(key, param.getDoubleValue(key));
                    break;
                case "radius":
                    bundle.putInt(key, param.getIntValue(key));
                    break;
                // These two flags are stored under snake_case keys, unlike the others, which keep
                // their JSON names.
                case "showLocatedCity":
                    bundle.putBoolean("show_located_city", param.getBooleanValue(key));
                    break;
                case "showHideLocation":
                    bundle.putBoolean("show_hide_location", param.getBooleanValue(key));
                    break;
                case "showTab":
                case "needReGeocode":
                case "isShowConfirmSelectBtn":
                case "isNeedScreenShot":
                case "showPoiActions":
                case "showPoiDistance":
                    bundle.putBoolean(key, param.getBooleanValue(key));
                    break;
                default:
                    break;
            }
        }

        // add source
        SpmUtils.addSourceByH5Event(event, bundle);
        // An absent mode means "default" and map selection. Any other value, such as "list", or a
        // null value, goes to startPoiSelect.
        String mode = "default";
        if(param.containsKey("mode")) {
            mode = param.getString("mode");
        }
        PoiSelectService poiPickService = (PoiSelectService)
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PoiSelectService.class.getName());
        //Create listener
        final OnMapPoiSelectedListener listener = new PoiSelectListener(this,bridgeContext);
        if("default".equals(mode)){
            poiPickService.startMapPoiSelect(bundle,listener);
        }else{
            poiPickService.startPoiSelect(bundle,listener);
        }
    }

}
