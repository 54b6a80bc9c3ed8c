/*
 * Hosts two tabs, a feedback form and a feedback history, in one container and switches between
 * them with two buttons. initData collects the two fragments, reusing any that the fragment
 * manager already holds under their class-name tags, and then shows the first. showFragment shows
 * the chosen fragment and hides the other, adding a fragment only on its first selection and under
 * the same tag the lookup uses. Because showFragment styles the buttons, initView must bind them
 * before initData runs.
 */
package com.fenvolin.custombususercenter.mvp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.contract.FeedBackContract;
import com.fenvolin.custombususercenter.mvp.fragment.FeedBackFragment;
import com.fenvolin.custombususercenter.mvp.fragment.FeedBackHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class UserFeedBackActivity extends CustomBusBaseActivity implements
    FeedBackContract.SubmitFeedBackView {

  private Button mBtnFeedBack;
  private Button mBtnMyFeedBackHistory;
  /**
   * Index 0 is the feedback form and index 1 the history; showFragment positions follow this
   * order.
   */
  private List<Fragment> mFragments;

  @Override
  protected void initData(Bundle savedInstanceState) {
    mFragments = new ArrayList<>();
    // After the activity is recreated the manager may still hold the fragments under their tags;
    // reusing them stops a second copy being added to the container.
    Fragment feedBackFragment = getSupportFragmentManager()
        .findFragmentByTag(FeedBackFragment.class.getSimpleName());
    if (feedBackFragment == null) {
      feedBackFragment = new FeedBackFragment();
    }
    mFragments.add(feedBackFragment);
    Fragment myFeedBack = getSupportFragmentManager()
        .findFragmentByTag(FeedBackHistoryFragment.class.getSimpleName());
    if (myFeedBack == null) {
      myFeedBack = new FeedBackHistoryFragment();
    }
    mFragments.add(myFeedBack);

    showFragment(0);
  }

  @Override
  protected CharSequence getMidTitleText() {
    return getString(R.string.user_center_feed_back);
  }

  @Override
  protected void initView() {
    mBtnFeedBack = findViewById(R.id.btn_feed_back);
    mBtnFeedBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showFragment(0);
      }
    });
    mBtnMyFeedBackHistory = findViewById(R.id.btn_my_feed_back_history);
    mBtnMyFeedBackHistory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showFragment(1);
      }
    });
  }

  /**
   * Example: the first showFragment(0) adds the form only; showFragment(1) then hides the form and
   * adds the history; showFragment(0) again shows the form and hides the history. An unselected
   * fragment that was never added is left alone.
   */
  private void showFragment(int position) {
    mBtnFeedBack.setSelected(position == 0);
    mBtnFeedBack.setTextColor(getResources()
        .getColor(position == 0 ? R.color.common_txt_white : R.color.common_999999));
    mBtnMyFeedBackHistory.setSelected(position == 1);
    mBtnMyFeedBackHistory.setTextColor(getResources()
        .getColor(position == 1 ? R.color.common_txt_white : R.color.common_999999));
    for (int i = 0; i < mFragments.size(); i++) {
      Fragment fragment = mFragments.get(i);
      // Each fragment gets its own transaction, committed straight away.
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      if (fragment.isAdded()) {
        if (i == position) {
          fragmentTransaction.show(fragment).commit();
        } else {
          fragmentTransaction.hide(fragment).commit();
        }
      } else {
        if (i == position) {
          // The tag must match the one initData searches for; positions other than 0 and 1 add
          // nothing.
          switch (position) {
            case 0:
              fragmentTransaction
                  .add(R.id.frame_root_userfeedback, fragment, FeedBackFragment.class.getSimpleName())
                  .commit();
              break;
            case 1:
              fragmentTransaction
                  .add(R.id.frame_root_userfeedback, fragment,
                      FeedBackHistoryFragment.class.getSimpleName())
                  .commit();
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
    return R.layout.activity_user_feed_back;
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
  public void showMessage(String service_error) {
    ToastUtils.show(service_error);
  }

  @Override
  public void killSelf() {
    finish();
  }
}
