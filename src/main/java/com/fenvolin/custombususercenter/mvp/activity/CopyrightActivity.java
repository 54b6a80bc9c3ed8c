package com.fenvolin.custombususercenter.mvp.activity;

import android.os.Bundle;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.custombususercenter.R;

/**
 * 版权信息（静态页面）
 */
public class CopyrightActivity extends CustomBusBaseActivity {

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.user_center_copyright);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copyright;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle bundle) {
    }
}
