/*
 * Runs the payment page for an order. The model looks up usable coupons, fetches pay parameters
 * for a coupon, order, tag and payment type, reports a finished payment and writes off a coupon,
 * each answering through a listener. payResult takes a raw CustomBusResponseListener, so its
 * callback carries no declared type. The view receives the usable-coupon count as a String, is
 * told to launch payment, and learns of success with the order id.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayParamsBean;

public interface PaymentPageContract {
    /**
     * resultCanUseCoupon and updateUi both take a String and not a CouponBean.
     */
    interface View extends IView {

        /**
         * 获取优惠券相关
         *
         * @param size
         */
        void resultCanUseCoupon(String size);

        /**
         * 调起支付
         */
        void upCallpay();


        /**
         * 去支付
         */
        void payResult();

        /**
         * 获取当前ui页面
         *
         * @return
         */
        Activity getActivity();

        /**
         * 支付成功
         *
         * @param ordeId
         */
        void paySuccess(String ordeId);

        /**
         * 更新UI
         *
         * @param coupon
         */
        void updateUi(String coupon);
    }

    /**
     * There is a payResult on each side: the model's sends an order id, and the view's takes no
     * arguments.
     */
    interface Model extends IModel {
        /**
         * 获取当前可用优惠券信息
         *
         * @param orderId
         * @param couponBeanStringDataResponse
         */
        void getCanUseCouponList(String orderId
                , CustomBusResponseListener<CouponBean> couponBeanStringDataResponse);

        /**
         * 获取支付参数
         *
         * @param couponId
         * @param orderId
         * @param couponBeanStringDataResponse
         */
        void getPayParams(String couponId, String orderId, String tag
                , String payType, CustomBusResponseListener<OrderPayParamsBean> couponBeanStringDataResponse);


        /**
         * 支付成功调用接口
         *
         * @param orderId
         * @param couponBeanStringDataResponse
         */
        void payResult(String orderId
                , CustomBusResponseListener couponBeanStringDataResponse);

        /**
         * 核销
         *
         * @param couponId
         * @param orderId
         * @param couponBeanStringDataResponse
         */
        void getWriteOffCoupon(String couponId, String orderId, CustomBusResponseListener<CouponBean> couponBeanStringDataResponse);
    }
}
