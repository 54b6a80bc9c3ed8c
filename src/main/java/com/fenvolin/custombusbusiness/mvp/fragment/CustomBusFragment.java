/*
 * Drives the custom-bus home screen. It binds a notice flipper, start and end address pickers, a
 * three-column grid of recommended areas and a list of frequent lines, and forwards user actions
 * to CustomBusFragmentPresenter. initPresenter builds both adapters and hands them to the
 * presenter; this class attaches the same instances to the RecyclerViews and renders what comes
 * back through the contract's View methods. Address picks round-trip through SelectPoiActivity
 * with request codes 1001 and 1002 and return in onActivityResult as a serialized
 * SelectPositionBean. The fragment stays registered on the default EventBus from view creation
 * until onDestroy.
 */
package com.fenvolin.custombusbusiness.mvp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseFragment;
import com.fenvolin.common.base.XiaomaWebActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;
import com.fenvolin.custombusbusiness.mvp.activity.SelectPoiActivity;
import com.fenvolin.custombusbusiness.mvp.adapter.FrequentLineAdapter;
import com.fenvolin.custombusbusiness.mvp.adapter.RecommendAddressAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.CustomBusFragmentContract;
import com.fenvolin.custombusbusiness.mvp.entity.SelectPositionBean;
import com.fenvolin.custombusbusiness.mvp.model.CustomBusFragmentModel;
import com.fenvolin.custombusbusiness.mvp.presenter.CustomBusFragmentPresenter;
import com.fenvolin.custombusbusiness.utils.RollTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Also acts as the recommend adapter's SearchBusLineListener and as the swipe layout's refresh
 * listener, so area taps and pull-to-refresh both land in this class.
 */
public class CustomBusFragment extends CustomBusBaseFragment<CustomBusFragmentPresenter> implements CustomBusFragmentContract.View, RecommendAddressAdapter.SearchBusLineListener, SwipeRefreshLayout.OnRefreshListener {

    private LinearLayout mLlTopBanner;
    private ViewFlipper mVfNotice;

    private TextView mTvChooseTakeOnBusAddress;
    private TextView mTvChooseTakeOffBusAddress;


    private RecommendAddressAdapter mRecommendAdapter;

    private FrequentLineAdapter mFrequentLineAdapter;

    private RecyclerView mRvRecommend;
    private RecyclerView mRvUsualLine;
    private RelativeLayout mRlEmptyLine;
    private SwipeRefreshLayout mSrlCustomBus;
    /**
     * Analytics payload shared by both address pickers. Each click overwrites the same key, so the
     * map holds a single entry when it is sent.
     */
    private Map<String, String> siteMap = new HashMap<String, String>();
    /**
     * Analytics payload for area taps, built the same way with one key that is overwritten on each
     * tap.
     */
    private Map<String, String> nearMap = new HashMap<String, String>();

    private RollTextView rollTextView;

    /**
     * Inflates with a null parent and attachToRoot false, so the container's layout params are not
     * applied to the root. The three init steps must run in this order because both RecyclerView
     * setup methods use fields assigned in initContentView.
     */
    @Override
    protected View initView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_custom_bus, null, false);

        initContentView(view);
        initRecommendRv();
        initUsualLineRv();
        return view;
    }



    private void initContentView(View view) {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mSrlCustomBus = (SwipeRefreshLayout) view.findViewById(R.id.custom_swipe);
        mSrlCustomBus.setOnRefreshListener(this);
        // Requests the location as soon as the views are bound. resultCurrentLocation is the
        // contract callback that writes a location string into the start address box.
        mPresenter.getCurrentLocation();
        mLlTopBanner = (LinearLayout) view.findViewById(R.id.ll_top_banner);
        mVfNotice = (ViewFlipper) view.findViewById(R.id.vf_notice);
        view.findViewById(R.id.iv_close).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Hides the banner only for now; a later setTopNotice call makes it visible again.
                mLlTopBanner.setVisibility(View.GONE);
            }
        });

        view.findViewById(R.id.tv_all_line).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.goToTodayList();
            }
        });

        //搜索
        view.findViewById(R.id.iv_search).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.searchBusLineByStopLine();
            }
        });

        mTvChooseTakeOnBusAddress = (TextView) view.findViewById(R.id.tv_choose_take_on_bus_address);
        mTvChooseTakeOnBusAddress.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getActivity(), SelectPoiActivity.class);
                // Request code 1001 marks a start pick, and onActivityResult routes it to
                // setStartPosition. The analytics event is logged after the launch, with value 0.
                startActivityForResult(intent, 1001);
                siteMap.put(CommonConstant.CUSTOM_BUS_MAIN_SITE_NAME, getString(R.string.travel_starting_point));
                MobclickAgent.onEventValue(getContext(), CommonConstant.CUSTOM_BUS_MAIN_SITE, siteMap, 0);
            }
        });

        mTvChooseTakeOffBusAddress = (TextView) view.findViewById(R.id.tv_choose_take_off_bus_address);
        mTvChooseTakeOffBusAddress.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getActivity(), SelectPoiActivity.class);
                // Request code 1002 is the end-pick counterpart, routed to setEndPosition.
                startActivityForResult(intent, 1002);
                siteMap.put(CommonConstant.CUSTOM_BUS_MAIN_SITE_NAME, getString(R.string.tarvel_end));
                MobclickAgent.onEventValue(getContext(), CommonConstant.CUSTOM_BUS_MAIN_SITE, siteMap, 0);
            }
        });

        mRvRecommend = (RecyclerView) view.findViewById(R.id.rv_recommend);
        mRvUsualLine = (RecyclerView) view.findViewById(R.id.rv_usual_line);
        // Both lists turn off nested scrolling so they do not handle nested scroll events
        // themselves. setHasFixedSize tells RecyclerView that adapter changes do not alter its own
        // size.
        mRvUsualLine.setHasFixedSize(true);
        mRvUsualLine.setNestedScrollingEnabled(false);
        mRvRecommend.setHasFixedSize(true);
        mRvRecommend.setNestedScrollingEnabled(false);
        mRlEmptyLine = (RelativeLayout) view.findViewById(R.id.rl_empty_line);

        view.findViewById(R.id.iv_switch).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.switchPosition();
            }
        });

        view.findViewById(R.id.iv_clear_up_station).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.clearStartPosition();
            }
        });

        view.findViewById(R.id.iv_clear_down_station).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.clearEndPosition();
            }
        });
    }


    /**
     * Lays out recommended areas three per row; for example, seven items fill rows of 3, 3 and 1.
     * mRecommendAdapter must already exist, which holds only if initPresenter ran before initView.
     */
    private void initRecommendRv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRvRecommend.setLayoutManager(gridLayoutManager);
        mRvRecommend.setAdapter(mRecommendAdapter);

    }

    /**
     * Frequent lines use a vertical linear list and depend on the same adapter precondition as the
     * grid.
     */
    private void initUsualLineRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvUsualLine.setLayoutManager(linearLayoutManager);
        mRvUsualLine.setAdapter(mFrequentLineAdapter);

    }

    /**
     * 数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load passes (false, true), pull-to-refresh passes (true, false) and a 1010
        // result passes (false, false). These flags let the presenter tell the entry points apart.
        mPresenter.getHomeData(false, true);
    }


    @Override
    public void showLoading() {
        // The guards keep repeated show and hide calls from acting twice, and they tolerate a
        // dialog that was never created.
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
    protected CustomBusFragmentPresenter initPresenter() {
        // Creates the adapters here so the presenter and the RecyclerViews share the same
        // instances. The recommend adapter gets this fragment as its search listener. getActivity
        // must be non-null at this point.
        mRecommendAdapter = new RecommendAddressAdapter(this);
        mFrequentLineAdapter = new FrequentLineAdapter(getActivity());
        return new CustomBusFragmentPresenter(getActivity().getApplication(), this, new CustomBusFragmentModel(getActivity().getApplication()),
                mRecommendAdapter, mFrequentLineAdapter);
    }

    @Override
    public void setTopNotice(final List<HomeDataResponse.IndexBannerListBean> bannerBeans) {
        mLlTopBanner.setVisibility(View.VISIBLE);
        if (mVfNotice.isFlipping()) {
            mVfNotice.stopFlipping();
        }
        mVfNotice.removeAllViews();
        for (HomeDataResponse.IndexBannerListBean bean : bannerBeans) {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.v_home_scroll_text_banner, null);
            RollTextView rollTextView = (RollTextView) view.findViewById(R.id.rotv_top_banner);
            if (bean != null) {
                rollTextView.setText(bean.getDescription());
                if (!TextUtils.isEmpty(bean.getJumpUrl())) {
                    rollTextView.setOnClickListener(v -> {
                        XiaomaWebActivity.startActivity(getActivity(), getString(R.string.custom_bus_notice), bean.getJumpUrl());
                    });

                }
                mVfNotice.addView(view);
            }
        }

        if (bannerBeans.size() > 1) {
            mVfNotice.startFlipping();
        }

    }

    @Override
    public void setBannerList(HomeDataResponse.IndexHeaderListBean bannerList) {

    }

    @Override
    public void hideTopNotice() {
        mLlTopBanner.setVisibility(View.GONE);
    }

    @Override
    public void updateStartPosition(String position) {
        mTvChooseTakeOnBusAddress.setText(position);
    }

    @Override
    public void updateEndPosition(String position) {
        mTvChooseTakeOffBusAddress.setText(position);
    }

    @Override
    public void showEmptyLine(boolean isShow) {
        // The frequent-line list and the empty placeholder are always opposite: true shows the
        // placeholder and hides the list.
        mRvUsualLine.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mRlEmptyLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public Activity getParentActivity() {
        return getActivity();
    }


    @Override
    public void resultCurrentLocation(String location) {
        // Overwrites whatever start address text is shown, including a previously picked one.
        mTvChooseTakeOnBusAddress.setText(location);

    }

    @Override
    public void hideRefreshLayout() {
        // Stops the spinner only if it is running, so a call after a load that was not started by
        // a swipe has no effect.
        if (mSrlCustomBus.isRefreshing()) {
            mSrlCustomBus.setRefreshing(false);
        }
    }

    @Override
    public void showMessageCornerMark(String messageId) {
        // Broadcasts the id on the default EventBus under the tag "JPUSH"; subscribers registered
        // for that tag with a String parameter receive it.
        EventBus.getDefault().post(messageId, "JPUSH");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Codes 1001 and 1002 come from the address
        // pickers above; 1007, 1009 and 1010 are handled here, although none of this class's
        // listeners start them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    mPresenter.getHomeData(false, false);
                    break;
                // start position picked
                case 1001:
                    // The picker returns its choice as a Serializable under "position", and the
                    // cast requires it to be a SelectPositionBean.
                    SelectPositionBean startPosition = (SelectPositionBean) data.getSerializableExtra("position");
                    mPresenter.setStartPosition(startPosition);
                    break;
                // end position picked
                case 1002:
                    SelectPositionBean endPosition = (SelectPositionBean) data.getSerializableExtra("position");
                    mPresenter.setEndPosition(endPosition);
                    break;

                case 1007:
                    mPresenter.getActivityAlertData(true);
                    break;

                case 1009:
                    // Reloads only when the returning screen set need_refresh_home_data_key,
                    // reusing the initial-load flags.
                    if (data.getBooleanExtra("need_refresh_home_data_key", false)) {
                        mPresenter.getHomeData(false, true);
                    }
                    break;
            }

        }
    }

    /**
     * Called by RecommendAddressAdapter when an area is tapped. The search uses address, while the
     * analytics event records addressName.
     */
    @Override
    public void searchBusLineByDistrict(String address, String addressName) {
        mPresenter.searchBusLineByDistrict(address);
        nearMap.put(CommonConstant.CUSTOM_BUS_MAIN_AREA_NAME, addressName);
        MobclickAgent.onEventValue(getContext(), CommonConstant.CUSTOM_BUS_MAIN_AREA, nearMap, 0);
    }


    @Override
    public void onRefresh() {

        // This is the swipe-triggered reload; hideRefreshLayout is the callback that ends the
        // spinner.
        mPresenter.getHomeData(true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initContentView, so EventBus stops delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
