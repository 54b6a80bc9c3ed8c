/*
 * Holds the data for one OCR run in public fields that callers set directly or through setters:
 * the business id and type, model names, per-stage timings, the result code and the recognized
 * text. toString formats them for the log. report sends them once to UCLogUtil.UC_XM_C07, and
 * later calls do nothing.
 */
package com.ant.phone.xmedia.uclog;

import com.alipay.alipaylogger.Log;

/**
 * @Description: OCR使用统计上报，满足最终上传一条记录
 */
public class OCRReport {

    public static final String TAG = "OCRReport";
    public String bizId;
    /**
     * Stays 1 unless setResult changes it before report.
     */
    public int result = 1;
    public int bizType;
    public String xnnDetectModel;
    public String xnnRecModel;
    public String lstmModel;
    public long cropROICost;
    public long lineDetectCost;
    public long xnnDetectCost;
    public long recCost;
    public long totalCost;//总耗时
    /**
     * Set before the upload call, so a second report() does nothing even if the first upload
     * threw.
     */
    public boolean reported = false;
    public String regResult;

    public OCRReport() {

    }

    public void setResult(int result) {
        this.result = result;
    }


    public void setRegResult(String regResult) {
        this.regResult = regResult;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setXnnDetectModel(String xnnDetectModel) {
        this.xnnDetectModel = xnnDetectModel;
    }

    public void setXnnRecModel(String xnnRecModel) {
        this.xnnRecModel = xnnRecModel;
    }

    public void setLstmModel(String lstmModel) {
        this.lstmModel = lstmModel;
    }

    public void setTotalCost(long totalCost) {
        this.totalCost = totalCost;
    }

    @Override
    public String toString() {
        // The text is labelled recResult but comes from the regResult field.
        StringBuilder body = new StringBuilder(256);
        body.append("bizId:").append(bizId);
        body.append(",bizType:").append(bizType);
        body.append(",xnnDetectModel:").append(xnnDetectModel);
        body.append(",xnnRecModel:").append(xnnRecModel);
        body.append(",lstmModel:").append(lstmModel);
        body.append(",cropROICost:").append(cropROICost);
        body.append(",lineDetectCost:").append(lineDetectCost);
        body.append(",xnnDetectCost:").append(xnnDetectCost);
        body.append(",recCost:").append(recCost);
        body.append(",totalCost:").append(totalCost);
        body.append(",result:").append(result);
        body.append(",recResult:").append(regResult);
        return body.toString();
    }

    public void report() {
        // Only the first call logs and uploads; fields changed after that are never sent.
        if (!reported) {
            Log.i(TAG, "report:" + toString());
            reported = true;
            UCLogUtil.UC_XM_C07(result, "", totalCost, bizType, bizId, xnnDetectModel, xnnRecModel, lstmModel, cropROICost, lineDetectCost, xnnDetectCost, recCost, regResult);
        }
    }
}
