/*
 * Shows the lines serving one stop, passed in the intent as a parcelable under busStop, and lets
 * the user narrow them to lines that reach a chosen destination. refreshData fetches the stop's
 * lines, keeps them in stationLines and maps each one to a two-direction row through toDetail.
 * refreshDataQuery starts again from that same list and requests each direction's stop sequence,
 * dropping directions where the destination does not come after this stop. Taps on rows or on
 * their direction areas open the line detail screen. The destination is picked in a separate
 * screen started for a result, and the refresh button reloads the unfiltered list.
 */
package com.fenvolin.busride.busline.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.adapter.BusStationInfoAdapter;
import com.fenvolin.busride.busline.core.net.BaseNetListner;
import com.fenvolin.busride.busline.core.net.BusServices;
import com.fenvolin.busride.busline.database.BusDbHelper;
import com.fenvolin.busride.busline.manager.AdBannerManager;
import com.fenvolin.busride.busline.model.BusEntity;
import com.fenvolin.busride.busline.model.BusLineDetailInfo;
import com.fenvolin.busride.busline.model.BusLineInfo;
import com.fenvolin.busride.busline.model.BusStation;
import com.fenvolin.busride.busline.model.BusStationDetail;
import com.fenvolin.busride.busline.model.BusStop;
import com.fenvolin.busride.busline.utils.BusUtil;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点详情
 */
public class BusStopDetailActivity extends BaseActivity {

    private TextView stopSearchByNameTv;
    private ListView stopStationDetailListView;
    private BusStationInfoAdapter adapter;
    private BusStop busStop;
    private String stopId;
    private LinearLayout llNoData;
    private RelativeLayout desitinationSearchRelative;
    /**
     * Request code for the destination picker; onActivityResult acts only on this code together
     * with result code 2.
     */
    public static final int REQUEST_CODE = 1;
    private AdBannerManager mAdBannerManager;
    /**
     * Lines from the last successful stationList reply, which refreshDataQuery filters; a
     * destination chosen before the first reply finds no lines and leaves the list unchanged.
     */
    private List<BusLineInfo> stationLines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_station_info, false);
        busStop = getIntent().getParcelableExtra("busStop");
        // Without a stop the screen stays on the bare layout, with no listeners, no data load and
        // no ad manager; this is why onDestroy checks the manager for null.
        if (busStop == null) {
            return;
        }

        stopId = busStop.getStopId();

        stopSearchByNameTv = (TextView) findViewById(R.id.end_stop_name_tv);
        stopSearchByNameTv.setText("请输入目的站");
        setTitle(busStop.getStopName(),R.drawable.right_button_refrsh);
        // Spins the icon and reloads the full list; unlike handleTitleBarRightButtonEvent, this
        // leaves the destination label as it is.
        rightIvButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startRotate();
                refreshData();
            }
        });

        //搜索
        desitinationSearchRelative = (RelativeLayout) findViewById(R.id.title_middle_search_rl);
        desitinationSearchRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BusQueryDestinationActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        stopStationDetailListView = (ListView) findViewById(R.id.stop_listview);
        // Direction-specific taps: the up area opens the positive line id and the down area the
        // negative one, each passing this stop's name.
        adapter = new BusStationInfoAdapter(this, new BusStationInfoAdapter.LayoutClickListener() {

            @Override
            public void onLayoutOnListener(BusStationDetail busStationDetail) {
                BusUtil.startLineDetail(BusStopDetailActivity.this, busStationDetail.getUpLineId(), busStop.getStopName());
            }

            @Override
            public void onLayoutOffListener(BusStationDetail busStationDetail) {
                BusUtil.startLineDetail(BusStopDetailActivity.this, busStationDetail.getDownLineId(), busStop.getStopName());
            }
        });
        stopStationDetailListView.setAdapter(adapter);
        stopStationDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusStationDetail stationDetail = (BusStationDetail) adapter.getItem(position);
                if (stationDetail == null) {
                    return;
                }

                // Type 2 rows open the up id when it is set and the down id otherwise; type 1 rows
                // open whichever id is set, checking up first. Any other type value does nothing.
                if (stationDetail.getType().equals("2")) {              //双向
                    String tempLineId = "";
                    if (ValidateUtils.isNotEmpty(stationDetail.getUpLineId())) {
                        tempLineId = stationDetail.getUpLineId();
                    } else {
                        tempLineId = stationDetail.getDownLineId();
                    }
                    BusUtil.startLineDetail(BusStopDetailActivity.this, tempLineId, busStop.getStopName());
                } else if (stationDetail.getType().equals("1")) {       //单向

                    if (ValidateUtils.isNotEmpty(stationDetail.getUpLineId())) {
                        BusUtil.startLineDetail(BusStopDetailActivity.this, stationDetail.getUpLineId(), busStop.getStopName());
                    } else {
                        BusUtil.startLineDetail(BusStopDetailActivity.this, stationDetail.getDownLineId(), busStop.getStopName());
                    }
                }
            }
        });

        refreshData();
        mAdBannerManager = new AdBannerManager(this,"3",busStop.getStopName());
        mAdBannerManager.startAd();

    }


    //设置历史
    private void addHistory() {
        // Saves this stop to history on a background thread with type false, which loadHistoryData
        // in the line search skips; the start and end names hold the placeholder 0.0.
        if (busStop != null) {
            new Thread() {
                @Override
                public void run() {
                    BusEntity busEntity = new BusEntity();
                    busEntity.setCityCode(SharePrefUtils.getAppKey(BusStopDetailActivity.this));
                    busEntity.setEndName("0.0");
                    busEntity.setId(busStop.getStopId());
                    busEntity.setQueryTimes(0);
                    busEntity.setType(false);
                    busEntity.setName(busStop.getStopName());
                    busEntity.setStartName("0.0");
                    BusDbHelper.addBusHistory(databaseHelper, SharePrefUtils.getAppKey(BusStopDetailActivity.this), busEntity);
                }
            }.start();
        }
    }

    private void refreshData() {

        BusServices.getInstance().stationList(stopId, new BaseNetListner<BusStation>() {
            @Override
            public void onSuccess(BusStation object) {
                // A reply without a line list is ignored and the old rows stay. Otherwise
                // stationLines is replaced, every line becomes a row, and an empty result shows
                // the no-data panel. Errors only show the error code as a toast.
                if (object != null && object.getLineList() != null) {
                    List<BusLineInfo> lineInfoList = object.getLineList();
                    stationLines = lineInfoList;
                    List<BusStationDetail> list = new ArrayList<>();
                    for (int i = 0; i < lineInfoList.size(); i++) {
                        list.add(toDetail(lineInfoList.get(i)));
                    }

                    adapter.refreshData(list);
                    if (adapter.getCount() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        stopStationDetailListView.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        stopStationDetailListView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e, String errorCode) {
                ToastUtils.show(errorCode);
            }
        });
    }

    @Override
    // 请求后返回
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker reports a choice with result code 2 and puts the stop under bundleResult
        // inside the bundle2 extra. The label shows the stop's name, and the rows are filtered
        // again by its id.
        if (requestCode == REQUEST_CODE && resultCode == 2) {
            Bundle bundle = data.getBundleExtra("bundle2");
            BusStop busStop = (BusStop) bundle.getParcelable("bundleResult");
            String text = busStop.getStopName();
            stopSearchByNameTv.setText(text);
            refreshDataQuery(busStop.getStopId());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        // Reloads the unfiltered list and puts the destination prompt back.
        refreshData();
        startRotate();
        stopSearchByNameTv.setText("请输入目的站");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad manager exists only if onCreate got past the missing-stop check.
        if (mAdBannerManager != null) {
            mAdBannerManager.terminate();
        }
    }

    public void startRotate() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.image_rotate);
        // A linear interpolator keeps the spin at a constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            rightIvButton.startAnimation(operatingAnim);
        }
    }

    private BusStationDetail toDetail(BusLineInfo lineInfo) {
        // Positive-direction fields map to up and negative ones to down. Type is 2 when both ids
        // are present and 1 otherwise, including when both are empty, because the second test
        // covers every remaining case; for example, an up id with an empty down id gives 1.
        BusStationDetail detail = new BusStationDetail();
        detail.setLineName(lineInfo.getLineName());

        detail.setUpLineId(lineInfo.getPositiveLineId());
        detail.setUpLineNextStationName(lineInfo.getPositiveNextStationName());
        detail.setUpLineDistance(lineInfo.getPositiveStopsFromCurrentStation());

        detail.setDownLineId(lineInfo.getNegativeLineId());
        detail.setDownLineNextStationName(lineInfo.getNegativeNextStationName());
        detail.setDownLineDistance(lineInfo.getNegativeStopsFromCurrentStation());

        if (ValidateUtils.isNotEmpty(detail.getUpLineId()) && ValidateUtils.isNotEmpty(detail.getDownLineId())) {
            detail.setType("2");
        } else if (ValidateUtils.isEmpty(detail.getUpLineId()) || ValidateUtils.isEmpty(detail.getDownLineId())) {
            detail.setType("1");
        }
        return detail;
    }

    /**
     * 按目的站筛选：每条线路的每个方向查一次站点，目的站不在本站之后的方向去掉，两个方向都去掉的线路不再列出
     */
    private void refreshDataQuery(final String destinationStopId) {
        // Rows are built afresh from stationLines, so earlier filtering does not carry over. Each
        // non-empty direction id gets its own lineDetail request, so a line with two directions
        // sends two.
        final List<BusStationDetail> details = new ArrayList<>();
        for (BusLineInfo lineInfo : stationLines) {
            details.add(toDetail(lineInfo));
        }
        for (final BusStationDetail detail : details) {
            for (final String lineId : new String[]{detail.getUpLineId(), detail.getDownLineId()}) {
                if (ValidateUtils.isEmpty(lineId)) {
                    continue;
                }
                BusServices.getInstance().lineDetail(lineId, new BaseNetListner<BusLineDetailInfo>() {
                    @Override
                    public void onSuccess(BusLineDetailInfo object) {
                        // from is the order of the first stop matching this stop, and to is the
                        // order of the last stop matching the destination. A direction stays only
                        // if both are found and to is greater: this stop at order 5 with the
                        // destination at 3 clears it, and so does a destination missing from the
                        // line, since to stays -1.
                        int from = -1, to = -1;
                        for (BusStop stop : object.getBusStops()) {
                            if (stop.getStopId().equals(stopId) && from < 0) from = stop.getOrder();
                            if (stop.getStopId().equals(destinationStopId)) to = stop.getOrder();
                        }
                        if (from < 0 || to <= from) {
                            // The matching id is set to null and the row becomes type 1; a row
                            // that loses both directions is left out of the list built below.
                            if (lineId.equals(detail.getUpLineId())) detail.setUpLineId(null);
                            else detail.setDownLineId(null);
                            detail.setType("1");
                        }
                        // The whole list is rebuilt and redrawn after every reply, so rows drop
                        // out one by one as replies arrive; a direction whose request fails keeps
                        // its id and stays listed.
                        List<BusStationDetail> list = new ArrayList<>();
                        for (BusStationDetail each : details) {
                            if (ValidateUtils.isNotEmpty(each.getUpLineId()) || ValidateUtils.isNotEmpty(each.getDownLineId())) list.add(each);
                        }
                        adapter.refreshData(list);
                        llNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        stopStationDetailListView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e, String errorCode) {
                        ToastUtils.show(errorCode);
                    }
                });
            }
        }
    }
}
