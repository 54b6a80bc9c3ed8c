/*
 * Retrofit callback base class for XiaomaResponseBody replies. Each outcome first runs the
 * responseFinish hook, then routes. Successful bodies go to onSuccess with their data. A body
 * message code equal to LOGIN_ERROR goes to onOtherLogin. Other body messages go to
 * onErrorWithErrCode with the server's code and text. Anything else, including transport failures,
 * gets UNKNOWN_ERR_CODE and a fixed message.
 */
package com.fenvolin.common.net;

import android.util.Log;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.entity.XiaomaResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class XiaomaResponseListener<T> implements Callback<XiaomaResponseBody<T>> {

    public static String LOGIN_ERROR = "60001";

    @Override
    public void onResponse(Call<XiaomaResponseBody<T>> call,
                           Response<XiaomaResponseBody<T>> response) {
        responseFinish();
        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
            onSuccess(response.body().getData());
        } else {
            // Checked before the generic error branch, so a login error ends in onOtherLogin alone
            // and no error callback fires.
            if (response.body() != null && response.body().getMsg() != null && LOGIN_ERROR
                    .equals(response.body().getMsg().getCode())) {
                onOtherLogin();
                return;
            } else if (response.body() != null && response.body().getMsg() != null) {
                String code = response.body().getMsg().getCode();
                String message = response.body().getMsg().getMessage();
                onErrorWithErrCode(code,message,new Exception(message));
            } else if (response.errorBody() != null) {
                onErrorWithErrCode(CommonConstant.UNKNOWN_ERR_CODE, "\u5c0f\u4e3b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~",
                        new Exception("\u5c0f\u4e3b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~"));
            } else {
                onErrorWithErrCode(CommonConstant.UNKNOWN_ERR_CODE, "\u5c0f\u4e3b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~",
                        new Exception("\u5c0f\u4e3b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~"));
            }
        }
    }

    /**
     * Empty hook called before any other callback on both the response and the failure path.
     */
    public void responseFinish() {
    }

    public abstract void onSuccess(T data);

    /**
     * By default the code is dropped; override to act on specific server codes before or instead
     * of onError.
     */
    public void onErrorWithErrCode(String code,String message,Throwable e) {
        onError( e,message);
    }
    
    public abstract void onError(Throwable e,String message);

    @Override
    public void onFailure(Call<XiaomaResponseBody<T>> call, Throwable t) {
        responseFinish();
        onErrorWithErrCode(CommonConstant.UNKNOWN_ERR_CODE, "\u5c0f\u4e3b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~",
                new Exception("\u5c0f\u4e3b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~"));
    }

    /**
     * Default only logs.
     */
    public void onOtherLogin() {
        Log.e("XiaomaResponseListener", "其他地方登陆");
    }
}
