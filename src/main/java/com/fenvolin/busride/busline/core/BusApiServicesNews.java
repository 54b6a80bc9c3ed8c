/*
 * Declares the v2 bus endpoints as Retrofit POST calls. Each call takes a request bean as its body
 * and returns a XiaomaResponseBody whose data type is the payload. That wrapper is what
 * BaseNetListner unpacks, so a BaseNetListner of the payload type can be passed straight to
 * enqueue, as BusServices does.
 */
package com.fenvolin.busride.busline.core;

import com.fenvolin.busride.busline.core.net.bean.DetailDataRequestBody;
import com.fenvolin.busride.busline.core.net.bean.FavoritesRequestBody;
import com.fenvolin.busride.busline.core.net.bean.LineDetailStopDataRequestBody;
import com.fenvolin.busride.busline.core.net.bean.LineRequestBody;
import com.fenvolin.busride.busline.core.net.bean.NearbyRequestBody;
import com.fenvolin.busride.busline.core.net.bean.SearchRequestBody;
import com.fenvolin.busride.busline.core.net.bean.StationRequestBody;
import com.fenvolin.busride.busline.entity.BusSearchData;
import com.fenvolin.busride.busline.model.BusLineCollected;
import com.fenvolin.busride.busline.model.BusLineDetailInfo;
import com.fenvolin.busride.busline.model.BusStation;
import com.fenvolin.busride.busline.model.LineDetailStopBusInfo;
import com.fenvolin.busride.busline.model.NearbyStationInfo;
import com.fenvolin.common.entity.XiaomaResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The station, search, line and detailData calls return single objects, while nearyBy and
 * favorites return lists. detailStopNoData is the per-bus arrival query that BusServices runs
 * synchronously.
 */
public interface BusApiServicesNews {

    /**
     * This prefix is shared by every path here. It has no leading slash, so Retrofit resolves it
     * under the base URL's path rather than at the host root.
     */
    String BUS_PATH = "app/v2/bus/new/";

    /**
     * 公交首页查询线路或者站点
     *
     * @param body
     * @return
     */
    @POST(BUS_PATH + "station")
    Call<XiaomaResponseBody<BusStation>> station(@Body StationRequestBody body);

    /**
     * 线路站点查询
     *
     * @param body
     * @return
     */
    @POST(BUS_PATH + "search")
    Call<XiaomaResponseBody<BusSearchData>> search(@Body SearchRequestBody body);

    /**
     * 线路站点详情
     *
     * @param body
     * @return
     */
    @POST(BUS_PATH + "line")
    Call<XiaomaResponseBody<BusLineDetailInfo>> line(@Body LineRequestBody body);

    /**
     * 查询附近站点
     *
     * @param body
     * @return
     */
    @POST(BUS_PATH + "nearyBy")
    Call<XiaomaResponseBody<List<NearbyStationInfo>>> nearyBy(@Body NearbyRequestBody body);

    /**
     * 查询线路实时位置
     *
     * @param body
     * @return
     */
    @POST(BUS_PATH + "detailData")
    Call<XiaomaResponseBody<BusLineDetailInfo>> detailData(@Body DetailDataRequestBody body);


    /**
     * 新版查询单个车的到达时间
     *
     * @param body
     * @return
     */
    @POST(BUS_PATH + "detailStopNoData")
    Call<XiaomaResponseBody<LineDetailStopBusInfo>> detailStopNoData(
            @Body LineDetailStopDataRequestBody body);


    /**
     * 校验我的收藏
     *
     * @param body
     * @return
     */
    @POST(BUS_PATH + "favorites")
    Call<XiaomaResponseBody<List<BusLineCollected>>> favorites(@Body FavoritesRequestBody body);

}
