/*
 * Declares the bus line detail screen. The model fetches a line's details and checks a ticket, and
 * each result arrives later through a CustomBusResponseListener typed to its response bean. The
 * view takes the loaded GetBusLineDetailResponse and the chosen boarding and alighting stops, and
 * hands out its activity, list and map widgets.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;
import com.fenvolin.custombusbusiness.mvp.entity.TicketIsCheckBean;

public interface BusLineDetailContract {
    /**
     * The three getters expose the view's Activity, RecyclerView and MapView, so code that holds
     * only this interface can still reach those widgets.
     */
    interface View extends IView {
        /**
         * 初始化线路数据
         *
         * @param busLineDetailResponse
         */
        void initLineDetail(GetBusLineDetailResponse busLineDetailResponse);

        /**
         * 更新上车站点
         *
         * @param upStopInfo
         */
        void updateUpStop(GetBusLineDetailResponse.SiteListBean upStopInfo);

        /**
         * 更新下车站点
         *
         * @param downStopInfo
         */
        void updateDownStop(GetBusLineDetailResponse.SiteListBean downStopInfo);

        /**
         * 获取页面
         *
         * @return
         */
        Activity getActivity();


        /**
         * 获取列表
         *
         * @return
         */
        RecyclerView getRecyclerView();


        /**
         * 获取地图
         *
         * @return
         */
        MapView getMapView();
    }

    /**
     * Both calls return nothing, so callers must handle the outcome inside the listener callback
     * and not after the call returns.
     */
    interface Model extends IModel {


        /**
         * The response type is the same GetBusLineDetailResponse that View.initLineDetail
         * consumes, and its SiteListBean entries match the stop setters.
         */
        void getBusLineDetail(SimpleLineParams simpleLineParams
                , CustomBusResponseListener<GetBusLineDetailResponse> responseStringDataResponse);


        /**
         * 验票
         *
         * @param couponId
         * @param orderId
         * @param responseStringDataResponse
         */
        void checkedTicket(String couponId, String orderId, CustomBusResponseListener<TicketIsCheckBean> responseStringDataResponse);

    }

}
