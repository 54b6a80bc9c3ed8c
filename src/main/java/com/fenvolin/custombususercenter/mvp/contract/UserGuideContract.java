/*
 * MVP contract for the user guide: the view adds nothing to IView, and the model delivers a single
 * UserGuideBean through a listener.
 */
package com.fenvolin.custombususercenter.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.body.UserGuideBean;

public interface UserGuideContract {

    interface View extends IView {

    }

    interface Model extends IModel {

        void getUserGuide(CustomBusResponseListener<UserGuideBean> listener);
    }
}
