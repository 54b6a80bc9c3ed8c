/*
 * MVP contract for the settings screen. The view receives text for the remind music, ahead and
 * frequency entries and exposes its Activity, while the model logs out and checks for a new
 * version.
 */
package com.fenvolin.custombususercenter.mvp.contract;

import android.app.Activity;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.net.CustomBusResponseListener;

public interface SettingContract {

    interface View extends IView {

        /**
         * 显示更新结果
         *
         * @param msg
         */
        void updateRemindMusic(String msg);

        /**
         * 显示更新提前天数
         *
         * @param msg
         */
        void updateRemindAhead(String msg);

        /**
         * 显示更新频次
         *
         * @param msg
         */
        void updateFrequencyText(String msg);

        Activity getActivity();
    }

    interface Model extends IModel {

        /**
         * Logout answers with a String payload through the listener.
         */
        void userLogout(CustomBusResponseListener<String> listener);

        void checkNewVersion(CustomBusResponseListener<CheckNewVersionResponse> listener);
    }
}
