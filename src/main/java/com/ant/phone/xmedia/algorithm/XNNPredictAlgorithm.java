/*
 * Runs a native XNN inference engine through one stored handle: init loads a model and keeps the
 * handle, predict pushes a float array through fillInput, forward and getOutput, and uninit2
 * releases the engine. The handle is the only shared state. init calls uninit2 first, so
 * re-initialising frees the previous engine, and predict does nothing while the handle is 0.
 * predict catches any Throwable from the native steps and reports every failure through the
 * response's ErrorInfo, while both methods record start and end times under benchmark keys.
 */
package com.ant.phone.xmedia.algorithm;

import com.alipay.alipaylogger.Log;
import com.alipay.android.phone.falcon.xmedia.XNNJNI;
import com.alipay.android.phone.falcon.xmedia.XNNResult;
import com.ant.phone.xmedia.api.utils.OtherUtils;
import com.ant.phone.xmedia.benchmark.AlgorithmBenchmark;
import com.ant.phone.xmedia.params.ErrorInfo;
import com.ant.phone.xmedia.params.XMediaPredictResult;
import com.ant.phone.xmedia.params.XMediaResponse;
import com.ant.phone.xmedia.params.XMediaResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 调用XNN引擎算法
 */
public class XNNPredictAlgorithm {
    private static final String TAG = "XNNPredictAlgorithm";

    /**
     * 引擎句柄，0 表示未初始化
     */
    private long handle = 0;


    public XNNPredictAlgorithm() {
        Log.i(TAG, "ImageXNNAlgorithm construct, id:" + this);
    }

    /**
     * 初始化
     */
    public final long init(String engineModel, int modelType) {
        long result = 0;
        Log.i(TAG, "init model_path:" + engineModel + ", modelType:" + modelType);
        // Type 1 prefixes the path, so "/m/a.tflite" becomes "TFLITE|/m/a.tflite"; any other type
        // passes the path unchanged.
        if (modelType == 1) {
            engineModel = "TFLITE|" + engineModel;
        }
        // Releases any engine from an earlier init before creating a new one; if the new init then
        // fails, the old engine is already gone and handle ends at 0.
        uninit2();
        final long start = System.currentTimeMillis();
        AlgorithmBenchmark.a("KEY_INIT").putLong("ENGINE_INIT_START", start);
        result = XNNJNI.init(OtherUtils.a(engineModel));
        final long end = System.currentTimeMillis();
        Log.i(TAG, "init took " + (end - start) + "ms");
        AlgorithmBenchmark.a("KEY_INIT").putLong("ENGINE_INIT_END", end);
        // Stored even when it is 0, so a failed init makes later predict calls return early.
        handle = result;
        if (result == 0) {
            Log.i(TAG, "image xnn algorithm init failed.");
        }
        return result;
    }

    /**
     * 算法执行
     */
    public final XMediaResponse predict(float[] flat) {
        Log.i(TAG, "predict call begin");
        final long start = System.currentTimeMillis();
        AlgorithmBenchmark.a("KEY_PREDICT").putLong("PREDICT_START", start);
        List<XMediaResult> arResults = new ArrayList<>();
        final XMediaResponse arResponse = new XMediaResponse();
        arResponse.mResult = arResults;
        arResponse.mMode = 4;
        // Starts as success and is overwritten by the first step that fails.
        arResponse.mErrInfo = new ErrorInfo(0, "no error");
        XNNResult result = null;
        // This early return leaves the result list empty and writes no end time or error code to
        // the benchmark.
        if(handle == 0){
            Log.e(TAG, "xnn not inited. return");
            arResponse.mErrInfo = new ErrorInfo(1003, "xnn init failed");
            return arResponse;
        }
        try {
            // Each native step runs only if the previous one returned 0. A non-zero code or a null
            // output stops the chain with code 1003 and a message naming the step. A null array
            // throws here and is reported by the catch below.
            int inputRet = XNNJNI.fillInput(handle, OtherUtils.a(""), flat, flat.length);
            if(inputRet != 0){
                arResponse.mErrInfo = new ErrorInfo(1003, "fillInput failed");
            } else {
                int forwardRet = XNNJNI.forward(handle);
                if(forwardRet != 0){
                    arResponse.mErrInfo = new ErrorInfo(1003, "forward failed");
                } else {
                    result = XNNJNI.getOutput(handle, OtherUtils.a(""));
                    if(result == null){
                        arResponse.mErrInfo = new ErrorInfo(1003, "getOutput failed");
                    } else {
                        XMediaPredictResult predictResult = new XMediaPredictResult();
                        predictResult.result = result.predictOutput;
                        // Only a fully successful run adds an entry, so the list holds exactly one
                        // result or none.
                        arResults.add(predictResult);
                    }
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "detect exp:", t);
            arResponse.mErrInfo = new ErrorInfo(1003, "algorithm exception happen.");
        }
        // Reached on every path except the uninitialised return, so the benchmark always gets the
        // final code and message.
        final long end = System.currentTimeMillis();
        AlgorithmBenchmark.a("KEY_PREDICT").putLong("PREDICT_END", end);
        AlgorithmBenchmark.a("KEY_PREDICT").putInt("ERROR_CODE", arResponse.mErrInfo.mCode);
        AlgorithmBenchmark.a("KEY_PREDICT").putString("ERROR_MSG", arResponse.mErrInfo.mMsg);
        Log.i(TAG, "predict took " + (end - start) + "ms");
        return arResponse;
    }

    public final void uninit2() {
        Log.i(TAG, "uninit()");
        long start = System.currentTimeMillis();
        // The guard and the reset to 0 let uninit2 be called repeatedly without releasing the same
        // handle twice.
        if (handle != 0) {
            XNNJNI.release(handle);
            handle = 0;
        }
        long end = System.currentTimeMillis();
        Log.i(TAG, "uninit took " + (end - start) + "ms");
    }
}
