/*
 * Phone-number login with a resend countdown. userLogin sends the phone and code; on a non-empty
 * result it stops the countdown, stores login state, user record and phone, tells the view to move
 * on, sets the push alias to the custId and reports two events. startTask counts down from 60 on a
 * Timer, stepping on the UI thread, and getVerificaCodeAgain asks for a new code. mTimer and
 * mLastTime are shared by startTask, its ticks, a successful login and onDestroy.
 */
package com.fenvolin.custombususercenter.mvp.presenter;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.net.VipResponseLinstener;
import com.fenvolin.common.net.VipScoreApi;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.contract.LoginContract;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserLoginPresenter extends BasePresenter<LoginContract.LoginView,LoginContract.LoginModel>{

    /**
     * Countdown timer; null when none has started or after releaseTimer.
     */
    private Timer mTimer;

    /**
     * Seconds left, changed only inside the UI-thread runnable.
     */
    private int mLastTime;

    /**
     * Countdown start value, static so it is the same for every instance.
     */
    private static int lastTime=60;

    public UserLoginPresenter(Application application,LoginContract.LoginView loginView,LoginContract.LoginModel loginModel){
        super(application,loginView,loginModel);
    }

    @Override
    public void onDestroy() {
        // Only cancels here; releaseTimer also clears the field. The timer goes first, as its task
        // reads mRootView, which super.onDestroy clears.
        if(mTimer!=null){
            mTimer.cancel();
        }
        super.onDestroy();
    }

    private void releaseTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    public void userLogin(){
        // An empty phone stops here with a message; the code field is not checked.
        if(mRootView.getTelephone().isEmpty()){
            mRootView.showMessage(mApplication.getString(R.string.no_phone));
            return;
        }

        mModel.userLogin(mRootView.getTelephone(),mRootView.getVerificationCode(),new CustomBusResponseListener<LoginResponse>(){

            @Override
            public void onSuccess(List<LoginResponse> list) {
                // A null or empty list counts as a failed login.
                if(list!=null&&!list.isEmpty()){
                    // Stops the countdown so no tick touches the view after login.
                    releaseTimer();
                    LoginResponse loginResponse=list.get(0);
                    // 更新用户登录状态
                    CommonSPUtils.updateLoginState(mApplication, true);
                    //存储用户信息
                    CommonSPUtils.setUserInfo(mApplication, loginResponse);
                    // Must come before sendEvent, which reads the phone back from storage.
                    CommonSPUtils.setLoginTel(mApplication,mRootView.getTelephone());
                    //加载界面回调
                    mRootView.startToActivity(mRootView.getTelephone());
                    // Sets the JPush alias to the customer id with sequence 0.
                    JPushInterface.setAlias(mApplication,0,loginResponse.getCustId());
                    sendEvent("login");
                    sendEvent("register");
                }else{
                    mRootView.showMessage(mApplication.getString(R.string.login_error));
                }

            }

            @Override
            public void onError(Throwable throwable, String error) {

                mRootView.showMessage(error);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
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

    /**
     * Ticks first at once, then every 1000 ms. From 60 the view shows 59 at once and 0 after 60
     * ticks; the next tick, about 60 s in, finds 0, stops the timer and calls aplayUi.
     */
    public void startTask(){
        mLastTime=lastTime;
        mTimer=new Timer();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                // Copied to a local because onDestroy can clear mRootView while the timer thread
                // runs; the UI runnable checks again since the view may go before it runs.
                LoginContract.LoginView rootView=mRootView;
                if(rootView==null){
                    return;
                }
                rootView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mRootView==null){
                            return;
                        }
                        if(mLastTime>0){
                            mLastTime=mLastTime-1;
                            mRootView.upDateUi(String.valueOf(mLastTime));
                        }else{
                            releaseTimer();
                            mRootView.aplayUi();
                        }
                    }
                });
            }
        };
        mTimer.scheduleAtFixedRate(timerTask,0,1000);
    }

    public void getVerificaCodeAgain() {
        // An empty phone shows a message and sends nothing.
        if(mRootView.getTelephone().isEmpty()){
            mRootView.showMessage(mApplication.getResources().getString(R.string.no_phone));
        }else{
            mModel.getVerificationCode(mRootView.getTelephone(),new CustomBusResponseListener(){
                @Override
                public void onSuccess(List list) {
                    mRootView.showMessage(mApplication.getString(R.string.send_success));
                    mRootView.sendAgainSuccess();
                }

                @Override
                public void onError(Throwable throwable, String error) {
                    // Shows a fixed failure string; the error text from the server is not shown.
                    mRootView.showMessage(mApplication.getString(R.string.send_fail));
                }

                @Override
                public boolean responseFinishAsRootViewExist() {
                    return asRootViewExist();
                }
            });
        }
    }
}
