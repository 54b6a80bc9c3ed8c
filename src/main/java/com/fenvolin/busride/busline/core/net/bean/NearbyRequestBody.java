package com.fenvolin.busride.busline.core.net.bean;

import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.entity.CommonRequestBody;

/**
 * Sent with no fields set by its caller, so it takes the last location fix itself
 * (ApplicationProxy, filled by LocationManager).
 */
public class NearbyRequestBody extends CommonRequestBody {
    private static final long serialVersionUID = 1L;
    private String longitude;
    private String latitude;

    public NearbyRequestBody() {
        longitude = String.valueOf(ApplicationProxy.getInstance().getLongitude());
        latitude = String.valueOf(ApplicationProxy.getInstance().getLatitude());
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
