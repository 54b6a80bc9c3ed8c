/*
 * Request parameters pairing an alteration id with a payment type, both strings with setters only.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.body;

import com.fenvolin.common.entity.BaseRequestParams;

public class AlterPayParamBody extends BaseRequestParams {
    private String alterId;
    private String payType;

    public void setAlterId(String alterId) {
        this.alterId = alterId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
