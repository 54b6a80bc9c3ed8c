/*
 * Mirrors BusLineSearchResultContract method for method: the view exposes its activity, selects
 * the tab for a time string and shows or hides the empty-line notice, and the model declares
 * nothing.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;

public interface BusMonthLineSearchResultContract {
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
