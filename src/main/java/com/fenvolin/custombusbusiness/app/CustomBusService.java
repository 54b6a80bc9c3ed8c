/*
 * Retrofit endpoints for the custom bus flow, covering home and line search, line details, ticket
 * booking and ride dates, orders, coupons, payment and ticket checking. Every method is a POST
 * whose request object goes in the body and whose reply is parsed into CustomBusBaseResponse
 * wrapping the bean named in the signature. Nothing is sent until a caller executes or enqueues
 * the returned Call. Several endpoints reuse one body type, so a change to CouponBody, for
 * instance, affects the pay-state, order detail and charges lookups as well as the available
 * coupon list.
 */
package com.fenvolin.custombusbusiness.app;

import com.fenvolin.common.entity.BaseRequestParams;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.net.CustomBusBaseResponse;
import com.fenvolin.custombusbusiness.api.entity.HomeDataRequestBody;
import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBean;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBody;
import com.fenvolin.custombusbusiness.mvp.entity.ChargesDetailsBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBody;
import com.fenvolin.custombusbusiness.mvp.entity.CouponDateBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponDateBody;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBean;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBody;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailRequestBody;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;
import com.fenvolin.custombusbusiness.mvp.entity.GetOrderRequestBody;
import com.fenvolin.custombusbusiness.mvp.entity.GetOrderResponse;
import com.fenvolin.custombusbusiness.mvp.entity.GetTicketInfoRequestBody;
import com.fenvolin.custombusbusiness.mvp.entity.GetTicketInfoResponse;
import com.fenvolin.custombusbusiness.mvp.entity.InitiatingCustomRequestBody;
import com.fenvolin.custombusbusiness.mvp.entity.MyJourneyResponse;
import com.fenvolin.custombusbusiness.mvp.entity.OrderDetailsBean;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayBody;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayParamsBean;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketStateBean;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketSuccessBean;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketSuccessBody;
import com.fenvolin.custombusbusiness.mvp.entity.PayResultBody;
import com.fenvolin.custombusbusiness.mvp.entity.SearchBusLineByDistrictRequestBody;
import com.fenvolin.custombusbusiness.mvp.entity.SearchBusLineByStopRequestBody;
import com.fenvolin.custombusbusiness.mvp.entity.TicketIsCheckBean;
import com.fenvolin.custombusbusiness.mvp.entity.TicketIsCheckBody;
import com.fenvolin.custombusbusiness.mvp.entity.UserBookingDateTicketBean;
import com.fenvolin.custombusbusiness.mvp.entity.UserDateTicketVBody;
import com.fenvolin.custombusbusiness.mvp.entity.UserJourneyBody;
import com.fenvolin.custombusbusiness.mvp.entity.WriteOffCouponBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Shares its simple name with the singleton class in api.service, so imports must name the package
 * explicitly. Here requestHomeData posts to customBusServer/home/index, while the method of the
 * same name in CommonBusinessService posts to home/index/banner, though both return
 * HomeDataResponse; getTodayLineResultService, by contrast, uses the same day schedule path in
 * both interfaces. payResultService declares a raw CustomBusBaseResponse, so its payload has no
 * declared type. A Retrofit Call runs only once, so a retry needs clone() or a fresh call to the
 * method.
 */
public interface CustomBusService {

    /**
     * 查询附近定制公交
     */
    @POST("customBusServer/home/index")
    Call<CustomBusBaseResponse<HomeDataResponse>> requestHomeData(@Body HomeDataRequestBody requestBody);

    /**
     * 根据区县名称查询班线
     */
    @POST("customBusServer/home/district/search")
    Call<CustomBusBaseResponse<SearchBusLineResponse>> searchBusLineByDistrict(@Body SearchBusLineByDistrictRequestBody requestBody);

    /**
     * 根据站点名称查询班线
     */
    @POST("customBusServer/home/search")
    Call<CustomBusBaseResponse<SearchBusLineResponse>> searchBusLineByStop(@Body SearchBusLineByStopRequestBody requestBody);


    /**
     * 班线详情
     */
    @POST("customBusServer/line/schedule/info")
    Call<CustomBusBaseResponse<GetBusLineDetailResponse>> getBusLineDetail(@Body GetBusLineDetailRequestBody requestBody);

    /**
     * 点击确认预约我的行程，调用该接口
     */
    @POST("customBusServer/order/check/ticket")
    Call<CustomBusBaseResponse<GetTicketInfoResponse>> getBusTicket(@Body GetTicketInfoRequestBody requestBody);

    /**
     * 我的行程
     *
     * @param requestBody
     */
    @POST("customBusServer/order/travel/list")
    Call<CustomBusBaseResponse<MyJourneyResponse>> getuserJournerService(@Body UserJourneyBody requestBody);

    /**
     * Compared with getuserJournerService above, this posts to busOrderServer instead of
     * customBusServer but uses the same UserJourneyBody and MyJourneyResponse, so both replies are
     * parsed alike. Below, getBookingDayTicket is marked deprecated, and getTicketDate posts the
     * same UserDateTicketVBody to the rideDateNew path with the same reply type, so a caller can
     * switch between them without changing body or bean. Likewise, the day and month booking
     * queries share DailyTicketBody and DailyTicketBean and differ only in path.
     */
    @POST("busOrderServer/order/travelList")
    Call<CustomBusBaseResponse<MyJourneyResponse>> getTravelListService( @Body UserJourneyBody requestBody);

    // 查询行程，根据日期列出行程的信息
    @Deprecated
    @POST("customBusServer/order/rideDate")
    Call<CustomBusBaseResponse<UserBookingDateTicketBean>> getBookingDayTicket(@Body UserDateTicketVBody userDateTicketVBody);

    // 查询行程，根据日期列出行程的信息
    @POST("customBusServer/order/rideDateNew")
    Call<CustomBusBaseResponse<UserBookingDateTicketBean>> getTicketDate(@Body UserDateTicketVBody userDateTicketVBody);

    //确认预约天票查询
    @POST("customBusServer/order/bookingDayTicketNew")
    Call<CustomBusBaseResponse<DailyTicketBean>> getTicketPurchaseService(@Body DailyTicketBody requestBody);

    //月票查询
    @POST("customBusServer/order/bookingMonthTicketNew")
    Call<CustomBusBaseResponse<DailyTicketBean>> getTicketMonthlyOrder(@Body DailyTicketBody requestBody);

    /**
     * 取消行程
     */
    @POST("customBusServer/order/cancel/travel")
    Call<CustomBusBaseResponse<CancelOrderBean>> cancelJourneyService(@Body CancelOrderBody requestBody);

    /**
     * 取消订单
     */
    @POST("customBusServer/order/cancel")
    Call<CustomBusBaseResponse<CancelOrderBean>> cancelOrderService(@Body CancelOrderBody requestBody);

    /**
     * 获取可用优惠券列表
     */
    @POST("customBusServer/coupon/available/list")
    Call<CustomBusBaseResponse<CouponBean>> getCanUseCouponListService(@Body CouponBody requestBody);

    /**
     * 提交订单成功，获取支付参数
     */
    @POST("customBusServer/order/wakeUp/orderPay")
    Call<CustomBusBaseResponse<OrderPayParamsBean>> getOrderPayParamsService(@Body OrderPayBody requestBody);

    /**
     * 获取是否支付成功
     */
    @POST("customBusServer/order/get/pay/state")
    Call<CustomBusBaseResponse<OutTicketStateBean>> getOutTicketState(@Body CouponBody requestBody);

    //通勤支付成功后，出票成功接口
    @POST("customBusServer/order/pay/success")
    Call<CustomBusBaseResponse<OutTicketSuccessBean>> outTicketSuccess(@Body OutTicketSuccessBody requestBody);
    /**
     * 获取我的优惠券列表
     */
    @POST("customBusServer/coupon/list")
    Call<CustomBusBaseResponse<CouponDateBean>> getUserCouponListService(@Body CouponDateBody requestBody);

    /**
     * 获取可核销优惠券列表
     */
    @POST("customBusServer/coupon/verification/amt")
    Call<CustomBusBaseResponse<CouponBean>> getWriteOffCouponService(@Body WriteOffCouponBody requestBody);

    /**
     * 获取我的票务列表
     */
    @POST("customBusServer/order/list")
    Call<CustomBusBaseResponse<GetOrderResponse>> getOrders(@Body GetOrderRequestBody requestBody);

    //获取当天的班线数据
    @POST("customBusServer/home/day/schedule")
    Call<CustomBusBaseResponse<SearchBusLineResponse>> getTodayLineResultService(@Body BaseRequestParams requestBody);

    //获取订单详情
    @POST("customBusServer/order/detail")
    Call<CustomBusBaseResponse<OrderDetailsBean>> getOrderDetailsService(@Body CouponBody requestBody);

    //获取费用详情
    @POST("customBusServer/order/cost/detail")
    Call<CustomBusBaseResponse<ChargesDetailsBean>> getDetailsOfCharges(@Body CouponBody requestBody);

    //	客户定制线路
    @POST("customBusServer/cust/custom/line")
    Call<CustomBusBaseResponse<String>> initiatingCustom(@Body InitiatingCustomRequestBody requestBody);

    // 判断此车票是否可以检票
    @POST("customBusServer/order/isCheck/ticket")
    Call<CustomBusBaseResponse<TicketIsCheckBean>> ticketCanChecked(@Body TicketIsCheckBody requestBody);

    /**
     * 支付结果回调接口
     *
     * @param body 请求参数
     */
    @POST("customBusServer/order/pay/callback")
    Call<CustomBusBaseResponse> payResultService(@Body PayResultBody body);

}
