/*
 * Binds monthly-ticket commute line search results into list rows and drives the ticket purchase
 * flow from each row. convert fills the price, line, time, stop and day/night views, then attaches
 * two click handlers. The purchase handler shows the shared waiting dialog, checks login, places a
 * monthly order through RideDateTicketModel, and looks up usable coupons for the returned order
 * before opening OrderPlaceActivity. Some order result codes open a custom alert through
 * showDialog instead. The row handler opens the line detail screen, and each branch of the
 * purchase path shown here dismisses the waiting dialog.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.net.CustomBusAllResponseListener;
import com.fenvolin.common.net.CustomBusBaseResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.DialogUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DialogWaiting;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.api.entity.SearchBusMonthLineRespose;
import com.fenvolin.custombusbusiness.mvp.activity.BusLineDetailActivity;
import com.fenvolin.custombusbusiness.mvp.activity.OrderPlaceActivity;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBean;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBody;
import com.fenvolin.custombusbusiness.mvp.model.RideDateTicketModel;

import java.util.List;

/**
 * 月票通勤车搜索
 */
@Deprecated
public class BusMonthLineSearchResultAdapter extends BaseRecycleViewAdapter<SearchBusMonthLineRespose.SearchMonthBean> {


    /**
     * Used for string lookup, starting screens and inflating the alert, so the adapter must be
     * built with an Activity rather than a plain Context.
     */
    private Activity mActivity;
    /**
     * Built once in the constructor and shared by every row, so only one purchase wait is shown at
     * a time.
     */
    private DialogWaiting mDialog;

    public BusMonthLineSearchResultAdapter(Activity activity) {
        this.mActivity = activity;
        mDialog = DialogWaiting.build(activity);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_bus_month_line_search_result;
    }

    @Override
    public void convert(final BaseRecycleViewHolder holder, final SearchBusMonthLineRespose.SearchMonthBean searchBusLine, int position) {
        TextView mTvPrice = (TextView) holder.getView(R.id.tv_origin_price);
        String priceToShow = NumberFormatUtils.priceToShow(searchBusLine.getPrice());
        String strPrice = mActivity.getApplicationContext().getString(R.string.custom_ticket_price, priceToShow);
        TextView mTvDiscountPrice = (TextView) holder.getView(R.id.tv_preferential_price);
        // An empty discount string means there is no discount: the original price is shown
        // enlarged and there is no struck-through pair.
        if (searchBusLine.getDiscountPrice().isEmpty()) {
            //单价
            SpannableString spannableString = new SpannableString(strPrice);
            // The 18dp size span runs from 0 to length-1, so every character except the last of
            // the formatted price is enlarged. For a 6-character string, characters 0 to 4 are
            // sized.
            spannableString.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 18)), 0, strPrice.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvPrice.setText(spannableString);
            // Rows are recycled, so a view that last showed a discounted line would keep its
            // strike-through unless the flag is masked off here.
            mTvPrice.setPaintFlags(mTvPrice.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            // Clears any discount text left from an earlier binding of this recycled view.
            mTvDiscountPrice.setText("");
        } else {
            //优惠价
            String priceToShow1 = NumberFormatUtils.priceToShow(searchBusLine.getDiscountPrice());
            String strPrice1 = mActivity.getApplicationContext().getString(R.string.custom_ticket_price, priceToShow1);
            SpannableString spannableString1 = new SpannableString(strPrice1);
            spannableString1.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 18)), 0, strPrice1.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvDiscountPrice.setText(spannableString1);
            // With a discount, the original price is shown at normal size and struck through, and
            // only the discount price gets the enlarged span.
            mTvPrice.setText(strPrice);
            mTvPrice.setPaintFlags(mTvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }
        ((TextView) holder.getView(R.id.tv_line_name)).setText(mActivity.getString(R.string.custom_bus_line_name_home, searchBusLine.getClassName(), searchBusLine.getLineName()));
        ((TextView) holder.getView(R.id.tv_start_time)).setText(searchBusLine.getUpSiteTime());
        ((TextView) holder.getView(R.id.tv_end_time)).setText(searchBusLine.getDownSiteTime());
        ((TextView) holder.getView(R.id.tv_start_stop)).setText(searchBusLine.getUpSiteName());
        ((TextView) holder.getView(R.id.tv_end_stop)).setText(searchBusLine.getDownSiteName());
        ((ImageView) holder.getView(R.id.iv_day_or_night)).setImageResource(TextUtils.equals("1", searchBusLine.getClassType()) ? R.drawable.ic_bus_day : R.drawable.ic_bus_night);
        ((TextView) holder.getView(R.id.tv_purchase_ticket)).setText(mActivity.getString(R.string.custom_bus_month_ticket, searchBusLine.getMonth()));
        //购买月票
        holder.getView(R.id.tv_purchase_ticket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the login check, so both the logged-in and logged-out
                // branches must dismiss it.
                mDialog.show();
                if (CommonSPUtils.asLogin(mActivity)) {
                    // 登录
                    final RideDateTicketModel userBookDateTicketModel = new RideDateTicketModel(mActivity.getApplication());

                    DailyTicketBody dailyTicketBody = new DailyTicketBody();
                    dailyTicketBody.setScheduleId(searchBusLine.getScheduleId());
                    dailyTicketBody.setUpSiteId(searchBusLine.getUpSiteId());
                    dailyTicketBody.setDownSiteId(searchBusLine.getDownSiteId());

                    // The order request carries the same schedule and up/down stop ids that the
                    // detail screen receives.
                    userBookDateTicketModel.placeMainMonthOrder(dailyTicketBody, new CustomBusAllResponseListener<CustomBusBaseResponse<DailyTicketBean>>() {
                        @Override
                        public void onSuccess(CustomBusBaseResponse<DailyTicketBean> dailyTickets) {
                            // "00000" continues to the coupon lookup using the first body
                            // element's order id. "40006", "40008" and "40009" each show that
                            // element's alert title and content. Any other code only closes the
                            // wait.
                            if (dailyTickets.getResultCode().equals("00000")) {
                                final DailyTicketBean monthTicketBean = dailyTickets.getBody().get(0);
                                //获取可用的优惠券
                                userBookDateTicketModel.getCanUseCouponList(monthTicketBean.getOrderId(), new CustomBusResponseListener<CouponBean>() {
                                    @Override
                                    public void onSuccess(List<CouponBean> canUse) {
                                        // OrderPlaceActivity reads the ticket under key "0", the
                                        // line ids under "lineParams", and the coupon count as a
                                        // string. For example, 3 usable coupons gives "3".
                                        Intent intent = new Intent(mActivity, OrderPlaceActivity.class);
                                        SimpleLineParams lineParam = new SimpleLineParams();
                                        lineParam.setScheduleId(searchBusLine.getScheduleId());
                                        lineParam.setUpSiteId(searchBusLine.getUpSiteId());
                                        lineParam.setDownSiteId(searchBusLine.getDownSiteId());
                                        intent.putExtra("flag", "1");
                                        intent.putExtra("0", monthTicketBean);
                                        intent.putExtra("lineParams", lineParam);
                                        intent.putExtra("canUseCouponSize", String.valueOf(canUse.size()));
                                        mActivity.startActivity(intent);
                                        // The wait is closed only after the order screen has been
                                        // started, so the user cannot tap again in between.
                                        mDialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable e, String msg) {
                                        // A failed coupon lookup closes the dialog and shows the
                                        // message without navigating.
                                        mDialog.dismiss();
                                        ToastUtils.show(msg);

                                    }
                                });
                            } else if (dailyTickets.getResultCode().equals("40006")) {
                                mDialog.dismiss();
                                showDialog(dailyTickets.getBody().get(0).getAlertTitle(), dailyTickets.getBody().get(0).getAlertContent());

                            } else if (dailyTickets.getResultCode().equals("40008")) {
                                mDialog.dismiss();
                                showDialog(dailyTickets.getBody().get(0).getAlertTitle(), dailyTickets.getBody().get(0).getAlertContent());

                            } else if (dailyTickets.getResultCode().equals("40009")) {
                                mDialog.dismiss();
                                showDialog(dailyTickets.getBody().get(0).getAlertTitle(), dailyTickets.getBody().get(0).getAlertContent());

                            } else {
                                mDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e, String msg) {
                            // A failed order request shows the message and does not navigate.
                            mDialog.dismiss();
                            ToastUtils.show(msg);
                        }
                    });
                } else {
                    mDialog.dismiss();
                    // 未登录
                    Intent intent = new Intent();
                    // Login is reached through an implicit action with request code 1008, so the
                    // hosting activity's result handling decides what happens after login.
                    intent.setAction("com.fenvolin.custombususercenter.mvp.activity.LoginActivity");
                    mActivity.startActivityForResult(intent, 1008);
                }


            }
        });
        // The row click needs no login and passes only the schedule and stop ids to the detail
        // screen.
        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleLineParams lineParam = new SimpleLineParams();
                lineParam.setScheduleId(searchBusLine.getScheduleId());
                lineParam.setUpSiteId(searchBusLine.getUpSiteId());
                lineParam.setDownSiteId(searchBusLine.getDownSiteId());
                BusLineDetailActivity.startActivityByIntentForResult(mActivity, lineParam);
            }
        });
    }

    /**
     * Holds the most recent alert; each showDialog call replaces it, and the button listeners act
     * on whatever this field holds when they are tapped.
     */
    private Dialog window;

    /**
     * customDialog
     */
    public void showDialog(String title, String content) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // Inflated with a null root because the view becomes the dialog's content instead of
        // joining a parent.
        View v = inflater.inflate(R.layout.not_have_month_ticket, null);
        TextView dialogTitle = (TextView) v.findViewById(R.id.not_have_ticket_dialog_title);
        TextView dialogContent = (TextView) v.findViewById(R.id.not_have_ticket_dialog_content);
        dialogContent.setText(content);
        dialogTitle.setText(title);
        window = DialogUtils.createCustomDialog(mActivity, v);
        WindowManager.LayoutParams attributes = window.getWindow().getAttributes();
        // The alert is sized to 271 by 195 dp, converted to pixels for the current screen.
        attributes.width = (int) DeviceUtils.dpToPixel(mActivity, 271);
        attributes.height = (int) DeviceUtils.dpToPixel(mActivity, 195);
        // Touches outside the alert do not close it, so the user must use one of its two buttons.
        window.setCanceledOnTouchOutside(false);
        window.show();
        //仅取消
        v.findViewById(R.id.not_have_ticket_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons only close the alert; the isShowing guard skips dismissing a dialog
                // that is already closed.
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        });
        v.findViewById(R.id.not_have_ticket_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        });
    }

}
