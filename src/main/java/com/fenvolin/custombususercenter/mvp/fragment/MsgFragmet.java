/*
 * Shows one type of message as a paged list with pull-to-refresh and load-more. The type is read
 * from the fragment arguments and given to both MsgAdapter and MsgPresenter, so each instance
 * shows only the type it was created with. The presenter fills the adapter and calls back to end
 * the refresh or load-more animation, mark the last page, or swap in the empty placeholder. This
 * fragment forwards gestures and applies those calls.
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
import com.fenvolin.custombususercenter.mvp.adapter.MsgAdapter;
import com.fenvolin.custombususercenter.mvp.contract.MsgContract;
import com.fenvolin.custombususercenter.mvp.model.MsgModel;
import com.fenvolin.custombususercenter.mvp.presenter.MsgPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 消息模块的fragment
 */
public class MsgFragmet extends CustomBusBaseFragment<MsgPresenter> implements MsgContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Argument key for the message type. Whoever creates this fragment must store the type under
     * this exact constant, since initPresenter reads it back with no default.
     */
    public static final String MSG_TYPE_KEY = " msg_type";
    private RecyclerView mRvMsg;
    private LinearLayout mLlEmpty;
    private SmartRefreshLayout mSrlMsg;
    private MsgAdapter mMsgAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container is used when the layout's root parameters
        // are built.
        View root = inflater.inflate(R.layout.fragment_msg, null);
        initContentView(root);
        return root;
    }


    @Override
    protected MsgPresenter initPresenter() {
        // Arguments must be set before the presenter is created. A missing key gives a null type,
        // and that null is passed to both the adapter and the presenter.
        String msgType = getArguments().getString(MSG_TYPE_KEY);
        // The adapter is built here and attached in initContentView, so this must run before
        // initView.
        mMsgAdapter = new MsgAdapter(getActivity(), msgType);
        Application application = getActivity().getApplication();
        MsgModel msgModel = new MsgModel(application);
        return new MsgPresenter(application, this, msgModel, msgType, mMsgAdapter);
    }

    private void initContentView(View root) {
        mRvMsg = root.findViewById(R.id.rv_msg);
        mRvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvMsg.setAdapter(mMsgAdapter);
        mSrlMsg = root.findViewById(R.id.srl_msg);
        mSrlMsg.setOnRefreshListener(this);
        mSrlMsg.setEnableLoadMore(true);
        mSrlMsg.setOnLoadMoreListener(this);
        mLlEmpty = root.findViewById(R.id.ll_empty);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // First load uses false, while a pull-to-refresh uses true. The presenter decides what the
        // flag changes.
        mPresenter.getData(false);
    }

    @Override
    public void showLoading() {

        // Guarded so that repeated calls neither reopen a showing dialog nor touch a null one.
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
    public void showEmptyMsg(boolean isEmpty) {
        // The placeholder and the refresh layout are always set to opposite visibility.
        mLlEmpty.setVisibility(isEmpty ? android.view.View.VISIBLE : android.view.View.GONE);
        mSrlMsg.setVisibility(isEmpty ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    public void hideRefreshLayout() {
        mSrlMsg.finishRefresh(true);
    }

    @Override
    public void hideLoadMoreLayout(boolean noMoreData) {
        // True puts the footer into its final no-more-data state, and false only stops the
        // spinner.
        if (noMoreData) {
            mSrlMsg.finishLoadMoreWithNoMoreData();
        } else {
            mSrlMsg.finishLoadMore(true);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks the presenter for the next page. The presenter later ends the footer via
        // hideLoadMoreLayout.
        mPresenter.LoadMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getData(true);
        // Clears a no-more-data state left by an earlier last page so that load-more fires again.
        // This happens only when load-more is enabled.
        if (mSrlMsg.isEnableLoadMore()) {
            mSrlMsg.setNoMoreData(false);
        }
    }
}
