/*
 * Turns one bus-route plan into the rows of an Android list: a start row, walking rows, bus or
 * metro rows, and an end row. The constructor flattens the route's BusStep list into mBusStepList.
 * While doing so it makes sure there is a start walk and an end walk, and it puts a walk row
 * between two consecutive bus rows. getItemViewType and getView then read the start/end/walk/bus
 * flags on each SchemeBusStep to pick a layout and fill it. Each bus row gets an ArrowClick
 * listener that toggles between a short and a full station list. The listener rebuilds the
 * stations in the row's expandContent container from mBusStepList.
 */
package com.fenvolin.busride.busline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusWalkItem;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.utils.AMapUtil;
import com.fenvolin.busride.busline.utils.SchemeBusStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交路线的适配器
 */
public class BusSegmentListAdapter extends BaseAdapter {

    /**
     * Used to inflate every row and every station sub-view, in both the adapter and ArrowClick.
     */
    private Context mContext;
    /**
     * Departure label for the start row; when it is empty getView falls back to "我的位置".
     */
    private String mDepartName;
    /**
     * Arrival label shown on the end row.
     */
    private String mArriveName;
    /**
     * Flattened display rows, built only in the constructor; a row's position is its index here,
     * and getItemId returns that index.
     */
    private List<SchemeBusStep> mBusStepList = new ArrayList<>();

    /**
     * Each BusStep adds up to two rows, its walk first and then its bus line. The list is then
     * patched so it begins and ends with walk rows marked start and end. If busSegments is empty,
     * no rows are created and no start or end row is added.
     */
    public BusSegmentListAdapter(Context context, List<BusStep> busSegments, String departName, String arriveName) {
        mContext = context;
        // Walk before bus keeps the order of the route: for each step, you walk to the stop and
        // then ride.
        for (int i = 0; i < busSegments.size(); i++) {
            BusStep busStep = busSegments.get(i);
            addWalk(busStep);
            addBusLine(busStep);
        }
        // The start/end patching only runs when at least one real row exists, so an empty route
        // gives an empty list.
        if (mBusStepList.size() > 0) {
            SchemeBusStep firstStep = mBusStepList.get(0);
            // A real leading walk becomes the start row; otherwise a synthetic one is prepended,
            // so index 0 is always a start row here.
            if (firstStep.getWalk() != null && firstStep.getWalk().getDistance() > 0) {
                firstStep.setStart(true);
            } else {
                // Synthetic start walk with fixed distance 20 and duration 60, flagged both start
                // and walk so getItemViewType returns 0 for it.
                SchemeBusStep walkSteop = new SchemeBusStep(new BusStep());
                walkSteop.setWalk(new RouteBusWalkItem());
                walkSteop.getWalk().setDistance(20);
                walkSteop.getWalk().setDuration(60);
                walkSteop.setStart(true);
                walkSteop.setWalk(true);
                mBusStepList.add(0, walkSteop);
            }
            // Read after any prepend, so in a one-row list this can be the same start row that was
            // just marked.
            SchemeBusStep lastSetp = mBusStepList.get(mBusStepList.size() - 1);

            // The last row becomes the end only if it is a real walk with no bus line; a trailing
            // bus row gets a synthetic end walk appended after it.
            if (lastSetp.getWalk() != null && lastSetp.getWalk().getDistance() > 0 && lastSetp.getBusLine() == null) {
                lastSetp.setEnd(true);
            } else {
                SchemeBusStep walkSteop = new SchemeBusStep(new BusStep());
                walkSteop.setWalk(new RouteBusWalkItem());
                walkSteop.getWalk().setDistance(20);
                walkSteop.getWalk().setDuration(60);
                walkSteop.setEnd(true);
                walkSteop.setWalk(true);
                mBusStepList.add(walkSteop);
            }
        }
        //如果两个公交之间没有步行，就增加一个默认的步行。
        for (int i = 1; i < mBusStepList.size(); i++) {
            SchemeBusStep prev = mBusStepList.get(i - 1);
            // Walk rows on either side mean a walk already separates the buses, so nothing is
            // inserted.
            if (prev.isWalk()) {
                continue;
            }
            SchemeBusStep next = mBusStepList.get(i);
            if (next.isWalk()) {
                continue;
            }
            // Insertion needs both station names, because getView compares prev's arrival name
            // against the inserted row's departure name to label the transfer.
            if (prev == null || next == null || prev.getBusLine() == null || next.getBusLine() == null ||
                    prev.getBusLine().getArrivalBusStation() == null || prev.getBusLine().getArrivalBusStation().getBusStationName() == null
                    || next.getBusLine().getDepartureBusStation() == null || next.getBusLine().getDepartureBusStation().getBusStationName() == null) {
                continue;
            }
            SchemeBusStep walkSteop = new SchemeBusStep(new BusStep());
            walkSteop.setWalk(new RouteBusWalkItem());
            walkSteop.setWalk(true);
            // The inserted walk carries the next line, so in getView its departure station is the
            // next line's boarding station; no distance is set on its walk item.
            walkSteop.setBusLine(next.getBusLine());
            mBusStepList.add(i, walkSteop);
        }
        mDepartName = departName;
        mArriveName = arriveName;
    }

    /**
     * Adds a bus row only when the step has a bus line, so walk-only steps add nothing here.
     */
    private void addBusLine(BusStep busStep) {
        if (busStep.getBusLine() != null) {
            SchemeBusStep schemeBusStep = new SchemeBusStep(busStep);
            schemeBusStep.setBus(true);
            mBusStepList.add(schemeBusStep);
        }
    }

    /**
     * Zero-distance or missing walks are dropped, so a leading walk of 0 m triggers the synthetic
     * start row.
     */
    private void addWalk(BusStep busStep) {
        if (busStep.getWalk() != null && busStep.getWalk().getDistance() > 0) {
            SchemeBusStep schemeBusStep = new SchemeBusStep(busStep);
            schemeBusStep.setWalk(true);
            mBusStepList.add(schemeBusStep);
        }
    }

    @Override
    public int getCount() {
        return mBusStepList.size();
    }

    @Override
    public Object getItem(int i) {
        return mBusStepList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns 0 for start or end rows, 1 for walk rows and 2 for bus rows. A row with no flag also
     * gets 2, because ret starts at 2. Start and end are checked first, so a start row that is
     * also a walk gets 0.
     */
    @Override
    public int getItemViewType(int position) {
        int ret = 2;
        SchemeBusStep schemeBusStep = mBusStepList.get(position);
        if (schemeBusStep.isStart() || schemeBusStep.isEnd()) {
            ret = 0;
        } else if (schemeBusStep.isWalk()) {
            ret = 1;
        } else if (schemeBusStep.isBus()) {
            ret = 2;
        }
        return ret;
    }

    /**
     * Inflates a new row on each call and binds it by type. Each branch returns early, so the
     * first flag that matches decides the row: start, then end, then walk, then bus.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new holder is made on every call, so arrowExpend is false here and bus rows are bound
        // in their collapsed form.
        ViewHolder viewHolder = new ViewHolder();
        int type = getItemViewType(i);

        // Type 0, 1 and 2 map to the start/end, walk and bus layouts, which decides which IDs the
        // lookups below find.
        switch (type) {
            case 0:
                view = View.inflate(mContext, R.layout.item_start_or_end_segment, null);
                break;
            case 1:
                view = View.inflate(mContext, R.layout.item_walk_segment, null);
                break;
            case 2:
                view = View.inflate(mContext, R.layout.item_bus_segment, null);
                break;
            default:
                break;
        }

        // Every field is looked up in every layout. findViewById returns null for IDs a layout
        // lacks, which is why the start and end containers are null-checked below.
        viewHolder.parent = view.findViewById(R.id.content);
        viewHolder.busLineName = view.findViewById(R.id.bus_line_name);
        viewHolder.busDirIcon = view.findViewById(R.id.iv_bus_dir);
        viewHolder.busStationNum = view.findViewById(R.id.bus_station_num);
        viewHolder.busExpandImage = view.findViewById(R.id.bus_expand_image);
        viewHolder.ivLine = view.findViewById(R.id.iv_line);
        viewHolder.expandContent = view.findViewById(R.id.expand_content);
        viewHolder.tvCostTime = view.findViewById(R.id.tv_cost_time);
        viewHolder.ivWalk = view.findViewById(R.id.iv_walk);
        viewHolder.busEndStation = view.findViewById(R.id.bus_line_end_name);
        viewHolder.relativeLayoutStart = view.findViewById(R.id.rl_start);
        viewHolder.relativeLayoutEnd = view.findViewById(R.id.rl_end);
        view.setTag(viewHolder);
        // Hides every shared widget first, so each branch below only switches on what its row
        // needs.
        goneAll(viewHolder);
        final SchemeBusStep item = mBusStepList.get(i);

        // The start row shows the departure name with a grey "（出发）" suffix, plus the walk distance
        // and time to the first stop.
        if (item.isStart()) {
            viewHolder.parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
            String departName = "我的位置";
            if (!TextUtils.isEmpty(mDepartName)) {
                departName = mDepartName;
            }
            String query = departName + "<font color=#9E9E9E>（出发）</font>";
            viewHolder.busLineName.setVisibility(View.VISIBLE);
            viewHolder.busLineName.setText(Html.fromHtml(query));
            viewHolder.busEndStation.setVisibility(View.GONE);
            viewHolder.busStationNum.setVisibility(View.GONE);
            viewHolder.busExpandImage.setVisibility(View.GONE);
            viewHolder.tvCostTime.setVisibility(View.VISIBLE);
            // The distance is cast to int, so 20.0 is shown as "步行20米 约", followed by AMapUtil's
            // wording of the duration.
            viewHolder.tvCostTime.setText("步行" + (int) item.getWalk().getDistance() + "米 约" + AMapUtil.getFriendlyTime(item.getWalk().getDuration()));
            viewHolder.ivWalk.setVisibility(View.VISIBLE);
            viewHolder.busDirIcon.setVisibility(View.GONE);
            if (viewHolder.relativeLayoutStart != null) {
                viewHolder.relativeLayoutStart.setVisibility(View.VISIBLE);
            }
            if (viewHolder.relativeLayoutEnd != null) {
                viewHolder.relativeLayoutEnd.setVisibility(View.GONE);
            }

            viewHolder.expandContent.removeAllViews();
            viewHolder.expandContent.setVisibility(View.GONE);
            return view;
        }

        // The end row shows the arrival name and the last walk; it has no expand content.
        if (item.isEnd()) {
            viewHolder.parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.busLineName.setVisibility(View.GONE);
            viewHolder.busEndStation.setText(mArriveName);
            viewHolder.busEndStation.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the station count and arrow, so the
            // end layout keeps its alignment.
            viewHolder.busStationNum.setVisibility(View.INVISIBLE);
            viewHolder.busExpandImage.setVisibility(View.INVISIBLE);
            viewHolder.tvCostTime.setVisibility(View.VISIBLE);
            viewHolder.tvCostTime.setText("步行" + (int) item.getWalk().getDistance() + "米 约" + AMapUtil.getFriendlyTime(item.getWalk().getDuration()));
            viewHolder.ivWalk.setVisibility(View.VISIBLE);
            viewHolder.busDirIcon.setVisibility(View.GONE);
            if (viewHolder.relativeLayoutStart != null) {
                viewHolder.relativeLayoutStart.setVisibility(View.GONE);
            }
            if (viewHolder.relativeLayoutEnd != null) {
                viewHolder.relativeLayoutEnd.setVisibility(View.VISIBLE);
            }
            viewHolder.expandContent.removeAllViews();
            viewHolder.expandContent.setVisibility(View.GONE);
            return view;
        }

        // A walk row starts as "步行N米" with no icon. It is relabelled as a transfer only when the
        // row before it is a bus whose arrival station name matches this walk's departure station.
        if (item.isWalk()) {
            viewHolder.parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.busDirIcon.setVisibility(View.GONE);
            viewHolder.busDirIcon.setImageResource(R.drawable.amap_man);
            viewHolder.busLineName.setVisibility(View.VISIBLE);
            viewHolder.busEndStation.setVisibility(View.GONE);
            viewHolder.tvCostTime.setVisibility(View.GONE);
            viewHolder.ivWalk.setVisibility(View.VISIBLE);
            viewHolder.busLineName.setText("步行" + (int) item.getWalk().getDistance() + "米");
            viewHolder.busStationNum.setVisibility(View.GONE);
            viewHolder.busExpandImage.setVisibility(View.GONE);

            // Position 0 is always the start row, so index is at least 0 for any walk that reaches
            // this branch.
            int index = i - 1;
            if (index >= 0 && index < mBusStepList.size()) {
                SchemeBusStep prev = mBusStepList.get(index);
                if (prev != null && item != null && prev.getBusLine() != null && item.getBusLine() != null) {
                    // Both lines must be metro or light rail and the station names must match, for
                    // example arrival "A站" and departure "A站". Then the row reads "站内换乘" with the
                    // interchange icon.
                    if (isSubWay(prev.getBusLine().getBusLineType())
                            && isSubWay(item.getBusLine().getBusLineType())
                            && prev.getBusLine().getArrivalBusStation() != null && prev.getBusLine().getDepartureBusStation() != null
                            && prev.getBusLine().getArrivalBusStation().getBusStationName() != null
                            && prev.getBusLine().getArrivalBusStation().getBusStationName().
                            equals(item.getBusLine().getDepartureBusStation().getBusStationName())
                    ) {
                        viewHolder.busDirIcon.setImageResource(R.drawable.interchange);
                        viewHolder.busDirIcon.setVisibility(View.VISIBLE);
                        viewHolder.busLineName.setText("站内换乘");
                    } else if (prev.getBusLine().getArrivalBusStation() != null && prev.getBusLine().getDepartureBusStation() != null
                            && prev.getBusLine().getArrivalBusStation().getBusStationName() != null
                            && prev.getBusLine().getArrivalBusStation().getBusStationName().equals(item.getBusLine().getDepartureBusStation().getBusStationName())) {
                        // The same name match without two metro lines gives "同站台换乘" with the
                        // bus-exchange icon; any other case keeps the plain walk text.
                        viewHolder.busDirIcon.setImageResource(R.drawable.bus_exchange);
                        viewHolder.busDirIcon.setVisibility(View.VISIBLE);
                        viewHolder.busLineName.setText("同站台换乘");
                    }
                }
            }

            viewHolder.expandContent.removeAllViews();
            viewHolder.expandContent.setVisibility(View.GONE);
            if (viewHolder.relativeLayoutStart != null) {
                viewHolder.relativeLayoutStart.setVisibility(View.GONE);
            }
            if (viewHolder.relativeLayoutEnd != null) {
                viewHolder.relativeLayoutEnd.setVisibility(View.GONE);
            }

            return view;
        }

        // A bus row shows the line name with its direction, the station count, and a tappable
        // expand arrow. Its expandContent is filled with boarding and alighting stations, and with
        // the intermediate ones as well when expanded.
        if (item.isBus()) {
            viewHolder.busDirIcon.setVisibility(View.VISIBLE);
            viewHolder.parent.setBackgroundColor(Color.parseColor("#F8FBFF"));
            viewHolder.busDirIcon.setImageResource(R.drawable.icon_bus);
            viewHolder.busLineName.setVisibility(View.VISIBLE);
            viewHolder.busEndStation.setVisibility(View.GONE);
            // The line name is reduced by getTerminalStation to "line(往terminal方向)" HTML, using
            // the first entry of getBusLines.
            viewHolder.busLineName.setText(Html.fromHtml(getTerminalStation(item.getBusLines().get(0).getBusLineName())));
            viewHolder.busStationNum.setVisibility(View.VISIBLE);
            viewHolder.tvCostTime.setVisibility(View.GONE);
            viewHolder.ivWalk.setVisibility(View.GONE);
            // Adds one to the pass-station count, so a value of 3 is shown as "4站".
            viewHolder.busStationNum.setText((item.getBusLines().get(0).getPassStationNum() + 1) + "站");
            viewHolder.busExpandImage.setVisibility(View.VISIBLE);
            // The listener keeps this row's holder and position, and it rebuilds the list when the
            // whole row area is tapped, not only the arrow.
            ArrowClick arrowClick = new ArrowClick(viewHolder, item, i);
            viewHolder.parent.setOnClickListener(arrowClick);

            // Replaces the bus icon set just above when isSubWay matches the line type.
            if (isSubWay(item.getBusLine().getBusLineType())) {
                viewHolder.busDirIcon.setImageResource(R.drawable.icon_metro);
            }

            // Entrance and exit names, when present, replace the default "上车"/"下车" labels in
            // brackets after the stations.
            String getOnText = "上车";
            if (item.getEntrance() != null) {
                getOnText = item.getEntrance().getName();
            }
            String getOffText = "下车";
            if (item.getExit() != null) {
                getOffText = item.getExit().getName();
            }
            // The expanded form lists the boarding station, each pass station in order, and then
            // the alighting station. It uses the same helpers as ArrowClick's expand path.
            if (viewHolder.arrowExpend) {
                viewHolder.expandContent.removeAllViews();
                viewHolder.busExpandImage.setImageResource(R.drawable.up);

                //每次添加之前都需要就进行expandContent的清除
                addBusStationFirst(viewHolder, item.getBusLine().getBusLineType(), item.getBusLine().getDepartureBusStation(), getOnText);
                List<BusStationItem> list = item.getBusLine().getPassStations();
                for (int index = 0; index < list.size(); index++) {
                    BusStationItem busStationItem = list.get(index);
                    addBusStation(viewHolder, item.getBusLine().getBusLineType(), busStationItem);
                }
                addBusStationLast(viewHolder, item.getBusLine().getBusLineType(), item.getBusLine().getArrivalBusStation(), getOffText);

            } else {

                // The collapsed form shows only the boarding and alighting stations, with a down
                // arrow.
                viewHolder.busExpandImage.setImageResource(R.drawable.down);

                //每次添加之前都需要就进行expandContent的清除
                viewHolder.expandContent.removeAllViews();
                addBusStationFirst(viewHolder, item.getBusLine().getBusLineType(), item.getBusLine().getDepartureBusStation(), getOnText);
                addBusStationLast(viewHolder, item.getBusLine().getBusLineType(), item.getBusLine().getArrivalBusStation(), getOffText);
            }
            // goneAll hid expandContent, so it must be shown again here, or no stations would
            // appear.
            viewHolder.expandContent.setVisibility(View.VISIBLE);

            if (viewHolder.relativeLayoutStart != null) {
                viewHolder.relativeLayoutStart.setVisibility(View.GONE);
            }
            if (viewHolder.relativeLayoutEnd != null) {
                viewHolder.relativeLayoutEnd.setVisibility(View.GONE);
            }
            return view;
        }

        // Reached only for a row with none of the four flags; such a row has type 2 but gets no
        // view.
        return null;
    }

    /**
     * Adds one intermediate-station line in small grey text. The connectors and small dot are
     * green for metro and light rail, and blue otherwise.
     */
    private void addBusStation(ViewHolder viewHolder, String isSubWay, BusStationItem busStationItem) {
        LinearLayout line_station = (LinearLayout) View.inflate(mContext, R.layout.item_bus_segment_ex, null);
        TextView bus_line_station_name = line_station.findViewById(R.id.bus_line_station_name);
        bus_line_station_name.setTextSize(12f);
        bus_line_station_name.setTextColor(Color.parseColor("#6C6C6C"));
        bus_line_station_name.setText(busStationItem.getBusStationName());
        if (isSubWay(isSubWay)) {
            line_station.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_green);
            ((ImageView) line_station.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.green_circle_small);
            line_station.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_green);
        } else {
            line_station.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_blue);
            ((ImageView) line_station.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle_small);
            line_station.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_blue);
        }
        viewHolder.expandContent.addView(line_station);
    }

    /**
     * Adds the boarding-station line. Its top connector is dashed, to join the walk above, and the
     * bottom is solid in the line's colour. The station name gets a grey bracketed label.
     */
    private void addBusStationFirst(ViewHolder viewHolder, String isSubWay, BusStationItem busStationItem, String getOnText) {
        LinearLayout get_on_station = (LinearLayout) View.inflate(mContext, R.layout.item_bus_segment_ex, null);
        TextView bus_line_station_name = get_on_station.findViewById(R.id.bus_line_station_name);
        if (isSubWay(isSubWay)) {
            get_on_station.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.drawable.dash_line);
            ((ImageView) get_on_station.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.green_circle);
            get_on_station.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_green);
        } else {
            get_on_station.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.drawable.dash_line);
            ((ImageView) get_on_station.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle);
            get_on_station.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_blue);
        }
        bus_line_station_name.setTextSize(14f);
        bus_line_station_name.setTextColor(Color.parseColor("#494949"));
        // An empty entrance name from the route data falls back to "上车", so the brackets are never
        // empty.
        if (TextUtils.isEmpty(getOnText)) {
            getOnText = "上车";
        }
        bus_line_station_name.setText(Html.fromHtml(busStationItem.getBusStationName() + "<font color=#9E9E9E>  ( " + getOnText + ")</font>"));
        viewHolder.expandContent.addView(get_on_station);
    }

    /**
     * Mirror of addBusStationFirst for alighting: the bottom connector is dashed, to join the
     * following walk, and the top is solid.
     */
    private void addBusStationLast(ViewHolder viewHolder, String isSubWay, BusStationItem busStationItem, String getOffText) {
        LinearLayout get_off_station = (LinearLayout) View.inflate(mContext, R.layout.item_bus_segment_ex, null);
        TextView bus_line_station_name = get_off_station.findViewById(R.id.bus_line_station_name);
        if (isSubWay(isSubWay)) {
            // The dashed segment sits on the down connector, the reverse of the boarding line, so
            // the drawing enters the stop solid and leaves it dashed.
            get_off_station.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.drawable.dash_line);
            get_off_station.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_green);
            ((ImageView) get_off_station.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.green_circle);
        } else {
            get_off_station.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.drawable.dash_line);
            get_off_station.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_blue);
            ((ImageView) get_off_station.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle);
        }
        bus_line_station_name.setTextSize(14f);
        bus_line_station_name.setTextColor(Color.parseColor("#494949"));

        if (TextUtils.isEmpty(getOffText)) {
            getOffText = "下车";
        }
        bus_line_station_name.setText(Html.fromHtml(busStationItem.getBusStationName() + "<font color=#9E9E9E>  (" + getOffText + ")</font>"));
        viewHolder.expandContent.addView(get_off_station);
    }

    /**
     * Per-row click handler that switches a bus row between its collapsed and expanded station
     * lists. Its helper methods write into the captured holder's expandContent, not into a fresh
     * view.
     */
    private class ArrowClick implements View.OnClickListener {

        /**
         * The holder of the row this listener was attached to; arrowExpend on it is the toggle
         * state between clicks.
         */
        private ViewHolder mHolder;
        private SchemeBusStep mItem;
        /**
         * Index into mBusStepList; the item is read again from this index on every click.
         */
        private int mPosition;

        public ArrowClick(ViewHolder holder, SchemeBusStep item, int position) {
            mHolder = holder;
            mItem = item;
            mPosition = position;
        }

        /**
         * Flips arrowExpend and clears expandContent before adding stations again, so repeated
         * taps never stack duplicate lines. Only bus rows react.
         */
        @Override
        public void onClick(View view) {
            ViewHolder viewHolder = mHolder;
            int position = mPosition;
            // Replaces the item captured at construction with the current entry at this position.
            mItem = mBusStepList.get(position);
            SchemeBusStep item = mItem;
            if (item.isBus()) {
                String getOnText = "上车";
                if (item.getEntrance() != null) {
                    getOnText = item.getEntrance().getName();
                }
                String getOffText = "下车";
                if (item.getExit() != null) {
                    getOffText = item.getExit().getName();
                }
                // Expand: up arrow, boarding station, each pass station, then alighting station.
                if (!viewHolder.arrowExpend) {
                    viewHolder.arrowExpend = true;
                    viewHolder.expandContent.removeAllViews();
                    viewHolder.busExpandImage.setImageResource(R.drawable.up);

                    //每次添加之前都需要就进行expandContent的清除
                    addBusStationFirst(item.getBusLine().getBusLineType(), item.getBusLine().getDepartureBusStation(), getOnText);
                    List<BusStationItem> list = item.getBusLine().getPassStations();
                    for (int index = 0; index < list.size(); index++) {
                        BusStationItem busStationItem = list.get(index);
                        addBusStation(item.getBusLine().getBusLineType(), busStationItem);
                    }
                    addBusStationLast(item.getBusLine().getBusLineType(), item.getBusLine().getArrivalBusStation(), getOffText);
                } else {
                    // Collapse: down arrow, then only the boarding and alighting stations.
                    viewHolder.arrowExpend = false;
                    viewHolder.busExpandImage.setImageResource(R.drawable.down);
                    viewHolder.expandContent.removeAllViews();
                    addBusStationFirst(item.getBusLine().getBusLineType(), item.getBusLine().getDepartureBusStation(), getOnText);
                    addBusStationLast(item.getBusLine().getBusLineType(), item.getBusLine().getArrivalBusStation(), getOffText);
                }
            }

        }

        /**
         * Same drawing as the outer addBusStationFirst, but it adds to mHolder, so no holder
         * argument is needed.
         */
        private void addBusStationFirst(String isSubWay, BusStationItem busStationItem, String getOnText) {
            LinearLayout get_on_station = (LinearLayout) View.inflate(mContext, R.layout.item_bus_segment_ex, null);
            TextView bus_line_station_name = get_on_station.findViewById(R.id.bus_line_station_name);
            if (isSubWay(isSubWay)) {
                get_on_station.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.drawable.dash_line);
                ((ImageView) get_on_station.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.green_circle);
                get_on_station.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_green);
            } else {
                get_on_station.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.drawable.dash_line);
                ((ImageView) get_on_station.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle);
                get_on_station.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_blue);
            }
            bus_line_station_name.setTextSize(14f);
            bus_line_station_name.setTextColor(Color.parseColor("#494949"));
            if (TextUtils.isEmpty(getOnText)) {
                getOnText = "上车";
            }
            bus_line_station_name.setText(Html.fromHtml(busStationItem.getBusStationName() + "<font color=#9E9E9E>  ( " + getOnText + ")</font>"));
            mHolder.expandContent.addView(get_on_station);
        }

        /**
         * Same drawing as the outer addBusStation, adding a small intermediate-station line to
         * mHolder.
         */
        private void addBusStation(String isSubWay, BusStationItem busStationItem) {
            LinearLayout line_station = (LinearLayout) View.inflate(mContext, R.layout.item_bus_segment_ex, null);
            TextView bus_line_station_name = line_station.findViewById(R.id.bus_line_station_name);
            bus_line_station_name.setTextSize(12f);
            bus_line_station_name.setTextColor(Color.parseColor("#6C6C6C"));
            bus_line_station_name.setText(busStationItem.getBusStationName());
            if (isSubWay(isSubWay)) {
                line_station.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_green);
                ((ImageView) line_station.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.green_circle_small);
                line_station.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_green);
            } else {
                line_station.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_blue);
                ((ImageView) line_station.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle_small);
                line_station.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_blue);
            }
            mHolder.expandContent.addView(line_station);
        }

        /**
         * Same drawing as the outer addBusStationLast, with the dashed lower connector, adding to
         * mHolder.
         */
        private void addBusStationLast(String isSubWay, BusStationItem busStationItem, String getOffText) {
            LinearLayout get_off_station = (LinearLayout) View.inflate(mContext, R.layout.item_bus_segment_ex, null);
            TextView bus_line_station_name = get_off_station.findViewById(R.id.bus_line_station_name);
            if (isSubWay(isSubWay)) {
                get_off_station.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.drawable.dash_line);
                get_off_station.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_green);
                ((ImageView) get_off_station.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.green_circle);
            } else {
                get_off_station.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.drawable.dash_line);
                get_off_station.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_blue);
                ((ImageView) get_off_station.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle);
            }
            bus_line_station_name.setTextSize(14f);
            bus_line_station_name.setTextColor(Color.parseColor("#494949"));

            if (TextUtils.isEmpty(getOffText)) {
                getOffText = "下车";
            }
            bus_line_station_name.setText(Html.fromHtml(busStationItem.getBusStationName() + "<font color=#9E9E9E>  (" + getOffText + ")</font>"));
            mHolder.expandContent.addView(get_off_station);
        }

    }

    /**
     * Hides all optional widgets. The start and end containers are null-checked because only some
     * layouts define them.
     */
    private void goneAll(ViewHolder viewHolder) {
        viewHolder.busLineName.setVisibility(View.GONE);
        viewHolder.busDirIcon.setVisibility(View.GONE);
        viewHolder.busStationNum.setVisibility(View.GONE);
        viewHolder.busExpandImage.setVisibility(View.GONE);
        viewHolder.tvCostTime.setVisibility(View.GONE);
        viewHolder.ivWalk.setVisibility(View.GONE);
        viewHolder.busEndStation.setVisibility(View.GONE);
        viewHolder.busEndStation.setVisibility(View.GONE);
        viewHolder.expandContent.setVisibility(View.GONE);
        if (viewHolder.relativeLayoutStart != null) {
            viewHolder.relativeLayoutStart.setVisibility(View.GONE);
        }
        if (viewHolder.relativeLayoutEnd != null) {
            viewHolder.relativeLayoutEnd.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the widget references and the expand flag of one inflated row. It is stored as the
     * row's tag and shared with that row's ArrowClick.
     */
    private class ViewHolder {
        ImageView busDirIcon;
        TextView busLineName;
        TextView busStationNum;
        ImageView busExpandImage;
        View ivLine;
        LinearLayout expandContent;
        TextView tvCostTime;
        ImageView ivWalk;
        TextView busEndStation;
        // 展开item
        boolean arrowExpend = false;
        public RelativeLayout parent;
        /**
         * Null in layouts without rl_start or rl_end, which is why every use of these two fields
         * is guarded.
         */
        RelativeLayout relativeLayoutStart;
        RelativeLayout relativeLayoutEnd;

        public ViewHolder() {
        }
    }

    /**
     * A line type containing "地铁" or "轻轨" counts as rail. It picks the green drawing and metro
     * icon, and it is part of the "站内换乘" test. A null type counts as not rail.
     */
    private boolean isSubWay(String isSubWay) {
        return isSubWay != null && (isSubWay.contains("地铁") || isSubWay.contains("轻轨"));
    }

    /**
     * 获取终点站
     */
    private String getTerminalStation(String busLineName) {
        // Splits on "--" and takes the last piece, then cuts that piece at the first ")". For
        // "1路(火车站--动物园)" this gives "动物园".
        String[] busesLineNames = busLineName.split("--");
        String terminalStation = busesLineNames[busesLineNames.length - 1];
        if (terminalStation != null) {
            terminalStation = terminalStation.split("\\)")[0];
        } else {
            terminalStation = "";
        }

        // The text before the first "(" is the bare line name; "1路(火车站--动物园)" gives "1路".
        String realBusLineName = busLineName.split("\\(")[0];
        // If either part is empty, for example a name beginning with "(", the raw line name is
        // returned without the direction suffix.
        if (TextUtils.isEmpty(terminalStation) || TextUtils.isEmpty(realBusLineName)) {
            return busLineName;
        }

        // The two parts are joined into HTML with a grey direction hint, so the example becomes
        // "1路" followed by grey "(往动物园方向)".
        return String.format("%1$s<font color=#9E9E9E>(往%2$s方向)</font>", realBusLineName, terminalStation);
    }

}
