/*
 * Base for the player's overlay controls. Each constructor inflates the subclass layout from
 * getLayoutId into this RelativeLayout and then passes it to viewInflated so the subclass can look
 * up its views. It keeps the playing and mute flags plus three listener slots that the player view
 * fills in. Show and hide requests reach the main thread through runOnUIThread. showControl can
 * also schedule mHideRunnable on the main-looper handler to hide the control later; releaseControl
 * cancels that and drops the listeners.
 */
package com.alipay.mobile.beehive.video.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * @ClassName: BaseControllerView 
 * @Description: 所有控制组件的基类
 */
public abstract class BaseControllerView extends RelativeLayout implements IPlayControlInterface {
    //是否启用显示/隐藏动画
    private static final boolean ANIM_ENABLED = false;

    //动画正在显示中
    private static final int ANIM_SHOWING = 0;
    //动画已经显示
    private static final int ANIM_SHOWED = 1;
    //动画正在隐藏中
    private static final int ANIM_HIDING = 2;
    //动画已经隐藏
    private static final int ANIM_HIDED = 3;

    //默认的隐藏控制的时间间隔
    protected static final long DEFAULT_HIDE_INTERVAL = 3 * 1000;
    //默认的动画时长
    protected static final long DEFAULT_ANIM_DURATION = 600L;

    //操作回调
    protected IOperListener mOperListener;
    //手势回调
    protected IGestureListener mGestListener;
    //seekbar通知
    protected ISeekOperListener mSeekListener;

    //显示动画
    ObjectAnimator mShowAnimator;
    //隐藏动画
    ObjectAnimator mHideAnimator;

    //播放状态
    private boolean mIsPlaying = true;
    //静音状态
    private boolean mIsMute = false;

    //当前动画状态
    int mAnimState = ANIM_HIDED;

    //主线程Handler
    protected Handler mMainHandler = new Handler(Looper.getMainLooper());
    //自动隐藏Runnable
    protected Runnable mHideRunnable = new AutoHideRunnable(this);

    public BaseControllerView(Context context) {
        super(context);
        initView(context);
    }

    public BaseControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseControllerView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs inside the superclass constructor chain, so getLayoutId and viewInflated run on the
     * subclass before its own field initializers. A subclass field given an initializer would
     * overwrite whatever viewInflated stored in it.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        viewInflated(context, this);
    }

    @Override
    public boolean isPlaying() {
        return mIsPlaying;
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }

    @Override
    public void stopPlaying() {
        mIsPlaying = false;
    }

    @Override
    public void setMute(boolean isMute) {
        mIsMute = isMute;
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    @Override
    public void setInitParams(Bundle params) {
    }

    @Override
    public void setSeekListener(ISeekOperListener listener) {
        mSeekListener = listener;
    }

    @Override
    public void setOperListener(IOperListener listener) {
        mOperListener = listener;
    }

    @Override
    public void setGestureListener(IGestureListener listener) {
        mGestListener = listener;
    }

    @Override
    public void updateProgress(long currentTime, long totalTime) {
    }

    @Override
    public void setIsSeeking(boolean isSeeking) {
    }

    @Override
    public void showControl(boolean autoHide, boolean anim) {
        showControl(autoHide, DEFAULT_HIDE_INTERVAL, anim);
    }

    @Override
    public void showControl(boolean autoHide, long interval, boolean anim) {
        // Cancel any pending hide first, so repeated calls restart the countdown and an earlier
        // timer cannot hide the control too soon.
        mMainHandler.removeCallbacks(mHideRunnable);
        if (autoHide) {
            // The delay adds the animation time to the interval: with the defaults it is 600 +
            // 3000 = 3600 ms after the call.
            mMainHandler.postDelayed(mHideRunnable, DEFAULT_ANIM_DURATION + interval);
        }

        // The show step comes after the hide is scheduled, so the countdown starts whether the
        // show runs at once or is posted.
        runOnUIThread(new ShowControlRunnable(this, anim));
    }

    @Override
    public void hideControl(boolean anim) {
        runOnUIThread(new HideControlRunnable(this, anim));
    }

    @Override
    public void showOrHideControl(boolean autoHide, boolean anim) {
        showOrHideControl(autoHide, DEFAULT_HIDE_INTERVAL, anim);
    }

    @Override
    public void showOrHideControl(boolean autoHide, long interval, boolean anim) {
        runOnUIThread(new ShowOrHideControlRunnable(this, autoHide, interval, anim));
    }

    @Override
    public void releaseControl() {
        // Off the main thread the hide is only posted, while the listeners below are nulled at
        // once.
        hideControl(false);
        mMainHandler.removeCallbacks(mHideRunnable);
        mSeekListener = null;
        mOperListener = null;
        mGestListener = null;
    }

    /**
     * View初始化完成回调
     * @param context
     * @param inflatedView
     */
    protected abstract void viewInflated(Context context, View inflatedView);

    protected void runOnUIThread(Runnable runnable){
        if(null != runnable){
            // Comparing loopers tells whether the caller is on the main thread. There the runnable
            // runs synchronously before this method returns; elsewhere it is queued on
            // mMainHandler and runs later. A null runnable is ignored.
            if(Looper.getMainLooper() == Looper.myLooper()){
                runnable.run();
            }else {
                mMainHandler.post(runnable);
            }
        }
    }
}
