package com.fenvolin.busride.busline.model;

/** The ad type of an ad tied to lines. */
public class AdLine extends AdType {
}
