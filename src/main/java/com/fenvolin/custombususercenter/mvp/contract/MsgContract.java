/*
 * MVP contract for the message list: the model fetches one page of notices of a given type, and
 * the view ends refresh or load-more and toggles the empty state.
 */
package com.fenvolin.custombususercenter.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.body.GetMyNoticeResponse;

public interface MsgContract {
    interface View extends IView {
        void hideRefreshLayout();

        void hideLoadMoreLayout(boolean hasMore);

        void showEmptyMsg(boolean showView);
    }

    interface Model extends IModel {
        void getMyMsg(String msgType, String pageCode, String pageSize, CustomBusResponseListener<GetMyNoticeResponse> listener);
    }
}
