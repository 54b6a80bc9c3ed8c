/*
 * Builds and shows a confirm dialog at once from one shared layout, in a two-button or a
 * one-button form. Both methods call show() before they fill the window's content. They find the
 * views through the Window, set the width to 72% of the display, turn off cancel and return the
 * dialog that is already showing. The caller can keep that Dialog and dismiss it later.
 */
package com.fenvolin.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.common.R;

public class ConfirmDialogUtils {

    public static Dialog showDialogTwoBtn(Activity ctx, String confirm, String cancel, String title, String message, View.OnClickListener listener) {
        final Dialog v = new Dialog(ctx, R.style.common_NoBackGroundDialog);
        v.show();
        Window window = v.getWindow();
        window.setContentView(R.layout.common_dialog_custom_comfirm);
        TextView tTitle = (TextView)window.findViewById(R.id.title);
        TextView msg = (TextView)window.findViewById(R.id.content);
        Button confirmBtn = (Button)window.findViewById(R.id.btn_confirm);
        Button cancleBtn = (Button)window.findViewById(R.id.cancelBtn);
        tTitle.setText(title);
        msg.setText(message);
        confirmBtn.setText(confirm);
        cancleBtn.setText(cancel);
        // Confirm does not dismiss the dialog here; the listener gets only the clicked view, so
        // the caller closes it through the returned Dialog.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses; the listener is never told about it.
                v.dismiss();
            }
        });

        Display d = ctx.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = v.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Only the width is overridden: a 1080-pixel-wide display gives (int) 777.6 = 777 pixels,
        // and the height stays as the layout sets it.
        p.width = (int) (d.getWidth() * 0.72); // 宽度设置为屏幕的0.72
        v.getWindow().setAttributes(p);
        // The back key does not cancel the dialog, so in this form only the cancel button or the
        // caller closes it.
        v.setCancelable(false);
        return v;

    }

    public static Dialog showDialogSingleBtn(Activity ctx, String confirm, String title, String message, View.OnClickListener listener) {
        final Dialog v = new Dialog(ctx, R.style.common_NoBackGroundDialog);
        v.show();
        Window window = v.getWindow();
        window.setContentView(R.layout.common_dialog_custom_comfirm);
        TextView tTitle = (TextView)window.findViewById(R.id.title);
        TextView msg = (TextView)window.findViewById(R.id.content);
        Button confirmBtn = (Button)window.findViewById(R.id.btn_confirm);
        Button cancleBtn = (Button)window.findViewById(R.id.cancelBtn);
        View viewline = window.findViewById(R.id.v_line);
        // The one-button form reuses the two-button layout and hides the cancel button and the
        // v_line view instead of using a layout of its own.
        cancleBtn.setVisibility(View.GONE);
        viewline.setVisibility(View.GONE);
        tTitle.setText(title);
        msg.setText(message);
        confirmBtn.setText(confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the two-button form, confirm here dismisses the dialog first and then
                // calls the listener, so the caller need not close it.
                v.dismiss();
                listener.onClick(view);
            }
        });

        Display d = ctx.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = v.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.72); // 宽度设置为屏幕的0.72
        v.getWindow().setAttributes(p);
        v.setCancelable(false);
        return v;

    }

}
