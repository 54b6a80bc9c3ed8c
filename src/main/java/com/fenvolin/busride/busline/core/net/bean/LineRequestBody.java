/*
 * Request parameters carrying a single line code, set by the constructor and replaceable through
 * setLineCode.
 */
package com.fenvolin.busride.busline.core.net.bean;

import com.fenvolin.common.entity.CommonRequestBody;

public class LineRequestBody extends CommonRequestBody {
    private static final long serialVersionUID = 4287211205126030192L;
    private String lineCode;//线路id

    public LineRequestBody(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineId) {
        this.lineCode = lineId;
    }


}
