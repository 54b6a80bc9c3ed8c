/*
 * Supplies data for the custom-bus home screen: home data by location, line search by start and
 * end stop, search by district, and two lists of today's lines. Requests go through two Retrofit
 * services made from the same client, one for custom-bus endpoints and one for common business
 * endpoints. Every method enqueues and returns, leaving the result to the listener. The
 * Application and both services are cleared in onDestroy, after which no method can be used.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.api.entity.HomeDataRequestBody;
import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;
import com.fenvolin.custombusbusiness.api.service.CommonBusinessService;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.contract.CustomBusFragmentContract;
import com.fenvolin.custombusbusiness.mvp.entity.SearchBusLineByDistrictRequestBody;
import com.fenvolin.custombusbusiness.mvp.entity.SearchBusLineByStopRequestBody;
import com.fenvolin.custombusbusiness.mvp.entity.SelectPositionBean;

/**
 * <p>描述：定制公交主页面model层</p>
 */
public class CustomBusFragmentModel implements CustomBusFragmentContract.Model {
    private Application mApplication;
    private CustomBusService mService;
    private CommonBusinessService mBusinessService;

    public CustomBusFragmentModel(Application application) {
        this.mApplication = application;
        mService = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
        // Both services come from the same Retrofit instance and differ only by interface.
        mBusinessService = BaseAppClient.getInstance().retrofit().create(CommonBusinessService.class);
    }

    @Override
    public void onDestroy() {
        mApplication = null;
        mService = null;
        mBusinessService = null;
    }

    @Override
    public void getHomeData(double latitude, double longitude, CustomBusResponseListener<HomeDataResponse> responseListener) {
        HomeDataRequestBody homeDataRequestBody = new HomeDataRequestBody();
        // String.valueOf gives the plain double text, so 121.47 becomes "121.47".
        String jingDu = String.valueOf(longitude); // 经度
        String weiDu = String.valueOf(latitude);   // 纬度
        // An exact 0.0 is treated as no location and sent as an empty string. Each axis is checked
        // on its own, so latitude 31.2 with longitude 0.0 sends latitude "31.2" and longitude "".
        if (longitude == 0.0) {
            jingDu = "";
        }
        if (latitude == 0.0) {
            weiDu = "";
        }
        homeDataRequestBody.setLongitude(jingDu);
        homeDataRequestBody.setLatitude(weiDu);
        // Unlike the other requests here, this body gets no setCommonParams call, so only the two
        // coordinates are set in this method.
        mService.requestHomeData(homeDataRequestBody).enqueue(responseListener);
    }

    @Override
    public void searchBusLineByStop(SelectPositionBean startMapPositionBean, SelectPositionBean endMapPositionBean, CustomBusResponseListener<SearchBusLineResponse> responseListener) {
        SearchBusLineByStopRequestBody requestBody = new SearchBusLineByStopRequestBody();
        requestBody.setCommonParams(mApplication);
        // Both positions are passed to the body's setters without a null check here.
        requestBody.setStartParams(startMapPositionBean);
        requestBody.setEndParams(endMapPositionBean);
        mService.searchBusLineByStop(requestBody).enqueue(responseListener);
    }

    @Override
    public void searchBusLineByDistrict(String cityId, CustomBusResponseListener<SearchBusLineResponse> responseListener) {
        SearchBusLineByDistrictRequestBody requestBody = new SearchBusLineByDistrictRequestBody();
        requestBody.setCommonParams(mApplication);
        // The cityId argument is stored in the body as its district id.
        requestBody.setDistrictId(cityId);
        mService.searchBusLineByDistrict(requestBody).enqueue(responseListener);
    }

    @Override
    public void getTodayList(CustomBusResponseListener<SearchBusLineResponse> responseListener) {
        BaseRequestParams requestBody = new BaseRequestParams();
        requestBody.setCommonParams(mApplication);
        // Only the common params are sent, and the listener receives a SearchBusLineResponse as
        // the search calls do.
        mBusinessService.getTodayLineResultService(requestBody).enqueue(responseListener);
    }

    @Override
    public void getTodayMonthList(CustomBusResponseListener<SearchBusLineResponse> responseListener) {
        BaseRequestParams requestBody = new BaseRequestParams();
        requestBody.setCommonParams(mApplication);
        // Same body and response type as getTodayList, but sent to a different endpoint.
        mBusinessService.getTodayMonthLineResultService(requestBody).enqueue(responseListener);
    }


}
