/*
 * Gives screens one place to start bus and custom-bus requests. It builds one proxy of each
 * service interface, fills a request bean from the arguments, and then either enqueues the call
 * with the caller's listener or executes it on the calling thread. Bus-line calls go through the
 * BusApiServicesNews proxy built on BaseAppClient.retrofitBus(), while home, banner and schedule
 * calls go through CommonBusinessService built on retrofit(), so the two groups may use different
 * Retrofit setups. Station names, line names and line ids pass through EnCodeUtils.encode before
 * sending, but the search keyword is sent unchanged.
 */
package com.fenvolin.busride.busline.core.net;

import android.content.Context;

import com.fenvolin.busride.busline.api.CommonBusinessService;
import com.fenvolin.busride.busline.core.BusApiServicesNews;
import com.fenvolin.busride.busline.core.net.bean.DetailDataRequestBody;
import com.fenvolin.busride.busline.core.net.bean.FavoritesEntity;
import com.fenvolin.busride.busline.core.net.bean.FavoritesRequestBody;
import com.fenvolin.busride.busline.core.net.bean.LineDetailStopDataRequestBody;
import com.fenvolin.busride.busline.core.net.bean.LineRequestBody;
import com.fenvolin.busride.busline.core.net.bean.NearbyRequestBody;
import com.fenvolin.busride.busline.core.net.bean.SearchRequestBody;
import com.fenvolin.busride.busline.core.net.bean.StationRequestBody;
import com.fenvolin.busride.busline.entity.BusSearchData;
import com.fenvolin.custombusbusiness.api.entity.HomeDataRequestBody;
import com.fenvolin.busride.busline.entity.HomeDataResponse;
import com.fenvolin.busride.busline.model.BusLineCollected;
import com.fenvolin.busride.busline.model.BusLineDetailInfo;
import com.fenvolin.busride.busline.model.BusStation;
import com.fenvolin.busride.busline.model.LineDetailStopBusInfo;
import com.fenvolin.busride.busline.model.NearbyStationInfo;
import com.fenvolin.busride.busline.utils.EnCodeUtils;
import com.fenvolin.common.entity.BannerBean;
import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.entity.XiaomaResponseBody;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class BusServices {
    /**
     * Declared volatile so that a thread seeing a non-null instance also sees its fully built
     * proxies under the double-checked lock in getInstance.
     */
    private static volatile BusServices instance;
    private BusApiServicesNews busApiServices;
    private CommonBusinessService mCustomBusServices;

    /**
     * Uses double-checked locking. The unsynchronized check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static BusServices getInstance() {
        if (instance == null) {
            synchronized (BusServices.class) {
                if (instance == null) {
                    instance = new BusServices();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is package-private, so code outside this package reaches the class only
     * through getInstance.
     */
    BusServices() {
        busApiServices = BaseAppClient.getInstance().retrofitBus().create(BusApiServicesNews.class);
        mCustomBusServices = BaseAppClient.getInstance().retrofit().create(CommonBusinessService.class);
    }

    /**
     * 查找附近站点
     */
    public void queryBusLineNearby(BaseNetListner<List<NearbyStationInfo>> listener) {
        // No fields are set on this bean here.
        NearbyRequestBody requestBody = new NearbyRequestBody();
        busApiServices.nearyBy(requestBody).enqueue(listener);
    }

    /**
     * 关键词搜索
     *
     * @param searchKey 输入内容
     */
    public void searchLineOrStation(String searchKey, BaseNetListner<BusSearchData> listener) {
        SearchRequestBody body = new SearchRequestBody(searchKey);
        busApiServices.search(body).enqueue(listener);
    }

    /**
     * 站点查询线路
     */
    public void stationList(String stationName, BaseNetListner<BusStation> listner) {
        StationRequestBody body = new StationRequestBody(EnCodeUtils.encode(stationName));
        busApiServices.station(body).enqueue(listner);
    }

    /**
     * 线路详情
     *
     * @param name
     */
    public void lineDetail(String name, BaseNetListner<BusLineDetailInfo> listner) {
        LineRequestBody body = new LineRequestBody(EnCodeUtils.encode(name));
        busApiServices.line(body).enqueue(listner);
    }

    /**
     * 线路详情  同步请求
     *
     * @param name
     * @return
     */
    public Response<XiaomaResponseBody<BusLineDetailInfo>> lineDetailSync(String name) throws IOException {
        // execute blocks the calling thread until the reply arrives and throws IOException on
        // transport failure, so call it off the main thread. The result does not pass through
        // BaseNetListner, so the caller must check success itself.
        LineRequestBody body = new LineRequestBody(EnCodeUtils.encode(name));
        return busApiServices.line(body).execute();
    }

    /**
     * 查询某个车辆的实时位置  同步请求
     *
     * @param lineId
     * @return
     */
    public Response<XiaomaResponseBody<LineDetailStopBusInfo>> busLiveDataSync(String lineId, int stopNo) throws IOException {
        LineDetailStopDataRequestBody body = new LineDetailStopDataRequestBody();
        body.setLineId(EnCodeUtils.encode(lineId));
        // A stop number of zero or less leaves stopNo at the bean's default.
        if(stopNo>0){
            body.setStopNo(stopNo);
        }
        return busApiServices.detailStopNoData(body).execute();
    }

    /**
     * 公交线路实时数据获取
     *
     * @param lineId 线路id
     */
    public void realDataForBus(String lineId, BaseNetListner<BusLineDetailInfo> listner) {
        DetailDataRequestBody body = new DetailDataRequestBody(EnCodeUtils.encode(lineId));
        busApiServices.detailData(body).enqueue(listner);
    }

    /**
     * 校验我的收藏
     *
     * @param list
     */
    public void favorites(List<FavoritesEntity> list, BaseNetListner<List<BusLineCollected>> listner) {
        FavoritesRequestBody body = new FavoritesRequestBody();
        body.setFavorites(list);
        busApiServices.favorites(body).enqueue(listner);
    }

    /**
     * 获取首页banner
     */

    public void getHomeBanner(Context context, final CustomBusResponseListener<HomeDataResponse> listener) {
        // Location must complete before the request is built. On the first fix, the listener stops
        // location and then sends the longitude and latitude as strings, so if no fix ever arrives
        // the caller's listener is never called.
        LocationManager.getInstance()
                .registerLocationListner(new LocationManager.LocationListner() {
                    @Override
                    public void onLocationComplete(LocationInfo locationInfo) {
                        LocationManager.getInstance().stopLocation();
                        HomeDataRequestBody homeDataRequestBody = new HomeDataRequestBody();
                        homeDataRequestBody.setLongitude(String.valueOf(locationInfo.getLongitude()));
                        homeDataRequestBody.setLatitude(String.valueOf(locationInfo.getLatitude()));
                        mCustomBusServices.requestHomeData(homeDataRequestBody).enqueue(listener);
                    }
                }, true).startLocation(context);
    }


    /**
     * 按活动类型获取banner
     */

    public void getBanner(Integer activityType, final CustomBusResponseListener<BannerBean> listener) {
        // Only activityType is set; the location fields stay unset for this request.
        HomeDataRequestBody homeDataRequestBody = new HomeDataRequestBody();
        homeDataRequestBody.setActivityType(activityType);
        mCustomBusServices.requestBannerData(homeDataRequestBody).enqueue(listener);
    }

    /**
     * Both schedule calls send only the common parameters that setCommonParams fills from the
     * context; they differ only in endpoint.
     */
    public void getTodayList(Context context, final CustomBusResponseListener<SearchBusLineResponse> listener) {
        BaseRequestParams params = new BaseRequestParams();
        params.setCommonParams(context);
        mCustomBusServices.getTodayLineResultService(params).enqueue(listener);
    }

    public void getTodayMonthList(Context context, final CustomBusResponseListener<SearchBusLineResponse> listener) {
        BaseRequestParams params = new BaseRequestParams();
        params.setCommonParams(context);
        mCustomBusServices.getTodayMonthLineResultService(params).enqueue(listener);
    }


}
