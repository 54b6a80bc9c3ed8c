/*
 * Backs the shift selection screen: counts usable coupons, loads line details and selectable
 * dates, places a normal or change-ticket order, and picks the first selectable schedule. Each
 * method sends one model request with a CustomBusResponseListener. On success it passes the first
 * element of the response list, or a value derived from the list, to a view callback; on error it
 * hides loading and shows the message. The presenter keeps no fields of its own, so calls may come
 * in any order.
 */
package com.fenvolin.custombusbusiness.dmvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.contract.SelectShiftsContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.AlertJourneyBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.PlaceOrderBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.ScheduleBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.SelectShiftsBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;

import java.util.List;

public class SelectShiftsPresenter extends BasePresenter<SelectShiftsContract.View, SelectShiftsContract.Model> {

    public SelectShiftsPresenter(Application application, SelectShiftsContract.View mRootView, SelectShiftsContract.Model mModel) {
        super(application, mRootView, mModel);
    }


    /**
     * 获取优惠券数量
     * @param lineId
     */
    public void getCanUseCouponSize(String lineId){
        mModel.getCanUseCouponList(lineId, new CustomBusResponseListener<CouponBean>() {
            @Override
            public void onSuccess(List<CouponBean> responseBeanx) {
                mRootView.hideLoading();
                // The count is the list size as text, so three coupons give "3"; a null or empty
                // list gives "0".
                if (responseBeanx !=null && !responseBeanx.isEmpty()){
                    mRootView.responeCanUseCouponSize(String.valueOf(responseBeanx.size()));
                }else {
                    mRootView.responeCanUseCouponSize("0");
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
     * 获取班次数据
     * @param lineId
     * @param operateTime
     * @param selectCount
     */
    public void getSelectTicketInfo(String lineId, String operateTime, String selectCount) {
        mRootView.showLoading();
        mModel.getSelectShiftsInfo(lineId, operateTime, selectCount, new CustomBusResponseListener<SelectShiftsBean>() {
            @Override
            public void onSuccess(List<SelectShiftsBean> responseBeanx) {
                mRootView.hideLoading();
                if (responseBeanx != null && responseBeanx.size() > 0) {
                    SelectShiftsBean selectShiftsBean = responseBeanx.get(0);
                    // Dates are passed to the view before the line info; changesTicket passes them
                    // in the reverse order.
                    List<String> dateList = selectShiftsBean.getDateList();
                    mRootView.canSelectDate(dateList);
                    mRootView.resultLineInfo(selectShiftsBean);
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



    public void getSelectTicketInfo(String lineId, String operateTime) {
        // Delegates with "0" as the third argument.
        getSelectTicketInfo(lineId, operateTime, "0");
    }


    public void getSelectTicketCutDirection(String lineId, String operateTime) {
       // Same request as the two-argument getSelectTicketInfo, except that the third argument is
       // "1".
       getSelectTicketInfo(lineId,operateTime,"1");
    }


    /**
     * 提交订单
     * @param lineId
     * @param scheduleId
     * @param upStationId
     * @param downStationId
     * @param operatingTime
     * @param amount
     */
    public void placeLineOrder(String lineId, String scheduleId, String upStationId, String downStationId, String operatingTime, String amount) {
        mRootView.showLoading();
        // The arguments pass straight to the model. The view gets the first PlaceOrderBean through
        // resultOrderInfo, and nothing on an empty response.
        mModel.placeOrder(lineId, scheduleId, upStationId, downStationId, operatingTime, amount, new CustomBusResponseListener<PlaceOrderBean>() {
            @Override
            public void onSuccess(List<PlaceOrderBean> responseBeanx) {
                mRootView.hideLoading();
                if (responseBeanx!=null && responseBeanx.size()>0){
                    PlaceOrderBean placeOrderBean = responseBeanx.get(0);
                    mRootView.resultOrderInfo(placeOrderBean);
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
     * 获取改签的班次、价格数据
     */
    public void changesTicket(String ticketId){
        mRootView.showLoading();
        mModel.changesTicketJourney(ticketId,new CustomBusResponseListener<AlertJourneyBean>() {
            @Override
            public void onSuccess(List<AlertJourneyBean> responseBeanx) {
                mRootView.hideLoading();
                if (responseBeanx!=null && responseBeanx.size()>0){
                    AlertJourneyBean alertJourneyBean = responseBeanx.get(0);
                    // Line info goes to the view before the selectable dates.
                    mRootView.resultLineInfoForChangesTicket(alertJourneyBean);
                    List<String> dateList = alertJourneyBean.getDateList();
                    mRootView.canSelectDate(dateList);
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
     * 改签下单的接口
     * @param alertTicketJourneyId
     * @param lineId
     * @param scheduleId
     * @param date
     */
    public void changesOrder(String alertTicketJourneyId,String lineId,String scheduleId,String date){
        mRootView.showLoading();
        // The result goes to resultPlaceOrderInfo, not to the resultOrderInfo that placeLineOrder
        // uses.
        mModel.changesTicketPlaceOrder(alertTicketJourneyId,lineId,scheduleId,date,new CustomBusResponseListener<PlaceOrderBean>() {
            @Override
            public void onSuccess(List<PlaceOrderBean> responseBeanx) {
                mRootView.hideLoading();
                if (responseBeanx!=null && responseBeanx.size()>0){
                    PlaceOrderBean placeOrderBean = responseBeanx.get(0);
                    mRootView.resultPlaceOrderInfo(placeOrderBean);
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
     * 获取班次数据
     * @param lineId
     * @param operateTime
     */
    public void getScheduleList(String lineId,String operateTime){
        mRootView.showLoading();
        mModel.getScheduleDate(lineId, operateTime, new CustomBusResponseListener<List<ScheduleBean>>() {
            @Override
            public void onSuccess(List<List<ScheduleBean>> responseBeanx) {
                mRootView.hideLoading();
                if (responseBeanx != null && responseBeanx.size() > 0) {
                    List<ScheduleBean> scheduleBeans = responseBeanx.get(0);
                    // Scans in order and reports the first schedule whose asCanChoose is true,
                    // together with lineId; if the last schedule is reached without a match, null
                    // is reported. For three schedules where only the third is choosable, the
                    // third is sent; if none is choosable, null is sent at i = 2. An empty inner
                    // list skips the loop, so the view gets no callback.
                    for (int i = 0; i < scheduleBeans.size(); i++) {
                        if (scheduleBeans.get(i).asCanChoose()) {
                            mRootView.resultFirstScheduleId(scheduleBeans.get(i),lineId);
                            return;
                        }else if (i==scheduleBeans.size()-1){
                            mRootView.resultFirstScheduleId(null,lineId);//无班次
                            return;
                        }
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

}
