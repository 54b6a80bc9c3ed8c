/*
 * Same non-cancelable, centered waiting dialog as DialogWaiting, built from the same layout and
 * spinner id, and marked @Deprecated. The constructor prepares the content and window, build wraps
 * it, and dimiss closes it through cancel().
 */
package com.fenvolin.custombuscommon.api.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.fenvolin.custombuscommon.api.ResourceIds;

@Deprecated
public class TestWaitingDialog extends Dialog {

    public TestWaitingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        View mView =
                LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.public_progress_layout,
                        null);
        ProgressBar progressBar = (ProgressBar) mView.findViewById(ResourceIds.IdRes.progress_image);
        if (Build.VERSION.SDK_INT > 22) {
            // Unlike DialogWaiting, this loads the drawable through the application context's
            // Resources.getDrawable(int) instead of ContextCompat. It is still applied only on API
            // 23 and above.
            progressBar.setIndeterminateDrawable(context.getApplicationContext().getResources()
                    .getDrawable(ResourceIds.DrawableRes.public_waiting_anim_list_up_level_22));
        }
        setContentView(mView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // With the dialog not cancelable, the back key cannot close it; only dimiss or dismiss()
        // can.
        setCancelable(false);
        window.setAttributes(layoutParams);
    }

    private static int defaultWidth = 150;
    private static int defaultHeight = 80;

    public static TestWaitingDialog build(@NonNull Context context, @StyleRes int themeResId) {
        return new TestWaitingDialog(context,themeResId);
    }

    /**
     * cancel() also triggers any registered cancel listener before the dialog is dismissed.
     */
    public void dimiss() {
        this.cancel();
    }
}
