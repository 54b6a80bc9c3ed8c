/*
 * Shows the user's orders as three UserOrderFragment tabs: paid, unpaid and all, with
 * order_type_key "1", "2" and "3". initData builds the fragments, reusing any restored under their
 * tags, and opens the paid tab. The three buttons wired in initView switch tabs through
 * showFragment, which restyles the buttons and shows, hides or lazily adds fragments in the order
 * container. Because showFragment touches the buttons, initView has to run before initData.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.fragment.UserOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表页面
 */

public class UserOrderActivity extends CustomBusBaseActivity {

    /**
     * Index 0 is paid, 1 is unpaid and 2 is all. The same index picks the highlighted button and
     * the tag used in showFragment.
     */
    private List<Fragment> mOrderFragments;
    private Button mBtnHasPay;
    private Button mBtnUnPay;
    private Button mBtnAll;

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.custom_bus_my_order);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_order;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mOrderFragments = new ArrayList<>();
        // Arguments are set only on new instances. A fragment restored under its tag keeps the
        // arguments it was saved with.
        Fragment hasPayOrderFragment = getSupportFragmentManager().findFragmentByTag("HasPayOrderFragment");
        if (hasPayOrderFragment == null) {
            hasPayOrderFragment = new UserOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("order_type_key", "1");
            hasPayOrderFragment.setArguments(bundle);
        }
        mOrderFragments.add(hasPayOrderFragment);
        Fragment unPayOrderFragment = getSupportFragmentManager().findFragmentByTag("UnPayOrderFragment");
        if (unPayOrderFragment == null) {
            unPayOrderFragment = new UserOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("order_type_key", "2");
            unPayOrderFragment.setArguments(bundle);
        }
        mOrderFragments.add(unPayOrderFragment);
        Fragment allOrderFragment = getSupportFragmentManager().findFragmentByTag("AllOrderFragment");
        if (allOrderFragment == null) {
            allOrderFragment = new UserOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("order_type_key", "3");
            allOrderFragment.setArguments(bundle);
        }
        mOrderFragments.add(allOrderFragment);

        // The paid tab is the default, and this call adds it to the container.
        showFragment(0);

    }

    @Override
    protected void initView() {
        mBtnHasPay = (Button) findViewById(R.id.btn_has_pay);
        mBtnHasPay.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showFragment(0);
            }
        });
        mBtnUnPay = (Button) findViewById(R.id.btn_un_pay);
        mBtnUnPay.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showFragment(1);
            }
        });
        mBtnAll = (Button) findViewById(R.id.btn_all);
        mBtnAll.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showFragment(2);
            }
        });
    }

    private void showFragment(int position) {

        // 25 dp converted to pixels for the current screen density, used as both the width and
        // height of every tab icon.
        int h25 = (int) DeviceUtils.dpToPixel(getApplicationContext(), 25.0F);
        // Each button is selected, coloured white and given its highlighted icon only when its
        // index equals position. The others revert to grey text and the plain icon.
        mBtnHasPay.setSelected(position == 0);
        mBtnHasPay.setTextColor(getResources().getColor(position == 0 ? R.color.common_txt_white : R.color.common_999999));
        Drawable drawableHasPay = getResources().getDrawable(position == 0 ? R.drawable.ic_has_pay_select : R.drawable.ic_has_pay);
        // setCompoundDrawables draws with the bounds already set rather than the drawable's
        // intrinsic size. Without this call, the icon's bounds would stay zero and nothing would
        // be drawn.
        drawableHasPay.setBounds(0, 0, h25, h25);
        mBtnHasPay.setCompoundDrawables(drawableHasPay, null, null, null);
        mBtnUnPay.setSelected(position == 1);
        mBtnUnPay.setTextColor(getResources().getColor(position == 1 ? R.color.common_txt_white : R.color.common_999999));
        Drawable drawableUnPay = getResources().getDrawable(position == 1 ? R.drawable.ic_un_pay_select : R.drawable.ic_un_pay);
        drawableUnPay.setBounds(0, 0, h25, h25);
        mBtnUnPay.setCompoundDrawables(drawableUnPay, null, null, null);
        mBtnAll.setSelected(position == 2);
        mBtnAll.setTextColor(getResources().getColor(position == 2 ? R.color.common_txt_white : R.color.common_999999));
        Drawable drawableAll = getResources().getDrawable(position == 2 ? R.drawable.ic_all_order_select : R.drawable.ic_all_order);
        drawableAll.setBounds(0, 0, h25, h25);
        mBtnAll.setCompoundDrawables(drawableAll, null, null, null);


        // Attached fragments are shown or hidden, and an unattached fragment is added only when it
        // is the chosen one. For position 2 on first use: paid is hidden, unpaid is skipped and
        // all is added.
        for (int i = 0; i < mOrderFragments.size(); i++) {
            Fragment fragment = mOrderFragments.get(i);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragment.isAdded()) {
                if (i == position) {
                    transaction.show(fragment).commit();
                } else {
                    transaction.hide(fragment).commit();
                }
            } else {
                if (i == position) {
                    // These tags match the ones initData searches for, so after recreation the
                    // fragments are found again instead of being created anew.
                    switch (position) {
                        case 0: {
                            transaction.add(R.id.frame_order, fragment, "HasPayOrderFragment").commit();
                            break;
                        }
                        case 1: {
                            transaction.add(R.id.frame_order, fragment, "UnPayOrderFragment").commit();
                            break;
                        }
                        case 2: {
                            transaction.add(R.id.frame_order, fragment, "AllOrderFragment").commit();
                            break;
                        }
                    }
                }
            }
        }


    }
}
