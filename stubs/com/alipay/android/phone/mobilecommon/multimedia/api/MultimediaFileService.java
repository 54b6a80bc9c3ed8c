package com.alipay.android.phone.mobilecommon.multimedia.api;

import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;

/** Stand-in for mPaaS MultimediaFileService: files fetched from the wallet's CDN by cloud id (a host registers one). */
public abstract class MultimediaFileService {
    public abstract void downLoad(APFileReq req, APFileDownCallback callback, String business);

    public abstract void cancelLoad(String cloudId);

    public abstract void deleteFileCache(String cloudId);
}
