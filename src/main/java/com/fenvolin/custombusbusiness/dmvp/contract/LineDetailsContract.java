/*
 * MVP contract for a line detail screen built around a map. The Model loads a LineDetailsBean
 * either from a line id alone or from a line id plus an order detail id, and queries whether a
 * ticket can be checked, returning a TicketIsCheckBean. The View gives the presenter its Activity
 * and its AMap MapView and receives a LineInfoBean through lineSite.
 */
package com.fenvolin.custombusbusiness.dmvp.contract;

import android.app.Activity;

import com.amap.api.maps.MapView;
import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.LineDetailsBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.LineInfoBean;
import com.fenvolin.custombusbusiness.mvp.entity.TicketIsCheckBean;

public interface LineDetailsContract {
    interface Model extends IModel {

        void getLineDetails(String lineId, CustomBusResponseListener<LineDetailsBean> listener);

        void getWaitLineDetails(String lineId, String orderDetailId, CustomBusResponseListener<LineDetailsBean> listener);


        void queryTicketCanBeCheck(String ticketId, CustomBusResponseListener<TicketIsCheckBean> lineListener);

    }

    interface View extends IView {

        Activity getActivity();

        void lineSite(LineInfoBean lineInfoBean);

        MapView getMapView();
    }


}
