/*
 * Fetches the charge details for an order id and hands the resulting ChargesDetailsBean, delivered
 * through a listener, to resultDetails, which is the view's only method.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.ChargesDetailsBean;

public interface ChargeOfDetailsContract {
    interface View extends IView {
        /**
         * 返回详情
         */
        void resultDetails(ChargesDetailsBean data);
    }

    interface Model extends IModel {
        void getChargeOfDetails(String orderId, CustomBusResponseListener<ChargesDetailsBean> orderDetailsBean);

    }
}
