/*
 * Covers listing the coupons usable on an order and writing one off. Both model calls report
 * CouponBean results through listeners, and the view receives either the coupon list or the
 * write-off outcome.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;

import java.util.List;

public interface CanUseCouponContract {
    interface View extends IView {
        /**
         * 当前用户可用优惠券
         *
         * @param data
         */
        void resultCouponList(List<CouponBean> data);
        /**
         * Takes two int counts after a successful write-off, unlike resultCouponList, which takes
         * the beans themselves.
         */
        void writeOffSuccess(int size,int couponsSize);


    }

    interface Model extends IModel {
        /**
         * 可用优惠券数量
         *
         * @param orderId
         */
        void getCanUseCouponList(String orderId, String userId, CustomBusResponseListener<CouponBean> couponBeanStringDataResponse);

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
