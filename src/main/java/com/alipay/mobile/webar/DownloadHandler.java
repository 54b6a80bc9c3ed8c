/*
 * Forwards each message to DownloadManager on the looper given at construction, so the queue work
 * runs on that looper's thread.
 */
package com.alipay.mobile.webar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the DownloadManager's queue on one thread: 1 result, 2 request, 3 cancel downloads, 4 release. */
class DownloadHandler extends Handler {
    private final DownloadManager manager;

    DownloadHandler(DownloadManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 1:
                // The result is added before completeBatch so the batch check sees it.
                manager.results.add((DownloadResult) msg.obj);
                manager.completeBatch();
                break;
            case 2:
                manager.processRequest((OptionRequest) msg.obj);
                break;
            case 3:
                manager.releaseDownloads();
                break;
            case 4:
                manager.release();
                break;
        }
    }
}
