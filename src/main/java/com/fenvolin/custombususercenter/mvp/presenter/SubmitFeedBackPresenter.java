/*
 * Sends one piece of user feedback text to the model and reports the result on the
 * SubmitFeedBackView. Empty input is refused locally with a tip and no request is made. Otherwise
 * a loading indicator covers the request until the response finishes.
 */
package com.fenvolin.custombususercenter.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.contract.FeedBackContract;

import java.util.List;

public class SubmitFeedBackPresenter extends BasePresenter<FeedBackContract.SubmitFeedBackView, FeedBackContract.Model> {

    public SubmitFeedBackPresenter(Application application, FeedBackContract.SubmitFeedBackView feedBackView,
                                   FeedBackContract.Model model) {
        super(application, feedBackView, model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void feedBack(String content) {
        // Null and empty strings both count as empty through TextUtils.isEmpty; whitespace-only
        // text is still sent.
        if (TextUtils.isEmpty(content)) {
            mRootView.showMessage(mApplication.getString(R.string.user_center_feed_back_empty_tips));
            return;
        }
        mRootView.showLoading();
        mModel.feedBack(content, new CustomBusResponseListener<String>() {
            @Override
            public void onSuccess(List<String> data) {
                // The returned list is ignored; any success shows the same confirmation.
                mRootView.showMessage(mApplication.getString(R.string.user_center_feed_back_suc));
            }

            @Override
            public void onError(Throwable t, String msg) {
                // The error text from the response listener is shown as it is.
                mRootView.showMessage(msg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                // Loading is hidden after success or error, but only if the view still exists.
                if (asRootViewExist()) {
                    mRootView.hideLoading();
                }
                return asRootViewExist();
            }
        });
    }
}
