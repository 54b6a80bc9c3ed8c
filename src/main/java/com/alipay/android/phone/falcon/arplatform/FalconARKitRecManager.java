/*
 * Drives an AR recognition and tracking engine: it sets engine parameters from cloud switches and
 * device performance, feeds camera frames to a FalconAlgorithmProcessor, and turns the processor's
 * results into recognize and track callbacks. initFalconEngine must run first, since it creates
 * the processor and stores the context that attachTarget checks. Attach, reload and tracking calls
 * then queue init, release or track work through controlAlgo, which runs it under the static
 * algoLock on FalconTaskExecutor. The volatile brainStatus ties these paths together: 0 after
 * release, 1 during init, 2 after an init without a track target, 3 once a first hit or tracking
 * starts. Results arrive through algorithmCallback, which can also hand still frames to an
 * optional local FalconNNProcessor classifier.
 */
package com.alipay.android.phone.falcon.arplatform;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.ar.brain.FrameInfo;
import com.alipay.android.phone.falcon.ar.render.cloudconfig.ConfigManager;
import com.alipay.android.phone.falcon.ar.switchAlipay.SwitchManager;
import com.alipay.android.phone.falcon.arplatform.algorithm.FalconAlgorithmCallback;
import com.alipay.android.phone.falcon.arplatform.algorithm.FalconAlgorithmProcessor;
import com.alipay.android.phone.falcon.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FalconARKitRecManager {
	private Context context=null;

	/**
	 * Static, so init, release and track tasks from every instance of this class run one at a
	 * time.
	 */
	public static Object algoLock=new Object();
	private static final String TAG="FalconARKitRecManager";
	/**
	 * Static counter read by calcFrameInPerformance; once it exceeds 1, the frame-rate measurement
	 * is skipped entirely.
	 */
	public static int needCalcFramePerformance=0;
	/**
	 * Consecutive untracked frames allowed in face mode before a failure is reported; other modes
	 * use MAX_UNTRACKFRAME_NUM.
	 */
	private static final int MAX_UNTRACK_FACE_NUM=6;

	/**
	 * Reference time for the cost logs in doRec_Callback; set at the end of initFalconEngine and
	 * reset by reStartScan.
	 */
	private long startTime;
	/**
	 * Current map of model paths built by AlgoUtil; attach and list-based reload calls derive the
	 * next map from it. It is a new HashMap after initFalconEngine and null after release.
	 */
	private Map modelMap;

	public static final int COMMONREC=0;
	public static final int NEEDTRACK=1;


	public FalconARKitRecManager(){
	}

	/**
	 * Queues one engine operation chosen by control: 101 init, 102 release, 100 release then init,
	 * 103 release then start tracking falconTrackTarget. Each task first stores map into
	 * falconBrainParam.modelMap, so release and track requests, which pass null, clear it. A
	 * Throwable from scheduling is logged, not rethrown, and the logged cost covers only this
	 * call.
	 */
	private synchronized void controlAlgo(final Map map,final int control){
		long t = System.currentTimeMillis();
		try {
			FalconTaskExecutor.execute(new Runnable() {
				public void run() {
					synchronized (algoLock) {
						long t = System.currentTimeMillis();
						//将模型同步到引擎
						falconBrainParam.modelMap=map;
						switch(control){
							case 101://JUST_INIT
								LogUtil.logError(TAG,"begin:JUST_INIT,thread:,"+Thread.currentThread().getName());
								initAlgo();
								LogUtil.logError(TAG,"end:JUST_INIT costtime:"+(System.currentTimeMillis()-t)+",thread:"+Thread.currentThread().getName());
								// After an init, the local classifier is initialized only while it
								// is still in NN_CLEAR. A failed init disables local NN, and
								// doRec_Callback then reports that through isLocalNNEnable.
								if(null!=falconNNProcessor
										&&falconNNProcessor.NNStatus==falconNNProcessor.NN_CLEAR){
									LogUtil.logInfo(TAG,"falconNNProcessor initAlgorithm2");
									falconNNProcessor.initAlgorithm(falconBrainParam);
									if(falconNNProcessor.NNStatus==falconNNProcessor.NN_INITFAIL){
										isLocalNNEnable=false;
										LogUtil.logInfo(TAG,"falconNNProcessor initAlgorithm fail2");
									}
								}
								break;
							case 102://JUST_RELEASE
								LogUtil.logError(TAG,"begin:JUST_RELEASE,thread:"+Thread.currentThread().getName());
								releaseAlgo();
								LogUtil.logError(TAG,"end:JUST_RELEASE costtime:"+(System.currentTimeMillis()-t)+",thread:"+Thread.currentThread().getName());
								break;
							case 100://RELEASE_THEN_INIT
								LogUtil.logError(TAG,"begin:RELEASE_THEN_INIT,thread:"+Thread.currentThread().getName());
								releaseAlgo();
								initAlgo();
								LogUtil.logError(TAG,"end RELEASE_THEN_INIT costtime:"+(System.currentTimeMillis()-t)+"thread:"+Thread.currentThread().getName());
								if(null!=falconNNProcessor
										&&falconNNProcessor.NNStatus==falconNNProcessor.NN_CLEAR){
									LogUtil.logInfo(TAG,"falconNNProcessor initAlgorithm1");
									falconNNProcessor.initAlgorithm(falconBrainParam);
									if(falconNNProcessor.NNStatus==falconNNProcessor.NN_INITFAIL){
										isLocalNNEnable=false;
										LogUtil.logInfo(TAG,"falconNNProcessor initAlgorithm fail1");
									}
								}
								break;
							case 103://RELEASE_THEN_TRACK
								//切换到track模式
								LogUtil.logError(TAG,"RELEASE_THEN_TRACK");
								releaseAlgo();
								// Tracking counts as started only when startTrack returns true;
								// otherwise brainStatus stays 0 from releaseAlgo and analyzeFrame
								// rejects frames.
								boolean initRes=false;
								if(algorithmProcessor!=null){
									initRes=algorithmProcessor.startTrack(falconTrackTarget,falconBrainParam);
								}
								if(initRes){
									brainStatus=3;
								}
								// Balances the decrement in releaseAlgo, since this branch does
								// not go through initAlgo.
								initCount++;
						}
					}
				}
			});
		} catch (Throwable e) {
			LogUtil.logError(TAG,e); 
		}
		
		LogUtil.logInfo(TAG,"contralAlgo cost:"+(System.currentTimeMillis()-t));
	}


	/**
	 * A camera rotation of 270 asks the algorithm to flip frames through needReverse. Order
	 * matters here: the cloud switches fill falconBrainParam first, the performance checks after
	 * them can only turn features off, and isSupportLocalNN reads isXnnHardWareSupport, so it must
	 * follow the line that sets that flag.
	 */
	public synchronized void initFalconEngine(Context context,int inputCameraRotation,FalconARKitTargetCallback callback){
		long t=System.currentTimeMillis();
        FalconTaskExecutor.open();
		this.context=context;
		this.callback=callback;
		if(inputCameraRotation==270){
			LogUtil.logError(TAG,"算法内需要旋转180度");
			falconBrainParam.needReverse=1;
		}
		ConfigManager.getInstance().updateConfig(false);
		modelMap=new HashMap();
		//根据cloudswitch读取是否support gesture和face模型，并将swtich配置同步到falconBrainParam
        falconBrainParam=switchManager.getARPlatformSwtich(falconBrainParam);

        //根据cpucoreNum和内存配置动态决定是否支持手势和人脸
        isHighPerformance=AlgoUtil.getPerformance(this.context, falconBrainParam.cpuCoreNum,falconBrainParam.memory);
        // Devices that fail the cpu and memory check lose gesture and face support even when the
        // cloud switch enables them.
        if(!isHighPerformance){
            falconBrainParam.isSupportGesture=0;
            falconBrainParam.isSupportFace=0;
            LogUtil.logInfo(TAG,"memory not support configMemory falconBrainParam.isSupportGesture & isSupportFace set 0");
        }

        //有关XNN的单独配置，再调用getPrfomance函数来配置
        isXNNPerformance=AlgoUtil.getPerformance(this.context,1, falconBrainParam.xnnMemory);

        // Uses the surf-freak memory threshold with the same core count; failing it only turns off
        // surf-freak support.
        boolean isPerformanceOK=AlgoUtil.getPerformance(this.context, falconBrainParam.cpuCoreNum,falconBrainParam.surfFreakMemory);
		if(!isPerformanceOK) {
			LogUtil.logInfo(TAG, "memory not support surffreak ,set falconBrainParam.isSupportSurfFreak  0");
			falconBrainParam.isSupportSurfFreak = 0;
		}

		//XNN硬件支持配置：XNN内存满足且Android版本高于4.3
        if(isXNNPerformance&&isHighAndroidVerison()){
            falconBrainParam.isXnnHardWareSupport=true;
        }else{
            falconBrainParam.isXnnHardWareSupport=false;
        }

		//根据模型判断，看模型是否支持卡卡本地识别
		isLocalNNEnable=isSupportLocalNN();

		// The classifier object exists only when local NN passed every check; each later use tests
		// it for null.
		if(isLocalNNEnable){
			falconNNProcessor=new FalconNNProcessor();

		}
		//创建algoprocessor
		algorithmProcessor = new FalconAlgorithmProcessor(algorithmCallback);
		LogUtil.logInfo(TAG,"initFalconEngine:"+(System.currentTimeMillis()-t)+",Thread:"+Thread.currentThread().getName());	
	    startTime=System.currentTimeMillis();
	}

    /**
     * Follows the cpu and memory check made in initFalconEngine, so it is false before that runs.
     */
    public boolean isSupportTrack(){
        LogUtil.logInfo(TAG,"isSupportTrack:"+ isHighPerformance);
        return isHighPerformance;
    }

    public int supportMaxModelNum(){
        LogUtil.logInfo(TAG,"supportMaxModelNum:"+ falconBrainParam.reccapacity);
        return falconBrainParam.reccapacity;
    }

	
	/**
	 * Builds a fresh model map from the target path and queues a plain init. The track flag is
	 * cleared so initAlgo settles on brainStatus 2, and recognition is switched on. Without a
	 * context, meaning initFalconEngine has not run or the engine was released, nothing is queued.
	 */
	public boolean attachTarget(FalconARTarget target){
		long t=System.currentTimeMillis();
		this.falconARTarget = target;
		this.processType=0;
		hasAttachTrackTarget=false;
		if(context!=null&&target!=null){
			modelMap = AlgoUtil.createModelPathArray(falconARTarget.path, falconBrainParam.reccapacity,falconBrainParam.engineJsonObj);
			controlAlgo(modelMap, 101);
			LogUtil.logError(TAG,"attachTarget:"+(System.currentTimeMillis()-t)+",Thread:"+Thread.currentThread().getName());
			doRecognize.set(true);
		}else{
			LogUtil.logError(TAG,"attachTarget fail");
		}
		return false;
	}

	/**
	 * Unlike the single-target variant, this merges newModelPaths into the existing map and leaves
	 * doRecognize unchanged.
	 */
	public boolean attachTarget(List newModelPaths){
		long t=System.currentTimeMillis();
		this.processType=0;
		hasAttachTrackTarget=false;
		if(context!=null){
			modelMap =AlgoUtil.modifyModelMap(modelMap, newModelPaths,null,falconBrainParam.engineJsonObj);
			controlAlgo(modelMap, 101);
			LogUtil.logError(TAG,"attachTarget list:"+(System.currentTimeMillis()-t)+",Thread:"+Thread.currentThread().getName());	
		}else{
			LogUtil.logError(TAG,"attachTarget fail");
		}
		return false;
	}
	
	/**
	 * The target argument is not read; this queues a release and forgets the attached target.
	 */
	public boolean dettachTarget(FalconARTarget target){
		long t=System.currentTimeMillis();
		controlAlgo(null, 102);
		this.falconARTarget = null;
		LogUtil.logError(TAG,"dettachTarget:"+(System.currentTimeMillis()-t)+",Thread:"+Thread.currentThread().getName());
		return true;
	}

	/**
	 * Runs on the executor thread under algoLock. brainStatus is 1 while the processor
	 * initializes. On success it becomes 3 if a track target was attached meanwhile, else 2. On
	 * failure it stays 1, so analyzeFrame keeps refusing frames. initCount rises even when there
	 * is no processor.
	 */
	final void initAlgo() {
		LogUtil.logDebug(TAG,"initCount:"+initCount);
		initCount++;
		boolean initRes=false;
		if(algorithmProcessor!=null){
			brainStatus=1;
			initRes=algorithmProcessor.initAlgorithm(this.falconBrainParam);
		}
		LogUtil.logDebug(TAG,"algoinit res:"+initRes);
		if(initRes){
			if(hasAttachTrackTarget){
				//尽量避免竞态
				brainStatus=3;
			}else{
				brainStatus=2;
			}
			LogUtil.logDebug(TAG,"algoinit success");
		}
	}
	
	/**
	 * initCount drops on every call, while brainStatus is reset only when a processor exists.
	 */
	final void releaseAlgo() {
		LogUtil.logDebug(TAG,"releaseAlgo");
		if(algorithmProcessor!=null){
			brainStatus=0;
			algorithmProcessor.releaseAlgorithm();
		}
		initCount--;
		LogUtil.logDebug(TAG,"initCount:"+initCount);	
	}

	public static int initCount=0;
	/**
	 * Measures the camera frame rate without algorithm work. The first MAXCALCN frames are only
	 * counted and return false, and the next frame computes the rate once. For example, 2 frames
	 * over 100 ms give 1000 / (100 / 2) = 20 fps. After the static counter passes 1, it returns
	 * true at once.
	 */
	private boolean calcFrameInPerformance() {
		if (needCalcFramePerformance <= 1) {
			if (frameInBeginTime == -1) {
				frameInBeginTime = System.currentTimeMillis();
			}
			if (frameIn < MAXCALCN) {
                frameIn++;
				return false;
            } else {
                if (frameInCalcCostTime == -1) {
                    if (frameIn > 0) {
                        frameInCalcCostTime = System.currentTimeMillis() - frameInBeginTime;
                        double fpsWithOutAlgo = 1000.0 / ((frameInCalcCostTime * 1.0f / frameIn));
                        LogUtil.logInfo(TAG, "frameIn with no algo fps:" + fpsWithOutAlgo+",calcTimeCost:"+frameInCalcCostTime);
                        needCalcFramePerformance++;
                    }
                }
			}
		}
		return true;
	}
	
	/**
	 * Last frame size seen by analyzeFrame; algorithmCallback passes it to the local classifier
	 * along with the cropped image size.
	 */
	int yuvWidth;
	int yuvHeight;

	/**
	 * Frame rate over a sliding window of at most MAX_SIZE timestamps: the window size is divided
	 * by the span from the oldest stamp to now. For example, 50 stamps spanning 2 seconds give 25.
	 * The queue is seeded with one stamp, so peek finds an entry on the first call.
	 */
	private double fps() {
		long currentTime = System.nanoTime();
		long lastTime = (Long) times.peek();
		double difference = (currentTime - lastTime) / NANOS;
		times.add(currentTime);
		int size = times.size();
		if (size > MAX_SIZE) {
			times.poll();
		}
		double currentFps = difference > 0 ? (times.size() / difference) : 0;
		return currentFps;
	}
	
	/**
	 * Has no effect when called before initFalconEngine creates the processor.
	 */
	public void setFalconARErrorCallback(FalconARErrorCallback callback){
	       LogUtil.logInfo(TAG,"setFalconARErrorCallback");
	       if(algorithmProcessor!=null){
	    		algorithmProcessor.setErrorCallback(callback); 
	       }
	}
	
	/**
	 * Returns false for invalid frames, while brainStatus is 0 or 1, or when neither recognition
	 * nor key points are requested. Otherwise the two flags pick the request: recognition only
	 * gives 0 (ONLYREC), key points only gives 1 (ONLYKEYPNT), and both give 2 (RECKEYPNT).
	 * Because getKPNTs starts true, frames sent before recognition starts go out as key-point-only
	 * requests. Results come back through algorithmCallback, not through the return value.
	 */
	public boolean analyzeFrame(FrameInfo frameInfo,int[] trackRect) {
		if(!AlgoUtil.isValidFrameInfo(frameInfo)) {
			LogUtil.logError(TAG,"frameInfo err");
			return false;
		}

        // Stored before the status check, so the classifier call in algorithmCallback sees the
        // latest frame size.
        yuvWidth = frameInfo.width;
        yuvHeight = frameInfo.height;

		if (brainStatus==0||brainStatus==1) {
            LogUtil.logError(TAG,"algo uninited");
			return false;
		}

		if(!doRecognize.get()&&!getKPNTs.get()){
			return false;
		}

		if(!doRecognize.get()&&getKPNTs.get()){
			detectRequest.set(1);
		}
		if(doRecognize.get()&&!getKPNTs.get()){
			detectRequest.set(0);
		}

		if(doRecognize.get()&&getKPNTs.get()){
			detectRequest.set(2);
		}

		if(algorithmProcessor!=null){
        	 //step 1. 调用算法模块识别
			 algorithmProcessor.processFrame(frameInfo.data, frameInfo.width, frameInfo.height,trackRect,detectRequest.get(),processType);
		}else{
			LogUtil.logInfo(TAG,"algorithmProcessor is null, cannot processFrame");
		}
		return true;
	}

	public void startRecognize(){
		LogUtil.logError(TAG,"startRecognize");
		doRecognize.set(true);
	}

	public void stopRecognize(){
		LogUtil.logError(TAG,"stopRecognize");
		doRecognize.set(false);
	}

	/**
	 * Stops recognition first, so late results are dropped by the guard in algorithmCallback. The
	 * processor release is queued through dettachTarget before the executor is closed. The context
	 * is then cleared, so attach calls do nothing until initFalconEngine runs again.
	 */
	public synchronized void releaseFalconEngine(){
          long t=System.currentTimeMillis();
	      stopRecognize();

		   //release 识别引擎
          if(falconNNProcessor!=null){
			  falconNNProcessor.releaseAlgorithm();
		  }

	      brainStatus=0;

		  //释放算法并解除当前目标
		  dettachTarget(falconARTarget);

          //释放context
          context=null;
          modelMap=null;
          FalconTaskExecutor.close();
		  LogUtil.logInfo(TAG,"releaseFalconEngine:"+(System.currentTimeMillis()-t)+",Thread:"+Thread.currentThread().getName());
	}

	/**
	 * The map built from trackModelPath goes only to the engine. The stored modelMap is left
	 * unchanged, so a later list-based reload starts from the old map.
	 */
	public void reloadAllTarget(String trackModelPath){
		long t=System.currentTimeMillis();
		hasAttachTrackTarget=false;
		Map tempMap=AlgoUtil.createModelPathArray(trackModelPath, falconBrainParam.reccapacity,falconBrainParam.engineJsonObj);
		controlAlgo(tempMap, 100);
		doRecognize.set(true);
		LogUtil.logError(TAG,"reloadAllTarget:"+(System.currentTimeMillis()-t)+",Thread:"+Thread.currentThread().getName());
	}

	/**
	 * setCameraInfo calls this with two nulls to rebuild the engine from the current map after a
	 * camera change.
	 */
	public synchronized void reloadAllTarget(List newModelPaths,List deleteModelPaths){
		long t=System.currentTimeMillis();
		hasAttachTrackTarget=false;
		modelMap=AlgoUtil.modifyModelMap(modelMap, newModelPaths,deleteModelPaths,falconBrainParam.engineJsonObj);
		controlAlgo(modelMap, 100);
		LogUtil.logError(TAG,"reloadAllTarget:"+(System.currentTimeMillis()-t)+",Thread:"+Thread.currentThread().getName());
	}

	/**
	 * Records the path in modelMap, then starts marker tracking with that path as the only entry
	 * in modelPaths.
	 */
	public void addTrackTarget(String inputModelPath){
		long t=System.currentTimeMillis();
		hasAttachTrackTarget=true;
		List<String> newFiles=new ArrayList<String>();
		newFiles.add(inputModelPath);
		//添加
		modelMap=AlgoUtil.modifyModelMap(modelMap, newFiles,null,falconBrainParam.engineJsonObj);
		LogUtil.logError(TAG,"addTrackTarget:"+(System.currentTimeMillis()-t)+",Thread:"+Thread.currentThread().getName());
		FalconTrackTarget trackTarget=new FalconTrackTarget();
		trackTarget.trackMode=FalconTrackTarget.FalconTrackMode.FalconARMarker;
		trackTarget.modelPaths=newFiles;
		startTracking(trackTarget);
	}

	/**
	 * Returns true only when a release-then-track task was queued. Gesture tracking needs both the
	 * gesture-net switch and XNN hardware support, and face tracking needs the face switch. The
	 * target is kept so a camera change can restart it.
	 */
	public synchronized boolean startTracking(FalconTrackTarget falconTrackTarget){
		boolean res=false;
		if(null!=falconTrackTarget){
			LogUtil.logInfo(TAG,"startTracking:"+falconTrackTarget.trackMode+","+falconTrackTarget.faceNum);
			hasAttachTrackTarget=true;
			processType=1;

			this.falconTrackTarget=falconTrackTarget;

			//release后以tracktarget开始跟踪
            if(falconTrackTarget.trackMode== FalconTrackTarget.FalconTrackMode.FalconHandGesture&&
			      (falconBrainParam.isSupportXGestureNet==0||!falconBrainParam.isXnnHardWareSupport)){
                LogUtil.logError(TAG,"not support gesture:"+falconBrainParam.isSupportXGestureNet+","+falconBrainParam.isXnnHardWareSupport);
            }else if(falconTrackTarget.trackMode== FalconTrackTarget.FalconTrackMode.FalconFaceNormal&&falconBrainParam.isSupportFace==0){
                LogUtil.logError(TAG,"not support face");
            }else{
                controlAlgo(null, 103);
                res=true;
            }
		}
		return res;
	}

    public boolean isSupportFace(){
        LogUtil.logInfo(TAG,"isSupportFace:"+falconBrainParam.isSupportFace);
        return falconBrainParam.isSupportFace==1;
    }
	
	/**
	 * Returns from tracking to recognition. The processor restarts detection, and brainStatus is
	 * forced to 2 so the next recognition success is reported as a first hit again.
	 */
	public void reStartScan(){
        LogUtil.logError(TAG,"reStartScan");
        hasAttachTrackTarget=false;
		if(algorithmProcessor!=null){
			algorithmProcessor.reStartDetect();
		}

		brainStatus=2;
          processType=0;
		//只用来记录新模型识别
		startTime=System.currentTimeMillis();
	}
	
	/**
	 * Turns a track result into a FalconTrackObjInfo. A tracked frame is reported at once and
	 * resets the miss counter. A miss is reported only when consecutive misses reach the limit: in
	 * face mode the sixth straight miss sends a failure callback and resets the counter, so the
	 * next failure report needs six more misses. Other modes use three.
	 */
	final void doTrack_Callback(FalconARPlatformRecData objData){
		if (objData != null) {
			FalconTrackObjInfo trackObjInfo = new FalconTrackObjInfo();
			trackObjInfo.isSuccess = objData.bSuccess;
			trackObjInfo.objectName = objData.objectName;
			trackObjInfo.markerWidth=objData.markerWidth;
			trackObjInfo.markerHeight=objData.markerHeight;
			// objectName is replaced by its parsed form, while the raw name is kept in
			// objectModelPath.
			trackObjInfo.objectName = AlgoUtil.parseObjectName(objData.objectName);
			trackObjInfo.objectModelPath = objData.objectName;
			trackObjInfo.faceInfo=objData.faceInfo;
			trackObjInfo.gestureInfo=objData.gestureInfo;
			if (objData.posMatrix != null) {
				// Copied element by element into a new array, so the callback does not share the
				// engine's array.
				trackObjInfo.posMatrix = new float[objData.posMatrix.length];
				for (int i = 0; i < objData.posMatrix.length; i++) {
					trackObjInfo.posMatrix[i] = objData.posMatrix[i];
				}
			} else {
				LogUtil.logInfo(TAG, "recData.posMatrix is null");
			}

			if(objData.bTracked){
				Log.i(TAG, "跟踪结果:"+"true"+",objectname:"+trackObjInfo.objectName+"marksize:"+trackObjInfo.markerWidth+","+trackObjInfo.markerHeight);
				if(callback!=null) {
					callback.onARTargetTrack(trackObjInfo);
				}
                 trackFailCount=0;
			}else{
				//未跟踪上则累加，达到阈值（人脸为6，其他为3）说明已经不再track
                trackFailCount++;
                Log.i(TAG,"跟踪结果:"+"fail"+",failnum:"+trackFailCount+"threadid:"+Thread.currentThread().getName());
                int maxFailNum=MAX_UNTRACKFRAME_NUM;
                if(null!=falconTrackTarget&&falconTrackTarget.trackMode==FalconTrackTarget.FalconTrackMode.FalconFaceNormal){
                    maxFailNum=MAX_UNTRACK_FACE_NUM;
                }
                if(trackFailCount>=maxFailNum){
                    LogUtil.logError(TAG,"回调跟踪失败结果"+Thread.currentThread().getName());
                    if(callback!=null) {
                        callback.onARTargetTrack(trackObjInfo);
                    }
                    trackFailCount=0;
                }
			}

		}
	}
	
	/**
	 * Builds the recognition result for the callback. Once the classifier is seen outside
	 * NN_INITSUCC, local NN stays disabled for this engine. Server info is built only when a
	 * cropped image is present. Key points and rectangle coordinates are copied only when
	 * non-empty.
	 */
	final void doRec_Callback(FalconARPlatformRecData objData){
		if (null != objData) {
			FalconRecObjInfo objInfo = new FalconRecObjInfo();
			objInfo.isSuccess = objData.bSuccess;
			objInfo.isUpLoad = objData.bUpload;
			objInfo.objectName = objData.objectName;
			objInfo.imgData = objData.imgData;
			objInfo.imgWidth = objData.imgWidth;
			objInfo.imgHeight = objData.imgHeight;
			objInfo.objectName = AlgoUtil.parseObjectName(objData.objectName);
			objInfo.objectModelPath = objData.objectName;
			objInfo.faceInfo=objData.faceInfo;
			objInfo.gestureInfo=objData.gestureInfo;

			if(null!=falconNNProcessor&& falconNNProcessor.NNStatus!=falconNNProcessor.NN_INITSUCC){
				isLocalNNEnable=false;
			}
			objInfo.isLocalNNEnable=isLocalNNEnable;

			if (objInfo.imgData != null) {
				//根据当前引擎状态判断哪些服务关闭了，同步到outinfo
				objInfo.jsonServerInfo = getSeverInfoString(objData.uploadFu);
				LogUtil.logInfo(TAG, "jsonServerInfo:"+objInfo.jsonServerInfo);
			}

			if (objInfo.isSuccess) {
				LogUtil.logInfo(TAG, "识别结果:" + objInfo.isSuccess + "," + objInfo.objectName+",serverInfo:"+objInfo.jsonServerInfo+",isupload:"+objInfo.isUpLoad+",mpath:"+objInfo.objectModelPath);
			}


			if(objData.keyPoints!=null&&objData.keyPoints.length>0) {
				objInfo.keyPoints = new int[objData.keyPoints.length];
				for (int i = 0; i < objInfo.keyPoints.length; i++) {
					objInfo.keyPoints[i] = objData.keyPoints[i];
				}
			}

			if(objData.nCoord!=null&&objData.nCoord.length>0){
				objInfo.rectPoints=new int[objData.nCoord.length];
				for(int i=0;i<objData.nCoord.length;i++){
					objInfo.rectPoints[i]=objData.nCoord[i];
				}
			}



			// Both timings are measured from startTime, so after reStartScan they cover only the
			// newest scan.
			if(objData.bUpload){
				long t=System.currentTimeMillis()-startTime;
				LogUtil.logError(TAG,"静止判断耗时:"+t);
			}
			if("FU".equals(objInfo.objectName)) {
				long t=System.currentTimeMillis()-startTime;
				LogUtil.logError(TAG, "fu rec Cost:" + t);
			}

			if(callback!=null){
				callback.onARTargetRecognize(objInfo);
			}
		}
	}

	/**
	 * Local classification needs three things: the device model is not the one excluded by name,
	 * some engine config value equals ENGINE_NAME_FLOWER, and both XNN hardware support and
	 * neon_switch == 1 hold. Any exception, such as from a missing engine config, yields false.
	 */
	private boolean isSupportLocalNN(){

		boolean support=false;

		String version_release = Build.VERSION.RELEASE;
		LogUtil.logInfo(TAG, "version_release:" + version_release);
		String model = Build.MODEL;
		LogUtil.logInfo(TAG, "device model:" + model);
		try {
			if (!TextUtils.isEmpty(model) && model.toLowerCase().equals("lenovo k80m")) {
				return support;
			}
			Set enginJsonSet = falconBrainParam.engineJsonObj.entrySet();
			Object engineName;
			for (Object item : enginJsonSet) {
				Map.Entry entry = (Map.Entry) item;
				if (null == entry) {
					continue;
				}
				engineName = entry.getValue();
				if (FalconNNProcessor.ENGINE_NAME_FLOWER.equals(engineName)) {
					support = true;
					LogUtil.logInfo(TAG, "has config FalconNNProcessor, and engine name is: " + engineName);
					break;
				}
			}
			support= support && falconBrainParam.isXnnHardWareSupport && falconBrainParam.neon_switch==1;
		} catch (Throwable th) {
			support = false;
		}
		LogUtil.logInfo(TAG, "support:" + support);
		return support;
	}

	/**
	 * Reads the name left by the classifier's last run. An empty name, or "other" for an unknown
	 * result, gives a failed result; any other name is a success marked as local NN.
	 */
	public FalconRecObjInfo getNNEngineResult(){
		LogUtil.logInfo(TAG,"getNNEngineResult");
		FalconRecObjInfo falconRecObjInfo=new FalconRecObjInfo();
		falconRecObjInfo.isSuccess=false;
		falconRecObjInfo.falconObjType=FalconRecObjInfo.FalconObjType.ARNNEngine;
		try{
			if(null!=falconNNProcessor&& !TextUtils.isEmpty(falconNNProcessor.objectName)){
				//objectName中的"other"代表未知识别结果
				if("other".equals(falconNNProcessor.objectName)){
					falconRecObjInfo.isSuccess=false;
				}else{
					falconRecObjInfo.isSuccess = true;
					falconRecObjInfo.isLocalNNEnable = true;
					falconRecObjInfo.objectName = falconNNProcessor.objectName;
				}
			}
			LogUtil.logInfo(TAG,"getNNEngineResult:"+falconRecObjInfo.objectName);
		}catch(Throwable th){
			LogUtil.logError(TAG,th);
		}
		return falconRecObjInfo;
	}

	/**
	 * Key points are requested by default. This flag and its reset below are read by analyzeFrame
	 * and by the guard in algorithmCallback.
	 */
	public void startGetKeyPoints(){
		LogUtil.logInfo(TAG,"startGetKeyPoints");
		getKPNTs.set(true);
	}

	public void stopGetKeyPoints(){
		LogUtil.logInfo(TAG,"stopGetKeyPoints");
		getKPNTs.set(false);
	}
	
	 private SwitchManager switchManager=new SwitchManager();

    /**
     * Camera ids are rewritten before they reach the processor: orientation 90 with id 2000
     * becomes 2001, and on one named device orientation 270 with id 2001 becomes 2002. The
     * orientations differ, so at most one rewrite applies. The first call only counts. Later calls
     * rebuild the running engine, reloading models in recognition mode or restarting tracking in
     * track mode.
     */
    public void setCameraInfo(int phoneOrientaton,int inputCameraId){
	    LogUtil.logInfo(TAG,"setCameraInfo:"+phoneOrientaton+","+inputCameraId);
	    if(algorithmProcessor!=null){
            if(phoneOrientaton==90&&inputCameraId==2000) {
            	//方向为90时将相机类型2000改为2001，给算法关键点定点使用
                inputCameraId=2001;
                LogUtil.logInfo(TAG,"device:"+Build.MODEL);
                LogUtil.logInfo(TAG,"setCameraInfo front:"+phoneOrientaton+",2001");
            }
            if("Nexus 5X".equals(Build.MODEL)&&phoneOrientaton==270&&inputCameraId==2001){
                //Nexus 5X上将相机类型2001纠正为2002，给算法关键点定点使用
                LogUtil.logInfo(TAG,"device:"+Build.MODEL);
                inputCameraId=2002;
                LogUtil.logInfo(TAG,"setCameraInfo back:"+phoneOrientaton+",2002");
            }
	    	algorithmProcessor.setCameraInfo(phoneOrientaton,inputCameraId);
	    }
	    // setCameraCount stops at 1, so every call after the first is treated as a camera switch.
	    if(setCameraCount>0){
              //非首次切换相机才需要刷新模型
              if(brainStatus==3||brainStatus==2){
              	//表明引擎已经初始化结束，已跑起来
              	if(processType==0){
              		LogUtil.logInfo(TAG,"change camera reloadAllTarget");
                    reloadAllTarget(null,null);
				}
				if(processType==1){
					LogUtil.logInfo(TAG,"change camera startTracking");
					startTracking(falconTrackTarget);
				}
			  }
        }else{
            LogUtil.logInfo(TAG,"first change camera");
            setCameraCount++;
        }


    }

    public void demoteGestureDetect(){
        LogUtil.logInfo(TAG,"demoteGestureDetect");
    }

    /**
     * Feeds the ARCloudSearchDisable flag built by getSeverInfoString.
     */
    public void setVipDataStatus(boolean isDownLoadComplete){
        LogUtil.logInfo(TAG,"setVipDataStatus"+isDownLoadComplete);
        isVipDataComplete=isDownLoadComplete;
    }

    /**
     * Builds the JSON of service flags attached to results that carry an image. Cloud search is
     * reported disabled only when VIP data is complete and surf-freak init succeeded. Local FU is
     * reported enabled only when its switch is on and its engine initialized. For example, with
     * uploadFu false and local NN enabled, the entry is RecFlowerSwitch "false". On any exception
     * the string stays empty.
     */
    private String getSeverInfoString(boolean uploadFu){
		String tmp="";
		try{
			JSONObject serverJsonObject=new JSONObject();

			boolean surfreakRes=false;
			if(null!=algorithmProcessor&&algorithmProcessor.getSurfFreakInitRes()){
				surfreakRes=true;
			}
			LogUtil.logInfo(TAG,"surfreakres:"+surfreakRes);

			if(isVipDataComplete&&surfreakRes){
				serverJsonObject.put("ARCloudSearchDisable", "true");
			}else{
				serverJsonObject.put("ARCloudSearchDisable", "false");
			}

			if(falconBrainParam.fuSwitchOn&&falconBrainParam.fuEngineInitSucc){
				serverJsonObject.put("LocalFuDisable", "false");
			}else{
				serverJsonObject.put("LocalFuDisable", "true");
			}

			if(uploadFu){
				serverJsonObject.put("RecFuResult", "notrec");
			}else{
				if(isLocalNNEnable){
					serverJsonObject.put("RecFlowerSwitch", "false");
				}else{
					serverJsonObject.put("RecFlowerSwitch", "true");
				}
			}
			tmp=serverJsonObject.toJSONString();
		}catch (Throwable th){
			LogUtil.logError(TAG,th);
		}
		return tmp;
	}

		/**
		 * 对外获取当前手势跟踪状态接口
		 */
    public boolean isSupportGestureTrack(){
        // Needs both the cloud gesture switch and the performance check made at init.
        boolean switchOn=falconBrainParam.isSupportGesture==1 ?true:false;
        LogUtil.logInfo(TAG,"isSupportGestureTrack: switchOn"+ switchOn+",isHighPerformance"+ isHighPerformance);
        return switchOn&&isHighPerformance;
    }

	/**
	 * False for release strings starting with 4.0, 4.1, 4.2 or 4.3, so 4.4 and later pass.
	 */
	private boolean isHighAndroidVerison(){
		String version_release = Build.VERSION.RELEASE;
		LogUtil.logInfo(TAG, "version_release:" + version_release);
		return !(version_release.startsWith("4.0") || version_release.startsWith("4.1")||version_release .startsWith("4.2") || version_release.startsWith("4.3"));
	}

	/**
	 * 0 after release, 1 during or after a failed init, 2 recognizing, 3 after a first hit or
	 * while tracking.
	 */
	public int getBrainStatus(){
		LogUtil.logInfo(TAG,"brainStatus:"+brainStatus);
    	return brainStatus;
	}

	private FalconARKitTargetCallback callback=null;
	/**
	 * Starts false until a target is attached or startRecognize runs, while getKPNTs below starts
	 * true.
	 */
	AtomicBoolean doRecognize = new AtomicBoolean(false);
	AtomicBoolean getKPNTs = new AtomicBoolean(true);
	//fperformance
	private int frameIn=0;
	/**
	 * Number of frames counted before calcFrameInPerformance computes the raw frame rate.
	 */
	private int MAXCALCN=2;
	private long frameInBeginTime=-1;
	private long frameInCalcCostTime=-1;

	//algo
	FalconAlgorithmProcessor algorithmProcessor=null;
	FalconBrainParam falconBrainParam=new FalconBrainParam();
	private Boolean isHighPerformance=false;
    private Boolean isXNNPerformance=false;
	private FalconARTarget falconARTarget=null;
	/**
	 * Volatile because the executor thread, the frame thread and the result callback all read or
	 * write it.
	 */
	volatile int brainStatus=0;
	/**
	 * Set by tracking requests and cleared by attach, reload and restart. initAlgo and the result
	 * callback read it to choose between recognition and tracking.
	 */
	boolean hasAttachTrackTarget=false;
	public static final int ONLYREC=0;
    public static final int ONLYKEYPNT=1;
    public static final int RECKEYPNT=2;
	/**
	 * Last request sent to the processor, as set by analyzeFrame: 0, 1 or 2. Starts at 2.
	 */
	private AtomicInteger detectRequest=new AtomicInteger(2);
	private int setCameraCount=0;

	boolean isLocalNNEnable=false;
	FalconNNProcessor falconNNProcessor=null;

	private boolean isVipDataComplete=false;

	/**
	 * 0 for recognition, 1 for tracking. Sent with every frame, and used by setCameraInfo to
	 * choose the restart path.
	 */
	private int processType=0;
	public static final int MAX_UNTRACKFRAME_NUM=3;
	private int trackFailCount=0;
	FalconTrackTarget falconTrackTarget=null;

	//算法结果回调
	FalconAlgorithmCallback algorithmCallback = new FalconAlgorithmCallback() {
		// Runs under the manager's monitor, because engine results and the public calls change the
		// same state.
		@Override
		public void recogfinish(boolean isTrack,FalconARPlatformRecData objData) {
			//对于fu，服务端能识别到，本地同样识别到，防抖动，增加context同步
			synchronized (FalconARKitRecManager.this) {
				//算法引擎callback和target识别回调并行存在，存在竞态
				if ((objData == null || !doRecognize.get())&&(objData==null||doRecognize.get()||!getKPNTs.get())) {
					return;
				}
             /*
             处理识别成功信息
              */
				if (isTrack && hasAttachTrackTarget) {
					// On the first tracked frame after recognition, the hit is reported as a
					// recognition and brainStatus moves to 3. The same result then also goes out
					// as a track update below.
					if (brainStatus == 2 && objData.bTracked) {//首帧识别到且跟踪上
						brainStatus = 3;
						doRec_Callback(objData);
						LogUtil.logError(TAG, "首次跟踪成功");
					}
					if (brainStatus == 3) {
						doTrack_Callback(objData);
					}

				} else {
					// A still, non-FU success starts the local classifier. Only the first success
					// while brainStatus is 2 is reported; later successes return early. In this
					// branch a failure goes straight to doRec_Callback.
					if (objData.bSuccess) {
						//识别到静止且非fu上传时，调用本地花卉分类
						if (!objData.uploadFu && objData.bUpload) {
							if (isLocalNNEnable && falconNNProcessor != null) {
								LogUtil.logInfo(TAG, "call xnnclassify flower");
								falconNNProcessor.processFrame(objData.imgData, objData.imgWidth, objData.imgHeight, yuvWidth, yuvHeight);
							}
						}
						if (brainStatus != 2) {
							return;
						}
						LogUtil.logError(TAG, "doRec_callback 首次识别成功");
						brainStatus = 3;
					}
					doRec_Callback(objData);
				}
			}

		}
	};

	/**
	 * Window size and nanoseconds per second used by fps().
	 */
	private final int MAX_SIZE = 50;
	private final double NANOS = 1000000000;
	/**
	 * The instance initializer seeds it with one timestamp, so fps() has an oldest entry from the
	 * start.
	 */
	private volatile ConcurrentLinkedQueue times = new ConcurrentLinkedQueue() {
		{
			add(System.nanoTime());
		}
	};

	private boolean needShowFps=true;
	//打印带算法的帧率
	private void showFps(){
		// Logs the frame rate with algorithm work; an exception from fps() is logged instead of
		// propagating.
		if(needShowFps) {
			try {
				Log.i(TAG, "frame with algo fps:" + fps());
			} catch (Throwable th) {
				LogUtil.logError(TAG, th);
			}
		}
	}
}
