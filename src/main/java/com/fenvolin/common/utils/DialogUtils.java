/*
 * Builds two preconfigured dialogs for an Activity: one that wraps a caller-supplied view in the
 * CustomDialog style, and a DialogWaiting loading dialog.
 */
package com.fenvolin.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenvolin.common.R;
import com.fenvolin.common.widget.DialogWaiting;

public class DialogUtils {

    /**
     * 自定义 Dialog
     */
    public static Dialog createCustomDialog(Activity context, View view) {
        Dialog selectDialog = new Dialog(context, R.style.CustomDialog);
        selectDialog.setContentView(view);
        selectDialog.setCancelable(true);
        selectDialog.setCanceledOnTouchOutside(true);
        return selectDialog;
    }

    /**
     * 获取加载dialog
     */
    public static DialogWaiting getLoadingDialog(final Activity context) {
        DialogWaiting dialogWaiting = DialogWaiting.build(context);
        dialogWaiting.setCancelable(true);
        // Back press can dismiss the loading dialog but an outside tap cannot, whereas the custom
        // dialog allows both.
        dialogWaiting.setCanceledOnTouchOutside(false);
        return dialogWaiting;
    }
}
