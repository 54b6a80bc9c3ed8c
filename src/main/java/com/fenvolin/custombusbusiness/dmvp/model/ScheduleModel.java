/*
 * Requests the schedules of one line on one ticket date from the dedicated-line service and
 * delivers the list to the caller's listener asynchronously. The constructor creates the service
 * from the retrofitDedicatedLine client. onDestroy nulls the service and the application, so
 * getScheduleDate must not follow onDestroy.
 */
package com.fenvolin.custombusbusiness.dmvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.DedicatedLineBusService;
import com.fenvolin.custombusbusiness.dmvp.contract.ScheduleContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.body.ScheduleBody;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.ScheduleBean;

import java.util.List;

import retrofit2.Retrofit;

public class ScheduleModel implements ScheduleContract.Model {
    private Application application;
    private DedicatedLineBusService mService;

    public ScheduleModel(Application application) {
        this.application = application;
        Retrofit retrofit = BaseAppClient.getInstance().retrofitDedicatedLine();
        mService = retrofit.create(DedicatedLineBusService.class);
    }

    @Override
    public void getScheduleDate(String lineId, String ticketDate, CustomBusResponseListener<List<ScheduleBean>> responseListener) {
        ScheduleBody scheduleBody = new ScheduleBody();
        scheduleBody.setCommonParams(application);
        scheduleBody.setLineId(lineId);
        // Besides the common parameters, the request carries only the line id and the ticket date;
        // SelectShiftsModel.getScheduleDate sends the same body to the same endpoint.
        scheduleBody.setTicketDate(ticketDate);
        mService.getRideScheduleService(scheduleBody).enqueue(responseListener);
    }

    @Override
    public void onDestroy() {
        application = null;
        mService = null;
    }
}
