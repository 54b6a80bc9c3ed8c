package com.alipay.mobile.framework.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.MicroApplication;

/** Stand-in for mPaaS BaseActivity: joins the framework context and shows its alert dialog. */
public class BaseActivity extends Activity {
    protected MicroApplicationContext mMicroApplicationContext;
    protected MicroApplication mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMicroApplicationContext = LauncherApplicationAgent.init(this).getMicroApplicationContext();
        mApp = new MicroApplication();
    }

    public void alert(String title, String msg, String positive, DialogInterface.OnClickListener positiveListener,
                      String negative, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton(positive, positiveListener).setNegativeButton(negative, negativeListener).show();
    }
}
