/*
 * Connects Java code to a native card-checking library: the library is loaded when the class is
 * initialised, and frames or bitmaps go to native methods that return IdCardTextCheckResult
 * objects. Callers obtain the shared instance through getInstance and call algorithmInit with the
 * model bytes before using the per-frame checks. algorithmInit fixes the detection regions on the
 * parameter object, passes it to the native init, and reports success as a boolean.
 */
package com.alipay.android.phone.falcon.idcard.detector.algorithm;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.falcon.idcard.detector.DetectLog;
import com.alipay.mobile.common.utils.load.LibraryLoadUtils;

public class IdCardTextCheck {

    /**
     * The library must be loaded before any native method below is called. Putting the load in a
     * static initialiser ensures it runs before the first instance exists or any static method
     * runs.
     */
    static
    {
        DetectLog.d("before load native lib");
        LibraryLoadUtils.loadLibrary("FalconIdcardCheck");
        DetectLog.d("after load native lib");
    }

    public IdCardTextCheck()
    {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public native IdCardTextCheckResult getFaceSideResult(byte[] h264frame, int red_channel_mean, int green_channel_mean);

    public native IdCardTextCheckResult getVersoSideResult(byte[] bmp, int red_channel_mean, int green_channel_mean);

    public native IdCardTextCheckResult getPapersResult(byte[] bmp, int red_channel_mean, int green_channel_mean);

    public native IdCardTextCheckResult init(byte[] idcardModelChunk, IdCardTextCheckParam idcardCheckParam);

    public native IdCardTextCheckResult close();

    public native String getVersion();

    private static IdCardTextCheck algoritm;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static IdCardTextCheck getInstance()
    {
        if(algoritm == null)
            algoritm = new IdCardTextCheck();
        return algoritm;
    }

    /**
     * Returns true only when the native init reports error code 0. A null model array throws at
     * the length log, and a null init result throws at getErrorCode. The catch-all below turns
     * both of these, and any library-link error, into a false return.
     */
    public boolean algorithmInit(byte[] idcardModel, IdCardTextCheckParam idCardCheckParms)
    {
        boolean ret = false;
        // These twelve assignments overwrite whatever region values the caller set; the thresholds
        // and idcard_params keep the caller's values. With img_x equal to -0.63359375 and img_w
        // equal to 1.2671875, the image region spans from -0.63359375 to 0.63359375.
        idCardCheckParms.img_y = 0.1;
        idCardCheckParms.img_x = -0.63359375;
        idCardCheckParms.img_h = 0.8;
        idCardCheckParms.img_w = 1.2671875;

        idCardCheckParms.face_y = 0.2125;
        idCardCheckParms.face_x = 0.1171875;
        idCardCheckParms.face_h = 0.515625;
        idCardCheckParms.face_w = 1.2671875;

        idCardCheckParms.emblem_y = 0.1609375;
        idCardCheckParms.emblem_x = -0.575;
        idCardCheckParms.emblem_h = 0.3234375;
        idCardCheckParms.emblem_w = 0.2890625;

        // Native init runs on the shared instance rather than on this object, so the state set
        // here belongs to whatever getInstance returns.
        IdCardTextCheck alg = IdCardTextCheck.getInstance();
        IdCardTextCheckResult algo_init_result;
        try
        {
            String algo_version = alg.getVersion();
            DetectLog.d("Algorithm version:"+algo_version);

            DetectLog.d("model length" + idcardModel.length);

            DetectLog.d("before algorithm init");
            algo_init_result = alg.init(idcardModel, idCardCheckParms);
            DetectLog.d("after algorithm init");

            if (algo_init_result.getErrorCode() == 0) {
                ret = true;
            }
        }
        catch (Throwable tr)
        {
            Log.e("IdCardTextCheck","",tr);
        }

        return ret;
    }

}
