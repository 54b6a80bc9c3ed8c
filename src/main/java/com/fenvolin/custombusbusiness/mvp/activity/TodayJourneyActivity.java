/*
 * Shows today's journeys in a RecyclerView inside a SmartRefreshLayout, and swaps in a fallback
 * panel when there are none. The Activity builds the list adapter and passes it to the presenter,
 * along with a model and itself as the contract View. The presenter then drives the screen back
 * through showJourneyEmpty, hideRefreshLayout, hideLoadMoreLayout and the loading-dialog
 * callbacks. Requests flow the other way: the first load and pull-to-refresh call getData, and
 * scrolling to the end calls LoadMoreData. The empty panel's two buttons log an analytics event,
 * then either open the full order list or close this screen with a result code.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.activity.AllOrderActivity;
import com.fenvolin.custombusbusiness.mvp.adapter.TodayJourneyAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.TodayJourneyContract;
import com.fenvolin.custombusbusiness.mvp.model.TodayJourneyModel;
import com.fenvolin.custombusbusiness.mvp.presenter.TodayJourneyPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TodayJourneyActivity extends CustomBusBaseActivity<TodayJourneyPresenter> implements TodayJourneyContract.View,
        OnLoadMoreListener, OnRefreshListener {

    private TodayJourneyAdapter mJourneyAdapter;
    private RecyclerView mRvJourney;
    private SmartRefreshLayout mSrlJourney;
    private LinearLayout mLinearNoHistory;
    /**
     * Shared by both analytics events. Each click puts the same key again, so the map only ever
     * carries the label of the latest button pressed.
     */
    private Map<String, String> todayMap = new HashMap<>();

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.custom_bus_today_journey);
    }

    @Override
    protected TodayJourneyPresenter initPresenter() {
        // The adapter is created here, before the presenter, so the same instance goes to the
        // presenter and is later attached to the RecyclerView in initView. If initView ran first,
        // it would attach null.
        mJourneyAdapter = new TodayJourneyAdapter(this);
        return new TodayJourneyPresenter(getApplication(), this, new TodayJourneyModel(getApplication()), mJourneyAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_journey;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The same request that pull-to-refresh makes, but with false instead of true.
        mPresenter.getData(false);
    }

    @Override
    protected void initView() {
        mRvJourney = (RecyclerView) findViewById(R.id.rv_journey);
        mSrlJourney = (SmartRefreshLayout) findViewById(R.id.srl_journey);
        mSrlJourney.setOnLoadMoreListener(this);
        mSrlJourney.setOnRefreshListener(this);
        mLinearNoHistory = (LinearLayout) findViewById(R.id.linear_no_history);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvJourney.setLayoutManager(linearLayoutManager);
        mRvJourney.setAdapter(mJourneyAdapter);
        findViewById(R.id.btn_my_order).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(TodayJourneyActivity.this, AllOrderActivity.class));
                // Records which empty-state button was pressed under one event id, using the
                // button's label string as the distinguishing value.
                todayMap.put(CommonConstant.CUSTOM_BUS_EMPTY_TODAY_JOURNEY_NAME, getString(R.string.go_journey));
                MobclickAgent.onEventValue(TodayJourneyActivity.this, CommonConstant.CUSTOM_BUS_EMPTY_TODAY_JOURNEY, todayMap, 0);
            }
        });
        findViewById(R.id.btn_go_to_purchase).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sets CommonConstant.RESULT_CODE before finishing, so the Activity that started
                // this one receives that code in its result.
                setResult(CommonConstant.RESULT_CODE);
                todayMap.put(CommonConstant.CUSTOM_BUS_EMPTY_TODAY_JOURNEY_NAME, getString(R.string.custom_bus_empty_ticket_btn));
                MobclickAgent.onEventValue(TodayJourneyActivity.this, CommonConstant.CUSTOM_BUS_EMPTY_TODAY_JOURNEY, todayMap, 0);
                finish();
            }
        });
    }

    @Override
    public void showLoading() {
        // mDialog is inherited, hence the null guard. The isShowing check stops repeated calls
        // from showing it again.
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
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mPresenter.LoadMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.getData(true);
        // Clears the no-more-data state left by finishLoadMoreWithNoMoreData, so load-more works
        // again after the list is reloaded. This is skipped when load-more is disabled.
        if (mSrlJourney.isEnableLoadMore()) {
            mSrlJourney.setNoMoreData(false);
        }

    }

    @Override
    public void showJourneyEmpty(boolean isEmpty) {
        // The two views are mutually exclusive. An empty result hides the refresh layout
        // completely, so pull-to-refresh is unavailable until a non-empty result switches it back.
        mLinearNoHistory.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mSrlJourney.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hideRefreshLayout() {
        mSrlJourney.finishRefresh(true);
    }

    @Override
    public void hideLoadMoreLayout(boolean noMoreData) {
        // true blocks further load-more until onRefresh resets it. false only ends the current
        // load, so the next scroll to the end can load again.
        if (noMoreData) {
            mSrlJourney.finishLoadMoreWithNoMoreData();
        } else {
            mSrlJourney.finishLoadMore(true);
        }

    }

    @Override
    public Activity getJourneyActivity() {
        return TodayJourneyActivity.this;
    }
}
