/*
 * Pairs an empty model with a view that exposes the AMap navigation instance and receives failed
 * route calculations, so code holding the view can reach the navigator and report failures back to
 * it.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;

public interface AMapNaviContract {

    interface Model extends IModel {

    }

    interface View extends IView {
        /**
         * 获取高德导航实例
         *
         * @return
         */
        AMapNavi getAMapNavi();

        /**
         * 路径规划失败
         * @param calcRouteResult
         */
        void onCalculateRouteFailure(AMapCalcRouteResult calcRouteResult);
    }

}
