/*
 * Defines the home screen of the custom bus feature. The model fetches home data for a latitude
 * and longitude, searches lines by district code or by a start and end SelectPositionBean, and
 * loads today's lists, with every result arriving through a CustomBusResponseListener. The view
 * renders parts of HomeDataResponse separately: the banner as one IndexHeaderListBean and the
 * scrolling notices as a list of IndexBannerListBean. It also shows the chosen start and end
 * names, the current district code, a message badge and the empty-line state.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;
import com.fenvolin.custombusbusiness.mvp.entity.SelectPositionBean;

import java.util.List;

public interface CustomBusFragmentContract {
    /**
     * Apart from the two HomeDataResponse banner types, the view takes plain values: booleans, and
     * names, codes and even the message count as Strings.
     */
    interface View extends IView {

        /**
         * 是否显示添加的状态
         *
         * @param empty
         */
        void showEmptyLine(boolean empty);

        /**
         * 下拉刷新
         */
        void hideRefreshLayout();


        /**
         * 获取当前定位
         *
         * @param districtCode
         */
        void resultCurrentLocation(String districtCode);

        /**
         * 页面信息
         *
         * @return
         */
        Activity getParentActivity();
        /**
         * 显示滚动通知
         *
         * @param resultListBean
         */
        void setTopNotice(List<HomeDataResponse.IndexBannerListBean> resultListBean);

        /**
         * Banner 图
         *
         * @param dataBean
         */
        void setBannerList(HomeDataResponse.IndexHeaderListBean dataBean);

        /**
         * 更新已选择出发地数据
         *
         * @param poiName
         */
        void updateStartPosition(String poiName);

        /**
         * 更新已选择目的地数据
         *
         * @param poiName
         */
        void updateEndPosition(String poiName);

        /**
         * 显示右上角标记消息
         *
         * @param msgNumber
         */
        void showMessageCornerMark(String msgNumber);

        /**
         * 隐藏顶部动态消息
         */
        void hideTopNotice();
    }

    /**
     * Four of the five calls report a SearchBusLineResponse, so one listener implementation can
     * serve the district search, the stop search and both of today's lists. Only getHomeData uses
     * a different type.
     */
    interface Model extends IModel {
        /**
         * 获取首页数据
         *
         * @param locationLat
         * @param locationLng
         * @param homeDataResponse
         */
        void getHomeData(double locationLat, double locationLng, CustomBusResponseListener<HomeDataResponse> homeDataResponse);

        /**
         * 获取当前地区可以使用的班次的线路信息
         *
         * @param locationCode
         * @param responseStringDataResponse
         */
        void searchBusLineByDistrict(String locationCode, CustomBusResponseListener<SearchBusLineResponse> responseStringDataResponse);

        /**
         * 根据上/下车站点名称获取线路信息
         *
         * @param startPositionBean
         * @param endPositionBean
         * @param responseStringDataResponse
         */
        void searchBusLineByStop(SelectPositionBean startPositionBean,
                                 SelectPositionBean endPositionBean,
                                 CustomBusResponseListener<SearchBusLineResponse> responseStringDataResponse);

        /**
         * 今天
         *
         * @param searchBusLineResponseListResponse
         */
        void getTodayList(CustomBusResponseListener<SearchBusLineResponse> searchBusLineResponseListResponse);

        /**
         * 今天的月票线路
         *
         * @param searchBusLineResponseListResponse
         */
        void getTodayMonthList(CustomBusResponseListener<SearchBusLineResponse> searchBusLineResponseListResponse);
    }
}
