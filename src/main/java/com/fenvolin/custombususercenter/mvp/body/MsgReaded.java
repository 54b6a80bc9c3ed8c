/*
 * LitePal model for a notice the customer has opened; save() stores a row that MsgAdapter later
 * finds by noticeId and custId.
 */
package com.fenvolin.custombususercenter.mvp.body;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class MsgReaded extends LitePalSupport {
    /**
     * One row per notice and customer, as MsgAdapter looks rows up by both.
     */
    @Column(defaultValue = "unknown")
    private String noticeId;
    private String custId;
    /**
     * MsgAdapter sets this to true before saving, but it decides read state only from whether a
     * matching row exists, not from this flag.
     */
    private boolean hasReaded;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public boolean isHasReaded() {
        return hasReaded;
    }

    public void setHasReaded(boolean hasReaded) {
        this.hasReaded = hasReaded;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }
}
