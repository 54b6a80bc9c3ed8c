/*
 * Request parameters naming a line by id and a stop on it by number; stopNo is a boxed Integer, so
 * it can stay null when unset.
 */
package com.fenvolin.busride.busline.core.net.bean;

import com.fenvolin.common.entity.CommonRequestBody;

public class LineDetailStopDataRequestBody extends CommonRequestBody {
    private static final long serialVersionUID = 7220145520116449817L;
    private String lineId;
    private Integer stopNo;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public Integer getStopNo() {
        return stopNo;
    }

    public void setStopNo(Integer stopNo) {
        this.stopNo = stopNo;
    }
}
