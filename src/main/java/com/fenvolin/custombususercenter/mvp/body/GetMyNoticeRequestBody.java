/*
 * Paging request body for notices of one type. The notice type, page number and page size are
 * strings set through write-only setters, on top of the BaseRequestParams fields.
 */
package com.fenvolin.custombususercenter.mvp.body;

import com.fenvolin.common.entity.BaseRequestParams;

/**
 * 消息列表分页请求参数
 */
public class GetMyNoticeRequestBody extends BaseRequestParams {
    private String noticeType;
    private String pageNum;
    private String pageSize;

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
