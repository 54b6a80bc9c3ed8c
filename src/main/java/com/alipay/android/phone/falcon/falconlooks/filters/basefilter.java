package com.alipay.android.phone.falcon.falconlooks.filters;

/** Base of the GL filters. */
public abstract class basefilter {
}
