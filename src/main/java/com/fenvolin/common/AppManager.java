package com.fenvolin.common;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens, kept by the base activity, so any code can close some or all.
 */
public class AppManager {
    private static final String MAIN_ACTIVITY = "com.fenvolin.custombusorigin.launcher.mvp.activity.MainActivity";
    private static final AppManager sInstance = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getAppManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivityOnFinish(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Used when the login has expired: every screen but the tab host closes.
     */
    public void finishAllActivityExcludeMain() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.getClass().getName().equals(MAIN_ACTIVITY)) {
                activity.finish();
            }
        }
    }

    public void appExit(Application application) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
