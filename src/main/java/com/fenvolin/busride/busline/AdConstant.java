/*
 * Holds the string codes for the four ad types (normal, line, stop and nearby) as shared
 * constants.
 */
package com.fenvolin.busride.busline;

public class AdConstant{
    public static final String AD_line="2";//线路广告
    public static final String AD_stop="3";//站点广告
    public static final String AD_normal="1";//普通广告
    public static final String AD_location="4";//周边广告

    private static final String TAG = "Constant";
}
