package com.alipay.mobile.webar;

/** The model of the recognised marker, tracked next. */
class TrackTargetHolder {
    String trackPath;

    TrackTargetHolder(MarkerDetectorImpl detector) {
    }
}
