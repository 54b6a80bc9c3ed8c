/*
 * Connects the welcome screen to its ad data in two separate steps. getAd fetches the ad and
 * stores the first entry through CommonSPUtils, and setAdData reads the stored ad and passes it to
 * the view.
 */
package com.fenvolin.custombusorigin.launcher.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.GetWelcomeAdResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombusorigin.launcher.mvp.contract.WelcomeActivityContract;
import com.fenvolin.custombusorigin.launcher.mvp.model.WelcomeModel;

import java.util.List;

public class WelcomePresenter extends BasePresenter<WelcomeActivityContract.View,WelcomeActivityContract.Model> {

    public WelcomePresenter(Application application, WelcomeActivityContract.View rootView, WelcomeModel model) {
        super(application,rootView,model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getAd() {
        mModel.getAd(new CustomBusResponseListener<GetWelcomeAdResponse>() {
            @Override
            public void onSuccess(List<GetWelcomeAdResponse> data) {
                if (data != null && !data.isEmpty()) {
                    GetWelcomeAdResponse adResponse = data.get(0);
                    // The fetched ad is only stored, not shown; the view sees it when setAdData
                    // runs after this callback has completed.
                    CommonSPUtils.setWelcomeAds(mApplication, adResponse);
                }
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }

            @Override
            public void onError(Throwable throwable, String message) {
            }
        });
    }

    public void setAdData() {
        // This shows whatever CommonSPUtils currently holds, which is the result of an earlier
        // getAd if the current request has not yet returned.
        GetWelcomeAdResponse adResponse = CommonSPUtils.getWelcomeAdResponse(mApplication);
        mRootView.setAdData(adResponse);
    }
}
