/*
 * Click listener that drops taps arriving within one second of the last accepted tap, then
 * forwards accepted taps to onMultiClick.
 */
package com.fenvolin.custombuscommon.api.widget;

import android.view.View;

import java.util.Calendar;

public abstract class MultiClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strictly greater. With taps at t, t+800 and t+1200 ms, only the first
        // and third pass.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);

}
