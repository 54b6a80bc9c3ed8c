/*
 * A CommonRequestBody that adds one line id; the constructor sets it, and the setter can replace
 * it later.
 */
package com.fenvolin.busride.busline.core.net.bean;

import com.fenvolin.common.entity.CommonRequestBody;

public class DetailDataRequestBody extends CommonRequestBody {
    private static final long serialVersionUID = 1L;
    private String lineId;

    public DetailDataRequestBody(String lineId) {
        this.lineId = lineId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }


}
