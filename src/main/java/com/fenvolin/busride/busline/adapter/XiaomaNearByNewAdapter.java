/*
 * Binds a list of nearby stops, where each row shows the stop name, its distance and a container
 * with one sub-row per bus line serving that stop. Line sub-rows are pooled in lineViewCache,
 * which all stop rows share. handleBusLineView and onViewRecycled push a row's children back into
 * the pool, and getBuslineItemView takes from it before inflating new ones. Tapping the stop
 * header opens BusStopDetailActivity with a BusStop built from the row, tapping a line sub-row
 * opens the line detail through BusUtil, and the pool is emptied when the adapter is detached.
 */
package com.fenvolin.busride.busline.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.model.BusLineInfo;
import com.fenvolin.busride.busline.model.BusStop;
import com.fenvolin.busride.busline.model.NearbyStationInfo;
import com.fenvolin.busride.busline.ui.BusStopDetailActivity;
import com.fenvolin.busride.busline.utils.BusUtil;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewWithFooterAdapter;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class XiaomaNearByNewAdapter extends BaseRecycleViewWithFooterAdapter<NearbyStationInfo> {

    private Activity mContext;
    private Drawable drawabfav;
    private DatabaseHelper mDatabaseHelper;
    private int lineIndex = 0;
    /**
     * First-in, first-out pool of detached line sub-rows; a view must have no parent before it is
     * added to another container, so every path that pools views also calls removeAllViews.
     */
    private Queue<View> lineViewCache = new LinkedList<>();

    public XiaomaNearByNewAdapter(Activity context, DatabaseHelper databaseHelper) {
        super(context);
        this.mContext = context;
        mDatabaseHelper = databaseHelper;
        drawabfav = context.getResources().getDrawable(R.drawable.fav_home);
        drawabfav.setBounds(0, 0, drawabfav.getMinimumWidth(), drawabfav.getMinimumHeight());
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.adapter_bus_stop;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, final NearbyStationInfo nearbyStationInfo, int position) {
        RelativeLayout stopNameLayout = (RelativeLayout) holder.getView(R.id.nearby_stopName_layout);
        TextView nearby_stopName_tv = (TextView) holder.getView(R.id.nearby_stopName_txt_tv);
        TextView distance_howfar_main_num_tv = (TextView) holder.getView(R.id.distance_howfar_main_num_tv);
        LinearLayout lay_busline_container = (LinearLayout) holder.getView(R.id.ll_busline_container);
        List<BusLineInfo> lines = nearbyStationInfo.getLines();
        // Stops without lines only hide the container; any old children stay in it until
        // onViewRecycled pools them.
        if (lines == null || lines.isEmpty()) {
            lay_busline_container.setVisibility(View.GONE);
        } else {
            lay_busline_container.setVisibility(View.VISIBLE);
            handleBusLineView(lay_busline_container, nearbyStationInfo);
        }
        nearby_stopName_tv.setText(nearbyStationInfo.getStopName());
        // %d needs an integer distance; for example, 350 shows "350m".
        distance_howfar_main_num_tv.setText(String.format("%dm", nearbyStationInfo.getDistance()));

        stopNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(mContext, BusStopDetailActivity.class);
                BusStop busStop = new BusStop();
                busStop.setStopId(nearbyStationInfo.getStopId());
                busStop.setStopName(nearbyStationInfo.getStopName());

                String lon = nearbyStationInfo.getLongitude();
                String lat = nearbyStationInfo.getLatitude();
                // Empty coordinates default to 0; a non-empty value that is not a number makes
                // Double.parseDouble throw NumberFormatException inside the click.
                double latitude = TextUtils.isEmpty(nearbyStationInfo.getLatitude()) ? 0 : Double.parseDouble(lat);
                double longitude = TextUtils.isEmpty(nearbyStationInfo.getLongitude()) ? 0 : Double.parseDouble(lon);
                busStop.setLongitude(longitude);
                busStop.setLatitude(latitude);
                intent.putExtra("busStop", busStop);
                mContext.startActivity(intent);
            }
        });

    }


    private void handleBusLineView(LinearLayout container, final NearbyStationInfo nearbyStationInfo) {
        final List<BusLineInfo> lines = nearbyStationInfo.getLines();
        if (lines == null || lines.isEmpty()) {
            return;
        }

        // Rows are appended to the container. Rows left from an earlier bind go back to the pool
        // first, as they do in onViewRecycled.
        for (int i = 0; i < container.getChildCount(); i++) {
            lineViewCache.offer(container.getChildAt(i));
        }
        container.removeAllViews();
        for (final BusLineInfo busLineInfo : lines) {
            View busLineItem = getBuslineItemView(container);
            TextView lineNameView = (TextView) busLineItem.findViewById(R.id.nearby_item_line_name);
            RelativeLayout lineUp = (RelativeLayout) busLineItem.findViewById(R.id.nearby_item_on_relative);
            TextView lineUpStopName = (TextView) busLineItem.findViewById(R.id.upline_stopName_tv);
            TextView lineUpTime = (TextView) busLineItem.findViewById(R.id.upLine_bus_distance_tv);
            AppCompatImageView lineUpAnim = (AppCompatImageView) busLineItem.findViewById(R.id.firstSignal);

            RelativeLayout lineDown = (RelativeLayout) busLineItem.findViewById(R.id.nearby_item_off_relative);
            TextView lineDownStopName = (TextView) busLineItem.findViewById(R.id.downline_stopName_tv);
            TextView lineDowntime = (TextView) busLineItem.findViewById(R.id.downLine_bus_distance_tv);
            AppCompatImageView lineDownAnim = (AppCompatImageView) busLineItem.findViewById(R.id.secondSignal);

            lineNameView.setText(getNoNullStr(busLineInfo.getLineName()));
            // When both direction ids exist, the line gets two sub-rows, up for the positive
            // direction and down for the negative; otherwise only the up row shows, using
            // whichever id exists, or blank text when neither does.
            if (TextUtils.isEmpty(busLineInfo.getPositiveLineId()) == false
                    && TextUtils.isEmpty(busLineInfo.getNegativeLineId()) == false) {
                lineDown.setVisibility(View.VISIBLE);
                // The prefix "开往-" ("heading to") comes before the terminal stop name.
                lineUpStopName.setText("开往-" + getNoNullStr(busLineInfo.getPositiveEndStationName()));
                setBusDistince(lineUpTime, busLineInfo.getPositiveStopsFromCurrentStation());

                lineDownStopName.setText("开往-" + getNoNullStr(busLineInfo.getNegativeEndStationName()));
                setBusDistince(lineDowntime, busLineInfo.getNegativeStopsFromCurrentStation());

            } else {
                lineDown.setVisibility(View.GONE);
                if (TextUtils.isEmpty(busLineInfo.getPositiveLineId()) == false) {
                    lineUpStopName.setText("开往-" + getNoNullStr(busLineInfo.getPositiveEndStationName()));
                    setBusDistince(lineUpTime, busLineInfo.getPositiveStopsFromCurrentStation());
                } else if (TextUtils.isEmpty(busLineInfo.getNegativeLineId()) == false) {
                    lineUpStopName.setText("开往-" + getNoNullStr(busLineInfo.getNegativeEndStationName()));
                    setBusDistince(lineUpTime, busLineInfo.getNegativeStopsFromCurrentStation());
                } else {
                    lineUpStopName.setText("");
                    lineUpTime.setText("");
                }
            }

            lineUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row opens the line detail only when the line id it displays is present.
                    String lineId = TextUtils.isEmpty(busLineInfo.getPositiveLineId())
                            ? busLineInfo.getNegativeLineId() : busLineInfo.getPositiveLineId();
                    if (TextUtils.isEmpty(lineId)) {
                        return;
                    }
                    BusUtil.startLineDetail(mContext, lineId, nearbyStationInfo.getStopName());
                }
            });

            // The down row is visible only when both ids exist, and it always opens the negative
            // direction.
            lineDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(busLineInfo.getNegativeLineId())) {
                        return;
                    }
                    BusUtil.startLineDetail(mContext, busLineInfo.getNegativeLineId(), nearbyStationInfo.getStopName());
                }
            });

            // New layout params are made for each add, because pooled views may come from
            // containers of other stops.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(busLineItem, params);
        }
    }

    private String getNoNullStr(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }


    private View getBuslineItemView(ViewGroup parent) {
        // poll returns null on an empty pool; a new row is then inflated against the parent for
        // its layout params but not attached, and addView attaches it later.
        View busLineContainer = lineViewCache.poll();

        if (busLineContainer == null) {
            busLineContainer = LayoutInflater.from(mContext).inflate(R.layout.nearby_staiton_list_item, parent, false);
        }
        return busLineContainer;
    }

    @Override
    public void onViewRecycled(BaseRecycleViewHolder holder) {
        LinearLayout container = (LinearLayout) holder.getView(R.id.ll_busline_container);
        if (container == null) {
            return;
        }
        int childCount = container.getChildCount();
        if (childCount == 0) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            ViewGroup convertView = (ViewGroup) container.getChildAt(i);

            // Clears running animations on both signal icons before pooling, so a reused sub-row
            // does not carry one into another stop.
            convertView.findViewById(R.id.firstSignal).clearAnimation();
            convertView.findViewById(R.id.secondSignal).clearAnimation();

            lineViewCache.offer(convertView);
        }

        // Detaches the pooled children so they can later be added to another container.
        container.removeAllViews();
        super.onViewRecycled(holder);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Emptying the pool drops its references to inflated views, which hold the Activity
        // context.
        if(lineViewCache!=null){
            lineViewCache.clear();
        }
    }

    private void setBusDistince(TextView textView, int distance) {
        // Codes: -2 not yet departed, -3 no data, -1 arriving soon, 0 arrived, and any other value
        // is a stop count, for example 3 shows " 3站". Only the -2 and -3 cases set the TextView
        // colour; the others colour the text with a font span.
        if (distance == -2) {
            textView.setText("未发车");
            textView.setTextColor(Color.parseColor("#333333"));
        } else if (distance == -3) {
            textView.setText("无数据");
            textView.setTextColor(Color.parseColor("#999999"));
        } else if (distance == -1) {
            textView.setText(Html.fromHtml("<font color=#FF871D>将至</font>"));
        } else if (distance == 0) {
            textView.setText(Html.fromHtml("<font color=#FF871D>已到</font>"));
        } else {
            textView.setText(Html.fromHtml("<font color=#333333> " + distance + "站</font>"));
        }
    }
}
