/*
 * Shows a full-screen welcome screen with a countdown label and an ad image, and leaves it when
 * the user taps either one. initPresenter builds a WelcomePresenter bound to this activity as its
 * view, and initData then calls initialize, loadWelcomeAd and start on it in that order. The
 * presenter-facing methods updateCountdown, showAd and killSelf change the screen. Both tap
 * handlers call the presenter's skip before finishing. A permission check can also start the
 * presenter, either at once when every listed permission is already granted or after the system
 * dialog returns.
 */
package com.fenvolin.custombus.launcher.mvp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.custombus.launcher.R;
import com.fenvolin.custombus.launcher.mvp.contract.WelcomeContract;
import com.fenvolin.custombus.launcher.mvp.model.WelcomeAdRequest;
import com.fenvolin.custombus.launcher.mvp.presenter.WelcomePresenter;
import com.fenvolin.custombuscommon.api.app.BasePresenter;
import com.fenvolin.custombuscommon.api.app.CustomBusBaseActivity;
import com.fenvolin.custombuscommon.api.app.XiaomaWebActivity;
import com.fenvolin.custombuscommon.api.entity.GetWelcomeAdResponse;
import com.fenvolin.custombuscommon.api.utils.GlideUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WelcomeActivity extends CustomBusBaseActivity implements WelcomeContract.View2 {
    private TextView countdownView;
    private ImageView adImage;

    @Override
    protected BasePresenter initPresenter() {
        // The presenter comes from getStatusBarDarkModeType, which pairs the application, this
        // view and a new WelcomeAdRequest. mPresenter is cast to WelcomePresenter everywhere else,
        // so this must keep returning that type.
        return getStatusBarDarkModeType();
    }

    @Override
    protected void initData(android.os.Bundle bundle) {
        ((WelcomePresenter)mPresenter).initialize();
        ((WelcomePresenter)mPresenter).loadWelcomeAd();
        ((WelcomePresenter) mPresenter).start();

    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected void initView() {
        countdownView = (TextView) findViewById(R.id.countdown);
        // Starts the label at 3, so it reads correctly before the first updateCountdown call
        // arrives.
        countdownView.setText(getString(R.string.welcome_delay, 3));
        countdownView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(final android.view.View v) {
                ((WelcomePresenter)mPresenter).skip();

                killSelf();
            }
        });
        adImage = (ImageView) findViewById(R.id.ad_image);

    }

    @Override
    protected void beforeAddContentView() {
        super.beforeAddContentView();
        // requestWindowFeature must run before the content view is added, and Android throws
        // otherwise, which is why these window settings sit in this hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome2;
    }

    @Override
    public void updateCountdown(int countdown) {
        countdownView.setText(getString(R.string.welcome_delay, countdown));

    }


    @Override
    public Activity applyMiuiDarkMode() {
        return this;
    }

    @Override
    public void showAd(final GetWelcomeAdResponse response) {
        // A null response, a missing image list or an empty first URL list all fall back to the
        // bundled welcome_bg. Otherwise only the first URL of the first image entry is loaded,
        // with welcome_bg as both placeholder and error image.
        if(response==null){
            adImage.setImageResource(R.drawable.welcome_bg);
        }else{
            if(response.getImageUrl()==null||response.getImageUrl().isEmpty()||response.getImageUrl().get(0).getImageUrlList()==null||response.getImageUrl().get(0).getImageUrlList().isEmpty()){
                adImage.setImageResource(R.drawable.welcome_bg);
            }else{
                GlideUtils.loadImage(this,adImage,response.getImageUrl().get(0).getImageUrlList().get(0),R.drawable.welcome_bg,R.drawable.welcome_bg);
            }

            // With no image entries there is nothing to jump to, so no click listener is attached
            // and taps on the image do nothing.
            if(response.getImageUrl()==null||response.getImageUrl().isEmpty()){
                return;
            }
            adImage.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // An empty jump URL makes the tap a no-op: the presenter is not told to skip
                    // and the screen stays open.
                    if(response.getImageUrl().get(0).getJumpUrl()==null||response.getImageUrl().get(0).getJumpUrl().isEmpty()){
                        return;
                    }
                    ((WelcomePresenter)mPresenter).skip();
                    // When asJumpToWeb is true, the URL opens in an outside app via ACTION_VIEW,
                    // and a bad URI or a missing handler is caught and only logged. Otherwise jump
                    // type "1" opens the in-app web page with a fixed title, and any other type
                    // opens nothing but still finishes.
                    if(response.asJumpToWeb()){
                        try {
                            Uri uri = Uri.parse(response.getImageUrl().get(0).getJumpUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else if(response.getJumpType().equals("1")) {
                        String url = response.getImageUrl().get(0).getJumpUrl();
                        if (!url.isEmpty()) {
                            XiaomaWebActivity.startForWebActivity(WelcomeActivity.this, "活动", url);
                        }
                    }
                    // Reached on both jump paths, including after a caught failure, so a tap with
                    // a jump URL always ends the welcome screen.
                    killSelf();
                }
            });
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void killSelf() {
        finish();
    }

    protected WelcomePresenter getStatusBarDarkModeType() {
        return new WelcomePresenter(getApplication(), this,new WelcomeAdRequest(getApplication()));
    }

    public void checkPermissions() {
        // Asks only for what is missing: each permission already granted is dropped through the
        // iterator's own remove, which allows deleting while walking the list.
        List<String> listPermission = new ArrayList<>();
        listPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        listPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        listPermission.add(Manifest.permission.ACCESS_WIFI_STATE);
        listPermission.add(Manifest.permission.CHANGE_WIFI_STATE);
        listPermission.add(Manifest.permission.CAMERA);
        listPermission.add(Manifest.permission.WAKE_LOCK);
        listPermission.add(Manifest.permission.READ_PHONE_STATE);

        Iterator iterator = listPermission.iterator();
        while (iterator.hasNext()) {
            if (ContextCompat.checkSelfPermission(this, (String) iterator.next()) == PackageManager.PERMISSION_GRANTED) {
                iterator.remove();
            }
        }
        // With nothing left to ask for, the presenter starts at once. Otherwise the answer comes
        // back through onRequestPermissionsResult under request code 101.
        if (listPermission.isEmpty()) {
            ((WelcomePresenter) mPresenter).start();
        } else {
            ActivityCompat.requestPermissions(this, listPermission.toArray(new String[listPermission.size()]), PERMISSION_REQUEST_CODE);
        }

    }

    private static final int PERMISSION_REQUEST_CODE = 101;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // Continues whether or not every permission was granted
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        ((WelcomePresenter) mPresenter).start();
                        return;
                    }
                }
                ((WelcomePresenter) mPresenter).start();
                return;
            }
            // Results for other request codes are ignored here.
            default: {
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
