/*
 * Wraps any layout id in a rounded-corner dialog. The constructor inflates the layout so callers
 * can bind its views through getContentView before showing it. onCreate, which runs on first show,
 * attaches the layout, turns off cancel and centers the window at a fixed share of the screen
 * width.
 */
package com.fenvolin.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvolin.common.R;

public class RoundCornerDialog extends Dialog {

    private View mContentView;

    public RoundCornerDialog(Context context, int layoutId) {
        super(context, R.style.common_roundCornerDialogStyle);
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContentView);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // The width is 80% of the display's pixel width, truncated: 1080 px gives 864 px, while
        // the height follows the content.
        wl.width = (int) (screenWidth(getContext()) * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    int screenWidth(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // This reads the default display's metrics, so in split-screen it gives the whole
        // display's width, not the window's.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public View getContentView() {
        return mContentView;
    }
}
