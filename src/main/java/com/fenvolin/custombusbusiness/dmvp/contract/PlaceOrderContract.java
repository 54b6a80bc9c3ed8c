/*
 * MVP contract for placing and paying for an order. The Model requests payment parameters either
 * for a new order or for a ticket change, both answered as an OrderPayParamsBean, and loads the
 * activities for a trip as a RecommentBean. The View receives the payment parameters as a String,
 * a formatted number text, flags for showing coupons and activities, and the first activity id to
 * use.
 */
package com.fenvolin.custombusbusiness.dmvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.RecommentBean;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayParamsBean;

public interface PlaceOrderContract {
    interface Model extends IModel {

        void getPayParam(String orderCode, String orderDetailId, String couponIds, String payType, String activityId,
                         CustomBusResponseListener<OrderPayParamsBean> paramsBeanCustomBusResponseListener);

        void getActivities(String lineId, String scheduleId, String upSiteId, String downSiteId, String ticketDate,
                           String ticketCount,
                           CustomBusResponseListener<RecommentBean> responseListener);

        void getChangeTicketPayParam(String ticketId, String changeTicketNo, CustomBusResponseListener<OrderPayParamsBean> listener);
    }

    interface View extends IView {
        Activity getActivity();

        void resultPayParam(String paramsBean);

        void updateUi(String numberStringFormat);

        void canShowCoupons(boolean isResult);

        void canShowActivities(boolean isResult);

        void orderActivityId(String firstActivityId);
    }


}
