/*
 * Follows one ticket order until issuing settles, then loads the order's details, and separately
 * runs a short on-screen countdown. getOutTicketState asks the model for the issuing state and
 * acts on the first record returned. It can retry itself, hand off to getOutTicketSuccess, or
 * report a failed purchase to the view. getOutTicketSuccess fetches the order info and gives its
 * first record to the view. startTimer steps the shared CountDownTime once a second on the UI
 * thread until it reaches zero. onDestroy cancels the timer. Each listener gates delivery on
 * asRootViewExist.
 */
package com.fenvolin.custombusbusiness.dmvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.contract.TicketQueryContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.TicketResultSuccesBean;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketStateBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TicketQueryPresenter extends BasePresenter<TicketQueryContract.View, TicketQueryContract.Model> {

    /**
     * Seconds left on the countdown, starting at 5. Only startTimer changes it, and nothing resets
     * it, so a second startTimer call would resume from wherever it stopped.
     */
    private int CountDownTime = 5;

    /**
     * Created with the presenter. onDestroy cancels it and sets it to null.
     */
    private Timer mTimer = new Timer();

    public TicketQueryPresenter(Application application, TicketQueryContract.View rootView, TicketQueryContract.Model model) {
        super(application, rootView, model);
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run more than once without touching a cancelled, cleared
        // timer.
        if (mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }


    public void getOutTicketState(String tradeOrderId,String openId,String source){
        mModel.getOutTicketState(tradeOrderId, new CustomBusResponseListener<OutTicketStateBean>() {
            @Override
            public void onSuccess(List<OutTicketStateBean> ticketStateData) {
                if (ticketStateData != null && !ticketStateData.isEmpty()) {
                    OutTicketStateBean oTSBean = ticketStateData.get(0);
                    // While the first state is still outstanding, the same query is sent again
                    // a second later with the same arguments. Polling ends only on success, failure,
                    // an empty or null list, or an error. A state matching none of the three
                    // checks ends it with no view update.
                    if (oTSBean.asOutstandingTicke()) {
                        // The retry is posted to the main looper whatever thread the callback ran
                        // on. The view check runs when the delay expires, so no new query is sent
                        // once the view is gone.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (asRootViewExist()) getOutTicketState(tradeOrderId, openId, source);
                        }, 1000);
                    } else if (oTSBean.asOutTicketSuccess()) {
                        getOutTicketSuccess(tradeOrderId, openId, source);
                    } else if (oTSBean.asOutTicketFail()) {
                        mRootView.showBuyFail();
                    }
                } else {
                    // A null or empty list is shown as a network error, and no retry is scheduled.
                    mRootView.showMessage("网络异常");
                }
            }
            @Override
            public void onError(Throwable e, String msg) {
                // On a request error the view gets both the failure state and the message text.
                mRootView.showBuyFail();
                mRootView.showMessage(msg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }

    public void getOutTicketSuccess(String tradeOrderId,String openId,String source){
        mModel.queryOrderInfo(tradeOrderId, openId,source,new CustomBusResponseListener<TicketResultSuccesBean>() {
            @Override
            public void onSuccess(List<TicketResultSuccesBean> data) {
                // Only the first record is shown. An empty or null list leaves the view unchanged
                // without a message.
                if (data != null && data.size() >0){
                    TicketResultSuccesBean oTSSBean = data.get(0);
                    mRootView.showOrderInfo(oTSSBean);
                }
            }
            @Override
            public void onError(Throwable e, String msg) {
                mRootView.showMessage(msg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }

    public void startTimer() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, so the view update is moved
                // onto the activity's UI thread.
                mRootView.getActivity().runOnUiThread(() -> {
                    if (mRootView != null) {
                        // Trace from 5: the ticks show 4, 3, 2, 1, 0. The sixth tick finds 0,
                        // clears the text and cancels the timer.
                        if (CountDownTime > 0) {
                            CountDownTime--;
                            mRootView.updateCountDown(String.valueOf(CountDownTime));
                        } else {
                            mRootView.updateCountDown("");
                            mTimer.cancel();
                        }

                    }
                });

            }
        };
        // With no initial delay, the first tick fires at once and then every 1000 ms. At a fixed
        // rate, a late tick is followed by quicker ones to catch up.
        mTimer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

}
