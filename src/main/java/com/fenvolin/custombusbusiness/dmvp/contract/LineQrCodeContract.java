/*
 * MVP contract for a ticket QR code screen: the Model fetches a TicketCheckBean by ticket id, and
 * the View receives that bean, exposes its Activity and takes an int color through
 * updateTimeColor.
 */
package com.fenvolin.custombusbusiness.dmvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.TicketCheckBean;

public interface LineQrCodeContract {
    interface Model extends IModel {

        void getTicketInfo(String ticketId, CustomBusResponseListener<TicketCheckBean> listener);
    }

    interface View extends IView {


        void resultTicketInfo(TicketCheckBean bean);


        Activity getActivity();

        void updateTimeColor(int timeColor);
    }


}
