package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/** Stand-in for mPaaS APFileDownloadRsp: the answer to a file download. */
public class APFileDownloadRsp {
    private final APFileReq fileReq;

    public APFileDownloadRsp(APFileReq fileReq) {
        this.fileReq = fileReq;
    }

    public APFileReq getFileReq() {
        return fileReq;
    }
}
