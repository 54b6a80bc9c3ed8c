/*
 * Backs the ride-date ticket screen: it loads bookable dates and schedule data for a line segment,
 * builds a month-ticket offer with its optional discount, counts usable coupons, and places daily
 * or monthly orders. Each request shows the loader, and its CustomBusResponseListener forwards
 * results to the view's respone/respon methods. Only the first bean of a response list is read,
 * except in the coupon count, which uses the list size. getMonthTicketPrice supplies the
 * undiscounted month total used inside getTicketDate.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.custombusbusiness.mvp.contract.RideDateTicketContract;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBean;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBody;
import com.fenvolin.custombusbusiness.mvp.entity.DiscountBean;
import com.fenvolin.custombusbusiness.mvp.entity.UserBookingDateTicketBean;
import com.fenvolin.custombusbusiness.utils.RoundingUtils;

import java.util.List;

public class RideDateTicketPersenter extends BasePresenter<RideDateTicketContract.DateTicketView, RideDateTicketContract.DateTicketModel> {

    public RideDateTicketPersenter(Application mApplication, RideDateTicketContract.DateTicketView dateTicketView, RideDateTicketContract.DateTicketModel dateTicketModel) {
        super(mApplication,dateTicketView,dateTicketModel);
    }


    public void getTicketDate(SimpleLineParams simpleLineParams) {
        mRootView.showLoading();

        // The schedule id and the up and down site ids come from simpleLineParams. Each part of
        // the first bean is forwarded only when present, so the view may get any subset of these
        // callbacks.
        mModel.getTicketDate(simpleLineParams.getScheduleId(), simpleLineParams.getUpSiteId(), simpleLineParams.getDownSiteId(), new CustomBusResponseListener<UserBookingDateTicketBean>() {
            @Override
            public void onSuccess(List<UserBookingDateTicketBean> userBookingDateTicketBeans) {
                mRootView.hideLoading();
                if(userBookingDateTicketBeans!=null&&!userBookingDateTicketBeans.isEmpty()){


                    if (userBookingDateTicketBeans.get(0).getSchedule() != null) {
                        mRootView.responeSchedule(userBookingDateTicketBeans.get(0).getSchedule());
                    }
                    // The description is forwarded only when it is non-null and non-empty.
                    if (userBookingDateTicketBeans.get(0).getDescription() != null && !userBookingDateTicketBeans.get(0).getDescription().isEmpty()) {
                        mRootView.resoneDescription(userBookingDateTicketBeans.get(0).getDescription());
                    }

                    if (userBookingDateTicketBeans.get(0).getList() != null) {
                        mRootView.responeDate(userBookingDateTicketBeans.get(0).getList());
                    }

                    //如果有多日购票优惠
                    if (userBookingDateTicketBeans.get(0).getSchedule() != null && userBookingDateTicketBeans.get(0).getSchedule().isHasManyDiscount()) {

                        mRootView.responeDiscount(userBookingDateTicketBeans.get(0).getManyDiscount());

                    }

                    // The month-ticket offer is a DiscountBean with type "0", unselected, whose
                    // base price is the undiscounted total from getMonthTicketPrice.
                    if (userBookingDateTicketBeans.get(0).getSchedule() != null && userBookingDateTicketBeans.get(0).getSchedule().isMonthTicket()) {
                        DiscountBean discountBean=new DiscountBean();
                        UserBookingDateTicketBean.ScheduleBean schedule = userBookingDateTicketBeans.get(0).getSchedule();
                        discountBean.setMonth(schedule.getMonth());
                        discountBean.setMonth_days(schedule.getMonthTicketDay());
                        discountBean.setType("0");
                        discountBean.setSelect(false);
                        // The integer total is turned into a string and formatted for display by
                        // NumberFormatUtils.priceToShow.
                        discountBean.setMonth_price(NumberFormatUtils.priceToShow(String.valueOf(getMonthTicketPrice(schedule))));
                        //设置属性
                        if (schedule.isHasMonthDiscount() ) {
                            // Only the first month-discount entry is read, and only when the
                            // schedule says it has a month discount.
                            final UserBookingDateTicketBean.MonthDiscountBean monthDiscountBean = (UserBookingDateTicketBean.MonthDiscountBean) userBookingDateTicketBeans.get(0).getMonthDiscount().get(0);
                            if(monthDiscountBean.getMonthTicketType().equals("1")){//打折
                                // The discount is given in tenths. The per-ride price is
                                // multiplied by discount / 10, rounded by RoundingUtils, then
                                // multiplied by the month ticket days. For example, price "5" with
                                // discount "8" gives 4 per ride before rounding, about 88 over 22
                                // days.
                                discountBean.setMonth_price_discount(NumberFormatUtils.priceToShow(RoundingUtils.rounding(Float.parseFloat(schedule.getPrice()) * Float.parseFloat(monthDiscountBean.getMonthTicketDiscount()) / 10) * Integer.parseInt(schedule.getMonthTicketDay())));
                                discountBean.setDiscount(monthDiscountBean.getMonthTicketDiscount());
                            }else  if(monthDiscountBean.getMonthTicketType().equals("2")){//减额
                                // Type "2" shows the fixed monthTicketAmt as given and clears the
                                // discount text. Any other type leaves both discount fields unset.
                                discountBean.setMonth_price_discount(NumberFormatUtils.priceToShow(monthDiscountBean.getMonthTicketAmt()));
                                discountBean.setDiscount("");

                            }

                        } else {
                            // An empty string marks that there is no month discount.
                            discountBean.setMonth_price_discount("");
                        }

                        discountBean.setShowMonthDiscount(userBookingDateTicketBeans.get(0).getShowMonthDiscount());
                        //回调界面
                        mRootView.responeMonthTicket(discountBean);

                    }


                }
            }

            @Override
            public void onError(Throwable throwable, String s) {
                mRootView.hideLoading();

                mRootView.showMessage(s);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }


    /**
     * 获取月票最下支付价格
     */
    public int getMonthTicketPrice(UserBookingDateTicketBean.ScheduleBean schedule) {

        //月票最终支付

        int price = Integer.parseInt(schedule.getPrice());

       // Integer product of the price and the day count, so price 5 over 22 days gives 110. Both
       // strings must parse as integers or NumberFormatException is thrown, and a product beyond
       // the int range wraps.
       int priceInt = price * Integer.parseInt(schedule.getMonthTicketDay());


        return priceInt;

    }



    public void getCanUseCouponSize(String needPay, String ticketParam) {
        mRootView.showLoading();

        // Only needPay goes to the model; ticketParam is handed back unchanged with the count. A
        // null or empty list reports "0".
        mModel.getCanUseCouponList(needPay, new CustomBusResponseListener<CouponBean>() {
            @Override
            public void onSuccess(List<CouponBean> couponBeans) {
                mRootView.hideLoading();

                if (couponBeans != null && !couponBeans.isEmpty()) {
                    mRootView.responeCanUseCouponSize(String.valueOf(couponBeans.size()),ticketParam);
                }else{
                    mRootView.responeCanUseCouponSize("0",ticketParam);
                }
            }

            @Override
            public void onError(Throwable throwable, String msg) {

                    // Errors only hide the loader; neither a message nor a count reaches the view.
                    mRootView.hideLoading();

            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }

    public void dailyOrder(DailyTicketBody body) {
        mRootView.showLoading();

        mModel.placeAnOrder(body, new CustomBusResponseListener<DailyTicketBean>() {
            @Override
            public void onSuccess(List<DailyTicketBean> dailyTicketBeans) {

                    // Only the first DailyTicketBean reaches the view. With a null or empty list,
                    // the view is not called.
                    if(dailyTicketBeans!=null&&!dailyTicketBeans.isEmpty()){
                        DailyTicketBean dailyTicketBean = dailyTicketBeans.get(0);

                        mRootView.responUserPlaceAnOrder(dailyTicketBean);
                    }

            }

            @Override
            public void onError(Throwable throwable, String s) {
                mRootView.hideLoading();

                mRootView.showMessage(s);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }

    public void monthOrder(DailyTicketBody body) {
        mRootView.showLoading();

        // Same flow as dailyOrder, but through placeMonthOrder and responUserPlaceMonthOrder.
        mModel.placeMonthOrder(body, new CustomBusResponseListener<DailyTicketBean>() {
            @Override
            public void onSuccess(List<DailyTicketBean> dailyTicketBeans) {

                    if(dailyTicketBeans!=null&&!dailyTicketBeans.isEmpty()){
                        DailyTicketBean dailyTicketBean = dailyTicketBeans.get(0);

                        mRootView.responUserPlaceMonthOrder(dailyTicketBean);
                    }

            }

            @Override
            public void onError(Throwable throwable, String s) {
                mRootView.hideLoading();

                mRootView.showMessage(s);
            }
            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }
}
