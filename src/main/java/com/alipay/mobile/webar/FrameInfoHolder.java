package com.alipay.mobile.webar;

import com.alipay.android.phone.falcon.ar.brain.FrameInfo;

/** The last camera frame copied from the page's AR session, with its rotation. */
class FrameInfoHolder {
    FrameInfo frameInfo;
    Integer rotation;

    FrameInfoHolder(MarkerDetectorImpl detector) {
    }
}
