/*
 * Retrofit callback for replies whose whole body is the model type T. When the body is a
 * CustomBusBaseResponse carrying code 30066, it finishes all activities except the main one,
 * clears the stored user and login state, and shows a toast. Otherwise a 2xx reply with a body
 * goes to onSuccess, and failures go to onError with a user-facing message.
 */
package com.fenvolin.common.net;

import android.text.TextUtils;

import com.fenvolin.common.AppManager;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.ToastUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CustomBusAllResponseListener<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // When a subclass returns false here, the reply is dropped and neither onSuccess nor
        // onError runs.
        if (!responseFinishAsRootViewExist()) {
            return;
        }
        // The 30066 check comes first: a token error arrives in a 2xx body like any other reply.
        if (response.body() instanceof CustomBusBaseResponse
                && TextUtils.equals("30066", ((CustomBusBaseResponse) response.body()).getResultCode())) {
            AppManager.getAppManager().finishAllActivityExcludeMain();
            CommonSPUtils.clearUserInfo(ApplicationProxy.getInstance().getApplication());
            CommonSPUtils.updateLoginState(ApplicationProxy.getInstance().getApplication(), false);
            ToastUtils.show("登录已过期，请重新登录");
        } else if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else if (response.body() != null) {
            String resultMsg = ((CustomBusBaseResponse) response.body()).getResultMsg();
            onError(new Exception(resultMsg), resultMsg);
        } else if (response.errorBody() != null) {
            try {
                // string() reads and consumes the error body; its raw text becomes the exception
                // message while the user sees the fixed text. If both the body and errorBody are
                // null, no callback runs.
                String responseError = response.errorBody().string();
                onError(new Exception(responseError), "服务器开小差");
            } catch (IOException e) {
                onError(e, "服务器开小差");
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!responseFinishAsRootViewExist()) {
            return;
        }
        // Transport failures, such as timeouts or no connection, reach onError with a fixed
        // network-error text.
        onError(t, "网络异常");
    }

    public abstract void onSuccess(T body);

    public abstract void onError(Throwable throwable, String msg);

    public void onUnExistLine(T body){
    };

    public boolean responseFinishAsRootViewExist() {
        return true;
    }
}
