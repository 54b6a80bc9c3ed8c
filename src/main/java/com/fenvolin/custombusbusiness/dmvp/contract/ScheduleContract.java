/*
 * MVP contract for choosing schedule dates: the Model loads a List of ScheduleBean for a line id
 * and a lead string, and the View only exposes its Activity to the presenter.
 */
package com.fenvolin.custombusbusiness.dmvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.ScheduleBean;

import java.util.List;

public interface ScheduleContract {

    interface Model extends IModel {

        void getScheduleDate(String lineId, String lead,
                             CustomBusResponseListener<List<ScheduleBean>> listCustomBusResponseListener);



    }

    interface View  extends IView{

        Activity getActivity();

    }


}
