/*
 * Binds order-list rows for a RecyclerView through the shared base adapter. convert first resets
 * what a recycled row may still show, then branches on orderBusinessType "1" to "4" to set the
 * type label, the line text and the click behaviour, and hands status styling to getState. It then
 * fills the order time and the boarding and alighting sites for the row whatever its type. Rows of
 * type "1" and "4" open NewOrderDatailsActivity with orderId and orderBusinessType extras, and
 * ticketed orders also get a link to UserJourneyActivity carrying the same extras.
 */
package com.fenvolin.custombusbusiness.dmvp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.utils.DateUtil;
import com.fenvolin.common.utils.DensityUtil;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.AllOrderBean;
import com.fenvolin.custombusbusiness.mvp.activity.NewOrderDatailsActivity;
import com.fenvolin.custombusbusiness.mvp.activity.UserJourneyActivity;

public class NewOrderAdapter extends BaseRecycleViewAdapter<AllOrderBean.OrderListBean> {

    /**
     * Used for every string, colour and drawable lookup and for startActivity from the click
     * handlers, so it must be the live Activity that hosts the list.
     */
    private Activity mActivity;

    public NewOrderAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_order_item;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, AllOrderBean.OrderListBean orderListBean, int position) {
        TextView tvOrderOinType = (TextView) holder.getView(R.id.tv_order_type);
        TextView tvOrderState = (TextView) holder.getView(R.id.tv_order_state);
        TextView tvJourneyDetail = (TextView) holder.getView(R.id.tv_viewed_journey);
        LinearLayout linTimeCountent = (LinearLayout) holder.getView(R.id.ll_order_time_content);
        TextView tvStartTime = (TextView) holder.getView(R.id.tv_start_time);
        TextView tvEndTime = (TextView) holder.getView(R.id.tv_end_time);
        TextView tvOrderTips = (TextView) holder.getView(R.id.tv_tip);
        TextView tvRecruitOrder = (TextView) holder.getView(R.id.tv_recruit_order_tips);
        // Clearing the listener first means only rows of type "1" and "4" end up clickable,
        // because only those branches set a new one; rows of type "2" and "3" stay inert even if
        // the view last showed a clickable order.
        holder.convertView.setOnClickListener(null);
        // Back to the row's layout state, so a recycled row keeps nothing of the order it showed.
        linTimeCountent.setVisibility(View.VISIBLE);
        tvRecruitOrder.setVisibility(View.GONE);
        // Start and end times are written for every type, but only the type "4" branch hides their
        // container.
        tvStartTime.setText(orderListBean.getUpSiteTime());
        tvEndTime.setText(orderListBean.getDownSiteTime());
        if (TextUtils.equals(orderListBean.getOrderBusinessType(), "1")) {                               //公交
            tvOrderOinType.setText(mActivity.getString(R.string.custombus));
            // Only this branch can show the presale tip; rows of other types rely on the GONE
            // reset above.
            if (TextUtils.equals("1", orderListBean.getAdvanceSale())) {       //是否是预售订单
                tvRecruitOrder.setVisibility(View.VISIBLE);
            } else {
                tvRecruitOrder.setVisibility(View.GONE);
            }
            TextView tvLineNo = (TextView) holder.getView(R.id.tv_line_no);
            String morningOrNight;
            // A scheduleType of "1" picks the second label, and any other value, including null,
            // picks the first; types "2" and "3" repeat the same rule.
            morningOrNight = !TextUtils.equals(orderListBean.getScheduleType(), "1") ? "晚班" : "早班";
            // The line_car_no_class format takes four arguments in this order: schedule name,
            // start site, end site and the shift label chosen above.
            tvLineNo.setText(mActivity.getString(R.string.line_car_no_class, orderListBean.getScheduleName(), orderListBean.getStartSiteName(), orderListBean.getEndSiteName(), morningOrNight));
            getState(orderListBean, tvOrderState, tvJourneyDetail, tvOrderTips);

            // The lambda captures this binding's orderListBean, and the reset at the top of
            // convert replaces it on each rebind, so a recycled row never opens the previous
            // order.
            holder.convertView.setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, NewOrderDatailsActivity.class);
                intent.putExtra("orderId", orderListBean.getOrderId());
                intent.putExtra("orderBusinessType", orderListBean.getOrderBusinessType());
                mActivity.startActivity(intent);
            });

        } else if (TextUtils.equals(orderListBean.getOrderBusinessType(), "2")) {                      //小巴
            String morningOrNight;
            tvOrderOinType.setText("网约小巴");
            TextView tvLineNo = (TextView) holder.getView(R.id.tv_line_no);
            morningOrNight = !TextUtils.equals(orderListBean.getScheduleType(), "1") ? "晚班" : "早班";
            tvLineNo.setText(mActivity.getString(R.string.line_car_no_class, orderListBean.getScheduleName(), orderListBean.getStartSiteName(), orderListBean.getEndSiteName(), morningOrNight));
            getState(orderListBean, tvOrderState, tvJourneyDetail, tvOrderTips);
        } else if (TextUtils.equals(orderListBean.getOrderBusinessType(), "3")) {//包车
            tvOrderOinType.setText("网约包车");
            String morningOrNight;
            TextView tvLineNo = (TextView) holder.getView(R.id.tv_line_no);
            morningOrNight = !TextUtils.equals(orderListBean.getScheduleType(), "1") ? "晚班" : "早班";
            tvLineNo.setText(mActivity.getString(R.string.line_car_no_class, orderListBean.getScheduleName(), orderListBean.getStartSiteName(), orderListBean.getEndSiteName(), morningOrNight));
            getState(orderListBean, tvOrderState, tvJourneyDetail, tvOrderTips);
        } else if (TextUtils.equals(orderListBean.getOrderBusinessType(), "4")) {
            tvOrderOinType.setText(mActivity.getString(R.string.dedicatedlinebus));
            linTimeCountent.setVisibility(View.GONE);
            // Unlike type "1", this row's click goes through MultiClickListener's onMultiClick;
            // the extras sent to the details screen are the same.
            holder.convertView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(mActivity, NewOrderDatailsActivity.class);
                    intent.putExtra("orderId", orderListBean.getOrderId());
                    intent.putExtra("orderBusinessType", orderListBean.getOrderBusinessType());
                    mActivity.startActivity(intent);
                }
            });
            TextView tvLineNo = (TextView) holder.getView(R.id.tv_line_no);
            // This type uses line_car_no with three arguments, the line name rather than the
            // schedule name plus the two sites, and no shift label.
            tvLineNo.setText(mActivity.getString(R.string.line_car_no, orderListBean.getLineName(), orderListBean.getStartSiteName(), orderListBean.getEndSiteName()));
            getState(orderListBean, tvOrderState, tvJourneyDetail, tvOrderTips);
        }
        // Order time and sites are filled for every row after the type branch, so they are
        // refreshed even for a business type that matches no branch.
        TextView tvOrderTime = (TextView) holder.getView(R.id.tv_order_sure_date);
        tvOrderTime.setText(DateUtil.formatStrTimeMillis(orderListBean.getOrderTime(), null));
        TextView tvOrderUpSite = (TextView) holder.getView(R.id.tv_order_up_site);
        tvOrderUpSite.setText(orderListBean.getUpSiteName());
        TextView tvOrderDownSite = (TextView) holder.getView(R.id.tv_order_down_site);
        tvOrderDownSite.setText(orderListBean.getDownSiteName());


    }

    /**
     * Styles the status label from getState: "1" is unpaid (red arrow and red text), "2" is
     * ticketed and "3" or "4" is cancelled. The checks are separate ifs, but a state string can
     * equal only one value, so at most one branch runs. Each branch gives the arrow the same 7 by
     * 12 dp bounds and 5 dp padding. A state outside these values leaves all three views as they
     * were.
     */
    private void getState(AllOrderBean.OrderListBean orderListBean, TextView tvOrderState, TextView tvJourneyDetail, TextView tvOrderTips) {
        //待支付
        if (TextUtils.equals(orderListBean.getState(), "1")) {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_next_red);
            // setCompoundDrawables draws with the drawable's own bounds, so setBounds must come
            // first or the icon would have no size.
            drawable.setBounds(0, 0, DensityUtil.dp2px(mActivity, 7), DensityUtil.dp2px(mActivity, 12));
            tvOrderState.setCompoundDrawables(null, null, drawable, null);
            tvOrderState.setCompoundDrawablePadding(DensityUtil.dp2px(mActivity, 5));
            tvOrderState.setTextColor(mActivity.getResources().getColor(R.color.red));
            tvOrderState.setText(R.string.custom_bus_un_pay);
            tvJourneyDetail.setVisibility(View.GONE);
            tvOrderTips.setVisibility(View.GONE);
        }

        //已出票
        if (TextUtils.equals(orderListBean.getState(), "2")) {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_next_select);
            drawable.setBounds(0, 0, DensityUtil.dp2px(mActivity, 7), DensityUtil.dp2px(mActivity, 12));
            tvOrderState.setCompoundDrawables(null, null, drawable, null);
            tvOrderState.setCompoundDrawablePadding(DensityUtil.dp2px(mActivity, 5));
            tvOrderState.setTextColor(mActivity.getResources().getColor(R.color.theme_startblue));
            tvOrderState.setText(R.string.custom_bus_has_pay);
            // travelCount must be a numeric string, since Integer.parseInt throws
            // NumberFormatException on null or non-numeric text. The count tip shows only above 1:
            // "3" shows "3", and "1" hides it.
            if (Integer.parseInt(orderListBean.getTravelCount()) > 1) {
                tvOrderTips.setVisibility(View.VISIBLE);
                tvOrderTips.setText(orderListBean.getTravelCount());
            } else {
                tvOrderTips.setVisibility(View.GONE);
            }
            // Presale tickets hide the journey link, and every other ticketed order shows it.
            if (TextUtils.equals("1", orderListBean.getAdvanceSale())) {
                tvJourneyDetail.setVisibility(View.GONE);
            } else {
                tvJourneyDetail.setVisibility(View.VISIBLE);
            }
            tvJourneyDetail.setText(mActivity.getString(R.string.view_journey));
            // This is the only place the journey link gets a listener; it opens the journey screen
            // with the same two extras the details screen receives.
            tvJourneyDetail.setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, UserJourneyActivity.class);
                intent.putExtra("orderId", orderListBean.getOrderId());
                intent.putExtra("orderBusinessType", orderListBean.getOrderBusinessType());
                mActivity.startActivity(intent);
            });
        }

        //已取消
        if (TextUtils.equals(orderListBean.getState(), "3") || TextUtils.equals(orderListBean.getState(), "4")) {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.next_icon);
            drawable.setBounds(0, 0, DensityUtil.dp2px(mActivity, 7), DensityUtil.dp2px(mActivity, 12));
            tvOrderState.setCompoundDrawables(null, null, drawable, null);
            tvOrderState.setCompoundDrawablePadding(DensityUtil.dp2px(mActivity, 5));
            tvOrderState.setTextColor(mActivity.getResources().getColor(R.color.color_black_60));
            tvOrderState.setText(R.string.custom_bus_has_canceled);
            tvJourneyDetail.setVisibility(View.GONE);
            tvOrderTips.setVisibility(View.GONE);
        }
    }
}
