/*
 * Request parameters for listing the shifts of a line, identified by line id and line number, with
 * a direction value passed through as a string.
 */
package com.fenvolin.custombusbusiness.dmvp.dedicated.body;

import com.fenvolin.common.entity.BaseRequestParams;

public class SelectShiftsBody extends BaseRequestParams {
    private String lineId;
    private String lineNo;
    private String cutDirection;

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public void setCutDirection(String cutDirection) {
        this.cutDirection = cutDirection;
    }
}
