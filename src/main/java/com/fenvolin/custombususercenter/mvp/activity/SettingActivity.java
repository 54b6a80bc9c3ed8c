/*
 * Drives the settings screen: it binds each row, sends taps either to the presenter (pickers,
 * logout) or to other screens and web pages, and keeps local state for push and location. The push
 * checkbox mirrors a stored push-closed flag and starts or stops JPush to match it. The location
 * label is worked out again from two checks, location service on and location permission granted,
 * at setup, after a permission request and on return from the system location settings screen. The
 * presenter is built in initPresenter and asked in initData to load the settings; the three
 * reminder rows are filled through the contract's update methods.
 */
package com.fenvolin.custombususercenter.mvp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.base.XiaomaWebActivity;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.PermissionUtils;
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.contract.SettingContract;
import com.fenvolin.custombususercenter.mvp.model.SettingModel;
import com.fenvolin.custombususercenter.mvp.presenter.SettingPresenter;

import java.util.List;

public class SettingActivity extends CustomBusBaseActivity<SettingPresenter> implements View.OnClickListener, SettingContract.View {

  private LinearLayout mLinearChangePhoneNumber;
  private LinearLayout mLinearMessagePush;
  private LinearLayout mLinearVersionInfo;
  private LinearLayout mLinearAboutWe;
  private LinearLayout mLinearCopyRight;
  private LinearLayout mLinearUserCanaellation;
  private TextView tvLocation;
  private LinearLayout mLinearLocation;
  private LinearLayout mLinearUserProtocol;
  private LinearLayout mLinearPrivacyProtocol;

  private TextView tvRefreshFrequency;
  private TextView tvArrivalRemind;
  private TextView tvArrivalMusic;
  private LinearLayout llRefreshFrequency;
  private LinearLayout llArrivalRemind;
  private LinearLayout llArrivalMusic;

  /**
   * Request code that ties the system location settings screen to the check in onActivityResult;
   * both launches in toLocation use it.
   */
  private static final int LOCATION_REQUEST_CODE = 111;

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Asks the presenter to load the stored settings; mPresenter is the instance returned by
    // initPresenter.
    mPresenter.initSetting();
  }

  @Override
  protected CharSequence getMidTitleText() {
    return getString(R.string.setting);
  }

  @Override
  protected void initView() {
    mLinearChangePhoneNumber = findViewById(R.id.linear_change_phone_number);
    mLinearChangePhoneNumber.setOnClickListener(this);
    mLinearMessagePush = findViewById(R.id.linear_message_push);
    mLinearMessagePush.setOnClickListener(this);
    mLinearVersionInfo = findViewById(R.id.linear_version_info);
    mLinearVersionInfo.setOnClickListener(this);
    mLinearAboutWe = findViewById(R.id.linear_about_we);
    mLinearCopyRight = findViewById(R.id.linear_copyright_information);
    mLinearCopyRight.setOnClickListener(this);
    mLinearAboutWe.setOnClickListener(this);
    findViewById(R.id.linear_share).setOnClickListener(this);
    mLinearUserCanaellation = findViewById(R.id.linear_user_canaellation);
    mLinearUserCanaellation.setOnClickListener(this);

    tvLocation = findViewById(R.id.tv_location);
    mLinearLocation = findViewById(R.id.linear_location);
    mLinearUserProtocol = findViewById(R.id.linear_use_protocol);
    mLinearPrivacyProtocol = findViewById(R.id.linear_privacy_protocol);
    mLinearLocation.setOnClickListener(this);
    mLinearUserProtocol.setOnClickListener(this);
    mLinearPrivacyProtocol.setOnClickListener(this);

    tvRefreshFrequency = findViewById(R.id.tv_refresh_frequency);
    llRefreshFrequency = findViewById(R.id.ll_refresh_frequency);
    // The three reminder rows pass their taps straight to the presenter's picker methods instead
    // of going through onClick.
    llRefreshFrequency.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.showFrequencyPicker();
      }
    });

    tvArrivalRemind = findViewById(R.id.tv_arrival_remind);
    llArrivalRemind = findViewById(R.id.ll_arrival_remind);
    llArrivalRemind.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.showAheadPicker();
      }
    });

    tvArrivalMusic = findViewById(R.id.tv_arrival_music);
    llArrivalMusic = findViewById(R.id.ll_arrival_music);
    llArrivalMusic.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.showRingPicker();
      }
    });

    // The box state is set before the listener is attached, so this initial setChecked does not
    // fire onCheckedChanged and cannot rewrite the stored flag or stop push.
    CheckBox checkbox = findViewById(R.id.cb_push);
    if (CommonSPUtils.asPushClosed(getApplicationContext())) {
      checkbox.setChecked(false);
    } else {
      checkbox.setChecked(true);
    }

    checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The stored flag means closed, so it is the inverse of the box: a checked box stores
        // false.
        CommonSPUtils.setPushClosed(getApplicationContext(), !isChecked);

        if (isChecked) {
          //恢复推送的上报
          if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
          }
        } else {
          //停止推送
          JPushInterface.stopPush(getApplicationContext());
        }
      }
    });

    // The "enabled" label needs both the system location service on and the location permission
    // held; if either is missing the "tap to set" label is shown. toLocation and onActivityResult
    // repeat the same test.
    if (PermissionUtils.isLocationEnable(SettingActivity.this) &&
        PermissionUtils.isHasLocationPermission(SettingActivity.this)) {
      tvLocation.setText("已开通");
    } else {
      tvLocation.setText("点击设置");
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override
  public void onClick(View view) {
    // Single handler for every row registered with this in initView; an id that matches no branch
    // does nothing.
    int viewId = view.getId();
    if (viewId == R.id.linear_change_phone_number
        || viewId == R.id.linear_message_push) {

    } else if (viewId == R.id.linear_version_info) {
      Intent intent = new Intent(this, AppVersionActivity.class);
      startActivity(intent);
    } else if (viewId == R.id.linear_about_we) {
      // Web rows open an in-app web page with a title and a fixed address.
      XiaomaWebActivity.startActivity(this, "关于我们",
          "https://bus.example/h5web/aboutUs.html");
    } else if (viewId == R.id.linear_user_canaellation) {
      showLogoutDialog();
    } else if (viewId == R.id.linear_copyright_information) {
      Intent intent = new Intent(this, CopyrightActivity.class);
      startActivity(intent);
    } else if (viewId == R.id.linear_share) {
      toShare();
    } else if (viewId == R.id.linear_location) {
      toLocation();
    }else if(viewId == R.id.linear_use_protocol){
      XiaomaWebActivity.startActivity(this, getString(R.string.use_protocol_tip),
              "https://bus.example/h5web/useProtocol.html");
    }else if(viewId == R.id.linear_privacy_protocol){
      XiaomaWebActivity.startActivity(this, getString(R.string.privacy_protocol_tip),
              "https://bus.example/h5web/lawRulues.html");
    }
  }

  /**
   * Sharing goes through PermissionStrategy with the storage privacy text and code 2; the share
   * intent is built inside the callback, so the chooser opens only once the strategy calls accept.
   */
  private void toShare() {
    PermissionStrategy.with(this)
        .request(getString(R.string.privacy_storage_app_share), 2, new Consumer() {
          @Override
          public void accept(List<String> permissionsList, boolean isRefuse) {
            // The intent below is built and started whatever value isRefuse has.
            super.accept(permissionsList, isRefuse);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "出行就用巴适公交，精准实时的公交线路查询，为您量身定制的便捷巴士"
                + "https://bus.example/h5web/downLoadBus/index.html");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // createChooser wraps the plain-text intent, so the user is always offered a choice of
            // target app.
            startActivity(Intent.createChooser(shareIntent, "分享到"));
          }
        });
  }

  /**
   * Two paths: without location permission it first asks for it (code 3) and then decides from the
   * new state; with permission already held it goes straight to the system location settings,
   * whose return is handled in onActivityResult.
   */
  private void toLocation() {
    if (!PermissionUtils.isHasLocationPermission(SettingActivity.this)) {
      PermissionStrategy.with(this).request(getString(R.string.privacy_location_common),
          3, new Consumer() {
            @Override
            public void accept(List<String> permissionsList, boolean isRefuse) {
              super.accept(permissionsList, isRefuse);

              // Permission alone is not enough; if the location service is off, the user is sent
              // to the system settings and a toast asks them to turn it on.
              if (PermissionUtils.isLocationEnable(SettingActivity.this) &&
                  PermissionUtils.isHasLocationPermission(SettingActivity.this)) {
                tvLocation.setText("已开通");
                initPosition();
              } else {
                tvLocation.setText("点击设置");
                Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(settingsIntent, LOCATION_REQUEST_CODE);

                ToastUtils.show("请开启定位服务");
              }
            }
          });
    } else {
      Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
      startActivityForResult(settingsIntent, LOCATION_REQUEST_CODE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // resultCode and data are not used; the label is worked out again from the live system state
    // when the settings screen returns.
    if (requestCode == LOCATION_REQUEST_CODE) {
      if (PermissionUtils.isLocationEnable(SettingActivity.this) &&
          PermissionUtils.isHasLocationPermission(SettingActivity.this)) {
        tvLocation.setText("已开通");
        // A location fix is started only when both checks pass.
        initPosition();
      } else {
        tvLocation.setText("点击设置");
      }
    }
  }

  private void initPosition() {
    // Starts location through the shared LocationManager singleton, passing this activity.
    LocationManager.getInstance().startLocation(this);
  }

  /**
   * Confirmation before logout: only the positive button calls the presenter; cancel, back or a
   * tap outside (the dialog is cancelable) just closes it.
   */
  private void showLogoutDialog() {
    new AlertDialog.Builder(this)
        .setPositiveButton(R.string.user_center_confirm, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mPresenter.logout();
            dialog.dismiss();
          }
        })
        .setNegativeButton(R.string.user_center_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setTitle(R.string.user_center_tips)
        .setMessage(R.string.user_center_confirm_logout_tips)
        .setCancelable(true)
        .create().show();
  }

  @Override
  protected SettingPresenter initPresenter() {
    // Presenter and model both get the Application; the activity is passed as the view so the
    // presenter can call the contract methods below.
    return new SettingPresenter(getApplication(), this, new SettingModel(getApplication()));
  }

  @Override
  public void showLoading() {
    // mDialog comes from the base class; the null and isShowing checks make repeated calls do
    // nothing extra.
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
    // Lets the presenter close this screen through the contract.
    finish();
  }

  @Override
  public void updateFrequencyText(String frequency) {
    // The three update methods only set text on TextViews bound in initView, so they must not be
    // called before initView.
    tvRefreshFrequency.setText(frequency);
  }

  @Override
  public void updateRemindAhead(String ahead) {
    tvArrivalRemind.setText(ahead);
  }

  @Override
  public void updateRemindMusic(String music) {
    tvArrivalMusic.setText(music);
  }

  @Override
  public Activity getActivity() {
    // Returns the activity itself for callers that need an Activity rather than the Application
    // the presenter was built with.
    return this;
  }
}
