/*
 * Backs a ListView of bus lines at a station, drawing each BusStationDetail as a two-direction row
 * when both its up and down line ids are non-empty, and as a single row otherwise. getView reuses
 * rows through a ViewHolder kept in the view tag, picks the layout and formats each distance code
 * with setBusDistance. In two-direction rows, the on and off areas forward the row's detail to the
 * LayoutClickListener given to the constructor. refreshData only swaps the backing list and does
 * not call notifyDataSetChanged, so the view redraws only when the adapter is notified elsewhere.
 */
package com.fenvolin.busride.busline.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.model.BusStationDetail;
import com.fenvolin.common.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class BusStationInfoAdapter extends BaseAdapter {
    private static final String TAG = BusStationInfoAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Starts empty, but refreshData replaces it with the caller's list by reference, so it can
     * become null.
     */
    private List<BusStationDetail> stationDetailGroups = new ArrayList<>();
    private LayoutClickListener listener;

    public BusStationInfoAdapter(Context context, LayoutClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * When a different list is passed, the current list is cleared before it is dropped, which
     * also empties it for anyone else holding it. The new list is then used directly rather than
     * copied.
     */
    public void refreshData(List<BusStationDetail> list) {
        if (stationDetailGroups != list) {
            stationDetailGroups.clear();
        }
        stationDetailGroups = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem is never asked for a row.
        return stationDetailGroups == null ? 0 : stationDetailGroups.size();
    }

    @Override
    public Object getItem(int i) {
        return stationDetailGroups.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps its holder in the tag, so the findViewById lookups run only once
        // per inflated row.
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_bus_station_info, null);
            holder.nearbyItemOnRelative = view.findViewById(R.id.nearby_item_on_relative);
            holder.nearbyItemOffRelative = view.findViewById(R.id.nearby_item_off_relative);
            holder.nearbyItemLinearLayout = view.findViewById(R.id.nearby_line_item_layout);
            holder.lineNameTv = view.findViewById(R.id.nearby_item_line_name);
            holder.upLineNextStationTv = view.findViewById(R.id.upline_stopName_tv);
            holder.upLineDistanceTv = view.findViewById(R.id.upLine_bus_distance_tv);
            holder.downLineNextStation = view.findViewById(R.id.downline_stopName_tv);
            holder.downLineDistanceTv = view.findViewById(R.id.downLine_bus_distance_tv);
            holder.nearbyItemSingleRelative = view.findViewById(R.id.nearby_item_single_relative);
            holder.lineName = view.findViewById(R.id.single_line_name);
            holder.nextStation = view.findViewById(R.id.single_stopName_tv);
            holder.distance = view.findViewById(R.id.single_bus_distance_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // bind data;
        BusStationDetail detail = (BusStationDetail) getItem(position);
        //双面线
        if(ValidateUtils.isNotEmpty(detail.getUpLineId()) && ValidateUtils.isNotEmpty(detail.getDownLineId())){
            holder.nearbyItemLinearLayout.setVisibility(View.VISIBLE);
            holder.nearbyItemSingleRelative.setVisibility(View.GONE);
            // The click listeners are set again on every bind, so a recycled row reports its
            // current detail rather than the one it first showed.
            holder.myOnClickListener(detail);
            holder.lineNameTv.setText(detail.getLineName());
            holder.upLineNextStationTv.setText(detail.getUpLineNextStationName());
            setBusDistance(holder.upLineDistanceTv, detail.getUpLineDistance());
            holder.downLineNextStation.setText(detail.getDownLineNextStationName());
            setBusDistance(holder.downLineDistanceTv, detail.getDownLineDistance());
        }else{
            //单面线
            holder.nearbyItemLinearLayout.setVisibility(View.GONE);
            holder.nearbyItemSingleRelative.setVisibility(View.VISIBLE);
            holder.lineName.setText(detail.getLineName());
            // If both ids are empty, neither branch runs, and the single row's station and
            // distance texts keep whatever the recycled view last showed.
            if(ValidateUtils.isNotEmpty(detail.getUpLineId()) && ValidateUtils.isEmpty(detail.getDownLineId())){
                holder.nextStation.setText(detail.getUpLineNextStationName());
                setBusDistance(holder.distance, detail.getUpLineDistance());
            }else if(ValidateUtils.isEmpty(detail.getUpLineId()) && ValidateUtils.isNotEmpty(detail.getDownLineId())){
                holder.nextStation.setText(detail.getDownLineNextStationName());
                setBusDistance(holder.distance, detail.getDownLineDistance());
            }
        }

       return view;
    }
    class  ViewHolder {
        RelativeLayout nearbyItemOnRelative;
        RelativeLayout nearbyItemOffRelative;
        LinearLayout nearbyItemLinearLayout;
        TextView lineNameTv;
        TextView upLineNextStationTv;
        TextView upLineDistanceTv;
        TextView downLineNextStation;
        TextView downLineDistanceTv;
        //单面线
        LinearLayout nearbyItemSingleRelative;
        TextView lineName;
        TextView nextStation;
        TextView distance;

        public void myOnClickListener(BusStationDetail detail) {
            nearbyItemOnRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onLayoutOnListener(detail);
                    }
                }
            });
            nearbyItemOffRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onLayoutOffListener(detail);
                    }
                }
            });

        }
    }

    /**
     * 设置车辆距离显示文字及颜色
     * @param view
     * @param distance
     */
    private void setBusDistance(TextView view , int distance) {
        // Maps distance codes to text: -2 becomes "未发车" and -3 becomes "无数据", both in plain text.
        // -1 becomes "将至" and 0 becomes "已到", both in orange. Any other value, including other
        // negative numbers, falls through to the stop-count branch.
        if (distance == -2) {
            view.setText("未发车");
        } else if (distance == -3) {
            view.setText("无数据");
        } else if (distance == -1) {
            view.setText(Html.fromHtml("<font color=#ff5e0d>将至</font>"));
        } else if (distance == 0) {
            view.setText(Html.fromHtml("<font color=#ff5e0d>已到</font>"));
        } else {
            // For example, a distance of 3 shows " 3站" in dark grey.
            view.setText(Html.fromHtml("<font color=#333333> " + distance + "站</font>"));
        }
    }

    /**
     * onLayoutOnListener is called from the nearbyItemOnRelative area and onLayoutOffListener from
     * the nearbyItemOffRelative area, each with the row's detail. Both are set only for
     * two-direction rows.
     */
    public interface LayoutClickListener{
        void onLayoutOnListener(BusStationDetail detail);
        void onLayoutOffListener(BusStationDetail detail);
    }
}
