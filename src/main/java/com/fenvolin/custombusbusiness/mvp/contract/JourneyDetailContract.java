/*
 * Declares only a view for a journey detail screen, which is initialised with a
 * GetBusLineDetailResponse and exposes its activity and map. Unlike BusLineDetailContract, this
 * contract has no model interface.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;

import com.amap.api.maps.MapView;
import com.fenvolin.common.base.IView;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;

public interface JourneyDetailContract {
    interface View extends IView {
        /**
         * 初始化线路数据
         *
         * @param busLineDetailResponse
         */
        void initLineDetail(GetBusLineDetailResponse busLineDetailResponse);

        /**
         * 获取页面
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
    }

}
