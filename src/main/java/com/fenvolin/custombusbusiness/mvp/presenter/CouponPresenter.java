/*
 * Loads the user's coupons of one fixed type, page by page, into an adapter that the presenter
 * shares with the view. getData restarts at page 1, clearing the adapter first on a refresh, and
 * LoadMoreData advances the page counter. Each successful non-empty page is appended. An empty
 * page hides the load-more footer and shows the empty state only when the adapter holds nothing. A
 * failed load-more steps the counter back so the same page is requested again.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.adapter.CouponAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.CouponContract;
import com.fenvolin.custombusbusiness.mvp.entity.CouponDateBean;

import java.util.List;

public class CouponPresenter extends BasePresenter<CouponContract.View, CouponContract.Model> {
    private String mCouponType;
    /**
     * Page most recently requested. It stays 0 until getData sets it to 1.
     */
    private int mPageNum;
    private CouponAdapter couponAdapter;

    public CouponPresenter(Application application, CouponContract.View rootView, CouponContract.Model model
            , String couponType, CouponAdapter couponAdapter) {
        super(application, rootView, model);
        this.mCouponType = couponType;
        this.couponAdapter = couponAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        couponAdapter = null;
    }

    public void getCouponList(String pageNum, boolean isRefresh, boolean isLoadMore) {
        // The full-screen loading indicator is only for a plain first load; refresh and load-more
        // pass true here and are ended through hideRefreshLayout or hideLoadMoreLayout instead.
        if (!isRefresh && !isLoadMore) {
            mRootView.showLoading();
        }
        mModel.getUserCouponList(pageNum, mCouponType, new CustomBusResponseListener<CouponDateBean>() {
            @Override
            public void onSuccess(List<CouponDateBean> data) {
                if (data != null && !data.isEmpty()) {
                    CouponDateBean couponListBean = data.get(0);
                    if (couponListBean.getList() != null && couponListBean.getList().size() > 0) {
                        mRootView.showCouponEmpty(false);
                        // The type is set on the adapter before the items are appended, so new
                        // rows are added under the current coupon type.
                        couponAdapter.setCouponType(mCouponType);
                        couponAdapter.addData(couponListBean.getList());
                    } else {
                        mRootView.hideLoadMoreLayout(true);
                        // A short or empty last page keeps the rows already shown; the empty
                        // placeholder appears only when nothing was ever loaded.
                        if (couponAdapter.getmData().isEmpty()) {
                            mRootView.showCouponEmpty(true);
                        }
                    }
                }
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                if (asRootViewExist()) {
                    if (isRefresh) {
                        mRootView.hideRefreshLayout();
                    } else {
                        mRootView.hideLoading();
                        // A counter above 1 means a load-more request was made, so its footer is
                        // closed with false, unlike the empty-page case above.
                        if (mPageNum > 1) {
                            mRootView.hideLoadMoreLayout(false);
                        }
                    }

                }
                return asRootViewExist();
            }

            @Override
            public void onError(Throwable throwable, String errMsg) {
                if (isLoadMore) {
                    // Undoes the increment from LoadMoreData; for example page 3 fails, the
                    // counter returns to 2, and the next LoadMoreData asks for 3 again.
                    mPageNum -= 1;
                }
                if (couponAdapter.getmData().isEmpty()) {
                    mRootView.showCouponEmpty(true);
                }
                mRootView.hideLoading();
            }
        });
    }


    public void LoadMoreData() {
        mPageNum += 1;
        getCouponList(String.valueOf(mPageNum), false, true);
    }

    public void getData(boolean isRefresh) {
        mPageNum = 1;
        if (isRefresh) {
            // The adapter is cleared before the request, so the refreshed first page replaces the
            // old rows instead of being appended after them.
            couponAdapter.clearData();
        }
        getCouponList(String.valueOf(mPageNum), isRefresh, false);
    }
}
