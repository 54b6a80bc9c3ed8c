/*
 * Binds each stop of a bus line to a row showing a boarding or alighting icon, the stop name and a
 * time, and passes taps to a listener. A row's flag sets the highlighted state: blue for "1" and
 * orange for "2". Without a matching flag, the site type picks a grey icon. Alighting rows,
 * selected or not, show the time inside the expected-time string. The first and last rows hide the
 * connector above or below them. Taps reach SelectStop only after setmSelectStopListener has been
 * called.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;

public class BusLineDetailStopsAdapter extends BaseRecycleViewAdapter<GetBusLineDetailResponse.SiteListBean> {

    /**
     * Receiver of stop taps; while it is null, taps are ignored.
     */
    private SelectStop mSelectStopListener;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_bus_line_detail_stop;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, GetBusLineDetailResponse.SiteListBean siteListBean, final int position) {
        ImageView ivUpOrDown = holder.getView(R.id.iv_up_or_down);
        TextView tvStopName = holder.getView(R.id.tv_stop_name);
        TextView tvArriveTime = holder.getView(R.id.tv_arrive_time);
        // Colours and strings are read from the application context rather than from the holder's
        // views.
        Context applicationContext = ApplicationProxy.getInstance().getApplicationContext();

        // Raw time of the stop; only alighting rows replace it with the expected-time format.
        String time = siteListBean.getTime();

        // The flag is checked before the site type, so a row with flag "1" is drawn as a selected
        // boarding stop whatever its site type says.
        if (TextUtils.equals(siteListBean.getFlag(), "1")) {
            ivUpOrDown.setImageResource(R.drawable.ic_bus_line_detail_up_selected);
            tvStopName.setTextColor(applicationContext.getResources().getColor(R.color.custom_bus_29A6FF));
            tvArriveTime.setTextColor(applicationContext.getResources().getColor(R.color.custom_bus_29A6FF));
        } else if (TextUtils.equals(siteListBean.getFlag(), "2")) {
            ivUpOrDown.setImageResource(R.drawable.ic_bus_line_detail_down_selected);
            tvStopName.setTextColor(applicationContext.getResources().getColor(R.color.custom_bus_FC9153));
            tvArriveTime.setTextColor(applicationContext.getResources().getColor(R.color.custom_bus_FC9153));
            time = applicationContext.getString(R.string.custom_bus_expect_time,time);
        } else {
            if (TextUtils.equals("1", siteListBean.getSiteType())) {
                ivUpOrDown.setImageResource(R.drawable.ic_bus_line_detail_up);
                tvStopName.setTextColor(applicationContext.getResources().getColor(R.color.common_999999));
                tvArriveTime.setTextColor(applicationContext.getResources().getColor(R.color.common_999999));
            } else if (TextUtils.equals("2", siteListBean.getSiteType())) {
                ivUpOrDown.setImageResource(R.drawable.ic_bus_line_detail_down);
                tvStopName.setTextColor(applicationContext.getResources().getColor(R.color.common_999999));
                tvArriveTime.setTextColor(applicationContext.getResources().getColor(R.color.common_999999));
                time = applicationContext.getString(R.string.custom_bus_expect_time, time);
            }
        }


        // Position 0 hides the top connector and the last index (size of the base adapter's list
        // minus one) hides the bottom one; with 5 stops, rows 1 to 3 show both.
        if (position == 0) {
            holder.getView(R.id.v_top_line).setVisibility(View.GONE);
            holder.getView(R.id.v_bottom_line).setVisibility(View.VISIBLE);
        } else if (position == mData.size() - 1) {
            holder.getView(R.id.v_top_line).setVisibility(View.VISIBLE);
            holder.getView(R.id.v_bottom_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.v_top_line).setVisibility(View.VISIBLE);
            holder.getView(R.id.v_bottom_line).setVisibility(View.VISIBLE);
        }

        tvStopName.setText(siteListBean.getSiteName());
        tvArriveTime.setText(time);

        // Dispatch goes by site type, not by flag, so a highlighted row still reports as boarding
        // or alighting by its type. The position is the one captured when the row was bound. Site
        // types other than "1" or "2" ignore the tap.
        holder.getView(R.id.rl_content).setOnClickListener(v -> {

            if (TextUtils.equals(siteListBean.getSiteType(), "1")) {
                if (mSelectStopListener!=null){
                    mSelectStopListener.onUpStopSelected(position);
                }
            } else if (TextUtils.equals(siteListBean.getSiteType(), "2")) {
                if (mSelectStopListener!=null){
                    mSelectStopListener.onDownStopSelected(position);
                }
            }

        });

    }


    public void setmSelectStopListener(SelectStop mSelectStopListener) {
        this.mSelectStopListener = mSelectStopListener;
    }

    /**
     * Callbacks that receive the adapter position of the tapped stop, split by boarding (type "1")
     * or alighting (type "2").
     */
    public interface SelectStop {
        void onUpStopSelected(int position);

        void onDownStopSelected(int position);
    }
}
