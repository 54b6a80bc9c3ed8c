/*
 * Request body for the score report call, adding one integer score type to whatever fields
 * CommonRequestBody already carries.
 */
package com.fenvolin.common.net;

import com.fenvolin.common.entity.CommonRequestBody;

public class ScoreReportRequest extends CommonRequestBody {
    private static final long serialVersionUID = -7072671717286343268L;
    private int scoreType;

    public ScoreReportRequest(int scoreType) {
        this.scoreType = scoreType;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }
}
