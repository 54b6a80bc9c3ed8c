/*
 * Loads a paged order list of one order type into a shared adapter and keeps the view's loading,
 * refresh, load-more and empty indicators in step. getData resets the page to 1, optionally
 * clearing the adapter, and LoadMoreData advances it; both call getOrder, which requests ten
 * orders per page and appends any returned rows. mPageNum is shared between these calls and the
 * reply callbacks, which step it back when a load-more fails. onDestroy nulls the adapter, so
 * later list calls or replies would dereference null.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.adapter.OrderAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.UserOrderContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetOrderResponse;

import java.util.List;

/**
 * @Describe 用户订单
 */
public class UserOrderPresenter extends BasePresenter<UserOrderContract.View, UserOrderContract.Model> {

    private String mOrderType;
    private int mPageNum;
    private OrderAdapter mOrderAdapter;

    public UserOrderPresenter(Application mApplication, UserOrderContract.View mRootView,
                              UserOrderContract.Model mModel, String orderType, OrderAdapter mAdapter) {
        super(mApplication, mRootView, mModel);
        this.mOrderType = orderType;
        this.mOrderAdapter = mAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mOrderAdapter = null;
    }

    /**
     * Only a plain first load shows the full loading view; refresh and load-more use their own
     * indicators.
     */
    public void getOrder(String pageNum, boolean isRefresh, boolean isLoadMore) {
        if (!isRefresh && !isLoadMore) {
            mRootView.showLoading();//显示加载
        }
        // Page size is always "10"; the page number travels as a string.
        mModel.getOrders(pageNum, "10", mOrderType, new CustomBusResponseListener<GetOrderResponse>() {
            @Override
            public void onSuccess(List<GetOrderResponse> data) {
                // Only the first element is read; its rows are appended, so a null or empty reply
                // leaves the list unchanged.
                if (data != null && !data.isEmpty()) {
                    GetOrderResponse orderBean = data.get(0);
                    if (orderBean.getList() != null && orderBean.getList().size() > 0) {
                        mRootView.showOrderEmpty(false);
                        mOrderAdapter.addData(orderBean.getList());
                    } else {
                        // An empty page passes true here; the empty state is shown only if no
                        // earlier page added rows.
                        mRootView.hideLoadMoreLayout(true);//隐藏加载布局.
                        if (mOrderAdapter.getmData().isEmpty()) {
                            mRootView.showOrderEmpty(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e, String errorMessage) {
                // An error shows the empty state only when nothing was loaded; a failed
                // load-more rolls the page counter back.
                if (isLoadMore) {
                    // Unlike the journey list, this step-back has no check that the failed request
                    // is still the current page.
                    mPageNum--;
                }
                if (mOrderAdapter.getmData().isEmpty()) {
                    mRootView.showOrderEmpty(true);
                }
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                if (asRootViewExist()) {
                    if (isRefresh) {
                        //隐藏刷新页面
                        mRootView.hideRefreshLayout();
                    } else {
                        mRootView.hideLoading();//隐藏加载页面
                        // Past page 1 the load-more indicator is hidden with false after the
                        // reply; the first page skips this call.
                        if (mPageNum > 1) {
                            mRootView.hideLoadMoreLayout(false);
                        }
                    }
                }
                return asRootViewExist();
            }
        });
    }

    public void LoadMoreData() {
        // Incremented before the request; a failed request rolls it back.
        mPageNum++;
        getOrder(String.valueOf(mPageNum), false, true);
    }

    /**
     * Without a refresh the adapter keeps its rows and page 1 is appended after them.
     */
    public void getData(boolean isRefresh) {
        //重置页码
        this.mPageNum = 1;
        if (isRefresh) {
            mOrderAdapter.clearData();
        }
        getOrder(String.valueOf(mPageNum), isRefresh, false);
    }

}
