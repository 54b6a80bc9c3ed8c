/*
 * Presents the payment page: it requests pay parameters for an order with a coupon and amount,
 * queries usable coupons and written-off coupon prices, and runs a seconds countdown that calls
 * upCallpay() at zero. Each request shows the loader first and hides it in both its success and
 * error callbacks, with asRootViewExist() given to the listener as its view-exists check. The
 * coupon and activity adapters are only stored here. mTimer is shared by startTick and
 * releaseTimer; onDestroy cancels and nulls it before the base presenter's own teardown.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.adapter.RecommentCouponAdapter;
import com.fenvolin.custombusbusiness.mvp.adapter.OrderActivityAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.PaymentPageContract;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayParamsBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PaymentPagePresenter extends BasePresenter<PaymentPageContract.View, PaymentPageContract.Model> {

    private RecommentCouponAdapter recommentCouponAdapter;
    private OrderActivityAdapter orderActivityAdapter;
    private Timer mTimer = new Timer();
    /**
     * Seconds left in the countdown. startTick sets it, and only the Runnable posted to the UI
     * thread changes it.
     */
    private int reMainTime;

    public PaymentPagePresenter(Application application, PaymentPageContract.View rootView, PaymentPageContract.Model model
            , RecommentCouponAdapter couponAdapter, OrderActivityAdapter activityAdapter) {
        super(application, rootView, model);

        recommentCouponAdapter = couponAdapter;
        orderActivityAdapter = activityAdapter;
    }

    @Override
    public void onDestroy() {
        // The timer is released before super.onDestroy() runs.
        releaseTimer();

        super.onDestroy();
    }

    private void releaseTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // Nulling the timer lets a second releaseTimer call skip the cancel.
            mTimer = null;
        }
    }

    public void getOrderPay(String orderId, String payType, String couponId, String needPayAmount) {
        mRootView.showLoading();

        mModel.getPayParams(orderId, payType, couponId, needPayAmount, new CustomBusResponseListener<OrderPayParamsBean>() {
            @Override
            public void onSuccess(List<OrderPayParamsBean> orderPayParamsBeans) {
                mRootView.hideLoading();

                // With no beans, the view still gets paySuccess, but with "" in place of a
                // recharge page parameter.
                if (orderPayParamsBeans != null && !orderPayParamsBeans.isEmpty()) {
                    OrderPayParamsBean pay = orderPayParamsBeans.get(0);
                    mRootView.paySuccess(pay.getRechargePageParam());
                }else{
                    mRootView.paySuccess("");
                }
            }

            @Override
            public void onError(Throwable throwable, String message) {
                mRootView.hideLoading();

                mRootView.showMessage(message);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }

    public void getCanUseCoupon(String ticketInfo) {
        mRootView.showLoading();

        mModel.getCanUseCouponList(ticketInfo, new CustomBusResponseListener<CouponBean>() {
            @Override
            public void onSuccess(List<CouponBean> couponBeans) {
                mRootView.hideLoading();

                if (couponBeans != null && !couponBeans.isEmpty()) {
                    CouponBean bean = couponBeans.get(0);

                    bean.getPayAmt();
                    bean.getCouponName();
                    bean.getVerificationAmt();
                }
            }

            @Override
            public void onError(Throwable throwable, String message) {
                // Errors here only hide the loader; no message is shown.
                mRootView.hideLoading();
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }


    public void startTick(String time) {
        // time must be a decimal integer string. Otherwise Integer.parseInt throws
        // NumberFormatException before any task is scheduled.
        reMainTime = Integer.parseInt(time);

        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                PaymentPageContract.View rootView = mRootView;
                if (rootView == null) {
                    return;
                }
                // The tick hops from the Timer thread to the UI thread before reading or changing
                // reMainTime.
                rootView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once mRootView is null, nothing happens, not even the decrement.
                        if (mRootView != null) {
                            // The count is checked before it is decremented. With "3" the ticks
                            // show "00 : 02", "00 : 01" and "00 : 00", and only the fourth tick
                            // calls upCallpay() and cancels. A start of 0 or less calls
                            // upCallpay() on the first tick, which fires immediately.
                            if (reMainTime > 0) {
                                reMainTime -= 1;

                                String formateTime = formatLongToTimeStr(reMainTime);

                                mRootView.updateUi(formateTime);
                            } else {
                                mRootView.upCallpay();
                                mTimer.cancel();
                            }
                        }
                    }
                });
            }
        };
        //每隔1s回调一次
        mTimer.scheduleAtFixedRate(timerTask, 0, 1000);

    }

    /**
     * 描述 格式化时间
     *
     * @param times 传入秒数
     */
    public String formatLongToTimeStr(int times) {
        // Splits the seconds into minutes and a remainder, each padded below 10. For example, 59
        // gives "00 : 59", 61 gives "01 : 01", and 754 gives minute 12 and 34 seconds, so "12 :
        // 34".
        int minute = 0;
        String strtime = null;
        if (times >= 60) {
            minute = times / 60;
            times = times % 60;
        }

        String strMinute = minute < 10 ? "0" + minute : String.valueOf(minute);
        if (times < 10) {
            strtime = strMinute + " : 0" + times;
        } else {
            strtime = strMinute + " : " + times;
        }

        return strtime;
    }


    //获取核销后的优惠券价格以及实付款
    public void getWriteOffPrice(String orderId, String couponId) {
        mRootView.showLoading();

        // The model takes couponId before orderId, the reverse of this method's parameter order.
        mModel.getWriteOffCoupon(couponId, orderId, new CustomBusResponseListener<CouponBean>() {
            @Override
            public void onSuccess(List<CouponBean> couponBeans) {
                mRootView.hideLoading();

                if (couponBeans != null && !couponBeans.isEmpty()) {
                    CouponBean bean = couponBeans.get(0);

                    bean.getVerificationAmt();
                    bean.getPayAmt();
                }
            }

            @Override
            public void onError(Throwable throwable, String message) {
                mRootView.hideLoading();

                mRootView.showMessage(message);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }


    @Deprecated
    public void payResult(String result) {
        mRootView.showLoading();

        // The listener is raw, so the list's element type is unchecked. On success the view only
        // gets payResult().
        mModel.payResult(result, new CustomBusResponseListener() {
            @Override
            public void onSuccess(List list) {
                mRootView.hideLoading();

                mRootView.payResult();
            }

            @Override
            public void onError(Throwable throwable, String message) {
                mRootView.hideLoading();
                mRootView.showMessage(message);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });

    }
}
