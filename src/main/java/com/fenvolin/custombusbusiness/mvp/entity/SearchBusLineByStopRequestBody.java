/*
 * Request on top of BaseRequestParams holding a start and an end SelectPositionBean by reference,
 * so edits made to either position after setting show up in the request.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class SearchBusLineByStopRequestBody extends BaseRequestParams {
    private SelectPositionBean startParams;
    private SelectPositionBean endParams;
    public SelectPositionBean getStartParams() { return startParams; }
    public void setStartParams(SelectPositionBean startParams) { this.startParams = startParams; }
    public SelectPositionBean getEndParams() { return endParams; }
    public void setEndParams(SelectPositionBean endParams) { this.endParams = endParams; }
}
