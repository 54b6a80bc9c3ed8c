package com.alipay.android.phone.mobilecommon.multimedia.file;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;

/** Stand-in for mPaaS APFileDownCallback: told how a file download goes. */
public interface APFileDownCallback {
    void onDownloadStart(APMultimediaTaskModel model);

    void onDownloadProgress(APMultimediaTaskModel model, int rate, long finished, long total);

    void onDownloadBatchProgress(APMultimediaTaskModel model, int index, int rate, long finished, long total);

    void onDownloadFinished(APMultimediaTaskModel model, APFileDownloadRsp rsp);

    void onDownloadError(APMultimediaTaskModel model, APFileDownloadRsp rsp);
}
