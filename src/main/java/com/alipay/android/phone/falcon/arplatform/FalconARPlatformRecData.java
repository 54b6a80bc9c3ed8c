/*
 * Carries one frame's result from the AR engines as public fields with no checks. The fields hold
 * the success, upload and tracked flags, the object name, the image pixels as ints with their
 * size, the marker size, key points, pose matrix, and face or gesture details.
 */
package com.alipay.android.phone.falcon.arplatform;

import com.alipay.android.phone.falcon.arplatform.face.FalconFaceInfo;
import com.alipay.android.phone.falcon.arplatform.face.FalconGestureInfo;

/** One frame's recognition/track answer of the AR engines. */
public class FalconARPlatformRecData {
    public boolean bSuccess;
    public boolean bUpload;
    public boolean bTracked;
    public boolean uploadFu;
    public String objectName;
    public int[] imgData;
    public int imgWidth;
    public int imgHeight;
    public int markerWidth;
    public int markerHeight;
    public int[] keyPoints;
    public int[] nCoord;
    public float[] posMatrix;
    public FalconFaceInfo faceInfo;
    public FalconGestureInfo gestureInfo;
}
