/*
 * MVP contract for the verification step. The view exposes its Activity and the entered telephone
 * number, navigates by class name and can close itself. The model requests a code, fetches
 * parameters through getAliAuthParams and logs in through aliAuthLogin with an auth code,
 * returning a LoginResponse. getVerificationCode takes a raw listener, unlike the two typed auth
 * methods.
 */
package com.fenvolin.custombususercenter.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.body.AliAuthParamsBean;

/**
 * Only the two nested interfaces are declared here; implementations decide how results reach the
 * view.
 */
public interface VerificationCodeContract {
    /**
     * 主要Activity的界面功能
     */
    interface VerificaView extends IView {
        /**
         * 页面跳转到某一Activity
         *
         * @param activityClassName 目标界面的包名
         */
        void startToActivity(String activityClassName);

        Activity getActivity();

        /**
         * 获取电话号
         *
         * @return 返回电话号
         */
        String getTelephone();

        /**
         * 关闭当前界面
         */
        void finishActivity();
    }

    /**
     * 主要完成获取验证码，以及用户登录的请求
     */
    interface VerificaModel extends IModel {

        /**
         * 获取验证码
         *
         * @param telephone        用户电话号码
         * @param responseListener 返回请求结果
         */
        void getVerificationCode(String telephone, CustomBusResponseListener responseListener);

        /**
         * 阿里验证码鉴权
         * @param authCode
         * @param responseListener
         */
        void aliAuthLogin(String authCode, CustomBusResponseListener<LoginResponse> responseListener);

        /**
         * 获取阿里鉴权参数
         * @param responseListener
         */
        void getAliAuthParams(CustomBusResponseListener<AliAuthParamsBean> responseListener);
    }

}
