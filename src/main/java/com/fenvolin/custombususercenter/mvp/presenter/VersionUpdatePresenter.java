/*
 * Drives the update screen from a version record given at construction. initVersionData passes the
 * record to the view, downLoadNewApk starts an UpdateHelper download with auto-install on, and
 * asForceUpdate reports the record's force flag. onDestroy clears the record, so later calls do
 * nothing or return false.
 */
package com.fenvolin.custombususercenter.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.custombususercenter.mvp.contract.VersionUpdateContract;
import com.fenvolin.custombususercenter.utils.UpdateHelper;

public class VersionUpdatePresenter extends BasePresenter<VersionUpdateContract.View, VersionUpdateContract.Model> {

    private CheckNewVersionResponse mNewVersion;

    /**
     * The record may be null, and every method checks for that before using it.
     */
    public VersionUpdatePresenter(Application application, VersionUpdateContract.View view,
                                  CheckNewVersionResponse newVersion) {
        super(application, view);
        mNewVersion = newVersion;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNewVersion = null;
    }

    public void initVersionData() {
        if (mNewVersion != null) {
            mRootView.initVersionView(mNewVersion);
        }
    }

    public void downLoadNewApk() {
        if (mNewVersion != null) {
            // Uses the view's activity as the context and passes true, so the helper installs the
            // APK as soon as the download succeeds.
            new UpdateHelper(mRootView.getActivity(), mNewVersion, true).startDownload();
        }
    }

    /**
     * Returns false when the record is null, which includes any call after onDestroy.
     */
    public boolean asForceUpdate() {
        return mNewVersion != null && mNewVersion.asForceUpdate();
    }
}
