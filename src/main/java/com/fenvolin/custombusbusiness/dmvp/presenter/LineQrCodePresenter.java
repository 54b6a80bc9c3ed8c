/*
 * Fetches one ticket-check record for the QR screen and flashes the colour of the view's time
 * display. getQrCodeInfo loads through the model and hands the first result to the view.
 * judgeNeedShrinkTime starts a one-minute timer, and each tick of it calls beginShrink.
 * beginShrink restarts a 500 ms timer that steps mShrinkColorFlag through four values and posts
 * each colour to the UI thread. The two timers, the flag and mRootView are shared between timer
 * threads and the main thread, and onDestroy stops both timers under the presenter's lock.
 */
package com.fenvolin.custombusbusiness.dmvp.presenter;

import android.app.Application;
import android.graphics.Color;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.contract.LineQrCodeContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.TicketCheckBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LineQrCodePresenter extends BasePresenter<LineQrCodeContract.View, LineQrCodeContract.Model> {

    /**
     * Runs the 500 ms colour ticks and is replaced on every beginShrink call.
     */
    private Timer mShrinkTimer;
    /**
     * Fires beginShrink once a minute and is replaced on each judgeNeedShrinkTime call.
     */
    private Timer mJudgeTakeBusTimer;
    /**
     * Names the colour painted on the next colour tick. A value outside the four flag constants
     * falls to the default case, which leaves the flag unchanged and paints the string set before
     * the switch.
     */
    private int mShrinkColorFlag = 1;
    private final int blue_flag = 1;
    private final int red_flag = 2;
    private final int green_flag = 3;
    private final int yellow_flag = 4;

    public LineQrCodePresenter(Application application, LineQrCodeContract.View mRootView, LineQrCodeContract.Model mModel) {
        super(application, mRootView, mModel);
    }

    public void getQrCodeInfo(String id) {
        mRootView.showLoading();
        mModel.getTicketInfo(id, new CustomBusResponseListener<TicketCheckBean>() {
            @Override
            public void onSuccess(List<TicketCheckBean> responseBeans) {
                mRootView.hideLoading();
                // A null or empty list still hides the loading indicator but gives the view
                // nothing.
                if (responseBeans != null && responseBeans.size() > 0) {
                    TicketCheckBean ticketCheckBean = responseBeans.get(0);
                    mRootView.resultTicketInfo(ticketCheckBean);
                }
            }

            @Override
            public void onError(Throwable e, String msg) {
                mRootView.hideLoading();
                mRootView.showMessage(msg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }

    public void judgeNeedShrinkTime() {
        // Cancelling the previous timer first keeps repeated calls from stacking extra minute
        // timers.
        if (mJudgeTakeBusTimer != null) {
            mJudgeTakeBusTimer.cancel();
        }
        mJudgeTakeBusTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                beginShrink();
            }
        };
        // The task runs at once (delay 0) and then every 60,000 ms, on the Timer's own thread
        // rather than the UI thread.
        mJudgeTakeBusTimer.scheduleAtFixedRate(timerTask, 0, 1 * 60 * 1000);
    }

    /**
     * Each call replaces the 500 ms colour timer and resets the flag to blue. So the colour cycle
     * restarts from blue once a minute. Nothing starts once the view is gone.
     */
    private synchronized void beginShrink() {
        if (mRootView == null) {
            return;
        }
        if (mShrinkTimer != null) {
            mShrinkTimer.cancel();
        }

        mShrinkTimer = new Timer();
        mShrinkColorFlag = blue_flag;

        TimerTask repeatTask = new TimerTask() {
            @Override
            public void run() {
                //每500毫秒依次切换蓝、红、绿、黄色
                String colorStr = "#FF29A6FF";
                // The flag names the colour painted on this tick and is then advanced to the next
                // one, wrapping from the fourth back to the first; beginShrink resets it to the
                // first.
                switch (mShrinkColorFlag) {
                    case blue_flag:
                        mShrinkColorFlag = red_flag;
                        colorStr = "#FF29A6FF";
                        break;
                    case red_flag:
                        mShrinkColorFlag = green_flag;
                        colorStr = "#FFFF4C38";
                        break;
                    case green_flag:
                        mShrinkColorFlag = yellow_flag;
                        colorStr = "#FF72E147";
                        break;
                    case yellow_flag:
                        mShrinkColorFlag = blue_flag;
                        colorStr = "#FFFFD74F";
                        break;
                    default:
                        break;

                }
                final String finalColor = colorStr;
                // Read once into a local so that the null check and the getActivity call see the
                // same reference, even if onDestroy clears the field on another thread.
                LineQrCodeContract.View rootView = mRootView;
                if (rootView == null) {
                    return;
                }
                rootView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because the view may have been released
                        // between posting and running.
                        if (mRootView != null)
                            mRootView.updateTimeColor(Color.parseColor(finalColor));
                    }
                });
            }
        };
        mShrinkTimer.scheduleAtFixedRate(repeatTask, 0,  500);
    }


    /**
     * Both timers are cancelled and cleared, and the view released, under the lock beginShrink
     * holds, so no further ticks are scheduled.
     */
    @Override
    public void onDestroy() {
        synchronized (this) {
            if (mShrinkTimer != null) {
                mShrinkTimer.cancel();
                mShrinkTimer = null;
            }

            if (mJudgeTakeBusTimer != null) {
                mJudgeTakeBusTimer.cancel();
                mJudgeTakeBusTimer = null;
            }

            super.onDestroy();
        }
    }
}
