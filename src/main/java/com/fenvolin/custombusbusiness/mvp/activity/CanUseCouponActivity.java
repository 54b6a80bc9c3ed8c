/*
 * Lists the coupons usable for an order and returns the user's choice to the caller through the
 * launching intent, which is reused as the result. initView reads orderId and businessId, attaches
 * the adapter and asks the presenter for coupons. resultCouponList then puts a "not use coupon"
 * entry at index 0. Picking index 0 returns empty values at once. Picking a real coupon stores its
 * fields and asks the presenter for the write-off price, after which writeOffSuccess adds the
 * amounts and finishes.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.adapter.CanUseCouponAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.CanUseCouponContract;
import com.fenvolin.custombusbusiness.mvp.entity.CouponBean;
import com.fenvolin.custombusbusiness.mvp.model.CanUseCouponModel;
import com.fenvolin.custombusbusiness.mvp.presenter.CanUseCouponPresenter;

import java.util.List;

public class CanUseCouponActivity extends CustomBusBaseActivity<CanUseCouponPresenter> implements CanUseCouponContract.View {


    private RecyclerView mRecyclerUselist;
    private CanUseCouponAdapter adapter;
    private static final int RESULTCODE = 200;
    /**
     * Fields of the last clicked coupon, held between the click and writeOffSuccess, which
     * receives only the amounts.
     */
    private String couponName;
    private String couponId;
    private String couponKind;
    private String doubleDiscount;
    private String hasOrderActivity;
    /**
     * The launching intent. Result extras are written onto it, so the caller gets back its own
     * extras plus the coupon fields.
     */
    private Intent intent;
    private List<CouponBean> canUseList;
    private int[] layoutIds = new int[]{R.layout.rv_item_coupon_notused, R.layout.rv_item_coupon};

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.select_coupon);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        intent = getIntent();
        final String orderId = intent.getStringExtra("orderId");
        final String businessId = intent.getStringExtra("businessId");
        mRecyclerUselist = (RecyclerView) findViewById(R.id.recycler_uselist);
        adapter = new CanUseCouponAdapter(this, layoutIds);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerUselist.setLayoutManager(linearLayoutManager);
        mRecyclerUselist.setAdapter(adapter);
        adapter.setClick(new BaseRecycleViewAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Index 0 is the placeholder added by resultCouponList, so this branch clears
                // every coupon extra. Here the amounts are empty strings, whereas writeOffSuccess
                // stores them as ints.
                if (position == 0) {
                    intent.putExtra("couponId", "");
                    intent.putExtra("couponName", "");
                    intent.putExtra("verificationAmt", "");
                    intent.putExtra("payAmt", "");
                    intent.putExtra("couponKind", "");
                    intent.putExtra("doubleDiscount", "");
                    intent.putExtra("hasOrderActivity", "");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Adapter positions line up with canUseList because both hold the placeholder
                    // at index 0.
                    CouponBean bean = canUseList.get(position);
                    couponName = bean.getCouponName();
                    couponId = bean.getCouponId();
                    couponKind = bean.getCouponKind();
                    doubleDiscount = bean.getDoubleDiscount();
                    hasOrderActivity = bean.getHasOrderActivity();
                    mPresenter.getWriteOffPrice(orderId, bean.getCouponId());
                }
            }
        });
        mPresenter.getCanUseCoupon(orderId, businessId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_can_use_coupon;
    }

    @Override
    protected CanUseCouponPresenter initPresenter() {
        return new CanUseCouponPresenter(getApplication(), this, new CanUseCouponModel(getApplication()));
    }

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

    @Override
    public void resultCouponList(List<CouponBean> canUseList) {
        // The placeholder is inserted into the presenter's list itself, shifting every real coupon
        // one index up. The click handler relies on that shift.
        CouponBean bean = new CouponBean();
        bean.setCouponName(getString(R.string.not_use_coupon));
        bean.setFlag("not_selelct");
        canUseList.add(0, bean);
        this.canUseList = canUseList;
        adapter.setData(canUseList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void writeOffSuccess(int verificationAmt, int payAmt) {
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponName", couponName);
        intent.putExtra("verificationAmt", verificationAmt);
        intent.putExtra("payAmt", payAmt);
        // A null kind or double-discount flag is replaced by an empty string. hasOrderActivity is
        // passed as it is and may be null.
        if (couponKind != null) {
            intent.putExtra("couponKind", couponKind);
        } else {
            intent.putExtra("couponKind", "");
        }
        if (doubleDiscount != null) {
            intent.putExtra("doubleDiscount", doubleDiscount);
        } else {
            intent.putExtra("doubleDiscount", "");
        }
        intent.putExtra("hasOrderActivity", hasOrderActivity);
        setResult(RESULT_OK, intent);
        finish();
    }
}
