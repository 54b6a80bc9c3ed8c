/*
 * Wraps a native image classifier reached through XNNJNI. initAlgorithm loads the first model path
 * listed under "flower" and sets NNStatus. processFrame then classifies frames one at a time on a
 * single worker thread, storing the chosen label in objectName. releaseAlgorithm stops new work,
 * waits for the running frame, frees the engine and shuts the pool down. recogFinish works as a
 * busy flag, so frames that arrive while one is in flight are dropped rather than queued;
 * stopRecognize makes tasks skip once release begins. Calls are expected in the order init,
 * process, release.
 */
package com.alipay.android.phone.falcon.arplatform;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.phone.falcon.util.file.StringUtil;
import com.alipay.android.phone.falcon.util.log.LogUtil;
import com.alipay.android.phone.falcon.xmedia.XNNJNI;
import com.alipay.android.phone.falcon.xmedia.XNNResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class FalconNNProcessor {

	public static int NN_CLEAR = 0;

	public static int NN_INITSUCC = 1;

	public static int NN_INITFAIL = 2;

	static String TAG = "FalconNNProcessor";

    public static String ENGINE_NAME_FLOWER = "flower";
	
	final ExecutorService threadPool = Executors.newFixedThreadPool(1);
	
	/**
	 * processFrame schedules work only while this is NN_INITSUCC; initAlgorithm sets it and
	 * releaseAlgorithm resets it to NN_CLEAR.
	 */
	public int NNStatus = NN_CLEAR;
	
	/**
	 * True while no frame task is pending; processFrame and releaseAlgorithm both claim it by
	 * swapping true to false, and each task sets it back when done.
	 */
	AtomicBoolean recogFinish = new AtomicBoolean(true);
		
	/**
	 * Set by releaseAlgorithm and never cleared here, so after release every remaining task skips
	 * classification.
	 */
	AtomicBoolean stopRecognize = new AtomicBoolean(false);
	
	/**
	 * Native handle from XNNJNI.init; 0 means not initialised, failed or released.
	 */
	public long engine = 0;
	
	public String objectName;

	public static int seedCount = 0;

	/**
	 * Static, so only the first frame classified in the process reports its cost, whichever
	 * instance ran it.
	 */
	public static boolean hasSeedRecSpeed = false;

	public synchronized void initAlgorithm(FalconBrainParam falconBrainParam) {
		long begin = System.currentTimeMillis();
		if(falconBrainParam.modelMap==null|| falconBrainParam.modelMap.isEmpty()) {
			LogUtil.logInfo(TAG, "initAlgorithm fail due to null or empty falconBrainParam.modelMap");
			return;
		}
		// A value of another type would throw ClassCastException here, outside the try below, so
		// the caller sees it.
		List<String> modelList = (List<String>) falconBrainParam.modelMap.get(ENGINE_NAME_FLOWER);
		if(modelList ==null||modelList.isEmpty()){
      LogUtil.logInfo(TAG, "initAlgorithm fail due to empty modelList");
      return;
		}
		if(modelList.size()>1){
		  LogUtil.logInfo(TAG, "initAlgorithm has more than one model, use the first model");
		}
		String modelAbsolutePath = modelList.get(0);
		if(TextUtils.isEmpty(modelAbsolutePath)){
		  LogUtil.logInfo(TAG, "initAlgorithm fail due to empty modelAbsolutePath");
		  return;
		}
		try {
		    LogUtil.logInfo(TAG, "absolutemodelPath:"+modelAbsolutePath);
		    // A zero handle from native init is the only failure signal checked below.
		    engine = XNNJNI.init(StringUtil.convertUnicodeToAscii(modelAbsolutePath));
		    long cost = System.currentTimeMillis()-begin;
		    LogUtil.logInfo(TAG, "initcost:"+cost+",engine:"+engine);

		    if (engine != 0) {
		    	NNStatus = NN_INITSUCC;
		    	LogUtil.logInfo(TAG, "init succ");
		    } else{
		    	NNStatus = NN_INITFAIL;
		    	LogUtil.logInfo(TAG, "init fail");
		    }
		    // The event is sent on success and failure alike, with the elapsed time and a model
		    // count fixed at 0.
		    String behaviorId = "a20.b2245.c4982.d7829";
			Behavor testBehavor = new Behavor();
			testBehavor.setBehaviourPro("Falcon");
			testBehavor.setSeedID(behaviorId);
			testBehavor.addExtParam("algInitCost",Long.toString(cost));
			testBehavor.addExtParam("modelCount",Integer.toString(0));
			testBehavor.addExtParam("methodName","NN");
			LoggerFactory.getBehavorLogger().event("exposure",testBehavor);
		} catch (Throwable t) {
		  LogUtil.logError(TAG,t);
		}
 	}
	
	/**
	 * Raised at task start and lowered only after a classification that does not throw, so each
	 * exception leaves it one higher.
	 */
	int count = 0;

	public synchronized void processFrame(final int yuvData[], final int width, final int height, final int regionwidth, final int regionheight) {
		if (yuvData != null&&NNStatus == NN_INITSUCC) {   
			if(threadPool == null) {
				LogUtil.logError(TAG, "threadpool null");
			} else if (recogFinish.compareAndSet(true, false)) {
				threadPool.execute(new Runnable() {
					@Override
					public void run() {
						if(!stopRecognize.get()){
							count++;
						    // Cleared before each classification, so a frame with no confident
						    // label leaves an empty name.
						    objectName = "";
							try{
								long begin = System.currentTimeMillis();
								XNNResult xnnResult = XNNJNI.classifyImage(engine, yuvData, width, height, null);
								long cost = System.currentTimeMillis()-begin;
								if(!hasSeedRecSpeed){
									String behaviorId = "a20.b2245.c4982.d14697";
									Behavor testBehavor = new Behavor();
									testBehavor.setBehaviourPro("Falcon");
									testBehavor.setSeedID(behaviorId);
									testBehavor.addExtParam("NNFrameCost",Long.toString(cost));
									LoggerFactory.getBehavorLogger().event("exposure",testBehavor);
									hasSeedRecSpeed = true;
								}
								Log.i(TAG, "processFrame :"+count + ",cost:"+cost);
								if(xnnResult != null) {
									if(xnnResult.retCode>=0){
										if(xnnResult.labelNums>0) {
											String labeltext = null;
											String[] labelNameArr = null;
											if(!TextUtils.isEmpty(xnnResult.objectName)) {
												// The native name string has one leading character
												// that is dropped before splitting on '#':
												// "#rose#tulip" gives ["rose","tulip"].
												labeltext = xnnResult.objectName.substring(1,xnnResult.objectName.length());
											}
											if(!TextUtils.isEmpty(labeltext)){
												labelNameArr = labeltext.split("#");
											}
											// Takes the first label whose confidence exceeds 0.5:
											// confidences {0.3, 0.8} pick labelNameArr[1], and
											// {0.4, 0.2} leave objectName empty.
											for(int i=0;i<xnnResult.labelNums; i++){
												if(labelNameArr!= null && labelNameArr.length>0 &&
														xnnResult.confArray != null &&
														xnnResult.confArray[i]>0.5){
													objectName = labelNameArr[i];
													break;
												}
											}
										}

										LogUtil.logInfo(TAG, "XNNEngine objectName:"+objectName);
									}else{
										// A negative retCode is reported through nnSeed, capped at
										// 10 events per process by the static seedCount.
										if(seedCount<10){
											nnSeed(xnnResult.retCode);
											seedCount++;
											LogUtil.logError(TAG,"runCode:"+xnnResult.retCode);
										}
									}
								}
								count--;
							} catch (Throwable t) {
								LogUtil.logError(TAG, t);
							}
						}
						// Also reset when the task is skipped, so releaseAlgorithm need not wait.
						recogFinish.set(true);
					}

				});
			} else {
			    LogUtil.logInfo(TAG, "NNProcessor is busy");
			}
		}
	}

	synchronized public void releaseAlgorithm() {
		// Set before waiting so a task that has not started yet skips the native call on an engine
		// about to be freed.
		stopRecognize.set(true);
		
		LogUtil.logInfo(TAG, "releaseAlgorithm NN begin");
		int i=0;
		// Winning the swap means no task is pending. The loop polls every 10 ms and gives up after
		// 1000 tries, about 10 s, then releases anyway. A won swap leaves the flag false, which
		// keeps processFrame from submitting again.
		while (!recogFinish.compareAndSet(true, false)) { 
			try {
				Thread.sleep(10);
				LogUtil.logError(TAG, "releaseAlgorithm NN wait:" + i);
			} catch (Throwable e) {
				LogUtil.logError(TAG, "releaseAlgorithm NN:" + e);
			}
			if(++i>=1000) {
				break;
			}
		}
		
		try {
			XNNJNI.release(engine);
			engine = 0;
			if(threadPool!=null) {
				LogUtil.logError(TAG, "begin shutdown threadpool");
				// shutdown accepts no new tasks but lets an already queued task run.
				threadPool.shutdown();
				LogUtil.logError(TAG, "shutdown threadpool done");
			}
		} catch (Throwable t) {
		  LogUtil.logError(TAG,t);
		}
		
		NNStatus = NN_CLEAR;
		LogUtil.logInfo(TAG, "releaseAlgorithm NN end");
	}

	/**
	 * Reports a native error code as an exposure event; processFrame calls it only for negative
	 * retCode values.
	 */
	final void nnSeed(int runCode){

		String behaviorId = "a20.b2245.c4982.d9427";
		Behavor testBehavor = new Behavor();
		testBehavor.setBehaviourPro("Falcon");
		testBehavor.setSeedID(behaviorId);
		testBehavor.addExtParam("NNErrorCode",Integer.toString(runCode));
		LoggerFactory.getBehavorLogger().event("exposure",testBehavor);
	}
}
