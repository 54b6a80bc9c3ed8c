/*
 * Shows the installed version name, and once the presenter answers, the server's latest version
 * and its release notes. initData asks the presenter for the version info, and the presenter calls
 * back showVersionInfo. That callback shows an update button leading to VersionUpdateActivity only
 * when the server's numeric versionId is above 21; otherwise it hides the button and shows a toast
 * saying the app is already up to date. The loading and message callbacks drive the base
 * activity's dialog and toasts.
 */
package com.fenvolin.custombususercenter.mvp.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.contract.VersionInfoContract;
import com.fenvolin.custombususercenter.mvp.model.VersionInfoModel;
import com.fenvolin.custombususercenter.mvp.presenter.VersionInfoPresenter;

/**
 * 版本信息：当前版本与服务器上的最新版本，有新版本时可去更新
 */
public class AppVersionActivity extends CustomBusBaseActivity<VersionInfoPresenter> implements VersionInfoContract.VersionView {

    private TextView mTvNewVersion;
    private TextView mTvContent;
    private TextView mTvUpdate;

    @Override
    protected VersionInfoPresenter initPresenter() {
        return new VersionInfoPresenter(getApplication(), this, new VersionInfoModel(getApplication()));
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.user_center_version_info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_version;
    }

    @Override
    protected void initView() {
        TextView tvCurrentVersion = findViewById(R.id.tv_current_version);
        // The installed version name fills a format string, and the label shows an empty version
        // when the package lookup fails.
        tvCurrentVersion.setText(getString(R.string.user_center_current_version, getInstalledVersionName()));
        mTvNewVersion = findViewById(R.id.tv_new_version);
        mTvContent = findViewById(R.id.tv_update_tips);
        mTvUpdate = findViewById(R.id.tv_go_update);
    }

    @Override
    protected void initData(Bundle bundle) {
        mPresenter.getVersionInfo();
    }

    @Override
    public void showVersionInfo(final CheckNewVersionResponse response) {
        // The version and notes are filled before the button is decided. A versionId that is not a
        // whole number makes the parse below throw. Example: "22" shows the button, while "21" or
        // "9" hide it and show a toast.
        mTvNewVersion.setText(getString(R.string.user_center_new_version, response.getVersion()));
        mTvContent.setText(response.getContent());
        // 与 SettingPresenter 一样，versionId 大于当前版本号 21 才算新版本
        if (Integer.parseInt(response.getVersionId()) > 21) {
            mTvUpdate.setVisibility(View.VISIBLE);
            // The listener captures this response, so each later call binds the button to the
            // newer response.
            mTvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VersionUpdateActivity.startActivityByIntent(AppVersionActivity.this, response);
                }
            });
        } else {
            mTvUpdate.setVisibility(View.GONE);
            showMessage(getString(R.string.user_center_as_newest));
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * mDialog comes from the base activity and may be null; the isShowing checks stop the dialog
     * from being shown or dismissed twice.
     */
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

    /**
     * Reads versionName from the package manager and falls back to an empty string when the
     * package cannot be found.
     */
    private String getInstalledVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
