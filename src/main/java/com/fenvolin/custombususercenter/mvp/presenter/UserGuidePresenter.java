/*
 * Fetches all user guide entries from the model in one request and hands them to the injected
 * UserGuideAdapter. A loading indicator is shown while the request runs, and the error message is
 * shown on failure.
 */
package com.fenvolin.custombususercenter.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.adapter.UserGuideAdapter;
import com.fenvolin.custombususercenter.mvp.body.UserGuideBean;
import com.fenvolin.custombususercenter.mvp.contract.UserGuideContract;

import java.util.List;

public class UserGuidePresenter extends BasePresenter<UserGuideContract.View, UserGuideContract.Model> {

    /**
     * Receives the whole guide list in one call; released in onDestroy.
     */
    private UserGuideAdapter mGuideAdapter;

    public UserGuidePresenter(Application application, UserGuideContract.View rootView,
                              UserGuideContract.Model model, UserGuideAdapter guideAdapter) {
        super(application, rootView, model);
        this.mGuideAdapter = guideAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGuideAdapter = null;
    }

    public void getUserGuide() {
        mRootView.showLoading();
        mModel.getUserGuide(new CustomBusResponseListener<UserGuideBean>() {
            @Override
            public void onSuccess(List<UserGuideBean> data) {
                // Null or empty data leaves the adapter's current content untouched.
                if (null == data || data.isEmpty()) {
                    return;
                }
                // The full response list goes to the adapter at once; there is no paging here.
                mGuideAdapter.setmData(data);
            }

            @Override
            public void onError(Throwable t, String msg) {
                mRootView.showMessage(msg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                // Loading is hidden only while the view exists; the return value tells the
                // listener whether it still does.
                if (asRootViewExist()) {
                    mRootView.hideLoading();
                }
                return asRootViewExist();
            }
        });
    }

}
