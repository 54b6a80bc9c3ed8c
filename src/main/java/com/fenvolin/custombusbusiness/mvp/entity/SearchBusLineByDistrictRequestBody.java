/*
 * Request on top of BaseRequestParams carrying a single district id string, stored and returned
 * unchanged.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class SearchBusLineByDistrictRequestBody extends BaseRequestParams {
    private String districtId;
    public String getDistrictId() { return districtId; }
    public void setDistrictId(String districtId) { this.districtId = districtId; }
}
