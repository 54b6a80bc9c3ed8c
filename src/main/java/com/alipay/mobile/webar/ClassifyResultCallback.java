/*
 * Reports a classify response to the page through the detector. A non-zero error code sets the
 * classify-error state and sends nothing. Otherwise the result is serialised to JSON and wrapped
 * with the type table's entry at index 5.
 */
package com.alipay.mobile.webar;

import com.alibaba.fastjson.JSONObject;
import com.ant.phone.xmedia.XMediaEngine;
import com.ant.phone.xmedia.params.XMediaResponse;

/** Sends the classify answer to the page, or the classify-error state. */
class ClassifyResultCallback implements XMediaEngine.XMediaCallback {
    private final MarkerDetectorImpl detector;

    ClassifyResultCallback(MarkerDetectorImpl detector) {
        this.detector = detector;
    }

    @Override
    public void onResponse(XMediaResponse response) {
        // A null error info counts as success, so the result is sent.
        if (response.mErrInfo != null && response.mErrInfo.mCode != 0) {
            detector.setState(MarkerDetectorImpl.STATE_TYPE.CLASSIFY_ERROR, true);
            return;
        }
        JSONObject result = new JSONObject();
        result.put("type", MarkerDetectorImpl.JS_RESULE_TYPE_VALUES[5]);
        result.put("value", JSONObject.toJSONString(response.mResult));
        detector.sendToJSResult(result.toJSONString());
    }
}
