package com.alipay.mobile.beehive.poiselect.service;

import android.os.Bundle;

import com.alipay.mobile.beehive.poiselect.api.OnMapPoiSelectedListener;

/** Stand-in for beehive's PoiSelectService: the framework service that opens a place picker (map or list). */
public abstract class PoiSelectService {
    public abstract void startMapPoiSelect(Bundle params, OnMapPoiSelectedListener listener);

    public abstract void startPoiSelect(Bundle params, OnMapPoiSelectedListener listener);
}
