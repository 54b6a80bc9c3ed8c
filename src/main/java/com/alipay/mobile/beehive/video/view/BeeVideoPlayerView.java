/*
 * Hosts a video play view with a set of tagged overlay controls on top of it. Construction
 * inflates the container, creates the play view in URL or lazy mode, and wraps it in a
 * BaseVideoController that reports playback events to listener objects. setPlayerConfig must come
 * next: it applies the video settings and registers the controls named by the UI config in
 * mControlMap, each starting hidden. play, pause, stop and release drive the controller and then
 * push the same state to every registered control. play can also show a one-time mobile-data hint
 * and register mNetworkListener, which stop and release unregister.
 */
package com.alipay.mobile.beehive.video.view;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.VideoPlayParams;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightVideoPlayView;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.util.NetworkUtil;
import com.alipay.mobile.beehive.util.NetworkUtil.NetworkListener;
import com.alipay.mobile.beehive.video.base.BaseVideoController;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.listeners.BeeVideoPlayerListener;
import com.alipay.mobile.beehive.video.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BeeVideoPlayerView extends FrameLayout {
    //系统默认标签

    //bottom toolbar
    public static final String TAG_STD_TOOLBAR = "std_tool_bar";
    //center play button
    public static final String TAG_CENTER_PLAY_BTN = "center_play_btn";
    //close button
    public static final String TAG_CLOSE_BTN = "close_btn";
    //place hoder(for preloaded video cover)
    public static final String TAG_PLACE_HOLDER = "place_holder";
    //buffering hint
    public static final String TAG_BUFFERING_HINT = "buffering_hint";
    //network hint(show to remind user used mobile network)
    public static final String TAG_NETWORK_HINT = "network_hint";
    //error hint
    public static final String TAG_ERROR_HINT = "error_hint";

    //自定义标签值列表
    public static final String ACTION_TAG_PAUSE = "action_pause";
    public static final String ACTION_TAG_PLAY = "action_play";
    public static final String ACTION_TAG_MUTE = "action_mute";

    //内部逻辑使用
    private static final String TAG = "BeeVideoPlayerView";
    //转菊花显示延时
    private static final long SHOW_BUFFERING_DELAY = 800;

    //播放回调
    BeeVideoPlayerListener mPlayerListener;
    //视频控制器
    BaseVideoController  mVideoController;
    //控制view容器
    Map<String, BaseControllerView> mControlMap = new HashMap<>();

    //默认配置
    UIConfig mUIConfig = new UIConfig();
    //播放器控制参数
    VideoConfig mVideoConfig = new VideoConfig();

    long mDuration;
    boolean mControlsShow;
    //主线程handler
    Handler mMainHandler = new Handler();
    //显示缓冲view
    Runnable mShowBufferingViewRunnable = new ShowBufferingRunnable(this);
    //显示占位图标识
    boolean mPlaceHolderShowed;
    //网络控制，是否已弹出流量提示
    boolean isNetworkHintShowed = false;

    Context mContext;

    private GestureHandler mGestureHandler;

    /**
     * The same instance is added to and removed from NetworkUtil's shared instance, so a removal
     * matches the earlier add.
     */
    private NetworkListener mNetworkListener = new MobileNetworkListener(this);

    public BeeVideoPlayerView(Context context) {
        super(context);
        initViews(context, 0);
    }

    public BeeVideoPlayerView(Context context, int type) {
        super(context);
        initViews(context, type);
    }

    public BeeVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, 0);
    }

    public BeeVideoPlayerView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, 0);
    }

    /**
     * A type of 0 creates a TYPE_URL play view and any other value creates TYPE_LAZY, so types 1
     * and -5 both give lazy mode. The play view fills fl_play_view_container. The controller gets
     * its listeners here, but touch handling is attached only later, in parseUIConfig.
     */
    private void initViews(Context context, int type) {
        LogUtils.d(TAG, "initViews, type="+type);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_bee_video_player_view, this);
        FrameLayout flContainer = (FrameLayout)findViewById(R.id.fl_play_view_container);

        //init container and create play view
        SightVideoPlayView playView = null;
        if(0 == type){
            LogUtils.d(TAG,"initViews, Set TYPE_URL");
            VideoPlayParams tempParam=new VideoPlayParams();
            tempParam.mType = VideoPlayParams.TYPE_URL;
            playView = new SightVideoPlayView(context, tempParam);
        }else {
            LogUtils.d(TAG,"initViews, Set TYPE_LAZY");
            VideoPlayParams tempParam=new VideoPlayParams();
            tempParam.mType = VideoPlayParams.TYPE_LAZY;
            playView = new SightVideoPlayView(context, tempParam);
        }

        LogUtils.d(TAG, "initViews, before add view");
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flContainer.addView(playView, params);
        LogUtils.d(TAG, "initViews, add View Finished");
        mVideoController = new BaseVideoController(playView);
        //init video controller
        mVideoController.setVideoPlayerListener(new VideoPlayerListener());
        mVideoController.setStateChangedListener(new VideoStateChangedListener(this));

        //handler gesture
        mGestureHandler = new GestureHandler(new GestureHandlerCallback(this));
        LogUtils.d(TAG, "initViews Finished");
    }

    /**
     * Until this runs, mControlMap holds only views added with addViewWithTAG. A null videoConfig
     * throws, and a null uiConfig keeps the current one, which is the default UIConfig at first.
     */
    public void setPlayerConfig(VideoConfig videoConfig, UIConfig uiConfig) {
        if(null == videoConfig){
            throw new RuntimeException("setPlayerConfig, videoConfig is null!");
        }

        LogUtils.d(TAG, "setPlayerConfig, videoConfig="+videoConfig);
        LogUtils.d(TAG, "setPlayerConfig, uiConfig="+uiConfig);
        mVideoConfig = videoConfig;
        if(null != uiConfig){
            mUIConfig = uiConfig;
        }
        //apply play config
        mVideoController.setVideoConfigure(mVideoConfig);
        //inflate and init crontrol view
        parseUIConfig(mUIConfig);
    }

    /**
     * Each enabled flag looks up a view already in the inflated layout, registers it under its tag
     * and sets it GONE, so every control starts hidden until showOrHideView shows it. Views whose
     * flags are false stay out of the map, so play, pause and showOrHideView ignore them. A second
     * call puts the same keys again and replaces the entries with the same views.
     */
    private void parseUIConfig(UIConfig uiConfig){
        //init toolbar
        if(uiConfig.needBottomToolbar){
            StdToolbarView stdToolbar = (StdToolbarView)findViewById(R.id.ll_std_control_bar);
            initSeekbar(stdToolbar);
            // The toolbar's mute state starts from the video config's isMuteWhenPlaying.
            stdToolbar.setMute(mVideoConfig.isMuteWhenPlaying);
            mControlMap.put(TAG_STD_TOOLBAR, stdToolbar);
            stdToolbar.setVisibility(View.GONE);
        }

        //init close button and set listener
        if(uiConfig.needCloseBtn){
            CloseBtnView closeBtnView = (CloseBtnView)findViewById(R.id.rl_close_btn);
            closeBtnView.setOperListener(new CloseBtnOperListener(this));
            mControlMap.put(TAG_CLOSE_BTN, closeBtnView);
            closeBtnView.setVisibility(View.GONE);
        }

        //init center play button and set listener
        if(uiConfig.needCenterPlayBtn){
            CenterPlayBtnView centerPlayBtnView = (CenterPlayBtnView)findViewById(R.id.rl_center_play_btn);
            centerPlayBtnView.setOperListener(new CenterPlayBtnOperListener(this));
            mControlMap.put(TAG_CENTER_PLAY_BTN, centerPlayBtnView);
            centerPlayBtnView.setVisibility(View.GONE);
        }

        //init buffering layout if needed
        if(uiConfig.needBufferingView){
            // Unlike the toolbar and the buttons, this view gets no operation listener here.
            BufferingHintView bufferingHintView = (BufferingHintView)findViewById(R.id.rl_buffering_hint_view);
            mControlMap.put(TAG_BUFFERING_HINT, bufferingHintView);
            bufferingHintView.setVisibility(View.GONE);
        }

        //init error hint view if needed
        if(uiConfig.needErrorHint){
            ErrorHintView errorHintView = (ErrorHintView)findViewById(R.id.rl_error_hint);
            errorHintView.setOperListener(new ErrorHintOperListener(this));
            mControlMap.put(TAG_ERROR_HINT, errorHintView);
            errorHintView.setVisibility(View.GONE);
        }

        //init mobile network hint view if needed
        if(uiConfig.needMobileNetHint){
            NetworkHintView networkHintView = (NetworkHintView)findViewById(R.id.rl_network_hint_view);
            mControlMap.put(TAG_NETWORK_HINT, networkHintView);
            networkHintView.setVisibility(View.GONE);
        }

        //set touch listener
        mVideoController.setOnTouchListener(mGestureHandler);
    }


    public void play() {
        LogUtils.d(TAG, "play");
        mVideoController.startPlay();
        Set<String> set = mControlMap.keySet();
        if(null != set){
            for(String key : set){
                mControlMap.get(key).setPlaying(true);
            }
        }
        //check mobile network
        if(!isNetworkHintShowed){
            // The hint appears only when WiFi is not connected and the current video is neither
            // cached nor local, for example a remote URL on mobile data. It shows at most once per
            // session, because isNetworkHintShowed stays true through pause and is cleared only by
            // stop or release.
            if(!isWifiConnected() && !mVideoController.isCurrentVideoCachedOrLocal()){
                showOrHideView(TAG_NETWORK_HINT, true, true, true);
                isNetworkHintShowed = true;

                // Registered only when the hint is shown, so at most one registration happens per
                // session.
                NetworkUtil.getInstance().addListener(mNetworkListener);
            }
        }
    }

    /**
     * isNetworkHintShowed is left set, so a later play does not show the network hint again.
     */
    public void pause(){
        LogUtils.d(TAG, "pause");
        mVideoController.pausePlay();

        Set<String> set = mControlMap.keySet();
        if(null != set){
            for(String key : set){
                mControlMap.get(key).setPlaying(false);
            }
        }
    }

    public void stop() {
        LogUtils.d(TAG, "stop");
        mVideoController.stopPlay();

        Set<String> set = mControlMap.keySet();
        if(null != set){
            for(String key : set){
                mControlMap.get(key).stopPlaying();
            }
        }

        // Cleared so the next play re-checks the network and can show the hint again.
        isNetworkHintShowed = false;
        NetworkUtil.getInstance().removeListener(mNetworkListener);
    }

    public void release(){
        LogUtils.d(TAG, "release");
        mVideoController.releasePlayer();
        // Cancels any pending buffering-view post so it cannot run after the player is released.
        mMainHandler.removeCallbacks(mShowBufferingViewRunnable);
        isNetworkHintShowed = false;
        NetworkUtil.getInstance().removeListener(mNetworkListener);

        Set<String> set = mControlMap.keySet();
        if(null != set){
            for(String key : set){
                // Each control hides without animation and drops its listeners; the map keeps its
                // entries.
                mControlMap.get(key).releaseControl();
            }
        }
    }

    /**
     * 支持视频内容旋转
     * @param degree
     */
    public void setVideoRotation(int degree) {
        mVideoController.setVideoRotation(degree);
    }

    /**
     * 判断是否播放中
     * @return
     */
    public boolean isPlaying() {
        return mVideoController.isPlaying();
    }

    /**
     * 加载视频封面
     */
    public void loadVideoThumb(String videoId){
        mVideoController.loadVideoThumb(videoId);
    }

    public boolean isPaused(){
        return mVideoController.isPaused();
    }

    public Point getTouchPoint(int touchX, int touchY){
        return mVideoController.getTouchPoint(touchX, touchY);
    }

    public void setBeeVideoPlayerListener(BeeVideoPlayerListener listener){
        mPlayerListener = listener;
    }

    /**
     * A null or empty tag, or one with no registered control, is ignored. Showing uses the
     * two-argument showControl, so with autoHide the control's default interval applies: 3000 ms
     * plus 600 ms of animation in BaseControllerView, unless the control overrides it.
     */
    public void showOrHideView(final String tag,
                       final boolean show, final boolean autoHide, final boolean animation){
        if(!TextUtils.isEmpty(tag)){
            IPlayControlInterface control = mControlMap.get(tag);
            if(null != control){
                LogUtils.d(TAG, "showOrHideView, tag="+tag+", show="+show+", autoHide="+autoHide+", animation="+animation);
                if(show){
                    control.showControl(autoHide, animation);
                }else {
                    control.hideControl(animation);
                }
            }
        }
    }

    /**
     * 新增自定义maskView，手动设置标签
     * @param tag
     * @param view
     */
    public void addViewWithTAG(String tag, BaseControllerView view){
        // The control is only registered in the map and is not attached to this layout here. A tag
        // that already exists, such as TAG_STD_TOOLBAR, replaces the built-in control.
        if(null != view && !TextUtils.isEmpty(tag)){
            mControlMap.put(tag, view);
        }
    }

    /**
     * 删除自定义view
     * @param tag
     */
    public void removeViewWithTAG(String tag){
        // Only the map entry goes away; releaseControl is not called, so the control's listeners
        // and any pending hide stay as they are.
        if(!TextUtils.isEmpty(tag)){
            BaseControllerView control = mControlMap.get(tag);
            if(null != control){
                mControlMap.remove(tag);
            }
        }
    }

    private void initSeekbar(StdToolbarView stdToolbar){
        stdToolbar.setSeekListener(new SeekbarSeekListener(this));
        stdToolbar.setOperListener(new ToolbarOperListener(this));
    }

    /**
     * Returns false when WiFi info is unavailable or not connected, or when any exception is
     * thrown (it is logged). play then treats the connection as non-WiFi.
     */
    private boolean isWifiConnected(){
        boolean result = false;
        try{
            ConnectivityManager connectivityManager =
                    (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(null != info && info.isConnected()){
                result = true;
            }
        }catch (Exception e){
            LogUtils.e(TAG, e);
        }
        return result;
    }

    /**
     * This mMainHandler was built with new Handler(), which binds to the looper of the thread that
     * constructed the view. Posted runnables therefore reach the main thread only when the view
     * was created there.
     */
    protected void runOnUIThread(Runnable runnable){
        if(null != runnable){
            if(Looper.getMainLooper() == Looper.myLooper()){
                runnable.run();
            }else {
                mMainHandler.post(runnable);
            }
        }
    }
}
