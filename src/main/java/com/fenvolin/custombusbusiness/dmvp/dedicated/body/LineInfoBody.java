/*
 * Request parameters for line detail calls, adding a line id and an order detail id to the fields
 * inherited from BaseRequestParams; the two fields match the parameters of
 * LineDetailsContract.Model.getWaitLineDetails.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.body;

import com.fenvolin.common.entity.BaseRequestParams;

public class LineInfoBody extends BaseRequestParams {
    private String lineId;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }


    private String orderDetailId;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }
}
