/*
 * Lists a line's schedules with their start time and a ticket-availability tier taken from
 * surplusCount. Tapping a row's select icon returns that ScheduleBean to the calling screen
 * through setResult and finishes the hosting Activity. If asCanChoose is false it shows a toast
 * and the screen stays open.
 */
package com.fenvolin.custombusbusiness.dmvp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.ScheduleBean;

public class ScheduleAdapter extends BaseRecycleViewAdapter<ScheduleBean> {

    private Activity context;

    public ScheduleAdapter(Activity activity) {
        this.context = activity;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_schedule;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, ScheduleBean scheduleBean, int position) {
        ((TextView)holder.getView(R.id.tv_schedule_time)).setText(scheduleBean.getStartTime());
        TextView surplusCount = (TextView) holder.getView(R.id.tv_ticket_surplus);
        // surplusCount must parse as an integer, or parseInt throws. There are three tiers: 11 or
        // more is plenty, 1 to 10 is tight, and 0 or below is sold out; for example 11 gives
        // plenty, 10 gives tight and 0 gives sold out.
        int count = Integer.parseInt(scheduleBean.getSurplusCount());
        if (count > 10) { // 剩余票数显示
            surplusCount.setText(R.string.enough_ticket);
            surplusCount.setTextColor(ContextCompat.getColor(context,R.color.ligjt_green));
        } else if (count <= 10 && count>0) {
            surplusCount.setText(R.string.tight_ticket);
            surplusCount.setTextColor(ContextCompat.getColor(context,R.color.orange));
        } else if (count <= 0) {
            surplusCount.setText(R.string.sold_out);
            surplusCount.setTextColor(ContextCompat.getColor(context,R.color.common_dark_gray));
        }
        holder.getView(R.id.iv_schedule_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scheduleBean.asCanChoose()) {
                    Intent intent = new Intent();
                    // The caller must read the result under ScheduleBean's simple class name;
                    // putExtra accepts the bean only because it is Serializable or Parcelable.
                    intent.putExtra(ScheduleBean.class.getSimpleName(), scheduleBean);
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                } else {
                    ToastUtils.show(context.getString(R.string.tjhis_flight_has_already_started_choose_another_time));
                }

            }
        });
    }

}
