/*
 * Retrofit callback base class for VipResponseBody replies. Only an HTTP success with a non-null
 * body whose isSuccess holds reaches onSuccess with the body's data. Every other response and
 * every transport failure reaches onError with the same fixed-message exception.
 */
package com.fenvolin.common.net;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.entity.VipResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class VipResponseLinstener<T>  implements Callback<VipResponseBody<T>> {
    @Override
    public void onResponse(Call<VipResponseBody<T>> call, Response<VipResponseBody<T>> response) {
        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
            onSuccess(response.body().getData());
        } else{
            onError(new Exception("\u5c0f\u4e3b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~"), CommonConstant.UNKNOWN_ERR_CODE);
        }
    }

    @Override
    public void onFailure(Call<VipResponseBody<T>> call, Throwable t) {
        onError(new Exception("\u5c0f\u4e3b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~"), CommonConstant.UNKNOWN_ERR_CODE);
    }

    public abstract void onSuccess(T data);

    /**
     * Both callers pass CommonConstant.UNKNOWN_ERR_CODE into this message parameter.
     */
    public abstract void onError(Throwable e, String message);
}
