package com.fenvolin.common.entity;

import android.content.Context;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.utils.CommonSPUtils;

/**
 * Fields every customBusServer request carries: the channel and, when logged in, the user's
 * custId and token (the request signatures are built from them).
 */
public class BaseRequestParams {
    private String channelId;
    private String custId;
    private String token;

    public void setCommonParams(Context context) {
        channelId = String.valueOf(CommonConstant.CHANEL_TYPE);
        LoginResponse userInfo = CommonSPUtils.getUserInfo(context);
        if (CommonSPUtils.asLogin(context) && userInfo != null) {
            custId = userInfo.getCustId();
            token = userInfo.getToken();
        } else {
            custId = "";
            token = "";
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
