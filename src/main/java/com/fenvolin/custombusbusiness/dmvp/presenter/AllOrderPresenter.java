/*
 * Pages through an order list for a view. getOrderList restarts at page 1, clearing the adapter on
 * refresh, and loadMoreData moves to the next page. Both hand off to getAllOrderList, which asks
 * the model for that page and appends the results to the shared adapter. mPageNum carries the page
 * between calls and is moved back when a load-more fails. The listener callbacks decide which
 * loading, refresh or load-more indicator to close and when to show the empty view.
 */
package com.fenvolin.custombusbusiness.dmvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.adapter.NewOrderAdapter;
import com.fenvolin.custombusbusiness.dmvp.contract.AllOrderContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.AllOrderBean;

import java.util.List;

public class AllOrderPresenter extends BasePresenter<AllOrderContract.View, AllOrderContract.Model> {

    /**
     * Adapter passed in by the caller. Each page is appended to it, and its current contents
     * decide whether the empty view appears.
     */
    private NewOrderAdapter orderAdapter;
    /**
     * Last page requested: set to 1 by getOrderList, then raised by loadMoreData.
     */
    private int mPageNum;

    public AllOrderPresenter(Application application, AllOrderContract.View iVIew, AllOrderContract.Model iModel, NewOrderAdapter orderAdapter) {
        super(application, iVIew, iModel);
        this.orderAdapter = orderAdapter;
    }

    public void getAllOrderList(String pageNum, final boolean isRefresh, final boolean isLoadMore) {
        // Only a plain first load shows the loading indicator; refresh and load-more rely on their
        // own indicators.
        if (!isRefresh && !isLoadMore) {
            mRootView.showLoading();
        }
        mModel.getOrderList(pageNum, new CustomBusResponseListener<AllOrderBean>() {
            @Override
            public void onSuccess(List<AllOrderBean> list) {
                mRootView.hideLoading();
                if (list != null && list.size() > 0) {
                    // Only the first element of the response is read; its order list holds the
                    // page.
                    AllOrderBean allOrderBean = list.get(0);
                    if (allOrderBean.getOrderList() != null && allOrderBean.getOrderList().size() > 0) {
                        orderAdapter.addData(allOrderBean.getOrderList());
                        mRootView.showEmptyView(false);
                    } else {
                        // An empty page closes paging with true. The empty view appears only if no
                        // earlier page filled the adapter, so an empty page 3 after pages 1 and 2
                        // keeps the list visible.
                        mRootView.hideLoadMoreLayout(true);
                        if (orderAdapter.getmData().isEmpty()) {
                            mRootView.showEmptyView(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, String code) {
                // Undoes the increment from loadMoreData so a retry asks for the same page. For
                // example, page 3 fails, mPageNum goes back to 2, and the next loadMoreData
                // requests 3 again.
                if (isLoadMore && mPageNum > 1) {
                    mPageNum--;
                }
                mRootView.hideLoading();
                mRootView.hideRefreshLayout();
                if (asRootViewExist()) {
                    mRootView.showMessage(code);
                }
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                if (asRootViewExist()) {
                    if (isRefresh) {
                        mRootView.hideRefreshLayout();
                    } else {
                        mRootView.hideLoading();
                        // Past page 1 the load-more footer is closed with false, so paging stays
                        // open.
                        if (mPageNum > 1) {
                            mRootView.hideLoadMoreLayout(false);
                        }
                    }
                }
                return asRootViewExist();
            }
        });

    }

    public void getOrderList(boolean isRefresh) {
        mPageNum = 1;
        if (isRefresh) {
            // A refresh empties the adapter before the request is sent, so the new page 1 is not
            // appended to the old rows.
            orderAdapter.clearData();
        }
        getAllOrderList(String.valueOf(mPageNum), isRefresh, false);
    }

    public void loadMoreData() {
        mPageNum++;
        getAllOrderList(String.valueOf(mPageNum), false, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        orderAdapter = null;
    }
}
