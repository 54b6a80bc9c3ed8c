/*
 * Request body carrying a list of AnalyticsBean records for upload on top of the fields inherited
 * from CommonRequestBody; the list is stored and returned as given.
 */
package com.fenvolin.common.net;

import com.fenvolin.common.entity.AnalyticsBean;
import com.fenvolin.common.entity.CommonRequestBody;

import java.util.List;

public class UploadAnalyticsRequestBody extends CommonRequestBody {

    private static final long serialVersionUID = -8331716474336062128L;
    private List<AnalyticsBean> data;

    public List<AnalyticsBean> getData() {
        return data;
    }

    public void setData(List<AnalyticsBean> data) {
        this.data = data;
    }
}
