package com.alipay.mobile.beehive.poiselect.api;

import com.alipay.mobile.map.model.geocode.PoiItem;

/** Stand-in for beehive's OnMapPoiSelectedListener: told the place the person picked. */
public interface OnMapPoiSelectedListener {
    void onPoiSelected(PoiItem poiItem);
}
