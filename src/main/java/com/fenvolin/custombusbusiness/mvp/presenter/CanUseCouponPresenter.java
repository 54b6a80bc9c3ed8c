/*
 * Runs two coupon requests through the model. getCanUseCoupon fetches the coupons usable for a
 * ticket in a city. getWriteOffPrice applies a chosen coupon and reports the coupon amount
 * together with the resulting pay amount. Each request shows loading first and hides it in both
 * onSuccess and onError.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.contract.CanUseCouponContract;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;

import java.util.List;

public class CanUseCouponPresenter extends
        BasePresenter<CanUseCouponContract.View, CanUseCouponContract.Model> {
    public CanUseCouponPresenter(Application application,
            CanUseCouponContract.View rootView,
            CanUseCouponContract.Model model) {
        super(application, rootView, model);
    }

    public void getCanUseCoupon(String cityCode, String tickId) {
        mRootView.showLoading();
        // The city code goes first and the ticket id second.
        mModel.getCanUseCouponList(cityCode, tickId, new CustomBusResponseListener<CouponBean>() {
            @Override
            public void onSuccess(List<CouponBean> objects) {
                mRootView.hideLoading();
                // A null or empty list only hides loading; the view receives no coupon callback.
                if (objects != null && !objects.isEmpty()) {//有优惠券
                    CouponBean couponBean = objects.get(0);
                    int payAmtPrice2 = couponBean.getPayAmt();//订单价格
                    String juanId = couponBean.getCouponName();//优惠券名称
                    int juanAmt = couponBean.getVerificationAmt();//优惠券金额
                    //通知 UI 层有优惠券信息
                    mRootView.resultCouponList(objects);
                }
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }

            @Override
            public void onError(Throwable t, String msg) {
                mRootView.hideLoading();
                mRootView.showMessage(msg);
            }
        });
    }

    public void getWriteOffPrice(String tickId, String juanId) {
        mRootView.showLoading();
        // The model takes the coupon id first and the ticket id second, which is the reverse of
        // this method's parameter order.
        mModel.getWriteOffCoupon(juanId, tickId, new CustomBusResponseListener<CouponBean>() {
            @Override
            public void onSuccess(List<CouponBean> objects) {
                mRootView.hideLoading();
                // Only the first element is read, and its amounts are passed as ints with the
                // coupon amount first and the pay amount second.
                if (objects != null && !objects.isEmpty()) {
                    CouponBean couponBean = objects.get(0);
                    int couponPrice = couponBean.getVerificationAmt();//优惠券金额
                    int payAmtPrice = couponBean.getPayAmt();//订单价格
                    mRootView.writeOffSuccess(couponPrice, payAmtPrice);
                }
            }

            @Override
            public void onError(Throwable t, String msg) {
                mRootView.hideLoading();
                mRootView.showMessage(msg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                // Returns whether the view still exists.
                return asRootViewExist();
            }
        });

    }
}
