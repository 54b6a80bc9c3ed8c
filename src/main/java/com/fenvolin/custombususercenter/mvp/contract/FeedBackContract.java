/*
 * MVP contract for the feedback screens. It has a submit view with only the IView members, a
 * history view that receives refresh, load-more and empty-state calls, and a model that sends
 * feedback or fetches one page of history.
 */
package com.fenvolin.custombususercenter.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.body.HistoryFeedBackResponse;

public interface FeedBackContract {

    interface SubmitFeedBackView extends IView {

    }

    interface HistoryFeedBackView extends IView {

        void hideRefreshLayout();

        void hideLoadMoreLayout(boolean hasMore);

        void showEmptyFeedBack(boolean showView);

    }

    interface Model extends IModel {

        void feedBack(String content, CustomBusResponseListener<String> listener);

        void getHistoryFeedBack(String pageCode, String pageSize, CustomBusResponseListener<HistoryFeedBackResponse> listener);

    }
}
