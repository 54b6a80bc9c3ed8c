package com.fenvolin.busride.busline.model;

/** The ad type of an ad shown everywhere. */
public class AdNormal extends AdType {
}
