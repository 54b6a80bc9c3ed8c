/*
 * Ticket query parameters made of an order id, a line number and a flag, all strings whose values
 * are set by callers.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.body;

import com.fenvolin.common.entity.BaseRequestParams;

public class TicketQueryBody extends BaseRequestParams {
    private String orderId;
    private String lineNo;
    private String flag;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
