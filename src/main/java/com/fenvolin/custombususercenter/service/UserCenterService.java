/*
 * Declares the user-center HTTP endpoints for Retrofit. Each method is a POST relative to the
 * configured base URL and returns a Call, which the caller must enqueue or execute. Bodies are
 * request objects sent through Retrofit's converter, and most responses are wrapped in
 * CustomBusBaseResponse. The avatar upload is the exception: it is multipart, sits under
 * customBusManager rather than customBusServer, and returns UserHeadBean without a wrapper. Four
 * calls (checkNewVersion, getWelcomeAd, getUserGuide and getAliAuthParams) share the same
 * BaseRequestParams body type.
 */
package com.fenvolin.custombususercenter.service;

import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.entity.GetWelcomeAdResponse;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.net.CustomBusBaseResponse;
import com.fenvolin.custombususercenter.mvp.body.AliAuthLoginBody;
import com.fenvolin.custombususercenter.mvp.body.AliAuthParamsBean;
import com.fenvolin.custombususercenter.mvp.body.FeedBackRequestBody;
import com.fenvolin.custombususercenter.mvp.body.GetHistoryFeedBackRequestBody;
import com.fenvolin.custombususercenter.mvp.body.GetMyNoticeRequestBody;
import com.fenvolin.custombususercenter.mvp.body.GetMyNoticeResponse;
import com.fenvolin.custombususercenter.mvp.body.HistoryFeedBackResponse;
import com.fenvolin.custombususercenter.mvp.body.LogoutRequestBody;
import com.fenvolin.custombususercenter.mvp.body.UploadNoticStatusBody;
import com.fenvolin.custombususercenter.mvp.body.UserGuideBean;
import com.fenvolin.custombususercenter.mvp.body.UserHeadBean;
import com.fenvolin.custombususercenter.mvp.body.UserInfoBody;
import com.fenvolin.custombususercenter.mvp.body.UserLoginBody;
import com.fenvolin.custombususercenter.mvp.body.VerificationCodeBody;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UserCenterService {


    /**
     * 用户登录/注册
     * @return
     */
    @POST("customBusServer/sms/login")
    Call<CustomBusBaseResponse<LoginResponse>> userLgoinService(@Body UserLoginBody userLoginBody);

    /**
     * 支付宝授权后登录/注册
     * @param aliAuthLoginBody
     * @return
     */
    @POST("customBusServer/sms/zhifubao/auth/login")
    Call<CustomBusBaseResponse<LoginResponse>> aliAuthLogin(@Body AliAuthLoginBody aliAuthLoginBody);
    /**
     * 获取验证码
     * @param verificationCodeBody
     * @return
     */
    @POST("customBusServer/sms/send")
    Call<CustomBusBaseResponse> getLoginVerificationCode(@Body VerificationCodeBody verificationCodeBody);



    /**
     * 注销
     * @param logoutRequestBody
     * @return
     */
    @POST("customBusServer/sms/logout")
    Call<CustomBusBaseResponse<String>> userLogoutService(@Body LogoutRequestBody logoutRequestBody);

    /**
     * 上传头像
     * @param file 上传的文件媒体类型
     * @return
     */
    @Multipart
    @POST("customBusManager/image/upload")
    Call<UserHeadBean> updateUserHeadService(@Part MultipartBody.Part file);

    /**
     *修改用户昵称
     * @param userInfoBody 基本信息参数
     * @return
     */
    @POST("customBusServer/cust/update")
    Call<CustomBusBaseResponse> modityUserInfoService(@Body UserInfoBody userInfoBody);




    /**
     * 获取我的消息列表
     * @param getMyNoticeRequestBody
     * @return
     */
    @POST("customBusServer/notice/list")
    Call<CustomBusBaseResponse<GetMyNoticeResponse>> getMyMsg(@Body GetMyNoticeRequestBody getMyNoticeRequestBody);
    /**
     * 上传消息读取状态
     * @param uploadNoticStatusBody
     * @return
     */
    @POST("customBusServer/notice/read/state")
    Call<CustomBusBaseResponse> uploadNoticeStatus(@Body UploadNoticStatusBody uploadNoticStatusBody);


    /**
     * 发送反馈意见
     * @param feedBackRequestBody
     * @return
     */
    @POST("customBusServer/feedback/save")
    Call<CustomBusBaseResponse<String>> feedBack(@Body FeedBackRequestBody feedBackRequestBody);


    /**
     * 获取历史反馈记录
     * @param getHistoryFeedBackRequestBody
     * @return
     */
    @POST("customBusServer/feedback/list")
    Call<CustomBusBaseResponse<HistoryFeedBackResponse>> getHistoryFeedBack( @Body GetHistoryFeedBackRequestBody getHistoryFeedBackRequestBody);



    /**
     * 检验新版本
     * @return
     */
    @POST("customBusServer/version/get")
    Call<CustomBusBaseResponse<CheckNewVersionResponse>> checkNewVersion(@Body BaseRequestParams baseRequestParam);

    /**
     * 获取开屏广告和弹窗广告
     * @return
     */
    @POST("customBusServer/home/open/screen")
    Call<CustomBusBaseResponse<GetWelcomeAdResponse>> getWelcomeAd(@Body BaseRequestParams baseRequestParams);

    /**
     * 获取使用指南
     * @return
     */
    @POST("customBusServer/guide/list")
    Call<CustomBusBaseResponse<UserGuideBean>> getUserGuide(@Body BaseRequestParams baseRequestParam);

    /**
     * Posts the shared BaseRequestParams and returns AliAuthParamsBean. The path sits beside the
     * aliAuthLogin path under sms/zhifubao/auth.
     */
    @POST("customBusServer/sms/zhifubao/auth/param")
    Call<CustomBusBaseResponse<AliAuthParamsBean>> getAliAuthParams(@Body BaseRequestParams baseRequestParams);
}
