/*
 * MVP contract for selecting a shift and placing an order, both for a new trip and for changing an
 * existing ticket. The Model loads line information, the schedule list, usable coupons and an
 * existing order's journey, and places either a new order or a ticket change order, each answer
 * arriving through a CustomBusResponseListener. The View receives the available dates, the first
 * schedule with its date, the placed order, the line data for either flow and the count of usable
 * coupons.
 */
package com.fenvolin.custombusbusiness.dmvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.AlertJourneyBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.PlaceOrderBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.ScheduleBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.SelectShiftsBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;

import java.util.List;

public interface SelectShiftsContract {

    interface Model extends IModel {
        void getSelectShiftsInfo(String lineId, String downTime,
                                 String phone,
                                 CustomBusResponseListener<SelectShiftsBean> lineListener);

        /**
         * Same signature as ScheduleContract.Model.getScheduleDate, so one implementation can
         * serve both contracts.
         */
        void getScheduleDate(String lineId, String lead,
                             CustomBusResponseListener<List<ScheduleBean>> listCustomBusResponseListener);

        void placeOrder(String lineId, String scheduleId, String upSiteId, String downSiteId,
                        String downTime,
                        String ticketCount,
                        CustomBusResponseListener<PlaceOrderBean> listener);

        /**
         * Unlike placeOrder, this takes a schedule date and no line id or ticket count.
         */
        void changesTicketPlaceOrder(String scheduleId, String scheduleDate, String upSiteId, String downSiteId,
                                     CustomBusResponseListener<PlaceOrderBean> customBusBeanCustomBusResponseListener);

        void getCanUseCouponList(String lineId,
                                 CustomBusResponseListener<CouponBean> bus);

        void changesTicketJourney(String orderId, CustomBusResponseListener<AlertJourneyBean> lineListener);
    }

    interface View extends IView {
        void canSelectDate(List<String> dates);

        void resultFirstScheduleId(ScheduleBean item, String date);

        void resultPlaceOrderInfo(PlaceOrderBean bean);

        void resultOrderInfo(PlaceOrderBean bean);

        void resultLineInfo(SelectShiftsBean bean);

        void resultLineInfoForChangesTicket(AlertJourneyBean data);

        /**
         * The usable coupon count arrives as a String, not a number.
         */
        void responeCanUseCouponSize(String s);
    }


}
