/*
 * Request body for querying a user's journeys, carrying an order id, a business type, a travel
 * type and paging values, all as strings on top of BaseRequestParams.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class UserJourneyBody extends BaseRequestParams {
    /**
     * These string codes are compile-time constants inlined into the classes that use them, so
     * changing a value here means recompiling those classes.
     */
    public static final String TODAY = "3";//今日行程
    public static final String WAIT_FOR_TAKE_BUS = "1";//待乘车
    public static final String COMPLETED = "2";//已完成
    public static final String REFUND = "3";//退款行程

    private String orderId;
    private String orderBusinessType;
    private String travelType;
    /**
     * Paging values are strings, so a caller converts page numbers to text before setting them.
     */
    private String pageNum;
    private String pageSize;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderBusinessType() {
        return orderBusinessType;
    }

    public void setOrderBusinessType(String orderBusinessType) {
        this.orderBusinessType = orderBusinessType;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
