/*
 * Request body that carries one stop id on top of the shared CommonRequestBody fields. The id is
 * given at construction and can be replaced through its setter.
 */
package com.fenvolin.busride.busline.core.net.bean;

import com.fenvolin.common.entity.CommonRequestBody;

public class StationRequestBody extends CommonRequestBody {
    private static final long serialVersionUID = 1L;
    private String stopId;

    public StationRequestBody(String stopId) {
        this.stopId = stopId;
    }

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }


}
