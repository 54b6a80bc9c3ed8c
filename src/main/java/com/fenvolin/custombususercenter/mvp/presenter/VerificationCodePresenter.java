/*
 * Login entry screen with two paths. getVerificationCode asks the model to text a code to the
 * entered phone and, on success, sends the view onward with that number. goAliLogin fetches auth
 * parameters from the model, runs the Alipay SDK's AuthTask on a background thread, takes the auth
 * code from its result string and passes it to thirdAuth. thirdAuth exchanges the code for a login
 * record, stores state, user record and phone as the phone-login flow does, finishes the view and
 * reports login and register events.
 */
package com.fenvolin.custombususercenter.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.AuthTask;
import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.net.VipResponseLinstener;
import com.fenvolin.common.net.VipScoreApi;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.body.AliAuthParamsBean;
import com.fenvolin.custombususercenter.mvp.contract.VerificationCodeContract;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class VerificationCodePresenter extends BasePresenter<VerificationCodeContract.VerificaView,VerificationCodeContract.VerificaModel>{

    public VerificationCodePresenter(Application application, VerificationCodeContract.VerificaView verificaView, VerificationCodeContract.VerificaModel verificaModel) {
        super(application, verificaView, verificaModel);
    }

    /**
     * 发送验证码
     */
    public void getVerificationCode(){
        // Loading is shown before the empty check, so both branches hide it.
        mRootView.showLoading();
        if(mRootView.getTelephone().isEmpty()){
            mRootView.showMessage(mApplication.getString(R.string.input_telephone));
            mRootView.hideLoading();
        }else {
            mModel.getVerificationCode(mRootView.getTelephone(), new CustomBusResponseListener() {
                @Override
                public void onSuccess(List list) {
                    // The view is navigated with the phone before loading is hidden.
                    mRootView.startToActivity(mRootView.getTelephone());
                    mRootView.hideLoading();
                }

                @Override
                public void onError(Throwable throwable, String error) {
                    mRootView.showMessage(error);
                    mRootView.hideLoading();
                }

                @Override
                public boolean responseFinishAsRootViewExist() {
                    return asRootViewExist();
                }
            });
        }
    }

    public void goAliLogin(){
        // Loading ends as soon as parameters arrive, before authorization runs; an empty list ends
        // the flow with no message.
        mRootView.showLoading();
        mModel.getAliAuthParams(new CustomBusResponseListener<AliAuthParamsBean>(){

            @Override
            public void onSuccess(final List<AliAuthParamsBean> list) {
                mRootView.hideLoading();
                if(list!=null&&list.size()>0){
                    // A weak reference keeps the thread from holding the Activity alive; it is
                    // checked once, before authorization starts.
                    final WeakReference activityWeakReference=new WeakReference<Activity>(mRootView.getActivity());
                    // authV2 blocks until the user finishes, so it runs on its own thread, not the
                    // UI thread.
                    Thread authThread=new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if(activityWeakReference.get()!=null){
                                // 将授权信息字符串传入AuthTask对象，获取authResult结果
                                AuthTask authTask=new AuthTask((Activity) activityWeakReference.get());
                                // Uses the first parameter entry's data as the authorization
                                // string.
                                Map<String,String> result=authTask.authV2(list.get(0).getData(), true);
                                String resultStatus=result.get("resultStatus");
                                final String resultAll=result.get("result");
                                //验证成功
                                if(resultStatus.equals("9000")){
                                    // Splits the result on "&" and takes the fourth and seventh
                                    // fields, dropping their first 10 and 8 characters; this
                                    // depends on the field order of the result string.
                                    String auth_code=resultAll.split("&")[3].substring(10);
                                    String userId=resultAll.split("&")[6].substring(8);
                                    // Runs on the auth thread; thirdAuth passes only the code on
                                    // to the model.
                                    thirdAuth(auth_code,userId);
                                }else{
                                    Log.d("TAG", "AuthTask " + "resultStatus = " + resultStatus);
                                    // A toast needs the UI thread; this is the auth thread.
                                    ((Activity) activityWeakReference.get()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mRootView != null) {
                                                mRootView.showMessage(resultAll);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                    authThread.start();
                }
            }

            @Override
            public void onError(Throwable throwable, String error) {
                mRootView.showMessage(error);
                mRootView.hideLoading();
            }
        });
    }

    private void thirdAuth(String code,String userId){
        // The model receives only the code.
        mModel.aliAuthLogin(code,new CustomBusResponseListener<LoginResponse>(){

            @Override
            public void onSuccess(List<LoginResponse> list) {
                if(list!=null&&list.size()>0){
                    LoginResponse loginResponse=list.get(0);
                    // 更新用户登录状态
                    CommonSPUtils.updateLoginState(mApplication, true);
                    //存储用户信息
                    CommonSPUtils.setUserInfo(mApplication, loginResponse);
                    // Stores the phone from the returned record, not from any input field.
                    CommonSPUtils.setLoginTel(mApplication, loginResponse.getTelephone());
                    //加载界面回调
                    if (mRootView != null) {
                        // The null check covers this callback arriving after the view is gone.
                        mRootView.finishActivity();
                    }
                    JPushInterface.setAlias(mApplication,0,loginResponse.getCustId());
                }else{
                    if (mRootView != null)
                        mRootView.showMessage("支付宝登录失败,请重试");
                }
                // Both events are sent whether or not the list was empty, each using whatever
                // phone is stored at that moment.
                sendEvent("login");
                sendEvent("register");
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                // Shows the server message; login state is left unchanged.
                mRootView.showMessage(msg);
            }

        });
    }

    /**
     * Reports an action with the stored phone; the outcome is only logged.
     */
    private void sendEvent(String action) {
        VipScoreApi.getInstance().sendEvent(action, CommonSPUtils.getLoginTel(mApplication), new VipResponseLinstener() {
            @Override
            public void onSuccess(Object success) {
                Log.v("","---------");
            }

            @Override
            public void onError(Throwable error, String msg) {
                Log.v("","---------");
            }
        });
    }
}
