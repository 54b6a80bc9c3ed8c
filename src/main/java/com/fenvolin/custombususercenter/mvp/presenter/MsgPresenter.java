/*
 * Loads the user's notices of one message type page by page into the injected MsgAdapter, and
 * toggles the loading, refresh, load-more and empty views on the MsgContract view. getData resets
 * to page 1 and LoadMoreData moves one page on. Both funnel into getMsgs, which asks the model for
 * ten notices of mMsgType per page. mPageNum is shared between these entry points and the
 * asynchronous callbacks; a failed later page rolls it back so the next load-more retries it.
 */
package com.fenvolin.custombususercenter.mvp.presenter;

import android.app.Application;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombususercenter.mvp.adapter.MsgAdapter;
import com.fenvolin.custombususercenter.mvp.body.GetMyNoticeResponse;
import com.fenvolin.custombususercenter.mvp.contract.MsgContract;

import java.util.List;

public class MsgPresenter extends BasePresenter<MsgContract.View, MsgContract.Model> {

    private MsgAdapter mMsgAdapter;
    /**
     * Passed unchanged to every getMyMsg request; fixed for the presenter's lifetime.
     */
    private String mMsgType;
    /**
     * Page counter starting at 1, shared by getData, LoadMoreData and the error callback.
     */
    private int mPageNum = 1;

    public MsgPresenter(Application application, MsgContract.View rootView, MsgContract.Model model, String msgType, MsgAdapter msgAdapter) {
        super(application, rootView, model);
        this.mMsgType = msgType;
        this.mMsgAdapter = msgAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMsgAdapter = null;
    }

    /**
     * Requests page pageNum of this message type, ten per page. isRefresh decides whether the
     * loading dialog or the refresh layout is used as the indicator.
     */
    public void getMsgs(final String pageNum, final boolean isRefresh) {
        if (!isRefresh) {
            mRootView.showLoading();
        }
        mModel.getMyMsg(mMsgType, pageNum, "10", new CustomBusResponseListener<GetMyNoticeResponse>() {


            @Override
            public void onSuccess(List<GetMyNoticeResponse> data) {
                if (null == data || data.isEmpty()) {
                    return;
                }
                GetMyNoticeResponse response = data.get(0);
                // An empty page means no more notices. The empty view is shown only when the
                // adapter holds nothing, so reaching the end after earlier pages keeps them
                // visible.
                if (null == response.getList() || response.getList().size() <= 0) {
                    mRootView.hideLoadMoreLayout(true);
                    if (mMsgAdapter.getmData().isEmpty()) {
                        mRootView.showEmptyMsg(true);
                    }
                } else {
                    mRootView.showEmptyMsg(false);
                    // Appends to the notices already shown; clearing happens only in getData with
                    // isRefresh true.
                    mMsgAdapter.addData(response.getList());
                }
            }

            @Override
            public void onError(Throwable t, String msg) {
                // Roll back only if the failed page is still the current one, e.g. counter 4 with
                // pageNum "4" becomes 3; page 1 is never rolled back.
                if (mPageNum > 1 && String.valueOf(mPageNum).equals(pageNum)) {
                    mPageNum--;
                }
                if (mMsgAdapter.getmData().isEmpty()) {
                    mRootView.showEmptyMsg(true);
                }
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                if (asRootViewExist()) {
                    if (isRefresh) {
                        mRootView.hideRefreshLayout();
                    } else {
                        mRootView.hideLoading();
                        // Pages above 1 came from load-more, so its footer is closed here with
                        // false.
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
     * Increments before requesting; a failure of that page decrements it again in onError.
     */
    public void LoadMoreData() {
        mPageNum++;
        getMsgs(String.valueOf(mPageNum), false);
    }

    /**
     * Resets to page 1. Without isRefresh, the first page is appended to the current list rather
     * than replacing it.
     */
    public void getData(final boolean isRefresh) {
        mPageNum = 1;
        if (isRefresh) {
            mMsgAdapter.clearData();
        }
        getMsgs(String.valueOf(mPageNum), isRefresh);
    }

}
