/*
 * Describes one tracked object as public fields: the success flag, name, model path, marker width
 * and height, pose matrix, and any face or gesture details.
 */
package com.alipay.android.phone.falcon.arplatform;

import com.alipay.android.phone.falcon.arplatform.face.FalconFaceInfo;
import com.alipay.android.phone.falcon.arplatform.face.FalconGestureInfo;

/** A tracked object as the AR facade reports it. */
public class FalconTrackObjInfo {
    public boolean isSuccess;
    public String objectName;
    public String objectModelPath;
    public int markerWidth;
    public int markerHeight;
    public float[] posMatrix;
    public FalconFaceInfo faceInfo;
    public FalconGestureInfo gestureInfo;
}
