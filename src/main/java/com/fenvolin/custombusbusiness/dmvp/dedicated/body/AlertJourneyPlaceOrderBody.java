/*
 * Request parameters for changing the journey of an existing order: which order and order detail,
 * the new ticket date and the schedule, all strings with setters only.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.body;

import com.fenvolin.common.entity.BaseRequestParams;

public class AlertJourneyPlaceOrderBody extends BaseRequestParams {
    private String orderDetailId;
    private String orderId;
    private String ticketDate;
    private String scheduleId;

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
}
