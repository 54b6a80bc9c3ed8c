/*
 * Opens activities by fully qualified class name, resolved with Class.forName at run time, so
 * callers need no compile-time reference to the target class. Each helper builds an explicit
 * Intent, may attach extras, and starts the activity either normally or for a result. If the class
 * can't be found, the stack trace is printed and nothing is launched, and the caller gets no
 * signal. Extras for the version-update and bus-line screens are keyed by the payload class's
 * simple name, so the receiving activity must read them with that same key.
 */
package com.fenvolin.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.entity.SearchBusLineResponse;

public class ActivityUtils {

    /**
     * A null bundle is allowed; the intent is then started without extras.
     */
    public static void startActivityCrossModule(final Activity activity, String className, Bundle bundle) {
        try {
            Intent intent = new Intent(activity, Class.forName(className));
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startActivityCrossModule(final Activity activity, String className) {
        try {
            activity.startActivity(new Intent(activity, Class.forName(className)));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request code is always 100, so the caller's onActivityResult has to check for 100.
     */
    public static void startActivityCrossMouleForResult(final Activity activity, String className) {
        try {
            activity.startActivityForResult(new Intent(activity, Class.forName(className)), 100);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startVersionUpdateActivity(
            final Activity activity, CheckNewVersionResponse versionResponse) {
        try {
            Class<?> classType = Class.forName("com.fenvolin.custombususercenter.mvp.activity.VersionUpdateActivity");
            Intent intent = new Intent(activity, classType);
            // The key is "CheckNewVersionResponse", as returned by getSimpleName.
            intent.putExtra(CheckNewVersionResponse.class.getSimpleName(), versionResponse);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * The caller's requestCode is passed through unchanged and comes back in onActivityResult.
     */
    public static void startLoginActivityForResult(final Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(activity,
                    Class.forName("com.fenvolin.custombususercenter.mvp.activity.LoginActivity")), requestCode);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startBusLineSearchActivityForResult(final Activity activity, SearchBusLineResponse response, String key, int requestCode) {
        try {
            Class<?> classType = Class.forName("com.fenvolin.custombusbusiness.mvp.activity.BusLineSearchResultActivity");
            Intent intent = new Intent(activity, classType);
            intent.putExtra(SearchBusLineResponse.class.getSimpleName(), response);
            // The caller's key is sent as a second extra next to the response, under the literal
            // key "class_type_key".
            intent.putExtra("class_type_key", key);
            activity.startActivityForResult(intent, requestCode);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startBusMonthLineSearchActivityForResult(final Activity activity, SearchBusLineResponse response, int requestCode) {
        try {
            // Unlike the other search helper, this one sends only the response, with no
            // "class_type_key" extra.
            Class<?> classType = Class.forName("com.fenvolin.custombusbusiness.mvp.activity.BusMonthLineSearchResultActivity");
            Intent intent = new Intent(activity, classType);
            intent.putExtra(SearchBusLineResponse.class.getSimpleName(), response);
            activity.startActivityForResult(intent, requestCode);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
