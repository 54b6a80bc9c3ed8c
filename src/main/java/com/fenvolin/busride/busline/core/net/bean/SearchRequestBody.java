/*
 * A CommonRequestBody that adds one search key, set by the constructor and replaceable through its
 * setter.
 */
package com.fenvolin.busride.busline.core.net.bean;

import com.fenvolin.common.entity.CommonRequestBody;

public class SearchRequestBody extends CommonRequestBody {
    private static final long serialVersionUID = 1L;
    private String key;

    public SearchRequestBody(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


}
