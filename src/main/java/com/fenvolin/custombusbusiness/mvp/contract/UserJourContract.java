/*
 * Lists and cancels a user's journeys. The model pages through journeys filtered by a status
 * string and cancels one with a reason, answering through listeners. The view ends refresh and
 * load-more states, toggles the empty state, exposes its activity and confirms a cancellation.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBean;
import com.fenvolin.custombusbusiness.mvp.entity.MyJourneyResponse;

public interface UserJourContract {
    interface JourneyModel extends IModel {
        /**
         * page, pageSize and status all travel as Strings, so callers must convert numeric paging
         * values before the call.
         */
        void getUserjourneyData(String userId, String page, String pageSize, String status, CustomBusResponseListener<MyJourneyResponse> myJourneyResponseStringDataResponse);

        /**
         * 取消行程
         *
         * @param orderId
         * @param userId
         * @param reason
         * @param myJourneyResponseStringDataResponse
         */
        void cancelJourney(String orderId, String userId
                , String reason, CustomBusResponseListener<CancelOrderBean> myJourneyResponseStringDataResponse);
    }

    interface JournerView extends IView {

        void hideRefreshLayout();

        void hideLoadMoreLayout(boolean hasMore);

        void showJourneyEmpty(boolean isEmpty);

        Activity getJourneyActivity();

        /**
         * 取消成功
         *
         */
        void cancelSuccess();
    }
}
