package com.alipay.android.phone.falcon.arplatform;

/** Told what the AR facade recognised or tracks. */
public interface FalconARKitTargetCallback {
    void onARTargetRecognize(FalconRecObjInfo objInfo);

    void onARTargetTrack(FalconTrackObjInfo objInfo);
}
