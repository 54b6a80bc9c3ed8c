/*
 * Plans bus routes between a start and an end point and lists them, or else lists saved past
 * queries. The header's two labels open a place picker, and the result lands in onActivityResult.
 * That sets fromLatLng or toLatLng, starts an async bus route search, and stores the query in the
 * database. The search callback turns each returned path into a LinePlanBean and tags the best
 * path for time, walking, number of lines and cost. The adapter then switches from history mode to
 * results mode. EventBus messages fill in the start point once location arrives, and hiding the
 * fragment puts the adapter back into history mode.
 */
package com.fenvolin.busride.busline.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.fenvolin.busride.busline.Constant;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.adapter.LinePlanAdapter;
import com.fenvolin.busride.busline.adapter.XiaomaLinePlanAdapter;
import com.fenvolin.busride.busline.database.BusDbHelper;
import com.fenvolin.busride.busline.entity.LinePlanBean;
import com.fenvolin.busride.busline.model.MessageEvent;
import com.fenvolin.busride.busline.model.Transfer;
import com.fenvolin.busride.busline.ui.SearchPoiActivity;
import com.fenvolin.busride.busline.utils.AMapUtil;
import com.fenvolin.busride.busline.utils.PubFun;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DialogWaiting;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the adapter's transfer click listener through searchRout and as a child page of the home
 * fragment through hasData. onChange is the swap action wired to the header's swap icon.
 */
public class XiaomaLinePlanFragment extends BaseFragment implements LinePlanAdapter.LineOnChangeListener, XiaomaLinePlanAdapter.TransferOnCliclListener, XiaomaHomeFragment.ChildFragmentSelect {
    private RecyclerView mRvLinePlan;
    private TextView mTvUplineStopName;
    private TextView mTvDownlineStopName;
    /**
     * Start point of the next search; it is null until location is known or a start is picked.
     * onMessageEvent and setUserVisibleHint fill it from the application's last location.
     */
    private LatLng fromLatLng;
    /**
     * End point of the next search; it stays null until the user picks one or reuses a history
     * entry, and no search runs while it is null.
     */
    private LatLng toLatLng;
    private XiaomaLinePlanAdapter linePlanAdapter;
    private RouteSearch routeSearch;
    /**
     * Shared by the location wait in onCreateView and by searchTransByGeo; the route callback and
     * the location failure event each dismiss whichever dialog is held at that moment.
     */
    private DialogWaiting dialogWaiting;
    private View footView;
    public Context mContext;
    /**
     * Reused for every analytics event: each click overwrites the one key before sending, so the
     * map never grows past one entry.
     */
    private Map<String, String> map = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("XiaomaLinePlanFragment", "onCreate");
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, and onMessageEvent only gets events in
        // that span; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d("XiaomaLinePlanFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("XiaomaLinePlanFragment", "onCreateView");
        View view = getViews(inflater, R.layout.fragment_line_plan_new, container, false);
        ApplicationProxy app = ApplicationProxy.getInstance();
        // A latitude and longitude both above zero count as a known position; anything else,
        // including the zero default, is treated as not located yet.
        if (app.getLatitude() > 0 && app.getLongitude() > 0) {//已经定位成功
            fromLatLng = new LatLng(app.getLatitude(), app.getLongitude());
        } else {//尚未定位，请求定位
            dialogWaiting = DialogWaiting.build(getActivity());
            // Message type 0 asks for a location fix. The answer comes back in onMessageEvent as
            // type 1 (success) or type 2 (failure).
            EventBus.getDefault().post(new MessageEvent(0));
        }
        mContext = getActivity();
        mRvLinePlan = (RecyclerView) view.findViewById(R.id.rv_line_plan);
        footView = getActivity().getLayoutInflater().inflate(R.layout.foot_trans_lineplan_history, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the adapter and hides the footer only when the database delete reports
                // success, so the list never shows less than what is stored.
                if (BusDbHelper.deleteTransAll(databaseHelper)) {
                    linePlanAdapter.clearTransfers();
                    footView.setVisibility(View.GONE);
                }
            }
        });
        linePlanAdapter = new XiaomaLinePlanAdapter(getActivity());
        // The adapter starts in history mode, so it shows saved transfers until a route search
        // succeeds.
        linePlanAdapter.setmAsHistory(true);
        linePlanAdapter.setmTransferOnCliclListener(this);
        // Must run after the adapter is created, because initListViewHeader attaches the header
        // view to it.
        initListViewHeader();
        mRvLinePlan.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        mRvLinePlan.setAdapter(linePlanAdapter);
        routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int resultCode) {
                if (dialogWaiting != null) {
                    dialogWaiting.dismiss();
                }
                // A result counts as usable only when it has at least one path; null, no paths and
                // an empty list all go to the else branch.
                if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                    linePlanAdapter.removeFooterView();
                    // The raw result is kept in Constant as well as parsed, so other screens can
                    // read the same paths.
                    Constant.setTransResult(result);
                    parserContent(result);
                } else {
                    ToastUtils.show("查询起点终点距离过短，请重新输入");
                    // Results already on screen are replaced with an empty list; in history mode
                    // the saved transfers are left as they are.
                    if (!linePlanAdapter.asHistory()) {
                        linePlanAdapter.setLinePlans(new ArrayList<LinePlanBean>());
                        linePlanAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        // History is loaded once here; the footer, which deletes all history, is attached only
        // when at least one saved transfer exists.
        List<Transfer> historyTransfers = BusDbHelper.queryAllTransfer(databaseHelper);
        if (historyTransfers != null && historyTransfers.size() > 0) {
            linePlanAdapter.setFooterView(footView);
            linePlanAdapter.setTransfers(historyTransfers);
        }
        return view;
    }

    /**
     * Builds the header with the start label, end label and swap icon, and registers it with the
     * adapter. Both labels start the picker through the activity with request code 0, so the
     * result arrives in the hosting activity.
     */
    private void initListViewHeader() {
        View header = getActivity().getLayoutInflater().inflate(R.layout.view_line_plan_head, null);
        mTvUplineStopName = (TextView) header.findViewById(R.id.upline_stopName_tv);
        mTvDownlineStopName = (TextView) header.findViewById(R.id.downline_stopName_tv);
        ImageView lineChange = (ImageView) header.findViewById(R.id.line_change);
        mTvDownlineStopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchPoiActivity.class);
                // A titleFlag of "1" marks the pick as the end point; the start label passes "0".
                intent.putExtra("titleFlag", "1");
                getActivity().startActivityForResult(intent, 0);
                map.put(CommonConstant.SEARCH_LINE_SEARCH_SITE_NAME, "线路搜索终点");
                MobclickAgent.onEventValue(mContext, CommonConstant.SEARCH_LINE_SEARCH_SITE, map ,
                        0);
            }
        });
        mTvUplineStopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchPoiActivity.class);
                intent.putExtra("titleFlag", "0");
                getActivity().startActivityForResult(intent, 0);
                map.put(CommonConstant.SEARCH_LINE_SEARCH_SITE_NAME, "线路搜索起点");
                MobclickAgent.onEventValue(mContext, CommonConstant.SEARCH_LINE_SEARCH_SITE, map ,
                        0);
            }
        });
        lineChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChange();
                map.put(CommonConstant.SEARCH_LINE_SEARCH_SITE_NAME, "线路搜索起点终点切换");
                MobclickAgent.onEventValue(mContext, CommonConstant.SEARCH_LINE_SEARCH_SITE, map ,
                        0);
            }
        });
        linePlanAdapter.setHeaderView(header);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Gets the picker's result. Result code 1003 sets the start and 1004 sets the end, each
     * updating the label, the adapter name and the coordinate. A search and a save follow, and
     * both return early unless both coordinates are set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns on a cancelled pick or a result without a location, so neither the labels nor
        // the coordinates change.
        if (data == null) {
            return;
        }
        LatLng latLng = data.getParcelableExtra("latlng");
        if (latLng == null) {
            return;
        }
        if (resultCode == 1003) {
            mTvUplineStopName.setText(data.getStringExtra("start"));
            if (linePlanAdapter != null) {
                linePlanAdapter.setDepartName(data.getStringExtra("start"));
            }
            fromLatLng = latLng;
        }
        if (resultCode == 1004) {
            mTvDownlineStopName.setText(data.getStringExtra("end"));
            if (linePlanAdapter != null) {
                linePlanAdapter.setArriveName(data.getStringExtra("end"));
            }
            toLatLng = latLng;
        }
        // Runs for any result code that carried a location, using whatever start and end are now
        // set.
        searchTransByGeo(fromLatLng, toLatLng);
        saveQueryData();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChange() {
        LatLng tmpLng = fromLatLng;
        fromLatLng = toLatLng;
        toLatLng = tmpLng;
        // Read both texts before writing either one; otherwise the second setText would copy the
        // label it just overwrote.
        String downlineName = mTvUplineStopName.getText().toString();
        String uplineName = mTvDownlineStopName.getText().toString();
        mTvDownlineStopName.setText(downlineName);
        mTvUplineStopName.setText(uplineName);
        if (linePlanAdapter != null) {
            linePlanAdapter.setArriveName(downlineName);
            linePlanAdapter.setDepartName(uplineName);
        }
        if (fromLatLng != null && toLatLng != null) {
            searchTransByGeo(fromLatLng, toLatLng);
            saveQueryData();
        }
    }

    /**
     * Starts an async bus route query and shows a waiting dialog that the route callback
     * dismisses. With a null point it returns at once and shows no dialog.
     */
    public void searchTransByGeo(LatLng startPoint, LatLng endPoint) {
        if (startPoint == null || endPoint == null) {
            return;
        }
        dialogWaiting = DialogWaiting.show(getActivity());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startPoint.latitude, startPoint.longitude), new LatLonPoint(endPoint.latitude, endPoint.longitude));
        // The query fixes the strategy, city code and night-bus flag to constants, so every search
        // uses the same settings.
        RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, 0, "510100", 1);
        busRouteQuery.setCityd("510100");
        routeSearch.calculateBusRouteAsyn(busRouteQuery);
    }

    /**
     * Saves the current start and end, with their label texts and coordinates, as a history entry
     * with a query count of 1 and a timestamp of date and time joined by a space. It does nothing
     * until both points are set.
     */
    public void saveQueryData() {
        if (fromLatLng == null || toLatLng == null) {
            return;
        }
        Transfer transfer = new Transfer();
        String startPosition = mTvUplineStopName.getText().toString();
        String endPosition = mTvDownlineStopName.getText().toString();
        // An empty label means the point came from location rather than the picker, so it is
        // stored under the fixed "my location" text.
        if (startPosition.equals("") || startPosition == null) {
            startPosition = "我的位置";
        }
        if (endPosition.equals("") || endPosition == null) {
            endPosition = "我的位置";
        }
        transfer.setStartPosition(startPosition);
        transfer.setEndPosition(endPosition);
        transfer.setStartLat(fromLatLng.latitude);
        transfer.setStartLng(fromLatLng.longitude);
        transfer.setEndLat(toLatLng.latitude);
        transfer.setEndLng(toLatLng.longitude);
        transfer.setLastQueryTime(PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
        transfer.setQueryTimes(1);
        BusDbHelper.addTransfer(databaseHelper, transfer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (2 == event.getMsgType()) {
            ToastUtils.show("定位失败，请检查您的网络或者系统定位权限设置");
            if (dialogWaiting != null) {
                dialogWaiting.dismiss();
            }
        }
        if (event.getMsgType() == 1) {
            ApplicationProxy app = ApplicationProxy.getInstance();
            // Sets only the start point; no search is started here, so the user must still pick an
            // end.
            fromLatLng = new LatLng(app.getLatitude(), app.getLongitude());
        }
    }

    /**
     * Builds one LinePlanBean per path in the result's order. The title is made from the bus line
     * names, and the subtitle from duration, distance, walking distance and fare. Each bean gets
     * tags that mark the best paths. The adapter then leaves history mode and redraws.
     */
    public void parserContent(BusRouteResult busRouteResult) {
        List<LinePlanBean> linePlans = new ArrayList<LinePlanBean>();
        List<BusPath> paths = busRouteResult.getPaths();
        if (paths != null && paths.size() > 0) {
            Iterator<BusPath> it = paths.iterator();
            while (it.hasNext()) {
                BusPath busPath = it.next();
                int busSize = busPath.getSteps().size();
                String title = "";
                String oriTitle = "";
                int steps = 0;
                for (int j = 0; j < busSize; j++) {
                    // Steps with no bus lines, such as walking steps, add nothing to the title.
                    List<RouteBusLineItem> lineRoutes = busPath.getSteps().get(j).getBusLines();
                    if (lineRoutes != null && lineRoutes.size() > 0) {
                        String name = "";
                        for (RouteBusLineItem item : lineRoutes) {
                            if (item != null) {
                                String tmp = item.getBusLineName();
                                if (!TextUtils.isEmpty(tmp)) {
                                    // Cuts everything from the first "(" onward, so "12(North)"
                                    // becomes "12". Each line name kept adds one to steps, so a
                                    // step offering two possible lines counts as 2.
                                    if (tmp.contains("(")) {
                                        tmp = tmp.substring(0, tmp.indexOf("("));
                                    }
                                    name = name + "/" + tmp;
                                    steps++;
                                }
                            }
                        }
                        // Only bus steps after the first bus step lose their leading "/". The first
                        // bus step's slash is removed later, together with the separator, by the
                        // fixed substring offset.
                        if (!TextUtils.isEmpty(oriTitle) && name.indexOf("/") == 0) {
                            name = name.substring(1, name.length());
                        }
                        // Example: a first bus step with lines "1(a)" and "3", then a second step
                        // with "5", gives " <img src=''></img> /1/3 <img src=''></img> 5", which
                        // the trim below turns into "1/3 <img src=''></img> 5".
                        oriTitle = oriTitle + " <img src=''></img> " + name;
                    }

                }
                // 21 is the 20-character separator plus the first step's "/". A title whose first
                // bus step yields no line name skips this branch.
                if (oriTitle.indexOf(" <img src=''></img>") == 0) {
                    title = oriTitle.substring(21, oriTitle.length());
                } else {
                    title = oriTitle;
                }
                LinePlanBean bean = new LinePlanBean();
                bean.setTitle(title);
                DecimalFormat df = new DecimalFormat("0.00");
                // The distance is shown in kilometres to two decimals (12340 becomes "12.34"), and
                // the walking distance is cut to whole metres.
                bean.setSubTitle("约" + AMapUtil.getFriendlyTime(busPath.getDuration()) + " • " + df.format(busPath.getDistance() / 1000.0) + "公里" + " • 步行"
                        + (int) busPath.getWalkDistance() + "米 • 票价  " + busPath.getCost() + "  元");
                // The duration is divided by 60 with integer division, so 1830 becomes 30.
                bean.setTimeMinutes(busPath.getDuration() / 60);
                bean.setSteps(steps);
                bean.setWalkDistance(busPath.getWalkDistance());
                bean.setCost(busPath.getCost());
                linePlans.add(bean);
            }
        }
        //时间最短，换乘最少，步行最短,费用最低
        if (linePlans.size() > 0) {
            LinePlanBean minTimeBean = linePlans.get(0);
            long timeMinutes = minTimeBean.getTimeMinutes();
            int steps = minTimeBean.getSteps();
            float walkDistance = minTimeBean.getWalkDistance();
            float cost = minTimeBean.getCost();
            for (int i = 0; i < linePlans.size(); i++) {
                timeMinutes = linePlans.get(i).getTimeMinutes() <= timeMinutes ? linePlans.get(i).getTimeMinutes() : timeMinutes;
                steps = linePlans.get(i).getSteps() <= steps ? linePlans.get(i).getSteps() : steps;
                walkDistance = linePlans.get(i).getWalkDistance() <= walkDistance ? linePlans.get(i).getWalkDistance() : walkDistance;
                cost = linePlans.get(i).getCost() <= cost ? linePlans.get(i).getCost() : cost;
            }
            List<LinePlanBean> lineTimes = new ArrayList<LinePlanBean>();
            List<LinePlanBean> walkDist = new ArrayList<LinePlanBean>();
            List<LinePlanBean> stepTransfer = new ArrayList<LinePlanBean>();
            List<LinePlanBean> lowCost = new ArrayList<LinePlanBean>();
            for (int i = 0; i < linePlans.size(); i++) {
                LinePlanBean planBean = linePlans.get(i);
                // Because the value is a minimum, ">=" here keeps only the plans that equal it.
                if (timeMinutes >= planBean.getTimeMinutes()) {
                    lineTimes.add(planBean);
                }
                if (walkDistance >= planBean.getWalkDistance()) {
                    walkDist.add(planBean);
                }
                if (steps >= planBean.getSteps()) {
                    stepTransfer.add(planBean);
                }
                if (cost >= planBean.getCost()) {
                    lowCost.add(planBean);
                }
            }
            // Every entry in these lists shares its key value, so the stable sort leaves them in
            // result order and index 0 is the earliest minimal path.
            Collections.sort(lineTimes, new Comparator<LinePlanBean>() {
                @Override
                public int compare(LinePlanBean o1, LinePlanBean o2) {
                    return (int) o1.getTimeMinutes() - (int) o2.getTimeMinutes();
                }
            });
            Collections.sort(walkDist, new Comparator<LinePlanBean>() {
                @Override
                public int compare(LinePlanBean o1, LinePlanBean o2) {
                    return (int) o1.getWalkDistance() - (int) o2.getWalkDistance();
                }
            });
            Collections.sort(stepTransfer, new Comparator<LinePlanBean>() {
                @Override
                public int compare(LinePlanBean o1, LinePlanBean o2) {
                    return o1.getSteps() - o2.getSteps();
                }
            });
            Collections.sort(lowCost, new Comparator<LinePlanBean>() {
                @Override
                public int compare(LinePlanBean o1, LinePlanBean o2) {
                    return (int) o1.getCost() - (int) o2.getCost();
                }
            });
            // Tags are matched by title, so every plan with the same title as the chosen one gets
            // the tag. A plan that is best in several ways gets codes joined by "-", in the order
            // 0 time, 1 walk, 2 lines, 3 cost; for example, fastest and cheapest gives "0-3".
            if (lineTimes.size() > 0) {
                LinePlanBean lowestBean = lineTimes.get(0);
                for (LinePlanBean bean : linePlans) {
                    if (bean.getTitle().equals(lowestBean.getTitle())) {
                        if (TextUtils.isEmpty(bean.getRightTag())) {
                            bean.setRightTag("0");
                        } else {
                            bean.setRightTag(bean.getRightTag() + "-" + "0");
                        }
                    }
                }
            }
            if (walkDist.size() > 0) {
                LinePlanBean walkBean = walkDist.get(0);
                for (LinePlanBean bean : linePlans) {
                    if (bean.getTitle().equals(walkBean.getTitle())) {
                        if (TextUtils.isEmpty(bean.getRightTag())) {
                            bean.setRightTag("1");
                        } else {
                            bean.setRightTag(bean.getRightTag() + "-" + "1");
                        }
                    }
                }
            }
            if (stepTransfer.size() > 0) {
                LinePlanBean stepBean = stepTransfer.get(0);
                for (LinePlanBean bean : linePlans) {
                    if (bean.getTitle().equals(stepBean.getTitle())) {
                        if (TextUtils.isEmpty(bean.getRightTag())) {
                            bean.setRightTag("2");
                        } else {
                            bean.setRightTag(bean.getRightTag() + "-" + "2");
                        }
                    }
                }
            }
            if (lowCost.size() > 0) {
                LinePlanBean costBean = lowCost.get(0);
                for (LinePlanBean bean : linePlans) {
                    if (bean.getTitle().equals(costBean.getTitle())) {
                        if (TextUtils.isEmpty(bean.getRightTag())) {
                            bean.setRightTag("3");
                        } else {
                            bean.setRightTag(bean.getRightTag() + "-" + "3");
                        }
                    }
                }
            }
        }
        // Runs even when no plans were built; the adapter then shows an empty result list instead
        // of history.
        linePlanAdapter.setLinePlans(linePlans);
        linePlanAdapter.setmAsHistory(false);
        linePlanAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchRout(Transfer transfer) {
        LatLng startPosition = new LatLng(transfer.getStartLat(), transfer.getStartLng());
        LatLng endPosition = new LatLng(transfer.getEndLat(), transfer.getEndLng());
        fromLatLng = startPosition;
        toLatLng = endPosition;
        // The search starts before the labels change, but the labels are still set before the
        // async callback can use them.
        searchTransByGeo(fromLatLng, toLatLng);
        mTvUplineStopName.setText(transfer.getStartPosition());
        mTvDownlineStopName.setText(transfer.getEndPosition());
        if (linePlanAdapter != null) {
            // The adapter takes its names from the labels after they are set, so it matches what
            // the header shows.
            linePlanAdapter.setDepartName(mTvUplineStopName.getText().toString());
            linePlanAdapter.setArriveName(mTvDownlineStopName.getText().toString());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On becoming invisible while results are shown, resets the page to history mode. The
        // start becomes the current location with its hint text, and the end is cleared. The
        // adapter null check covers calls that come before onCreateView.
        super.setUserVisibleHint(isVisibleToUser);
        if (linePlanAdapter != null && !isVisibleToUser && !linePlanAdapter.asHistory()) {
            linePlanAdapter.clearLinePlan();
            linePlanAdapter.setmAsHistory(true);
            List<Transfer> historyTransfers = BusDbHelper.queryAllTransfer(databaseHelper);
            if (historyTransfers != null && historyTransfers.size() > 0) {
                linePlanAdapter.setFooterView(footView);
                linePlanAdapter.setTransfers(historyTransfers);
                // The redraw happens only when history exists; with no history, the cleared plans
                // stay on screen until another change redraws the list.
                linePlanAdapter.notifyDataSetChanged();
            }
            mTvUplineStopName.setText(R.string.trans_current_hint);
            ApplicationProxy app = ApplicationProxy.getInstance();
            fromLatLng = new LatLng(app.getLatitude(), app.getLongitude());
            mTvDownlineStopName.setHint(R.string.trans_destination_hint);
            mTvDownlineStopName.setText("");
            // Clearing the end point makes onChange and saveQueryData do nothing until a new
            // destination is picked.
            toLatLng = null;
        }
    }

    @Override
    public boolean hasData() {
        return true;
    }

}
