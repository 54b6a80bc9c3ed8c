/*
 * Gives the line search result page a view that exposes its activity, selects the tab matching a
 * time string and toggles a not-yet-open notice, while the model declares no methods.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;

public interface BusLineSearchResultContract {
    interface View extends IView {
        /**
         * 获取页面
         *
         * @return
         */
        Activity getActivity();

        /**
         * 切换tab
         *
         * @param time
         */
        void selectTab(String time);

        /**
         * 显示暂未开放的提示
         *
         * @param isEmpty
         */
        void showEmptyBusLine(boolean isEmpty);
    }

    interface Model extends IModel {

    }
}
