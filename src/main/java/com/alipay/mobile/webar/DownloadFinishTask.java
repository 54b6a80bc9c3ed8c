/*
 * Runs after a marker download finishes. It extracts the saved file into a folder named by the
 * cloud id under the resource manager's extract directory. Then it posts message 1 with the
 * outcome to the manager's handler.
 */
package com.alipay.mobile.webar;

import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;

import java.io.File;

/** Unzips a downloaded marker into extract/markerId and reports the result to the queue. */
class DownloadFinishTask implements Runnable {
    private final DownloadManager manager;
    private final APFileDownloadRsp rsp;

    DownloadFinishTask(DownloadManager manager, APFileDownloadRsp rsp) {
        this.manager = manager;
        this.rsp = rsp;
    }

    @Override
    public void run() {
        String markerId = rsp.getFileReq().getCloudId();
        ResourceManager resources = manager.resourceManager;
        // A missing resource manager counts as a failed extraction.
        boolean extracted = resources != null && resources.extractResource(rsp.getFileReq().getSavePath(),
                new File(resources.getExtractDir(), markerId).getAbsolutePath());
        if (manager.handler != null) {
            // Code 0 means extracted and 1 means not; with no handler the result is dropped.
            manager.handler.obtainMessage(1, new DownloadResult(extracted ? 0 : 1, markerId)).sendToTarget();
        }
    }
}
