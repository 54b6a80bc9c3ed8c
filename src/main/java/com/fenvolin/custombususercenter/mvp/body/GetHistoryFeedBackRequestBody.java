/*
 * Paging request body: the caller sets the page number and page size as strings, and they are sent
 * alongside the shared BaseRequestParams fields.
 */
package com.fenvolin.custombususercenter.mvp.body;

import com.fenvolin.common.entity.BaseRequestParams;

/**
 * 历史反馈分页请求参数
 */
public class GetHistoryFeedBackRequestBody extends BaseRequestParams {
    private String pageNum;
    private String pageSize;

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
