/*
 * Shows the coupons usable for an order as a list whose first row is a fixed "not used" entry,
 * followed by coupon cards. getItemType picks the view type by position, and onBinds fills that
 * type's views. Both row kinds report taps to the single listener set by setClick, passing the
 * tapped view and the row position.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.common.adapter.BaseHolder;
import com.fenvolin.common.adapter.BaseRecyclerViewMultiAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;

public class CanUseCouponAdapter extends BaseRecyclerViewMultiAdapter<CouponBean> {

    /**
     * Shared by both view types and called with the clicked view and adapter position, so the
     * caller tells the "not used" row (position 0) apart from coupons by position.
     */
    private BaseRecycleViewAdapter.RecyclerViewOnItemClickListener listener;

    public CanUseCouponAdapter(Context context, int[] viewTypeLayoutIds) {
        super(context, viewTypeLayoutIds);
    }

    @Override
    protected void onBinds(BaseHolder holder, final CouponBean list, final int position, int viewType) {
        // The view type comes from getItemType: position 0 is type 0 (the default branch), and
        // every other position is type 1, a coupon card.
        switch (viewType) {
            case 1:
                TextView tvCouponTitle = (TextView) holder.getView(R.id.tv_coupon_title);
                // A null or empty coupon name falls back to the template name.
                if (list.getCouponName() != null && !list.getCouponName().isEmpty()) {
                    tvCouponTitle.setText(list.getCouponName());
                } else {
                    tvCouponTitle.setText(list.getTemplateName());
                }
                TextView canCoupon = (TextView) holder.getView(R.id.tv_can_use_or_nor);
                canCoupon.setText(context.getString(R.string.use_str));
                TextView couponStartDate = (TextView) holder.getView(R.id.tv_coupon_start_date);
                TextView couponEndDate = (TextView) holder.getView(R.id.tv_coupon_end_date);
                // Always-valid coupons get a single validity text in the start field. The end
                // field is cleared in this branch.
                if (list.asAlwayUseFlag()){
                    couponStartDate.setText( context.getString(R.string.coupon_term_of_validity));
                    couponEndDate.setText("");
                }else {
                    // Only the first 16 characters of each time string are shown, so both values
                    // must be at least 16 characters long. A 19-character value drops its last 3
                    // characters.
                    couponStartDate.setText(context.getString(R.string.effective_time, list.getEffectiveTime().substring(0,16)));
                    couponEndDate.setText(context.getString(R.string.overdue_time, list.getOverdueTime().substring(0,16)));
                }
                holder.getView(R.id.iv_use_coupon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClickListener(v, position);
                    }
                });
                break;
            default:
                // The fixed first row shows the item's coupon name in its "not used" label.
                holder.setText(R.id.tv_not_used, list.getCouponName());
                holder.getView(R.id.linear_not_used).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClickListener(v, position);
                    }
                });
                break;
        }
    }

    public void setClick(BaseRecycleViewAdapter.RecyclerViewOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemType(int position) {
        // Position 0 is always the "not used" row, whatever item sits there.
        if (position == 0) return 0;
        return 1;
    }

}
