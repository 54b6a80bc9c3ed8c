package com.fenvolin.busride.busline.entity;

/** Base of the v1 response envelopes. */
public class Result {
}
