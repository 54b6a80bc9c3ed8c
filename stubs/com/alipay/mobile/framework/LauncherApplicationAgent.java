package com.alipay.mobile.framework;

import android.content.Context;

/**
 * Stand-in for mPaaS LauncherApplicationAgent: the framework's hold on the Application. The host
 * (the framework's BaseActivity, or whoever starts the framework) calls init once.
 */
public class LauncherApplicationAgent {
    private static LauncherApplicationAgent instance;
    private final Context application;
    private final MicroApplicationContext microApplicationContext;

    private LauncherApplicationAgent(Context application) {
        this.application = application;
        this.microApplicationContext = new MicroApplicationContext(application);
    }

    public static synchronized LauncherApplicationAgent init(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new LauncherApplicationAgent(context.getApplicationContext());
        }
        return instance;
    }

    public static LauncherApplicationAgent getInstance() {
        return instance;
    }

    public Context getBaseContext() {
        return application;
    }

    public Context getApplicationContext() {
        return application;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }
}
