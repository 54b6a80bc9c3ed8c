/*
 * Backs a page for choosing ride dates and ordering tickets. The model loads bookable dates
 * through getDateTicket or getTicketDate, both answering with UserBookingDateTicketBean. It also
 * looks up usable coupons for a ticket and places ordinary or month orders from a DailyTicketBody,
 * each answering with DailyTicketBean. The view receives the booking bean's parts one at a time
 * (date list, ManyDiscountBean entries, schedule and validity descriptions) plus coupon counts and
 * order results, and it supplies the SimpleLineParams the page needs.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBean;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBody;
import com.fenvolin.custombusbusiness.mvp.entity.DiscountBean;
import com.fenvolin.custombusbusiness.mvp.entity.UserBookingDateTicketBean;

import java.util.List;

public interface RideDateTicketContract {
    interface DateTicketView extends IView {

        /**
         * Takes the ListBean entries of UserBookingDateTicketBean, the same bean that both model
         * date calls return.
         */
        void responeDate(List<UserBookingDateTicketBean.ListBean> mTicketData);

        void responeDiscount(List<UserBookingDateTicketBean.ManyDiscountBean> mManyDiscount);

        /**
         * 获取创建该页面需要的参数
         *
         * @return
         */
        SimpleLineParams getSimpleLineParams();

        /**
         * 优惠券可用总数获取
         *
         * @param canuseCount
         * @param allCount
         */
        void responeCanUseCouponSize(String canuseCount, String allCount);

        /**
         * 获取该张票的有效日期
         *
         * @param list
         */
        void resoneDescription(List<String> list);

        /**
         * 获取车票班次
         *
         * @param scheduleBean
         */
        void responeSchedule(UserBookingDateTicketBean.ScheduleBean scheduleBean);

        /**
         * Unlike responeDiscount, this takes a single DiscountBean and not a list of
         * ManyDiscountBean.
         */
        void responeMonthTicket(DiscountBean mMonthDiscount);

        /**
         * 月票下单回调
         *
         * @param data
         */
        void responUserPlaceMonthOrder(DailyTicketBean data);

        /**
         * 普通票下单回调
         *
         * @param data
         */
        void responUserPlaceAnOrder(DailyTicketBean data);
    }


    /**
     * placeAnOrder and placeMonthOrder share their body and listener types, so only the method
     * called tells the two kinds of order apart. The view has a matching callback for each of
     * them.
     */
    interface DateTicketModel extends IModel {

        void getDateTicket(String simpleLinkId, String simpleTicketId, String simpleSiteId, CustomBusResponseListener<UserBookingDateTicketBean> responseStringDataResponse);


        /**
         * 获取可用优惠券信息
         *
         * @param ticketId
         * @param responseStringDataResponse
         */
        void getCanUseCouponList(String ticketId, CustomBusResponseListener<CouponBean> responseStringDataResponse);


        /**
         * 普通车票下单
         *
         * @param dailyTicketBody
         * @param responseStringDataResponse
         */
        void placeAnOrder(DailyTicketBody dailyTicketBody, CustomBusResponseListener<DailyTicketBean> responseStringDataResponse);

        /**
         * @param dailyTicketBody
         * @param responseStringDataResponse
         */
        void placeMonthOrder(DailyTicketBody dailyTicketBody, CustomBusResponseListener<DailyTicketBean> responseStringDataResponse);

        /**
         * @param simpleTicketId
         * @param ticketId
         * @param originId
         * @param responseStringDataResponse
         */
        void getTicketDate(String simpleTicketId, String ticketId, String originId, CustomBusResponseListener<UserBookingDateTicketBean> responseStringDataResponse);
    }
}
