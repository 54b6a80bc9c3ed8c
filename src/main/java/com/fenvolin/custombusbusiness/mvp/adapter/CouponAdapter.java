/*
 * Binds a user's coupon list rows, showing the name (or the template name), the validity period,
 * and a usable or greyed-out state chosen by the adapter-wide coupon type. For usable coupons,
 * tapping the coupon image sets CommonConstant.RESULT_CODE on the hosting activity and finishes
 * it, which returns control to whoever started that activity.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.entity.CouponDateBean;

public class CouponAdapter extends BaseRecycleViewAdapter<CouponDateBean.ListBean> {

    private Activity mContext;
    /**
     * Applies to every row alike and is set through setCouponType; "2" selects the greyed,
     * non-clickable look.
     */
    private String   couponType;

    public CouponAdapter(Activity activity) {
        mContext = activity;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_coupon;
    }

    public void setCouponType(String type) {
        couponType = type;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, final CouponDateBean.ListBean list, int position) {
        TextView tvCouponTitle = (TextView) holder.getView(R.id.tv_coupon_title);
        ImageView ivUseCoupon = (ImageView) holder.getView(R.id.iv_use_coupon);
        // A null or empty coupon name falls back to the template name.
        if (list.getCouponName() != null && !list.getCouponName().isEmpty()) {
            tvCouponTitle.setText(list.getCouponName());
        } else {
            tvCouponTitle.setText(list.getTemplateName());
        }
        TextView couponStartDate = (TextView) holder.getView(R.id.tv_coupon_start_date);
        TextView couponEndDate = (TextView) holder.getView(R.id.tv_coupon_end_date);
        TextView canCoupon = (TextView) holder.getView(R.id.tv_can_use_or_nor);
        ImageView nextCoupon = (ImageView) holder.getView(R.id.iv_next_coupon);
        // Always-valid coupons show one validity text and clear the end field; other coupons show
        // the first 16 characters of their effective and overdue times.
        if (list.asAlwaysUseFlag()) {
            couponStartDate.setText(mContext.getString(R.string.coupon_term_of_validity));
            couponEndDate.setText("");
        } else {
            couponStartDate.setText(mContext.getString(R.string.effective_time, list.getEffectiveTime().substring(0, 16)));
            couponEndDate.setText(mContext.getString(R.string.overdue_time, list.getOverdueTime().substring(0, 16)));
        }


        // The "2" branch sets no click listener and hides the arrow with INVISIBLE, which keeps
        // its space so the row layout does not shift.
        if (TextUtils.equals(couponType, "2")) {
            ivUseCoupon.setImageResource(R.drawable.coupon_bg_no);
            canCoupon.setText(R.string.exproud);
            canCoupon.setTextColor(ContextCompat.getColor(mContext, R.color.AAAAAA));
            nextCoupon.setVisibility(View.INVISIBLE);
        } else {
            canCoupon.setText(R.string.use_str);
            nextCoupon.setVisibility(View.VISIBLE);
            ivUseCoupon.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Only the result code is returned; no coupon data is attached, so the caller
                    // cannot tell from the result which row was tapped.
                    mContext.setResult(CommonConstant.RESULT_CODE);
                    mContext.finish();
                }
            });
        }
    }
}
