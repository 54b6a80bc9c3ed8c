/*
 * Binds the user's journeys for the day and drives the ticket flow behind each row's QR button.
 * Tapping the button shows the shared waiting dialog and asks the server whether the ticket may be
 * checked. On a positive first result, isCanCheckTicket or isCanBeCheckLineTicket opens the ticket
 * page at once if the ticket is already checked, or first asks for confirmation; a negative result
 * shows its message through showDialog. Tapping the row itself opens the waiting-for-bus page for
 * its business type. Confirming updates the bean's check state, which drives the button label on
 * the next bind.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DateUtil;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.DialogUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DialogWaiting;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.activity.LineTicketActivity;
import com.fenvolin.custombusbusiness.dmvp.activity.WaitTakeBusForLineActivity;
import com.fenvolin.custombusbusiness.dmvp.model.LineDetailsModel;
import com.fenvolin.custombusbusiness.mvp.activity.BusTicketActivity;
import com.fenvolin.custombusbusiness.mvp.activity.WaitTakeBusActivity;
import com.fenvolin.custombusbusiness.mvp.entity.SimpleGetTicketParams;
import com.fenvolin.custombusbusiness.mvp.entity.TicketIsCheckBean;
import com.fenvolin.custombusbusiness.mvp.entity.TodayJourneyBean;
import com.fenvolin.custombusbusiness.mvp.model.BusLineDetailModel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Today's journeys. Business type "1" is a custom bus and type "4" is a dedicated line. Each type
 * has its own ticket check flow and its own detail page. Any other type clears the type label
 * and the click handlers.
 */
public class TodayJourneyAdapter extends BaseRecycleViewAdapter<TodayJourneyBean.ListBean> {
    /**
     * Context for strings, dialogs and all page starts; also tested in
     * responseFinishAsRootViewExist.
     */
    Activity mActivity;
    /**
     * One waiting dialog, built at construction and shared by every row. A request started from
     * any row shows it, and that request's response hides it.
     */
    DialogWaiting dialogWaiting;
    /**
     * Reused for every analytics event: each confirm or cancel overwrites the single name entry
     * before logging, so the map holds one key at a time.
     */
    private Map<String, String> inspectMap = new HashMap<>();

    public TodayJourneyAdapter(Activity activity) {
        mActivity = activity;
        dialogWaiting = DialogWaiting.build(mActivity);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_today_journey;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, TodayJourneyBean.ListBean listBean, int position) {
        //行车线路班次
        TextView tvJourneyLineNo = (TextView) holder.getView(R.id.tv_journey_line_no);
        // Class type "1" inserts the fixed text 早班 and any other value inserts 晚班, after the line
        // number and name.
        tvJourneyLineNo.setText(mActivity.getString(R.string.line_class_no, listBean.getLineNo(), listBean.getLineName(), TextUtils.equals(listBean.getClassType(), "1") ? "早班" : "晚班"));
        //查看二维码
        TextView tvViewedQRCode = (TextView) holder.getView(R.id.tv_viewed_qr_code);
        // A ticket already marked checked shows the show-ticket label; otherwise the check-ticket
        // label.
        boolean b = listBean.asCheckTicket();
        tvViewedQRCode.setText(mActivity.getString(b ? R.string.custom_bus_show_ticket : R.string.custom_bus_check_ticket));
        TextView tvJourneyType = (TextView) holder.getView(R.id.tv_journey_type);
        // Business type must be non-null, since equals is called on it directly.
        if (listBean.getOrderBusinessType().equals("1")) {
            tvJourneyType.setText(mActivity.getString(R.string.custombus));
            tvViewedQRCode.setOnClickListener(v -> {
                    // The dialog is shown before the request and dismissed in both onSuccess and
                    // onError.
                    dialogWaiting.show();
                BusLineDetailModel busLineDetailModel = new BusLineDetailModel(mActivity.getApplication());
                // Dashes are stripped from the ride date, so both "yyyy-MM-dd" and "yyyyMMdd"
                // forms are sent as "yyyyMMdd".
                busLineDetailModel.checkedTicket(listBean.getOrderId(), listBean.getRideDate()
                    .replace("-", ""), new CustomBusResponseListener<TicketIsCheckBean>() {

                    @Override
                    public void onSuccess(List<TicketIsCheckBean> results) {
                        if (dialogWaiting != null) {
                            dialogWaiting.dismiss();
                        }
                        // Only the first result is read; a null or empty list just closes the
                        // waiting dialog with no further action.
                        if (results != null && !results.isEmpty()) {
                            TicketIsCheckBean ticketIsCheckBean = results.get(0);
                            if (ticketIsCheckBean.isResultFlag()) {
                                isCanCheckTicket(listBean, position);
                            } else {
                                showDialog(ticketIsCheckBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        ToastUtils.show(errorMsg);
                        if (dialogWaiting != null) {
                            dialogWaiting.dismiss();
                        }
                    }
                });
            });
            // Both parameter objects carry the same order id and ride date; the line params add
            // the schedule id and both site ids for the waiting page.
            holder.convertView.setOnClickListener(v -> {
                SimpleLineParams simpleLineParams = new SimpleLineParams();
                simpleLineParams.setScheduleId(listBean.getScheduleId());
                simpleLineParams.setDownSiteId(listBean.getDownSiteId());
                simpleLineParams.setUpSiteId(listBean.getUpSiteId());
                simpleLineParams.setOrderId(listBean.getOrderId());
                simpleLineParams.setRideDate(listBean.getRideDate());
                SimpleGetTicketParams params = new SimpleGetTicketParams();
                params.setOrderId(listBean.getOrderId());
                params.setRideDate(listBean.getRideDate());
                 WaitTakeBusActivity.startActivityByIntent(mActivity, simpleLineParams,params);
            });
        } else if (listBean.getOrderBusinessType().equals("4")) {
            tvJourneyType.setText(mActivity.getString(R.string.dedicatedlinebus));
            tvViewedQRCode.setOnClickListener(v -> {
                dialogWaiting.show();
                LineDetailsModel lineDetailsModel = new LineDetailsModel(mActivity.getApplication());
                // Dedicated lines are queried by order detail id alone, not by order id and ride
                // date.
                lineDetailsModel.queryTicketCanBeCheck(listBean.getOrderDetailId(), new CustomBusResponseListener<TicketIsCheckBean>() {
                    @Override
                    public void onSuccess(List<TicketIsCheckBean> results) {
                        if (dialogWaiting != null) {
                            dialogWaiting.dismiss();
                        }
                        if (results != null && !results.isEmpty()) {
                            TicketIsCheckBean ticketIsCheckBean = results.get(0);
                            if (ticketIsCheckBean.isResultFlag()) {
                                isCanBeCheckLineTicket(listBean);
                            } else {
                                showDialog(ticketIsCheckBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        if (dialogWaiting != null) {
                            dialogWaiting.dismiss();
                        }
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public boolean responseFinishAsRootViewExist() {
                        if (mActivity == null || mActivity.isFinishing()) {
                            if (dialogWaiting != null) {
                                dialogWaiting.dismiss();
                            }
                        }
                        return mActivity != null;
                    }

                });
            });
            // The order state extra is always "1" here, whatever the bean holds.
            holder.convertView.setOnClickListener(v ->
            {
                Intent intent = new Intent(mActivity, WaitTakeBusForLineActivity.class);
                intent.putExtra("lineId", listBean.getLineId());
                intent.putExtra("orderDetailsId", listBean.getOrderDetailId());
                intent.putExtra("orderState", "1");
                mActivity.startActivity(intent);
            });
        } else {
            // Clearing both listeners keeps a reused row view from running handlers bound for an
            // earlier type 1 or 4 item.
            tvJourneyType.setText("");
            tvViewedQRCode.setOnClickListener(null);
            holder.convertView.setOnClickListener(null);
        }
        //乘车站点
        TextView tvJourneyUpSite = (TextView) holder.getView(R.id.tv_journey_up_site);
        tvJourneyUpSite.setText(listBean.getUpSiteName());
        //到站站点
        TextView tvJourneyDownSite = (TextView) holder.getView(R.id.tv_journey_down_site);
        tvJourneyDownSite.setText(listBean.getDownSiteName());
        //乘车日期
        TextView tvJourneyRideDate = (TextView) holder.getView(R.id.tv_journey_ride_date);
        // The ride date is expected as yyyyMMdd and shown as yyyy-MM-dd, together with the
        // boarding time.
        tvJourneyRideDate.setText(mActivity.getString(R.string.custom_bus_journey_bus_date, DateUtil.transferDateFormat(listBean.getRideDate(), "yyyyMMdd", "yyyy-MM-dd"), listBean.getUpSiteTime()));
    }


    /**
     * Runs after the server allowed checking: an already checked ticket goes straight to the
     * ticket page, otherwise the user confirms first.
     */
    final void isCanCheckTicket(TodayJourneyBean.ListBean listBean, int position) {
        if (listBean.asCheckTicket()) {
            gotoBusTicketActivity(listBean);
        } else {
            showConfirmCheckTicket(listBean, position);
        }
    }

    /**
     * position is the adapter position captured when the row was bound; it is used to refresh only
     * that row after confirming.
     */
    private void showConfirmCheckTicket(TodayJourneyBean.ListBean userJourneyBean, int position) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_confirm_check_ticket, null);
        Dialog dialog = DialogUtils.createCustomDialog(mActivity, inflate);
        // The 270 by 180 dp size is written into the window attributes before show.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 270);
        attributes.height = (int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 180);
        dialog.show();
        //确认
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is marked checked before notifyItemChanged, so the re-bound row picks
                // up the new check state for its label. The confirm choice is then logged as an
                // analytics event with value 0.
                dialog.dismiss();
                gotoBusTicketActivity(userJourneyBean);
                userJourneyBean.setCheckTicketState(CommonConstant.TRUE);
                notifyItemChanged(position);
                inspectMap.put(CommonConstant.CUSTOM_BUS_INSPECT_TICKET_NAME, mActivity.getString(R.string.custom_bus_confirm_check_ticket));
                MobclickAgent.onEventValue(mActivity, CommonConstant.CUSTOM_BUS_INSPECT_TICKET, inspectMap, 0);
            }
        });
        //取消
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling changes no state; it only logs the cancel choice under the same
                // event.
                dialog.dismiss();
                inspectMap.put(CommonConstant.CUSTOM_BUS_INSPECT_TICKET_NAME, mActivity.getString(R.string.custom_bus_cancel_check_ticket));
                MobclickAgent.onEventValue(mActivity, CommonConstant.CUSTOM_BUS_INSPECT_TICKET, inspectMap, 0);
            }
        });
    }

    /**
     * The ticket page gets the order id and ride date exactly as stored on the bean, without
     * reformatting.
     */
    private void gotoBusTicketActivity(TodayJourneyBean.ListBean listBean) {
        SimpleGetTicketParams simpleGetTicketParams = new SimpleGetTicketParams();
        simpleGetTicketParams.setOrderId(listBean.getOrderId());
        simpleGetTicketParams.setRideDate(listBean.getRideDate());
        BusTicketActivity.startActivityByIntent(mActivity, simpleGetTicketParams);
    }
    /**
     * Modal tip for a refused check: back press and outside touches are disabled, so only the sure
     * button closes it. Width is 270 dp and height wraps the message.
     */
    final void showDialog(String msg) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_check_ticket_tip, null);
        Dialog dialog = DialogUtils.createCustomDialog(mActivity, inflate);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTipContent = (TextView) inflate.findViewById(R.id.tv_tip_content);
        tvTipContent.setText(msg);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 270);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.show();
        inflate.findViewById(R.id.tv_sure).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Same split as isCanCheckTicket, for dedicated-line tickets.
     */
    final void isCanBeCheckLineTicket(TodayJourneyBean.ListBean bean){
        if (bean.asCheckTicket()){
            gotoBusTicketLineActivity(bean);
        }else {
            showConfirmCheckLineTicket(bean);
        }
    }
    /**
     * Confirming sets check state "1" and opens the line ticket page. Unlike the custom-bus
     * dialog, it neither re-binds the row nor logs analytics events, and cancel only closes the
     * dialog.
     */
    private void showConfirmCheckLineTicket(TodayJourneyBean.ListBean listBean) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_confirm_check_ticket, null);
        Dialog dialog = DialogUtils.createCustomDialog(mActivity, inflate);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 270);
        attributes.height = (int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 180);
        dialog.show();
        //确认
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listBean.setCheckTicketState("1");
                dialog.dismiss();
                gotoBusTicketLineActivity(listBean);
            }
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Requires a logged-in user. Otherwise the login screen is started for a result with request
     * code 1008, and the ticket page is not opened.
     */
    private void gotoBusTicketLineActivity(TodayJourneyBean.ListBean listBean) {
        if(CommonSPUtils.asLogin(mActivity)){
        Intent intent =  new Intent(mActivity, LineTicketActivity.class);
        intent.putExtra("orderDetailId",listBean.getOrderDetailId());
        mActivity.startActivity(intent);
        }else {
            ActivityUtils.startLoginActivityForResult(mActivity, 1008);
        }
    }
}
