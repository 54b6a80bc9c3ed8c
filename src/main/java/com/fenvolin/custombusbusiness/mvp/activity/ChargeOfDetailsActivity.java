/*
 * Shows the fee breakdown of one order. The order id from the launching intent goes to the
 * presenter, and the resulting ChargesDetailsBean comes back through resultDetails. That method
 * fills mileage, service charge, ticket count and total, then the discount, coupon and payment
 * rows. The "fromTag" extra picks where those last rows come from: for "1" they come from
 * preformatted strings passed in the intent, for "2" from the bean's amounts. The refund label,
 * title and amount are shown or hidden as one group.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.contract.ChargeOfDetailsContract;
import com.fenvolin.custombusbusiness.mvp.entity.ChargesDetailsBean;
import com.fenvolin.custombusbusiness.mvp.model.ChargeOfDetailsModel;
import com.fenvolin.custombusbusiness.mvp.presenter.ChargeOfDetailsPresenter;
import com.fenvolin.custombusbusiness.utils.RoundingUtils;

/***
 * @desc  收费详情页面
 */
public class ChargeOfDetailsActivity extends CustomBusBaseActivity<ChargeOfDetailsPresenter> implements ChargeOfDetailsContract.View {

    private TextView mTvChargesMilestonesPrice;
    private TextView mTvServiceChargePrice;
    private TextView mTvChargeAllPrice;
    private TextView mTvChargeDays;
    private TextView mTvDiscountPrice;
    private TextView mTvCouponDeductionPrice;
    private TextView mTvPaymentPrice;
    private TextView mTvRefundPrice;
    private TextView refundPaymentPrice;
    private TextView mTvPreferentialAmount;


    /**
     * Kept from initData so that resultDetails can read fromTag and the price extras later. This
     * works because the details request is only started in initData, after the field is set.
     */
    private Intent intent;
    /**
     * The discount price scaled by 100 and rounded, so it can be subtracted from the rounded
     * totalAmt. It is only set on the fromTag "1" path when discountPrice is non-empty.
     */
    private int discountPriceCents;
    /**
     * The coupon deduction text with its first character removed. It is empty when the
     * reducedMoney extra is empty, and the coupon row then falls back to showing zero.
     */
    private String reducedMoneyStr;
    private TextView mOriginalPriceCatalog;
    private TextView mMilestonesCatalog;
    private TextView mServiceChargeCatalog;
    private TextView mOrderChargeDaysCatalog;
    private TextView mChargeAllPriceCatalog;
    private TextView mDiscountPriceCatalog;
    private TextView mPaymentPriceCatalog;
    private TextView mRefundPriceCatalog;

    @Override
    protected ChargeOfDetailsPresenter initPresenter() {
        return new ChargeOfDetailsPresenter(getApplication(), this, new ChargeOfDetailsModel(getApplication()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = getIntent();
        String orderNo = intent.getStringExtra("orderId");
        // The details are not returned here; they reach the screen through resultDetails.
        mPresenter.getChargeOfDetails(orderNo);
    }

    @Override
    protected void initView() {
        mOriginalPriceCatalog = findViewById(R.id.original_price_catalog);
        mMilestonesCatalog = findViewById(R.id.milestones_catalog);
        mServiceChargeCatalog = findViewById(R.id.service_charge_catalog);
        mOrderChargeDaysCatalog = findViewById(R.id.order_charge_days_catalog);
        mChargeAllPriceCatalog = findViewById(R.id.charge_all_price_catalog);
        mTvChargesMilestonesPrice = findViewById(R.id.tv_charges_milestones_price);
        mTvServiceChargePrice = findViewById(R.id.tv_service_charge_price);
        mTvChargeDays = findViewById(R.id.tv_charge_days);
        mTvChargeAllPrice = findViewById(R.id.tv_charge_all_price);
        mDiscountPriceCatalog = findViewById(R.id.discount_price_catalog);
        mTvDiscountPrice = findViewById(R.id.tv_discount_price);
        mTvPreferentialAmount = findViewById(R.id.tv_preferential_amount);
        mTvCouponDeductionPrice = findViewById(R.id.tv_coupon_deduction_price);
        mPaymentPriceCatalog = findViewById(R.id.payment_price_catalog);
        mTvPaymentPrice = findViewById(R.id.tv_payment_price);
        mRefundPriceCatalog = findViewById(R.id.refund_price_catalog);
        mTvRefundPrice = findViewById(R.id.tv_refund_price);
        refundPaymentPrice = findViewById(R.id.refund_payment_price);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_of_details;
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.charges_of_details);
    }

    @Override
    public void showLoading() {
        // The guards stop a second call from re-showing a dialog that is already open, and they
        // tolerate mDialog being null.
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
    public void resultDetails(ChargesDetailsBean details) {
        // fromTag chooses where the discount, coupon and payment rows come from. For any value
        // other than "1" or "2", those rows and the preferential label keep their layout state,
        // and only the common rows and the refund group change.
        String fromTag = intent.getStringExtra("fromTag");
        // Mileage, service charge, ticket count and total are filled the same way on every path,
        // before fromTag is checked.
        mTvChargesMilestonesPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(details.getMileagePrice())));
        mTvServiceChargePrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(details.getPlatformPrice())));
        mTvChargeDays.setText(getString(R.string.day, details.getTicketCount()));
        mTvChargeAllPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(details.getTotalAmt())));
        // This path requires the reducedMoney, discountPrice and canPaymentPrice extras to be
        // present, because each one is dereferenced without a null check.
        if (TextUtils.equals(fromTag, "1")) {
            String reducedMoney = intent.getStringExtra("reducedMoney");
            if (reducedMoney.isEmpty()){
                reducedMoneyStr = "";
            }else {
                // Drops the leading character and keeps the rest as display text for the coupon
                // row.
                reducedMoneyStr = reducedMoney.substring(1, reducedMoney.length());
            }
            String discountPrice = intent.getStringExtra("discountPrice");
            String canPaymentPrice = intent.getStringExtra("canPaymentPrice");

            if (!discountPrice.isEmpty()) {
                // Strips the last character, parses the rest as a float, multiplies by 100 and
                // rounds. For example, "12.5" followed by one trailing character gives 1250.
                discountPriceCents = RoundingUtils.rounding(Float.parseFloat(discountPrice.substring(0, discountPrice.length() - 1)) * 100);
                // The rounded totalAmt is compared directly against the scaled discount. With
                // totalAmt "1500" and discountPriceCents 1250, the saving is 250 and the
                // preferential label appears. A saving of zero or less hides the label.
                int preferentialAmount = RoundingUtils.rounding(Float.parseFloat(details.getTotalAmt())) - discountPriceCents;

                if (preferentialAmount > 0) {
                    mTvPreferentialAmount.setVisibility(View.VISIBLE);
                    mTvPreferentialAmount.setText(getString(R.string.preferential_amount_price, NumberFormatUtils.priceToShow(String.valueOf(preferentialAmount))));
                } else {
                    mTvPreferentialAmount.setVisibility(View.GONE);
                }

            } else {
                mTvPreferentialAmount.setVisibility(View.GONE);
            }
            // Without a discount string, the full total is shown instead. The substring over the
            // whole length returns the discount text unchanged.
            mTvDiscountPrice.setText(discountPrice.isEmpty() ?
                    getString(R.string.element, NumberFormatUtils.priceToShow(details.getTotalAmt())) :
                    discountPrice.substring(0, discountPrice.length()));
            mTvCouponDeductionPrice.setText(reducedMoneyStr.isEmpty() ?
                    getString(R.string.element, "0") :
                    reducedMoneyStr);
            // Skips the first five characters of the passed payment text, so this extra must be at
            // least five characters long.
            mTvPaymentPrice.setText(canPaymentPrice.substring(5, canPaymentPrice.length()));
        } else if (TextUtils.equals(fromTag, "2")) {
            // Both amounts are parsed as integers here, so totalAmt and orderAmt must be
            // whole-number strings. For example, 1500 and 1200 give 300, which is shown.
            int preferentialAmount = Integer.parseInt(details.getTotalAmt()) - Integer.parseInt(details.getOrderAmt());
            if (preferentialAmount > 0) {
                mTvPreferentialAmount.setVisibility(View.VISIBLE);
                mTvPreferentialAmount.setText(getString(R.string.preferential_amount_price, NumberFormatUtils.priceToShow(String.valueOf(preferentialAmount))));
            } else {
                mTvPreferentialAmount.setVisibility(View.GONE);
            }
            mTvDiscountPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(details.getOrderAmt())));
            mTvCouponDeductionPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(details.getVerificationAmt())));
            mTvPaymentPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(details.getPayAmt())));
        }

        // The refund amount is filled only when the bean flags a refund; otherwise the whole
        // refund group is hidden.
        if (details.isIsRefund()) {
            showAndHeidenRefundPrice(true);
            mTvRefundPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(details.getRefundAmt())));
        } else {
            showAndHeidenRefundPrice(false);
        }
    }

    /**
     * Toggles the refund label, its catalog title and its amount together, so they are always all
     * shown or all hidden.
     */
    public void showAndHeidenRefundPrice(boolean isRefund) {
        refundPaymentPrice.setVisibility(isRefund ? View.VISIBLE : View.GONE);
        mRefundPriceCatalog.setVisibility(isRefund ? View.VISIBLE : View.GONE);
        mTvRefundPrice.setVisibility(isRefund ? View.VISIBLE : View.GONE);
    }
}
