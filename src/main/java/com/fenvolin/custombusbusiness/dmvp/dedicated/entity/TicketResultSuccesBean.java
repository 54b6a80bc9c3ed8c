/*
 * Response data returned after a ticket purchase succeeds, identifying the new order and its
 * detail, the line, the route's two site names and the price, all as strings read through getters.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.entity;

public class TicketResultSuccesBean {
    private String orderId;
    private String orderTime;
    private String lineId;
    private String lineNo;
    private String orderDetailId;
    private String upSiteName;
    private String downSiteName;
    private String price;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public String getUpSiteName() {
        return upSiteName;
    }

    public String getDownSiteName() {
        return downSiteName;
    }

    public String getPrice() {
        return price;
    }
}
