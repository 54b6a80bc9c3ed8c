package com.fenvolin.common;

import android.app.Application;
import android.content.Context;

/**
 * Gives code without a Context the app's Application and the last known position. The app's
 * Application class calls init first thing.
 */
public class ApplicationProxy {
    private static final ApplicationProxy sInstance = new ApplicationProxy();
    private Application mApplication;
    private double mLatitude;
    private double mLongitude;

    public static ApplicationProxy getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public Context getApplicationContext() {
        return mApplication.getApplicationContext();
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }
}
