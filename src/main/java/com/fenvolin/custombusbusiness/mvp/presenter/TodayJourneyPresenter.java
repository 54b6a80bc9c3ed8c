/*
 * Presenter that loads today's journeys page by page into an adapter. getData resets to page 1,
 * clearing the adapter on refresh, and LoadMoreData advances mPageNum to request the next page.
 * getUserJourneyData appends every non-empty page. An empty page marks the end of the data and
 * shows the empty view if the adapter holds nothing. On error, the page counter is stepped back so
 * that the next load-more asks for the same page again.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.mvp.adapter.TodayJourneyAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.TodayJourneyContract;
import com.fenvolin.custombusbusiness.mvp.entity.TodayJourneyBean;

import java.util.List;

public class TodayJourneyPresenter extends BasePresenter<TodayJourneyContract.View, TodayJourneyContract.Model> {
    private int mPageNum;
    private TodayJourneyAdapter mJourneyAdapter;

    public TodayJourneyPresenter(Application mApplication, TodayJourneyContract.View mRootView,
                                 TodayJourneyContract.Model mModel, TodayJourneyAdapter mAdapter) {
        super(mApplication, mRootView, mModel);
        mJourneyAdapter = mAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mJourneyAdapter = null;
    }

    /**
     * 网络请求
     */
    public void getUserJourneyData(String pageNum, boolean isRefresh) {
        // A refresh relies on the pull-to-refresh indicator, so the loading view is shown only for
        // first loads and load-more.
        if (!isRefresh) {
            mRootView.showLoading();
        }
        mModel.getTodayJourney(pageNum, new CustomBusResponseListener<TodayJourneyBean>() {
            @Override
            public void onSuccess(List<TodayJourneyBean> data) {
                mRootView.hideLoading();
                if (data != null && !data.isEmpty()) {
                    TodayJourneyBean todayJourneyBean = data.get(0);
                    if (todayJourneyBean.getList() != null && todayJourneyBean.getList().size() > 0) {
                        mRootView.showJourneyEmpty(false);
                        mJourneyAdapter.addData(todayJourneyBean.getList());
                    } else {
                        // An empty page calls hideLoadMoreLayout with true, unlike the false used
                        // when a request finishes past page 1.
                        mRootView.hideLoadMoreLayout(true);
                        if (mJourneyAdapter.getmData().isEmpty()) {
                            mRootView.showJourneyEmpty(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                mRootView.hideLoading();
                // Rolls back a failed load-more: if LoadMoreData moved the counter from 2 to 3 and
                // page "3" fails, mPageNum returns to 2 and the next LoadMoreData requests 3
                // again. A failure for a page other than the current counter leaves the counter
                // alone.
                if (mPageNum > 1 && String.valueOf(mPageNum).equals(pageNum)) {
                    mPageNum--;
                }
                if (mJourneyAdapter.getmData().isEmpty()) {
                    mRootView.showJourneyEmpty(true);
                }
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                // Hides the refresh indicator after a refresh; otherwise hides the loading view
                // and, past page 1, the load-more footer. This happens only while the view still
                // exists.
                if (asRootViewExist()) {
                    if (isRefresh) {
                        mRootView.hideRefreshLayout();
                    } else {
                        mRootView.hideLoading();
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
        mPageNum++;
        getUserJourneyData(String.valueOf(mPageNum), false);
    }

    public void getData(boolean isRefresh) {
        this.mPageNum = 1;
        if (isRefresh) {
            // The adapter is cleared before a refresh so that the new page 1 is not appended after
            // the old rows; a non-refresh getData keeps them.
            mJourneyAdapter.clearData();
        }
        getUserJourneyData(String.valueOf(mPageNum), isRefresh);
    }
}
