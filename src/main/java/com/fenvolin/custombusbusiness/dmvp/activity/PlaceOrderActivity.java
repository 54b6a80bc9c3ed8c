/*
 * Drives the order-payment screen for two flows picked by the "orderType" extra: "1" pays a new
 * order and "2" pays a ticket change. initData reads the PlaceOrderBean, starts the presenter's
 * countdown, fills the views and shows the payable amount. The user may pick a coupon through
 * CanUseCouponActivity or a coupon bag through the adapter callback, and these two choices clear
 * each other. The confirm button asks the presenter for pay parameters, and resultPayParam either
 * opens the result screen directly or runs AliPay first.
 */
package com.fenvolin.custombusbusiness.dmvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.AppManager;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.adapter.RecommentCouponAdapter;
import com.fenvolin.custombusbusiness.dmvp.contract.PlaceOrderContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.PlaceOrderBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.RecommentBean;
import com.fenvolin.custombusbusiness.dmvp.model.PlaceOrderModel;
import com.fenvolin.custombusbusiness.dmvp.presenter.PlaceOrderPresenter;
import com.fenvolin.custombusbusiness.mvp.activity.CanUseCouponActivity;
import com.fenvolin.custombusbusiness.mvp.activity.UserJourneyActivity;
import com.fenvolin.custombusbusiness.mvp.adapter.OrderActivityAdapter;
import com.fenvolin.custombusbusiness.pay.AliPay;
import com.fenvolin.custombusbusiness.utils.RoundingUtils;

import java.util.List;

public class PlaceOrderActivity extends CustomBusBaseActivity<PlaceOrderPresenter> implements PlaceOrderContract.View, OrderActivityAdapter.ActivityInterfaceListener, RecommentCouponAdapter.CouponBagSelectListener {

    private ImageView mIvLine;
    private TextView mTvLineOrderId;
    private TextView mTvLineOrderTime;
    private TextView mTvDedicatedLineName;
    private TextView mTvLineStartStop;
    private TextView mTvLineEndStop;
    private TextView mTvMileageCount;
    private TextView mTvLineOriginPrice;
    private TextView mTvLineConcessionalRate;
    private LinearLayout mLinearLineContent;
    private TextView mTvLineOrderDate;
    private TextView mTvLineOrderDays;
    private LinearLayout mLlChangesPriceRoot;
    private TextView mTvChangePrice;
    private TextView mTvLineSelectCouponName;
    private LinearLayout mLinearLineSelectCoupon;
    private RecyclerView mRvLineRecommendationVoucher;
    private TextView mTvLineReducedMoney;
    private TextView mTvLineCanPayPrice;
    private TextView mTvLineChargesOfPlace;
    private TextView mIconLinePlaceAnOrderActivity;
    private RecyclerView mRecyclerLineActivity;
    private LinearLayout mLinearLinePlaceOrderActivity;
    private Button mBtnLineSureOrder;
    private TextView mTvLineOrderTimeCountDown;
    private RecommentCouponAdapter recommentCouponAdapter;
    private OrderActivityAdapter orderActivityAdapter;
    private PlaceOrderBean placeOrderBean;
    private String orderType;
    /**
     * Matched in onActivityResult's switch; being a final field with a constant initializer makes
     * it a constant expression, which is what lets it serve as a case label.
     */
    private final int couponRequestCode = 100;
    /**
     * Coupon deduction returned by CanUseCouponActivity, kept as a string for the charge-details
     * screen.
     */
    private String verificationAmt;
    /**
     * Non-empty only while a coupon from the coupon screen is chosen; it is sent with the pay
     * request and cleared when a coupon bag is picked.
     */
    private String couponId;
    private String canUseCouponSize;
    /**
     * Starts as "" so the pay request gets an empty id when no activity was chosen.
     */
    private String activityId = "";
    /**
     * Id of the chosen coupon bag, or "" when none; it decides which amounts the charge-details
     * screen gets.
     */
    private String productId = "";
    /**
     * Deduction of the chosen coupon bag, kept apart from verificationAmt so both sources stay
     * distinct.
     */
    private String verificationAmt1;
    /**
     * Sale price of the chosen coupon bag on pay channel "1"; setOrderPrice adds it to the ticket
     * total.
     */
    private String salePrice;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        orderType = intent.getStringExtra("orderType");
        placeOrderBean = (PlaceOrderBean) intent.getSerializableExtra(PlaceOrderBean.class.getSimpleName());
        // Flow "1" is a new order with coupons and activities; any value other than "1" or "2"
        // sets up no views and no confirm listener.
        if (orderType.equals("1")) {
            canUseCouponSize = intent.getStringExtra("canUseCouponSize");
            mPresenter.startTick(placeOrderBean.getOrderTimeout());
            initUI();
            // Empty arguments make setOrderPrice show the plain ticket total before any coupon or
            // bag is picked.
            setOrderPrice("", "");
            mPresenter.getActivities(placeOrderBean.getLineId(), placeOrderBean.getScheduleId(), placeOrderBean.getUpSiteId(), placeOrderBean.getDownSiteId(), placeOrderBean.getTicketDate(), placeOrderBean.getTicketCount());

            mBtnLineSureOrder.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The ids are read at click time, so coupon, activity or bag choices made
                    // after setup are sent.
                    mPresenter.getPayParam(placeOrderBean.getOrderId(), couponId, activityId, productId);
                }
            });
        } else if (orderType.equals("2")) {
            mPresenter.startTick(placeOrderBean.getOrderTimeout());
            // The change flow shows the alter id and no coupons, and pays by alter id alone.
            initChangeTicket();
            setOrderPrice("", "");
            mBtnLineSureOrder.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mPresenter.getChangePayParam(placeOrderBean.getAlterId());
                }
            });
        }
    }

    private void initUI() {
        mTvLineOrderId.setText(getString(R.string.order_id, placeOrderBean.getOrderId()));
        mTvLineOrderTime.setText(getString(R.string.order_sure_time, placeOrderBean.getOrderTime()));
        mTvDedicatedLineName.setText(placeOrderBean.getLineNo());
        mTvLineStartStop.setText(placeOrderBean.getUpSiteName());
        mTvLineEndStop.setText(placeOrderBean.getDownSiteName());
        // The span runs from index 1 to length minus 1, so it enlarges everything but the first
        // and last characters of the formatted price.
        String value = getString(R.string.y, NumberFormatUtils.priceToShow(placeOrderBean.getPrice()));
        SpannableString sp = new SpannableString(value);
        sp.setSpan(new RelativeSizeSpan(1.4f), 1, value.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvLineOriginPrice.setText(sp);
        mTvLineConcessionalRate.setText(getString(R.string.ticket_count, placeOrderBean.getTicketCount()));
        // With "0" the row gets no click listener, so the coupon screen can't be opened.
        if (canUseCouponSize.equals("0")) {
            mTvLineSelectCouponName.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
            mTvLineSelectCouponName.setText(R.string.no_coupon_list);
        } else {
            mTvLineSelectCouponName.setText(getString(R.string.can_use_size, canUseCouponSize));
            mLinearLineSelectCoupon.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(PlaceOrderActivity.this, CanUseCouponActivity.class);
                    intent.putExtra("orderId", placeOrderBean.getOrderId());
                    intent.putExtra("businessId", "4");
                    startActivityForResult(intent, couponRequestCode);
                }
            });
        }
    }

    private void initChangeTicket() {
        mTvLineOrderId.setText(getString(R.string.order_id, placeOrderBean.getAlterId()));
        mTvLineOrderTime.setText(getString(R.string.order_sure_time, placeOrderBean.getOrderTime()));
        mTvDedicatedLineName.setText(placeOrderBean.getLineNo());
        mTvLineStartStop.setText(placeOrderBean.getUpSiteName());
        mTvLineEndStop.setText(placeOrderBean.getDownSiteName());
        // Shows the discount price when there is one, otherwise the full price.
        if (!placeOrderBean.getDiscountPrice().isEmpty()) {
            mTvLineOriginPrice.setText(getString(R.string.y, NumberFormatUtils.priceToShow(placeOrderBean.getDiscountPrice())));
        } else {
            mTvLineOriginPrice.setText(getString(R.string.y, NumberFormatUtils.priceToShow(placeOrderBean.getPrice())));
        }
        mTvLineConcessionalRate.setText(getString(R.string.ticket_count, placeOrderBean.getTicketCount()));
        mTvLineSelectCouponName.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
        mTvLineSelectCouponName.setText(R.string.no_coupon_list);
    }

    @Override
    protected void initView() {
        mTvLineOrderId = (TextView) findViewById(R.id.tv_line_order_id);
        mTvLineOrderTime = (TextView) findViewById(R.id.tv_line_order_time);
        mTvDedicatedLineName = (TextView) findViewById(R.id.tv_dedicated_line_name);
        mIvLine = (ImageView) findViewById(R.id.iv_line);
        mTvLineStartStop = (TextView) findViewById(R.id.tv_line_start_stop);
        mTvLineEndStop = (TextView) findViewById(R.id.tv_line_end_stop);
        mTvMileageCount = (TextView) findViewById(R.id.tv_mileageCount);
        mTvLineOriginPrice = (TextView) findViewById(R.id.tv_line_origin_price);
        mTvLineConcessionalRate = (TextView) findViewById(R.id.tv_line_concessional_rate);
        mLinearLineContent = (LinearLayout) findViewById(R.id.linear_line_content);
        mTvLineOrderDate = (TextView) findViewById(R.id.tv_line_order_date);
        mTvLineOrderDays = (TextView) findViewById(R.id.tv_line_order_days);
        mLlChangesPriceRoot = (LinearLayout) findViewById(R.id.ll_changes_price_root);
        mTvChangePrice = (TextView) findViewById(R.id.tv_change_price);
        mTvLineSelectCouponName = (TextView) findViewById(R.id.tv_line_select_coupon_name);
        mLinearLineSelectCoupon = (LinearLayout) findViewById(R.id.linear_line_select_coupon);
        mRvLineRecommendationVoucher = (RecyclerView) findViewById(R.id.rv_line_recommendation_voucher);
        mRvLineRecommendationVoucher.setLayoutManager(new LinearLayoutManager(this));
        // recommentCouponAdapter is created in initPresenter, so that must run before this line or
        // a null adapter is attached.
        mRvLineRecommendationVoucher.setAdapter(recommentCouponAdapter);
        mTvLineReducedMoney = (TextView) findViewById(R.id.tv_line_reduced_money);
        mTvLineCanPayPrice = (TextView) findViewById(R.id.tv_line_can_pay_price);

        TextView tv_line_charges_of_place = (TextView) findViewById(R.id.tv_line_charges_of_place);
        tv_line_charges_of_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlaceOrderActivity.this, DedicatedLineChargeOfDetailsActivity.class);
                intent.putExtra("orderId", placeOrderBean.getOrderId());
                intent.putExtra("1", "1");
                // The order price is passed only when a discount price exists; otherwise an empty
                // string is sent.
                if (placeOrderBean.getDiscountPrice() != null && !placeOrderBean.getDiscountPrice().isEmpty()) {
                    intent.putExtra("orderPrice", getString(R.string.custom_ticket_price, NumberFormatUtils.priceToShow(placeOrderBean.getDiscountPrice())));
                } else {
                    intent.putExtra("orderPrice", "");
                }
                //兑换券金额
                if (productId != null && !productId.isEmpty()) {
                    intent.putExtra("couponBagPrice", salePrice);
                    intent.putExtra("couponDeductionPrice", verificationAmt1);
                } else {
                    //优惠券金额
                    if (couponId != null && !couponId.isEmpty()) {
                        intent.putExtra("couponDeductionPrice", verificationAmt);
                    }
                }

                // Passes the displayed payable text with all whitespace removed, so the details
                // screen shows the same figure as this screen.
                intent.putExtra("canBePayPrice", mTvLineCanPayPrice.getText().toString().trim().replaceAll("\\s", ""));
                startActivity(intent);
            }
        });
        //订单活动
        mIconLinePlaceAnOrderActivity = (TextView) findViewById(R.id.icon_line_place_an_order_activity);
        mRecyclerLineActivity = (RecyclerView) findViewById(R.id.recycler_line_activity);
        mRecyclerLineActivity.setLayoutManager(new LinearLayoutManager(this));
        // Like the coupon adapter above, orderActivityAdapter comes from initPresenter.
        mRecyclerLineActivity.setAdapter(orderActivityAdapter);
        mLinearLinePlaceOrderActivity = (LinearLayout) findViewById(R.id.linear_line_place_order_activity);

        mBtnLineSureOrder = (Button) findViewById(R.id.btn_line_sure_order);
        mTvLineOrderTimeCountDown = (TextView) findViewById(R.id.tv_line_order_time_count_down);
    }

    /**
     * Both arguments are either empty or the coupon bag's sale price and deduction; only when both
     * are non-empty do they change the total.
     */
    private void setOrderPrice(String discountPrice, String verificationAmount) {
        // A discount price equal to the full price means there is no discount, so the full price
        // is the unit price.
        if (placeOrderBean.getPrice().equals(placeOrderBean.getDiscountPrice())) {
            //如果原价与折扣价相同的情况
            int payPrice = RoundingUtils.rounding(Float.valueOf(placeOrderBean.getPrice())) * Integer.parseInt(placeOrderBean.getTicketCount());
            if (!discountPrice.isEmpty() && !verificationAmount.isEmpty()) {
                // Adds the bag's sale price and subtracts its deduction; if rounding gives 12 for
                // the price with 2 tickets, a sale price of 5 and a deduction of 10, this is 24 +
                // 5 - 10 = 19.
                int cutPrice = payPrice + RoundingUtils.rounding(Float.valueOf(discountPrice)) - RoundingUtils.rounding(Float.valueOf(verificationAmount));
                mTvLineCanPayPrice.setText(getString(R.string.ticket_can_pay, NumberFormatUtils.priceToShow(String.valueOf(cutPrice))));
            } else {
                mTvLineCanPayPrice.setText(getString(R.string.ticket_can_pay, NumberFormatUtils.priceToShow(String.valueOf(payPrice))));
            }
        } else {
            //如果原价与折扣价不相同的情况
            int payDiscountPrice = RoundingUtils.rounding(Float.valueOf(placeOrderBean.getDiscountPrice())) * Integer.parseInt(placeOrderBean.getTicketCount());
            if (!discountPrice.isEmpty() && !verificationAmount.isEmpty()) {
                int cutOffDiscountPrice = payDiscountPrice + RoundingUtils.rounding(Float.valueOf(discountPrice)) - RoundingUtils.rounding(Float.valueOf(verificationAmount));
                mTvLineCanPayPrice.setText(getString(R.string.ticket_can_pay, NumberFormatUtils.priceToShow(String.valueOf(cutOffDiscountPrice))));
            } else {
                mTvLineCanPayPrice.setText(getString(R.string.ticket_can_pay, NumberFormatUtils.priceToShow(String.valueOf(payDiscountPrice))));
            }
        }
    }

    @Override
    protected PlaceOrderPresenter initPresenter() {
        // Both adapters report back to this activity and are also handed to the presenter, which
        // fills them.
        recommentCouponAdapter = new RecommentCouponAdapter(this, this);
        orderActivityAdapter = new OrderActivityAdapter(this, this);
        return new PlaceOrderPresenter(getApplication(), this, new PlaceOrderModel(getApplication()), recommentCouponAdapter, orderActivityAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order;
    }

    @Override
    public void canShowCoupons(boolean isShow) {
        // Hides the recommended coupon-bag list when the presenter has nothing to show.
        if (isShow) {
            mRvLineRecommendationVoucher.setVisibility(View.VISIBLE);
        } else {
            mRvLineRecommendationVoucher.setVisibility(View.GONE);
        }
    }

    @Override
    public void canShowActivities(boolean isShow) {
        // Hides the whole order-activity block, not just its list.
        if (isShow) {
            mLinearLinePlaceOrderActivity.setVisibility(View.VISIBLE);
        } else {
            mLinearLinePlaceOrderActivity.setVisibility(View.GONE);
        }
    }

    @Override
    public void resultPayParam(String payParam) {
        // An empty parameter skips AliPay and goes straight to the result screen.
        if (payParam.isEmpty()) {
            Intent intent1 = new Intent(PlaceOrderActivity.this, DedicatedTicketResultActivity.class);
            // The result screen gets flag "1" with the order id for a new order, or flag "2" with
            // the alter id for any other type.
            if (orderType.equals("1")) {
                intent1.putExtra("orderId", placeOrderBean.getOrderId());
                intent1.putExtra("flag", "1");
            } else {
                intent1.putExtra("flag", "2");
                intent1.putExtra("orderId", placeOrderBean.getAlterId());
            }
            intent1.putExtra("lineNo", placeOrderBean.getLineNo());

            startActivity(intent1);
            // Closes this screen and the earlier booking screens, so going back does not return to
            // a paid order.
            finish();
            finshLastActivity();
        } else {
            AliPay aliPay = new AliPay(this);
            aliPay.setCallBack(new AliPay.OnPayListener() {
                @Override
                public void onError(String errMsg) {
                    // On a payment error the screen shows the message and closes without opening
                    // the result screen.
                    ToastUtils.show(errMsg);
                    finish();
                }

                @Override
                public void onSuccess() {
                    Intent intent1 = new Intent(PlaceOrderActivity.this, DedicatedTicketResultActivity.class);
                    if (orderType.equals("1")) {
                        intent1.putExtra("flag", "1");
                        intent1.putExtra("orderId", placeOrderBean.getOrderId());
                    } else {
                        intent1.putExtra("flag", "2");
                        intent1.putExtra("orderId", placeOrderBean.getAlterId());
                    }
                    intent1.putExtra("lineNo", placeOrderBean.getLineNo());

                    startActivity(intent1);
                    finish();
                    finshLastActivity();
                }
            });
            // The callback must be set before startPay so its outcome reaches the handlers above.
            aliPay.startPay(payParam);
        }
    }

    @Override
    public void updateUi(String formatTime) {
        // A non-empty time means the countdown is still running; an empty one means the order has
        // timed out.
        if (!formatTime.isEmpty()) {
            mTvLineOrderTimeCountDown.setText(getString(R.string.order_last_date, formatTime));
        } else {
            mTvLineOrderTimeCountDown.setText(R.string.order_is_invalid);
            // After timeout the confirm button and the coupon row stop responding, and the button
            // turns grey.
            mBtnLineSureOrder.setClickable(false);
            mLinearLineSelectCoupon.setEnabled(false);
            mBtnLineSureOrder.setBackground(ContextCompat.getDrawable(PlaceOrderActivity.this, R.drawable.bg_btn_gary_gradient));
        }
    }

    @Override
    public void orderActivityId(String activityId) {
        // Stores the activity id picked by the presenter; checkedActivity does the same for the
        // user's choice in the list, and the latest one wins.
        this.activityId = activityId;
    }

    public void finshLastActivity() {
        //线路班次列表
        AppManager.getAppManager().finishActivity(SelectShiftsActivity.class);
        //线路详情列表
        AppManager.getAppManager().finishActivity(LineDetailsActivity.class);
        AppManager.getAppManager().finishActivity(UserJourneyActivity.class);
        AppManager.getAppManager().finishActivity(AllOrderActivity.class);
    }

    @Override
    public void showLoading() {
        // mDialog comes from the base class; the checks keep show and dismiss from running twice
        // or on a missing dialog.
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
        this.finish();
    }


    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.order_payment);
    }

    @Override
    public void checkedActivity(String activityId) {
        // Called by OrderActivityAdapter when the user ticks an activity; the id is sent with the
        // next pay request.
        this.activityId = activityId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with the coupon request code is handled; cancelled results keep
        // the current choice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case couponRequestCode: {
                    onUseCouponResult(data);
                }
                break;
                default:
                    break;
            }
        }
    }

    public void onUseCouponResult(Intent data) {
        Bundle bundle = data.getExtras();
        // A missing bundle leaves couponId null and nothing else changes.
        couponId = bundle != null ? bundle.getString("couponId") : null;
        if (bundle != null && !bundle.isEmpty()) {
            // A non-empty id means a coupon was chosen; an empty one means the user cleared the
            // choice.
            if (!couponId.isEmpty()) {//判断优惠劵
                String doubleDiscount = bundle.getString("doubleDiscount");
                // The deduction is read as an int defaulting to 0 and turned into a string, so a
                // missing key reads as "0".
                verificationAmt = String.valueOf(bundle.getInt("verificationAmt", 0));
                int payAmt = bundle.getInt("payAmt", 0);
                // Unless the coupon stacks ("1"), the payable amount is the rounded full price
                // times the ticket count minus the deduction, e.g. 12 × 2 - 5 = 19; a stacking
                // coupon shows payAmt from the result.
                if (!doubleDiscount.equals("1")) { //---“1”可以叠加
                    int ticketTotal = RoundingUtils.rounding(Float.valueOf(placeOrderBean.getPrice())) * Integer.parseInt(placeOrderBean.getTicketCount());
                    if (!verificationAmt.isEmpty()) {
                        int canPay = ticketTotal - RoundingUtils.rounding(Float.valueOf(verificationAmt));
                        mTvLineCanPayPrice.setText(getString(R.string.ticket_can_pay, NumberFormatUtils.priceToShow(String.valueOf(canPay))));
                    } else {
                        mTvLineCanPayPrice.setText(getString(R.string.ticket_can_pay, NumberFormatUtils.priceToShow(String.valueOf(payAmt))));
                    }
                } else {
                    mTvLineCanPayPrice.setText(getString(R.string.ticket_can_pay, NumberFormatUtils.priceToShow(String.valueOf(payAmt))));
                }
                String hasOrderActivity = bundle.getString("hasOrderActivity");//订单是否有活动
                // "1" and "0" set the activity adapter's flag and icon; any other value leaves
                // them unchanged.
                if (hasOrderActivity.equals("1")) {
                    orderActivityAdapter.setFlag("1");
                    setDrawables(hasOrderActivity);
                } else if (hasOrderActivity.equals("0")) {
                    orderActivityAdapter.setFlag("0");
                    setDrawables(hasOrderActivity);
                }
                recommentCouponAdapter.clearSelectData();
                mTvLineSelectCouponName.setText(getString(R.string.refund_money_coupon, NumberFormatUtils.priceToShow(String.valueOf(verificationAmt))));
                // Picking a coupon drops any chosen coupon bag, so only one of the two is ever
                // sent with the pay request.
                clearCouponBagSelect();
            } else {
                //如果取消了所选的优惠券,价格需回归原价
                setOrderPrice("", "");
                clearCouponBagSelect();
                setCouponSize();
            }
        }
    }

    private void clearCouponBagSelect() {
        // Resetting productId sends no bag id with the pay request and makes the charge-details
        // screen fall back to coupon amounts.
        productId = "";
        recommentCouponAdapter.clearSelectData();
    }

    /**
     * 设置可用优惠券数量
     */
    private void setCouponSize() {
        // Restores the coupon-row label and listener that a chosen coupon or bag replaced, using
        // the count from the intent.
        if (canUseCouponSize.equals("0")) {
            mTvLineSelectCouponName.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
            mTvLineSelectCouponName.setText(R.string.no_coupon_list);
        } else {
            mTvLineSelectCouponName.setText(getString(R.string.can_use_size, canUseCouponSize));
            mLinearLineSelectCoupon.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(PlaceOrderActivity.this, CanUseCouponActivity.class);
                    intent.putExtra("orderId", placeOrderBean.getOrderId());
                    intent.putExtra("businessId", "4");
                    startActivityForResult(intent, couponRequestCode);
                }
            });
        }

    }

    @Override
    public void onCouponBagSelectListener(RecommentBean.BuyCouponActivityListBean buyCouponActivityList) {
        // A null bean means the bag was deselected, so the bag id is dropped and the plain total
        // is shown.
        if (buyCouponActivityList != null) {
            List<RecommentBean.BuyCouponActivityListBean.PayChannelListBean> payChannelList = buyCouponActivityList.getPayChannelList();
            if (payChannelList != null && payChannelList.size() > 0) {
                for (int i = 0; i < payChannelList.size(); i++) {
                    RecommentBean.BuyCouponActivityListBean.PayChannelListBean payChannelListBean = payChannelList.get(i);
                    // Only pay channel "1" is used; the first match takes its sale price and the
                    // bag's deduction, reprices the order and clears the coupon so the two stay
                    // exclusive.
                    if (payChannelListBean.getPayChannelId().equals("1")) {
                        salePrice = payChannelListBean.getSalePrice();
                        productId = buyCouponActivityList.getProductId();
                        verificationAmt1 = buyCouponActivityList.getVerificationAmt();
                        setOrderPrice(salePrice, verificationAmt1);
                        setCouponSize();
                        couponId = "";
                        return;
                    } else if (i == payChannelList.size() - 1) {
                        productId = "";
                        setOrderPrice("", "");
                        return;
                    }
                }
            }

        } else {
            productId = "";
            setOrderPrice("", "");
        }
    }

    private void setDrawables(String flag) {
        TextView textView = mIconLinePlaceAnOrderActivity;
        Drawable drawable;
        if (TextUtils.equals(flag, "1")) {
            drawable = getResources().getDrawable(R.drawable.icon_place_an_order);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_gray_activity);
        }
        // setCompoundDrawables uses the drawable's bounds, so they are set to an 18dp square here
        // or the icon would not show at a set size.
        drawable.setBounds(0, 0, (int) DeviceUtils.dpToPixel(this, 18), (int) DeviceUtils.dpToPixel(this, 18));
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public Activity getActivity() {
        // Hands this activity to the presenter and adapters that need an Activity, for example to
        // start screens.
        return this;
    }
}
