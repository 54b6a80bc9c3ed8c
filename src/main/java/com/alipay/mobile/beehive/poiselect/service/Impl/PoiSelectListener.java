/*
 * Turns the place a person picked into the answer of the pending page call. onPoiSelected puts the
 * place's title under name and its snippet under address in a JSON object. It sends that object
 * through the bridge context given at construction.
 */
package com.alipay.mobile.beehive.poiselect.service.Impl;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.poiselect.api.OnMapPoiSelectedListener;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.map.model.geocode.PoiItem;

/** Returns the place picked for a beehiveGetPOI call to the page. */
public class PoiSelectListener implements OnMapPoiSelectedListener {
    private final H5POIPickPlugin plugin;
    private final H5BridgeContext bridgeContext;

    public PoiSelectListener(H5POIPickPlugin plugin, H5BridgeContext bridgeContext) {
        this.plugin = plugin;
        this.bridgeContext = bridgeContext;
    }

    @Override
    public void onPoiSelected(PoiItem poiItem) {
        JSONObject result = new JSONObject();
        result.put("name", poiItem.getTitle());
        result.put("address", poiItem.getSnippet());
        // Each selection sends one result through the same bridge context.
        bridgeContext.sendBridgeResult(result);
    }
}
