/*
 * Describes one recognised object as public fields that callers fill and read directly. The fields
 * hold the success and upload flags, the name, the model path, server info as a JSON string, the
 * image pixels with their size, key and rectangle points, face or gesture details, and the engine
 * type.
 */
package com.alipay.android.phone.falcon.arplatform;

import com.alipay.android.phone.falcon.arplatform.face.FalconFaceInfo;
import com.alipay.android.phone.falcon.arplatform.face.FalconGestureInfo;

/** A recognised object as the AR facade reports it. */
public class FalconRecObjInfo {
    /**
     * ARNNEngine is the only engine type defined.
     */
    public enum FalconObjType {
        ARNNEngine
    }

    public boolean isSuccess;
    public boolean isUpLoad;
    public boolean isLocalNNEnable;
    public String objectName;
    public String objectModelPath;
    public String jsonServerInfo;
    public int[] imgData;
    public int imgWidth;
    public int imgHeight;
    public int[] keyPoints;
    public int[] rectPoints;
    public FalconFaceInfo faceInfo;
    public FalconGestureInfo gestureInfo;
    public FalconObjType falconObjType;
}
