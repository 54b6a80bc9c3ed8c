/*
 * Carries one native call's outcome, including an error code, sharpness and stability scores,
 * whether a card was found, and a detail string. Callers read these through the getters, and
 * algorithmInit treats an error code of 0 as success.
 */
package com.alipay.android.phone.falcon.idcard.detector.algorithm;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public class IdCardTextCheckResult {

    public int errorCode;
    public double sharpness;
    public double stability;
    public boolean cardDetected;
    public String detailResult;

    public IdCardTextCheckResult()
    {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public String getDetailResult()
    {
        return detailResult;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public boolean getCardDeteced()
    {
        return cardDetected;
    }

    public double getsharpness()
    {
        return sharpness;
    }

    public double getStability()
    {
        return stability;
    }

    /**
     * Sets errorCode to -1 rather than 0, because 0 is the success value that algorithmInit
     * checks. A reset result therefore never reads as a successful one.
     */
    public void resetPara() {
        errorCode = -1;
        sharpness = 0;
        stability = 0;
        cardDetected = false;
        detailResult = "";
    }
}
