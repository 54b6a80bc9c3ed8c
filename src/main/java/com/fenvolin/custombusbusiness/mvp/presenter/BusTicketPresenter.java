/*
 * Loads the user's bus tickets through the model with the query parameters given at construction
 * and tells the view whether any exist. getBusTicket shows a loading indicator before the request.
 * The listener hides that indicator in responseFinishAsRootViewExist, provided the view still
 * exists.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.contract.BusTicketContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetTicketInfoResponse;
import com.fenvolin.custombusbusiness.mvp.entity.SimpleGetTicketParams;

import java.util.List;

public class BusTicketPresenter extends BasePresenter<BusTicketContract.View, BusTicketContract.Model> {
    private SimpleGetTicketParams mSimpleGetTicketParams;

    public BusTicketPresenter(Application application, BusTicketContract.View rootView, BusTicketContract.Model model, SimpleGetTicketParams simpleGetTicketParams) {
        super(application, rootView, model);
        mSimpleGetTicketParams = simpleGetTicketParams;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleGetTicketParams = null;
    }

    public void getBusTicket() {
        mRootView.showLoading();
        mModel.getBusTicket(mSimpleGetTicketParams, new CustomBusResponseListener<GetTicketInfoResponse>() {
            @Override
            public void onSuccess(List<GetTicketInfoResponse> getTicketInfoResponses) {
                // Only the first response element's list is read. A null or empty response makes
                // no view call at all, so neither the tickets nor the empty state is shown.
                if(getTicketInfoResponses!=null&&!getTicketInfoResponses.isEmpty()){
                    GetTicketInfoResponse getTicketInfoResponse = getTicketInfoResponses.get(0);
                    List<GetTicketInfoResponse.TicketBean> ticketBeans = getTicketInfoResponse.getList();
                    if(ticketBeans!=null&&!ticketBeans.isEmpty()){
                        //有票
                        mRootView.showTicketEmpty(false);
                        mRootView.showTicketInfo(ticketBeans);
                    }else {
                        mRootView.showTicketEmpty(true);
                    }
                }
            }

            @Override
            public void onError(Throwable t, String msg) {
                // Only the message is shown here; loading is hidden in
                // responseFinishAsRootViewExist.
                mRootView.showMessage(msg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                // Hides loading only while the view exists and returns that same check to the
                // listener.
                if(asRootViewExist())
                    mRootView.hideLoading();//隐藏加载进度
                return asRootViewExist();
            }
        });
    }
}
