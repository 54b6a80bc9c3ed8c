/*
 * Pairs the main screen's view and model for MainPresenter. The model starts two asynchronous
 * requests, a version check and a home data lookup by coordinates, and hands each result to the
 * CustomBusResponseListener it is given. The view only has to expose its Activity, which the
 * presenter uses to build dialogs and open other screens.
 */
package com.fenvolin.custombusorigin.launcher.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;

public interface MainActivityContract {
    interface View extends IView {
        /**
         * 获取Activity
         */
        Activity getActivity();
    }

    interface Model extends IModel {

        /**
         * 检测版本更新
         */
        void checkNewVersion(CustomBusResponseListener<CheckNewVersionResponse> responseListener);

        /**
         * 获取Main页面的信息
         * @param latitude  gps 纬度
         * @param longitude gps 经度
         */
        void getHomeData(double latitude, double longitude, CustomBusResponseListener<HomeDataResponse> responseListener);

    }
}
