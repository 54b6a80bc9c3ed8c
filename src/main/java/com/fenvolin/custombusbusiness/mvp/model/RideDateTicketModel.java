/*
 * Sends the date-ticket and monthly-ticket requests: looking up bookable tickets and ticket dates
 * for a schedule between two sites, placing single-day and monthly orders, and listing usable
 * coupons. Each body gets the shared application parameters first. Most calls then add a
 * signature, which is the double MD5 of the channel id, stored login phone, token and customer id
 * followed by call-specific fields. All bodies go through one Retrofit service whose results reach
 * the caller's listener asynchronously, and onDestroy drops the application and service, so no
 * request may follow it.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusAllResponseListener;
import com.fenvolin.common.net.CustomBusBaseResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.MD5Util;
import com.fenvolin.common.utils.PrefUtils;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.contract.RideDateTicketContract;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBody;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBean;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBody;
import com.fenvolin.custombusbusiness.mvp.entity.UserBookingDateTicketBean;
import com.fenvolin.custombusbusiness.mvp.entity.UserDateTicketVBody;

public class RideDateTicketModel implements RideDateTicketContract.DateTicketModel {

    private Application mApploacation;
    private CustomBusService userCenterService;

    public RideDateTicketModel(Application mApploacation) {
        this.mApploacation = mApploacation;
        userCenterService = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
    }


    @Override
    public void onDestroy() {
        mApploacation = null;
        userCenterService = null;
    }

    @Override
    public void getDateTicket(String line, String startSiteId, String endSiteId, CustomBusResponseListener<UserBookingDateTicketBean> requestListener) {
        UserDateTicketVBody body = new UserDateTicketVBody();
        body.setCommonParams(mApploacation);
        body.setScheduleId(line);
        body.setUpSiteId(startSiteId);
        body.setDownSiteId(endSiteId);
        // The phone is read from preferences under usercenter_login_tel; if it comes back null,
        // Java string concatenation puts the text null into the signed string.
        String loginTel = PrefUtils.getStringSF(mApploacation, "usercenter_login_tel");
        // The pieces are joined with no separator in the order channel, phone, token, customer, up
        // site, down site, and changing that order changes the hash.
        body.setSignature(MD5Util.toMD5(MD5Util.toMD5(body.getChannelId() + loginTel + body.getToken() + body.getCustId() + startSiteId + endSiteId)));


        userCenterService.getBookingDayTicket(body).enqueue(requestListener);

    }

    @Override
    public void getTicketDate(String line, String startSiteId, String endSiteId, CustomBusResponseListener<UserBookingDateTicketBean> requestListener) {
        // Builds the same body and signature as getDateTicket; only the endpoint differs.
        UserDateTicketVBody body = new UserDateTicketVBody();
        body.setCommonParams(mApploacation);
        body.setScheduleId(line);
        body.setUpSiteId(startSiteId);
        body.setDownSiteId(endSiteId);
        String loginTel = PrefUtils.getStringSF(mApploacation, "usercenter_login_tel");
        body.setSignature(MD5Util.toMD5(MD5Util.toMD5(body.getChannelId() + loginTel + body.getToken() + body.getCustId() + startSiteId + endSiteId)));


        userCenterService.getTicketDate(body).enqueue(requestListener);
    }

    @Override
    public void placeAnOrder(DailyTicketBody body, CustomBusResponseListener<DailyTicketBean> requestListener) {
        // The caller's body is changed in place: common parameters and the signature are written
        // into it, so the up site, down site and order date must already be set before this call.
        body.setCommonParams(mApploacation);

        String loginTel = PrefUtils.getStringSF(mApploacation, "usercenter_login_tel");
        // Single-day orders also sign the order date, which is appended last.
        body.setSignature(MD5Util.toMD5(MD5Util.toMD5(body.getChannelId() + loginTel + body.getToken() + body.getCustId() + body.getUpSiteId() + body.getDownSiteId() + body.getOrderDate())));
        userCenterService.getTicketPurchaseService(body).enqueue(requestListener);
    }

    @Override
    public void placeMonthOrder(DailyTicketBody body, CustomBusResponseListener<DailyTicketBean> requestListener) {
        body.setCommonParams(mApploacation);
        String loginTel = PrefUtils.getStringSF(mApploacation, "usercenter_login_tel");
        body.setSignature(MD5Util.toMD5(MD5Util.toMD5(body.getChannelId() + loginTel + body.getToken() + body.getCustId() + body.getUpSiteId() + body.getDownSiteId())));
        userCenterService.getTicketMonthlyOrder(body).enqueue(requestListener);
    }

    /**
     * Uses the same body, signature and endpoint as placeMonthOrder, but it is not part of the
     * contract and takes a listener typed on the full CustomBusBaseResponse wrapper rather than
     * just the bean.
     */
    public void placeMainMonthOrder(DailyTicketBody body, CustomBusAllResponseListener<CustomBusBaseResponse<DailyTicketBean>> requestListener) {
        body.setCommonParams(mApploacation);
        String loginTel = PrefUtils.getStringSF(mApploacation, "usercenter_login_tel");
        body.setSignature(MD5Util.toMD5(MD5Util.toMD5(body.getChannelId() + loginTel + body.getToken() + body.getCustId() + body.getUpSiteId() + body.getDownSiteId())));
        userCenterService.getTicketMonthlyOrder(body).enqueue(requestListener);
    }

    @Override
    public void getCanUseCouponList(String orderId, CustomBusResponseListener<CouponBean> requestListener) {
        CouponBody body = new CouponBody();
        body.setCommonParams(mApploacation);
        body.setOrderId(orderId);
        // Unlike the coupon query on the payment page, this one also fixes the business id to 2.
        body.setBusinessId("2");
        userCenterService.getCanUseCouponListService(body).enqueue(requestListener);
    }

}
