/*
 * Fetches the latest version record through the model and reports it to the view. A loading
 * indicator is shown before the request. A non-empty result hands its first element to the view; a
 * null or empty result shows the newest-version string resource; an error shows the text passed to
 * onError. Loading is hidden in the listener's finish callback, and only while the view still
 * exists.
 */
package com.fenvolin.custombususercenter.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.contract.VersionInfoContract;

import java.util.List;

public class VersionInfoPresenter extends BasePresenter<VersionInfoContract.VersionView, VersionInfoContract.VersionModel> {

    public VersionInfoPresenter(Application application, VersionInfoContract.VersionView versionView, VersionInfoContract.VersionModel versionModel) {
        super(application, versionView, versionModel);
    }

    public void getVersionInfo() {
        mRootView.showLoading();
        mModel.checkNewVersion(new CustomBusResponseListener<CheckNewVersionResponse>() {
            @Override
            public void onSuccess(List<CheckNewVersionResponse> checkNewVersionResponses) {
                // A null or empty list means there is no newer version, and only the first element
                // of a non-empty list is used.
                if (checkNewVersionResponses != null && !checkNewVersionResponses.isEmpty()) {
                    CheckNewVersionResponse newVersion = checkNewVersionResponses.get(0);
                    mRootView.showVersionInfo(newVersion);
                } else {
                    mRootView.showMessage(mApplication.getString(R.string.user_center_as_newest));
                }
            }

            @Override
            public void onError(Throwable throwable, String s) {
                mRootView.showMessage(s);
            }

            // Hides loading only when asRootViewExist() holds, then returns that same check to the
            // listener.
            @Override
            public boolean responseFinishAsRootViewExist() {
                if (asRootViewExist()) {
                    mRootView.hideLoading();
                }
                return asRootViewExist();
            }
        });
    }
}
