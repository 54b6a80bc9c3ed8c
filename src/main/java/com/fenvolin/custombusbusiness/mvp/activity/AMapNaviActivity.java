/*
 * Shows turn-by-turn navigation toward one destination using the AMap navigation view and engine.
 * startActivityByIntent packs the destination and a title into the intent. initPresenter reads the
 * destination back to build the presenter. initData then sets up the view and the engine, and both
 * register mPresenter as their listener, so the presenter must exist by then. The lifecycle
 * callbacks are forwarded to the navigation view. Navigation is stopped on pause, and the engine
 * is released on destroy. A failed route calculation only shows a toast.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.contract.AMapNaviContract;
import com.fenvolin.custombusbusiness.mvp.presenter.AMapNaviPresenter;

public class AMapNaviActivity extends CustomBusBaseActivity<AMapNaviPresenter> implements AMapNaviContract.View {

    private AMapNavi mAMapNavi;
    private AMapNaviView mAMapNaviView;

    public static void startActivityByIntent(Activity activity, NaviLatLng end, String title) {
        Intent intent = new Intent(activity, AMapNaviActivity.class);
        intent.putExtra("destination", end);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected CharSequence getMidTitleText() {
        // A missing or empty "title" extra falls back to the default navigation string.
        return TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getString(R.string.custom_bus_navi) : getIntent().getStringExtra("title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amap_navi;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
        // Guidance stops whenever the activity leaves the foreground. Nothing in this class
        // restarts it on resume.
        mAMapNavi.stopNavi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();

        mAMapNavi.stopNavi();
        // The engine is stopped before destroy releases it. Nothing in this class recreates it
        // after that.
        mAMapNavi.destroy();
    }


    @Override
    protected AMapNaviPresenter initPresenter() {
        // The value is null if the activity was started without the "destination" extra that
        // startActivityByIntent sets.
        NaviLatLng end = getIntent().getParcelableExtra("destination");
        return new AMapNaviPresenter(getApplication(), this, end);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view is set up before the engine. Both calls pass mPresenter as a listener.
        initAmapView(savedInstanceState);
        initAMapNavi();
    }

    @Override
    public void showLoading() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {
        finish();
    }

    private void initAmapView(Bundle savedInstanceState) {
        mAMapNaviView = (AMapNaviView) this.findViewById(R.id.view_map);
        // The navigation view must receive onCreate with the saved state before its map or options
        // are used.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(mPresenter);
        //显示定位按钮
        mAMapNaviView.getMap().getUiSettings().setMyLocationButtonEnabled(true);
        AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
        // A tilt of 0 keeps the navigation camera flat instead of angled.
        viewOptions.setTilt(0);
        mAMapNaviView.setViewOptions(viewOptions);
    }

    private void initAMapNavi() {
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(mPresenter);
        // Voice guidance is played by the SDK's built-in voice.
        mAMapNavi.setUseInnerVoice(true);
    }

    @Override
    public AMapNavi getAMapNavi() {
        // Returns the engine created in initAMapNavi. It is null if called before initData.
        return mAMapNavi;
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        //显示提示信息
        ToastUtils.show("导航失败");
    }
}
