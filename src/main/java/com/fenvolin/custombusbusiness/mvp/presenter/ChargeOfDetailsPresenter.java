/*
 * Fetches the charge details of one order through the model and passes the first returned record
 * to the view, with the loading indicator shown for the length of the request.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.contract.ChargeOfDetailsContract;
import com.fenvolin.custombusbusiness.mvp.entity.ChargesDetailsBean;

import java.util.List;

public class ChargeOfDetailsPresenter extends BasePresenter<ChargeOfDetailsContract.View, ChargeOfDetailsContract.Model>  {


    public ChargeOfDetailsPresenter(Application application, ChargeOfDetailsContract.View rootView, ChargeOfDetailsContract.Model model) {
        super(application, rootView, model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getChargeOfDetails(String orderNo){
        mRootView.showLoading();
        mModel.getChargeOfDetails(orderNo, new CustomBusResponseListener<ChargesDetailsBean>() {
            @Override
            public void onSuccess(List<ChargesDetailsBean> data) {
                mRootView.hideLoading();
                // Only the first element is used. A null list, an empty list or a null first
                // element only hides the loading indicator.
                if(data!=null && data.size()>0 && data.get(0)!=null){
                    mRootView.resultDetails(data.get(0));
                }

            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }

            @Override
            public void onError(Throwable throwable, String errMsg) {
                // On failure the indicator is hidden too, so the view is never left loading, and
                // the model's error text is shown as is.
                mRootView.hideLoading();
                mRootView.showMessage(errMsg);
            }
        });
    }
}
