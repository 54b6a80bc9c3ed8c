/*
 * Retrofit callback for replies wrapped in CustomBusBaseResponse; it unwraps getBody() into a
 * List<T> for the subclass. A 2xx reply whose wrapper is asSuccessful() goes to onSuccess, and one
 * for which asLineUnExist() holds goes to onUnExistLine. Every other reply is sent either to the
 * expired-login handling for code 30066 or to onError.
 */
package com.fenvolin.common.net;

import android.text.TextUtils;

import com.fenvolin.common.AppManager;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CustomBusResponseListener<T> implements Callback<CustomBusBaseResponse<T>> {

    @Override
    public void onResponse(Call<CustomBusBaseResponse<T>> call, Response<CustomBusBaseResponse<T>> response) {
        if (!responseFinishAsRootViewExist()) {
            return;
        }
        // asSuccessful() is tested before asLineUnExist(), so a body for which both hold goes to
        // onSuccess only.
        if (response.isSuccessful() && response.body() != null
                && (response.body().asSuccessful() || response.body().asLineUnExist())) {
            if (response.body().asSuccessful()) {
                onSuccess(response.body().getBody());
            } else if (response.body().asLineUnExist()) {
                onUnExistLine(response.body().getBody());
            }
        } else {
            // Reached for a non-2xx reply, a null body, or a body with neither flag set. Code
            // 30066 here clears the stored login and closes every activity except the main one.
            if (response.body() != null
                    && TextUtils.equals("30066", response.body().getResultCode())) {
                AppManager.getAppManager().finishAllActivityExcludeMain();
                CommonSPUtils.clearUserInfo(ApplicationProxy.getInstance().getApplication());
                CommonSPUtils.updateLoginState(ApplicationProxy.getInstance().getApplication(), false);
                ToastUtils.show("登录已过期，请重新登录");
            } else if (response.body() != null) {
                // The server's result message serves both as the exception text and as the message
                // passed on for display.
                String resultMsg = response.body().getResultMsg();
                onError(new Exception(resultMsg), resultMsg);
            } else if (response.errorBody() != null) {
                try {
                    String responseError = response.errorBody().string();
                    onError(new Exception(responseError), "服务器开小差");
                } catch (IOException e) {
                    onError(e, "服务器开小差");
                }
            }
        }
    }

    @Override
    public void onFailure(Call<CustomBusBaseResponse<T>> call, Throwable t) {
        if (!responseFinishAsRootViewExist()) {
            return;
        }
        // Connection failures and timeouts reach onError with a fixed network-error text, unless
        // responseFinishAsRootViewExist() returns false.
        onError(t, "网络异常");
    }

    public abstract void onSuccess(List<T> body);

    public abstract void onError(Throwable throwable, String msg);

    /**
     * The default does nothing, so a subclass that does not override it gets no callback at all
     * for asLineUnExist() replies.
     */
    public void onUnExistLine(List<T> bodys){
    };

    public boolean responseFinishAsRootViewExist() {
        return true;
    }
}
