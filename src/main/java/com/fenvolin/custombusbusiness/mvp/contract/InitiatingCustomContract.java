/*
 * Collects a commute request and submits it. The view shows the chosen home and company place
 * names and the going-to-work and leaving-work times. The model sends both addresses with the two
 * times and gets a String back through a listener.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.entity.CompanyAddressParams;
import com.fenvolin.custombusbusiness.mvp.entity.HomeAddressParams;

public interface InitiatingCustomContract {
    interface View extends IView {
        /**
         * 更新家的位置
         *
         * @param poiName
         */
        void updateHomeAddress(String poiName);

        /**
         * 更新公司位置
         *
         * @param poiName
         */
        void updateCompanyAddress(String poiName);

        /**
         * 上班通勤时间
         *
         * @param ymHm
         */
        void updateGoWorkTime(String ymHm);

        /**
         * 下班通勤时间
         *
         * @param ymHm
         */
        void updateOffWorkTime(String ymHm);
    }

    /**
     * The addresses travel as HomeAddressParams and CompanyAddressParams, while the view only ever
     * receives poiName strings, so no address object crosses into the view through this contract.
     */
    interface Model extends IModel {
        /**
         * 发送发起定制
         *
         * @param homePositionBean
         * @param companyPositionBean
         * @param goWorkTime
         * @param offWorkTime
         * @param responseStringDataResponse
         */
        void initialCustom(HomeAddressParams homePositionBean, CompanyAddressParams companyPositionBean
                , String goWorkTime, String offWorkTime, CustomBusResponseListener<String> responseStringDataResponse);
    }
}
