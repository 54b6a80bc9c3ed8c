/*
 * Paging request on top of BaseRequestParams: page number, page size and a flag, each a string
 * stored as given, so page 1 with size 20 must be passed as "1" and "20".
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class GetOrderRequestBody extends BaseRequestParams {
    private String pageNum;
    private String pageSize;
    private String flag;
    public String getPageNum() { return pageNum; }
    public void setPageNum(String pageNum) { this.pageNum = pageNum; }
    public String getPageSize() { return pageSize; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
}
