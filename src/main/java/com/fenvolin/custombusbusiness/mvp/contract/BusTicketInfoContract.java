/*
 * Describes a single-ticket screen whose view shows one TicketBean nested in
 * GetTicketInfoResponse, recolours the time entry at a given position and exposes its activity.
 * The model declares no methods.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.custombusbusiness.mvp.entity.GetTicketInfoResponse;

public interface BusTicketInfoContract {
    interface View extends IView {
        /**
         * 显示数据
         *
         * @param ticket
         */
        void setBusTicketInfo(GetTicketInfoResponse.TicketBean ticket);

        /**
         * 刷新time
         *
         * @param position
         */
        void updateTimeColor(int position);

        /**
         * 获取当前页面
         *
         * @return
         */
        Activity getThisActivity();

    }

    interface Model extends IModel {

    }
}
