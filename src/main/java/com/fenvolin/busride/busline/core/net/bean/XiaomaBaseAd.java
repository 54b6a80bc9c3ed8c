/*
 * Serializable holder for a single detail URL string with no other state. Its setter accepts any
 * value, including null.
 */
package com.fenvolin.busride.busline.core.net.bean;

import java.io.Serializable;

public class XiaomaBaseAd implements Serializable {
    private String detailUrl;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }


}
