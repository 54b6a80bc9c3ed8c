/*
 * Lists a user's journeys of one type with pull-to-refresh and paging, and lets the user cancel or
 * change the ticket of a selected journey. initPresenter reads orderId, the journey type and the
 * business type from the fragment arguments. It passes them, with the JourneyAdapter it creates,
 * to UserJourneyPresenter, which loads the data and reports back through showJourneyEmpty,
 * hideRefreshLayout, hideLoadMoreLayout and cancelSuccess. The adapter keeps the selected row as a
 * string index, and both bottom buttons read it.
 */
package com.fenvolin.custombusbusiness.mvp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseFragment;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.activity.SelectShiftsActivity;
import com.fenvolin.custombusbusiness.mvp.adapter.JourneyAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.UserJourContract;
import com.fenvolin.custombusbusiness.mvp.entity.UserJourneyBean;
import com.fenvolin.custombusbusiness.mvp.model.UserJourneyModel;
import com.fenvolin.custombusbusiness.mvp.presenter.UserJourneyPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyJourneyFragment extends CustomBusBaseFragment<UserJourneyPresenter> implements UserJourContract.JournerView,
        OnLoadMoreListener, OnRefreshListener {


    private String orderId;
    private String type;
    private String businessType;

    /**
     * Argument key for the journey type; a missing or empty value defaults to "1".
     */
    public static final String JOURNEY_TYPE = "journey_type";

    /**
     * Argument key for the business type. When the type is "3", this value decides whether the
     * change-ticket button appears, so it must be non-null then.
     */
    public static final String ORDER_BUSINESS_TYPE = "BusinessType";

    private RecyclerView mRvJourney;
    private SmartRefreshLayout mSrlJourney;
    private LinearLayout ll_bottom_refund;
    private TextView mCancelTripTv, mTvChangesTicket;
    private JourneyAdapter mJourneyAdapter;
    private LinearLayout mLinearNoHistory;

    @Override
    protected View initView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_wait_for_ride, container, false);
        findView(view);
        return view;
    }

    /**
     * Reloads on every hidden/shown change while the fragment is visible. It checks isVisible
     * rather than the hidden flag.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isVisible()) {
            mPresenter.getData(true);
        }
    }

    private void findView(View view) {
        mRvJourney = (RecyclerView) view.findViewById(R.id.recycler_waitfor_ride);
        mSrlJourney = (SmartRefreshLayout) view.findViewById(R.id.smartrefresh_wait_ride);
        ll_bottom_refund = view.findViewById(R.id.ll_bottom_refund);
        mTvChangesTicket = view.findViewById(R.id.tv_changes_ticket);
        mSrlJourney.setOnLoadMoreListener(this);
        mSrlJourney.setOnRefreshListener(this);
        mCancelTripTv = view.findViewById(R.id.tv_cancle_trip);
        mCancelTripTv.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The selection is a row index stored as a string, where null or empty means
                // nothing is selected. Otherwise it is parsed and used to look up the bean; for
                // example, "2" picks the third journey.
                String selectPosition = mJourneyAdapter.getSelectPosition();
                if (selectPosition == null || selectPosition.isEmpty()) {
                    ToastUtils.show(getString(R.string.please_select_cancel_trip));
                    return;
                }
                UserJourneyBean bean = mJourneyAdapter.getmData().get(Integer.parseInt(selectPosition));
                String orderDetailId = bean.getOrderDetailId();
                // The bean decides whether cancellation is allowed, and the presenter is called
                // with the fixed second argument "1".
                if (bean.asTravelCancel()) {
                    mPresenter.cancleTrip(orderDetailId, "1");
                } else {
                    ToastUtils.show(getString(R.string.refunds_are_not_allowed_for_current_itineraries));
                }
            }
        });

        mTvChangesTicket.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String selectPosition = mJourneyAdapter.getSelectPosition();
                if (selectPosition == null || selectPosition.isEmpty()) {
                    ToastUtils.show(getString(R.string.please_select_changes_ticket));
                    return;
                }
                UserJourneyBean bean = mJourneyAdapter.getmData().get(Integer.parseInt(selectPosition));
                String orderDetailId = bean.getOrderDetailId();
                // Opens SelectShiftsActivity with fromTag "1" and the selected order detail id,
                // without waiting for a result.
                if (bean.asTravelAlter()) {
                    Intent intent = new Intent(getActivity(), SelectShiftsActivity.class);
                    intent.putExtra("fromTag", "1");
                    intent.putExtra("orderDetailId", orderDetailId);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getString(R.string.current_itinerary_is_not_allowed_to_change_signatures));
                }

            }
        });

        mLinearNoHistory = (LinearLayout) view.findViewById(R.id.linear_no_history);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvJourney.setLayoutManager(linearLayoutManager);
        // mJourneyAdapter is created in initPresenter, so that method must run before initView for
        // the list to get a non-null adapter.
        mRvJourney.setAdapter(mJourneyAdapter);
    }

    @Override
    protected UserJourneyPresenter initPresenter() {
        // getArguments must be non-null; a fragment created without arguments fails here.
        Bundle bundle = getArguments();
        orderId = bundle.getString("orderId");
        type = bundle.getString(JOURNEY_TYPE);
        businessType = bundle.getString(ORDER_BUSINESS_TYPE);
        type = TextUtils.isEmpty(type) ? "1" : type;
        mJourneyAdapter = new JourneyAdapter(getActivity(), type, businessType);
        return new UserJourneyPresenter(getActivity().getApplication(), this, new UserJourneyModel(getActivity().getApplication()), type, mJourneyAdapter, orderId, businessType);
    }

    /**
     * 数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The initial load passes false; refresh, re-showing and a successful cancel pass true.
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.LoadMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getData(true);
        // Clears any earlier no-more-data state so paging works again after the reload.
        if (mSrlJourney.isEnableLoadMore()) {
            mSrlJourney.setNoMoreData(false);
        }
    }

    @Override
    public void showJourneyEmpty(boolean isEmpty) {
        mLinearNoHistory.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mSrlJourney.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        // The refund/change bar appears only for type "3" with a non-empty list. Within that bar,
        // the change-ticket button shows only for business type "4".
        if (TextUtils.equals("3", type)) {
            ll_bottom_refund.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (businessType.equals("4")) {
                mTvChangesTicket.setVisibility(View.VISIBLE);
            } else {
                mTvChangesTicket.setVisibility(View.GONE);
            }
        } else {
            ll_bottom_refund.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefreshLayout() {
        mSrlJourney.finishRefresh(true);
    }

    @Override
    public void hideLoadMoreLayout(boolean isNoMoreData) {
        // When isNoMoreData is true, SmartRefreshLayout stops offering load-more until onRefresh
        // resets it.
        if (isNoMoreData) {
            mSrlJourney.finishLoadMoreWithNoMoreData();
        } else {
            mSrlJourney.finishLoadMore(true);
        }
    }

    @Override
    public void cancelSuccess() {
        // After a successful cancellation, the list reloads the same way a pull-to-refresh does.
        ToastUtils.show(getString(R.string.refund_info));
        mPresenter.getData(true);
    }

    @Override
    public Activity getJourneyActivity() {
        return getActivity();
    }
}
