package com.fenvolin.busride.busline.model;

/** The ad type of an ad tied to a place. */
public class AdLocation extends AdType {
}
