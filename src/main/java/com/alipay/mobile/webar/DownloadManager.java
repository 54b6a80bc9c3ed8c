/*
 * Downloads marker resources in batches through WebARResourceDataSource and reports each batch's
 * outcome to an IDownloadCallback. The public entry points only post messages to a Handler on the
 * main looper. processRequest runs one batch at a time and queues any request that arrives while
 * pendingCount is above zero. Each marker yields a DownloadResult, either posted at once when
 * downloadMarker returns zero or less, or later from the APFileDownCallback methods. completeBatch
 * acts once the result count matches pendingCount: it reports success and failure lists with the
 * folder to look in, then starts the next queued request. release() cancels outstanding loads and
 * nulls all state, after which the posting methods only log.
 */
package com.alipay.mobile.webar;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.mobile.nebula.util.H5Log;
import com.googlecode.androidannotations.api.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager implements APFileDownCallback {
    /** Told when a batch of marker downloads is done: where they were unpacked, which came, which failed. */
    public interface IDownloadCallback {
        void onDownloadFinish(String parentFolder, List<String> successMarkerIds, List<String> failMarkerIds);
    }

    /**
     * Bound to the main looper, so every message posted by the public methods is handled on the
     * main thread in the order it was posted.
     */
    Handler handler;
    /**
     * Results for the batch in flight; completeBatch compares its size with pendingCount and then
     * drains it from the front.
     */
    List<DownloadResult> results = new ArrayList<>();
    WebARResourceDataSource dataSource;
    ResourceManager resourceManager;
    private IDownloadCallback callback;
    /**
     * First-in, first-out queue of requests that arrived while a batch was running; a finished
     * batch or a processed clear request takes the head with remove(0).
     */
    private List<OptionRequest> pendingRequests = new ArrayList<>();
    private DownloadInformation[] downloadInformations;
    /**
     * Marker id to its DownloadInformation for the current batch; a repeated id keeps only the
     * last entry, and completeBatch clears the map.
     */
    Map<String, DownloadInformation> informationMap = new HashMap<>();
    /**
     * Size of the current batch, which completeBatch waits for the result count to reach; zero
     * means no batch is running, so a new request is handled at once.
     */
    private int pendingCount = 0;

    public DownloadManager() {
        initialize();
    }

    private void initialize() {
        dataSource = new WebARResourceDataSource();
        resourceManager = ResourceManager.getInstance();

        // 创建Handler
        handler = new DownloadHandler(this, Looper.getMainLooper());
    }

    public final void setDownloadCallback(IDownloadCallback downloadCallback) {
        callback = downloadCallback;
    }

    /**
     * 远程下载开始
     *
     * @param model APMultimediaTaskModel Data
     */
    @Override
    public void onDownloadStart(APMultimediaTaskModel model) {
        H5Log.d("DownloadManager", "onDownloadStart");
    }

    /**
     * 远程下载进度
     *
     * @param model    APMultimediaTaskModel Data
     * @param rate     int rate
     * @param finished long finished
     * @param total    long total
     */
    @Override
    public void onDownloadProgress(APMultimediaTaskModel model, int rate,
                                   long finished, long total) {
    }

    /**
     * 多图片式的远程下载进度
     *
     * @param model    APMultimediaTaskModel Data
     * @param index    index
     * @param rate     rate
     * @param finished finished
     * @param total    total
     */
    @Override
    public void onDownloadBatchProgress(APMultimediaTaskModel model,
                                        int index, int rate, long finished, long total) {
    }

    /**
     * 下载完成
     *
     * @param model APMultimediaTaskModel
     * @param rsp   APFileDownloadRsp
     */
    @Override
    public void onDownloadFinished(APMultimediaTaskModel model,
                                   APFileDownloadRsp rsp) {
        H5Log.d("DownloadManager", "onDownloadFinished");
        if (rsp != null && rsp.getFileReq() != null) {
            // A completed file is handed to DownloadFinishTask on BackgroundExecutor, so handling
            // it runs off the calling thread.
            BackgroundExecutor.execute(new DownloadFinishTask(this, rsp));
        } else {
            H5Log.e("DownloadManager", "invalid APFileDownloadRsp in onDownloadFinished");
        }
    }

    /**
     * 下载错误
     *
     * @param model APMultimediaTaskModel
     * @param rsp   APFileDownloadRsp
     */
    @Override
    public void onDownloadError(APMultimediaTaskModel model,
                                APFileDownloadRsp rsp) {
        H5Log.d("DownloadManager", "onDownloadError");
        if (rsp != null && rsp.getFileReq() != null) {
            // The request's cloud id is used as the marker id: that marker's cache is deleted and
            // a failure result (code 1) is posted for it.
            String markerId = rsp.getFileReq().getCloudId();

            // Each field is read once, so the null check and the call use the same reference even
            // if release() clears the field in between.
            WebARResourceDataSource ds = dataSource;
            Handler h = handler;

            if (ds != null) {
                ds.deleteMarkerCache(markerId);
            } else {
                H5Log.e("DownloadManager", "deleteMarkerCache fail in onDownloadError");
            }

            if (h != null) {
                h.obtainMessage(1, new DownloadResult(1, markerId)).sendToTarget();
            } else {
                H5Log.e("DownloadManager", "hanlder is null, send download message result fail in onDownloadError");
            }
        } else {
            H5Log.e("DownloadManager", "invalid APFileDownloadRsp in onDownloadError");
        }
    }

    public final void requestDownload(String[] cloudIds, int fromSource) {
        if (handler != null) {
            // Option type 1 is a download request; processRequest handles every type other than 2
            // as a download.
            handler.obtainMessage(2, new OptionRequest(cloudIds, 1, fromSource)).sendToTarget();
            H5Log.d("DownloadManager", "send download message request");
        } else {
            H5Log.e("DownloadManager", "hanlder is null, send download message request fail in reuestDownload");
        }
    }

    public final void cancelAllDownloads() {
        if (handler != null) {
            // Message 3 is posted before the type-2 request, and the main-looper queue delivers
            // them in that order; when processRequest gets the type-2 request with no batch
            // pending, it clears the extract directory.
            handler.obtainMessage(3).sendToTarget();
            handler.obtainMessage(2, new OptionRequest(null, 2, 1)).sendToTarget();
            H5Log.d("DownloadManager", "send delete message request");
        } else {
            H5Log.e("DownloadManager", "hanlder is null, send delete message request fail in cancelAllDownload");
        }
    }

    public final void destroy() {
        if (handler != null) {
            handler.obtainMessage(4).sendToTarget();
            H5Log.d("DownloadManager", "send destroy message request");
        } else {
            H5Log.e("DownloadManager", "hanlder is null, send destroy message request fail in destroy");
        }
    }

    /**
     * Cancels each marker load only while a batch is pending, then drops every queued request;
     * pendingCount and results are not changed here.
     */
    final void releaseDownloads() {
        if (pendingCount > 0 && downloadInformations != null && dataSource != null) {
            for (DownloadInformation information : downloadInformations) {
                dataSource.cancelMarkerLoad(information.getMarkerId());
            }

            downloadInformations = null;
        }

        if (pendingRequests != null) {
            while (pendingRequests.size() > 0) {
                pendingRequests.remove(0);
            }
        }
    }

    final void processRequest(OptionRequest request) {
        // A batch is in flight, so the request waits in the queue until completeBatch finishes
        // that batch.
        if (pendingCount > 0) {
            if (pendingRequests != null) {
                pendingRequests.add(request);
            }
        } else {
            // A clear request starts no batch, so the next queued request is processed straight
            // away by recursion.
            if (request.getOptionType() == 2) {
                resourceManager.clearExtractDir();

                if (pendingRequests != null && pendingRequests.size() > 0) {
                    OptionRequest optiondRequest = pendingRequests.remove(0);
                    processRequest(optiondRequest);
                }
            } else {
                DownloadInformation[] requestInfos = request.getDownloadInfos();
                downloadInformations = requestInfos;

                if (requestInfos != null && dataSource != null) {
                    // pendingCount is set before any download starts, so results posted during the
                    // loop are counted against the full batch size.
                    pendingCount = requestInfos.length;

                    // An empty id list completes at once: with results empty, both counts are zero
                    // and the callback receives two empty lists.
                    if (pendingCount == 0) {
                        completeBatch();
                    } else {
                        for (DownloadInformation information : requestInfos) {
                            if (informationMap != null) {
                                informationMap.put(information.getMarkerId(), information);
                            }

                            // The manager passes itself as the APFileDownCallback for this
                            // marker's download.
                            int code = dataSource.downloadMarker(information.getMarkerId(), this);
                            // A code of 0 or below settles the outcome now: 0 is posted as success
                            // and any negative code as failure (1), while a positive code posts
                            // nothing here. For example, codes 0, -3 and 7 for three markers post
                            // one success and one failure, and nothing for the third.
                            if (code <= 0) {
                                if (handler != null) {
                                    handler.obtainMessage(1, new DownloadResult(code == 0 ? 0 : 1, information.getMarkerId())).sendToTarget();
                                    H5Log.d("DownloadManager", "download marker " + information.getMarkerId() + " result: " + code);
                                } else {
                                    H5Log.e("DownloadManager", "hanlder is null, send download message result fail in reuestDownload");
                                }
                            }
                        }
                    }
                } else {
                    H5Log.e("DownloadManager", "reuestDownload fail");
                }
            }
        }
    }

    final void completeBatch() {
        // Does nothing until every marker of the batch has a result, so an earlier call with fewer
        // results returns without effect.
        if (results.size() == pendingCount) {
            pendingCount = 0;
            if (informationMap != null) {
                informationMap.clear();
            }

            if (results != null) {
                List<String> successMarkerIds = new ArrayList<>();
                List<String> failMarkerIds = new ArrayList<>();
                String downloadParentFolder = null;

                // The folder defaults to the no-file extract directory and switches to the extract
                // directory once any successful marker is non-empty and not a server marker. For
                // example, successes [server id, local id] give getExtractDir(), while only server
                // ids keep getExtractNoFileDir().
                if (resourceManager != null) {
                    downloadParentFolder = resourceManager.getExtractNoFileDir();
                }

                while (results.size() > 0) {
                    DownloadResult result = results.remove(0);
                    if (result.getResultCode() == 0) {
                        successMarkerIds.add(result.getMarkerId());
                        if (resourceManager != null) {
                            String markerId = result.getMarkerId();
                            if (!TextUtils.isEmpty(markerId) && !ResourceManager.isServerMarker(markerId)) {
                                downloadParentFolder = resourceManager.getExtractDir();
                            }
                        }
                    } else {
                        failMarkerIds.add(result.getMarkerId());
                    }
                }

                if (callback != null) {
                    callback.onDownloadFinish(downloadParentFolder, successMarkerIds, failMarkerIds);
                }
            }

            // With pendingCount back at zero, the oldest queued request is started now.
            if (pendingRequests != null && pendingRequests.size() > 0) {
                OptionRequest optiondRequest = pendingRequests.remove(0);
                processRequest(optiondRequest);
            }
        }
    }

    /**
     * Returns the absolute path of the first entry in <extractDir>/<markerId>, taken from
     * listFiles, whose order is unspecified. Returns null for an empty id, a server marker, a null
     * resourceManager, a missing folder or an empty folder.
     */
    public final String getMarkerPath(String markerId) {
        String markerFilePath = null;

        if (resourceManager != null && !TextUtils.isEmpty(markerId) && !ResourceManager.isServerMarker(markerId)) {
            StringBuilder path = new StringBuilder();
            path.append(resourceManager.getExtractDir());
            path.append(File.separator);
            path.append(markerId);

            File markerFolder = new File(path.toString());

            if (markerFolder.isDirectory()) {
                File[] files = markerFolder.listFiles();

                if (files != null && files.length > 0) {
                    markerFilePath = files[0].getAbsolutePath();
                }
            }
        }

        return markerFilePath;
    }

    /**
     * Cancels outstanding loads, releases the data source and nulls every field; afterwards
     * requestDownload, cancelAllDownloads and destroy find handler null and only log an error.
     */
    final void release() {
        releaseDownloads();
        if (dataSource != null) {
            dataSource.release();
            dataSource = null;
        }

        if (resourceManager != null) {
            resourceManager = null;
        }

        if (results != null) {
            results.clear();
            results = null;
        }

        if (pendingRequests != null) {
            pendingRequests.clear();
            pendingRequests = null;
        }

        if (informationMap != null) {
            informationMap.clear();
            informationMap = null;
        }

        if (downloadInformations != null) {
            downloadInformations = null;
        }

        if (handler != null) {
            handler = null;
        }

        if (callback != null) {
            callback = null;
        }
    }
}
