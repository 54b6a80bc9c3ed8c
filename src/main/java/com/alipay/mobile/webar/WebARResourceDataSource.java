/*
 * Starts marker downloads through the framework's MultimediaFileService. The constructor looks up
 * that service and takes the ResourceManager singleton. downloadMarker asks the manager whether a
 * download is needed before sending a cloud-id request to the service, and the cancel and delete
 * calls pass the id straight to the service. release nulls both references, so later calls do
 * nothing or return an error.
 */
package com.alipay.mobile.webar;

import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.util.H5Log;

public class WebARResourceDataSource {

    private ResourceManager resourceManager;
    private MultimediaFileService fileService;

    public WebARResourceDataSource(){
        fileService = (MultimediaFileService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MultimediaFileService.class.getName());
        resourceManager = ResourceManager.getInstance();
    }

    public final int downloadMarker(String markerID, APFileDownCallback callback) {
        // Returns -1 for a bad argument or a missing service, 0 when no download is needed, and 1
        // once the request is handed to the service.
        int result = 0;
        if (TextUtils.isEmpty(markerID) || callback == null) {
            H5Log.e("WebARResourceDataSource", "downloadMarker param error, markerID: " + markerID);
            result = -1;
        } else if (resourceManager != null && resourceManager.isMarkerCached(markerID) || resourceManager != null && ResourceManager.isServerMarker(markerID)) {
            // 已缓存或服务端模型包，不需要走下载
        } else {
            APFileReq fileReq = new APFileReq();
            fileReq.setCloudId(markerID);
            if (null != fileService){
                fileService.downLoad(fileReq, callback, "webar");
                result = 1;
            } else {
                H5Log.e("WebARResourceDataSource", "downloadMarker fail because fileService is empty");
                result = -1;
            }
        }
        return result;
    }

    /**
     * 取消下载
     *
     * @param markerID 模型包ID，模型包内的resID
     */
    public final void cancelMarkerLoad(String markerID) {
        if (null != fileService){
            fileService.cancelLoad(markerID);
        }
    }

    /**
     * 清除下载好的（精确到模型、单个模型）
     *
     * @param markerID 模型包ID
     */
    public final void deleteMarkerCache(String markerID) {
        if (null != fileService){
            fileService.deleteFileCache(markerID);
        }
    }

    public final void release(){
        fileService = null;
        resourceManager = null;
    }
}
