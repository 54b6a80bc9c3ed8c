/*
 * Hosts two CouponFragment pages in one container, switched by two buttons: the first page is
 * created with coupon_type "1" and the second with "2". After recreation, fragments already held
 * by the fragment manager are found again by tag and reused rather than duplicated. showFragment
 * is the single switch point. It updates button selection and colours, shows the chosen page and
 * hides the other. A page is added to the container only the first time it is chosen. The contract
 * view callbacks are left empty.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.contract.CouponContract;
import com.fenvolin.custombusbusiness.mvp.fragment.CouponFragment;
import com.fenvolin.custombusbusiness.mvp.presenter.CouponPresenter;

import java.util.ArrayList;
import java.util.List;

/***
 * @desc  优惠券列表页
 */
public class CouponActivity extends CustomBusBaseActivity<CouponPresenter> implements CouponContract.View {

    //存放优惠券Fragment
    private List<Fragment> mCouponFragments;
    private Button btn_not_used;
    private Button btn_expired;
    //优惠券未使用
    private static final String NOT_USED = "1";
    //优惠券已使用
    private static final String USED = "2";


    @Override
    protected void initData(Bundle savedInstanceState) {
        mCouponFragments = new ArrayList<>();
        // Looks up the same tag that showFragment uses when adding. After recreation, the restored
        // fragment is therefore kept with its own arguments instead of a new copy being stacked on
        // top.
        Fragment unused = getSupportFragmentManager().findFragmentByTag("NotUsedCouponFragment");
        if (unused == null) {
            unused = new CouponFragment();
            Bundle bundle = new Bundle();
            bundle.putString("coupon_type", NOT_USED);
            unused.setArguments(bundle);
        }
        mCouponFragments.add(unused);

        Fragment expired = getSupportFragmentManager().findFragmentByTag("ExpiredCouponFragment");
        if (expired == null) {
            expired = new CouponFragment();
            Bundle bundle = new Bundle();
            bundle.putString("coupon_type", USED);
            expired.setArguments(bundle);
        }
        mCouponFragments.add(expired);

        // Opens on the first page. showFragment uses both buttons, so initView must already have
        // assigned them before this runs.
        showFragment(0);

    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.user_coupon);
    }

    @Override
    protected void initView() {
        btn_not_used = findViewById(R.id.btn_not_used);
        btn_not_used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(0);
            }
        });
        btn_expired = findViewById(R.id.btn_expired);
        btn_expired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(1);
            }
        });
    }

    /**
     * Position 0 is the NOT_USED page and 1 is the USED page, matching the list order built in
     * initData. Any other value deselects both buttons and hides every page already added.
     */
    private void showFragment(int position) {
        btn_not_used.setSelected(position == 0);
        btn_not_used.setTextColor(getResources().getColor(position == 0 ? R.color.common_txt_white : R.color.common_999999));
        btn_expired.setSelected(position == 1);
        btn_expired.setTextColor(getResources().getColor(position == 1 ? R.color.common_txt_white : R.color.common_999999));


        for (int i = 0; i < mCouponFragments.size(); i++) {
            Fragment fragment = mCouponFragments.get(i);
            // Each fragment gets its own transaction. A fragment that is neither added nor
            // selected gets a transaction that is never committed.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragment.isAdded()) {
                if (i == position) {
                    transaction.show(fragment).commit();
                } else {
                    transaction.hide(fragment).commit();
                }
            } else {
                // Pages are added lazily, the first time they are selected, under the tag that
                // initData searches for.
                if (i == position) {
                    switch (position) {
                        //显示未使用
                        case 0:
                            transaction.add(R.id.frame_root_coupon, fragment, "NotUsedCouponFragment").commit();
                            break;
                        //显示已过期
                        case 1:
                            transaction.add(R.id.frame_root_coupon, fragment, "ExpiredCouponFragment").commit();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void killSelf() {

    }

    @Override
    public void hideRefreshLayout() {

    }

    @Override
    public void hideLoadMoreLayout(boolean hasMoreData) {

    }

    @Override
    public void showCouponEmpty(boolean canUse) {

    }

    /**
     * Returns CommonConstant.RESULT_CODE to the caller before closing.
     */
    public void finshActivity() {
        setResult(CommonConstant.RESULT_CODE);
        this.finish();
    }
}
