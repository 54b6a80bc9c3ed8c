/*
 * Request body with an order id, ride date and signature on top of BaseRequestParams, fillable
 * field by field or partly from a SimpleGetTicketParams.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class GetTicketInfoRequestBody extends BaseRequestParams {

    private String orderId;
    private String rideDate;
    private String signature;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRideDate() {
        return rideDate;
    }

    public void setRideDate(String rideDate) {
        this.rideDate = rideDate;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Null returns early; otherwise only orderId and rideDate are copied, so signature keeps any
     * earlier value and must still be set separately.
     */
    public void setSimpleGetBusTicketParams(SimpleGetTicketParams getTicketParams) {
        if (getTicketParams==null){
            return;
        }
        this.orderId = getTicketParams.getOrderId();
        this.rideDate = getTicketParams.getRideDate();
    }
}
