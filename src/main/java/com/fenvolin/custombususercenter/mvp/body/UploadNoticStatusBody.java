/*
 * Request parameters that add one notice id to the fields inherited from BaseRequestParams.
 */
package com.fenvolin.custombususercenter.mvp.body;

import com.fenvolin.common.entity.BaseRequestParams;

public class UploadNoticStatusBody extends BaseRequestParams {
    private String noticeId;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
