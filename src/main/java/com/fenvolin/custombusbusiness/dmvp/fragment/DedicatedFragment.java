/*
 * Shows a refreshable list in a RecyclerView inside a SmartRefreshLayout, with a closable top
 * message bar that holds a rolling banner. initPresenter creates the DlineHomeAdapter and passes
 * it to HomePagePresenter, which fills it; initContentView then attaches that same adapter to the
 * RecyclerView. Because of this, initPresenter has to run before the view is built. The first load
 * comes from initData with getDedicatedData(false), pull-to-refresh calls getDedicatedData(true),
 * and load-more calls loadMoreData. The presenter reports back through the HomePageContract.View
 * callbacks below, which end the refresh or load-more animations, toggle the loading dialog, show
 * toasts and set the banner.
 */
package com.fenvolin.custombusbusiness.dmvp.fragment;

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
import com.fenvolin.custombusbusiness.dmvp.adapter.DlineHomeAdapter;
import com.fenvolin.custombusbusiness.dmvp.contract.HomePageContract;
import com.fenvolin.custombusbusiness.dmvp.model.HomePageModel;
import com.fenvolin.custombusbusiness.dmvp.presenter.HomePagePresenter;
import com.fenvolin.custombusbusiness.utils.RollTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DedicatedFragment extends CustomBusBaseFragment<HomePagePresenter> implements HomePageContract.View {
    private DlineHomeAdapter dlineHomeAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RollTextView tvRollBanner;
    private LinearLayout linearMessage;

    @Override
    protected HomePagePresenter initPresenter() {
        // The adapter has to exist before the presenter is built, because the presenter receives
        // it; replacing it later would detach the presenter from the list on screen.
        dlineHomeAdapter = new DlineHomeAdapter(getActivity());
        // Presenter and model receive the Application context, which requires getActivity() to be
        // non-null at this point.
        return new HomePagePresenter(getActivity().getApplication(), this, new HomePageModel(getActivity().getApplication()), dlineHomeAdapter);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment machinery.
        View rootView = inflater.inflate(R.layout.fragment_dedicated, container, false);
        initContentView(rootView);
        return rootView;
    }

    private void initContentView(View view) {
        linearMessage = view.findViewById(R.id.linear_dedicated_top_message);
        tvRollBanner = view.findViewById(R.id.tv_top_banner);
        smartRefreshLayout = view.findViewById(R.id.smartrefresh_dedicated);
        // The presenter answers a load-more by calling hideLoadMoreLayout, which ends this
        // animation.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.loadMoreData());

        // true marks the call as a user refresh, while initData passes false for the first load.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getDedicatedData(true);
            // Clearing the no-more flag re-arms load-more after an earlier
            // finishLoadMoreWithNoMoreData; without this, the next page could never be requested
            // after a refresh.
            if (smartRefreshLayout.isEnableLoadMore()) {
                smartRefreshLayout.setNoMoreData(false);
            }
        });
        RecyclerView recycler = view.findViewById(R.id.recycler_dedicated);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(dlineHomeAdapter);
        // Closing hides the bar, and no code here shows it again.
        view.findViewById(R.id.iv_close_message).setOnClickListener(v -> linearMessage.setVisibility(View.GONE));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getDedicatedData(false);
    }

    @Override
    public void showTopBanner(String bannerString) {
        // Non-empty text goes to the rolling view, while an empty string hides the whole message
        // bar instead.
        if (!bannerString.isEmpty()) {
            tvRollBanner.setText(bannerString);
        } else {
            linearMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefreshLayout() {
        // Passing true ends the refresh animation as a success.
        smartRefreshLayout.finishRefresh(true);
    }

    @Override
    public void hideLoadMoreLayout(boolean noMore) {
        // With noMore true, the footer shows the end state and load-more stays off until a refresh
        // calls setNoMoreData(false).
        if (noMore) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void showLoading() {
        // The dialog comes from the base class and may be null; the isShowing check keeps repeated
        // calls from showing it twice.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Only a dialog that is showing is dismissed, so calling this before showLoading does
        // nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        // Messages from the presenter are shown as toasts.
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {

    }
}
