/*
 * Shows the nearby bus stations in a RecyclerView, fetching them from BusServices and giving each
 * one a distance from the coordinates held by ApplicationProxy. The first load runs from
 * onViewCreated behind a waiting dialog. Pull-to-refresh does not query directly: it asks
 * LocationManager for a fresh fix, and onLocationComplete broadcasts the outcome as a MessageEvent
 * and then reloads through refreshData, which ends the refresh animation instead of the dialog.
 * The fragment is registered with EventBus from onCreate to onDestroy, so a type 0 MessageEvent
 * posted elsewhere also starts a location request.
 */
package com.fenvolin.busride.busline.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.adapter.XiaomaNearByNewAdapter;
import com.fenvolin.busride.busline.core.net.BaseNetListner;
import com.fenvolin.busride.busline.core.net.BusServices;
import com.fenvolin.busride.busline.model.FavoriteEvent;
import com.fenvolin.busride.busline.model.MessageEvent;
import com.fenvolin.busride.busline.model.NearbyStationInfo;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.busride.busline.utils.Tools;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DialogWaiting;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaomaNearByNewFragment extends BaseFragment implements XiaomaHomeFragment.ChildFragmentSelect,
        LocationManager.LocationListner {

    private RecyclerView listView;
    private LinearLayout llEmpty;
    private SmartRefreshLayout smartRefreshLayout;
    private DialogWaiting dialogWaiting;

    private XiaomaNearByNewAdapter nearByAdapter;
    private TextView tvError;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created in onCreate rather than onCreateView, so its data lives as long
        // as the fragment; databaseHelper is inherited from BaseFragment.
        nearByAdapter = new XiaomaNearByNewAdapter(getActivity(), databaseHelper);
        // Registration is paired with the unregister in onDestroy; without it onMessageEvent and
        // onFavoriteEvent receive nothing.
        EventBus.getDefault().register(this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View views = getViews(inflater, R.layout.fragment_nearby_newest, container, false);
        listView = views.findViewById(R.id.rv_nearby);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(nearByAdapter);

        llEmpty = views.findViewById(R.id.ll_empty_layout);
        tvError = views.findViewById(R.id.load_text);
        smartRefreshLayout = views.findViewById(R.id.rfl_nearby);
        smartRefreshLayout = views.findViewById(R.id.rfl_nearby);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The fragment passes itself as listener, so the list reloads only when
                // onLocationComplete calls refreshData, and that call is also what stops the
                // spinner.
                LocationManager.getInstance().startLocation(getContext(), true, XiaomaNearByNewFragment.this);
            }
        });

        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the error text uses the dialog-backed load, not the
                // pull-to-refresh path.
                queryData(true);
            }
        });

        return views;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load waits until the views exist because both callbacks touch llEmpty and the
        // adapter.
        queryData(true);
    }

    /**
     * With showProgress false no dialog is shown; every caller in this class passes true, and both
     * callbacks dismiss the dialog either way.
     */
    private void queryData(boolean showProgress) {
        if (showProgress) {
            showLoading();
        }

        BusServices.getInstance().queryBusLineNearby(new BaseNetListner<List<NearbyStationInfo>>() {
            @Override
            public void onSuccess(List<NearbyStationInfo> busLines) {
                dismissLoading();
                List<NearbyStationInfo> datas = hanldleData(busLines);
                // A null or empty response comes back from hanldleData as an empty list, so it
                // also shows the empty placeholder.
                llEmpty.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                nearByAdapter.setmData(datas);
                nearByAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                dismissLoading();
                // On error the placeholder is shown but the adapter keeps whatever rows it already
                // had.
                llEmpty.setVisibility(View.VISIBLE);
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * Same request as queryData, but the result is reported through finishRefresh, and on error
     * the placeholder and the old rows stay untouched.
     */
    private void refreshData() {
        BusServices.getInstance().queryBusLineNearby(new BaseNetListner<List<NearbyStationInfo>>() {

            @Override
            public void onSuccess(List<NearbyStationInfo> stationInfos) {
                smartRefreshLayout.finishRefresh(true);
                List<NearbyStationInfo> datas = hanldleData(stationInfos);
                llEmpty.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                nearByAdapter.setmData(datas);
                nearByAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                smartRefreshLayout.finishRefresh(false);
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * Sets a distance on each station object in place, then copies them into a new list; null or
     * empty input gives an empty, non-null list. The user's longitude comes first, then latitude,
     * then the station's; a station with an empty longitude or latitude string is measured as if
     * that value were 0.
     */
    private List<NearbyStationInfo> hanldleData(List<NearbyStationInfo> stationInfos) {
        List<NearbyStationInfo> result = new ArrayList<>();
        if (stationInfos != null && !stationInfos.isEmpty()) {
            double lat = ApplicationProxy.getInstance().getLatitude();
            double lng = ApplicationProxy.getInstance().getLongitude();
            for (NearbyStationInfo info : stationInfos) {
                double distance = Tools.getDistance(lng, lat,
                        TextUtils.isEmpty(info.getLongitude()) ? 0 : Double.parseDouble(info.getLongitude()),
                        TextUtils.isEmpty(info.getLatitude()) ? 0 : Double.parseDouble(info.getLatitude()));
                info.setDistance(distance);
            }
            result.addAll(stationInfos);
        }
        return result;
    }

    private void showLoading() {
        // The dialog is built on first use and reused for later loads.
        if (dialogWaiting == null) {
            dialogWaiting = DialogWaiting.build(getActivity());
        }
        dialogWaiting.show();
    }

    private void dismissLoading() {
        // Dismissing only a showing dialog lets onDestroy call this even when no load is running.
        if (dialogWaiting != null && dialogWaiting.isShowing()) {
            dialogWaiting.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Type 0 is the route plan page asking for a location fix; the answer comes back as
        // type 1 or 2 from onLocationComplete.
        if (0 == messageEvent.getMsgType()) {
            LocationManager.getInstance().startLocation(getContext(), true, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteEvent(FavoriteEvent favoriteEvent) {
    }


    @Override
    public boolean hasData() {
        // True only when the adapter holds at least one station; null data or an empty list both
        // count as no data.
        return nearByAdapter != null && nearByAdapter.getmData() != null && nearByAdapter.getmData().size() > 0;
    }

    @Override
    public void onLocationComplete(LocationInfo locationInfo) {
        // A successful fix posts type 1 and stores the city code, a failed one posts type 2;
        // refreshData runs in both cases, so the pull-to-refresh animation always gets finished.
        if (locationInfo.isSuccess()) {
            EventBus.getDefault().post(new MessageEvent(1));
            SharePrefUtils.setLocCityCode(getActivity(), locationInfo.getCityCode());
        } else {
            EventBus.getDefault().post(new MessageEvent(2));
        }
        refreshData();
    }
}
