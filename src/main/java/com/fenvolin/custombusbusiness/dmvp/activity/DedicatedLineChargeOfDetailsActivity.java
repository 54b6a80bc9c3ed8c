/*
 * Shows the fare breakdown of one order. initData keeps the launching intent, reads a source tag
 * and the orderId, and asks the presenter for details; the presenter answers through resultDetails
 * with a ChargesDetailsBean. resultDetails always fills mileage, platform fee, ticket count and
 * total from the bean. Depending on the tag, it then takes the discount, deduction and payable
 * amounts from intent extras (falling back to the bean) or from the bean alone, and finally shows
 * or hides the refund row. Because intent and fromTag are stored in initData and read in
 * resultDetails, initData must run before the details arrive.
 */
package com.fenvolin.custombusbusiness.dmvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.contract.ChargeOfDetailsContract;
import com.fenvolin.custombusbusiness.mvp.entity.ChargesDetailsBean;
import com.fenvolin.custombusbusiness.mvp.model.ChargeOfDetailsModel;
import com.fenvolin.custombusbusiness.mvp.presenter.ChargeOfDetailsPresenter;

public class DedicatedLineChargeOfDetailsActivity extends CustomBusBaseActivity<ChargeOfDetailsPresenter>implements ChargeOfDetailsContract.View {
    private TextView mTvChargesMilestonesPrice;
    private TextView mTvServiceChargePrice;
    private TextView mTvChargeDays;
    private TextView mTvOrderAllPrice;
    private TextView mTvAllDiscoutPrice;
    private TextView mTvActivityCatalog;
    private TextView mTvActivityPrice;
    private LinearLayout mLlActivityRoot;
    private TextView mTvCouponDeductionPrice;
    private TextView mTvPaymentPrice;
    private TextView mRefundPriceCatalog;
    private TextView mRefundPaymentPrice;
    private LinearLayout mLlRefundCatalog;
    private TextView mTvRefundPrice;
    /**
     * Only the value "1" switches resultDetails to the branch that prefers prices passed in the
     * intent.
     */
    private  String fromTag;
    /**
     * Kept so resultDetails can still read the extra price strings after the details request
     * returns.
     */
    private Intent intent;

    @Override
    protected void initData(Bundle savedInstanceState) {
         intent = getIntent();
         fromTag = intent.getStringExtra("1");
            String orderId = intent.getStringExtra("orderId");
            // The orderId is passed as read, including null when the extra is absent.
            mPresenter.getChargeOfDetails(orderId);
    }

    @Override
    protected void initView() {
        mTvChargesMilestonesPrice = (TextView) findViewById(R.id.tv_charges_milestones_price);
        mTvServiceChargePrice = (TextView) findViewById(R.id.tv_service_charge_price);
        mTvChargeDays = (TextView) findViewById(R.id.tv_charge_days);
        mTvOrderAllPrice = (TextView) findViewById(R.id.tv_order_all_price);
        mTvAllDiscoutPrice = (TextView) findViewById(R.id.tv_all_discout_price);
        mTvActivityCatalog = (TextView) findViewById(R.id.tv_activity_catalog);
        mTvActivityPrice = (TextView)findViewById(R.id.tv_activity_price);
        mLlActivityRoot = (LinearLayout)findViewById(R.id.ll_activity_root);
        mTvCouponDeductionPrice = (TextView)findViewById(R.id.tv_coupon_deduction_price);
        mTvPaymentPrice = (TextView)findViewById(R.id.tv_payment_price);
        mRefundPriceCatalog = (TextView)findViewById(R.id.refund_price_catalog);
        mRefundPaymentPrice = (TextView)findViewById(R.id.refund_payment_price);
        mTvRefundPrice = (TextView)findViewById(R.id.tv_refund_price);
        mLlRefundCatalog = (LinearLayout)findViewById(R.id.ll_refund_catalog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dedicated_line_charge_of_details;
    }

    @Override
    protected ChargeOfDetailsPresenter initPresenter() {
        return new ChargeOfDetailsPresenter(getApplication(),this,new ChargeOfDetailsModel(getApplication()));
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.charges_of_details);
    }

    @Override
    public void resultDetails(ChargesDetailsBean chargesDetailsBean) {

        // Each amount goes through priceToShow and is then placed into the R.string.element
        // template; the same pattern is used for all bean amounts below.
        mTvChargesMilestonesPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(chargesDetailsBean.getMileagePrice())));//启程里程费
        mTvServiceChargePrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(chargesDetailsBean.getPlatformPrice())));
        mTvChargeDays.setText(getString(R.string.ticket_num_changes,chargesDetailsBean.getTicketCount()));//单数
        mTvOrderAllPrice.setText(getString(R.string.element,NumberFormatUtils.priceToShow(chargesDetailsBean.getTotalAmt())));   //订单总额
        // Caller-supplied branch: each extra is used only when it is non-null and non-empty,
        // otherwise the matching bean value is shown.
        if (TextUtils.equals(fromTag,"1")){
            String couponBagPrice = intent.getStringExtra("couponBagPrice");
            String couponDeductionPrice = intent.getStringExtra("couponDeductionPrice");
            String canBePayPrice = intent.getStringExtra("canBePayPrice");
            String orderPrice = intent.getStringExtra("orderPrice");
            if (orderPrice != null&& !orderPrice.isEmpty()){
                // Set verbatim, without priceToShow or a template, so the caller must pass text
                // that is already formatted for display.
                mTvAllDiscoutPrice.setText(orderPrice);
            }else {
                mTvAllDiscoutPrice.setText(getString(R.string.element,NumberFormatUtils.priceToShow(chargesDetailsBean.getOrderAmt())));//总共优化
            }
            // Nothing here hides the activity row; unless couponBagPrice is non-empty it keeps
            // whatever visibility the layout gives it.
            if (couponBagPrice!=null &&!couponBagPrice.isEmpty()){
                mTvActivityCatalog.setVisibility(View.VISIBLE);
                mLlActivityRoot.setVisibility(View.VISIBLE);
                mTvActivityPrice.setText(getString(R.string.element,NumberFormatUtils.priceToShow(couponBagPrice)));
            }
            if (couponDeductionPrice!=null &&!couponDeductionPrice.isEmpty()){
                mTvCouponDeductionPrice.setText(getString(R.string.element,NumberFormatUtils.priceToShow(couponDeductionPrice)));
            }else {
                // A missing deduction is shown as a zero amount instead of hiding the row.
                mTvCouponDeductionPrice.setText(getString(R.string.element,"0"));
            }
            if (canBePayPrice!=null && !canBePayPrice.isEmpty()){
                // Also shown verbatim; the fallback uses the total_amount template rather than
                // element, unlike the other branch.
                mTvPaymentPrice.setText(canBePayPrice);
            }else {
                mTvPaymentPrice.setText(getString(R.string.total_amount,NumberFormatUtils.priceToShow(chargesDetailsBean.getPayAmt())));
            }

        }else {
            mTvAllDiscoutPrice.setText(getString(R.string.element,NumberFormatUtils.priceToShow(chargesDetailsBean.getOrderAmt())));//总折扣
            mTvCouponDeductionPrice.setText(getString(R.string.element,NumberFormatUtils.priceToShow(chargesDetailsBean.getVerificationAmt())));//优惠券抵扣
            mTvPaymentPrice.setText(getString(R.string.element,NumberFormatUtils.priceToShow(chargesDetailsBean.getPayAmt())));//实付金额
            // The activity row appears only when couponAmt is non-null and not exactly the string
            // "0"; a value such as "0.00" fails equals("0") and still shows the row.
            if (chargesDetailsBean.getCouponAmt()!=null&& !chargesDetailsBean.getCouponAmt().equals("0")){
                mTvActivityCatalog.setVisibility(View.VISIBLE);
                mLlActivityRoot.setVisibility(View.VISIBLE);
                mTvActivityPrice.setText(getString(R.string.element,NumberFormatUtils.priceToShow(chargesDetailsBean.getCouponAmt())));
            }
        }


        // Refund visibility is set in both cases, so the row's state always follows the latest
        // bean.
        boolean refund = chargesDetailsBean.isIsRefund();
        if (refund){
            showAndHeidenRefundPrice(true);
            mTvRefundPrice.setText(getString(R.string.element,NumberFormatUtils.priceToShow(chargesDetailsBean.getRefundAmt())));
        }else {
            showAndHeidenRefundPrice(false);
        }


    }

    /**
     * 显示和隐藏退款价格
     */
    public void showAndHeidenRefundPrice(boolean isShow){
        // Label and container are toggled together so the refund amount never shows without its
        // heading or vice versa.
        mLlRefundCatalog.setVisibility(isShow?View.VISIBLE:View.GONE);
        mRefundPriceCatalog.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    @Override
    public void showLoading() {
        if (mDialog == null || mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mDialog == null || !mDialog.isShowing()) {
            return;
        }
        mDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void killSelf() {
        finish();
    }
}
