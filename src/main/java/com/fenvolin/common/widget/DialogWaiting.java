/*
 * Builds a centered progress dialog from a fixed layout that the back key cannot cancel. The
 * constructor is private, so build(), which returns the dialog unshown, and show(), which also
 * displays it, are the only ways to get one.
 */
package com.fenvolin.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.fenvolin.common.R;

public class DialogWaiting extends Dialog {

    private DialogWaiting(Context context) {
        super(context, R.style.common_waitingDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.common_dialog_waiting_layout, null);
        ProgressBar progressImage = (ProgressBar) view.findViewById(R.id.progress_image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, the progress bar's indeterminate drawable is replaced by
            // common_waiting_anim_list_up_level_22, loaded through the application context's
            // resources.
            progressImage.setIndeterminateDrawable(context.getApplicationContext().getResources().getDrawable(R.drawable.common_waiting_anim_list_up_level_22));
        }
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // Because cancel is off, the caller must call dismiss() once the work ends.
        setCancelable(false);
        window.setAttributes(wl);
    }

    public static DialogWaiting build(Context context) {
        DialogWaiting dialogWaiting = new DialogWaiting(context);
        return dialogWaiting;
    }

    public static DialogWaiting show(Context context) {
        DialogWaiting dialogWaiting = new DialogWaiting(context);
        dialogWaiting.show();
        return dialogWaiting;
    }
}
