/*
 * Shows short messages either as a toast, short unless asked otherwise, or as an alert with one
 * confirm button whose click can go to an optional listener.
 */
package com.fenvolin.busride.busline.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/** Short notices: a toast, or an alert with an OK button. */
public class NoticeDialog {

    public static void show(Context context, String message) {
        show(context, message, false);
    }

    public static void show(Context context, String message, boolean longTime) {
        Toast.makeText(context, message, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void alert(Context context, String message) {
        alert(context, message, null);
    }

    public static void alert(Context context, String message, DialogInterface.OnClickListener listener) {
        // A null listener still closes the dialog on click, since AlertDialog dismisses after a
        // button press. Showing a dialog window needs an activity context.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", listener).show();
    }
}
