/*
 * Connects a ticket list screen to a model that loads tickets for SimpleGetTicketParams and
 * reports a GetTicketInfoResponse through a listener. The view then shows either the TicketBean
 * list or an empty state.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.GetTicketInfoResponse;
import com.fenvolin.custombusbusiness.mvp.entity.SimpleGetTicketParams;

import java.util.List;

public interface BusTicketContract {
    interface View extends IView {
        void showTicketEmpty(boolean isEmpty);

        void showTicketInfo(List<GetTicketInfoResponse.TicketBean> ticketBeans);
    }

    interface Model extends IModel {


        void getBusTicket(SimpleGetTicketParams simpleGetTicketParams
                , CustomBusResponseListener<GetTicketInfoResponse> ticketBeanListResponse);
    }
}
