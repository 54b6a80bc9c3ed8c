package com.alipay.mobile.framework;

import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.framework.app.MicroApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for mPaaS MicroApplicationContext: services registered by interface name, activity
 * starts through the Application.
 */
public class MicroApplicationContext {
    private final Context application;
    private final Map<String, Object> services = new HashMap<String, Object>();

    MicroApplicationContext(Context application) {
        this.application = application;
    }

    public void registerService(String name, Object service) {
        services.put(name, service);
    }

    public Object findServiceByInterface(String name) {
        return services.get(name);
    }

    public Context getApplicationContext() {
        return application;
    }

    public void startActivity(MicroApplication app, Intent intent) {
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
