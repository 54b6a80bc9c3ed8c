/*
 * Pages through a user's coupons. The model loads one page per call, with the page passed as a
 * String, and the view ends refresh or load-more states and toggles an empty notice.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.CouponDateBean;

public interface CouponContract {
    interface View extends IView {

        void hideRefreshLayout();

        void hideLoadMoreLayout(boolean hasMore);

        void showCouponEmpty(boolean isEmpty);
    }

    interface Model extends IModel {
        void getUserCouponList(String userId, String page,
                               CustomBusResponseListener<CouponDateBean> couponDateBeanStringDataResponse);
    }
}
