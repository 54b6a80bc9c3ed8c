/*
 * Lists coupons of one type, read from the arguments under COUPON_KEY, with pull-to-refresh and
 * load-more. initPresenter builds the adapter and hands it, with the type, to the presenter, and
 * initRootView attaches that same adapter to the RecyclerView, so initPresenter has to run first
 * or the list gets a null adapter. Loading is left to the presenter: getData(false) for the first
 * load, getData(true) on refresh and LoadMoreData when more is requested. Results come back
 * through showCouponEmpty, hideRefreshLayout and hideLoadMoreLayout.
 */
package com.fenvolin.custombusbusiness.mvp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvolin.common.base.CustomBusBaseFragment;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.adapter.CouponAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.CouponContract;
import com.fenvolin.custombusbusiness.mvp.model.CouponModel;
import com.fenvolin.custombusbusiness.mvp.presenter.CouponPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * @Module Description: 红包
 */
public class CouponFragment extends CustomBusBaseFragment<CouponPresenter>
        implements CouponContract.View, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout couponSmartRefresh;
    private RecyclerView couponRecycler;
    private CouponAdapter couponAdapter;
    public static final String COUPON_KEY = "coupon_type";
    private LinearLayout emptyView;

    @Nullable
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        initRootView(view);
        return view;
    }

    private void initRootView(View view) {
        couponSmartRefresh = (SmartRefreshLayout) view.findViewById(R.id.coupon_smartRefresh);
        couponRecycler = (RecyclerView) view.findViewById(R.id.coupon_recycler);
        couponSmartRefresh.setEnableLoadMore(true);
        couponSmartRefresh.setOnLoadMoreListener(this);
        couponSmartRefresh.setOnRefreshListener(this);

        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty);
        couponRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        couponRecycler.setAdapter(couponAdapter);
    }

    @Override
    protected CouponPresenter initPresenter() {
        Bundle arguments = getArguments();
        // A missing key gives a null coupon type; if there are no arguments, getArguments returns
        // null and this line throws.
        String couponType = arguments.getString(COUPON_KEY);

        couponAdapter = new CouponAdapter(getActivity());
        return new CouponPresenter(getActivity().getApplication(), this, new CouponModel(getActivity().getApplication()), couponType,couponAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getData(false);
    }

    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.getData(true);
        // Clears the no-more-data state left by finishLoadMoreWithNoMoreData, so load-more works
        // again on the refreshed list.
        if (couponSmartRefresh.isEnableLoadMore()){
            couponSmartRefresh.setNoMoreData(false);
        }
    }

    @Override
    public void showLoading() {
        if (null != mDialog && !mDialog.isShowing()){
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (null != mDialog && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void killSelf() {

    }

    @Override
    public void showCouponEmpty(boolean isEmpty) {
        // While the list is empty the refresh layout is gone, so pull-to-refresh is unavailable
        // until showCouponEmpty(false) is called.
        emptyView.setVisibility(isEmpty?View.VISIBLE:View.GONE);
        couponSmartRefresh.setVisibility(isEmpty?View.GONE:View.VISIBLE);
    }

    @Override
    public void hideRefreshLayout() {
        // Passing true ends the refresh animation as a success.
        couponSmartRefresh.finishRefresh(true);
    }

    @Override
    public void hideLoadMoreLayout(boolean isNoMoreData) {
        // With true the footer switches to its no-more-data state and further load-more is blocked
        // until onRefresh resets it; otherwise the footer just closes.
        if (isNoMoreData){
            couponSmartRefresh.finishLoadMoreWithNoMoreData();
        }else {
            couponSmartRefresh.finishLoadMore(true);
        }
    }


    public void onLoadMore(RefreshLayout refreshlayout) {
        // Paging state lives in the presenter; this only forwards the request.
        mPresenter.LoadMoreData();
    }

}
