/*
 * Binds saved bus lines into a RecyclerView list with a footer, each row showing a label,
 * direction, current stop, arrival status and reminder bell. convert fills a row and stores its
 * position in the row's tag. The adapter itself is the row click and long-click listener and
 * passes that position to the item listeners given at construction. Taps on the clock and settings
 * images go instead to the GroupImageOnClickListener with the bound item.
 */
package com.fenvolin.busride.busline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.model.BusLineCollected;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewWithFooterAdapter;

public class XiaomaFavoriteNewAdapter extends BaseRecycleViewWithFooterAdapter<BusLineCollected> implements View.OnClickListener, View.OnLongClickListener {

    private GroupImageOnClickListener mListener;
    private BaseRecycleViewAdapter.RecyclerViewOnItemClickListener mOnItemClickListener;
    private BaseRecycleViewAdapter.RecyclerViewOnItemLongClickListener mOnItemLongClickListener;

    public XiaomaFavoriteNewAdapter(Context context, GroupImageOnClickListener listener, BaseRecycleViewAdapter.RecyclerViewOnItemClickListener onItemClickListener, BaseRecycleViewAdapter.RecyclerViewOnItemLongClickListener onItemLongClickListener) {
        super(context);
        this.mListener = listener;
        this.mOnItemClickListener = onItemClickListener;
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Only holders of view type 0xC get the row listeners, and those listeners cast the row
        // tag to Integer, so they rely on convert having bound the holder.
        if (viewType == 0xC) {
            holder.convertView.setOnClickListener(this);
            holder.convertView.setOnLongClickListener(this);
        }
        return holder;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.adapter_bus_favorite;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, final BusLineCollected item, int position) {
        TextView collect_line_name = (TextView) holder.getView(R.id.collect_line_name);
        TextView collect_end_stop_name = (TextView) holder.getView(R.id.collect_end_stop_name);
        TextView collect_stop_name = (TextView) holder.getView(R.id.collect_stop_name);
        final ImageView collect_clock_image = (ImageView) holder.getView(R.id.collect_clock_image);
        final TextView collect_stop_counts = (TextView) holder.getView(R.id.collect_stop_counts);

        // The drawable must be an AnimationDrawable or the cast throws; the animation is started
        // again on every bind.
        AppCompatImageView second_signal = (AppCompatImageView) holder.getView(R.id.secondSignal);
        ((AnimationDrawable)second_signal.getDrawable()).start();

        // Both listeners capture this bind's item and are replaced on each bind, so a recycled row
        // reports its current item.
        collect_clock_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onImageListener(item, collect_clock_image);
            }
        });

        holder.getView(R.id.collect_set_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onSetOnClickListener(item);
            }
        });

        // collect_line_name shows getPhone(). When the guarded value is empty, the text is
        // cleared. The end-stop line below is guarded by
        // the current stop name.
        if (!TextUtils.isEmpty(item.getPhone()))
            collect_line_name.setText(item.getPhone());
        else
            collect_line_name.setText("");
        if (!TextUtils.isEmpty(item.getCurrentStopName()))
            collect_end_stop_name.setText("往" + item.getEndStopName() + "方向");
        else
            collect_end_stop_name.setText("");
        collect_stop_name.setText(item.getCurrentStopName());
        // getStopNum must be non-null. "-2" shows "未发车" and "-3" shows "无数据" with a plain text
        // colour, "-1" shows "将至" and "0" shows "已到" in orange, and "-4" changes neither text nor
        // colour. Any other value is shown as a count, so "5" becomes " 5站".
        if (item.getStopNum().equals("-2")) {
            collect_stop_counts.setText("未发车");
            collect_stop_counts.setTextColor(Color.parseColor("#333333"));
        } else if (item.getStopNum().equals("-4")) {

        } else if (item.getStopNum().equals("-3")) {
            collect_stop_counts.setText("无数据");
            collect_stop_counts.setTextColor(Color.parseColor("#999999"));
        } else if (item.getStopNum().equals("-1")) {
            // Here the colour comes from the HTML span, so a base colour set by setTextColor in an
            // earlier "-2" or "-3" bind stays on the view underneath.
            collect_stop_counts.setText(Html.fromHtml("<font color=#FF871D>将至</font>"));

        } else if (item.getStopNum().equals("0")) {
            collect_stop_counts.setText(Html.fromHtml("<font color=#FF871D>已到</font>"));
        } else {
            collect_stop_counts.setText(Html.fromHtml("<font color=#333333> " + item.getStopNum() + "站</font>"));
        }
        // The bell shows remind_on when isOpenService is true and remind_off otherwise.
        if (item.isOpenService()) {
            collect_clock_image.setImageResource(R.drawable.remind_on);
        } else {
            collect_clock_image.setImageResource(R.drawable.remind_off);
        }
        // onClick and onLongClick read this position from the tag, so it is the position at the
        // row's last bind.
        holder.convertView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClickListener(v, (Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(final View v) {
        if (mOnItemLongClickListener != null) {
            // Passes on the listener's answer on whether the long press is consumed; with no
            // listener it returns false, leaving the press unconsumed.
            return mOnItemLongClickListener.onItemLongClickListener(v, (Integer) v.getTag());
        }
        return false;
    }

    /**
     * Callbacks for a row's buttons: onImageListener receives the item together with its clock
     * ImageView, and onSetOnClickListener receives only the item.
     */
    public interface GroupImageOnClickListener {

        void onDelOnClickListener(BusLineCollected item);

        void onSetOnClickListener(BusLineCollected item);

        void onImageListener(BusLineCollected item, ImageView image);
    }
}
