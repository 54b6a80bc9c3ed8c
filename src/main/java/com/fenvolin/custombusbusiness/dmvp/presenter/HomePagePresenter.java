/*
 * Loads a home screen's paged lines and notice banner. getDedicatedData starts at page 1 and
 * loadMoreData moves to the next page. Both call getDedicatedHomeData, which asks the model
 * through getHomeDate and sends the first element of the reply to the adapter and the view. On
 * refresh the adapter is cleared only when a non-empty page arrives, so the old rows stay if the
 * refresh returns no lines. The banner is set only on a plain first load, and mPageNum is moved
 * back when a load-more fails.
 */
package com.fenvolin.custombusbusiness.dmvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.dmvp.adapter.DlineHomeAdapter;
import com.fenvolin.custombusbusiness.dmvp.contract.HomePageContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.DedicatedHomeBean;

import java.util.List;

public class HomePagePresenter extends BasePresenter<HomePageContract.View, HomePageContract.Model> {

    /**
     * Adapter that each page of lines is added to.
     */
    private DlineHomeAdapter dlineHomeAdapter;
    /**
     * Last page requested, shared between getDedicatedData and loadMoreData.
     */
    private int mPageNum;

    public HomePagePresenter(Application application, HomePageContract.View iVIew, HomePageContract.Model iModel, DlineHomeAdapter dlineHomeAdapter) {
        super(application, iVIew, iModel);
        this.dlineHomeAdapter = dlineHomeAdapter;
    }

    public void getDedicatedHomeData(String pageNum, final boolean isRefresh, final boolean isLoadMore) {
        // Only a plain first load shows the loading indicator.
        if (!isRefresh && !isLoadMore) {
            mRootView.showLoading();
        }
        mModel.getHomeDate(pageNum, new CustomBusResponseListener<DedicatedHomeBean>() {
            @Override
            public void onSuccess(List<DedicatedHomeBean> list) {
                if (list != null && !list.isEmpty()) {
                    DedicatedHomeBean dedicatedHomeBean = list.get(0);
                    if (dedicatedHomeBean.getLineList() != null && dedicatedHomeBean.getLineList().size() > 0) {
                        // Clearing here, after data has arrived, keeps the current rows if the
                        // refresh brings back an empty line list.
                        if (isRefresh) {
                            dlineHomeAdapter.clearData();
                        }
                        dlineHomeAdapter.addData(dedicatedHomeBean.getLineList());
                    } else {
                        // A reply with no lines closes paging with true.
                        mRootView.hideLoadMoreLayout(true);
                    }

                    // The banner comes only from the plain first load; refresh and load-more leave
                    // it as it is.
                    if (!isLoadMore && !isRefresh) {
                        List<DedicatedHomeBean.IndexNoticeListBean> indexNoticeList = dedicatedHomeBean.getIndexNoticeList();
                        if (indexNoticeList != null && indexNoticeList.size() > 0) {
                            // Descriptions are joined with no separator, so two notices "A" and
                            // "B" give "AB".
                            StringBuffer noticeSb = new StringBuffer();
                            for (int i = 0; i < indexNoticeList.size(); i++) {
                                noticeSb.append(indexNoticeList.get(i).getDescription());
                            }
                            mRootView.showTopBanner(noticeSb.toString());
                        } else {
                            // With no notices the banner is given an empty string.
                            mRootView.showTopBanner("");
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable throwable, String code) {
                // Steps back the page that loadMoreData advanced, so the next load-more asks for
                // it again.
                if (isLoadMore) {
                    mPageNum--;
                }
                if (asRootViewExist()) {
                    mRootView.showMessage(code);
                }
                // The refresh indicator is closed on every error, whatever the kind of request.
                mRootView.hideRefreshLayout();
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                // Closes the refresh indicator for a refresh. Otherwise it closes the loading
                // indicator and, past page 1, the load-more footer with false.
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

    public void getDedicatedData(boolean isRefresh) {
        // Page 1 is reset here, but the adapter is cleared only in onSuccess.
        mPageNum = 1;
        getDedicatedHomeData(String.valueOf(mPageNum), isRefresh, false);
    }

    public void loadMoreData() {
        // The page is advanced before the request; onError undoes this if the request fails.
        mPageNum++;
        getDedicatedHomeData(String.valueOf(mPageNum), false, true);
    }
}
