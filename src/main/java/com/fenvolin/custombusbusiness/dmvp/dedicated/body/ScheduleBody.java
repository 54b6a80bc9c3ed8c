/*
 * Request parameters for a schedule query, extending BaseRequestParams with a line id and a travel
 * date, both held as plain Strings with no format check.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.body;

import com.fenvolin.common.entity.BaseRequestParams;

public class ScheduleBody extends BaseRequestParams {
    //线路ID
    private String lineId;
    //出行日期
    private String ticketDate;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getTicketDate() {
        return ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }
}
