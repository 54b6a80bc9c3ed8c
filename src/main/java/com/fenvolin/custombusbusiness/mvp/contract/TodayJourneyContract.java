/*
 * Lists today's journeys for a user. The model fetches a TodayJourneyBean by user id through a
 * listener, with no page argument, and the view ends refresh or load-more states, toggles an empty
 * notice and exposes its activity.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.TodayJourneyBean;

public interface TodayJourneyContract {
    interface View extends IView {

        void hideRefreshLayout();

        void hideLoadMoreLayout(boolean hasMore);

        void showJourneyEmpty(boolean isEmpty);

        Activity getJourneyActivity();
    }

    interface Model extends IModel {
        void getTodayJourney(String userId, CustomBusResponseListener<TodayJourneyBean> todayJourneyBeanStringDataResponse);
    }
}
