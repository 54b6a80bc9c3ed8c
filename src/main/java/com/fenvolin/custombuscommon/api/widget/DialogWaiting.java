/*
 * A non-cancelable waiting dialog that shows a progress layout centered in the window, with the
 * theme given by the caller. The constructor inflates the layout, swaps the spinner drawable on
 * newer API levels and applies the window settings, so the dialog is ready once build returns.
 * Callers still need to call show() themselves, and close it with dimiss.
 */
package com.fenvolin.custombuscommon.api.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.fenvolin.custombuscommon.api.ResourceIds;

public class DialogWaiting extends Dialog{

    public DialogWaiting(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        View mView =
                LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.public_progress_layout,
                        null);
        ProgressBar progressBar = (ProgressBar) mView.findViewById(ResourceIds.IdRes.progress_image);
        // Only API 23 and above get the custom indeterminate drawable. On API 22 and below, the
        // spinner keeps whatever drawable the layout defines.
        if (Build.VERSION.SDK_INT > 22) {
            progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context,ResourceIds.DrawableRes.public_waiting_anim_list_up_level_22));
        }
        setContentView(mView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // With setCancelable(false), the back key and outside taps do not close it, so dimiss is
        // the only way out.
        setCancelable(false);
        window.setAttributes(layoutParams);
    }

    private static int defaultWidth = 150;
    private static int defaultHeight = 80;

    public static DialogWaiting build(@NonNull Context context, @StyleRes int themeResId) {
        return new DialogWaiting(context,themeResId);
    }

    /**
     * This calls cancel() rather than dismiss(), so any cancel listener set on the dialog also
     * fires.
     */
    public void dimiss() {
        this.cancel();
    }
}
