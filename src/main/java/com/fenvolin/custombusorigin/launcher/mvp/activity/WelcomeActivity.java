/*
 * Shows a splash screen with an ad image and a countdown, then opens MainActivity and finishes. A
 * Handler lowers the counter once a second and posts a jump when it reaches zero. Tapping the
 * countdown label skips straight to MainActivity. Tapping the ad opens MainActivity with the ad's
 * jump URL and type as extras, which MainActivity.dispatchJump acts on. Pending handler messages
 * are removed in onDestroy.
 */
package com.fenvolin.custombusorigin.launcher.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.entity.GetWelcomeAdResponse;
import com.fenvolin.common.utils.GlideUtils;
import com.fenvolin.custombusorigin.R;
import com.fenvolin.custombusorigin.launcher.mvp.contract.WelcomeActivityContract;
import com.fenvolin.custombusorigin.launcher.mvp.model.WelcomeModel;
import com.fenvolin.custombusorigin.launcher.mvp.presenter.WelcomePresenter;

public class WelcomeActivity extends CustomBusBaseActivity<WelcomePresenter> implements WelcomeActivityContract.View {
    private static final int ALL_PERMISSION_REQUESTCODE = 101;
    private static final int MSG_JUMP = 1;
    private static final int MSG_COUNT = 2;
    /**
     * The first tick fires at once and lowers this starting count, so the label shows 3, 2, 1, 0
     * and the jump comes about three seconds after start.
     */
    private static final int COUNT_SECOND = 4;

    private int mCurrentSecond;
    private TextView mTvTimeLeft;
    private ImageView mIvAd;


    /**
     * MSG_COUNT lowers the counter, updates the label, then either schedules the next tick in 1000
     * ms or posts MSG_JUMP at zero. MSG_JUMP opens MainActivity with no extras and finishes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_JUMP:
                    jumpMain(null, null);
                    finish();
                    break;
                case MSG_COUNT:
                    mCurrentSecond--;
                    mTvTimeLeft.setText(getString(R.string.welcome_time_stick, mCurrentSecond));
                    Boolean finishCount = mCurrentSecond == 0;
                    if (finishCount) {
                        mHandler.sendEmptyMessage(MSG_JUMP);
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_COUNT, 1000);
                    }
                    break;
            }
        }
    };


    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getAd();
        mPresenter.setAdData();
        // The counter must be set before the first MSG_COUNT, which is sent with no delay.
        mCurrentSecond = COUNT_SECOND;
        mHandler.sendEmptyMessage(MSG_COUNT);
    }


    @Override
    protected void initView() {
        mTvTimeLeft = (TextView) findViewById(R.id.tv_time_left);
        // Shows 3 up front, the value the first immediate tick will display.
        mTvTimeLeft.setText(getString(R.string.welcome_time_stick, 3));
        mTvTimeLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpMain(null, null);
                finish();
            }
        });
        mIvAd = (ImageView) findViewById(R.id.iv_ad);
    }


    /**
     * Extras are added only when non-empty. A plain jump leaves MainActivity's jump fields null,
     * so it does no redirect.
     */
    private void jumpMain(String jumpUrl, String jumpType) {
        Intent intent = new Intent(this, MainActivity.class);
        if (!TextUtils.isEmpty(jumpUrl)) {
            intent.putExtra(MainActivity.JUMP_URL, jumpUrl);
        }
        if (!TextUtils.isEmpty(jumpType)) {
            intent.putExtra(MainActivity.JUMP_TYPE, jumpType);
        }
        startActivity(intent);
    }

    @Override
    protected void beforeAddContentView() {
        super.beforeAddContentView();
        // requestWindowFeature must run before the content view is set, so it belongs in this
        // hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setAdData(GetWelcomeAdResponse ads) {
        // A missing response, an empty image list or an empty URL list each fall back to the
        // bundled splash drawable. The same drawable is also the image load's placeholder and
        // error image.
        if (ads == null) {
            mIvAd.setImageResource(R.drawable.splash);
        } else {
            if (ads.getImageUrl() == null || ads.getImageUrl().isEmpty() || ads.getImageUrl().get(0).getImageUrlList() == null || ads.getImageUrl().get(0).getImageUrlList().isEmpty()) {
                mIvAd.setImageResource(R.drawable.splash);
            } else {
                GlideUtils.loadImage(this, mIvAd, ads.getImageUrl().get(0).getImageUrlList().get(0), R.drawable.splash, R.drawable.splash);
            }
            // Without an image entry the ad is not clickable.
            if (ads.getImageUrl() == null || ads.getImageUrl().isEmpty())
                return;
            mIvAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with no jump URL is ignored and the countdown keeps running. The type
                    // comes from the response itself and the URL from the first image entry.
                    if (ads.getImageUrl().get(0).getJumpUrl() == null || ads.getImageUrl().get(0).getJumpUrl().isEmpty())
                        return;
                    String type = ads.getJumpType();
                    String url = ads.getImageUrl().get(0).getJumpUrl();
                    jumpMain(url, type);
                    finish();
                }
            });
        }
    }

    @Override
    public void killSelf() {
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }


    @Override
    protected WelcomePresenter initPresenter() {
        return new WelcomePresenter(getApplication(), this, new WelcomeModel(getApplication()));
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages stops a queued tick or jump from firing after the activity
        // has gone, which could otherwise start MainActivity again.
        mPresenter.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

}
