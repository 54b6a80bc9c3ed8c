/*
 * Writes one OCR run's figures as a single info log line under the UC_XM_C07 tag.
 */
package com.ant.phone.xmedia.uclog;

import android.util.Log;

/** UC log of one OCR run (telemetry; written to the log here). */
public class UCLogUtil {
    public static void UC_XM_C07(int result, String msg, long totalCost, int bizType, String bizId, String xnnDetectModel,
                                 String xnnRecModel, String lstmModel, long cropROICost, long lineDetectCost,
                                 long xnnDetectCost, long recCost, String regResult) {
        // The fields are joined by commas in parameter order with no escaping; for example, result
        // 0 and msg ok start the line with 0,ok, and a null string prints as null.
        Log.i("UC_XM_C07", result + "," + msg + "," + totalCost + "," + bizType + "," + bizId + "," + xnnDetectModel + ","
                + xnnRecModel + "," + lstmModel + "," + cropROICost + "," + lineDetectCost + "," + xnnDetectCost + ","
                + recCost + "," + regResult);
    }
}
