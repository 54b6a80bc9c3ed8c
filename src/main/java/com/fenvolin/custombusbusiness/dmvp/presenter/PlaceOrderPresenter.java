/*
 * Backs the order screen: loads coupon and order activities into two adapters passed in at
 * construction, requests payment parameters for a new or changed ticket, and runs a one-second
 * countdown. Each request shows loading and calls the model with a CustomBusResponseListener. On
 * success it hands the first element of the response list to the view or the adapters; on error it
 * hides loading and shows the message. The countdown uses one Timer, created in the constructor,
 * and the reMainTime counter, which is changed only inside the Runnable posted to the UI thread.
 */
package com.fenvolin.custombusbusiness.dmvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.adapter.RecommentCouponAdapter;
import com.fenvolin.custombusbusiness.dmvp.contract.PlaceOrderContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.RecommentBean;
import com.fenvolin.custombusbusiness.mvp.adapter.OrderActivityAdapter;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBean;
import com.fenvolin.custombusbusiness.mvp.entity.OrderPayParamsBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlaceOrderPresenter extends BasePresenter<PlaceOrderContract.View, PlaceOrderContract.Model> {

    private RecommentCouponAdapter recommentCouponAdapter;
    private OrderActivityAdapter orderActivityAdapter;
    /**
     * Created once in the constructor; every startTick call schedules onto this same instance.
     */
    private Timer mTimer;
    /**
     * Seconds left in the countdown; startTick sets it and the UI-thread Runnable decrements it.
     */
    private int reMainTime;
    public PlaceOrderPresenter(Application application, PlaceOrderContract.View mRootView, PlaceOrderContract.Model mModel,
    RecommentCouponAdapter recommentCouponAdapter,OrderActivityAdapter orderActivityAdapter) {
        super(application, mRootView, mModel);
        this.orderActivityAdapter=orderActivityAdapter;
        this.recommentCouponAdapter=recommentCouponAdapter;
        if (mTimer==null){
            mTimer = new Timer();
        }
    }


    /**
     * 获取购票间用接口
     *
     * @param lineId
     * @param upStationId 上车站id
     * @param downStationId 下车站id
     * @param operateTime 营运时间
     * @param scheduleId
     * @param amount 数量
     */
    public void getActivities(String lineId, String upStationId, String
            downStationId, String operateTime, String scheduleId, String amount) {
        mRootView.showLoading();
        mModel.getActivities(lineId, upStationId, downStationId, operateTime, scheduleId, amount,
                new CustomBusResponseListener<RecommentBean>() {

                    @Override
                    public void onSuccess(List<RecommentBean> responseBeanx) {
                        mRootView.hideLoading();
                        if (responseBeanx != null && responseBeanx.size() > 0) {
                            RecommentBean recommentBean = responseBeanx.get(0);
                            List<RecommentBean.BuyCouponActivityListBean> buyCouponActivityList = recommentBean.getBuyCouponActivityList();
                            List<DailyTicketBean.OrderActivity> orderActivityList = recommentBean.getOrderActivityList();
                            // A null or empty coupon list hides the coupon section and leaves the
                            // adapter's data as it was.
                            if (buyCouponActivityList != null && buyCouponActivityList.size() > 0) {
                                mRootView.canShowCoupons(true);
                                recommentCouponAdapter.setmData(buyCouponActivityList);
                            }else {
                                mRootView.canShowCoupons(false);
                            }
                            if (orderActivityList != null && orderActivityList.size() > 0) {
                                mRootView.canShowActivities(true);
                                // The first activity is marked before the list reaches the
                                // adapter, and its id is reported to the view, so one activity
                                // starts out selected.
                                orderActivityList.get(0).setFlag(true);
                                String activityId = orderActivityList.get(0).getActivityId();
                                mRootView.orderActivityId(activityId);
                                orderActivityAdapter.setmData(orderActivityList);
                            }else {
                                mRootView.canShowActivities(false);
                            }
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


    /**
     * The null check and the nulling let this run more than once without error.
     */
    private void releaseTimer (){
        if (mTimer!=null){
            mTimer.cancel();
            mTimer=null;
        }
    }


    /**
     * 获取支付参数
     * @param ticketJourneyId
     * @param bizType
     * @param couponId
     * @param actualAmount
     */
    public void getPayParam(String ticketJourneyId, final String bizType ,String couponId,String
            actualAmount){
        mRootView.showLoading();
        // The third argument is always the fixed string "1"; the other values pass straight
        // through from the caller.
        mModel.getPayParam(ticketJourneyId,bizType,"1",couponId,actualAmount,new CustomBusResponseListener<OrderPayParamsBean>() {
            @Override
            public void onSuccess(List<OrderPayParamsBean> responseBeanx) {
                mRootView.hideLoading();
                if (responseBeanx != null && responseBeanx.size() > 0) {
                    OrderPayParamsBean orderPayParamsBean = responseBeanx.get(0);
                    mRootView.resultPayParam(orderPayParamsBean.getRechargePageParam());
                } else {
                    // An empty response still answers the view with an empty string, so every
                    // success produces a resultPayParam callback.
                    mRootView.resultPayParam("");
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


    /**
     * 获取改签支付参数
     * @param ticketJourneyId
     */
    public void getChangePayParam(String ticketJourneyId){
        mRootView.showLoading();
        // Same response handling as getPayParam, but against the change-ticket request, which
        // takes only the journey id plus the fixed "1".
        mModel.getChangeTicketPayParam(ticketJourneyId,"1",new CustomBusResponseListener<OrderPayParamsBean>() {
            @Override
            public void onSuccess(List<OrderPayParamsBean> responseBeanx) {
                mRootView.hideLoading();
                if (responseBeanx != null && responseBeanx.size() > 0) {
                    OrderPayParamsBean orderPayParamsBean = responseBeanx.get(0);
                    mRootView.resultPayParam(orderPayParamsBean.getRechargePageParam());
                } else {
                    mRootView.resultPayParam("");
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

    public void startTick(String remainingTime){
        // Integer.parseInt throws NumberFormatException on non-numeric text. Each call resets the
        // shared counter and adds another task to the same timer.
        reMainTime = Integer.parseInt(remainingTime);
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
               // Copied to a local because this runs on the Timer thread and the field may be
               // cleared concurrently.
               PlaceOrderContract.View rootView = mRootView;
               if (rootView == null) {
                   return;
               }
               rootView.getActivity().runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       if (mRootView !=null){
                           // The counter is decremented before display, so "3" shows 00 : 02, 00 :
                           // 01 and 00 : 00. The fourth tick then sends an empty string and
                           // cancels the timer.
                           if (reMainTime>0){
                             reMainTime--;
                             String time = formatLongToTimeStr(reMainTime);
                             mRootView.updateUi(time);
                            }else {
                               mRootView.updateUi("");
                                mTimer.cancel();
                           }
                       }

                   }
               });
            }

        };
        // The first tick fires at once and then every 1,000 ms.
        mTimer.scheduleAtFixedRate(timerTask, 0,1000);
    }


    /**
     * Formats seconds as minutes and seconds, each padded to at least two digits. For example,
     * 125 gives "02 : 05" and 59 gives "00 : 59".
     */
    public String formatLongToTimeStr(int reMainTime) {
        int minute=0;
        int second=reMainTime;
        // For 600 this gives minute 10 and second 0, shown as "10 : 00", because only values below
        // 10 get a leading zero.
        if (second>=60){
            minute=second/60;
            second=second%60;
        }

        String strtime="";
        if (second<10){
            strtime=(minute<10 ? "0" : "") + minute + " : " + "0" + second;
        }else {
            strtime=(minute<10 ? "0" : "") + minute + " : " + second;
        }

        return strtime;
    }

    /**
     * The timer is released before the base teardown, then the adapter references are dropped.
     */
    @Override
    public void onDestroy() {
        releaseTimer();
        super.onDestroy();

        orderActivityAdapter=null;
        recommentCouponAdapter=null;
    }
}
