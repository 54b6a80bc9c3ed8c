/*
 * Reports the outcome of buying a ticket. The model queries the order's out-ticket state and
 * fetches the success details. The view shows either success, with the order info and a canCall
 * flag, or failure, and it can also show a customer-service WeChat number and a countdown string.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketStateBean;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketSuccessBean;

public interface TicketResultQueryContract {
    interface View extends IView {
        /**
         * 购票成功
         *
         * @param mOrderInfo
         * @param canCall
         */
        void showBuySuccess(OutTicketSuccessBean.OrderInfoBean mOrderInfo,boolean canCall);

        /**
         * 购票失败
         */
        void showBuyFail();
        /**
         * 获取当前页面
         *
         */
        Activity getTicketResultActivity();

        /**
         * 显示微信号
         *
         * @param keFuCode
         */
        void showWxNumber(String keFuCode);

        /**
         * 刷新UI
         */
        void upUi();


        /**
         * Takes the countdown as a ready String and not as a number.
         */
        void updateCountDown(String s);

    }

    /**
     * getOutTicketState answers with OutTicketStateBean. outTicketSuccess answers with
     * OutTicketSuccessBean, whose nested OrderInfoBean is the type showBuySuccess takes.
     */
    interface Model extends IModel {
        /**
         * 获取当前订单状态接口
         *
         * @param orderId
         * @param responseStringDataResponse
         */
        void getOutTicketState(String orderId, CustomBusResponseListener<OutTicketStateBean> responseStringDataResponse);

        /**
         * 出票成功
         * @param orderId
         * @param outTicketSuccessBeanStringDataResponse
         */
        void outTicketSuccess(String orderId, CustomBusResponseListener<OutTicketSuccessBean> outTicketSuccessBeanStringDataResponse);
    }
}
