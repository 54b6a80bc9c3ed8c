package com.fenvolin.custombusorigin.app;

import android.app.Application;

import com.brabevel.yesdk.YOUEAdSdk;
import com.brabevel.yesdk.business.YOUEAdManager;

import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.BuildConfig;
import com.fenvolin.common.BuslineConfig;

import org.litepal.LitePal;

/**
 * The app's Application: sets up what the modules read before any screen opens.
 */
public class CustomBusApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationProxy.getInstance().init(this);
        BuslineConfig.init(this, BuildConfig.XIAOMA_APP_ID, "成都");
        // the notices' read state (MsgReaded) is kept through LitePal
        LitePal.initialize(this);
        YOUEAdSdk.INSTANCE.initSDK(this, new YOUEAdManager("ye_custombus"));
    }
}
