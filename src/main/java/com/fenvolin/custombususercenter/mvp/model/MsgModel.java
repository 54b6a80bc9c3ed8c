/*
 * Queries the user's notices page by page and reports a single notice's status through a
 * UserCenterService proxy created in the constructor. Results go to the caller's listener
 * asynchronously. onDestroy nulls the Application and the service, so these calls are only usable
 * before it.
 */
package com.fenvolin.custombususercenter.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusAllResponseListener;
import com.fenvolin.common.net.CustomBusBaseResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.body.GetMyNoticeRequestBody;
import com.fenvolin.custombususercenter.mvp.body.GetMyNoticeResponse;
import com.fenvolin.custombususercenter.mvp.body.UploadNoticStatusBody;
import com.fenvolin.custombususercenter.mvp.contract.MsgContract;
import com.fenvolin.custombususercenter.service.UserCenterService;

public class MsgModel implements MsgContract.Model {

    private UserCenterService mUsrCenterService;

    private Application mApplication;

    public MsgModel(Application application) {
        mApplication = application;
        mUsrCenterService = BaseAppClient.getInstance().retrofit().create(UserCenterService.class);
    }

    @Override
    public void onDestroy() {
        // After these two assignments, any later request throws a NullPointerException once it
        // reaches the service.
        mApplication =null;
        mUsrCenterService = null;
    }

    @Override
    public void getMyMsg(String type,String pagenum,String pagesize, CustomBusResponseListener<GetMyNoticeResponse> listener) {
        GetMyNoticeRequestBody requestBody = new GetMyNoticeRequestBody();
        // Type, page number and page size are copied exactly as given; e.g. type, "1", "20" send
        // page 1 with page size 20.
        requestBody.setNoticeType(type);
        requestBody.setPageNum(pagenum);
        requestBody.setPageSize(pagesize);
        mUsrCenterService.getMyMsg(requestBody).enqueue(listener);
    }

    /**
     * Sends the common params plus one notice id. The listener is the CustomBusAllResponseListener
     * typed on the base response, since no payload type is expected.
     */
    public void uploadNoticeStatus(String id, CustomBusAllResponseListener<CustomBusBaseResponse> listener) {
        UploadNoticStatusBody requestBody = new UploadNoticStatusBody();
        requestBody.setCommonParams(mApplication);
        requestBody.setNoticeId(id);
        mUsrCenterService.uploadNoticeStatus(requestBody).enqueue(listener);


    }
}
