/*
 * Supports cancelling an order. The model sends the order id, user id and a tags string, and it
 * returns a CancelOrderBean through a listener. The view can show a reason-picking popup built
 * from such a bean and confirm success.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBean;

public interface CancelOrderContract {
    interface View extends IView {
        /**
         * 显示选择取消原因
         *
         * @param data
         */
        void showCancelPopup(CancelOrderBean data);

        /**
         * 页面
         *
         * @return
         */
        Activity getActivity();
        /**
         * 成功
         *
         */
        void showCacenSuccess();
    }

    /**
     * The listener's type matches showCancelPopup's parameter, so the same response bean can feed
     * the popup.
     */
    interface Model extends IModel {
        /**
         * 取消订单
         *
         * @param orderId
         * @param userId
         * @param responseStringDataResponse
         */
        void cancelOrder(String orderId, String userId, String tags
                , CustomBusResponseListener<CancelOrderBean> responseStringDataResponse);

    }
}
