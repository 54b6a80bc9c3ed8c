package com.alipay.mobile.framework.service.common.share;

import com.alipay.mobile.common.share.ShareException;

/** Told how a share through the share panel ended. */
public interface CommonShareActionListener {
    void onComplete(int shareType);

    void onException(int shareType, ShareException e);
}
