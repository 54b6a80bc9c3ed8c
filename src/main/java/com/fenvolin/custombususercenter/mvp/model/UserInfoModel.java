/*
 * Changes profile data and uploads an avatar through two UserCenterService proxies. One comes from
 * the image Retrofit client and handles the multipart upload. The other comes from the regular
 * client and takes the caller-built profile body. No common params are added here, so the caller's
 * UserInfoBody is sent exactly as given.
 */
package com.fenvolin.custombususercenter.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.body.UserHeadBean;
import com.fenvolin.custombususercenter.mvp.body.UserInfoBody;
import com.fenvolin.custombususercenter.mvp.contract.UserInfoContract;
import com.fenvolin.custombususercenter.service.UserCenterService;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Callback;

public class UserInfoModel implements UserInfoContract.Model {

    private UserCenterService mService;
    private UserCenterService service;
    private Application application;

    public UserInfoModel(Application application) {
        this.application = application;
        //单独为上传图片做的service
        mService = BaseAppClient.getInstance().retrofitImage().create(UserCenterService.class);
        // This regular-client proxy is used only by modifyUserInfo.
        service = BaseAppClient.getInstance().retrofit().create(UserCenterService.class);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void modifyUserInfo(UserInfoBody infoBody, CustomBusResponseListener callback) {
        // The listener is raw, so the response type is not checked at compile time.
        service.modityUserInfoService(infoBody).enqueue(callback);
    }

    /**
     * 上传用户头像
     */
    @Override
    public void updaUserImage(String path, Callback<UserHeadBean> callback) {
        File file = new File(path);
        // The content type depends only on the extension and ignores case. head.PNG gives
        // image/png, while head.jpg, head.webp or a name with no extension all give image/jpeg.
        RequestBody requestBody = RequestBody.create(MediaType.parse(path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg"), file);
        // The part is sent under the form field name file, with the file's own name; e.g.
        // /sdcard/a/head.png is sent as head.png.
        MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(),requestBody);
            mService.updateUserHeadService(formData).enqueue(callback);
    }
}
