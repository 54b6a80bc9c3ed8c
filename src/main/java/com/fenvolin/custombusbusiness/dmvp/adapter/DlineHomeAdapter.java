/*
 * Binds each dedicated line row in a RecyclerView list: the line name, the two end stops, distance
 * and time, the prices and, for some lines, a shift timetable. Recycled rows are rebound through
 * convert, so most branches also reset the views they do not fill, keeping text from an earlier
 * row from showing through. Each row has two click targets. One opens SelectShiftsActivity to buy
 * a ticket, and the other opens LineDetailsActivity.
 */
package com.fenvolin.custombusbusiness.dmvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.activity.LineDetailsActivity;
import com.fenvolin.custombusbusiness.dmvp.activity.SelectShiftsActivity;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.DedicatedHomeBean;

public class DlineHomeAdapter extends BaseRecycleViewAdapter<DedicatedHomeBean.LineListBean> {

    /**
     * Used both to format string resources and to start the next screens from click handlers.
     */
    private Context context;

    public DlineHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_dedicated_home;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, DedicatedHomeBean.LineListBean lineListBean, int position) {

        TextView tvLineName = (TextView) holder.getView(R.id.tv_dline_name);
        tvLineName.setText(context.getString(R.string.car_line_name, lineListBean.getLineNo(), lineListBean.getLineName()));

        TextView tvStartsiteName = (TextView) holder.getView(R.id.tv_dstartsite_name);
        tvStartsiteName.setText(lineListBean.getStartSiteName());

        TextView tvEndsiteName = (TextView) holder.getView(R.id.tv_dendsite_name);
        tvEndsiteName.setText(lineListBean.getEndSiteName());

        // Both getters must be non-null. The text is shown if either value is present. For
        // example, a mileage of "12" with an empty forecast still goes through the kilometres
        // format with an empty time part. If both are empty the view is cleared.
        if (!lineListBean.getMileageCount().isEmpty() || !lineListBean.getForecastTime().isEmpty()) {
            TextView tvKilometres = (TextView) holder.getView(R.id.tv_kilometres);
            tvKilometres.setText(context.getString(R.string.kilometres,lineListBean.getMileageCount(),lineListBean.getForecastTime()));
        } else {
            ((TextView) holder.getView(R.id.tv_kilometres)).setText("");
        }

        TextView tvDticketOriginalPrice = (TextView) holder.getView(R.id.tv_dticket_original_price);
        // The original price is always written. The branch below decides only whether it is struck
        // through and whether a discount is shown.
        tvDticketOriginalPrice.setText(context.getString(R.string.element,NumberFormatUtils.priceToShow(lineListBean.getPrice())));
        // getDiscountPrice must be non-null. With no discount, the strike-through and the discount
        // view are cleared.
        if (lineListBean.getDiscountPrice().isEmpty()) {
            tvDticketOriginalPrice.setPaintFlags(tvDticketOriginalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) holder.getView(R.id.tv_dticket_discount_price)).setText("");
        } else if (!lineListBean.getDiscountPrice().isEmpty()) {
            TextView tvDticketDiscountPrice = (TextView) holder.getView(R.id.tv_dticket_discount_price);
            tvDticketDiscountPrice.setText(context.getString(R.string.element, NumberFormatUtils.priceToShow(lineListBean.getDiscountPrice())));
            tvDticketOriginalPrice.setPaintFlags(tvDticketOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间加横线
        }


        LinearLayout linearShiftsCatalog = (LinearLayout) holder.getView(R.id.linear_shifts_catalog);
        TextView tvFirstAndLastTime = (TextView) holder.getView(R.id.tv_first_and_last_time);
        TextView tvShiftTime = (TextView) holder.getView(R.id.tv_shift_time);

        // Line property "1" hides the shift block. "2" shows it with the first and last times and
        // the frequency. Any other value, including null, leaves the block's visibility and texts
        // as the recycled row had them.
        if (TextUtils.equals(lineListBean.getLineProperty(), "1")) {
            linearShiftsCatalog.setVisibility(View.GONE);
        } else if (TextUtils.equals(lineListBean.getLineProperty(), "2")) {
            linearShiftsCatalog.setVisibility(View.VISIBLE);
            tvFirstAndLastTime.setText(context.getString(R.string.first_last_time, lineListBean.getFirstTime(), lineListBean.getLastTime()));
            tvShiftTime.setText(context.getString(R.string.shift_time, lineListBean.getFrequence()));
        }

        // Listeners are set again on every bind, so each click uses the bean bound at the current
        // position, not one from a row this view showed earlier.
        holder.getView(R.id.tv_dbuy_ticket).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, SelectShiftsActivity.class);
                // Besides the line id and number, the shift screen receives the tag "2".
                intent.putExtra("fromTag", "2");
                intent.putExtra("lineId", lineListBean.getLineId());
                intent.putExtra("lineNo", lineListBean.getLineNo());
                context.startActivity(intent);
            }
        });

        holder.getView(R.id.relative_dedicated_root).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The details screen receives only the line id, and no line number or tag.
                Intent intent = new Intent(context, LineDetailsActivity.class);
                intent.putExtra("lineId", lineListBean.getLineId());
                context.startActivity(intent);
            }
        });

    }
}
