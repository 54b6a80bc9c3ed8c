/*
 * Lists the user's earlier feedback with pull-to-refresh and load-more paging.
 * HistoryFeedBackPresenter is handed the FeedBackAdapter that this fragment attaches to its
 * RecyclerView, and it is asked for the first page, for a refreshed first page, and for each
 * further page. This fragment only forwards those gestures and carries out the presenter's
 * callbacks. Those callbacks end the refresh or load-more animation, mark the last page, and swap
 * between the list and an empty placeholder.
 */
package com.fenvolin.custombususercenter.mvp.fragment;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvolin.common.base.CustomBusBaseFragment;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.adapter.FeedBackAdapter;
import com.fenvolin.custombususercenter.mvp.contract.FeedBackContract;
import com.fenvolin.custombususercenter.mvp.model.FeedBackModel;
import com.fenvolin.custombususercenter.mvp.presenter.HistoryFeedBackPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 历史反馈fragment
 */
public class FeedBackHistoryFragment extends CustomBusBaseFragment<HistoryFeedBackPresenter> implements FeedBackContract.HistoryFeedBackView, OnRefreshListener, OnLoadMoreListener {

    private RecyclerView mRvFeedBack;
    private LinearLayout mLlEmpty;
    private SmartRefreshLayout mFeedBack;
    /**
     * Created in initPresenter and shared with the presenter. The same instance is set on the
     * RecyclerView in initContentView.
     */
    private FeedBackAdapter mFeedBackAdapter;

    @Override
    protected HistoryFeedBackPresenter initPresenter() {
        // The adapter must exist before initView runs, because initContentView attaches it to the
        // RecyclerView.
        mFeedBackAdapter = new FeedBackAdapter(getActivity());
        Application application = getActivity().getApplication();
        return new HistoryFeedBackPresenter(application, this, new FeedBackModel(application), mFeedBackAdapter);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feed_back_history, parent, false);
        initContentView(root);
        return root;
    }

    private void initContentView(View root) {
        mRvFeedBack = root.findViewById(R.id.rv_feed_back);
        mRvFeedBack.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvFeedBack.setAdapter(mFeedBackAdapter);
        mFeedBack = root.findViewById(R.id.srl_feed_back);
        mFeedBack.setOnRefreshListener(this);
        // Load-more is enabled explicitly so that onLoadMore fires when the list reaches its end.
        mFeedBack.setEnableLoadMore(true);
        mFeedBack.setOnLoadMoreListener(this);
        mLlEmpty = root.findViewById(R.id.ll_empty);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Passes false for the first load, while onRefresh passes true. What the flag changes is
        // decided inside the presenter.
        mPresenter.getData(false);
    }

    @Override
    public void showLoading() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {

    }

    @Override
    public void showEmptyFeedBack(boolean empty) {
        // The placeholder and the refresh layout always have opposite visibility. Showing the
        // empty state therefore also hides the pull-to-refresh area.
        mLlEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mFeedBack.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hideRefreshLayout() {
        mFeedBack.finishRefresh(true);
    }

    @Override
    public void hideLoadMoreLayout(boolean noMoreData) {
        // When true, the footer switches to its no-more-data state instead of only stopping the
        // spinner. That state suppresses further load-more calls.
        if (noMoreData) {
            mFeedBack.finishLoadMoreWithNoMoreData();
        } else {
            mFeedBack.finishLoadMore(true);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Each scroll to the bottom asks the presenter for the next page. The presenter later ends
        // the footer through hideLoadMoreLayout.
        mPresenter.LoadMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getData(true);
        // After a refresh, the no-more-data state left by an earlier last page is cleared so
        // load-more works again (as in MsgFragmet).
        if (mFeedBack.isEnableLoadMore()) {
            mFeedBack.setNoMoreData(false);
        }
    }
}
