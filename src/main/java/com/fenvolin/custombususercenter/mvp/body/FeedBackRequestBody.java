/*
 * Request body that adds the feedback text to the shared BaseRequestParams fields; the text can be
 * set but not read back.
 */
package com.fenvolin.custombususercenter.mvp.body;

import com.fenvolin.common.entity.BaseRequestParams;

/**
 * 意见反馈的请求参数
 */
public class FeedBackRequestBody extends BaseRequestParams {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
