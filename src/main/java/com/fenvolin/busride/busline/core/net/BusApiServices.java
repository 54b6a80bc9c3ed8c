/*
 * Declares the v1 bus endpoints as Retrofit POST calls. Every call returns the same untyped
 * BusResponseBody, so the caller has to read any payload out of that one envelope. The paths
 * mirror the v2 set in BusApiServicesNews, except that only this set has areas and only the v2 set
 * has detailStopNoData.
 */
package com.fenvolin.busride.busline.core.net;

import com.fenvolin.busride.busline.core.net.bean.AreasRequestBody;
import com.fenvolin.busride.busline.core.net.bean.BusResponseBody;
import com.fenvolin.busride.busline.core.net.bean.DetailDataRequestBody;
import com.fenvolin.busride.busline.core.net.bean.FavoritesRequestBody;
import com.fenvolin.busride.busline.core.net.bean.LineRequestBody;
import com.fenvolin.busride.busline.core.net.bean.NearbyRequestBody;
import com.fenvolin.busride.busline.core.net.bean.SearchRequestBody;
import com.fenvolin.busride.busline.core.net.bean.StationRequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BusApiServices {

    /**
     * A relative prefix without a leading slash, so each path is resolved under the base URL's
     * path. It differs from the v2 prefix only in the version segment and the extra new/ segment.
     */
    String BUS_PATH="app/v1/bus/";

    /**
     电子站牌首页查询区域查询
     * @param body
     * @return
     */
    @POST(BUS_PATH+ "areas")
    Call<BusResponseBody> areas(@Body AreasRequestBody body);

    /**
     * 公交首页查询线路或者站点
     * @param body
     * @return
     */
    @POST(BUS_PATH+ "station")
    Call<BusResponseBody> station(@Body StationRequestBody body);

    /**
     * 线路站点查询
     * @param body
     * @return
     */
    @POST(BUS_PATH+ "search")
    Call<BusResponseBody> search(@Body SearchRequestBody body);

    /**
     * 线路站点详情
     * @param body
     * @return
     */
    @POST(BUS_PATH+ "line")
    Call<BusResponseBody> line(@Body LineRequestBody body);

    /**
     * 查询附近站点
     * @param body
     * @return
     */
    @POST(BUS_PATH+ "nearyBy")
    Call<BusResponseBody> nearyBy(@Body NearbyRequestBody body);

    /**
     * 查询线路实时位置
     * @param body
     * @return
     */
    @POST(BUS_PATH+ "detailData")
    Call<BusResponseBody> detailData(@Body DetailDataRequestBody body);

    /**
     * 校验我的收藏
     * @param body
     * @return
     */
    @POST(BUS_PATH+ "favorites")
    Call<BusResponseBody> favorites(@Body FavoritesRequestBody body);

}
