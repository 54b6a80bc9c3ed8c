/*
 * The login screen, where the user types a phone number to request an SMS code or picks Alipay
 * login; the presenter does both and reads the number back through getTelephone. When the
 * presenter calls startToActivity, this screen opens VerificationCodeActivity for a result. If
 * that screen returns result code 200, this screen passes the returned data on as RESULT_OK and
 * closes. finishActivity is the presenter's other exit, which finishes with RESULT_OK and no data.
 */
package com.fenvolin.custombususercenter.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.contract.VerificationCodeContract;
import com.fenvolin.custombususercenter.mvp.model.VerificationCodeModel;
import com.fenvolin.custombususercenter.mvp.presenter.VerificationCodePresenter;

/**
 * 用户中心登录页：输入手机号获取验证码，或支付宝登录
 */
public class LoginActivity extends CustomBusBaseActivity<VerificationCodePresenter> implements VerificationCodeContract.VerificaView {

    /**
     * Request code for the verification screen; a result is acted on only when it arrives with
     * this code.
     */
    private static final int REQUEST_CODE_VERIFICATION = 200;
    private EditText mEtTelephone;

    @Override
    protected VerificationCodePresenter initPresenter() {
        return new VerificationCodePresenter(getApplication(), this, new VerificationCodeModel(getApplication()));
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.go_login);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mEtTelephone = findViewById(R.id.et_telephone);
        findViewById(R.id.btn_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getVerificationCode();
            }
        });
        findViewById(R.id.tv_ali_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.goAliLogin();
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    public void startToActivity(String telephone) {
        Intent intent = new Intent(this, VerificationCodeActivity.class);
        // The extra's key is a string resource, so the verification screen has to read it with the
        // same resource to find the number.
        intent.putExtra(getString(R.string.telephone), telephone);
        startActivityForResult(intent, REQUEST_CODE_VERIFICATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is compared with the literal 200, not with RESULT_OK; any other code, a
        // cancel included, leaves this screen open.
        if (requestCode == REQUEST_CODE_VERIFICATION && resultCode == 200) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public String getTelephone() {
        // The text is trimmed, so leading and trailing spaces never reach the presenter; an empty
        // field gives an empty string.
        return mEtTelephone.getText().toString().trim();
    }

    @Override
    public void finishActivity() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        // The dialog comes from the base activity and may be null; the isShowing check stops it
        // from being shown twice.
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
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {
        finish();
    }
}
