/*
 * Shows the user guide as a vertical list. initPresenter creates one adapter and hands it to the
 * presenter, initView attaches that same adapter to the RecyclerView, and initData asks the
 * presenter to load the guide, so presenter and list share a single adapter instance.
 */
package com.fenvolin.custombususercenter.mvp.activity;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.adapter.UserGuideAdapter;
import com.fenvolin.custombususercenter.mvp.contract.UserGuideContract;
import com.fenvolin.custombususercenter.mvp.model.UserGuideModel;
import com.fenvolin.custombususercenter.mvp.presenter.UserGuidePresenter;

public class UserGuideActivity extends CustomBusBaseActivity<UserGuidePresenter> implements
    UserGuideContract.View {

  private UserGuideAdapter mGuideAdapter;

  @Override
  protected UserGuidePresenter initPresenter() {
    Application application = getApplication();
    // The adapter is created here rather than in initView, so it exists when the presenter is
    // built; initView depends on this running first, otherwise it would set a null adapter.
    mGuideAdapter = new UserGuideAdapter(getApplicationContext());
    return new UserGuidePresenter(application, this, new UserGuideModel(application),
        mGuideAdapter);
  }

  @Override
  protected CharSequence getMidTitleText() {
    return getString(R.string.user_guide);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Loading is left to the presenter, which holds the adapter the list displays.
    mPresenter.getUserGuide();
  }

  @Override
  protected void initView() {
    RecyclerView rvUserGuide = findViewById(R.id.rv_user_guide);
    rvUserGuide.setLayoutManager(new LinearLayoutManager(this));
    rvUserGuide.setAdapter(mGuideAdapter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_guide;
  }

  @Override
  public void showLoading() {
    // The base-class loading dialog is shown only if it exists and is not already visible.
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
