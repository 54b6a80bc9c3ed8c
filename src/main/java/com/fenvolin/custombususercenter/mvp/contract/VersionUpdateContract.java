/*
 * MVP contract for the version update screen: the model declares nothing beyond IModel, and the
 * view is initialized from a CheckNewVersionResponse and exposes its Activity.
 */
package com.fenvolin.custombususercenter.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.entity.CheckNewVersionResponse;

/**
 * 版本升级表现层
 */
public interface VersionUpdateContract {

    /**
     * 模型层
     */
    public interface Model extends IModel{

    }


    /**
     * 用户视图层
     */
    public interface View extends IView{
        /**
         * 初始化升级信息
         * @param checkNewVersionResponse 版本升级信息
         */
        void initVersionView(CheckNewVersionResponse checkNewVersionResponse);

        Activity getActivity();
    }



}
