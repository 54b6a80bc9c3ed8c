/*
 * Shows one custom-bus order and lets the user pay it while it is still unpaid. initData reads the
 * order id and business type from the launching intent and asks the presenter for the details. The
 * contract's show callbacks (showWaitPay, showPaySuccess, showShowRefunds) each call initUi first
 * to fill the fields they all share, then set the status text, pay channel and button for that
 * order state. For an unpaid order the presenter runs a countdown that upDateUi and aplayUi
 * reflect, and the pay button leads through getPayPams into an AliPay payment. Every callback
 * writes to views bound in initView, so initView must have run before any of them arrive.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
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
import com.fenvolin.custombusbusiness.dmvp.activity.DedicatedLineChargeOfDetailsActivity;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.NewOrderDetailsBean;
import com.fenvolin.custombusbusiness.mvp.contract.OrderDetailsContract;
import com.fenvolin.custombusbusiness.mvp.entity.SimpleGetTicketParams;
import com.fenvolin.custombusbusiness.mvp.model.OrderDetailsModel;
import com.fenvolin.custombusbusiness.mvp.presenter.OrderDetailsPresenter;
import com.fenvolin.custombusbusiness.pay.AliPay;

public class NewOrderDatailsActivity extends CustomBusBaseActivity<OrderDetailsPresenter> implements OrderDetailsContract.View {
    /**
     * View references from here to mTvMileageCount, except the two params objects and
     * orderBusinessType, are looked up once in initView and then reused by every callback.
     */
    private TextView mTvNewOrderNo;
    private TextView mTvNewOrderTime;
    private TextView mTvNewOrderLineName;
    private ImageView mIvNewOrderLine;
    private TextView mTvNewOrderUpSiteName;
    private TextView mTvNewOrderDownSiteName;
    private TextView mTvNewOrderPrice;
    private TextView mTvNewOrderTicketNum;
    private LinearLayout mLlNewOrderContent;
    private LinearLayout mRlNewOrderContent;
    private TextView mTvNewOrderCouponBag;
    private TextView mTvNewOrderCouponBagPrice;
    private TextView mTvNewOrderCouponCatalog;
    private TextView mTvNewOrderCouponPrice;
    private TextView mTvReducedMoney;
    private TextView mTvCanPayPrice;
    private TextView mTvChargesOfPlace;
    private TextView mIconPlaceAnOrderActivity;
    private RecyclerView mRecyclerActivity;
    private LinearLayout mLinearPlaceOrderActivity;
    private TextView mTvNewOrderPaychanel;
    private TextView mTvNewOrderState;
    private Button mBtnSureOrder;
    private TextView mTvOrderTimeCountDown;
    private LinearLayout mCouponPriceRoot;
    private LinearLayout mCouponBagRoot;
    private TextView orderCancelTime;
    private SimpleGetTicketParams simpleGetTicketParams;
    private SimpleLineParams simpleLineParams;
    /**
     * Kept from the intent because initUi needs it later to choose how the line name is built.
     */
    private String orderBusinessType;
    private TextView mOrderClassNature;
    private LinearLayout mLinearCancellationAmount;
    private TextView mTvMileageCount;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderId");
        // May be null if the caller did not supply it; initUi then matches neither "1" nor "4" and
        // leaves the line name as the layout set it.
        orderBusinessType = intent.getStringExtra("orderBusinessType");
        // The details arrive asynchronously through the show callbacks, not as a return value.
        mPresenter.getOrderDetails(orderId,orderBusinessType);
    }

    @Override
    protected OrderDetailsPresenter initPresenter() {
        // Both the presenter and the model get the application context rather than the activity.
        return new OrderDetailsPresenter(getApplication(), this, new OrderDetailsModel(getApplication()));
    }

    @Override
    protected void initView() {
        // Casts must match the widget types declared in the layout, or a ClassCastException is
        // thrown here.
        mTvNewOrderNo = (TextView) findViewById(R.id.tv_new_order_no);
        mTvNewOrderTime = (TextView) findViewById(R.id.tv_new_order_time);
        mTvNewOrderLineName = (TextView) findViewById(R.id.tv_new_order_line_name);
        mIvNewOrderLine = (ImageView) findViewById(R.id.iv_new_order_line);
        mTvNewOrderUpSiteName = (TextView) findViewById(R.id.tv_new_order_up_site_name);
        mTvNewOrderDownSiteName = (TextView) findViewById(R.id.tv_new_order_down_site_name);
        mTvMileageCount = findViewById(R.id.tv_mileageCount);
        mTvNewOrderPrice = (TextView) findViewById(R.id.tv_new_order_price);
        mTvNewOrderTicketNum = (TextView) findViewById(R.id.tv_new_order_ticket_num);
        mLlNewOrderContent = (LinearLayout) findViewById(R.id.ll_new_order_content);
        mRlNewOrderContent = (LinearLayout) findViewById(R.id.rl_new_order_content);
        mTvNewOrderCouponBag = (TextView) findViewById(R.id.tv_new_order_coupon_bag);
        mTvNewOrderCouponBagPrice = (TextView) findViewById(R.id.tv_new_order_coupon_bag_price);
        mTvNewOrderCouponCatalog = (TextView) findViewById(R.id.tv_new_order_coupon_catalog);
        mTvNewOrderCouponPrice = (TextView) findViewById(R.id.tv_new_order_coupon_price);
        mTvReducedMoney = (TextView) findViewById(R.id.tv_reduced_money);
        mTvCanPayPrice = (TextView) findViewById(R.id.tv_can_pay_price);
        mTvChargesOfPlace = (TextView) findViewById(R.id.tv_charges_of_place);
        mIconPlaceAnOrderActivity = (TextView) findViewById(R.id.icon_place_an_order_activity);
        mRecyclerActivity = (RecyclerView) findViewById(R.id.recycler_activity);
        mLinearPlaceOrderActivity = (LinearLayout) findViewById(R.id.linear_place_order_activity);
        mTvNewOrderPaychanel = (TextView) findViewById(R.id.tv_new_order_paychanel);
        mTvNewOrderState = (TextView) findViewById(R.id.tv_new_order_state);
        mBtnSureOrder = (Button) findViewById(R.id.btn_sure_order);
        mTvOrderTimeCountDown = (TextView) findViewById(R.id.tv_order_time_count_down);
        mCouponBagRoot = (LinearLayout) findViewById(R.id.ll_coupon_bag_root);
        mCouponPriceRoot = (LinearLayout) findViewById(R.id.ll_coupon_price_root);
        orderCancelTime = findViewById(R.id.tv_order_cancel_time);
        mOrderClassNature = findViewById(R.id.tv_new_order_class_state);
    }
    /**
     * 刷新UI
     */
    private void initUi(NewOrderDetailsBean orderDetailsBean) {
        // Only the exact string "1" shows the class-nature label; any other value, including null,
        // hides the view entirely.
        if(TextUtils.equals("1",orderDetailsBean.getClassNature())){
            mOrderClassNature.setText(getString(R.string.class_nature));
        }else {
            mOrderClassNature.setVisibility(View.GONE);
        }

        // Forced visible and given a click handler on every refresh, so each call to initUi
        // replaces the previous listener with one bound to the latest order id.
        mTvChargesOfPlace.setVisibility(View.VISIBLE);
        // MultiClickListener is the project's click wrapper; the handler opens the charge details
        // screen for this order.
        mTvChargesOfPlace.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(NewOrderDatailsActivity.this, DedicatedLineChargeOfDetailsActivity.class);
                intent.putExtra("orderId", orderDetailsBean.getOrderId());
                intent.putExtra("1", "2");
                startActivity(intent);
            }
        });
        //订单号
        mTvNewOrderNo.setText(getString(R.string.order_id, orderDetailsBean.getOrderId()));
        //订单创建时间
        mTvNewOrderTime.setText(getString(R.string.order_sure_time, DateUtil.formatStrTimeMillis(orderDetailsBean.getOrderTime(), null)));
        //线路 日期  时间
        if (TextUtils.equals(orderBusinessType,"1")){
            // For business type "1" the line name uses the class name, for "4" it uses the line
            // number; both take the first ride date, converted from yyyyMMdd to yyyy-MM-dd, and
            // pass an empty string when there are no ride dates.
            mTvNewOrderLineName.setText(getString(R.string.dedicated_line_name, orderDetailsBean.getClassName(),
                    DateUtil.transferDateFormat(orderDetailsBean.getRideDates().isEmpty() ? "" : orderDetailsBean.getRideDates().get(0),"yyyyMMdd","yyyy-MM-dd"), orderDetailsBean.getUpSiteTime()));
        }else if (TextUtils.equals(orderBusinessType,"4")){
            mTvNewOrderLineName.setText(getString(R.string.dedicated_line_name, orderDetailsBean.getLineNo(),
                    DateUtil.transferDateFormat(orderDetailsBean.getRideDates().isEmpty() ? "" : orderDetailsBean.getRideDates().get(0),"yyyyMMdd","yyyy-MM-dd"), orderDetailsBean.getUpSiteTime()));
        }
        //上车点
        mTvNewOrderUpSiteName.setText(orderDetailsBean.getUpSiteName());
        //下车点
        mTvNewOrderDownSiteName.setText(orderDetailsBean.getDownSiteName());


        //票价
        String price = getString(R.string.y, NumberFormatUtils.priceToShow(orderDetailsBean.getPrice()));
        // The y resource wraps the formatted price, and a span then enlarges only the number.
        SpannableString priceShow = new SpannableString(price);
        String pay = NumberFormatUtils.priceToShow(orderDetailsBean.getPrice());
        // The span runs from index 1 to pay.length() + 1, so it covers exactly the price when the
        // formatted string has one character before it. For a pay text of "12.50" (length 5) the
        // span is 1 to 6, and those five characters are drawn at 1.4 times size.
        priceShow.setSpan(new RelativeSizeSpan(1.4f), 1, pay.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvNewOrderPrice.setText(priceShow);

        //张数
        mTvNewOrderTicketNum.setText(getString(R.string.ticket_num, orderDetailsBean.getTravelCount()));
        // Coupon-bag and coupon-deduction amounts are compared as text, so only the exact string
        // "0" hides their row. Any other value, including "0.00", shows the row with the formatted
        // amount.
        if (orderDetailsBean.getCouponAmt().equals("0")) {
            mCouponBagRoot.setVisibility(View.GONE);
        } else {
            mCouponBagRoot.setVisibility(View.VISIBLE);
            mTvNewOrderCouponBagPrice.setText(getString(R.string.coupon_bag_price, NumberFormatUtils.priceToShow(orderDetailsBean.getCouponAmt())));
        }
        //优惠券抵扣的价格
        if (orderDetailsBean.getVerificationAmt().equals("0")) {
            mCouponPriceRoot.setVisibility(View.GONE);
        } else {
            mCouponPriceRoot.setVisibility(View.VISIBLE);
            mTvNewOrderCouponPrice.setText(getString(R.string.coupon_ver_price, NumberFormatUtils.priceToShow(orderDetailsBean.getVerificationAmt())));
        }
        // The payable amount is shown as the bean gives it; no deduction is calculated here.
        mTvCanPayPrice.setText(getString(R.string.amount_of_payment, NumberFormatUtils.priceToShow(orderDetailsBean.getPayAmt())));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order_datails;
    }

    @Override
    public void getDetailsFailed() {

    }

    @Override
    public void showWaitPay(final NewOrderDetailsBean orderDetailsBean) {
        // Shared fields are filled before the pay-specific state so the branches below can
        // override the status and channel text.
        initUi(orderDetailsBean);
        // A remaining wait time of zero or less is shown as an automatically cancelled, invalid
        // order, with no countdown, button or listener set up.
        if (orderDetailsBean.getWaitPayTime() <= 0) {
            mTvNewOrderPaychanel.setText(getString(R.string.order_state_line, getString(R.string.cancel_automatic)));
            mTvNewOrderState.setText(getString(R.string.order_cancel_cause, getString(R.string.order_invalid)));
        } else {
            //支付渠道
            if (orderDetailsBean.getPayChannel() != null) {
                // Channel codes map as 0 own account, 1 Alipay, 2 WeChat Pay and 3 gold-code
                // account; any other code leaves the text unchanged.
                if (orderDetailsBean.getPayChannel().equals("0")) {
                    mTvNewOrderPaychanel.setText(getString(R.string.pay_chanel_line, "自主账户"));
                } else if (orderDetailsBean.getPayChannel().equals("1")) {
                    mTvNewOrderPaychanel.setText(getString(R.string.pay_chanel_line, getString(R.string.ali_pay)));
                } else if (orderDetailsBean.getPayChannel().equals("2")) {
                    mTvNewOrderPaychanel.setText(getString(R.string.pay_chanel_line, getString(R.string.wchat_pay)));
                } else if (orderDetailsBean.getPayChannel().equals("3")) {
                    mTvNewOrderPaychanel.setText(getString(R.string.pay_chanel_line, "金码账户"));
                }
            } else {
                // Without a channel the channel line is hidden rather than left blank.
                mTvNewOrderPaychanel.setVisibility(View.GONE);
            }
            mTvOrderTimeCountDown.setVisibility(View.VISIBLE);
            mTvNewOrderState.setText(getString(R.string.order_state_line, getString(R.string.wait_to_pay)));
            mBtnSureOrder.setVisibility(View.VISIBLE);
            mBtnSureOrder.setText(R.string.pay_wait);
            // The countdown is driven by the presenter using the remaining wait time; upDateUi
            // writes each tick's text and aplayUi switches the screen to its expired state.
            mPresenter.startTask(orderDetailsBean.getWaitPayTime());
            mBtnSureOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Payment parameters are requested with the coupon id as well, and the result
                    // comes back through getPayPams.
                    mPresenter.getPayParams(orderDetailsBean.getOrderId(), orderDetailsBean.getCouponId());
                }
            });
        }
    }

    @Override
    public void showPaySuccess(NewOrderDetailsBean orderDetailsBean, boolean paid) {
        initUi(orderDetailsBean);
        // Both branches show the same paid status and differ only in whether the channel names
        // come from literals or string resources; only the paid branch hides the pay button.
        if (paid) {
            mTvNewOrderState.setText(getString(R.string.order_state_line, getString(R.string.custom_bus_has_pay)));
            // getPayChannel() is dereferenced directly here, unlike showWaitPay, which checks it
            // for null first.
            if (orderDetailsBean.getPayChannel().equals("0")) {
                mTvNewOrderPaychanel.setText(getString(R.string.pay_chanel_line, "自主账户"));
            } else if (orderDetailsBean.getPayChannel().equals("1")) {
                mTvNewOrderPaychanel.setText(getString(R.string.pay_chanel_line, getString(R.string.ali_pay)));
            } else if (orderDetailsBean.getPayChannel().equals("2")) {
                mTvNewOrderPaychanel.setText(getString(R.string.pay_chanel_line, getString(R.string.wchat_pay)));
            } else if (orderDetailsBean.getPayChannel().equals("3")) {
                mTvNewOrderPaychanel.setText(getString(R.string.pay_chanel_line, "金码账户"));
            }
            mBtnSureOrder.setVisibility(View.GONE);
        } else {
            mTvNewOrderState.setText(getString(R.string.order_state_line, getString(R.string.custom_bus_has_pay)));
            if (orderDetailsBean.getPayChannel().equals("0")) {
                mTvNewOrderPaychanel.setText(getString(R.string.pay_chanel_line, getString(R.string.autonomous_account)));
            } else if (orderDetailsBean.getPayChannel().equals("1")) {
                mTvNewOrderPaychanel.setText(getString(R.string.pay_chanel_line, getString(R.string.ali_pay)));
            } else if (orderDetailsBean.getPayChannel().equals("2")) {
                mTvNewOrderPaychanel.setText(getString(R.string.pay_chanel_line, getString(R.string.wchat_pay)));
            } else if (orderDetailsBean.getPayChannel().equals("3")) {
                mTvNewOrderPaychanel.setText(getString(R.string.pay_chanel_line, getString(R.string.glod_code_account)));
            }
        }
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.order_details);
    }

    @Override
    public void showShowRefunds(NewOrderDetailsBean orderDetailsBean) {
        initUi(orderDetailsBean);
        // The channel line is reused to show the hand-cancel state, and the state line carries the
        // cancel reason.
        mTvNewOrderPaychanel.setText(getString(R.string.order_state_line, getString(R.string.hand_cancel)));
        orderCancelTime.setVisibility(View.VISIBLE);
        orderCancelTime.setText(getString(R.string.order_cancel_time, DateUtil.formatStrTimeMillis(orderDetailsBean.getCancelOrderTime(), null)));
        // An empty cancel reason is shown as the literal 其他.
        mTvNewOrderState.setText(getString(R.string.order_cancel_cause, orderDetailsBean.getCancelOrderReason().isEmpty() ? "其他" : orderDetailsBean.getCancelOrderReason()));
    }

    @Override
    public void getPayPams(String s, final String orderId) {
        // The argument s is the payment parameter string handed straight to AliPay.
        AliPay pay = new AliPay(this);
        pay.startPay(s);
        // The callback is registered after startPay has been called.
        pay.setCallBack(new AliPay.OnPayListener() {
            @Override
            public void onError(String s) {
                ToastUtils.show(s);
            }

            @Override
            public void onSuccess() {
                // On success the ticket result screen is opened for this order id, and this screen
                // finishes so Back does not return to the unpaid view.
                TicketResultQueryActivity.startActivityByIntent(NewOrderDatailsActivity.this, orderId);
                finish();
            }
        });
    }

    @Override
    public void upDateUi(String s) {
        // Called with the presenter's countdown text, formatted through the order_validity string.
        mTvOrderTimeCountDown.setText(getString(R.string.order_validity, s));
    }

    @Override
    public void aplayUi() {
        // The expired state mirrors the zero-wait branch of showWaitPay, with the channel and
        // state lines each showing one of invalid and automatic cancel.
        mTvNewOrderPaychanel.setText(getString(R.string.order_state_line, getString(R.string.order_invalid)));
        mTvNewOrderState.setText(getString(R.string.order_cancel_cause, getString(R.string.cancel_automatic)));
        mTvOrderTimeCountDown.setText(R.string.order_failure);
        // The button stays visible but greyed out; getDrawable(int) is the older single-argument
        // resource lookup.
        mBtnSureOrder.setBackground(getResources().getDrawable(R.drawable.bg_btn_gary_gradient));
        // Removing the listener stops a pay request for the expired order.
        mBtnSureOrder.setOnClickListener(null);
    }

    @Override
    public void showLoading() {
        // mDialog comes from the base activity; both checks avoid a null dialog and showing one
        // that is already up.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses only a dialog that is showing, so extra hideLoading calls are harmless.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String s) {
        ToastUtils.show(s);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void killSelf() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when an activity started with request code 10015 returns RESULT_OK;
        // any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 10015) {
            finish();
        }
    }
}
