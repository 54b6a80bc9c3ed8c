package com.fenvolin.busride.busline.model;

/** The ad type of an ad tied to stops. */
public class AdStop extends AdType {
}
