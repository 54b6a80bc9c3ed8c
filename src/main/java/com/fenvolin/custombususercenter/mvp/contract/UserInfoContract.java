/*
 * MVP contract for editing user info. The view shows or dismisses a popup, sets a bitmap and
 * receives the modify result or an image URL, while the model modifies info or uploads an image.
 */
package com.fenvolin.custombususercenter.mvp.contract;

import android.app.Activity;
import android.graphics.Bitmap;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.body.UserHeadBean;
import com.fenvolin.custombususercenter.mvp.body.UserInfoBody;

import retrofit2.Callback;

public interface UserInfoContract {
    interface View extends IView{
        void showPopup();
        void dismissPoppup();
        //上传
        void moditySuccess();
        //图片
        void resultImageUrl(String url);
        Activity getActivity();
        void setImage(Bitmap bitmap);
    }

    interface Model extends IModel{
        void modifyUserInfo(UserInfoBody body, CustomBusResponseListener customBusResponseListener);
        /**
         * Unlike modifyUserInfo, this takes a Retrofit Callback, so the caller handles the
         * Retrofit response directly.
         */
        void updaUserImage(String packet, Callback<UserHeadBean> callback);
    }
}
