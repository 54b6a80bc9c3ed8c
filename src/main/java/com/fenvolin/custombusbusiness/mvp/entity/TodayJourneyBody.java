/*
 * Paging request on top of BaseRequestParams with page number and size as strings, for example "1"
 * and "10", stored unchanged.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class TodayJourneyBody extends BaseRequestParams {
    private String pageNum;
    private String pageSize;
    public String getPageNum() { return pageNum; }
    public void setPageNum(String pageNum) { this.pageNum = pageNum; }
    public String getPageSize() { return pageSize; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
}
