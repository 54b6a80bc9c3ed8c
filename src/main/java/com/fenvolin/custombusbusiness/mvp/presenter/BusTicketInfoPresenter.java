/*
 * Shows one ticket and makes its boarding time flash in changing colors. judgeNeedShrinkTime
 * starts a minute timer that calls beginShrink immediately and then every 60 seconds. beginShrink
 * replaces a second timer that, every 500 ms, picks the next color in a four-color cycle and posts
 * it to the UI thread. judgeTime tests whether boarding falls within the next 15 minutes and
 * cancels the minute timer when it does. onDestroy and the synchronized beginShrink lock the same
 * presenter, so teardown and a color-timer restart cannot interleave.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.graphics.Color;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.custombusbusiness.mvp.contract.BusLineDetailContract;
import com.fenvolin.custombusbusiness.mvp.contract.BusTicketInfoContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetTicketInfoResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class BusTicketInfoPresenter extends BasePresenter<BusTicketInfoContract.View, BusLineDetailContract.Model> {
    private GetTicketInfoResponse.TicketBean mTicket;
    private Timer mShrinkTimer;
    private Timer mJudgeTakeBusTimer;
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Each flag names the color the next tick paints; a tick paints that color and then moves the
     * flag to the following one.
     */
    private final int blue_flag=1;
    private final int red_flag=2;
    private final int green_flag=3;
    private final int yellow_flag=4;

    /**
     * Starts at blue_flag, so the first tick paints blue.
     */
    private int mShrinkColorFlag=1;


    public BusTicketInfoPresenter(Application application, BusTicketInfoContract.View rootView, GetTicketInfoResponse.TicketBean ticket) {
        super(application, rootView);
        mTicket=ticket;
    }

    @Override
    public void onDestroy() {
        // Shares the lock with beginShrink, so a minute tick cannot create a new color timer while
        // the timers are being cancelled. Once mTicket is null, later beginShrink calls return
        // early.
        synchronized (this) {
            mTicket=null;
            if (mShrinkTimer != null) {
                mShrinkTimer.cancel();
                mShrinkTimer = null;
            }
            if(mJudgeTakeBusTimer!=null){
                mJudgeTakeBusTimer.cancel();
                mJudgeTakeBusTimer=null;
            }
        }
        super.onDestroy();
    }


    public void initTicketInfo(){
        mRootView.setBusTicketInfo(mTicket);
    }

    /**
     * 每60秒重新开始一次上车时间的颜色变化
     */
    public void judgeNeedShrinkTime(){
        // Cancels any earlier minute timer so that repeated calls do not stack timers.
        if(mJudgeTakeBusTimer!=null){
            mJudgeTakeBusTimer.cancel();
        }
        mJudgeTakeBusTimer=new Timer();
        // Delay 0 and period 60,000 ms: the flashing starts at once and is restarted each minute.
        mJudgeTakeBusTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                beginShrink();
            }
        },0,1000l*60);
    }
    /**
     * 上车时间距离现在 是否小于15分钟
     */
    private boolean judgeTime(){
        if(mSimpleDateFormat==null){
            // The ride date and the up-site time are joined with a space and must fit this
            // pattern; otherwise the ParseException path returns false.
            mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                    Locale.CHINA);
        }
        String takeTime=mTicket.getRideDate()+" "+mTicket.getUpSiteTime();
        try {
            Date takeTimeDate= mSimpleDateFormat.parse(takeTime);

            Date now=Calendar.getInstance().getTime();
            Calendar calendarFifteen=Calendar.getInstance();
            calendarFifteen.add(Calendar.MINUTE,15);
            // True only when boarding is strictly after now and before now plus 15 minutes. With
            // now at 8:00, a boarding time of 8:10 gives true, while 8:20 or 7:55 gives false.
            if(takeTimeDate.after(now)&&calendarFifteen.getTime().after(takeTimeDate)){//可以提示即将上车
                // Stops the minute timer, so the flashing is no longer restarted once boarding is
                // near.
                mJudgeTakeBusTimer.cancel();
                return true;
            }else{
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * 开始变化上车时间的颜色
     */
    private synchronized void beginShrink() {
            // Returns early after onDestroy has cleared the ticket.
            if(mTicket==null){
                return;
            }
            if(mShrinkTimer!=null){
                mShrinkTimer.cancel();
            }
            mShrinkTimer=new Timer();
            // Resets the flag so that every restart begins with blue.
            mShrinkColorFlag=1;
            mShrinkTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    String color;
                    // Runs on the timer thread and cycles blue, red, green, yellow, then back to
                    // blue.
                    switch (mShrinkColorFlag){
                        case green_flag:
                            color="#FF72E147";
                            mShrinkColorFlag=yellow_flag;
                            break;
                        case yellow_flag:
                            color="#FFFFD74F";
                            mShrinkColorFlag=blue_flag;
                            break;
                        case blue_flag:
                            color="#FF29A6FF";
                            mShrinkColorFlag=red_flag;
                            break;
                        case red_flag:
                            color="#FFFF4C38";
                            mShrinkColorFlag=green_flag;
                            break;
                        default:
                            color="#FF29A6FF";
                            break;
                    }
                    // Copied into a final local so that the Runnable below can capture it.
                    final String finalColor = color;
                    mRootView.getThisActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {//主线程中更新UI
                            // Checked because the view may be released before the posted Runnable
                            // runs.
                            if(mRootView!=null){
                                mRootView.updateTimeColor(Color.parseColor(finalColor));
                            }
                        }
                    });

                }
            },0,500l);
    }
}
