package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;

/**
 * Stand-in for mPaaS ShareService (com.alipay.mobile.framework.service). Sharing goes to outside
 * apps (WeChat, Alipay) that this host does not have, so every share ends in onException.
 */
public class ShareService {
    public static final int NO_SHARE_CHANNEL = 1002;
    private ShareActionListener listener;

    public void setShareActionListener(ShareActionListener listener) {
        this.listener = listener;
    }

    public void silentShare(ShareContent content, int shareType, String biz) {
        if (listener != null) {
            listener.onException(shareType, new ShareException(NO_SHARE_CHANNEL, "no share channel"));
        }
    }

    public interface ShareActionListener {
        void onComplete(int shareType);

        void onException(int shareType, ShareException e);
    }
}
