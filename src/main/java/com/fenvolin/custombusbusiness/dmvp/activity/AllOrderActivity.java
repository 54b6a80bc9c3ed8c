/*
 * Shows a paged list of the user's orders in a RecyclerView wrapped by a SmartRefreshLayout. The
 * adapter is created in initPresenter and handed to the presenter, which fills it; initView only
 * attaches that same instance. initData asks for the first page, pull-to-refresh asks again with
 * the flag set, and load-more pages onward. The presenter reports back through hideRefreshLayout,
 * hideLoadMoreLayout and showEmptyView, which end the header/footer animations or swap the list
 * for the empty placeholder.
 */
package com.fenvolin.custombusbusiness.dmvp.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.adapter.NewOrderAdapter;
import com.fenvolin.custombusbusiness.dmvp.contract.AllOrderContract;
import com.fenvolin.custombusbusiness.dmvp.model.AllOrderModel;
import com.fenvolin.custombusbusiness.dmvp.presenter.AllOrderPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class AllOrderActivity extends CustomBusBaseActivity<AllOrderPresenter> implements AllOrderContract.View, OnRefreshListener, OnLoadMoreListener {
    private RecyclerView mRecyclerOrder;
    private SmartRefreshLayout mSmartRefreshOrder;

    /**
     * Single instance shared with the presenter; initView relies on it already having been created
     * in initPresenter, otherwise the list is attached to null and shows nothing.
     */
    private NewOrderAdapter orderAdapter;//订单列表适配器
    private LinearLayout llEmptyView;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The flag is false for this initial load and true when the request comes from
        // pull-to-refresh in onRefresh.
        mPresenter.getOrderList(false);

    }

    @Override
    protected AllOrderPresenter initPresenter() {
        // Built here rather than in initView so the same object reaches both the presenter and,
        // later, the RecyclerView.
        orderAdapter = new NewOrderAdapter(this);
        return new AllOrderPresenter(getApplication(), this, new AllOrderModel(getApplication()),orderAdapter);
    }

    @Override
    protected void initView() {
        mRecyclerOrder = findViewById(R.id.recycler_order);
        mRecyclerOrder.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerOrder.setAdapter(orderAdapter);

        mSmartRefreshOrder = findViewById(R.id.smartRefresh_order);
        mSmartRefreshOrder.setOnRefreshListener(this);
        mSmartRefreshOrder.setOnLoadMoreListener(this);

        llEmptyView = findViewById(R.id.ll_empty);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_order;
    }

    @Override
    public void showEmptyView(boolean isShow) {
        // The placeholder and the refresh container are kept mutually exclusive, so an empty
        // result hides the list together with its pull gestures.
        llEmptyView.setVisibility(isShow?View.VISIBLE:View.GONE);
        mSmartRefreshOrder.setVisibility(isShow?View.GONE:View.VISIBLE);
    }

    @Override
    public void hideRefreshLayout() {
        mSmartRefreshOrder.finishRefresh(true);
    }

    @Override
    public void hideLoadMoreLayout(boolean noMoreData) {
        // With noMoreData true the footer switches to its no-more-data state and further load-more
        // pulls stop until onRefresh clears it.
        if (noMoreData) {
            //-----------无更多数据了
            mSmartRefreshOrder.finishLoadMoreWithNoMoreData();
        } else {
            //-----------请求完成需要隐藏footview并且不能传递参数
            mSmartRefreshOrder.finishLoadMore();
        }

    }

    @Override
    public void showLoading() {
        // Skips when no dialog exists or it is already visible, so repeated calls do not stack
        // show() calls.
        if (mDialog == null || mDialog.isShowing() ){
            return;
        }
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mDialog == null || !mDialog.isShowing() ){
            return;
        }
        mDialog.dismiss();
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.custom_bus_my_order);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void killSelf() {
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getOrderList(true);
        // Clears the no-more-data state left by finishLoadMoreWithNoMoreData, so paging works
        // again after a refresh; only done while load-more is enabled.
        if (mSmartRefreshOrder.isEnableLoadMore()) {
            mSmartRefreshOrder.setNoMoreData(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadMoreData();
    }


}
