package com.alipay.mobile.map.model.geocode;

/** Stand-in for mPaaS map ReGeocodeResult (only passed along here). */
public class ReGeocodeResult {
}
