/*
 * Shows a short message, optionally with an icon or a view the caller supplies. When the app's
 * notifications look enabled it uses a system Toast. Otherwise it uses a PopupWindow over the
 * activity that closes itself after a delay. The constructor checks the notification state once
 * and builds the default view; show() then picks the path from that stored flag. On API 25 the
 * toast's internal handler is wrapped in SafeHandler by reflection, so exceptions in its messages
 * are logged, not thrown.
 */
package com.fenvolin.common.widget;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.common.R;
import com.fenvolin.common.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomToast {
    /**
     * These match Toast's short and long values, so they pass straight to Toast.makeText.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    private Activity mActivity;
    private int drawableRes;
    private int duration;
    private View mConntentView;
    private CharSequence mMessege;
    private boolean isNotifyAllowed;

    private CustomToast(Activity activity, CharSequence message, int drawableRes, View view, int duration) {
        this.mActivity = activity;
        this.duration  = duration;
        this.mConntentView = view;
        this.mMessege = message;
        this.drawableRes = drawableRes;
        try {
            // If the check throws, the flag keeps its default false and show() takes the popup
            // path.
            isNotifyAllowed = isNotifyAllowed(activity);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        initViews();
    }

    private void initViews(){
        // A view the caller supplies is used as is, so make(activity, view, duration) shows no
        // message or icon from this class.
        if (this.mConntentView == null) {
            mConntentView = View.inflate(mActivity, R.layout.custom_toast_default, null);
            ImageView iconView = (ImageView) mConntentView.findViewById(R.id.iv_icon);
            TextView textView = (TextView) mConntentView.findViewById(R.id.tv_content);
            // Resource id 0 means no icon, and the image view is hidden.
            if (this.drawableRes == 0) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(this.drawableRes);
            }
            textView.setText(mMessege);
        }
    }

    private Toast initSystemToast() {
        // The empty text is never seen, because setView below replaces the toast's content with
        // mConntentView.
        Toast toast = Toast.makeText(mActivity.getApplicationContext(), "", duration);
        fixToast(toast);
        toast.setView(mConntentView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
    private CustomToastPopWindow initCustomToast() {
        CustomToastPopWindow mCustomToastPopWindow = new CustomToastPopWindow(mActivity, mConntentView);
        mCustomToastPopWindow.setContentView(mConntentView);
        // Values other than the two constants count as milliseconds: 0 maps to 2000 ms, 1 to 3500
        // ms, and 5000 keeps the popup for 5000 ms.
        if(duration == LENGTH_LONG){
            mCustomToastPopWindow.setShowTime(CustomToastPopWindow.LONG_DELAY);
        }else if(duration == LENGTH_SHORT){
            mCustomToastPopWindow.setShowTime(CustomToastPopWindow.SHORT_DELAY);
        }else {
            mCustomToastPopWindow.setShowTime(duration);
        }
        return mCustomToastPopWindow;
    }

    public static CustomToast make(Activity activity, CharSequence message, int  duration) {
        return make(activity, message, 0, duration);
    }

    public static CustomToast make(Activity activity, CharSequence message, int iconId,  int duration) {
        CustomToast customToast = new CustomToast(activity, message, iconId, null, duration);
        return customToast;
    }

    public static CustomToast make(Activity activity, View view,  int duration) {
        CustomToast customToast = new CustomToast(activity, "", 0, view, duration);
        return customToast;
    }

    public void show() {
        if (isNotifyAllowed) {
            Toast toast = initSystemToast();
            toast.show();
        } else {
            CustomToastPopWindow mCustomToastPopWindow = initCustomToast();
            mCustomToastPopWindow.show();
        }
    }

    private static void fixToast(Toast toast) {
        // API 25: wrap the toast's internal handler so exceptions it throws are caught
        if (android.os.Build.VERSION.SDK_INT == 25) {
            try {
                Field tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                Object obj = tnField.get(toast);

                Field handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
                Handler handler = (Handler) handlerField.get(obj);
                handlerField.set(obj, new SafeHandler(handler));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * On API 26 and above it calls getImportance by reflection and returns false only when the
     * call returns 0; any failure logs and returns true. On API 18 to 25 it returns false only
     * when checkOp gives MODE_IGNORED, so checkOp's failure value -1 counts as allowed. Below 18
     * it always returns true.
     */
    public static boolean isNotifyAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            // 26
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Class appOpsClass = mNotificationManager.getClass();
            Method method = null;
            try {
                method = appOpsClass.getDeclaredMethod("getImportance");
                int value = (Integer) method.invoke(mNotificationManager);
                return value != 0;
            } catch (Throwable e) {
                LogUtil.e("AUToast", "isNotifyChangedAllowed" + e.getMessage());
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 18) {
            int result = checkOp(context, 11);
            return AppOpsManager.MODE_IGNORED != result;
        } else {
            return true;
        }
    }

    /**
     * Calls AppOpsManager's checkOp(int, int, String) by reflection with the calling uid and the
     * package name, and returns the mode it gives, or -1 after logging if the lookup or the call
     * fails.
     */
    public static int checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Class appOpsClass = manager.getClass();
        try {
            Method method = appOpsClass.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            return (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
        } catch (Throwable e) {
            LogUtil.e("SimpleToast", e.getMessage());
        }
        return -1;
    }

    /**
     * Passes every message to the wrapped handler; dispatchMessage catches and logs any Exception
     * from it, but an Error still propagates.
     */
    static class SafeHandler extends Handler {
        private Handler impl;

        SafeHandler(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                impl.dispatchMessage(msg);
            } catch (Exception e) {
                Log.e("CustomToast", e.toString());
            }
        }
    }

    /**
     * Stands in for a toast: a transparent wrap-content popup, centered on the activity's content
     * view, that posts its own dismissal to the main looper.
     */
    static class CustomToastPopWindow extends PopupWindow implements Runnable {
        public static final int LONG_DELAY = 3500;
        public static final int SHORT_DELAY = 2000;
        private Handler mHandler;
        private int mShowTime;
        private Activity mActivity;
        private View mContentView;

        public CustomToastPopWindow(Activity activity, View view) {
            this.mActivity = activity;
            this.mContentView = view;
            this.mHandler = new Handler(Looper.getMainLooper());

            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new ColorDrawable(0));
            setContentView(mContentView);
        }

        public void setShowTime(int showTime) {
            this.mShowTime = showTime;
        }

        @Override
        public void dismiss() {
            // The delayed run() can fire after the activity is destroyed or the popup is already
            // gone, so both cases are skipped, and an IllegalArgumentException from the dismissal
            // is only printed.
            if (mActivity != null && !mActivity.isDestroyed() && this.isShowing()) {
                try {
                    super.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            this.dismiss();
        }

        public void show() {
            // A finishing or destroyed activity gets no popup and no scheduled dismissal;
            // otherwise run() is posted mShowTime ms later to close the popup.
            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                this.showAtLocation((View) mActivity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                mHandler.postDelayed(this, mShowTime);
            }
        }
    }
}
