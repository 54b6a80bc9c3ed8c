// Shared by the ad-network stand-ins (ByteDance/CSJ, GDT, Baidu, Kuaishou, Beizi), networks that can't
// be had here: a load answers on the main thread, failing when the network has no app id or when
// -Dadnetwork.fail names it (e.g. csj,gdt); a loaded ad is a plain placeholder view that reports
// shown (once on screen), clicked (a tap) and closed (its ×).
package com.adnetworks.standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Why a load of this network fails, or null when it loads. */
    public static String failure(String network, String appId) {
        if (appId == null || appId.isEmpty()) return network + ": no app id";
        for (String n : System.getProperty("adnetwork.fail", "").split(",")) {
            if (n.trim().equals(network)) return network + ": no ad (adnetwork.fail)";
        }
        return null;
    }

    /** A grey "广告 · network" strip with a × to close it. */
    public static View placeholder(Context context, String network, final Runnable shown, Runnable clicked, final Runnable closed) {
        final LinearLayout box = new LinearLayout(context) {
            private boolean reported;

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!reported && shown != null) {
                    reported = true;
                    post(shown);
                }
            }
        };
        box.setBackgroundColor(Color.LTGRAY);
        box.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setText("广告 · " + network);
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> { if (clicked != null) clicked.run(); });
        box.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.DKGRAY);
        close.setPadding(24, 0, 24, 0);
        close.setOnClickListener(v -> {
            box.setVisibility(View.GONE);
            if (closed != null) closed.run();
        });
        box.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return box;
    }

    /** Shows a placeholder over the whole activity (interstitial, video); closing removes it. */
    public static void showFullScreen(Activity activity, String network, Runnable shown, Runnable clicked, final Runnable closed) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View[] view = new View[1];
        view[0] = placeholder(activity, network, shown, clicked, () -> {
            content.removeView(view[0]);
            if (closed != null) closed.run();
        });
        content.addView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
