/*
 * Declares only a view for a waiting-for-the-bus screen. It is initialised with a line detail and
 * shows the distance as text. It switches between a dialog saying tickets cannot be checked at the
 * current position and a state where checking is allowed.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;

import com.amap.api.maps.MapView;
import com.fenvolin.common.base.IView;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;

public interface WaitTakeBusContract {
    interface View extends IView {
        /**
         * 初始化线路数据
         *
         * @param busLineDetailResponse
         */
        void initLineDetail(GetBusLineDetailResponse busLineDetailResponse);


        /**
         * 展示弹框，点击当前位置不可验票
         *
         * @param data
         */
        void showNotCanCheakDialog(String data);

        /**
         * 切换为可以验票
         */
        void CanCheakTicket();

        /**
         * 页面
         *
         * @return
         */
        Activity getActivity();

        /**
         * 获取地图
         *
         * @return
         */
        MapView getMapView();

        /**
         * 更新距离
         *
         * @param data
         */
        void updateDistance(String data);

    }

}
