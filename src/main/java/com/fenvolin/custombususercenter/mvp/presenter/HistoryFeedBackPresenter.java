/*
 * Loads the user's past feedback page by page into the injected FeedBackAdapter and switches the
 * view between the list, the empty state, and the loading and load-more indicators. getData
 * restarts at page 1, and on a pull-to-refresh it clears the adapter first. LoadMoreData advances
 * the page counter. Both go through getMsgs, which asks the model for ten items per page. mPageNum
 * is shared between these calls and the asynchronous callbacks, which roll it back when a later
 * page fails so that page is requested again next time.
 */
package com.fenvolin.custombususercenter.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.adapter.FeedBackAdapter;
import com.fenvolin.custombususercenter.mvp.body.HistoryFeedBackResponse;
import com.fenvolin.custombususercenter.mvp.contract.FeedBackContract;

import java.util.List;

public class HistoryFeedBackPresenter extends BasePresenter<FeedBackContract.HistoryFeedBackView, FeedBackContract.Model> {

    /**
     * Page last requested, counted from 1; getData resets it, LoadMoreData raises it and onError
     * may lower it.
     */
    private int mPageNum = 1;
    /**
     * Holds every item loaded so far; whether it is empty decides if the empty view is shown.
     * Released in onDestroy.
     */
    private FeedBackAdapter mFeedBackAdapter;

    public HistoryFeedBackPresenter(Application application, FeedBackContract.HistoryFeedBackView rootView,
                                    FeedBackContract.Model model, FeedBackAdapter feedBackAdapter) {
        super(application, rootView, model);
        this.mFeedBackAdapter = feedBackAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFeedBackAdapter = null;
    }

    /**
     * Fetches page pageNum with a fixed page size of "10". isRefresh only picks the indicators: a
     * pull-to-refresh uses the refresh layout, any other load uses the loading dialog.
     */
    public void getMsgs(final String pageNum, final boolean isRefresh) {
        if (!isRefresh) {
            mRootView.showLoading();
        }
        mModel.getHistoryFeedBack(pageNum, "10", new CustomBusResponseListener<HistoryFeedBackResponse>() {
            @Override
            public void onSuccess(List<HistoryFeedBackResponse> data) {
                // A null or empty outer list changes nothing here; the indicators are still hidden
                // in responseFinishAsRootViewExist.
                if (null == data || data.isEmpty()) {
                    return;
                }
                HistoryFeedBackResponse response = data.get(0);
                // A page with no items marks the end of the data: hideLoadMoreLayout(true) is
                // called, and the empty view appears only if nothing was loaded earlier, so paging
                // past the last page keeps the existing list.
                if (null == response.getList() || response.getList().size() <= 0) {
                    mRootView.hideLoadMoreLayout(true);
                    if (mFeedBackAdapter.getmData().isEmpty()) {
                        mRootView.showEmptyFeedBack(true);
                    }
                } else {
                    mRootView.showEmptyFeedBack(false);
                    // Items are appended, not replaced; getData(true) clears the adapter
                    // beforehand so a refresh starts from an empty list.
                    mFeedBackAdapter.addData(response.getList());
                }
            }

            @Override
            public void onError(Throwable t, String msg) {
                // Undo the LoadMoreData increment only when this failure is for the current page:
                // with mPageNum 3 and pageNum "3" it goes back to 2, while a late failure for "2"
                // after the counter reached 3 leaves it alone.
                if (mPageNum > 1 && String.valueOf(mPageNum).equals(pageNum)) {
                    mPageNum--;
                }
                if (mFeedBackAdapter.getmData().isEmpty()) {
                    mRootView.showEmptyFeedBack(true);
                }
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                // Indicators are touched only while the view still exists; the return value
                // reports that to the listener.
                if (asRootViewExist()) {
                    if (isRefresh) {
                        mRootView.hideRefreshLayout();
                    } else {
                        mRootView.hideLoading();
                        // After a load-more request (page above 1) the footer is closed with
                        // false, unlike the true passed when a page comes back empty.
                        if (mPageNum > 1) {
                            mRootView.hideLoadMoreLayout(false);
                        }
                    }
                }
                return asRootViewExist();
            }
        });
    }

    /**
     * Advances the page before requesting it; onError decrements it again if that same page fails.
     */
    public void LoadMoreData() {
        mPageNum++;
        getMsgs(String.valueOf(mPageNum), false);
    }

    /**
     * Restarts paging at page 1. Only a refresh clears the adapter, so a non-refresh call appends
     * page 1 to whatever is already shown.
     */
    public void getData(final boolean isRefresh) {
        mPageNum = 1;
        if (isRefresh) {
            mFeedBackAdapter.clearData();
        }
        getMsgs(String.valueOf(mPageNum), isRefresh);
    }

}
