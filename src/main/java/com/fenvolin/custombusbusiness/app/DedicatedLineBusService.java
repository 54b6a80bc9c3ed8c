/*
 * Retrofit endpoints for the dedicated line bus flow: home page, line detail, ride dates and the
 * schedules for a chosen date, order placing and package recommendation, payment parameters,
 * purchase result, order detail and list, today's journeys, ticket checking, journey changes and
 * cancellation. Most paths sit under specialBusServer, but order detail, order list and current
 * travel list go to busOrderServer. Every method is a POST with its request object as the body and
 * its reply wrapped in CustomBusBaseResponse, and the returned Call does nothing until it is
 * executed or enqueued.
 */
package com.fenvolin.custombusbusiness.app;

import com.fenvolin.common.net.CustomBusBaseResponse;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.AlertJourneyPlaceOrderBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.AlterPayParamBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.CheckOrderBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.HomePageBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.LineInfoBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.NewOrderDetailsBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.PaymentOrderBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.PlaceOrderBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.ScheduleBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.SelectShiftsBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.TicketQueryBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.AlertJourneyBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.AllOrderBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.DedicatedHomeBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.LineDetailsBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.NewOrderDetailsBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.PlaceOrderBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.RecommentBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.ScheduleBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.SelectShiftsBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.TicketCheckBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.TicketResultSuccesBean;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBean;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBody;
import com.fenvolin.custombusbusiness.mvp.entity.GetOrderRequestBody;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayParamsBean;
import com.fenvolin.custombusbusiness.mvp.entity.TicketIsCheckBean;
import com.fenvolin.custombusbusiness.mvp.entity.TodayJourneyBean;
import com.fenvolin.custombusbusiness.mvp.entity.TodayJourneyBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Body and reply types are shared across endpoints, so changing one affects several.
 * PlaceOrderBody feeds both the place order call and the recommendation call. CheckOrderBody feeds
 * the can-check query, the check itself and the journey change query. The place order and
 * change-journey order calls both return PlaceOrderBean. Both pay-parameter calls return
 * OrderPayParamsBean, as the custom bus order pay call does. getRideScheduleService is the only
 * method whose wrapped payload is a List of ScheduleBean.
 */
public interface DedicatedLineBusService {

    //专线首页查询。
    @POST("specialBusServer/home/index")
    Call<CustomBusBaseResponse<DedicatedHomeBean>> getDedicatedHomeDateService
(@Body HomePageBody requestBody);

    //专线班线详情查询
    @POST("specialBusServer/line/info")
    Call<CustomBusBaseResponse<LineDetailsBean>> getDedicatedLineInfoService(@Body LineInfoBody requestBody);

    //班线日期查询
    @POST("specialBusServer/home/rideDate")
    Call<CustomBusBaseResponse<SelectShiftsBean>> getRideDateService
(@Body SelectShiftsBody requestBody);

    //点击日期获取当天班次数据
    @POST("specialBusServer/home/choose/schedule")
    Call<CustomBusBaseResponse<List<ScheduleBean>>> getRideScheduleService(@Body ScheduleBody requestBody);

    //订单预下
    @POST("specialBusServer/order/place/order")
    Call<CustomBusBaseResponse<PlaceOrderBean>> getPlaceOrderService(@Body PlaceOrderBody requestBody);
    //优惠包推荐
    @POST("specialBusServer/order/place/order/recomment")
    Call<CustomBusBaseResponse<RecommentBean>> getPlaceOrderRecommentService(@Body PlaceOrderBody requestBody);

    //专线订单支付
    @POST("specialBusServer/order/wakeUp/pay")
    Call<CustomBusBaseResponse<OrderPayParamsBean>> getDedicatedPayParamService(@Body PaymentOrderBody requestBody);

    //专线购票成功接口
    @POST("specialBusServer/order/buy/ticket/success")
    Call<CustomBusBaseResponse<TicketResultSuccesBean>> ticketResultService(@Body TicketQueryBody requestBody);

    //专线订单详情
    @POST("busOrderServer/order/detail")
    Call<CustomBusBaseResponse<NewOrderDetailsBean>> newOrderDetailsService(@Body NewOrderDetailsBody requestBody);

    //专线我的行程
    @POST("busOrderServer/order/currentTravelList")
    Call<CustomBusBaseResponse<TodayJourneyBean>> getTodayJourneyService(@Body TodayJourneyBody requestBody);

    //专线--修改行程支付参数
    @POST("specialBusServer/ticket/alter/wakeUp/pay")
    Call<CustomBusBaseResponse<OrderPayParamsBean>> getAlterJourneyPayParamService(@Body AlterPayParamBody requestBody);

    //专线--修改行程需改订单
    @POST("specialBusServer/ticket/alter/place/order")
    Call<CustomBusBaseResponse<PlaceOrderBean>> alterJourneyPlaceOrder(@Body AlertJourneyPlaceOrderBody alterJourneyBody);

    //专线订单列表
    @POST("busOrderServer/order/list")
    Call<CustomBusBaseResponse<AllOrderBean>> getNewOrderListService(@Body GetOrderRequestBody requestBody);

    //验证是否可以检票
    @POST("specialBusServer/ticket/isCheck")
    Call<CustomBusBaseResponse<TicketIsCheckBean>> queryTicketCanBeCheckedService(@Body CheckOrderBody requestBody);

    //专线检票
    @POST("specialBusServer/ticket/check")
    Call<CustomBusBaseResponse<TicketCheckBean>> checkTicketService(@Body CheckOrderBody requestBody);

    //修改行程 --查询是否可以修改
    @POST("specialBusServer/ticket/alter")
    Call<CustomBusBaseResponse<AlertJourneyBean>> alterJourneyService(@Body CheckOrderBody body);

    //取消行程
    @POST("specialBusServer/ticket/cancel/travel")
    Call<CustomBusBaseResponse<CancelOrderBean>> cancelJourneyService(@Body CancelOrderBody body);

    //取消订单
    @POST("specialBusServer/order/cancel")
    Call<CustomBusBaseResponse<CancelOrderBean>> cancelOrderService
(@Body CancelOrderBody requestBody);

}
