package com.alipay.mobile.webar;

import com.alipay.android.phone.falcon.arplatform.FalconARTarget;

import java.util.List;

/** The markers to recognise: their folder and model files. */
class RecognizeTargetHolder {
    FalconARTarget falconTarget;
    List<String> modelPaths;

    RecognizeTargetHolder(MarkerDetectorImpl detector) {
    }
}
