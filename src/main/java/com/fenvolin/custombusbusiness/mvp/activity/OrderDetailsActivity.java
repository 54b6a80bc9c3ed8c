/*
 * Shows one custom-bus order and lets the user pay for it or cancel it. initView binds the views,
 * reads orderId and busInessType from the launching intent and asks the presenter for the details.
 * One of showWaitPay, showPaySuccess or showShowRefunds then receives the details; each first
 * fills the shared fields through initUi and then sets the state rows and the action button. For
 * an unpaid order, the button's click stores ride parameters in two fields and requests pay
 * parameters, which come back through getPayPams. A successful payment passes those stored
 * parameters to WaitTakeBusActivity, while upDateUi and aplayUi rewrite the validity line and the
 * unpaid-order view from outside.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.utils.DateUtil;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.NewOrderDetailsBean;
import com.fenvolin.custombusbusiness.mvp.contract.OrderDetailsContract;
import com.fenvolin.custombusbusiness.mvp.entity.SimpleGetTicketParams;
import com.fenvolin.custombusbusiness.mvp.model.OrderDetailsModel;
import com.fenvolin.custombusbusiness.mvp.presenter.OrderDetailsPresenter;
import com.fenvolin.custombusbusiness.pay.AliPay;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 定制订单详情
 */

@Deprecated
public class OrderDetailsActivity extends CustomBusBaseActivity<OrderDetailsPresenter> implements OrderDetailsContract.View {

    private ImageView mIvCommonTitleBack;
    private TextView mTvCommonTitleMid;
    private TextView mTvCommonTitleRight;
    private TextView mTvOrderDetailsTitle;
    private TextView mTvOrderNumber;
    private TextView mTvSureorderTime;
    private TextView mTvCarLineNumber;
    private TextView mTvstartTime;
    private TextView mTvDownSiteTime;
    private TextView mTvStartSiteName;
    private TextView mTvDownSiteName;
    private ImageView mIvCarClass;
    private LinearLayout mLinearCarNumber;
    private LinearLayout mLinearLayout;
    private TextView mTvRideDate;
    private TextView mTvRideCarStartdate;
    private TextView mTvRiderCarEnddate;
    private TextView mTvAmount;
    private TextView mTvAllPrice;
    private TextView mTvAmountPayment;
    private Button mBtnSureOrCancel;
    private TextView lastTime;
    private LinearLayout mLinearPaymentState;
    private TextView mTvOrderState;
    private TextView mTvStatePayment;
    private TextView mTvOrderChannel;
    private TextView mTvPaymentleft;
    private TextView mTvChargeOfDetails;
    private DecimalFormat df = new DecimalFormat("0.00");


    /**
     * Built in the pay button's click handler and read later by the payment success callback in
     * getPayPams, so they carry the order's schedule, stops and first ride date across the
     * asynchronous payment.
     */
    private SimpleLineParams simpleLineParams;

    private SimpleGetTicketParams simpleGetTicketParams;

    /**
     * Puts only the orderId extra, which initView reads to request the order.
     */
    public static void startActivityByIntent(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void initView() {
        mTvOrderDetailsTitle = (TextView) findViewById(R.id.tv_order_details_title);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvSureorderTime = (TextView) findViewById(R.id.tv_sureorder_time);
        mTvCarLineNumber = (TextView) findViewById(R.id.tv_car_line_number);
        mTvstartTime = (TextView) findViewById(R.id.tv_up_site_time);
        mTvDownSiteTime = (TextView) findViewById(R.id.tv_end_site_time);
        mTvStartSiteName = (TextView) findViewById(R.id.tv_orderdetails_startname);
        mTvDownSiteName = (TextView) findViewById(R.id.tv_orderdetails_downname);
        mIvCarClass = (ImageView) findViewById(R.id.tv_car_drive);
        mLinearCarNumber = (LinearLayout) findViewById(R.id.linear_car_number);
        mLinearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        mTvRideDate = (TextView) findViewById(R.id.tv_ride_date);
        mTvRideCarStartdate = (TextView) findViewById(R.id.tv_ride_car_startdate);
        mTvRiderCarEnddate = (TextView) findViewById(R.id.tv_rider_car_enddate);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvAllPrice = (TextView) findViewById(R.id.tv_all_price);
        mTvAmountPayment = (TextView) findViewById(R.id.tv_amount_payment);
        mBtnSureOrCancel = (Button) findViewById(R.id.btn_sure_or_cancel_order);
        lastTime = (TextView) findViewById(R.id.tv_lastTime);
        mLinearPaymentState = (LinearLayout) findViewById(R.id.linear_payment_state);
        mTvOrderState = (TextView) findViewById(R.id.tv_order_state);
        mTvStatePayment = (TextView) findViewById(R.id.tv_state_payment);
        mTvOrderChannel = (TextView) findViewById(R.id.tv_order_chanel);
        mTvPaymentleft = (TextView) findViewById(R.id.tv_payment_channel);
        mTvChargeOfDetails = findViewById(R.id.tv_charges_of_details);

        // The details request is the last step of view setup, so every field the show callbacks
        // write is already bound when they run.
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderId");
        String busInessType = intent.getStringExtra("busInessType");
        mPresenter.getOrderDetails(orderId,busInessType);

    }

    /**
     * Fills the parts common to every order state; each of showWaitPay, showPaySuccess and
     * showShowRefunds calls it first and then sets the state rows. It also reveals the
     * charge-details link, which opens ChargeOfDetailsActivity with this order's id and a fromTag
     * of "2".
     */
    private void initUi(final NewOrderDetailsBean orderDetailsBean) {
        mTvChargeOfDetails.setVisibility(View.VISIBLE);
        mTvChargeOfDetails.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, ChargeOfDetailsActivity.class);
                intent.putExtra("orderId", orderDetailsBean.getOrderId());
                intent.putExtra("fromTag", "2");
                startActivity(intent);
            }
        });
        mTvOrderNumber.setText(getString(R.string.order_id, orderDetailsBean.getOrderId()));
        mTvSureorderTime.setText(getString(R.string.order_sure_time, orderDetailsBean.getOrderTime()));
        mTvCarLineNumber.setText(getString(R.string.car_line_name, orderDetailsBean.getClassName(), orderDetailsBean.getLineName()));
        // A classType of "1" picks the day bus icon; any other value, including null, picks the
        // night icon.
        mIvCarClass.setImageResource(TextUtils.equals("1", orderDetailsBean.getClassType()) ? R.drawable.ic_bus_day : R.drawable.ic_bus_night);
        mTvStartSiteName.setText(orderDetailsBean.getUpSiteName());
        mTvDownSiteName.setText(orderDetailsBean.getDownSiteName());

        // Ride dates collapse to a range or a single day: with three dates A, B, C the text is
        // car_date_end_date built from A and C; with one date A it is just A; an empty list leaves
        // the view's text unchanged.
        List<String> rideDates = orderDetailsBean.getRideDates();
        if (!rideDates.isEmpty()) {
            if (rideDates.size() >= 2) {
                mTvRideCarStartdate.setText(getString(R.string.car_date_end_date, rideDates.get(0), rideDates.get(rideDates.size() - 1)));
            } else {
                mTvRideCarStartdate.setText(rideDates.get(0));
            }
        }
        // Each amount is compared as text against "0": a zero amount puts a literal "0" into its
        // template, and any other value is turned into a string and passed through
        // NumberFormatUtils.priceToShow first.
        mTvAmount.setText(TextUtils.equals(String.valueOf(orderDetailsBean.getVerificationAmt()), "0") ? getString(R.string.preferential_amount, "0") : getString(R.string.preferential_amount, NumberFormatUtils.priceToShow(orderDetailsBean.getVerificationAmt() + "")));
        mTvAllPrice.setText(TextUtils.equals(String.valueOf(orderDetailsBean.getPrice()), "0") ? getString(R.string.total_amount, "0") : getString(R.string.total_amount, NumberFormatUtils.priceToShow(orderDetailsBean.getPrice() + "")));
        mTvAmountPayment.setText(TextUtils.equals(String.valueOf(orderDetailsBean.getPayAmt()), "0") ? getString(R.string.amount_of_payment, "0") : getString(R.string.amount_of_payment, NumberFormatUtils.priceToShow(orderDetailsBean.getPayAmt() + "")));
    }

    @Override
    protected OrderDetailsPresenter initPresenter() {
        return new OrderDetailsPresenter(getApplication(), this, new OrderDetailsModel(getApplication()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }


    /**
     * The dialog belongs to the base class; the isShowing checks keep repeated show or hide calls
     * from showing it twice or dismissing it twice.
     */
    @Override
    public void showLoading() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {

    }


    /**
     * Renders an unpaid order. A wait time of zero or less means the order has lapsed, so only the
     * automatic-cancel texts are set and the button is left as laid out; a positive time shows the
     * pay button and passes that time to the presenter's startTask.
     */
    @Override
    public void showWaitPay(final NewOrderDetailsBean orderDetailsBean) {
        initUi(orderDetailsBean);
        if (orderDetailsBean.getWaitPayTime()<= 0) {
            mTvOrderState.setText(R.string.oreder_state);
            mTvStatePayment.setText(R.string.cancel_automatic);
            mTvOrderChannel.setText(R.string.cancel_cause);
            mTvPaymentleft.setText(R.string.order_invalid);
        } else {
            mTvOrderState.setText(R.string.payment_state);
            mTvStatePayment.setText(R.string.wait_to_pay);
            mBtnSureOrCancel.setVisibility(View.VISIBLE);
            mBtnSureOrCancel.setText(R.string.pay_wait);

            mPresenter.startTask(orderDetailsBean.getWaitPayTime());

            mBtnSureOrCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both parameter objects are captured at click time because the payment result
                    // arrives later in the getPayPams callback, where they are handed to
                    // WaitTakeBusActivity.
                    simpleLineParams = new SimpleLineParams();
                    simpleLineParams.setScheduleId(orderDetailsBean.getScheduleId());
                    simpleLineParams.setUpSiteId(orderDetailsBean.getUpSiteId());
                    simpleLineParams.setDownSiteId(orderDetailsBean.getDownSiteId());
                    // Only the first ride date is used, rewritten from the dashed yyyy-MM-dd form
                    // to the eight-digit yyyyMMdd form.
                    simpleLineParams.setRideDate(DateUtil.transferDateFormat(orderDetailsBean.getRideDates().get(0), "yyyy-MM-dd", "yyyyMMdd"));

                    simpleGetTicketParams = new SimpleGetTicketParams();
                    simpleGetTicketParams.setRideDate(DateUtil.transferDateFormat(orderDetailsBean.getRideDates().get(0), "yyyy-MM-dd", "yyyyMMdd"));
                    simpleGetTicketParams.setOrderId(orderDetailsBean.getOrderId());

                    mPresenter.getPayParams(orderDetailsBean.getOrderId(),orderDetailsBean.getCouponId());
                }
            });
        }
    }

    /**
     * Renders a paid order. When isValidTime is true the button becomes a cancel action that opens
     * CancelActivity for this order with an empty extra argument; when false the same payment
     * labels are shown and the button is left untouched.
     */
    @Override
    public void showPaySuccess(final NewOrderDetailsBean orderDetailsBean, boolean isValidTime) {
        initUi(orderDetailsBean);
        if (isValidTime) {
            mTvOrderState.setText(R.string.payment_state);
            mTvStatePayment.setText(R.string.pay_success);
            mTvOrderChannel.setText(R.string.pay_chanel);
            // A payChannel of 1 shows the ali_pay label; every other value shows wchat_pay.
            mTvPaymentleft.setText(getString(TextUtils.equals(String.valueOf(orderDetailsBean.getPayChannel()), "1") ? R.string.ali_pay : R.string.wchat_pay));
            mBtnSureOrCancel.setVisibility(View.VISIBLE);
            mBtnSureOrCancel.setText(R.string.cancel_order);
            mBtnSureOrCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CancelActivity.startActivityIntent(OrderDetailsActivity.this,orderDetailsBean.getOrderId(),"");
                }
            });
        } else {
            mTvOrderState.setText(R.string.payment_state);
            mTvStatePayment.setText(R.string.pay_success);
            mTvOrderChannel.setText(R.string.pay_chanel);
            mTvPaymentleft.setText(getString(TextUtils.equals(String.valueOf(orderDetailsBean.getPayChannel()), "1") ? R.string.ali_pay : R.string.wchat_pay));
        }
    }

    /**
     * Renders a cancelled order, showing the cancel reason from the details where a paid order
     * shows its payment channel.
     */
    @Override
    public void showShowRefunds(NewOrderDetailsBean orderDetailsBean) {
        initUi(orderDetailsBean);
        mTvOrderState.setText(R.string.oreder_state);
        mTvStatePayment.setText(R.string.hand_cancel);
        mTvOrderChannel.setText(R.string.cancel_cause);
        mTvPaymentleft.setText(orderDetailsBean.getCancelOrderReason());
    }

    @Override
    public void getDetailsFailed() {

    }

    /**
     * Starts the AliPay flow with the payment string and attaches the listener right after
     * startPay. On success, the ride parameters saved by the pay button's click open
     * WaitTakeBusActivity and this screen closes. On error only a toast is shown, so the order
     * view stays as it was; the orderId argument is not used here.
     */
    @Override
    public void getPayPams(String payParams, String orderId) {
        AliPay aliPay = new AliPay(OrderDetailsActivity.this);
        aliPay.startPay(payParams);
        aliPay.setCallBack(new AliPay.OnPayListener() {

            @Override
            public void onError(String errMsg) {
                ToastUtils.show(errMsg);
            }

            @Override
            public void onSuccess() {
                WaitTakeBusActivity.startActivityByIntent(OrderDetailsActivity.this,simpleLineParams,simpleGetTicketParams);
                finish();
            }
        });
    }

    /**
     * Writes the supplied time text into the order_validity template on the lastTime line.
     */
    @Override
    public void upDateUi(String timeText) {
        lastTime.setText(getString(R.string.order_validity, timeText));
    }

    /**
     * Switches an unpaid order to its expired look: a grey button background, automatic-cancel
     * texts and an order_failure line. The pay listener is removed, so tapping the button no
     * longer starts a payment.
     */
    @Override
    public void aplayUi() {
        mBtnSureOrCancel.setBackground(getResources().getDrawable(R.drawable.bg_btn_gary_gradient));
        mTvOrderChannel.setText(R.string.cancel_cause);
        mTvPaymentleft.setText(R.string.order_invalid);
        mTvStatePayment.setText(R.string.cancel_automatic);
        lastTime.setText(R.string.order_failure);
        mBtnSureOrCancel.setOnClickListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exact pair of request code 100 and result code 200 closes this screen; any
        // other result is ignored.
        if (requestCode == 100 && resultCode == 200) {
            finish();
        }
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.order_details);
    }

    /**
     * Exposes this screen as the Activity the contract asks for.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
