/*
 * Presenter for the ticket result screen. It polls the issuing state of an order until it
 * resolves, then loads the success details into the view and a frequent-line adapter.
 * getOutTicketState re-posts itself every second while the ticket is outstanding and calls
 * getOutTicketSuccess once it succeeds. Separately, startTimer runs a one-off countdown on the
 * Timer created in the constructor, ending with upUi, and onDestroy cancels that Timer.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;
import com.fenvolin.custombusbusiness.mvp.adapter.FrequentLineAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.TicketResultQueryContract;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketStateBean;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketSuccessBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TicketResultQueryPresenter extends BasePresenter<TicketResultQueryContract.View, TicketResultQueryContract.Model> {
    private FrequentLineAdapter frequentLineAdapter;
    /**
     * Starts at 5 and is never reset, so the countdown runs once per presenter: ticks at 0 s
     * through 4 s show 4, 3, 2, 1, 0, and the tick at 5 s calls upUi.
     */
    private int CountDownTime = 5;
    private Timer mTimer;

    public TicketResultQueryPresenter(Application mApplication, TicketResultQueryContract.View mRootView,
                                      TicketResultQueryContract.Model mModel, FrequentLineAdapter frequentLineAdapter) {
        super(mApplication, mRootView, mModel);
        this.frequentLineAdapter = frequentLineAdapter;
        // A java.util.Timer cannot take new tasks once cancelled, so startTimer works only before
        // the countdown ends or onDestroy runs.
        mTimer = new Timer();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseTimer();
    }

    /**
     * 出票查询
     */
    public void getOutTicketState(String intentOrderId) {
        // While the ticket is still outstanding, the state is queried again a second later,
        // until it succeeds or fails. A state matching none of the three ends polling
        // silently. An empty reply shows a network message and also stops polling.
        mModel.getOutTicketState(intentOrderId, new CustomBusResponseListener<OutTicketStateBean>() {
            @Override
            public void onSuccess(List<OutTicketStateBean> data) {
                if (data != null && !data.isEmpty()) {
                    OutTicketStateBean outTicketStateBean = data.get(0);
                    if (outTicketStateBean.asOutstandingTicke()) {
                        // The retry is posted to the main looper, and it is skipped once the view
                        // is gone, which stops the polling after the screen closes.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (asRootViewExist()) getOutTicketState(intentOrderId);
                        }, 1000);
                    } else if (outTicketStateBean.asOutTicketSuccess()) {
                        // Qualified with the outer this because the call sits inside the anonymous
                        // listener.
                        TicketResultQueryPresenter.this.getOutTicketSuccess(intentOrderId);
                    } else if (outTicketStateBean.asOutTicketFail()) {
                        mRootView.showBuyFail();
                    }
                } else {
                    mRootView.showMessage("网络异常");
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                // Any request error is treated as a failed purchase and ends the polling.
                mRootView.showBuyFail();
                mRootView.showMessage(errorMsg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }

    /**
     * 出票成功查询信息
     */
    public void getOutTicketSuccess(String orderId) {
        mModel.outTicketSuccess(orderId,
                new CustomBusResponseListener<OutTicketSuccessBean>() {
                    @Override
                    public void onSuccess(List<OutTicketSuccessBean> data) {
                        if (data != null && !data.isEmpty()) {
                            OutTicketSuccessBean successBean = data.get(0);
                            List<HomeDataResponse.FrequentLineBean> frequentLine = successBean.getFrequentLine();
                            frequentLineAdapter.setmData(frequentLine);
                            // The second argument is true only when at least one frequent line was
                            // returned.
                            mRootView.showBuySuccess(successBean.getOrderInfo(), frequentLine.size() > 0);
                            mRootView.showWxNumber(successBean.getContent());
                        }

                    }

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        // A failure here only shows a toast; the view keeps whatever it showed
                        // before.
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public boolean responseFinishAsRootViewExist() {
                        return asRootViewExist();
                    }
                });
    }

    /**
     * 释放定时器
     */
    private void releaseTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 定时刷新ui
     */
    public void startTimer() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer's thread, so the view is read into a local and the
                // actual update is moved to the UI thread with runOnUiThread.
                TicketResultQueryContract.View rootView = mRootView;
                if (rootView == null) {
                    return;
                }
                rootView.getTicketResultActivity().runOnUiThread(() -> {
                    // Checked again on the UI thread, since mRootView may change between
                    // scheduling and running.
                    if (mRootView != null) {
                        if (CountDownTime > 0) {
                            CountDownTime = CountDownTime - 1;
                            mRootView.updateCountDown(String.valueOf(CountDownTime));
                        } else {
                            mRootView.upUi();
                            // Cancels the whole Timer, not just this task, so no further ticks or
                            // new tasks run on it.
                            mTimer.cancel();
                        }
                    }
                });
            }
        };
        // No initial delay, then a fixed-rate tick every 1000 ms.
        mTimer.scheduleAtFixedRate(timerTask, 0, 1000);
    }
}
