/*
 * Request parameters holding only the order detail id to check, set as a string.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.body;

import com.fenvolin.common.entity.BaseRequestParams;

public class CheckOrderBody extends BaseRequestParams {
    private String orderDetailId;

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }
}
