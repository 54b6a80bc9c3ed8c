/*
 * Passes the AR facade's callbacks for a MarkerDetectorImpl on to the page. A successful
 * recognition marks the detector as tracking, stores the model path as the track target, sets the
 * recognised state and sends the object name. A successful track frame only sends the name. Null
 * or failed results are ignored.
 */
package com.alipay.mobile.webar;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.arplatform.FalconARKitTargetCallback;
import com.alipay.android.phone.falcon.arplatform.FalconRecObjInfo;
import com.alipay.android.phone.falcon.arplatform.FalconTrackObjInfo;

/** Sends what the AR facade recognised or tracks to the page. */
class ARKitTargetListener implements FalconARKitTargetCallback {
    private final MarkerDetectorImpl detector;

    ARKitTargetListener(MarkerDetectorImpl detector) {
        this.detector = detector;
    }

    @Override
    public void onARTargetRecognize(FalconRecObjInfo objInfo) {
        if (objInfo != null && objInfo.isSuccess) {
            detector.mARTargetTracked = true;
            detector.mCurrentARTrackTarget.trackPath = objInfo.objectModelPath;
            detector.setState(MarkerDetectorImpl.STATE_TYPE.RECOGNIZED, true);
            // Each result goes to the page as JSON with type and value keys. The type comes from
            // the detector's type table, index 2 for recognition and index 3 for tracking.
            send(MarkerDetectorImpl.JS_RESULE_TYPE_VALUES[2], objInfo.objectName);
        }
    }

    @Override
    public void onARTargetTrack(FalconTrackObjInfo objInfo) {
        if (objInfo != null && objInfo.isSuccess) {
            send(MarkerDetectorImpl.JS_RESULE_TYPE_VALUES[3], objInfo.objectName);
        }
    }

    private void send(String type, String value) {
        JSONObject result = new JSONObject();
        result.put("type", type);
        result.put("value", value);
        detector.sendToJSResult(result.toJSONString());
    }
}
