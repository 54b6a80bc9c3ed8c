/*
 * MVP contract for a home page: the Model loads a DedicatedHomeBean asynchronously from a single
 * latitude string, and the View lets a presenter stop the refresh or load-more indicators and show
 * a top banner title.
 */
package com.fenvolin.custombusbusiness.dmvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.DedicatedHomeBean;

public interface HomePageContract {
    interface Model extends IModel {
        void getHomeDate(String lat, CustomBusResponseListener<DedicatedHomeBean> listener);
    }

    interface View extends IView {

        //刷新
        void hideRefreshLayout();

        //加载更多
        void hideLoadMoreLayout(boolean isLastPage);


        void showTopBanner(String title);

    }


}
