/*
 * Runs a web AR marker session: marker downloads, camera frames sent to on-device recognition,
 * tracking or classification, and results reported back to a listener as JSON. The public calls
 * drive a state machine held in mState, and every change can be pushed to the listener as a
 * "state" event. A typical order is init, setMarkers (the download finishes in onDownloadFinish),
 * setOption to choose a mode and resume, then frames through setARSessionFrame, with pause, resume
 * and stop as needed. Frame handling and the start and release of the engines share mARKitLock, so
 * a frame is never analysed while an engine is being swapped or released.
 */
package com.alipay.mobile.webar;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.aiinterface.FalconAIManager;
import com.alipay.android.phone.falcon.aiinterface.FalconRecManager;
import com.alipay.android.phone.falcon.aiinterface.FalconRequestRecInfo;
import com.alipay.android.phone.falcon.ar.brain.FrameInfo;
import com.alipay.android.phone.falcon.arplatform.FalconARKitRecManager;
import com.alipay.android.phone.falcon.arplatform.FalconARKitTargetCallback;
import com.alipay.android.phone.falcon.arplatform.FalconARTarget;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.util.H5Log;
import com.ant.phone.xmedia.XMediaEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DownloadManager reports finished marker batches to this object through onDownloadFinish, which
 * init registers.
 */
public class MarkerDetectorImpl implements DownloadManager.IDownloadCallback {
    private static final String VERSION = "4";
    private FalconARKitTargetCallback mFalconARKitTargetCallback;
    private WindowManager mWindowManager;
    private FalconARKitRecManager mFalconARKitRecManager;
    /**
     * Assigned only in init, so init must run before pause, resume, stop, startTrack or any frame,
     * all of which synchronize on it.
     */
    private Object mARKitLock;
    FalconRecManager mFalconRecManager;
    private static final String TAG = "MarkerDetectorImpl";
    ResourceManager mResourceManager;
    private DownloadManager mDownloadManager;
    private RecognizeTargetHolder mARRecoginzeTarget;
    private FrameInfoHolder mFrameInfoPackage;
    /**
     * startTrack reads trackPath from this holder to switch the engine from recognizing to
     * tracking.
     */
    TrackTargetHolder mCurrentARTrackTarget = new TrackTargetHolder(this);
    /**
     * Reused for every classify frame as [width, height, NV21 data, orientation degrees], so the
     * receiver must read it before the next frame overwrites it.
     */
    private Object[] mEventBusArray = new Object[4];
    //存储已经下载好的marker id
    List<String> mLoadedMarkerIds = null;
    //存储用户设置的marker id
    String mUserMarkerId = "";
    //ar引擎是否已经识别到了
    boolean mARTargetTracked = false;
    private boolean mIsFrontCamera = false;
    /**
     * Scratch copy of the chroma planes for convertYV12ToNV21, reallocated only when the frame
     * size in bytes changes.
     */
    private byte[] mDataFormatConvertArray = null;
    /**
     * While non-null, canAnalysingFrame refuses new frames in ANALYSING, so one server request
     * completes before the next frame goes out.
     */
    FalconRequestRecInfo mFalconRequestRecInfo = null;
    /**
     * Before init the state value 9 is above FAILED's 4, so setMarkers and removeMarkers refuse to
     * run.
     */
    STATE_TYPE mState = STATE_TYPE.UNINTINALIZED;
    /**
     * Picks the engine that resume starts and where frames go: the ARKit manager for recognize and
     * track, XMediaEngine through the event bus for classify.
     */
    private MODE_TYPE mMode = MODE_TYPE.recognize;
    /**
     * Any object with a declared onResult(String) method; it is called by reflection and is never
     * cast to a type.
     */
    protected Object mListener = null;
    String mUid = FalconAIManager.getUid();

    //存在网络请求时，暂时存储等待数据回来的Bitmap
    Bitmap mServerRecBitmap = null;
    /**
     * The number in each constant is what the listener receives as the "value" of a state event,
     * and setMarkers and removeMarkers compare these numbers against FAILED.
     */
    public static enum STATE_TYPE {
        INITINALIZED(0), READY(1), ANALYSING(2), LAODING(3), FAILED(4),
        RECOGNIZED(5), TRACKING(6), TRACK_NOT_SUPPORT(7), MARKER_OUTOF_RANGE(8),
        UNINTINALIZED(9), FINALIZED(10), CLASSIFYING(11), CLASSIFY_ERROR(12);

        private int state;
        private STATE_TYPE(int value) {
            this.state = value;
        }
        int getValue() {
            return this.state;
        }
    }
    /**
     * Wire names for listener events, indexed by JS_RESULT_TYPE ordinal; the table exists because
     * an enum constant cannot contain the hyphen in "loaded-error".
     */
    public static final String[] JS_RESULE_TYPE_VALUES = new String[] {
            "loaded", "loaded-error", "recognized", "tracking", "state", "classified"
    };
    // 顺序与 JS_RESULE_TYPE_VALUES 一一对应
    static private enum JS_RESULT_TYPE
    {
        loaded, loaded_error, recognized, tracking, state, classified
    }

    /* 识别模式：
     * recognize - 只识别图片
     * track - 识别之后继续追踪模式  */
    private static enum MODE_TYPE {
        /**
         * Of these, mMode is only ever set to recognize, track or classify; reload is matched only
         * as an option type name in setOption.
         */
        recognize, track, reload, classify
    }
    private static final String BIZ_TYPE = "coin_webar";
    
    public MarkerDetectorImpl() {
        H5Log.d(TAG, "MarkerDetector Constructor");
    }

    /* 传入AR camera session的视频帧。
     * param frame 包含 data、width、height、rotation 字段的帧对象
     */
    public void setARSessionFrame(Object frame) {
        // Entry point for each camera frame; the frame object must expose public fields data,
        // width, height and rotation, which copyFrame reads by reflection.
        startAnalyseFrame(frame);
    }

    /**
     * width and height are only logged; the frame size is taken from each frame. rotation goes to
     * the ARKit engine, and both engines get callbacks bound to this object.
     */
    public void init(int width, int height, int rotation) {
        H5Log.d(TAG, "MarkerDetector init, width: " + width + ", height: " + height + ", rotation: " + rotation);
        // 初始化下载模块
        mDownloadManager = new DownloadManager();
        mDownloadManager.setDownloadCallback(this);
        // 初始化 resource manager
        mResourceManager = ResourceManager.getInstance();
        Context context = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext();
        // "window" is the window service name; the display rotation it gives is used in
        // covertOrientation.
        mWindowManager = (WindowManager)context.getSystemService("window");
        mState = STATE_TYPE.INITINALIZED;
        mARKitLock = "lock";
        mFalconARKitTargetCallback = new  ARKitTargetListener(this);
        mFalconARKitRecManager = new FalconARKitRecManager();
        // The model limit comes from the ARKit manager, so ResourceManager is capped before any
        // marker download begins.
        mResourceManager.setMaxModelNum(mFalconARKitRecManager.supportMaxModelNum());
        mFalconARKitRecManager.initFalconEngine(context, rotation, mFalconARKitTargetCallback);
        mFalconRecManager = new FalconRecManager();
        mFalconRecManager.initFalconRecManager(new RecManagerInitCallback(this));
    }

    /**
     * 将YV12格式的帧数据原地转换为NV21格式，仅当数据长度为 width * height * 1.5 时转换
     */
    private void convertYV12ToNV21(byte[] data, int width, int height){
        // YV12 holds the Y plane, then a quarter-size V plane, then a quarter-size U plane; NV21
        // keeps Y and interleaves V and U. The result is written back into the caller's array.
        if (mDataFormatConvertArray == null || mDataFormatConvertArray.length !=  data.length) {
            mDataFormatConvertArray = new byte[data.length];
        }
        int yLen = width * height;
        // Other lengths leave data unchanged. For example, with a 4x2 frame yLen is 8 and the
        // length must be 12: V is at bytes 8–9 and U at bytes 10–11.
        if (data.length == yLen * 1.5) {
            int offset = yLen;
            System.arraycopy(data, offset, mDataFormatConvertArray, offset, (data.length - offset));
            offset = yLen;
            // Writes V bytes to even offsets after Y; in the 4x2 example V goes to bytes 8 and 10.
            for (int i = offset, j = offset; i < offset + yLen / 4; i++, j += 2) {
                data[j] = mDataFormatConvertArray[i];
            }
            offset += yLen / 4;
            // Writes U bytes to odd offsets; in the example U goes to bytes 9 and 11, so the tail
            // reads V U V U.
            for (int i = offset, j = yLen + 1; i < data.length; i++, j += 2) {
                data[j] = mDataFormatConvertArray[i];
            }
        }
    }

    public void stop() {
        H5Log.d(TAG, "MarkerDetector stop");
        // Paused first: removeMarkers leaves ANALYSING, and pause only stops an engine from
        // ANALYSING or TRACKING.
        this.pause();
        // From TRACKING (value 6) removeMarkers would refuse, since only values up to FAILED's 4
        // pass. After pause it sees READY, moves to INITINALIZED and cancels pending downloads.
        removeMarkers();
        if (mDownloadManager != null) {
            mDownloadManager.destroy();
            mDownloadManager = null;
        }
        // Engines are released and cleared while holding the lock, so a frame thread inside
        // startAnalyseFrame cannot reach a half-released engine.
        synchronized (mARKitLock) {
            mFalconARKitTargetCallback = null;
            if (mARRecoginzeTarget != null) {
                mARRecoginzeTarget.falconTarget = null;
                mARRecoginzeTarget.modelPaths = null;
                mARRecoginzeTarget = null;
            }
            if (mFalconARKitRecManager != null) {
                mFalconARKitRecManager.releaseFalconEngine();
                mFalconARKitRecManager = null;
            }
            if (mFrameInfoPackage != null) {
                mFrameInfoPackage.frameInfo = null;
                mFrameInfoPackage = null;
            }
            if (mFalconRecManager != null) {
                mFalconRecManager.releaseFalconRecManager();
                mFalconRecManager = null;
            }
        }

        // The pending server bitmap is recycled here unless it already is.
        if (null != mServerRecBitmap) {
            if (!mServerRecBitmap.isRecycled()) {
                mServerRecBitmap.recycle();
            }
            mServerRecBitmap = null;
        }
        // FINALIZED (10) is neither ANALYSING nor TRACKING, so frames that arrive later are
        // dropped by canAnalysingFrame.
        setState(STATE_TYPE.FINALIZED, true);
    }

    /* 暂停识别只能在 ANALYSING 和 TRACKING 状态下调用，调用之后会进入 READY */
    public void pause() {
        H5Log.d(TAG, "MarkerDetector pause");
        pauseInternal(true, true);
    }

    /**
     * isNeedSetState decides whether READY is reported to the listener. isNeedDettachTarget
     * decides whether the recognition target is removed from the ARKit engine; copyFrame passes
     * false for both to restart silently.
     */
    final void pauseInternal(boolean isNeedSetState, boolean isNeedDettachTarget) {
        synchronized (mARKitLock) {
            if (mState == STATE_TYPE.ANALYSING || mState == STATE_TYPE.TRACKING) {
                if (mARRecoginzeTarget != null && mARRecoginzeTarget.falconTarget != null) {
                    // The engine is only stopped when a recognition target exists; otherwise the
                    // state still becomes READY.
                    if (mMode == MODE_TYPE.classify) {
                        XMediaEngine.getInstance().stopRunning();
                    } else {
                        mFalconARKitRecManager.stopRecognize();
                        if (isNeedDettachTarget) {
                            mFalconARKitRecManager.dettachTarget(mARRecoginzeTarget.falconTarget);
                        }
                    }
                }
                setState(STATE_TYPE.READY, isNeedSetState);
            } else {
                H5Log.e(TAG, "cannot pause, now state: " + mState);
            }
        }
    }

    /* 继续识别只能在 READY 状态下调用，分类模式下也可在 CLASSIFY_ERROR 状态下调用 */
    public void resume() {
        H5Log.d(TAG, "MarkerDetector resume");
        resumeInternal(true, true);
    }

    public void resumeInternal(boolean isNeedSetState, boolean isHaveAttachReadyTarget) {
        synchronized(mARKitLock) {
            // Passes in READY, or in CLASSIFY_ERROR only when the mode is classify; any other
            // state returns without change.
            if (mState != STATE_TYPE.READY && (mState != STATE_TYPE.CLASSIFY_ERROR || mMode != MODE_TYPE.classify)) {
                H5Log.e(TAG, "cannot resume, now state: " + mState);
                return;
            }
            // The recognize and track branches differ only in the state they report.
            // isHaveAttachReadyTarget re-attaches the model paths, which matters after a pause
            // that detached them.
            if (mMode == MODE_TYPE.recognize) {
                setState(STATE_TYPE.ANALYSING, isNeedSetState);
                if (mARRecoginzeTarget != null && mARRecoginzeTarget.falconTarget != null) {
                    if (isHaveAttachReadyTarget) {
                        mFalconARKitRecManager.attachTarget(mARRecoginzeTarget.modelPaths);
                    }
                    mFalconARKitRecManager.startRecognize();
                    mFalconARKitRecManager.reStartScan();
                }
            } else if (mMode == MODE_TYPE.track) {
                setState(STATE_TYPE.TRACKING, isNeedSetState);
                if (mARRecoginzeTarget != null && mARRecoginzeTarget.falconTarget != null) {
                    if (isHaveAttachReadyTarget) {
                        mFalconARKitRecManager.attachTarget(mARRecoginzeTarget.modelPaths);
                    }
                    mFalconARKitRecManager.startRecognize();
                    mFalconARKitRecManager.reStartScan();
                }
            } else if (mMode == MODE_TYPE.classify) {
                // The state becomes ANALYSING before any check below, so if the marker id or model
                // file is missing the session stays in ANALYSING with no engine running.
                setState(STATE_TYPE.ANALYSING, isNeedSetState);
                if (mARRecoginzeTarget != null && mARRecoginzeTarget.falconTarget != null) {
                    // mUserMarkerId can be null here when setOption received no "marker" field.
                    if (mUserMarkerId == null) {
                        H5Log.e(TAG, "cannot classify, the markerid is null ");
                        return;
                    }

                    HashMap<String, Object> params = new HashMap<>();
                    File mFile = null;
                    if (mDownloadManager != null) {
                        String modelPath = mDownloadManager.getMarkerPath(mUserMarkerId);
                        if (!TextUtils.isEmpty(modelPath)) {
                            mFile = new File(modelPath);
                        } else {
                            H5Log.w(TAG, "the modle path for marker id: " + mUserMarkerId + " not exists in resumeInternal");
                        }
                    }

                    if (mFile != null && mFile.exists()) {
                        params.put("model_path", mFile.getAbsolutePath());
                        XMediaEngine.getInstance().init(null, null, params);
                        // Classification results arrive through ClassifyResultCallback. Frames
                        // reach this engine from startAnalyseFrame over the event bus, not by a
                        // direct call.
                        XMediaEngine.getInstance().startRunning(2, new ClassifyResultCallback(this), null);
                    } else {
                        H5Log.e(TAG, "cannot classify, model file not exists");
                    }

                } else {
                    H5Log.e(TAG, "XMediaEngine cannot run, mARRecoginzeTarget is valid");
                }
            } else {
                H5Log.e(TAG, "cannot resume, now mode: " + mMode);
            }
        }
    }

    /**
     * Swaps the recognition target for the tracking model: recognition is stopped and detached
     * first, then the track path is added and the engine restarted.
     */
    final void startTrack() {
        H5Log.d(TAG, "MarkerDetector startTrack");
        synchronized(mARKitLock) {
            if (mARRecoginzeTarget != null && mARRecoginzeTarget.falconTarget != null) {
                mFalconARKitRecManager.stopRecognize();
                mFalconARKitRecManager.dettachTarget(mARRecoginzeTarget.falconTarget);
            }
            // With an empty track path the engine is left stopped, with no target attached.
            if (!TextUtils.isEmpty(mCurrentARTrackTarget.trackPath)) {
                mFalconARKitRecManager.addTrackTarget(mCurrentARTrackTarget.trackPath);
                mFalconARKitRecManager.startRecognize();
            }
        }
    }

    public void setMarkers(String[] markerArray) {
        H5Log.d(TAG, "MarkerDetector setMarkers");
        // Passes only for states whose value is at most FAILED's 4: INITINALIZED, READY,
        // ANALYSING, LAODING or FAILED.
        if (mState != STATE_TYPE.READY && mState != STATE_TYPE.INITINALIZED &&
                mState.getValue() > STATE_TYPE.FAILED.getValue()) {
            H5Log.e(TAG, "cannot setMarkers, now state: " + mState);
            return;
        }
        setState(STATE_TYPE.LAODING, true);
        if (mDownloadManager != null) {
            // The mode at the time of the call picks the download kind: 1 for classify, 2
            // otherwise. The outcome arrives later in onDownloadFinish, which leaves LAODING for
            // READY or FAILED.
            if (mMode == MODE_TYPE.classify) {
                mDownloadManager.requestDownload(markerArray, 1);
            } else {
                mDownloadManager.requestDownload(markerArray, 2);
            }
        }
    }

    /* 删除marker只能在 READY、INITINALIZED 状态或状态值不大于 FAILED 时调用，
     * 其他任何状态下删除，都不生效 */
    public void removeMarkers() {
        H5Log.d(TAG, "MarkerDetector removeMarkers");
        if (mState != STATE_TYPE.READY && mState != STATE_TYPE.INITINALIZED &&
                mState.getValue() > STATE_TYPE.FAILED.getValue()) {
            H5Log.e(TAG, "cannot removeMarkers, now state: " + mState);
            return;
        }
        // INITINALIZED is reported before downloads are cancelled, so the listener sees the state
        // change even when no DownloadManager exists.
        setState(STATE_TYPE.INITINALIZED, true);
        if (mDownloadManager != null) {
            mDownloadManager.cancelAllDownloads();
        }
    }

    /** 设置option，支持以下格式
     * {
     *     "type":"reload",
     *     "value":["marker1","marker2"]
     * }
     * {
     *     "type":"track",
     *     "marker":"marker1",
     *     "facing":1
     * }
     * type为
     * reload - 重新加载 value 中的marker
     * recognize - 实时识别
     * track - 实时识别和跟踪
     * classify - 分类
     *
     * facing 为 1 时表示前置摄像头
     * @param options
     */
    public void setOption(String options) {
        try {
            JSONObject jsonObj = JSON.parseObject(options);
            String type = jsonObj.getString("type");
            String markerId = jsonObj.getString("marker");
            Integer facingObj = jsonObj.getInteger("facing");

            // reload skips the state check below and goes through setMarkers, which has its own
            // state check.
            if (MODE_TYPE.reload.toString().equals(type)) {
                JSONArray jsonArray = jsonObj.getJSONArray("value");
                String[] markerArray = new String[jsonArray.size()];
                jsonArray.toArray(markerArray);
                setMarkers(markerArray);
            } else {
                // Other types need READY; CLASSIFY_ERROR is also accepted, but only for a classify
                // request.
                if (mState != STATE_TYPE.READY && (mState != STATE_TYPE.CLASSIFY_ERROR || !MODE_TYPE.classify.toString().equals(type))) {
                    H5Log.e(TAG, "cannot setOption, now state: " + mState);
                    return;
                }

                // An empty or missing marker id skips the range check, so the check only applies
                // when an id is given and must be in the last successful download list.
                if (!TextUtils.isEmpty(markerId) && !isMarkerLoaded(markerId)) {
                    setState(STATE_TYPE.MARKER_OUTOF_RANGE, true);
                    H5Log.e(TAG, "setOption makrer id:" + markerId + "not in range");
                    return;
                }

                // The marker id and camera facing are stored before the type is checked, so an
                // unknown type still overwrites them while the state and mode stay as they were.
                mUserMarkerId = markerId;
                if (facingObj != null) {
                    mIsFrontCamera = (facingObj.intValue() == 1) ? true : false;
                } else {
                    mIsFrontCamera = false;
                }
                if (MODE_TYPE.recognize.toString().equals(type)) {
                    mMode = MODE_TYPE.recognize;
                    resume();
                } else if (MODE_TYPE.track.toString().equals(type)) {
                    // Without track support the state becomes TRACK_NOT_SUPPORT and mMode keeps
                    // its previous value.
                    if (mFalconARKitRecManager == null || !mFalconARKitRecManager.isSupportTrack()) {
                        setState(STATE_TYPE.TRACK_NOT_SUPPORT, true);
                        return;
                    }
                    mMode = MODE_TYPE.track;
                    resume();
                } else if (MODE_TYPE.classify.toString().equals(type)) {
                    mMode = MODE_TYPE.classify;
                    resume();
                } else {
                    H5Log.e(TAG, "parse options type unkwon:" + options);
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception thrown while parsing or acting on the options, including one from
            // resume, is reported as FAILED.
            setState(STATE_TYPE.FAILED, true);
            H5Log.e(TAG, "parse options fail:" + options);
        }
    }

    public static String getVersion() {
        return VERSION;
    }

    public void setResultListener(Object listener) {
        mListener = listener;
    }

    @Override
    public void onDownloadFinish(String recoverSourceFolder, List<String> successArray, List<String> failedArray) {
        // The recognition target and its model list are only created or updated when the download
        // gives a folder; the listener is notified in both cases.
        if (recoverSourceFolder != null) {
            if (null == mARRecoginzeTarget) {
                mARRecoginzeTarget = new RecognizeTargetHolder(this);
            }
            if (null == mARRecoginzeTarget.falconTarget) {
                mARRecoginzeTarget.falconTarget = new FalconARTarget();
            }
            //每次保存的mARRecoginzeTarget都是对应的最后一批图片
            mARRecoginzeTarget.falconTarget.path = recoverSourceFolder;
            // New local model paths are appended, not replacing older ones, so the list holds
            // every successful local batch until stop clears it.
            if (null == mARRecoginzeTarget.modelPaths) {
                mARRecoginzeTarget.modelPaths = new ArrayList<String>();
            }
            if (mDownloadManager != null) {
                for (int i = 0; i < successArray.size(); i++) {
                    //筛选出本地图片
                    if (!ResourceManager.isServerMarker(successArray.get(i))) {
                        // Server markers are skipped, so only markers with local model files are
                        // attached to the ARKit engine by resumeInternal.
                        String markerPath = mDownloadManager.getMarkerPath(successArray.get(i));
                        if (!TextUtils.isEmpty(markerPath)) {
                            mARRecoginzeTarget.modelPaths.add(markerPath);
                        } else {
                            H5Log.w(TAG, "the modle path for marker id: " + successArray.get(i)
                                    + " not exists in onDownloadFinish");
                        }

                    }
                }
            }
        } else {
            H5Log.d(TAG, "parentFolder is null, create FalconARTarget fail");
        }

        // The ids are joined with commas for the event value; for example ["a","b"] becomes "a,b".
        String failedstr = "";
        String successMarkerStr = "";
        int i;
        for (i = 0; i < successArray.size(); i++) {
            if (!"".equals(successMarkerStr)) {
                successMarkerStr += ",";
            }
            successMarkerStr += successArray.get(i);
        }
        for (i = 0; i < failedArray.size(); i++) {
            if (!"".equals(failedstr)) {
                failedstr += ",";
            }
            failedstr += failedArray.get(i);
        }
        // The caller's list is kept as is; setOption and isMarkerLoaded test marker ids against
        // it.
        mLoadedMarkerIds = successArray;

        // One failure makes the whole batch FAILED even if some markers loaded. For example,
        // success [a,b] and failed [c] send state 4 and then {"type":"loaded-error","value":"c"},
        // while a and b still count as loaded.
        if (failedArray.size() > 0) {
            setState(STATE_TYPE.FAILED, true);
            sendToJSResult(JS_RESULE_TYPE_VALUES[JS_RESULT_TYPE.loaded_error.ordinal()], failedstr);
        } else {
            setState(STATE_TYPE.READY, true);
            sendToJSResult(JS_RESULE_TYPE_VALUES[JS_RESULT_TYPE.loaded.ordinal()], successMarkerStr);
        }
    }

    /**
     * Linear scan with equals on each stored id; before any download finishes the list is null and
     * every id counts as not loaded.
     */
    private boolean isMarkerLoaded(String markerId) {
        if (mLoadedMarkerIds != null) {
            for (int i = 0; i < mLoadedMarkerIds.size(); i++) {
                if (mLoadedMarkerIds.get(i).equals(markerId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sendToJSResult(String type, String value) {
        if (mListener != null) {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("type", type);
            jsonObj.put("value", value);
            String jString = jsonObj.toJSONString();
            Log.d(TAG, "send js result:" + jString);
            // The listener's method must be declared on its own class, because ReflectUtils looks
            // it up with getDeclaredMethod; a failed call is only logged.
            ReflectUtils.invokeMethod(mListener, "onResult", new String[]{ jString }, new Class[]{ String.class });
        } else {
            H5Log.d(TAG, "mListener is null, send to js result fail");
        }
    }

    /**
     * Same as the String overload except that the value goes out as a JSON number; setState uses
     * it for state codes.
     */
    private void sendToJSResult(String type, int value) {
        if (mListener != null) {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("type", type);
            jsonObj.put("value", value);
            String jString = jsonObj.toJSONString();
            Log.d(TAG, "send js result:" + jString);
            ReflectUtils.invokeMethod(mListener, "onResult", new String[]{ jString }, new Class[]{ String.class });
        } else {
            H5Log.d(TAG, "mListener is null, send to js result fail");
        }
    }

    /**
     * For example, setState(READY, true) sends {"type":"state","value":1}. With false, only the
     * field changes.
     */
    final void setState(STATE_TYPE state, boolean isNeedSendToJS) {
        mState = state;
        if (isNeedSendToJS) {
            sendToJSResult(JS_RESULE_TYPE_VALUES[JS_RESULT_TYPE.state.ordinal()], mState.getValue());
        }
    }

    /**
     * Sends a JSON string that the caller has already built, without wrapping it in type and
     * value.
     */
    final void sendToJSResult(String jsonString) {
        if (mListener != null) {
            Log.d(TAG, "send json result:" + jsonString);
            ReflectUtils.invokeMethod(mListener, "onResult", new String[]{ jsonString }, new Class[]{ String.class });
        } else {
            H5Log.d(TAG, "mListener is null, send to js result fail");
        }
    }

    /**
     * Combines the camera's frame rotation with the display rotation into degrees for the classify
     * engine. The rotation is returned only when orientation is in (0, 270]; otherwise the default
     * is 90 for the back camera and 270 for the front.
     */
    private int covertOrientation(int orientation, boolean isFront) {
        int rotation = mWindowManager.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        int defaultDegrees;
        if (isFront) {
            // Front camera example: orientation 270 at ROTATION_0 gives 270, and reversing it
            // gives (360 - 270) % 360 = 90.
            result = (orientation + degrees) % 360;
            //前置摄像头取反方向的角度
            result = ((360 - result) % 360);
            defaultDegrees = 270;
        } else {
            // Back camera example: orientation 90 at ROTATION_90 gives (90 - 90 + 360) % 360 = 0,
            // which is returned because 90 lies in the accepted range.
            result = (orientation - degrees + 360) % 360;
            defaultDegrees = 90;
        }
        if (orientation <= 270 && orientation > 0) {
            defaultDegrees = result;
        }

        return defaultDegrees;
    }

    /**
     * Returns false when the frame is null or lacks data, width or height; rotation may be missing
     * and is still stored. The frame's byte array is converted in place and held by reference, not
     * copied.
     */
    private boolean copyFrame(Object frame) {
        boolean runResult = false;
        if (frame != null) {
            if (mFrameInfoPackage == null) {
                mFrameInfoPackage = new FrameInfoHolder(this);
            }
            if (mFrameInfoPackage != null && mFrameInfoPackage.frameInfo == null) {
                mFrameInfoPackage.frameInfo = new FrameInfo();
            }

            // getFieldValue uses Class.getField, so these must be public fields of the frame's
            // class or its superclasses.
            byte[] data = (byte[]) ReflectUtils.getFieldValue(frame, "data");
            Integer width = (Integer) ReflectUtils.getFieldValue(frame, "width");
            Integer height = (Integer) ReflectUtils.getFieldValue(frame, "height");
            Integer rotation = (Integer) ReflectUtils.getFieldValue(frame, "rotation");
            if (data != null && width != null && height != null) {

                // 帧尺寸变化时重新启动识别
                if (mFrameInfoPackage.frameInfo.data != null) {
                    // A size change after the first frame pauses and resumes the engine without
                    // state events and without detaching or re-attaching the target.
                    if(mFrameInfoPackage.frameInfo.width != width || mFrameInfoPackage.frameInfo.height != height) {
                        pauseInternal(false, false);
                        resumeInternal(false, false);
                    }
                }

                // The conversion runs before the array is stored, so both the ARKit engine and the
                // event bus receive NV21 data.
                convertYV12ToNV21(data, width, height);
                // 设置到帧信息对象
                mFrameInfoPackage.frameInfo.data = data;
                mFrameInfoPackage.frameInfo.width = width;
                mFrameInfoPackage.frameInfo.height = height;
                mFrameInfoPackage.rotation = rotation;
                runResult = true;
            }
        }
        return runResult;
    }

    /**
     * Runs only in ANALYSING or TRACKING; frames in any other state are dropped without a log
     * entry.
     */
    private void startAnalyseFrame(Object frame) {
        if (canAnalysingFrame()) {
            synchronized (mARKitLock) {
                //赋值到frameInfo中
                if (copyFrame(frame)) {
                    if (mMode == MODE_TYPE.classify) {
                        //is classify mode, yuv send to EventBus
                        if (mFrameInfoPackage != null && mFrameInfoPackage.frameInfo != null) {
                            // The receiver of "xmedia_yuvframe" gets width, height, NV21 bytes and
                            // a display-adjusted orientation in degrees.
                            mEventBusArray[0] = mFrameInfoPackage.frameInfo.width;
                            mEventBusArray[1] = mFrameInfoPackage.frameInfo.height;
                            mEventBusArray[2] = mFrameInfoPackage.frameInfo.data;
                            mEventBusArray[3] = covertOrientation(mFrameInfoPackage.rotation, mIsFrontCamera);
                            EventBusManager.getInstance().post(mEventBusArray, "xmedia_yuvframe");
                        }

                    } else {
                        // Recognize and track modes pass the frame straight to the ARKit engine,
                        // which reports results through the callback set up in init.
                        if (mFrameInfoPackage != null && mFrameInfoPackage.frameInfo != null && mFalconARKitRecManager != null) {
                            mFalconARKitRecManager.analyzeFrame(mFrameInfoPackage.frameInfo, null);
                        }
                    }
                } else {
                    H5Log.e(TAG, "copy frame fail");
                }
            }
        }

    }

    /**
     * TRACKING accepts every frame, since the pending-request guard applies only to ANALYSING.
     */
    final boolean canAnalysingFrame() {
        //服务端识别的时候，状态会一直是ANALYSING,但如果服务端还没返回结果就不要触发下一次录制
        return (mState == STATE_TYPE.ANALYSING && mFalconRequestRecInfo == null) || mState == STATE_TYPE.TRACKING;
    }
}
