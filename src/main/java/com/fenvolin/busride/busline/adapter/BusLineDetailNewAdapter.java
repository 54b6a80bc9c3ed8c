/*
 * Binds the stops of one bus line into a recycler list and builds two arrival texts for the
 * selected stop. refreshBusLive stores a snapshot of live buses in tempBuses without redrawing any
 * rows, and setCurrentStop picks a stop from the bound data. getTwoNeaybyText then ranks the
 * snapshot against that stop's order to fill a nearest text and a second-nearest text. convert
 * draws each row from the stop's tag and bus counts and stores the row position as the view tag,
 * which onClick and onLongClick pass to the listeners.
 */
package com.fenvolin.busride.busline.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.model.BusLine;
import com.fenvolin.busride.busline.model.BusLive;
import com.fenvolin.busride.busline.model.BusStop;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BusLineDetailNewAdapter extends BaseRecycleViewAdapter<BusStop> implements View.OnClickListener, View.OnLongClickListener {

    private RecyclerViewOnItemClickListener mOnItemClickListener;
    private RecyclerViewOnItemLongClickListener mOnItemLongClickListener;
    /**
     * Latest live-bus snapshot, replaced whole by each refreshBusLive call and read only by
     * getTwoNeaybyText.
     */
    private Map<String, BusLive> tempBuses = new HashMap<>();
    private @Nullable BusStop currentSelectedStop;

    /**
     * Scratch ranks for the buses shown in text slot 0 and slot 1 while getTwoNeaybyText runs. A
     * rank of -1 means no bus is ranked yet and 0 means a bus is at the selected stop, and both
     * are set back to -1 before the ranking returns.
     */
    private int nearest = -1;
    private int nearer = -1;

    public BusLineDetailNewAdapter(RecyclerViewOnItemClickListener onItemClickListener, RecyclerViewOnItemLongClickListener onItemLongClickListener) {
        mOnItemClickListener = onItemClickListener;
        mOnItemLongClickListener = onItemLongClickListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bus_line_detail_new;
    }

    public @Nullable
    BusStop getCurrentSelectedStop() {
        return currentSelectedStop;
    }

    /**
     * A null stop, or one that mData does not contain by equals, leaves the previous selection
     * unchanged, so a stop is selected only if it is in the bound data at that moment.
     */
    public void setCurrentStop(BusStop stop) {
        if (stop != null) {
            if (mData == null) return;
            if (mData.contains(stop)) {
                this.currentSelectedStop = stop;
            }
        }
    }

    public void refreshBusLive(ArrayList<BusLive> data) {
        //不去通知修改地方，直接修改底部的buslive数据即可
        initTempBuses(data);
    }

    private void initTempBuses(ArrayList<BusLive> busLives) {
        // A null or empty list returns after clear(), so no previous buses stay in place.
        tempBuses.clear();
        if (busLives == null || busLives.size() == 0) return;
        for (BusLive live : busLives) {
            // The key is the order followed by the arrived flag and the insertion index, e.g.
            // order 12 and arrived 1 as the first bus give "121_0". Two buses with the same order
            // and the same arrived flag keep separate entries.
            tempBuses.put(String.valueOf(live.getOrder() + String.valueOf(live.getArrived())) + "_" + tempBuses.size(), live);
        }
    }

    /**
     * 每个站的提示文案，会根据当前选中的stop 和实时公交进行计算
     */
    public Spanned[] getTwoNeaybyText(BusLine line) {
        // Both slots start as the no-data text, which is returned unchanged when no stop is
        // selected or the snapshot is empty.
        Spanned[] temps = {
                Html.fromHtml("<font color=#151515>暂无车辆数据</font>"),
                Html.fromHtml("<font color=#151515>暂无车辆数据</font>")
        };
        if (currentSelectedStop == null) {
            return temps;
        }
        int currentOrder = currentSelectedStop.getOrder();
        int buslivesSize = tempBuses == null ? 0 : tempBuses.size();
        if (buslivesSize == 0) {
            return temps;
        }
        // Buses come in HashMap order, not by order value, so each branch compares the bus with
        // the best ranks found so far and may move the slot 0 text into slot 1.
        for (BusLive live : tempBuses.values()) {
            //没过站
            if (currentOrder < live.getOrder()) {
                //第一次计算
                if (nearest == -1) {
                    // A bus whose order is above the selected stop never sets nearest, so these
                    // texts are placeholders that a later bus at or before the stop overwrites.
                    // When getBeBus is present it is shown as minutes, and line must be non-null
                    // whenever this branch runs.
                    if (TextUtils.isEmpty(line.getBeBus())) {
                        temps[0] = Html.fromHtml("<font color=#999999>未发车</font>");
                    } else {
                        temps[0] = Html.fromHtml("<font color=#999999> </font><font color=#4C93FF> " + line.getBeBus() + "</font> <font color=#999999> 分钟后</font>");
                    }
                    temps[1] = Html.fromHtml("<font color=#151515>未发车</font>");
                } else {
                    //说明第一个是计算过了
                    if (nearer == -1) {
                        // Once slot 0 is ranked but slot 1 is not, slot 1 shows the not-departed
                        // text until a closer bus fills it.
                        temps[1] = Html.fromHtml("<font color=#151515>未发车</font>");
                    }
                }
            } else if (currentOrder == live.getOrder()) {
                //说明当前站有车， 则直接改变第0位的信息为到站/即将到站即可
                if (nearest == -1) {
                    // Rank 0 marks a bus at the selected stop; arrived 1 shows the already-arrived
                    // text and any other value the arriving-soon text.
                    nearest = 0;
                    temps[0] = live.getArrived() == 1 ? Html.fromHtml("<font color=#4C93FF>已经到站</font>") : Html.fromHtml("<font color=#4C93FF>即将到站</font>");
                } else if (nearest == 0) {
                    //说明有两辆车处于0位
                    if (live.getArrived() == 1) {
                        //<已经到站>放在第二位
                        temps[1] = temps[0];
                        // The earlier bus's text moves to slot 1 so that the arrived bus is listed
                        // first.
                        temps[0] = Html.fromHtml("<font color=#4C93FF>已经到站</font>");
                    } else {
                        temps[1] = Html.fromHtml("<font color=#4C93FF>即将到站</font>");
                    }
                    // 本站的计算结束，没必要继续了
                    nearest = -1;
                    // With two buses at the stop both slots are filled and no other bus can rank
                    // below 0, so the ranks are reset and the remaining buses are skipped.
                    nearer = -1;
                    return temps;
                } else {
                    //到这里说明有一个值是有的了
                    nearer = nearest;
                    // A bus farther away was ranked first, so its text and rank move to slot 1 and
                    // this bus at the stop takes slot 0.
                    temps[1] = temps[0];
                    nearest = 0;
                    temps[0] = live.getArrived() == 1 ? Html.fromHtml("<font color=#4C93FF>已经到站</font>") : Html.fromHtml("<font color=#4C93FF>即将到站</font>");
                }
            } else {
                //当前站比站点要高， 需要判断到达还是没到达
                int tempOrder = (currentOrder - live.getOrder()) + (1 - live.getArrived());
                // tempOrder ranks a bus before the stop by the stops left, plus one when arrived
                // is 0. With the selected stop at order 10, an arrived bus at order 7 ranks 3 and
                // a bus at order 7 with arrived 0 ranks 4, though both texts show 3 stops. With
                // arrived 0 or 1 every such rank is at least 1, so a bus at the stop keeps slot 0.
                if (nearest == -1) {
                    nearest = tempOrder;
                    String origin = "<font color=#151515> </font><font color=#4C93FF> " + (currentOrder - live.getOrder()) + "</font> <font color=#151515> 站后</font>";
                    temps[0] = Html.fromHtml(origin);
                } else {
                    //如果比第一位还要近
                    if (tempOrder < nearest) {
                        // A closer bus pushes the current first bus and its rank into slot 1.
                        nearer = nearest;
                        temps[1] = temps[0];
                        nearest = tempOrder;
                        String origin = "<font color=#151515> </font><font color=#4C93FF> " + (currentOrder - live.getOrder()) + "</font> <font color=#151515> 站后</font>";
                        temps[0] = Html.fromHtml(origin);
                    } else if (tempOrder == nearest) {
                        //说明第一的车碰巧到1 第二的车碰巧到了0,则需要把第二的车放在第一
                        if (live.getArrived() == 1) {
                            // On equal ranks an arrived bus goes first. For stop 10, an arrived
                            // bus at order 6 and a bus at order 7 with arrived 0 both rank 4, and
                            // the arrived one takes slot 0 showing 4 stops.
                            nearer = nearest;
                            temps[1] = temps[0];
                            nearest = tempOrder;
                            String origin = "<font color=#151515> </font><font color=#4C93FF> " + (currentOrder - live.getOrder()) + "</font> <font color=#151515> 站后</font>";
                            temps[0] = Html.fromHtml(origin);
                        } else {
                            // An equal-ranked bus that has not arrived takes only slot 1.
                            String origin = "<font color=#151515> </font><font color=#4C93FF> " + (currentOrder - live.getOrder()) + "</font> <font color=#151515> 站后</font>";
                            nearer = tempOrder;
                            temps[1] = Html.fromHtml(origin);
                        }
                    } else {
                        //判断下第二远的车
                        if (nearer == -1 || tempOrder < nearer) {
                            // A bus ranked behind slot 0 replaces slot 1 only when slot 1 is
                            // unranked or holds a farther bus.
                            nearer = tempOrder;

                            String origin = "<font color=#999999> </font><font color=#4C93FF> " + (currentOrder - live.getOrder()) + "</font> <font color=#151515> 站后</font>";
                            temps[1] = Html.fromHtml(origin);
                        }
                    }
                }
            }

        }
        // Resetting the ranks keeps the next call from comparing against this call's buses.
        nearest = -1;
        nearer = -1;
        return temps;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseRecycleViewHolder holder = super.onCreateViewHolder(parent, viewType);

        // This one adapter listens to every row; the row position comes from the tag set in
        // convert.
        holder.convertView.setOnClickListener(this);
        holder.convertView.setOnLongClickListener(this);
        return holder;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, BusStop busStop, int position) {
        // The first row hides its left connector and the last row its right one, and INVISIBLE
        // keeps their space reserved.
        boolean hasLeft = position != 0;
        boolean hasRight = position != getItemCount() - 1;
        ImageView ivCurrentBus = (ImageView) holder.getView(R.id.iv_current_bus);
        TextView tvCurrentBusCount = (TextView) holder.getView(R.id.tv_current_bus_count);
        ImageView ivCurrentBusOnTheWay = (ImageView) holder.getView(R.id.iv_current_bus_on_the_way);
        TextView tvCurrentBusOnWayCount = (TextView) holder.getView(R.id.tv_current_bus_on_way_count);
        ImageView ivBusLineStop = (ImageView) holder.getView(R.id.iv_bus_line_stop);
        TextView tvBusLineStop = (TextView) holder.getView(R.id.tv_bus_line_stop);
        View vStopLineLeft = (View) holder.getView(R.id.v_stop_line_left);
        View vStopLineRight = (View) holder.getView(R.id.v_stop_line_right);
        tvBusLineStop.setText(busStop.getStopName());
        // Stop tag 1 draws the active icon in blue with only the left connector selected. Tag 0
        // selects both connectors and shows the move-right icon, and tag 2 selects neither and
        // greys the name.
        if (TextUtils.equals(busStop.getStopTag(), "1")) {
            vStopLineLeft.setSelected(true);
            vStopLineRight.setSelected(false);
            ivBusLineStop.setImageResource(R.drawable.bus_stop_active);
            tvBusLineStop.setTextColor(Color.parseColor("#4C93FF"));
        } else if (TextUtils.equals(busStop.getStopTag(), "0")) {
            vStopLineLeft.setSelected(true);
            vStopLineRight.setSelected(true);
            ivBusLineStop.setImageResource(R.drawable.bus_stop_move_right);
            tvBusLineStop.setTextColor(Color.parseColor("#333333"));
        } else if (TextUtils.equals(busStop.getStopTag(), "2")) {
            vStopLineLeft.setSelected(false);
            vStopLineRight.setSelected(false);
            ivBusLineStop.setImageResource(R.drawable.bus_stop_normal);
            tvBusLineStop.setTextColor(Color.parseColor("#999999"));
        }

        int arrivedBusCount = busStop.getArrivedBusCount();
        int willArriveBusCount = busStop.getWillArriveBusCount();
        tvCurrentBusCount.setText(arrivedBusCount + "");
        tvCurrentBusOnWayCount.setText(willArriveBusCount + "");
        // A count label appears only for two or more buses, while the bus icon appears for one or
        // more, so a single bus shows just its icon.
        tvCurrentBusCount.setVisibility(arrivedBusCount > 1 ? View.VISIBLE : View.GONE);
        tvCurrentBusOnWayCount.setVisibility(willArriveBusCount > 1 ? View.VISIBLE : View.GONE);
        setBusImage(holder.convertView.getContext(), ivCurrentBus, busStop, busStop.getArrivedBusType());
        setBusImage(holder.convertView.getContext(), ivCurrentBusOnTheWay, busStop, busStop.getWillArriveBusType());
        vStopLineLeft.setVisibility(hasLeft ? View.VISIBLE : View.INVISIBLE);
        vStopLineRight.setVisibility(hasRight ? View.VISIBLE : View.INVISIBLE);
        ivCurrentBus.setVisibility(arrivedBusCount > 0 ? View.VISIBLE : View.INVISIBLE);
        ivCurrentBusOnTheWay.setVisibility(willArriveBusCount > 0 ? View.VISIBLE : View.INVISIBLE);
        // onClick and onLongClick cast this position tag back to int.
        holder.convertView.setTag(position);
    }

    /**
     * All three drawables are loaded, then the stop tag picks one: tag 0 the coming image, tag 1
     * the arrived image, and any other tag the passed image.
     */
    private void setBusImage(Context context, ImageView iv, BusStop busStop, String busType) {
        Drawable ArriveBusDrawable = getArriveBusDrawable(context, busType);
        Drawable PassBusDrawable = getPassBusDrawable(context, busType);
        Drawable ComingBusDrawable = getComingBusDrawable(context, busType);
        if (TextUtils.equals(busStop.getStopTag(), "0")) {
            iv.setImageDrawable(ComingBusDrawable);
        } else if (TextUtils.equals(busStop.getStopTag(), "1")) {
            iv.setImageDrawable(ArriveBusDrawable);
        } else {
            iv.setImageDrawable(PassBusDrawable);
        }
    }

    /**
     * A null, empty or literal "null" bus type falls back to bus_ac_11. Otherwise the name bus_ac_
     * plus the type (for example bus_ac_5 for type 5) is looked up in the fixed package.
     * getIdentifier returns 0 for an unknown name, so getDrawable then throws NotFoundException
     * and the same fallback is used. The pass and coming variants below follow this pattern with
     * their own prefixes.
     */
    private Drawable getArriveBusDrawable(Context context, String busType) {
        if (("null").equals(busType) || TextUtils.isEmpty(busType) || busType == null) {
            return context.getResources().getDrawable(R.drawable.bus_ac_11);
        }
        String ix1 = "bus_ac_" + busType;
        int res = context.getResources().getIdentifier(ix1, "drawable", "com.fenvolin.busride.busline");
        try {
            return context.getResources().getDrawable(res);
        } catch (Resources.NotFoundException e) {
            return context.getResources().getDrawable(R.drawable.bus_ac_11);
        }

    }

    private Drawable getPassBusDrawable(Context context, String busType) {
        if (("null").equals(busType) || TextUtils.isEmpty(busType) || busType == null) {
            return context.getResources().getDrawable(R.drawable.bus_pass_11);
        }
        String ix1 = "bus_pass_" + busType;
        int res = context.getResources().getIdentifier(ix1, "drawable", "com.fenvolin.busride.busline");
        try {
            return context.getResources().getDrawable(res);
        } catch (Resources.NotFoundException e) {
            return context.getResources().getDrawable(R.drawable.bus_pass_11);
        }

    }

    private Drawable getComingBusDrawable(Context context, String busType) {
        if (("null").equals(busType) || TextUtils.isEmpty(busType) || busType == null) {
            return context.getResources().getDrawable(R.drawable.bus_coming_11);
        }
        String ix1 = "bus_coming_" + busType;
        int res = context.getResources().getIdentifier(ix1, "drawable", "com.fenvolin.busride.busline");
        try {
            return context.getResources().getDrawable(res);
        } catch (Resources.NotFoundException e) {
            return context.getResources().getDrawable(R.drawable.bus_coming_11);
        }

    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClickListener(v, (int) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener's return value decides whether the long click is consumed; without a
        // listener it is not.
        if (mOnItemLongClickListener != null) {
            return mOnItemLongClickListener.onItemLongClickListener(v, (int) v.getTag());
        }

        return false;
    }
}
