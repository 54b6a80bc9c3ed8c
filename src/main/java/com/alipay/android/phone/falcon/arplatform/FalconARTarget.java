package com.alipay.android.phone.falcon.arplatform;

/** The folder of marker models to recognise. */
public class FalconARTarget {
    public String path;
}
