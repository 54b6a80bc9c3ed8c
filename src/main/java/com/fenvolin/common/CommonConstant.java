/*
 * Gathers app-wide values in one place: option numbers, a storage path, client and channel type
 * codes, string keys for stored values, server response codes, paging and request codes, and view
 * keys paired with display names. Only the fields declared final, down to the channel types, are
 * constants. Every later field is a mutable public static, so any code may reassign it and all
 * readers then see the new value. The only work done here is the one-time initialisers that fill
 * these fields when the class first loads.
 */
package com.fenvolin.common;

import android.os.Environment;

public class CommonConstant {
    public static final int MANY_CLICK = 500;
    /**
     * Option values for the auto setting; each number in a name equals its value, and NONE is 0.
     */
    public static final int USERCENTER_AUTO_SETTING_10 = 10;
    public static final int USERCENTER_AUTO_SETTING_15 = 15;
    public static final int USERCENTER_AUTO_SETTING_NONE = 0;
    /**
     * Remind-ahead choices run from 0 to 3 in steps of one, each matching its name's suffix.
     */
    public static final int USERCENTER_REMIND_AHEAD_0 = 0;
    public static final int USERCENTER_REMIND_AHEAD_1 = 1;
    public static final int USERCENTER_REMIND_AHEAD_2 = 2;
    public static final int USERCENTER_REMIND_AHEAD_3 = 3;
    public static final String USER_LOGIN = "user_login";
    public static final String USER_LOGOUT = "user_logout";

    /**
     * Built once at class load by turning the external storage directory into its path text and
     * appending the folder name. It ends in a slash, so callers can add a file name directly, and
     * later changes in storage state are not picked up.
     */
    public static final String SD_PATH_IMAGE = Environment.getExternalStorageDirectory() + "/busapp/";

    /**
     * These codes are boxed Integer values, so compare them with equals or after unboxing rather
     * than by reference.
     */
    public static final Integer CLIENT_TYPE = 1;//用户中心客户端类型
    public static final Integer CHANEL_TYPE_OTHER = 0;//租车扫公交二维码类型
    public static final Integer CHANEL_TYPE_ALIPAY = 1;//公交公交二维码类型-支付宝
    public static final Integer CHANEL_TYPE_GOLDEN = 4;//公交公交二维码类型-黄金会所

    public static String PROGRAM_TYPE_ID = "140";

    public static String XIAO_CONFIG = "xiao_config";
    public static String AS_NEW_USER = "as_new_user";

    public static int PAGE_SIZE = 10;//分页加载：每页大小
    /**
     * Server codes are kept as strings, so a response code must be matched with equals; the
     * unknown-error code further down is a different string from all three.
     */
    public static String HTTP_SUCCESS_CODE = "20000";//接口调用成功返回码
    public static String HTTP_TOKEN_INVALID_CODE = "30066";//token无效返回码
    public static String HTTP_LINE_UNEXIST_CODE = "30080";//线路不存在
    public static String USERCENTER_LOGIN_FLAG = "usercenter_login_flag";//用户中心SP：是否登录
    public static String USERCENTER_BASE_INFO_KEY = "usercenter_user_info";
    public static String USERCENTER_LOGIN_ACCOUNT = "usercenter_login_account";
    public static String USERCENTER_LAST_READ_TIME = "usercenter_last_read_time";
    public static String USERCENTER_PUSH_TOKEN = "usercenter_push_token";
    public static String CHANNEL_NAME = "channel_name";
    public static String SELFCARD_CARD_INFO = "selfcard_card_info";
    public static String SELFCARD_PAY_MODE = "selfcard_pay_mode";
    public static String SELFCARD_AGENT_CHANNEL = "selfcard_agent_channel";
    public static String USERCENTER_REFRESH = "usercenter_refresh";
    public static String USERCENTER_REMIND = "usercenter_remind";
    public static String USERCENTER_REMIND_RING = "usercenter_remind_ring";
    public static String UNKNOWN_ERR_CODE = "-1000";
    public static String TEL_BINDED_ERR_CODE = "";
    public static String ALI_PAY_BINDED_ERR_CODE = "";
    public static String WX_APP_ID = "";
    public static String WX_APP_SECRET = "";
    public static String ALIPAY_APP_ID = "";
    public static String UMENG_APP_KEY = "";
    public static String BUGLY_APP_ID = "";
    public static String WORK_AS_DESTINATION = "work_as_destination";//司机端作为终点标识
    public static String WORK_AS_SWITCH_LINE_NOT_END = "work_as_switch_line_not_end";//司机端切换线路标识，线路未闭环
    public static String WORK_NEED_ADD_WAY_LIST = "work_need_add_way_list";

    public static String XIAOMA_WELCOME_ADS = "xiaoma_welcome_ads";//起始页广告
    public static String XIAOMA_ADS = "xiaoma_ads";//首页广告
    public static String XIAOMA_LONGITUDE = "xiaoma_longitude";//首页定位经度
    public static String XIAOMA_LATITUDE = "xiaoma_latitude";//首页定位维度
    public static String XIAOMA_CITY_CODE = "xiaoma_city_code";//首页定位城市编号
    public static String VERSION_CODE_INFO = "VERSION_CODE_INFO"; //版本
    public static String IS_FIRST_OPEN = "IS_FIRST_OPEN";//是否是第一次启动
    public static String IS_FIRST_SHOW_GPS = "IS_FIRST_SHOW_GPS";

    public static String USERCENTER_LOGIN_TEL = "usercenter_login_tel";//用户中心登录：手机号
    public static String USERCENTER_PUSH_CLOSE = "USERCENTER_PUSH_CLOSE";//用户中心：关闭推送

    public static String RIDE_BUS_RULE = "https://rides.example/h5web/rideRules.html";//乘公交规则H5地址

    public static Integer ORDER_REQUEST_INTERVAL = 5;//订单结束后进入首页时请求公交服务接口的时间间隔

    /**
     * Starts as the same Integer as CHANEL_TYPE_ALIPAY, namely 1. The initialiser copies the
     * reference only once, so reassigning this field later leaves the final constant unchanged.
     */
    public static Integer CHANEL_TYPE = CHANEL_TYPE_ALIPAY;
    /**
     * Also starts at 1 by borrowing CHANEL_TYPE_ALIPAY's value, and is independent of it
     * afterwards.
     */
    public static Integer GPS_UPLOAD_INTERVAL = CHANEL_TYPE_ALIPAY;
    public static int INDEX_REQUEST_NONE_STATION = 0;
    public static String WORK_LAST_STATION_ORDER_NO ="work_last_station_order_no";

    /**
     * These codes overlap: START_TO_OUT and TO_ALL_LINE are both "2", START_TO_INSIDE and
     * TO_ALL_MONTH_LINE are both "3", and START_TO_INSIDE_URL equals TRUE. A value alone therefore
     * cannot tell the groups apart, so each must be read in its own context.
     */
    public static String START_TO_INSIDE = "3";
    public static String START_TO_INSIDE_URL = "1";
    public static String START_TO_OUT = "2";
    public static String TO_ALL_LINE = "2";
    public static String TO_ALL_MONTH_LINE = "3";
    public static String TO_INITIATE_CUSTOMIZATION = "4";
    public static String activity = "";
    /**
     * The three codes are distinct (100, 200, 300), so code that receives one can tell which it
     * is.
     */
    public static int REQUEST_CODE = 100;
    public static int RESULT_CODE = 200;
    public static int MESSAGE_RESULT_CODE = 300;
    /**
     * Flags are stored as the strings "1" and "0", not booleans, so test them with equals.
     */
    public static String TRUE = "1";
    public static String FALSE = "0";

    /**
     * Each key from here down to CUSTOM_BUS_EMPTY_TODAY_JOURNEY has a matching _NAME field below,
     * except SEARCH_LINE_SEARCH_BANNER, SEARCH_LINE_SEARCH_BTN and CUSTOM_BUS_MAIN_BUY.
     */
    public static String MAIN_ACTIVITY_BUTTOM_ID = "MAIN_ACTIVITY_BUTTOM_ID";
    public static String SEARCH_LINE_SEARCH_EDIT = "SEARCH_LINE_SEARCH_EDIT";
    public static String SEARCH_LINE_SEARCH_TAB = "SEARCH_LINE_SEARCH_TAB";
    public static String SEARCH_LINE_SEARCH_SITE = "SEARCH_LINE_SEARCH_SITE";
    public static String SEARCH_LINE_SEARCH_BANNER = "SEARCH_LINE_SEARCH_BANNER";
    public static String SEARCH_LINE_SEARCH_BTN = "SEARCH_LINE_SEARCH_BTN";
    /**
     * For these three, the stored value drops the MAIN_ part of the field name, so a search by
     * value must use the shorter text.
     */
    public static String CUSTOM_BUS_MAIN_MESSAGE = "CUSTOM_BUS_MESSAGE";
    public static String CUSTOM_BUS_MAIN_SITE = "CUSTOM_BUS_SITE";
    public static String CUSTOM_BUS_MAIN_AREA = "CUSTOM_BUS_AREA";
    public static String CUSTOM_BUS_MAIN_BUY = "CUSTOM_BUS_MAIN_BUY";
    public static String CUSTOM_BUS_COUPON_CANUSE = "CUSTOM_BUS_COUPON_CANUSE";
    public static String CUSTOM_BUS_SURE_ORDER = "CUSTOM_BUS_SURE_ORDER";
    public static String CUSTOM_BUS_PAYMENT = "CUSTOM_BUS_PAYMENT";
    public static String CUSTOM_BUS_MONTH = "CUSTOM_BUS_MONTH";
    public static String CUSTOM_BUS_USERCENTER = "CUSTOM_BUS_USERCENTER";
    public static String CUSTOM_BUS_INSPECT_TICKET = "CUSTOM_BUS_INSPECT_TICKET";
    public static String CUSTOM_BUS_EMPTY_TODAY_JOURNEY = "CUSTOM_BUS_EMPTY_TODAY_JOURNEY";
    public static String MAIN_ACTIVITY_BUTTOM_ID_NAME = "buttom_tab";
    public static String SEARCH_LINE_SEARCH_EDIT_NAME = "search";
    public static String SEARCH_LINE_SEARCH_TAB_NAME = "search_line_tab";
    public static String SEARCH_LINE_SEARCH_SITE_NAME = "search_site";
    public static String CUSTOM_BUS_MAIN_MESSAGE_NAME = "custom_message";
    public static String CUSTOM_BUS_MAIN_SITE_NAME = "custom_bus_site";
    public static String CUSTOM_BUS_MAIN_AREA_NAME = "nearDistrictName";
    public static String CUSTOM_BUS_COUPON_CANUSE_NAME = "viewedCanuseCoupon";
    public static String CUSTOM_BUS_SURE_ORDER_NAME = "sureOrder";
    public static String CUSTOM_BUS_PAYMENT_NAME = "surePayment";
    public static String CUSTOM_BUS_MONTH_NAME = "dataMonthTicket";
    public static String CUSTOM_BUS_USERCENTER_NAME = "userCenter";
    public static String CUSTOM_BUS_INSPECT_TICKET_NAME = "inspectTicket";
    public static String CUSTOM_BUS_EMPTY_TODAY_JOURNEY_NAME = "todayJourneyEmpty";
    public static String MONTH_KEY = "month";
    public static String DAY_KEY = "day";
    public static String CLASS_TYPE_KEY = "class_type_key";
    public static String AFTER_TIME_SHOW_AD = "";
}
