/*
 * Binds one order per row of a list: price, line and class names, boarding and alighting stops and
 * times, a day or night icon, order number, order time and a state label, all read from
 * GetOrderResponse.OrderBean. convert fills one holder's views from one bean. Text comes from
 * string resources formatted through the held Activity. Tapping the content area opens
 * OrderDetailsActivity for that order's id.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.activity.OrderDetailsActivity;
import com.fenvolin.custombusbusiness.mvp.entity.GetOrderResponse;

@Deprecated
public class OrderAdapter extends BaseRecycleViewAdapter<GetOrderResponse.OrderBean> {
    /**
     * Used to format strings, as the source of the application context for the dp conversion, and
     * as the context that starts the details page.
     */
    private Activity mActivity;

    public OrderAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_order;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, final GetOrderResponse.OrderBean orderBean, int position) {
        TextView tvOrderPrice = (TextView) holder.getView(R.id.tv_order_price);
        String priceToShow = NumberFormatUtils.priceToShow(orderBean.getPrice());
        String orderPrice = mActivity.getApplicationContext().getString(R.string.custom_bus_order_price, priceToShow);
        SpannableString ss = new SpannableString(orderPrice);
        // Both spans assume the formatted price string puts priceToShow at index 3. The colour
        // span covers exactly the price: for priceToShow "12.50" (5 chars) it spans indices 3 to
        // 8. If the resource format changes the prefix length, the start must change too, or the
        // spans cover the wrong characters or throw when the end passes the text length.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6DA9F7")), 3, priceToShow.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span runs from index 3 up to, but not including, the last character. With a
        // 10-char orderPrice it covers indices 3 to 9 at 18 dp converted to pixels.
        ss.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 18)), 3, orderPrice.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOrderPrice.setText(ss);

        //路线行车班次
        TextView tvLineName = (TextView) holder.getView(R.id.tv_line_name);
        tvLineName.setText(mActivity.getString(R.string.custom_bus_line_name_home, orderBean.getClassName(), orderBean.getLineName()));
        //发车时间
        TextView tvStartTime = (TextView) holder.getView(R.id.tv_start_time);
        tvStartTime.setText(orderBean.getUpSiteTime());
        //到达时间
        TextView tvEndTime = (TextView) holder.getView(R.id.tv_end_time);
        tvEndTime.setText(orderBean.getDownSiteTime());
        //乘车站
        TextView tvStartStop = (TextView) holder.getView(R.id.tv_start_stop);
        tvStartStop.setText(orderBean.getUpSiteName());
        //到达站点
        TextView tvEndStop = (TextView) holder.getView(R.id.tv_end_stop);
        tvEndStop.setText(orderBean.getDownSiteName());
        //早晚班
        ImageView ivDayOrNight = (ImageView) holder.getView(R.id.iv_day_or_night);
        String classType = orderBean.getClassType();
        // Only class type "1" picks the day icon; any other value, null included, gets the night
        // icon.
        ivDayOrNight.setImageResource(TextUtils.equals("1", classType) ? R.drawable.ic_bus_day : R.drawable.ic_bus_night);
        //订单号
        TextView tvOrderNum = (TextView) holder.getView(R.id.tv_order_num);
        tvOrderNum.setText(mActivity.getString(R.string.custom_bus_order_num, orderBean.getOrderId()));
        //下单时间
        TextView tvOrderTime = (TextView) holder.getView(R.id.tv_order_time);
        tvOrderTime.setText(mActivity.getString(R.string.custom_bus_order_time, orderBean.getOrderTime()));
        //订单状态
        TextView tvOrderState = (TextView) holder.getView(R.id.tv_order_state);
        // Starts empty so an unknown or null state sets a blank label.
        String orderText = "";
        String orderState = orderBean.getOrderState();
        // Both "4" and "3" map to the same label.
        if (TextUtils.equals(orderState, "4") || TextUtils.equals(orderState, "3")) {//已取消
            orderText = mActivity.getString(R.string.custom_bus_has_canceled);
        } else if (TextUtils.equals(orderState, "2")) {//支付成功
            orderText = mActivity.getString(R.string.custom_bus_order_pay_suc);
        } else if (TextUtils.equals(orderState, "1")) {//待支付
            orderText = mActivity.getString(R.string.custom_bus_un_pay);
        }

        tvOrderState.setText(orderText);

        // The listener is set again on every bind and captures this bean, so a reused row opens
        // the order it currently shows.
        holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderId = orderBean.getOrderId();
                OrderDetailsActivity.startActivityByIntent(mActivity, orderId);
            }
        });
    }
}
