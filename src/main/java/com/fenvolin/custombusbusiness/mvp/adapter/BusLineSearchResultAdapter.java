/*
 * Binds bus line search results to rows that show the fare, an optional notice, the line with its
 * end stops and times, and a purchase button whose action depends on the ticket kind passed to the
 * constructor. For the month kind, a tap places a monthly order on the server. It then fetches the
 * coupons usable with that order and opens the order page with both; some result codes show an
 * alert built by showDialog instead. For the day kind, a tap opens the date page with the line's
 * ids and discount price. Logged-out users go to login with request code 1008, and tapping the row
 * opens the line detail page.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.net.CustomBusAllResponseListener;
import com.fenvolin.common.net.CustomBusBaseResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.DialogUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DialogWaiting;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.activity.BusLineDetailActivity;
import com.fenvolin.custombusbusiness.mvp.activity.DateActivity;
import com.fenvolin.custombusbusiness.mvp.activity.OrderPlaceActivity;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBean;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBody;
import com.fenvolin.custombusbusiness.mvp.model.RideDateTicketModel;

import java.util.List;

public class BusLineSearchResultAdapter extends BaseRecycleViewAdapter<SearchBusLineResponse.SearchBusLine> {
    /**
     * Host used for strings, for inflating the alert and for starting every activity, including
     * those started for a result.
     */
    private Activity mActivity;
    /**
     * Latest alert built by showDialog; each call replaces it, and its button handlers dismiss it.
     */
    private Dialog window;
    /**
     * Ticket kind, fixed for the adapter's lifetime and compared with the month and day keys, so
     * every row takes the same purchase branch. Any other value leaves the purchase button without
     * a handler set here.
     */
    private String classType;
    /**
     * Single waiting dialog shared by all rows and created once in the constructor; every outcome
     * of the month purchase path dismisses it.
     */
    private DialogWaiting mDialog;

    public BusLineSearchResultAdapter(Activity activity, String classType) {
        this.mActivity = activity;
        this.classType = classType;
        mDialog = DialogWaiting.build(activity);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_bus_line_search_result;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, SearchBusLineResponse.SearchBusLine lineBean, final int position) {
        TextView tvOriginPrice = holder.getView(R.id.tv_origin_price);
        // Prices arrive as strings and are turned into display text by priceToShow before being
        // placed into the fare template.
        String price = lineBean.getPrice();
        String originPrice = NumberFormatUtils.priceToShow(price);
        String priceString = mActivity.getApplicationContext().getString(R.string.custom_ticket_price, originPrice);
        TextView tvPreferentialPrice = holder.getView(R.id.tv_preferential_price);
        // A discount is shown only when it is non-empty and differs from the price. The comparison
        // is on the raw strings before formatting, so "10" and "10.00" count as different.
        if (!lineBean.getDiscountPrice().isEmpty() && !lineBean.getDiscountPrice().equals(lineBean.getPrice())) {
            String preferentialPrice = NumberFormatUtils.priceToShow(lineBean.getDiscountPrice());
            String preferentialPriceString = mActivity.getApplicationContext().getString(R.string.custom_ticket_price, preferentialPrice);
            SpannableString sp = new SpannableString(preferentialPriceString);
            // The 18 dp size, converted to pixels and truncated to int, covers every character
            // except the last: for a 6-character string, indexes 0 to 4 are enlarged.
            sp.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 18)), 0, preferentialPriceString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPreferentialPrice.setText(sp);
            tvOriginPrice.setText(priceString);
            // Only the strike-through bit is added to the paint flags. The other branch clears
            // only that bit, so a recycled row loses the strike.
            tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Without a discount, the original price takes the large style itself. The discount
            // view is emptied so a recycled row does not keep an old value.
            SpannableString sp = new SpannableString(priceString);
            sp.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 18)), 0, priceString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvOriginPrice.setText(sp);
            tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvPreferentialPrice.setText("");
        }

        TextView tvNotice = holder.getView(R.id.tv_notice);
        String notice = lineBean.getNoticeContent();

        // A null or empty notice hides the banner with GONE, so it takes no space in the row.
        if (null != notice && !notice.isEmpty()) {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(notice);
        } else {
            tvNotice.setVisibility(View.GONE);
        }

        TextView tvAllClass = holder.getView(R.id.tv_all_class);
        TextView tvPurchaseTicket = holder.getView(R.id.tv_purchase_ticket);
        ((TextView) holder.getView(R.id.tv_line_name)).setText(mActivity.getString(R.string.custom_bus_line_name_home,lineBean.getClassName(),lineBean.getLineName()));
        ((TextView) holder.getView(R.id.tv_start_time)).setText(lineBean.getUpSiteTime());
        ((TextView) holder.getView(R.id.tv_end_time)).setText(lineBean.getDownSiteTime());
        ((TextView) holder.getView(R.id.tv_start_stop)).setText(lineBean.getUpSiteName());
        ((TextView) holder.getView(R.id.tv_end_stop)).setText(lineBean.getDownSiteName());
        ImageView ivDayOrNight = holder.getView(R.id.iv_day_or_night);
        // Class type "1" gets the day icon; every other value, null included, gets the night icon.
        if (TextUtils.equals("1", lineBean.getClassType())) {
            ivDayOrNight.setImageResource(R.drawable.ic_bus_day);
        } else {
            ivDayOrNight.setImageResource(R.drawable.ic_bus_night);
        }

        if (TextUtils.equals(classType, CommonConstant.MONTH_KEY)) {

            // Class nature "1" adds the recruitment tag; in both cases the button shows the month
            // ticket text with the line's month.
            if (TextUtils.equals("1", lineBean.getClassNature())) {
                tvAllClass.setVisibility(View.VISIBLE);
                tvAllClass.setText(mActivity.getString(R.string.hot_receuitment));
                tvPurchaseTicket.setText(mActivity.getString(R.string.custom_bus_month_ticket, lineBean.getMonth()));
            } else {
                tvPurchaseTicket.setText(mActivity.getString(R.string.custom_bus_month_ticket, lineBean.getMonth()));
                tvAllClass.setVisibility(View.GONE);
            }

            holder.getView(R.id.tv_purchase_ticket).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The waiting dialog is shown before the login check, so the logged-out path
                    // has to dismiss it as well.
                    mDialog.show();
                    if (CommonSPUtils.asLogin(mActivity)) {
                        final RideDateTicketModel userBookDateTicketModel = new RideDateTicketModel(mActivity.getApplication());
                        // The order request carries only the schedule id and the chosen boarding
                        // and alighting stop ids.
                        DailyTicketBody body = new DailyTicketBody();
                        body.setScheduleId(lineBean.getScheduleId());
                        body.setUpSiteId(lineBean.getUpSiteId());
                        body.setDownSiteId(lineBean.getDownSiteId());
                        userBookDateTicketModel.placeMainMonthOrder(body, new CustomBusAllResponseListener<CustomBusBaseResponse<DailyTicketBean>>() {
                            @Override
                            public void onSuccess(CustomBusBaseResponse<DailyTicketBean> data) {

                                // "00000" is the success code. The first body element is the
                                // order, and its id is needed to look up usable coupons before the
                                // order page opens.
                                if (data.getResultCode().equals("00000")) {
                                    final DailyTicketBean dailyTicket = data.getBody().get(0);
                                    userBookDateTicketModel.getCanUseCouponList(dailyTicket.getOrderId(), new CustomBusResponseListener<CouponBean>() {
                                        @Override
                                        public void onSuccess(List<CouponBean> list) {
                                            Intent intent2 = new Intent(mActivity, OrderPlaceActivity.class);
                                            SimpleLineParams params = new SimpleLineParams();
                                            params.setScheduleId(lineBean.getScheduleId());
                                            params.setUpSiteId(lineBean.getUpSiteId());
                                            params.setDownSiteId(lineBean.getDownSiteId());
                                            // The order page gets the flag "1", the ticket under
                                            // key "0", the line ids, and the coupon count as a
                                            // string. The waiting dialog is dismissed after
                                            // startActivity is called.
                                            intent2.putExtra("flag", "1");
                                            intent2.putExtra("0", dailyTicket);
                                            intent2.putExtra("lineParams", params);
                                            intent2.putExtra("canUseCouponSize", String.valueOf(list.size()));
                                            mActivity.startActivity(intent2);
                                            mDialog.dismiss();
                                        }

                                        @Override
                                        public void onError(Throwable throwable, String errorMsg) {
                                            // A failed coupon lookup leaves the user on this page
                                            // and shows the server message.
                                            mDialog.dismiss();
                                            ToastUtils.show(errorMsg);
                                        }

                                    });

                                } else if (data.getResultCode().equals("40006")) {
                                    // Codes 40006, 40008 and 40009 each show an alert built from
                                    // the first body element's title and content. Any other code
                                    // closes the waiting dialog with no message.
                                    mDialog.dismiss();
                                    showDialog(data.getBody().get(0).getAlertTitle(), data.getBody().get(0).getAlertContent());
                                } else if (data.getResultCode().equals("40008")) {
                                    mDialog.dismiss();
                                    showDialog(data.getBody().get(0).getAlertTitle(), data.getBody().get(0).getAlertContent());
                                } else if (data.getResultCode().equals("40009")) {
                                    mDialog.dismiss();
                                    showDialog(data.getBody().get(0).getAlertTitle(), data.getBody().get(0).getAlertContent());
                                } else {
                                    mDialog.dismiss();
                                }

                            }

                            @Override
                            public void onError(Throwable throwable, String errorMsg) {
                                // A failed order request closes the waiting dialog and shows the
                                // error message as a toast.
                                mDialog.dismiss();
                                ToastUtils.show(errorMsg);
                            }
                        });
                    } else {
                        mDialog.dismiss();
                        // Login opens through an implicit intent with the action string and
                        // request code 1008, the same code the day branch uses through
                        // ActivityUtils.
                        Intent intent1 = new Intent();
                        intent1.setAction("com.fenvolin.custombususercenter.mvp.activity.LoginActivity");
                        mActivity.startActivityForResult(intent1, 1008);
                    }


                }
            });
        } else if (TextUtils.equals(classType, CommonConstant.DAY_KEY)) {

            // On the day kind, class nature "1" also replaces the purchase text with the
            // recruitment label, besides showing the tag.
            if (TextUtils.equals("1", lineBean.getClassNature())) {
                tvAllClass.setVisibility(View.VISIBLE);
                tvAllClass.setText(mActivity.getString(R.string.hot_receuitment));
                tvPurchaseTicket.setText(mActivity.getString(R.string.receuitment));
            } else {
                tvPurchaseTicket.setText(mActivity.getString(R.string.custom_bus_purchase_ticket));
                tvAllClass.setVisibility(View.GONE);
            }

            // Unlike the month branch, nothing is requested here, so no waiting dialog is shown.
            // The date page gets the line ids and the raw discount price in a bundle.
            tvPurchaseTicket.setOnClickListener(v -> {
                if (CommonSPUtils.asLogin(mActivity)) {
                    Intent intent = new Intent(mActivity, DateActivity.class);
                    Bundle bundle = new Bundle();
                    SimpleLineParams params = new SimpleLineParams();
                    params.setScheduleId(lineBean.getScheduleId());
                    params.setUpSiteId(lineBean.getUpSiteId());
                    params.setDownSiteId(lineBean.getDownSiteId());
                    bundle.putSerializable("lineParams", params);
                    bundle.putString("discountPrice",lineBean.getDiscountPrice());
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                } else {
                    ActivityUtils.startLoginActivityForResult(mActivity, 1008);
                }
            });

        }

        // Tapping anywhere on the row opens the line detail page for the same schedule and stop
        // pair, whatever the ticket kind.
        holder.getView(R.id.rl_content).setOnClickListener(v -> {
            SimpleLineParams params = new SimpleLineParams();
            params.setScheduleId(lineBean.getScheduleId());
            params.setUpSiteId(lineBean.getUpSiteId());
            params.setDownSiteId(lineBean.getDownSiteId());
            BusLineDetailActivity.startActivityByIntentForResult(mActivity,params);
        });

    }

    /**
     * Shows a fixed-size alert with the given title and content; the month order result codes
     * 40006, 40008 and 40009 lead here.
     */
    public void showDialog(String title, String content) {

        View contentView = mActivity.getLayoutInflater().inflate(R.layout.not_have_month_ticket, null);
        TextView titleTv = contentView.findViewById(R.id.not_have_ticket_dialog_title);
        TextView contentTv = contentView.findViewById(R.id.not_have_ticket_dialog_content);
        contentTv.setText(content);
        titleTv.setText(title);
        window = DialogUtils.createCustomDialog(mActivity, contentView);
        // Width and height of 271 by 195 dp are converted to pixels and written into the window's
        // attributes before the dialog is shown.
        WindowManager.LayoutParams wl = window.getWindow()
                .getAttributes();
        wl.width = (int) DeviceUtils.dpToPixel(mActivity, 271);
        wl.height = (int) DeviceUtils.dpToPixel(mActivity, 195);
        // Touches outside the dialog do not close it; the cancel and confirm buttons both just
        // dismiss it.
        window.setCanceledOnTouchOutside(false);
        window.show();
        // Both handlers dismiss the dialog only while it is still showing.
        contentView.findViewById(R.id.not_have_ticket_dialog_cancle).setOnClickListener(v -> {
            if (window.isShowing()) {
                window.dismiss();
            }
        });
        contentView.findViewById(R.id.not_have_ticket_dialog_sure).setOnClickListener(v -> {
            if (window.isShowing()) {
                window.dismiss();
            }
        });
    }
}
