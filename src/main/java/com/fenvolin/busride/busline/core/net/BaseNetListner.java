/*
 * Turns a Retrofit callback over XiaomaResponseBody into simpler success and error hooks.
 * onResponse first calls responseFinish, then checks the reply in a fixed order and takes the
 * first branch that matches. Subclasses implement onSuccess and the two-argument onError, and may
 * override responseFinish and the three-argument onError.
 */
package com.fenvolin.busride.busline.core.net;

import com.fenvolin.busride.busline.model.ClientEvent;
import com.fenvolin.common.entity.XiaomaResponseBody;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p/>
 * 网络请求的监听器
 */
public abstract class BaseNetListner<T> implements Callback<XiaomaResponseBody<T>> {

    private static String LOGIN_INVALID = "60001";//token失效
    private static String LOGIN_OTHER_DEVICE = "60003";//其他手机登录


    @Override
    public void onResponse(Call<XiaomaResponseBody<T>> call, Response<XiaomaResponseBody<T>> response) {
        responseFinish();
        // Success needs both an HTTP 2xx and the body's own success flag. A 2xx whose body reports
        // failure falls through to the code checks below.
        if (response != null && response.isSuccessful() && response.body() != null && response.body().isSuccess()) {//请求成功
            onSuccess(response.body().getData());
        } else if (response != null && response.body() != null && response.body().getMsg() != null && (LOGIN_INVALID.equals(response.body().getMsg().getCode()) || LOGIN_OTHER_DEVICE.equals(response.body().getMsg().getCode()))) {//登录失效或者在其他手机登陆
            // Session codes post a logout event on the default EventBus and call neither onSuccess
            // nor onError.
            EventBus.getDefault().post(new ClientEvent("user_logout", true));
        } else if (response != null && response.body() != null && response.body().getMsg() != null) {//自定义错误
            String message = response.body().getMsg().getMessage();
            onError(new Exception(message), message, response.body().getMsg().getCode());
        } else if (response != null && response.errorBody() != null) {//http请求错误
            try {
                String s = response.errorBody().string();
                onError(new Exception(s), s);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            onError(new Exception("加载失败"), "加载失败");
        }
    }

    public abstract void onSuccess(T data);

    @Override
    public void onFailure(Call<XiaomaResponseBody<T>> call, Throwable e) {
        responseFinish();
        //网络问题，或者json解析异常
        onError(e, e.getMessage());
    }

    /**
     * The default ignores the code and forwards to the two-argument form; override it to act on
     * server error codes.
     */
    public void onError(Throwable e, String msg, String code) {
        onError(e, msg);
    }

    public abstract void onError(Throwable e, String msg);

    /**
     * Runs before any outcome on both the response path and the failure path; it is empty by
     * default.
     */
    public void responseFinish() {

    }
}
