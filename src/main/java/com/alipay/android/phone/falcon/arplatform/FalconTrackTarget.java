package com.alipay.android.phone.falcon.arplatform;

import java.util.List;

/** What to track: a marker, a hand gesture or faces. */
public class FalconTrackTarget {
    public enum FalconTrackMode {
        FalconARMarker, FalconHandGesture, FalconFaceNormal
    }

    public FalconTrackMode trackMode;
    public int faceNum;
    public List<String> modelPaths;
}
