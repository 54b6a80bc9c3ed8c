/*
 * Request body identifying a schedule and a boarding and alighting site pair, plus a signature
 * string, on top of BaseRequestParams.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class UserDateTicketVBody extends BaseRequestParams{
    private String scheduleId;
    private String upSiteId;
    private String downSiteId;
    /**
     * Stored exactly as given; nothing in this class computes or checks the signature, so a caller
     * must fill it before the body is used.
     */
    private String signature;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getUpSiteId() {
        return upSiteId;
    }

    public void setUpSiteId(String upSiteId) {
        this.upSiteId = upSiteId;
    }

    public String getDownSiteId() {
        return downSiteId;
    }

    public void setDownSiteId(String downSiteId) {
        this.downSiteId = downSiteId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
