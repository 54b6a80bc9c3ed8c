/*
 * Constants shared across modules: fully qualified names of activities and fragments, package
 * names under which such classes live, and int codes. The names are plain strings, so nothing here
 * checks that the named classes exist. Moving or renaming one of those classes means updating the
 * matching string by hand.
 */
package com.fenvolin.common;

public interface AppRouter {

    String TAKE_BUS_TICKET_ACTIVITY_NAME = "com.fenvolin.custombusbusiness.mvp.activity.BusTicketActivity";

    String MY_ORDER_ACTIVITY_NAME = "com.fenvolin.custombusbusiness.dmvp.activity.AllOrderActivity";

    String INITIATING_CUSTOM_ACTIVITY_NAME = "com.fenvolin.custombusbusiness.mvp.activity.InitiatingCustomActivity";

    String DATE_ACTIVITY_NAME = "com.fenvolin.custombusbusiness.mvp.activity.DateActivity";

    /**
     * USERCENTER_COUPON_ACTIVITY holds this same class name, so both constants have to change
     * together if that class moves.
     */
    String MY_COUPON_ACTIVITY_NAME = "com.fenvolin.custombusbusiness.mvp.activity.CouponActivity";

    String MY_JOURNEY_ACTIVITY_NAME = "com.fenvolin.custombusbusiness.mvp.activity.UserJourneyActivity";

    String CUSTOM_BUS_MAIN_FRAGMENT = "com.fenvolin.custombusbusiness.mvp.fragment.CustomBusFragment";

    String CUSTOM_BUS_ONLINE_FRAGMENT = "com.fenvolin.custombusbusiness.mvp.fragment.OnLineBusFragment";

    String CUSTOM_BUS_TOUR_BUS_FRAGMENT = "com.fenvolin.custombusbusiness.mvp.fragment.TourBusFragment";

    String CUSTOM_BUS_CHARTERED_FRAGMENT = "com.fenvolin.custombusbusiness.mvp.fragment.CharteredFragment";

    /**
     * Shares its simple class name with CUSTOM_BUS_CHARTERED_FRAGMENT but sits in a different
     * package, so the two name different classes.
     */
    String NETWORK_CHARTED_FRAGMENT = "com.fenvolin.custonbusnetworkcar.mvp.faragment.CharteredFragment";

    /**
     * Package names are stored without a trailing dot, so joining one with a class name needs the
     * dot added.
     */
    String BUSINESS_FRAGMENT_PACKAGE = "com.fenvolin.custombusbusiness.mvp.fragment";

    String BUSINESS_FRAGMENT_DEDITED_LINE_PACKAGE = "com.fenvolin.custombusbusiness.dmvp.fragment";

    String BUSINESS_ACTIVITY_DEDITED_LINE_PACKAGE = "com.fenvolin.custombusbusiness.dmvp.activity";

    String BUSINESS_ACTIVITY_PACKAGE = "com.fenvolin.custombusbusiness.mvp.activity";

    String CUSTOM_BUS_NETCAR_ACTIVITY_PACKAGE = "com.fenvolin.custonbusnetworkcar.mvp.activity";

    String CUSTOM_BUS_NETCAR_FRAGMENT_PACKAGE = "com.fenvolin.custonbusnetworkcar.mvp.faragment";

    String USERCENTER_ACTIVITY_PACKAGE = "com.fenvolin.custombususercenter.mvp.activity";

    String USERCENTER_FRAGMENT_PACKAGE = "com.fenvolin.custombususercenter.mvp.fragment";

    String USERCENTER_MAIN_FRGMENT = "com.fenvolin.custombususercenter.mvp.fragment.UserCenterFragment";

    String USERCENTER_LOGIN_ACTIVITY = "com.fenvolin.custombususercenter.mvp.activity.LoginActivity";

    String USERCENTER_VERSION_UPDATE_ACTIVITY = "com.fenvolin.custombususercenter.mvp.activity.VersionUpdateActivity";

    String USERCENTER_COUPON_ACTIVITY = "com.fenvolin.custombusbusiness.mvp.activity.CouponActivity";

    String USERCENTER_USER_NOTICE_ACTIVITY = "com.fenvolin.custombususercenter.mvp.activity.UserNoticeActivity";

    String CUSTOM_BUS_BUS_LINE_SEARCH_RESULT_ACTIVITY = "com.fenvolin.custombusbusiness.mvp.activity.BusLineSearchResultActivity";

    String CUSTOM_BUS_BUS_MONTH_LINE_SEARCH_RESULT_ACTIVITY = "com.fenvolin.custombusbusiness.mvp.activity.BusMonthLineSearchResultActivity";

    String CUSTOM_BUS_BUS_TODAY_JOURNEY_ACTIVITY = "com.fenvolin.custombusbusiness.mvp.activity.TodayJourneyActivity";

    /**
     * Holds a fully qualified activity class name.
     */
    String MAIN_ACTIVITY_ACTION = "com.fenvolin.custombusorigin.launcher.mvp.activity.MainActivity";

    /**
     * Every int code in this interface differs from the others, so a comparison against one code
     * never matches another. A new code must avoid the twelve values already taken.
     */
    int SELECT_POSITION_FOR_START = 1001;//选择上下车地点

    /**
     * Shares its comment with SELECT_POSITION_FOR_START but not its value: 1002 against 1001.
     */
    int SELECT_POSITION_FOR_END = 1002;//选择上下车地点

    int SELECT_POSITION_FROM_MAP = 1004;//在地图上选点

    int START_LOGIN_FROM_MAIN_TO_ACTIVITY = 1007;//登录页面

    int START_LOGIN_FROM_MAIN_NORMAL = 1008;//登录页面

    int START_SEARCH_BUS_LINE_FROM_MAIN = 1009;//搜索公交车页面

    int SELECT_POSITION_FROM_MAP_FOR_START = 1005;

    int SELECT_POSITION_FROM_MAP_FOR_END = 1006;


    int START_BANNER_TO_LOGIN_RESULT = 1020;


    int START_SETTING_FOR_LOGOUT_FROM_MAIN = 1010;



    int START_BUSDETAIL_FOR_LOGIN = 1011;

    int START_BUSDETAIL_FOR_TODAY = 1013;

}
