/*
 * Carries one notification through an event bus as an action string and an optional payload of any
 * type. The nested Actions interface holds the string constants used as action values. The
 * single-argument constructor leaves the payload null, so a receiver has to know from the action
 * whether obj is set and what type it holds.
 */
package com.fenvolin.common.entity;

import java.io.Serializable;

/**
 * 事件类
 */
public class EventBusNotifyEvent implements Serializable {

    /**
     * Receivers compare this against the Actions constants, but any string is accepted; nothing
     * checks that it is one of them.
     */
    private String action;
    /**
     * Untyped payload whose runtime type is whatever the sender passed; it may be null.
     */
    private Object obj;

    public EventBusNotifyEvent(String action, Object obj) {
        this.action = action;
        this.obj = obj;
    }

    public EventBusNotifyEvent(String action) {
        this.action = action;
        this.obj = null;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * 消息类型的常量值
     */
    public interface Actions {
        /**
         * Receivers match these values as plain strings, so changing a value breaks any sender or
         * receiver that uses the literal instead of the constant.
         */
        String LOGIN_SUC = "login_suc";
        String LOGOUT_SUC = "logout_suc";
        String DELETE_HOME_OR_COMPANY_SUC = "delete_home_or_company_suc";
        String UPDATE_HOME_OR_COMPANY_SUC = "update_home_or_company_suc";
        String JOIN_MISSION_SUC = "join_mission_suc";
        String SWITCH_CITY_SUC = "switch_city_suc";
        String SWITCH_CITY = "switch_city";
        String READ_MESSAGE = "read_message";
        String NOTIFY_AD_CONFIG_UPDATE = "notify_ad_config_update";
        String NOTIFY_QRCODE_BUTTON_REFRESH = "notify_qrcode_button_refresh";
        String GRANT_ACCESS_LOCATION_PERMISSION = "grant_access_location_permission";
        String UPDATE_HOME_MESSAGE = "update_home_message";
        String SWITCH_TO_HOME_TAB = "switch_to_home_tab";
        String SWITCH_TO_LINE_PLAN = "switch_to_line_plan";
        String SELF_CARD_UNBIND_BANK_CARD_NOTIFY = "self_card_unbind_bank_card_notify";
        String SELF_CARD_OPEN_UNION_POST_PAY_NOTIFY = "self_card_open_union_post_pay_notify";
        String SWITCH_CITY_BY_APP_KEY = "switch_city_by_app_key";
        String COUPON_RED_DOT = "coupon_red_dot";
    }
}
