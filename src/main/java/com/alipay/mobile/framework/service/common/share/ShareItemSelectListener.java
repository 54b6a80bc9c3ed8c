package com.alipay.mobile.framework.service.common.share;

/** Told which share channel was chosen in the share panel. */
public interface ShareItemSelectListener {
    void onShareItemSelected(int shareType, String bizName);
}
