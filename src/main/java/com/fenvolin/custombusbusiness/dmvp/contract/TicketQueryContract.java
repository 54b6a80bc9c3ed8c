/*
 * MVP contract for checking a paid order and its ticket issuing state: the Model queries order
 * info by phone, order number and payment method, and reads the out-ticket state by order id. The
 * View shows either a failure or the order result, takes a formatted countdown string and exposes
 * its Activity.
 */
package com.fenvolin.custombusbusiness.dmvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.TicketResultSuccesBean;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketStateBean;

public interface TicketQueryContract {
    interface Model extends IModel {

        void queryOrderInfo(String phone, String orderNo,
                            String payMethod,
                            CustomBusResponseListener<TicketResultSuccesBean> listener);

        void getOutTicketState(String orderId, CustomBusResponseListener<OutTicketStateBean> lineListener);
    }

    interface View extends IView {

        void showBuyFail();

        void showOrderInfo(TicketResultSuccesBean ticketResultSuccesBean);

        void updateCountDown(String secondStringFormat);

        Activity getActivity();

    }


}
