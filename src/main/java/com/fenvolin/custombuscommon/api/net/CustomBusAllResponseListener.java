package com.fenvolin.custombuscommon.api.net;

import android.text.TextUtils;

import com.fenvolin.custombuscommon.api.app.AppManager;
import com.fenvolin.custombuscommon.api.app.PublicApplication;
import com.fenvolin.custombuscommon.api.utils.CommonSPUtils;
import com.fenvolin.custombuscommon.api.utils.ToastUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CustomBusAllResponseListener<T> implements Callback {

    @Override
    public void onResponse(Call call, Response response) {
        if (!responseFinishAsRootViewExist()) {
            return;
        }
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            if (response.body() != null
                    && TextUtils.equals("30066", ((CustomBusBaseResponse) response.body()).getResultCode())) {
                AppManager.getAppManager().finishAllActivityExcludeMain();
                CommonSPUtils.clearUserInfo(PublicApplication.getInstance().getApplication());
                CommonSPUtils.updateLoginState(PublicApplication.getInstance().getApplication(), false);
                ToastUtils.show("登录已过期，请重新登录");
            } else if(response.body() != null){
                String resultMsg = ((CustomBusBaseResponse) response.body()).getResultMsg();
                onError(new Exception(resultMsg), resultMsg);
            } else if (response.errorBody() != null) {
                try {
                    String responseError = response.errorBody().string();
                    onError(new Exception(responseError), "服务器开小差");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (!responseFinishAsRootViewExist()) {
            return;
        }
        onError(t, "网络异常");
    }

    public abstract void onSuccess(Object body);

    public abstract void onError(Throwable throwable, String msg);

    public void onUnExistLine(Object body){
    };

    public boolean responseFinishAsRootViewExist() {
        return true;
    }
}
