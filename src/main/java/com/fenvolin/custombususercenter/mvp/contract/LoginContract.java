/*
 * MVP contract for the login screen. The view supplies the telephone number and verification code
 * the user typed and receives UI updates and navigation, while the model requests a code and
 * performs the login, answering through listeners.
 */
package com.fenvolin.custombususercenter.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.net.CustomBusResponseListener;

/**
 * 登录页界面内容
 */

public interface LoginContract {

    interface LoginView extends IView {

        Activity getActivity();

        /**
         * 更新界面
         */
        void upDateUi(String error);

        void startToActivity(String activityName);

        String getTelephone();

        String getVerificationCode();

        void aplayUi();

        void sendAgainSuccess();
    }

    /**
     * getVerificationCode takes a raw listener, so its result type is left to the implementation.
     */
    interface LoginModel extends IModel {

        /**
         * 获取验证码
         */
        void getVerificationCode(String telephone, CustomBusResponseListener listener);

        /**
         * 用户登录
         */
        void userLogin(String telephone, String verificationCode, CustomBusResponseListener<LoginResponse> listener);
    }


}
