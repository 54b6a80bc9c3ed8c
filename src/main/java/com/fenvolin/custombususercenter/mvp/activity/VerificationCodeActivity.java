/*
 * Collects the SMS verification code for passwordless login and completes the login through
 * UserLoginPresenter. The phone number arrives in the launching Intent, is shown with its middle
 * digits hidden, and the presenter's task starts at once, reporting progress through upDateUi and
 * ending with aplayUi, which enables the resend link. When all digits are entered, the code is
 * stored and the presenter is asked to log in; it reads the inputs back through getTelephone and
 * getVerificationCode. On success, startToActivity returns result 200 with the original Intent and
 * closes the screen.
 */
package com.fenvolin.custombususercenter.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.contract.LoginContract;
import com.fenvolin.custombususercenter.mvp.model.UserLoginModel;
import com.fenvolin.custombususercenter.mvp.presenter.UserLoginPresenter;
import com.jyn.vcview.VerificationCodeView;

/**
 * 用户中心无密码登录页面的验证码输入界面
 */

public class VerificationCodeActivity extends CustomBusBaseActivity<UserLoginPresenter> implements LoginContract.LoginView {

    private VerificationCodeView mVerifyInput;
    private TextView mTvSendTo;
    private String telephone;
    private Intent intent;
    private String verificationCode;
    private TextView mTvSendAgain;
    private ImageView mIvSendAgain;
    private RelativeLayout mRelativeSendAgain;

    /**
     * Window features must be requested before content is added, which is why the title bar is
     * removed and full screen set in this hook.
     */
    @Override
    protected void beforeAddContentView() {
        super.beforeAddContentView();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initView() {
        intent = getIntent();
        // The extra's key is the text of the telephone string resource, so the caller must use the
        // same resource as the key.
        telephone = intent.getStringExtra(getResources().getString(R.string.telephone));
        mTvSendTo = findViewById(R.id.tv_send_to);
        // Needs a number of at least 11 characters: for a number like 13812345678 it passes "138"
        // and "5678", hiding the middle four digits.
        mTvSendTo.setText(getString(R.string.send_to_phone, telephone.substring(0, 3), telephone.substring(7, 11)));
        mVerifyInput = findViewById(R.id.verify_input);
        mPresenter.startTask();
        mVerifyInput.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {

            }

            @Override
            public void onComplete(View view, String content) {
                // Stored before userLogin is called, because the presenter reads the code back
                // through getVerificationCode.
                verificationCode = content;
                mPresenter.userLogin();
            }
        });
        mTvSendAgain = findViewById(R.id.tv_send_again);
        mIvSendAgain = findViewById(R.id.iv_send_again);
        mRelativeSendAgain = findViewById(R.id.relative_send_again);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected UserLoginPresenter initPresenter() {
        return new UserLoginPresenter(getApplication(), this, new UserLoginModel(getApplication()));
    }

    @Override
    public void showLoading() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void killSelf() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public String getVerificationCode() {
        return verificationCode;
    }

    @Override
    public String getTelephone() {
        return telephone;
    }

    @Override
    public void startToActivity(String content) {
        // Returns the launching Intent unchanged with result code 200 for the caller to check.
        setResult(200, intent);
        finish();
    }

    @Override
    public void upDateUi(String content) {
        mTvSendAgain.setText(getString(R.string.verification_code_name, content));
    }

    @Override
    public void aplayUi() {
        // Setting a click listener also makes the view clickable again, undoing the
        // setClickable(false) from sendAgainSuccess.
        mTvSendAgain.setText(getString(R.string.seng_again));
        mRelativeSendAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getVerificaCodeAgain();
            }
        });
    }

    /**
     * After a successful resend, the task restarts and the link is disabled until aplayUi runs
     * again.
     */
    @Override
    public void sendAgainSuccess() {
        mPresenter.startTask();
        mRelativeSendAgain.setClickable(false);

    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
