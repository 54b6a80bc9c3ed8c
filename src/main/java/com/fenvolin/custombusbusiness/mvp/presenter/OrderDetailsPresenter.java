/*
 * Drives the order details screen: it loads one order, maps the order's pay state to a view
 * callback, fetches payment parameters, and runs a once-per-second countdown. Network results come
 * back through CustomBusResponseListener callbacks, and asRootViewExist() is passed to each
 * listener as its view-exists check. startTask and onDestroy share mTimer, and both can cancel it.
 * A cancelled java.util.Timer throws IllegalStateException on schedule, so startTask only works
 * until the countdown reaches zero or the presenter is destroyed.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.NewOrderDetailsBean;
import com.fenvolin.custombusbusiness.mvp.contract.OrderDetailsContract;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayParamsBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderDetailsPresenter extends BasePresenter<OrderDetailsContract.View, OrderDetailsContract.Model> {

    /**
     * Server pay-state strings that getOrderDetails matches against getPayState().
     */
    private static final String WAIT_PAY = "1";
    private static final String CAN_CANCEL = "1";
    private static final String PAY_SUCCESS = "2";
    private static final String REFUNDS_SUCCESS = "3";

    /**
     * A single timer created with the presenter. startTask schedules on it, and both the
     * countdown's end and onDestroy cancel it.
     */
    private Timer mTimer = new Timer();
    /**
     * Seconds left in the countdown. It is only changed inside the Runnable posted to the UI
     * thread.
     */
    private int mWaitTime=0;

    public OrderDetailsPresenter(Application application, OrderDetailsContract.View rootView,
                                 OrderDetailsContract.Model model) {
        super(application, rootView, model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Shows the loader, then reads only the first bean of a successful response. A null or empty
     * list just hides the loader.
     */
    public void getOrderDetails(String orderId, String orderType) {
        mRootView.showLoading();

        mModel.getNewOrderDetails(orderId, orderType, new CustomBusResponseListener<NewOrderDetailsBean>() {
            @Override
            public void onSuccess(List<NewOrderDetailsBean> newOrderDetailsBeans) {
                mRootView.hideLoading();

                if (newOrderDetailsBeans != null && !newOrderDetailsBeans.isEmpty()) {

                    NewOrderDetailsBean orderDetailsBean = newOrderDetailsBeans.get(0);

                    String payState = orderDetailsBean.getPayState();
                    // code is an internal index: "1" becomes 2 (wait pay), "2" becomes 0 (paid),
                    // "3" becomes 1 (refunded). Any other state keeps -1, and no view method is
                    // called.
                    int code = -1;
                    switch (payState) {
                        case WAIT_PAY:
                            code = 2;
                            break;
                        case PAY_SUCCESS:
                            code = 0;
                            break;
                        case REFUNDS_SUCCESS:
                            code = 1;
                            break;
                        default:
                            break;
                    }
                    switch (code) {
                        case 0:
                            //支付成功
                            mRootView.showPaySuccess(orderDetailsBean, false);

                            break;
                        case 1:
                            //退款成功
                            mRootView.showShowRefunds(orderDetailsBean);

                            break;
                        case 2:
                            //待支付
                            mRootView.showWaitPay(orderDetailsBean);
                            break;
                        default:

                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, String message) {
                // The message is shown before the loader is hidden. Both happen on every error.
                mRootView.showMessage(message);
                mRootView.hideLoading();
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }


    public void startTask(int waitTime) {

        mWaitTime=waitTime;
        // The TimerTask runs on the Timer's own background thread, so it posts its work to the UI
        // thread before touching mWaitTime or the view.
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // mRootView is read once into a local, so the null check and getActivity() use the
                // same reference.
                OrderDetailsContract.View rootView = mRootView;
                if (rootView == null) {
                    return;
                }
                rootView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The count is decremented before it is formatted, and the first tick
                        // fires at once. With waitTime 3 the ticks show "00 : 02" and "00 : 01",
                        // and the third tick reaches 0, calls aplayUi() and cancels.
                        mWaitTime=mWaitTime-1;
                        String s = formatLongToTimeStr(mWaitTime);
                        if (mWaitTime > 0) {
                            if (asRootViewExist()) {
                                mRootView.upDateUi(s);
                            }
                        } else {
                            if (asRootViewExist()) {
                                mRootView.aplayUi();
                            }
                            // The cancel runs even when the view is gone, so the countdown stops
                            // either way.
                            mTimer.cancel();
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
     */
    public String formatLongToTimeStr(int seconds) {
        // Splits the seconds into minutes and a remainder and pads both below 10. For example, 125
        // gives min 2 and seconds 5, so "02 : 05"; 600 gives "10 : 00". Minutes are not capped, so
        // 6000 gives "100 : 00".
        int min = 0;
        String strtime = null;
        if (seconds >= 60) {
            min = seconds / 60;
            seconds = seconds % 60;
        }

        if (seconds < 10) {
            strtime = (min < 10 ? "0" : "") + min + " : 0" + seconds;
        } else {
            strtime = (min < 10 ? "0" : "") + min + " : " + seconds;
        }
        return strtime;
    }


    /**
     * Passes the first bean's recharge page parameter to the view along with the orderId the
     * caller supplied. A null or empty list only hides the loader.
     */
    public void getPayParams(String orderId, String payType) {
        mRootView.showLoading();

        mModel.getPayParams(orderId, payType, new CustomBusResponseListener<OrderPayParamsBean>() {
            @Override
            public void onSuccess(List<OrderPayParamsBean> orderPayParamsBeans) {
                mRootView.hideLoading();
                if (orderPayParamsBeans != null && !orderPayParamsBeans.isEmpty()) {

                    OrderPayParamsBean payParamsBean = orderPayParamsBeans.get(0);

                    mRootView.getPayPams(payParamsBean.getRechargePageParam(), orderId);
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
}
