/*
 * Shows the installed and new version numbers with the release notes from a
 * CheckNewVersionResponse, and lets the user download the new APK or, for optional updates,
 * dismiss the screen. The response travels in the launching Intent under its class's simple name
 * and is handed to VersionUpdatePresenter when the presenter is built. initData asks the presenter
 * to prepare the data, and the presenter fills the screen through initVersionView. For a forced
 * update, the cancel button is hidden and any finish also exits the whole app through AppManager.
 */
package com.fenvolin.custombususercenter.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.common.AppManager;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.contract.VersionUpdateContract;
import com.fenvolin.custombususercenter.mvp.presenter.VersionUpdatePresenter;

public class VersionUpdateActivity extends CustomBusBaseActivity<VersionUpdatePresenter> implements VersionUpdateContract.View{
    private Button mBtnCancelUpdate;
    private Button mBtnConfirmUpdate;
    private TextView mTvCurrentVersion;
    private TextView mTvNewVersion;
    private TextView mTvNewVersionTips;

    @Override
    protected void initData(Bundle bundle) {
        mPresenter.initVersionData();
    }

    @Override
    protected void initView() {
        mTvCurrentVersion = findViewById(R.id.tv_current_version);
        mTvNewVersion = findViewById(R.id.tv_new_version);
        mTvNewVersionTips = findViewById(R.id.tv_update_tips);
        mBtnConfirmUpdate = findViewById(R.id.btn_confirm_update);
        mBtnCancelUpdate = findViewById(R.id.btn_cancel_update);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_update;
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
    public void killSelf() {
        finish();
    }

    @Override
    protected VersionUpdatePresenter initPresenter() {
        // Must use the same key as startActivityByIntent; if the extra is missing, the presenter
        // receives null.
        CheckNewVersionResponse checkNewVersionResponse = (CheckNewVersionResponse) getIntent().getSerializableExtra(CheckNewVersionResponse.class.getSimpleName());
        return new VersionUpdatePresenter(getApplication(), this, checkNewVersionResponse);
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.user_center_update_version);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void finish() {
        // During a forced update, leaving this screen by any route, back button included, closes
        // every activity through AppManager rather than returning to the app.
        if(mPresenter.asForceUpdate()){
            super.finish();
            AppManager.getAppManager().appExit(getApplication());
        }else{
            super.finish();
        }
    }

    @Override
    public void initVersionView(final CheckNewVersionResponse checkNewVersionResponse) {
        mTvCurrentVersion.setText(getString(R.string.user_center_current_version,getInstalledVersionName()));
        mTvNewVersion.setText(getString(R.string.user_center_new_version,checkNewVersionResponse.getVersion()));
        mTvNewVersionTips.setText(checkNewVersionResponse.getContent());
        mBtnConfirmUpdate = findViewById(R.id.btn_confirm_update);
        mBtnConfirmUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.downLoadNewApk();
            }
        });
        // Optional updates can be dismissed with cancel; forced ones remove the button, leaving
        // the download as the only action on screen.
        if(!mPresenter.asForceUpdate()){
            mBtnCancelUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    killSelf();
                }
            });
        }else{
            mBtnCancelUpdate.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for callers; it packs the response under the key that initPresenter reads back.
     */
    public static void startActivityByIntent(Activity activity, CheckNewVersionResponse checkNewVersionResponse){
        Intent intent = new Intent(activity, VersionUpdateActivity.class);
        intent.putExtra(CheckNewVersionResponse.class.getSimpleName(),checkNewVersionResponse);
        activity.startActivity(intent);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Reads the version name of this installed package, falling back to an empty string if the
     * package lookup fails.
     */
    private String getInstalledVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
