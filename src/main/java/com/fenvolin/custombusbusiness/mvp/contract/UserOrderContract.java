/*
 * Pages through a user's orders. The model fetches one page of GetOrderResponse for a user id,
 * with page and page size given as Strings, and the view ends refresh or load-more states and
 * toggles an empty notice.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.GetOrderResponse;

public interface UserOrderContract {
    interface Model extends IModel {
        void getOrders(String userId, String page, String pageSize, CustomBusResponseListener<GetOrderResponse> responseStringDataResponse);
    }

    interface View extends IView {
        void hideRefreshLayout();

        void hideLoadMoreLayout(boolean hasMore);

        void showOrderEmpty(boolean isEmpty);
    }
}
