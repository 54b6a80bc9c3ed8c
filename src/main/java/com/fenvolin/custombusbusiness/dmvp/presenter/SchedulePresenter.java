/*
 * Loads the schedule list for a line and a date and feeds it to the ScheduleAdapter given at
 * construction, showing loading during the request and the error message on failure.
 */
package com.fenvolin.custombusbusiness.dmvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.adapter.ScheduleAdapter;
import com.fenvolin.custombusbusiness.dmvp.contract.ScheduleContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.ScheduleBean;

import java.util.List;

public class SchedulePresenter extends BasePresenter<ScheduleContract.View, ScheduleContract.Model> {

    private ScheduleAdapter scheduleAdapter;
    public SchedulePresenter(Application application, ScheduleContract.View mRootView, ScheduleContract.Model mModel,ScheduleAdapter scheduleAdapter) {
        super(application, mRootView, mModel);
        this.scheduleAdapter=scheduleAdapter;
    }


    /**
     * 查询班次数据
     * @param lineId
     * @param operateTime
     */
    public void getScheduleList(String lineId,String operateTime){
        mRootView.showLoading();
        mModel.getScheduleDate(lineId,operateTime,new CustomBusResponseListener<List<ScheduleBean>>() {
            @Override
            public void onSuccess(List<List<ScheduleBean>> responseBeans) {
                mRootView.hideLoading();
                // The response is a list of lists, and only the first inner list reaches the
                // adapter. A null or empty response leaves the adapter's data as it was, though
                // loading is still hidden.
                if (responseBeans!=null && responseBeans.size()>0){
                    List<ScheduleBean> scheduleBeans = responseBeans.get(0);
                    scheduleAdapter.setmData(scheduleBeans);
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
