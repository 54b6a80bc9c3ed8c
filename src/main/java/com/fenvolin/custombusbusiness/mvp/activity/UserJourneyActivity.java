/*
 * Hosts three MyJourneyFragment tabs in one container: waiting to ride, completed and refunded,
 * with journey_type "1", "2" and "3". Each fragment gets the same BusinessType and orderId, taken
 * from the launching Intent. A fragment's list index matches both its tab's click handler and its
 * tag in the array inside showFragment: 0 is waiting, 1 is completed, 2 is refund. Only the
 * waiting tab is added at start. The others are added the first time their tab is tapped, and
 * after that are only shown or hidden. Activity results are forwarded to all three fragments.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.fragment.MyJourneyFragment;

import java.util.ArrayList;
import java.util.List;

public class UserJourneyActivity extends CustomBusBaseActivity {
    /**
     * Fragment-manager tags. initView looks fragments up by these so that instances restored after
     * recreation are reused rather than duplicated.
     */
    private static final String WAITFORRIDEFRAGMENT = "WaitForRideFragment";
    private static final String COMPELETEDFRAGMENT = "CompeletedFragment";
    private static final String REFUNDFRAGMENT = "RefundFragment";
    /**
     * Ordered by tab index. The tab listeners, the tag array in showFragment and the initial add
     * of index 0 all rely on this order.
     */
    private List<Fragment> journeyFraments;
    private LinearLayout mLinearCompleted;
    private LinearLayout mLinearWaitRide;
    private LinearLayout mLinearRefund;
    private ImageView mCompletedImage;
    private TextView mCompletedText;
    private ImageView mWaitImage;
    private TextView mWaitText;
    private ImageView mRefundImage;
    private TextView mRefundText;

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.custom_bus_my_journey);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_journey;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // orderId is null when the extra is absent, and it is passed on unchanged to every tab.
        String orderId = intent.getStringExtra("orderId");
        // Falls back to "1" only when the extra is missing entirely. An extra that is present but
        // holds null stays null.
        String orderBusinessType = intent.hasExtra("orderBusinessType") ? intent.getStringExtra("orderBusinessType") : "1";
        journeyFraments = new ArrayList<>();
        // A fragment restored under this tag is reused, and its arguments are then replaced with a
        // freshly built Bundle like a new one's.
        Fragment waitForRideFragment = getSupportFragmentManager().findFragmentByTag(WAITFORRIDEFRAGMENT);
        if (waitForRideFragment == null) {
            waitForRideFragment = new MyJourneyFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("journey_type", "1");
        bundle.putString("BusinessType", orderBusinessType);
        bundle.putString("orderId", orderId);
        waitForRideFragment.setArguments(bundle);
        journeyFraments.add(waitForRideFragment);

        Fragment completedFragment = getSupportFragmentManager().findFragmentByTag(COMPELETEDFRAGMENT);
        if (completedFragment == null) {
            completedFragment = new MyJourneyFragment();
        }
        Bundle bundle1 = new Bundle();
        bundle1.putString("BusinessType", orderBusinessType);
        bundle1.putString("orderId", orderId);
        bundle1.putString("journey_type", "2");
        completedFragment.setArguments(bundle1);
        journeyFraments.add(completedFragment);

        Fragment refundFragment = getSupportFragmentManager().findFragmentByTag(REFUNDFRAGMENT);
        if (refundFragment == null) {
            refundFragment = new MyJourneyFragment();
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("BusinessType", orderBusinessType);
        bundle2.putString("orderId", orderId);
        bundle2.putString("journey_type", "3");
        refundFragment.setArguments(bundle2);
        journeyFraments.add(refundFragment);

        mLinearCompleted = (LinearLayout) findViewById(R.id.linear_completed);
        // Completed maps to index 1, its position in journeyFraments. The clicked view's id then
        // selects the tab styling.
        mLinearCompleted.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showFragment(1);
                changedTabUi(v.getId());
            }
        });
        mLinearWaitRide = (LinearLayout) findViewById(R.id.linear_wait_ride);
        mLinearWaitRide.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showFragment(0);
                changedTabUi(v.getId());
            }
        });
        mLinearRefund = (LinearLayout) findViewById(R.id.linear_refund);
        mLinearRefund.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showFragment(2);
                changedTabUi(v.getId());
            }
        });
        mCompletedImage = (ImageView) findViewById(R.id.iv_completed);
        mCompletedText = (TextView) findViewById(R.id.tv_completed);
        mWaitImage = (ImageView) findViewById(R.id.iv_wait_ride);
        mWaitText = (TextView) findViewById(R.id.tv_wait_ride);
        mRefundImage = (ImageView) findViewById(R.id.iv_refund);
        mRefundText = (TextView) findViewById(R.id.tv_refund);

        // Only the waiting tab is attached now. The isAdded check avoids adding it a second time
        // when it was restored under its tag.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = journeyFraments.get(0);
        if (!fragment.isAdded()) {
            transaction.add(R.id.frame_journey, fragment, WAITFORRIDEFRAGMENT).commit();
        }

    }

    /**
     * Restyles all three tabs together. The clicked tab gets the selected background, its
     * highlighted icon and white text; the other two get the plain background, normal icon and
     * grey text. An id that matches none of the tabs leaves the styling unchanged.
     */
    private void changedTabUi(int id) {
        if (id == R.id.linear_refund) {
            mLinearRefund.setBackground(getResources().getDrawable(R.drawable.bg_tab_selected));
            mRefundImage.setImageResource(R.drawable.icon_refund_select);
            mRefundText.setTextColor(getResources().getColor(R.color.common_txt_white));
            mLinearWaitRide.setBackground(getResources().getDrawable(R.drawable.bg_tab));
            mWaitImage.setImageResource(R.drawable.wait_car);
            mWaitText.setTextColor(getResources().getColor(R.color.common_999999));
            mLinearCompleted.setBackground(getResources().getDrawable(R.drawable.bg_tab));
            mCompletedImage.setImageResource(R.drawable.already_completed_nor);
            mCompletedText.setTextColor(getResources().getColor(R.color.common_999999));
        } else if (id == R.id.linear_completed) {
            mLinearWaitRide.setBackground(getResources().getDrawable(R.drawable.bg_tab));
            mWaitImage.setImageResource(R.drawable.wait_car);
            mWaitText.setTextColor(getResources().getColor(R.color.common_999999));
            mLinearCompleted.setBackground(getResources().getDrawable(R.drawable.bg_tab_selected));
            mCompletedImage.setImageResource(R.drawable.already_completed_selected);
            mCompletedText.setTextColor(getResources().getColor(R.color.common_txt_white));
            mLinearRefund.setBackground(getResources().getDrawable(R.drawable.bg_tab));
            mRefundImage.setImageResource(R.drawable.icon_refund_nor);
            mRefundText.setTextColor(getResources().getColor(R.color.common_999999));
        } else if (id == R.id.linear_wait_ride) {
            mLinearWaitRide.setBackground(getResources().getDrawable(R.drawable.bg_tab_selected));
            mWaitImage.setImageResource(R.drawable.wait_car_select);
            mWaitText.setTextColor(getResources().getColor(R.color.common_txt_white));
            mLinearCompleted.setBackground(getResources().getDrawable(R.drawable.bg_tab));
            mCompletedImage.setImageResource(R.drawable.already_completed_nor);
            mCompletedText.setTextColor(getResources().getColor(R.color.common_999999));
            mLinearRefund.setBackground(getResources().getDrawable(R.drawable.bg_tab));
            mRefundImage.setImageResource(R.drawable.icon_refund_nor);
            mRefundText.setTextColor(getResources().getColor(R.color.common_999999));
        }

    }

    /**
     * Walks every fragment, each with its own transaction. The chosen fragment is shown, or added
     * under the tag for its index if it was never attached; any other attached fragment is hidden,
     * and unattached ones are left alone. For example, the first tap on refund hides the waiting
     * fragment, skips completed, and adds refund under REFUNDFRAGMENT.
     */
    private void showFragment(int position) {
        for (int i = 0; i < journeyFraments.size(); i++) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = journeyFraments.get(i);
            //如果这个Fragment与选择的相同，则显示
            if (i == position) {
                //如果该Fragment已经被添加至FragmentManager，则show
                if (fragment.isAdded()) {
                    fragmentTransaction.show(fragment).commit();
                } else {
                    // The tag is picked by index, so a later findFragmentByTag in initView finds
                    // this fragment again after recreation.
                    fragmentTransaction.add(R.id.frame_journey, fragment, new String[]{WAITFORRIDEFRAGMENT, COMPELETEDFRAGMENT, REFUNDFRAGMENT}[i]).commit();
                }
            } else {
                //如果这个Fragment没有被选中，并且已经被添加至FragmentManager，则隐藏
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment).commit();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is only built in initView, so a result arriving earlier is passed to the
        // superclass alone.
        if (journeyFraments != null) {
            for (int i = 0; i < journeyFraments.size(); i++) {
                Fragment fragment = journeyFraments.get(i);
                // Every fragment in the list receives the result, including hidden ones and ones
                // never added to the manager.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
