/*
 * Drives an order detail screen. The model loads either the new detail, a NewOrderDetailsBean
 * keyed by order id and user id, or the older OrderDetailsBean keyed by order id alone, and it
 * also fetches pay parameters, each through a listener. The waiting-payment, refund and
 * purchase-success view methods all take NewOrderDetailsBean, and no view method takes
 * OrderDetailsBean.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.NewOrderDetailsBean;
import com.fenvolin.custombusbusiness.mvp.entity.OrderDetailsBean;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayParamsBean;

public interface OrderDetailsContract {
    /**
     * getPayPams on the view takes the same order and user ids as Model.getPayParams, but it has
     * no listener and returns nothing.
     */
    interface View extends IView {

        /**
         * 获取支付参数
         *
         * @param orderId
         * @param userId
         */
        void getPayPams(String orderId, String userId);

        void aplayUi();

        /**
         * 获取详情失败
         */
        void getDetailsFailed();

        /**
         * 待支付时的ui
         *
         * @param data
         */
        void showWaitPay(NewOrderDetailsBean data);

        /**
         * 退款详情
         *
         * @param data
         */
        void showShowRefunds(NewOrderDetailsBean data);

        /**
         * 显示购票成功
         *
         * @param data
         * @param isqeuest
         */
        void showPaySuccess(NewOrderDetailsBean data,boolean isqeuest);

        void upDateUi(String data);

        Activity getActivity();
    }

    /**
     * getNewOrderDetails needs userId as well as orderId, while getOrderDetails takes only
     * orderId.
     */
    interface Model extends IModel {
        /**
         * 获取 （新）订单详情接口
         *
         * @param orderId
         * @param orderDetailsBeanStringDataResponse
         */
        void getNewOrderDetails(String orderId,String userId
                , CustomBusResponseListener<NewOrderDetailsBean> orderDetailsBeanStringDataResponse);
        /**
         * 获取订单详情接口
         *
         * @param orderId
         * @param orderDetailsBeanStringDataResponse
         */
        void getOrderDetails(String orderId
                , CustomBusResponseListener<OrderDetailsBean> orderDetailsBeanStringDataResponse);

        /**
         * 获取支付参数
         *
         * @param orderId
         * @param userId
         * @param data
         */
        void getPayParams(String orderId, String userId, CustomBusResponseListener<OrderPayParamsBean> data);
    }
}
