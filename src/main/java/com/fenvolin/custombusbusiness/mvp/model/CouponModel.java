/*
 * Loads one page of the user's coupons, filtered by a flag. The page number and flag are passed as
 * strings and the page size is fixed at ten. The request is enqueued, and the page reaches the
 * listener as a CouponDateBean.
 */
package com.fenvolin.custombusbusiness.mvp.model;

import android.app.Application;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.contract.CouponContract;
import com.fenvolin.custombusbusiness.mvp.entity.CouponDateBean;
import com.fenvolin.custombusbusiness.mvp.entity.CouponDateBody;

/**
 * @描述 优惠券列表 model
 */

public class CouponModel implements CouponContract.Model {
    private Application application;
    private CustomBusService service;

    public CouponModel(Application application) {
        this.application = application;
        service = BaseAppClient.getInstance().retrofit().create(CustomBusService.class);
    }

    @Override
    public void onDestroy() {
        // After this, getUserCouponList would throw NullPointerException on service.
        if (application != null) {
            application = null;
        }
        if (service != null) {
            service = null;
        }
    }

    @Override
    public void getUserCouponList(String pageNum, String flag, CustomBusResponseListener<CouponDateBean> responseListener) {
        CouponDateBody couponDateBody = new CouponDateBody();
        couponDateBody.setCommonParams(application);
        couponDateBody.setPageNum(pageNum);
        // Every request asks for ten entries, so the caller controls only the page number. For
        // example, pageNum "3" asks for page three at ten entries per page.
        couponDateBody.setPageSize("10");
        couponDateBody.setFlag(flag);
        service.getUserCouponListService(couponDateBody).enqueue(responseListener);
    }
}
