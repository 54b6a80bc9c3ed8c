/*
 * Copies a ShareBean's title, text, link and icon into a ShareContent and hands it to the share
 * service with the activity's package name.
 */
package com.fenvolin.common.utils;

import android.app.Activity;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.service.ShareService;
import com.fenvolin.common.entity.ShareBean;

/**
 * Shares what a web page asks for to WeChat friends through the mPaaS share service; the
 * listener hears the outcome.
 */
public class ShareUtils {
    /**
     * Share type code passed to silentShare.
     */
    private static final int SHARE_TYPE_WECHAT = 8;
    private final Activity mActivity;
    private final ShareService.ShareActionListener mListener;

    public ShareUtils(Activity activity, ShareService.ShareActionListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void share(ShareBean bean) {
        // The bean must not be null; its null fields are passed through as they are.
        ShareContent content = new ShareContent();
        content.setTitle(bean.getShareTitle());
        content.setContent(bean.getShareContent());
        content.setUrl(bean.getShareUrl());
        content.setImgUrl(bean.getShareIcon());
        // A new service is made for each call and gets the listener given to the constructor, so
        // every share reports to that same listener.
        ShareService service = new ShareService();
        service.setShareActionListener(mListener);
        service.silentShare(content, SHARE_TYPE_WECHAT, mActivity.getPackageName());
    }
}
