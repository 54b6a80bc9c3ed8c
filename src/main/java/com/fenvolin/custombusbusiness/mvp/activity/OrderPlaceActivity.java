/*
 * Shows an unpaid bus-ticket order with a payment countdown, lets the user pick one discount
 * source, and starts payment. The order arrives as a DailyTicketBean in the launching Intent;
 * initView binds views and reads the extras, then initUi fills the order details and starts the
 * presenter's timer. The user can pick a coupon (returned through onActivityResult), a coupon bag
 * (onCouponBagSelectListener) or an order activity (checkedActivity). Choosing a coupon clears the
 * coupon bag and choosing a bag clears couponId, so at most one of the two is ever sent. The pay
 * button sends the order id with couponId, activityId and productId to the presenter, whose
 * callbacks paySuccess and payResult leave this screen.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.common.AppManager;
import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.utils.DateUtil;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.activity.DedicatedLineChargeOfDetailsActivity;
import com.fenvolin.custombusbusiness.dmvp.adapter.RecommentCouponAdapter;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.RecommentBean;
import com.fenvolin.custombusbusiness.mvp.adapter.OrderActivityAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.PaymentPageContract;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBean;
import com.fenvolin.custombusbusiness.mvp.entity.SimpleGetTicketParams;
import com.fenvolin.custombusbusiness.mvp.model.PaymentPageModel;
import com.fenvolin.custombusbusiness.mvp.presenter.PaymentPagePresenter;
import com.fenvolin.custombusbusiness.pay.AliPay;
import com.fenvolin.custombusbusiness.utils.RoundingUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPlaceActivity extends CustomBusBaseActivity<PaymentPagePresenter> implements PaymentPageContract.View
        , OrderActivityAdapter.ActivityInterfaceListener, RecommentCouponAdapter.CouponBagSelectListener {
    /**
     * Order dates parsed from the bean and sorted ascending; filled only when flag is "0".
     */
    private List<Integer> dateList;
    private RelativeLayout mRlContent;
    private TextView mTvStartStop;
    private TextView mTvEndStop;
    private TextView mTvmileageCount;
    private TextView mTvEndTime;
    private TextView mTvOriginPrice;
    private TextView mTvOrderDate;
    private TextView mTvOrderId;
    private TextView mTvOrderTime;
    private TextView mTvLineName;
    private ImageView mIvDayOrNight;
    private TextView mTvStartTime;
    private ImageView mIvLine;
    private TextView mTvSelectCouponName;
    private TextView mTvReducedMoney;
    private TextView mTvCanPayPrice;
    private TextView mTvOrderDays;
    private Button mBtnSureOrder;
    private TextView mTvOrderTimeCountDown;
    private LinearLayout mLinearSelectCoupon;
    private DailyTicketBean dailyTicketBean;
    /**
     * Read from the "flag" extra; "0" shows the order's date range and day count, any other value
     * shows the month and the bean's day count.
     */
    private String flag;
    private TextView mTvConcessional_rate;
    private SimpleLineParams lineParams;
    private LinearLayout linear_cancellation;
    private LinearLayout activity_linear;
    private RecyclerView mActivityRl;
    private OrderActivityAdapter activityAdapter;
    private TextView mTvChaegesOfDetails;

    /**
     * Sale price of the chosen coupon bag's pay channel "1"; passed to the charge-details screen
     * only while productId is non-empty.
     */
    private String salePrice;
    /**
     * Deduction of the chosen coupon bag, kept apart from verificationAmt so the charge-details
     * screen gets the value that matches the current choice.
     */
    private String verificationAmt1;
    /**
     * Deduction of the coupon returned by the coupon picker, stored as a string of the integer
     * extra (0 when absent).
     */
    private String verificationAmt;
    private TextView icon_plac_an_order_activity;
    private TextView mTvShiftsNotice;
    private RecyclerView mRecycCustomBusVoucher;
    private RecommentCouponAdapter recommentCouponAdapter;
    /**
     * Id of the chosen coupon bag; an empty string means no bag is chosen, and
     * clearCouponBagSelect resets it.
     */
    private String productId = "";
    /**
     * Id of the chosen order activity; initRecyclerData sets it to the first entry and
     * checkedActivity replaces it when the user picks another.
     */
    private String activityId = "";
    /**
     * Count of usable coupons from the launching Intent; setOrderPrice compares it with "0" to
     * decide whether the coupon row opens the picker.
     */
    private String canUseCouponSize;
    /**
     * Id of the chosen coupon; an empty string means none, and choosing a coupon bag resets it.
     */
    private String couponId = "";

    /**
     * Request code that onActivityResult matches to tell the coupon picker's result from other
     * results.
     */
    private static final int REQUESTCODE = 100;

    @Override
    protected PaymentPagePresenter initPresenter() {
        // Both adapters are built here, with this activity as their listener, because the
        // presenter and the two recycler views in initActivityRecycler share the same instances.
        activityAdapter = new OrderActivityAdapter(this, this);
        recommentCouponAdapter = new RecommentCouponAdapter(this, this);
        return new PaymentPagePresenter(getApplication(), this, new PaymentPageModel(getApplication()), recommentCouponAdapter, activityAdapter);
    }


    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.order_details);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_place;
    }

    @Override
    protected void initView() {
        // Views are bound before the Intent extras are read, because initUi writes into all of
        // them straight away.
        mTvOrderId = findViewById(R.id.tv_order_id);
        mTvOrderTime = findViewById(R.id.tv_order_time);
        mTvLineName = findViewById(R.id.tv_line_name);
        mIvDayOrNight = findViewById(R.id.iv_day_or_night);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mIvLine = findViewById(R.id.iv_line);
        mTvStartStop = findViewById(R.id.tv_start_stop);
        mTvEndStop = findViewById(R.id.tv_end_stop);
        mTvOriginPrice = findViewById(R.id.tv_origin_price);
        mRlContent = findViewById(R.id.rl_content);
        mTvOrderDate = findViewById(R.id.tv_order_date);
        mTvSelectCouponName = findViewById(R.id.tv_select_coupon_name);
        mLinearSelectCoupon = findViewById(R.id.linear_select_coupon);
        mTvReducedMoney = findViewById(R.id.tv_reduced_money);
        mTvCanPayPrice = findViewById(R.id.tv_can_pay_price);
        mTvmileageCount = findViewById(R.id.tv_mileageCount);
        mTvOrderDays = findViewById(R.id.tv_order_days);
        mBtnSureOrder = findViewById(R.id.btn_sure_order);
        mTvConcessional_rate = findViewById(R.id.tv_concessional_rate);
        mTvOrderTimeCountDown = findViewById(R.id.tv_order_time_count_down);
        linear_cancellation = findViewById(R.id.linear_cancellation_amount);
        activity_linear = findViewById(R.id.linear_place_order_activity);
        mActivityRl = findViewById(R.id.recycler_activity);
        icon_plac_an_order_activity = findViewById(R.id.icon_place_an_order_activity);
        mTvChaegesOfDetails = findViewById(R.id.tv_charges_of_place);
        // The arrow icon is sized by hand to 7 by 10 dp; setCompoundDrawables draws a drawable
        // only with the bounds set on it.
        Drawable drawable = getResources().getDrawable(R.drawable.next_icon);
        drawable.setBounds(0, 0, (int) DeviceUtils.dpToPixel(OrderPlaceActivity.this, 7), (int) DeviceUtils.dpToPixel(OrderPlaceActivity.this, 10));
        mTvChaegesOfDetails.setCompoundDrawables(null, null, drawable, null);
        mRecycCustomBusVoucher = findViewById(R.id.rv_custombus_recommendation_voucher);
        mTvShiftsNotice = findViewById(R.id.tv_shifts_notice);
        mTvChaegesOfDetails.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens charge details only when the order has a non-empty id. It passes the
                // coupon bag's price and deduction when a bag is chosen, otherwise the coupon
                // deduction when a coupon is chosen, and always the payable text with every
                // whitespace character removed.
                if (dailyTicketBean != null) {
                    if (!dailyTicketBean.getOrderId().isEmpty()) {
                        Intent intent = new Intent(OrderPlaceActivity.this, DedicatedLineChargeOfDetailsActivity.class);
                        intent.putExtra("orderId", dailyTicketBean.getOrderId());
                        intent.putExtra("1", "1");
                        intent.putExtra("orderPrice", mTvConcessional_rate.getText().toString().trim());
                        if (productId != null && !productId.isEmpty()) {
                            intent.putExtra("couponBagPrice", salePrice);
                            intent.putExtra("couponDeductionPrice", verificationAmt1);
                        } else {
                            if (couponId != null && !couponId.isEmpty()) {
                                intent.putExtra("couponDeductionPrice", verificationAmt);
                            }
                        }
                        intent.putExtra("canBePayPrice", mTvCanPayPrice.getText().toString().trim().replaceAll("\\s", ""));
                        startActivity(intent);
                    }
                }
            }
        });
        mActivityRl.setHasFixedSize(true);
        mActivityRl.setNestedScrollingEnabled(false);
        mRecycCustomBusVoucher.setHasFixedSize(true);
        mRecycCustomBusVoucher.setNestedScrollingEnabled(false);
        mBtnSureOrder.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sends all three discount ids, so each one must already be an empty string when
                // its discount is not chosen. An analytics event is logged after the request.
                mPresenter.getOrderPay(dailyTicketBean.getOrderId(), couponId, activityId, productId);
                Map<String, String> map = new HashMap<>();
                map.put("orderPayment", getString(R.string.pay_wait));
                MobclickAgent.onEventValue(OrderPlaceActivity.this, CommonConstant.CUSTOM_BUS_PAYMENT, map, 0);
            }
        });
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        lineParams = (SimpleLineParams) intent.getSerializableExtra("lineParams");
        // The order bean travels under the key "0"; initUi and every later handler read it without
        // a null check, so callers must supply it.
        dailyTicketBean = (DailyTicketBean) intent.getSerializableExtra("0");
        canUseCouponSize = intent.getStringExtra("canUseCouponSize");
        initActivityRecycler();
        initUi();
    }

    private void initUi() {
        // Fills the header, the notice, the morning or evening icon, the stops, the prices and the
        // dates, then starts the payment countdown and fills whichever recycler lists have data.
        mTvOrderId.setText(getString(R.string.custom_bus_order_num, dailyTicketBean.getOrderId()));
        mTvOrderTime.setText(getString(R.string.custom_bus_order_time, DateUtil.formatStrTimeMillis(dailyTicketBean.getOrderTime(), null)));
        mTvLineName.setText(getString(R.string.order_place_line_name, dailyTicketBean.getClassName(), dailyTicketBean.getStartSiteName(), dailyTicketBean.getEndSiteName()));
        // The notice row, with its 18 dp icon, is shown only when the notice text is non-empty;
        // otherwise it stays as the layout sets it.
        if (dailyTicketBean.getNoticeContent() != null) {
            if (!dailyTicketBean.getNoticeContent().isEmpty()) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_notice_pay);
                drawable.setBounds(0, 0, (int) DeviceUtils.dpToPixel(OrderPlaceActivity.this, 18), (int) DeviceUtils.dpToPixel(OrderPlaceActivity.this, 18));
                mTvShiftsNotice.setCompoundDrawablePadding((int) DeviceUtils.dpToPixel(OrderPlaceActivity.this, 3));
                mTvShiftsNotice.setCompoundDrawables(drawable, null, null, null);
                mTvShiftsNotice.setVisibility(View.VISIBLE);
                mTvShiftsNotice.setText(dailyTicketBean.getNoticeContent());
            }
        }

        // A class type of "1" shows the morning icon; every other value, including an unknown one,
        // shows the evening icon.
        if (dailyTicketBean.getClassType().equals("1")) {
            mIvDayOrNight.setImageResource(R.drawable.icon_morning);
        } else {
            mIvDayOrNight.setImageResource(R.drawable.icon_evening);
        }
        mTvStartTime.setText(dailyTicketBean.getUpSiteTime());
        mTvEndTime.setText(dailyTicketBean.getDownSiteTime());
        mTvStartStop.setText(dailyTicketBean.getUpSiteName());
        mTvEndStop.setText(dailyTicketBean.getDownSiteName());
        if (!(dailyTicketBean.getMileageCount().isEmpty())) {
            mTvmileageCount.setText(getString(R.string.car_driver, dailyTicketBean.getMileageCount()));
        }
        // The list price is unit price times day count. When the order amount differs from it, for
        // example price 500 over 4 days gives 2000 against an order amount of "1800", the list
        // price is struck through and the order amount is shown beside it.
        mTvOriginPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(String.valueOf(dailyTicketBean.getPrice() * dailyTicketBean.getDayCount()))));
        if (!TextUtils.equals(dailyTicketBean.getOrderAmt(), String.valueOf(dailyTicketBean.getPrice() * dailyTicketBean.getDayCount()))) {
            mTvOriginPrice.setPaintFlags(mTvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String prices = getString(R.string.custom_ticket_price, NumberFormatUtils.priceToShow(dailyTicketBean.getOrderAmt()));
            SpannableString spanText = new SpannableString(prices);
            // The enlarged 18 dp size covers every character but the last, so the final character
            // of the formatted price keeps the view's normal size.
            spanText.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 18)), 0, spanText.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvConcessional_rate.setText(spanText);
        }
        // Resets the payable amount to the plain order amount and sets up the coupon row before
        // any discount is chosen.
        setOrderPrice("", "");
        if (flag.equals("0")) {
            // order dates come as comma-separated yyyyMMdd values
            dateList = StringToList(dailyTicketBean.getOrderDate());
            // Sorting puts the earliest date first and the latest last, whatever their order in
            // the string. Characters 4 to 6 hold the month and 6 to 8 the day, for example "03"
            // and "07" show as 3 and 7.
            Collections.sort(dateList);
            String firstDate = String.valueOf(dateList.get(0));
            String lastDate = String.valueOf(dateList.get(dateList.size() - 1));
            if (dateList.size() == 1) {
                mTvOrderDate.setText(getString(R.string.month_and_day, getNoZero(firstDate.substring(4, 6)), getNoZero(firstDate.substring(6, 8))));
            } else {
                mTvOrderDate.setText(getString(R.string.month_and_days, getNoZero(firstDate.substring(4, 6)),
                        getNoZero(firstDate.substring(6, 8)), getNoZero(lastDate.substring(4, 6)), getNoZero(lastDate.substring(6, 8))));
            }
            mTvOrderDays.setText(getString(R.string.all_days, String.valueOf(dateList.size())));
        } else {
            mTvOrderDate.setText(getString(R.string.month_ticket, String.valueOf(dailyTicketBean.getMonth())));
            mTvOrderDays.setText(getString(R.string.all_days, String.valueOf(dailyTicketBean.getDayCount())));
        }
        // The presenter's countdown reports each tick through updateUi and expiry through
        // upCallpay.
        mPresenter.startTick(dailyTicketBean.getNO_WAKE_UP_PAY_ORDER_OVERTIME());
        if (dailyTicketBean.getBuyCouponActivityList() != null) {
            if (dailyTicketBean.getBuyCouponActivityList().size() > 0) {
                initBuyCouponRecyclerData();
            }
        }
        if (dailyTicketBean.getOrderActivityList() != null) {
            if (dailyTicketBean.getOrderActivityList().size() > 0) {
                initRecyclerData();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying the coupon picker's request code is handled; a cancelled pick
        // leaves the current discount as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE) {
            onUseCouponResult(data);
        }
    }


    private void initActivityRecycler() {
        mActivityRl.setLayoutManager(new LinearLayoutManager(this));
        mActivityRl.setAdapter(activityAdapter);
        mRecycCustomBusVoucher.setLayoutManager(new LinearLayoutManager(this));
        mRecycCustomBusVoucher.setAdapter(recommentCouponAdapter);
    }

    private void initRecyclerData() {
        activity_linear.setVisibility(View.VISIBLE);
        // The first activity starts selected and its id is recorded, so the pay request carries an
        // activity even if the user never touches the list.
        dailyTicketBean.getOrderActivityList().get(0).setFlag(true);
        activityId = dailyTicketBean.getOrderActivityList().get(0).getActivityId();
        activityAdapter.setmData(dailyTicketBean.getOrderActivityList());
    }

    private void initBuyCouponRecyclerData() {
        mRecycCustomBusVoucher.setVisibility(View.VISIBLE);
        recommentCouponAdapter.setmData(dailyTicketBean.getBuyCouponActivityList());
    }

    private String getNoZero(String s) {
        // Removes a single leading zero from a two-character field, so "05" becomes "5" and "12"
        // stays "12"; only the first two characters are looked at.
        return String.valueOf(s.charAt(0)).equals("0") ? String.valueOf(s.charAt(1)) : s;
    }

    /**
     * Splits a comma-separated string and parses each piece as an Integer, keeping the input
     * order; a piece that is not an integer throws NumberFormatException.
     */
    private List<Integer> StringToList(String content) {
        String[] array = content.split(",");
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            list.add(Integer.valueOf(array[i]));
        }
        return list;
    }

    /**
     * With both arguments non-empty, payable equals order amount plus rounded price minus rounded
     * deduction; for example an order amount of 1000 with rounded values 500 and 300 gives 1200.
     * Otherwise payable is the order amount. In both cases the coupon-deduction row is hidden and
     * the coupon row is reset to the count of usable coupons.
     */
    private void setOrderPrice(String price, String verificationAmt) {
        if (!price.isEmpty() && !verificationAmt.isEmpty()) {
            int resultPrice = Integer.parseInt(dailyTicketBean.getOrderAmt())
                    + RoundingUtils.rounding(Float.parseFloat(price)) - RoundingUtils.rounding(Float.parseFloat(verificationAmt));
            mTvCanPayPrice.setText(getString(R.string.ticket_can_pay, NumberFormatUtils.priceToShow(resultPrice)));
        } else {
            mTvCanPayPrice.setText(getString(R.string.ticket_can_pay, NumberFormatUtils.priceToShow(dailyTicketBean.getOrderAmt())));

        }
        linear_cancellation.setVisibility(View.GONE);
        if (canUseCouponSize.equals("0")) {
            mTvSelectCouponName.setText(R.string.no_coupon_list);
        } else {
            mTvSelectCouponName.setText(getString(R.string.can_use_size, canUseCouponSize));
            // Opens the coupon picker for this order with business id "2" and logs an analytics
            // event.
            mLinearSelectCoupon.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(OrderPlaceActivity.this, CanUseCouponActivity.class);
                    intent.putExtra("orderId", dailyTicketBean.getOrderId());
                    intent.putExtra("businessId", "2");
                    startActivityForResult(intent, REQUESTCODE);
                    Map<String, String> map = new HashMap<>();
                    map.put(CommonConstant.CUSTOM_BUS_COUPON_CANUSE_NAME, getString(R.string.viewed_canuse_coupon));
                    MobclickAgent.onEventValue(OrderPlaceActivity.this, CommonConstant.CUSTOM_BUS_COUPON_CANUSE, map, 0);
                }
            });
            // setOnClickListener makes the row clickable again, so this copies the pay button's
            // state; after the countdown expires a later reset cannot reopen the picker.
            mLinearSelectCoupon.setClickable(mBtnSureOrder.isClickable());
        }
    }

    @Override
    public void showLoading() {
        // Does nothing when the base class has no dialog, and does not show a dialog that is
        // already on screen.
        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {
        finish();
    }

    @Override
    public void updateUi(String s) {
        // Called on each countdown tick with the remaining time already formatted by the
        // presenter.
        mTvOrderTimeCountDown.setText(getString(R.string.order_last_date, s));
    }

    @Override
    public void upCallpay() {
        // Runs when the payment window expires: it marks the order invalid, stops payment and
        // coupon selection, and greys out the pay button.
        mTvOrderTimeCountDown.setText(R.string.order_is_invalid);
        mBtnSureOrder.setClickable(false);
        mLinearSelectCoupon.setClickable(false);
        mBtnSureOrder.setBackground(ContextCompat.getDrawable(OrderPlaceActivity.this, R.drawable.bg_btn_gary_gradient));
    }

    @Override
    public void resultCanUseCoupon(String s) {

    }

    @Override
    public void paySuccess(String orderInfo) {
        // An empty orderInfo means nothing has to go through the AliPay helper, so the
        // result-query screen opens at once. Otherwise the helper runs with orderInfo and its
        // callback either shows the error and closes, or opens the result query.
        if (orderInfo.isEmpty()) {
            TicketResultQueryActivity.startActivityByIntent(this, dailyTicketBean.getOrderId());
            finish();
            // The booking screens are closed as well, so back navigation after payment does not
            // return to them.
            finshLastActivity();
        } else {
            AliPay pay = new AliPay(this);
            pay.startPay(orderInfo);
            pay.setCallBack(new AliPay.OnPayListener() {
                @Override
                public void onError(String error) {
                    ToastUtils.show(error);
                    finish();
                }

                @Override
                public void onSuccess() {
                    TicketResultQueryActivity.startActivityByIntent(OrderPlaceActivity.this, dailyTicketBean.getOrderId());
                    finish();
                    finshLastActivity();
                }
            });
        }
    }

    public void finshLastActivity() {
        // Both screens are closed by class through AppManager; a screen that is not open is left
        // alone.
        AppManager.getAppManager().finishActivity(DateActivity.class);
        AppManager.getAppManager().finishActivity(BusLineDetailActivity.class);
    }

    @Override
    public void payResult() {
        // Opens the wait-for-bus screen for the order. The ride date is the first eight characters
        // of the raw order-date string, which is the first date as listed there rather than the
        // earliest after sorting.
        SimpleGetTicketParams params = new SimpleGetTicketParams();
        params.setOrderId(dailyTicketBean.getOrderId());
        params.setRideDate(dailyTicketBean.getOrderTime());
        params.setRideDate(dailyTicketBean.getOrderDate().substring(0, 8));
        lineParams.setOrderId(dailyTicketBean.getOrderId());
        lineParams.setRideDate(dailyTicketBean.getOrderDate().substring(0, 8));
        WaitTakeBusActivity.startActivityByIntent(this, lineParams, params);
        finish();
        finshLastActivity();

    }

    private void setDrawables(String flag) {
        Drawable drawable;
        // Only "1" selects the coloured activity icon; any other value gets the grey icon, drawn
        // at 18 dp.
        if (TextUtils.equals(flag, "1")) {
            drawable = getResources().getDrawable(R.drawable.icon_place_an_order);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_gray_activity);
        }
        drawable.setBounds(0, 0, (int) DeviceUtils.dpToPixel(OrderPlaceActivity.this, 18), (int) DeviceUtils.dpToPixel(OrderPlaceActivity.this, 18));
        icon_plac_an_order_activity.setCompoundDrawables(drawable, null, null, null);
    }

    public void onUseCouponResult(Intent data) {
        Bundle bundle = data.getExtras();
        // A result with no extras is ignored. A non-empty coupon id applies that coupon, while an
        // empty or missing one clears the coupon and restores the plain order price.
        if (bundle != null && !bundle.isEmpty()) {
            String couponIds = bundle.getString("couponId");
            couponId = couponIds;
            if(couponId != null && !couponId.isEmpty()){
                String isDoubleDiscount = bundle.getString("doubleDiscount");
                // When the coupon does not stack with the order's own discount ("doubleDiscount"
                // not "1"), the discounted price is hidden and the list price is no longer struck
                // through. When it stacks, the order amount is shown again as the discounted
                // price.
                if (!isDoubleDiscount.equals("1")) {
                    mTvConcessional_rate.setVisibility(View.GONE);
                    mTvConcessional_rate.setText("");
                    mTvOriginPrice.setPaintFlags(mTvOriginPrice.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                } else {
                    String price = getString(R.string.custom_ticket_price, NumberFormatUtils.priceToShow(dailyTicketBean.getOrderAmt()));
                    if (!TextUtils.equals(mTvOriginPrice.getText().toString().trim().replaceAll("\\s", ""), price)) {
                        SpannableString spanText = new SpannableString(price);
                        spanText.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 18)), 0, spanText.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvConcessional_rate.setText(spanText);
                        mTvOriginPrice.setPaintFlags(mTvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        mTvConcessional_rate.setVisibility(View.VISIBLE);
                    } else {
                        mTvOriginPrice.setPaintFlags(mTvOriginPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        mTvConcessional_rate.setText("");
                        mTvConcessional_rate.setVisibility(View.GONE);
                    }
                }
                // The picker reports whether an order activity still applies; "1" or "0" updates
                // the activity list and its icon, and any other value leaves both unchanged.
                String flag = bundle.getString("hasOrderActivity");
               if(flag.equals("1")){
                   activityAdapter.setFlag("1");
                   setDrawables(flag);
               }else  if(flag.equals("0")){
                   activityAdapter.setFlag("0");
                   setDrawables(flag);
               }
                linear_cancellation.setVisibility(View.VISIBLE);
                // Choosing a coupon clears any chosen coupon bag, so only one of the two is sent
                // with the payment request.
                recommentCouponAdapter.clearSelectData();
                String couponName = bundle.getString("couponName");
                verificationAmt = String.valueOf(bundle.getInt("verificationAmt", 0));
                int payAmt = bundle.getInt("payAmt", 0);
                mTvSelectCouponName.setText(couponName);
                mTvReducedMoney.setText(getString(R.string.refund_money_coupon, NumberFormatUtils.priceToShow(String.valueOf(verificationAmt))));
                // For a non-stacking coupon on a discounted order, payable is list price minus
                // deduction, for example 2000 minus 300 gives 1700. Otherwise the picker's payAmt
                // is used. Either result is shown as "0" when it is zero or below.
                if (!isDoubleDiscount.equals("1")) {
                    int priceToShow = dailyTicketBean.getPrice() * dailyTicketBean.getDayCount();
                    if (!TextUtils.equals(dailyTicketBean.getOrderAmt(), String.valueOf(priceToShow))) {
                        int price = priceToShow - Integer.parseInt(verificationAmt);
                        if (price <= 0) {
                            mTvCanPayPrice.setText(getString(R.string.ticket_can_pay, "0"));
                        } else {
                            mTvCanPayPrice.setText(getString(R.string.ticket_can_pay, NumberFormatUtils.priceToShow(String.valueOf(price))));
                        }
                    } else {
                        if (payAmt <= 0) {
                            mTvCanPayPrice.setText(getString(R.string.ticket_can_pay, "0"));

                        } else {
                            mTvCanPayPrice.setText(getString(R.string.ticket_can_pay, NumberFormatUtils.priceToShow(String.valueOf(payAmt))));
                        }
                    }
                } else {
                    if (payAmt <= 0) {
                        mTvCanPayPrice.setText(getString(R.string.ticket_can_pay, "0"));
                    } else {
                        mTvCanPayPrice.setText(getString(R.string.ticket_can_pay, NumberFormatUtils.priceToShow(String.valueOf(payAmt))));
                    }
                }
                clearCouponBagSelect();
            }else{
                // No coupon was chosen: the price and coupon row are reset, any coupon bag is
                // cleared and the deduction text is blanked, so nothing of the earlier choice
                // remains.
                setOrderPrice("","");
                clearCouponBagSelect();
                mTvReducedMoney.setText("");
                String prices = getString(R.string.custom_ticket_price, NumberFormatUtils.priceToShow(dailyTicketBean.getOrderAmt()));
                // The discounted price is shown again only when the list price text differs from
                // the formatted order amount; otherwise the strike-through is removed and the
                // discounted price hidden.
                if (!TextUtils.equals(mTvOriginPrice.getText().toString().trim().replaceAll("\\s", ""), prices)) {
                    SpannableString spanText = new SpannableString(prices);
                    spanText.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 18)), 0, spanText.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvConcessional_rate.setText(spanText);
                    mTvOriginPrice.setPaintFlags(mTvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mTvConcessional_rate.setVisibility(View.VISIBLE);
                } else {
                    mTvOriginPrice.setPaintFlags(mTvOriginPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    mTvConcessional_rate.setText("");
                    mTvConcessional_rate.setVisibility(View.GONE);

                }
            }

        }

    }

    private void clearCouponBagSelect() {
        // Clears the bag id and the adapter's selection together, so the list and the value sent
        // for payment agree.
        productId = "";
        recommentCouponAdapter.clearSelectData();
    }

    @Override
    public void checkedActivity(String id) {
        // Called by the activity adapter when the user picks another order activity; the last pick
        // is the one sent with the payment request.
        activityId = id;
    }


    @Override
    public void onCouponBagSelectListener(RecommentBean.BuyCouponActivityListBean data) {
        // A null bag means the selection was cleared, so the bag id is reset and the plain price
        // shown.
        if (data != null) {
            List<RecommentBean.BuyCouponActivityListBean.PayChannelListBean> list = data.getPayChannelList();
            if (list != null) {
                if (list.size() > 0) {
                    // Only a pay channel with id "1" selects the bag. Its sale price is added and
                    // the bag's deduction subtracted in setOrderPrice, and couponId is cleared.
                    // When no channel matches, the bag is dropped once the last entry is checked;
                    // an empty channel list changes nothing.
                    for (int i = 0; i < list.size(); i++) {
                        RecommentBean.BuyCouponActivityListBean.PayChannelListBean bean = list.get(i);
                        if (bean.getPayChannelId().equals("1")) {
                            // A missing sale price becomes an empty string, which makes
                            // setOrderPrice fall back to the plain order amount.
                            salePrice = bean.getSalePrice() == null ? "" : bean.getSalePrice();
                            productId = data.getProductId();
                            verificationAmt1 = data.getVerificationAmt();
                            String price = getString(R.string.custom_ticket_price, NumberFormatUtils.priceToShow(dailyTicketBean.getOrderAmt()));
                            if (!TextUtils.equals(mTvOriginPrice.getText().toString().trim().replaceAll("\\s", ""), price)) {
                                SpannableString spanText = new SpannableString(price);
                                spanText.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 18)), 0, spanText.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                mTvConcessional_rate.setText(spanText);
                                mTvOriginPrice.setPaintFlags(mTvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                mTvConcessional_rate.setVisibility(View.VISIBLE);
                            } else {
                                mTvOriginPrice.setPaintFlags(mTvOriginPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                mTvConcessional_rate.setText("");
                                mTvConcessional_rate.setVisibility(View.GONE);
                            }
                            setOrderPrice(salePrice, data.getVerificationAmt());
                            couponId = "";
                            break;
                        } else {
                            if (i == list.size() - 1) {
                                productId = "";
                                setOrderPrice("", "");
                            }
                        }
                    }
                }
            }
        } else {
            productId = "";
            setOrderPrice("", "");
        }
    }

    @Override
    public Activity getActivity() {
        // Lets the presenter reach this activity as its Activity.
        return this;
    }
}
