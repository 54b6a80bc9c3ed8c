/*
 * MVP contract for an order list: the Model fetches orders filtered by a state string and returns
 * an AllOrderBean through a callback, while the View lets a presenter end refresh or load-more and
 * toggle an empty placeholder.
 */
package com.fenvolin.custombusbusiness.dmvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.AllOrderBean;

public interface AllOrderContract {
    interface Model extends IModel {

        /**
         * 获取订单列表
         *
         * @param state                   订单状态
         * @param responseListener
         */
        void getOrderList(String state, CustomBusResponseListener<AllOrderBean> responseListener);

    }

    interface View extends IView {

        //刷新
        void hideRefreshLayout();

        //加载更多
        void hideLoadMoreLayout(boolean isLastPage);

        // 是否显示空布局
        void showEmptyView(boolean isShow);

    }


}
