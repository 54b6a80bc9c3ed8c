/*
 * MVP contract for viewing version info: the model checks for a new version, and the view displays
 * the returned CheckNewVersionResponse and exposes its Activity.
 */
package com.fenvolin.custombususercenter.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.net.CustomBusResponseListener;

/**
 * 主要完成版本信息查看功能
 */
public interface VersionInfoContract {

    interface VersionView extends IView{

        /**
         * 展示版本信息
         * @param responese
         */
        void showVersionInfo(CheckNewVersionResponse responese);

        /**
         * Exposes the hosting Activity to whatever drives this view.
         */
        Activity getActivity();
    }

    interface VersionModel extends IModel{

        /**
         * 检查版本升级信息
         * @param listener
         */
        void checkNewVersion(CustomBusResponseListener<CheckNewVersionResponse> listener);
    }
}
