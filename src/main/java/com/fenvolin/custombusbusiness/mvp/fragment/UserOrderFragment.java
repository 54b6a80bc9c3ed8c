/*
 * Shows one type of the user's orders in a pull-to-refresh list and leaves the data to a
 * presenter, which calls back through the view interface. initPresenter reads the order type from
 * the arguments, builds the list adapter and hands that adapter to the presenter. initView wires
 * the refresh layout and gives the same adapter to the RecyclerView, so the presenter and the list
 * share one instance. Pull-to-refresh and load-more gestures are forwarded to the presenter. It
 * answers through showOrderEmpty, hideRefreshLayout and hideLoadMoreLayout to end the gestures and
 * to switch between the list and the empty view.
 */
package com.fenvolin.custombusbusiness.mvp.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvolin.common.base.CustomBusBaseFragment;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.adapter.OrderAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.UserOrderContract;
import com.fenvolin.custombusbusiness.mvp.model.UserOrderModel;
import com.fenvolin.custombusbusiness.mvp.presenter.UserOrderPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * <p>描述：我的订单内部fragment</p>
 */
@Deprecated
public class UserOrderFragment extends CustomBusBaseFragment<UserOrderPresenter> implements UserOrderContract.View,
        OnRefreshListener, OnLoadMoreListener {

    private RecyclerView mRvUserOrder;
    private SmartRefreshLayout mSrlUserOrder;
    private LinearLayout mLlEmpty;
    private OrderAdapter mOrderAdapter;
    /**
     * Argument key under which the caller stores the order type. initPresenter casts the value to
     * String, so the value must be a String and the arguments bundle must be present.
     */
    public static final String ORDER_TYPE_KEY = "order_type_key";

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_order, null);
        initContentView(view);
        return view;
    }

    private void initContentView(View view) {
        mRvUserOrder = (RecyclerView) view.findViewById(R.id.rv_user_order);
        mSrlUserOrder = (SmartRefreshLayout) view.findViewById(R.id.srl_user_order);
        // Load-more is enabled here, and onRefresh checks this flag before it clears the
        // no-more-data state.
        mSrlUserOrder.setEnableLoadMore(true);
        mSrlUserOrder.setOnLoadMoreListener(this);
        mSrlUserOrder.setOnRefreshListener(this);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mRvUserOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        // mOrderAdapter is the instance that initPresenter created and passed to the presenter, so
        // rows given to that adapter appear in this list.
        mRvUserOrder.setAdapter(mOrderAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load passes false, while onRefresh passes true to the same presenter method.
        mPresenter.getData(false);
    }

    @Override
    public void showLoading() {
        // mDialog comes from the base class and may be null. Checking isShowing keeps repeated
        // calls from showing it twice, and the check in hideLoading keeps it from being dismissed
        // twice.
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
    protected UserOrderPresenter initPresenter() {
        // getArguments() returns null when the fragment was created without a bundle, and this
        // line would then throw.
        String order_type = (String) getArguments().get(ORDER_TYPE_KEY);
        mOrderAdapter = new OrderAdapter(getActivity());
        return new UserOrderPresenter(getActivity().getApplication(), this
                , new UserOrderModel(getActivity().getApplication()),
                order_type, mOrderAdapter);
    }

    @Override
    public void showOrderEmpty(boolean empty) {
        // After each call exactly one of the empty view and the refresh layout is visible, so the
        // empty state also hides the pull gesture.
        if (empty) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mSrlUserOrder.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mSrlUserOrder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideRefreshLayout() {
        mSrlUserOrder.finishRefresh(true);
    }

    @Override
    public void hideLoadMoreLayout(boolean isNoData) {
        // With isNoData the footer switches to its no-more-data state and stops further load-more
        // triggers until setNoMoreData(false) is called.
        if (isNoData) {
            mSrlUserOrder.finishLoadMoreWithNoMoreData();
        } else {
            mSrlUserOrder.finishLoadMore(true);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.LoadMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getData(true);
        if (mSrlUserOrder.isEnableLoadMore()) {
            // Clears a no-more-data state left by an earlier finishLoadMoreWithNoMoreData, so
            // scrolling to the end can page again after the list is reloaded.
            mSrlUserOrder.setNoMoreData(false);
        }
    }

}
