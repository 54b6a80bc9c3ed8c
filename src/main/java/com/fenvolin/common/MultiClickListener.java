/*
 * Drops clicks that ViewUtils.isMultClick judges too close to the last accepted one. An accepted
 * click records its time and runs the subclass's onMultiClick, then, if an AnalyticsBean was
 * given, adds it through AnalyticsUtils.
 */
package com.fenvolin.common;

import android.view.View;

import com.fenvolin.common.entity.AnalyticsBean;
import com.fenvolin.common.utils.AnalyticsUtils;
import com.fenvolin.common.utils.ViewUtils;

/**
 * 事件过滤 onClick
 */

public abstract class MultiClickListener implements View.OnClickListener{
    private long mLastClickTime = -1;
    private AnalyticsBean analyticsBean ;

    public MultiClickListener() {

    }

    public MultiClickListener(AnalyticsBean analyticsBean) {
        this.analyticsBean = analyticsBean;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (!ViewUtils.isMultClick(mLastClickTime, currentTime)) {
            // Only accepted clicks move this time, so a burst of rejected clicks never extends the
            // wait.
            mLastClickTime = currentTime;
            onMultiClick(v);
            //添加点击事件埋点
            if (analyticsBean != null){
              addLocalAnalytics();
            }
        }
    }

    private void addLocalAnalytics() {
        AnalyticsUtils.addAnalyticItem(analyticsBean);

    }

    public abstract void onMultiClick(View view);

}
