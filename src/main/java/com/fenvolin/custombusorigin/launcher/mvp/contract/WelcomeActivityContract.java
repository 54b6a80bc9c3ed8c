/*
 * Pairs the welcome screen's view, which receives an ad response to display, with a model that
 * fetches that ad asynchronously through a CustomBusResponseListener.
 */
package com.fenvolin.custombusorigin.launcher.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.entity.GetWelcomeAdResponse;
import com.fenvolin.common.net.CustomBusResponseListener;

public interface WelcomeActivityContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * 设置广告数据
         */
        void setAdData(GetWelcomeAdResponse response);
    }

    //定义 Model 返回数据类型,并处理请求服务器逻辑
    interface Model extends IModel {
        void getAd(CustomBusResponseListener<GetWelcomeAdResponse> responseListener);
    }
}
