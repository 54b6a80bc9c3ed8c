/*
 * Gives a point-of-interest picker a view that exposes its AMap MapView and toggles an empty list,
 * while the model declares no methods.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import com.amap.api.maps.MapView;
import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;

public interface SelectPoiContract {
    interface View extends IView {

        /**
         * 获取地图对象
         *
         * @return
         */
        MapView getMapView();

        /**
         * 是否显示空列表
         *
         * @param isEmpty
         */
        void showEmptyPoi(boolean isEmpty);
    }

    interface Model extends IModel {

    }
}
