/*
 * Hosts the main tabbed screen. It builds the tab fragments, switches them in one container as the
 * bottom bar is tapped, and sends the ticket tab and the member-score entry to separate
 * activities. At start it asks for location permission once and starts location, asks the
 * presenter to check for a new version, sends a login event at most once a day, and acts on a jump
 * URL and type from the launching intent. onNewIntent reads the new intent and acts on it again.
 * mFragments is filled in initView, and showFragment needs it filled before it runs.
 */
package com.fenvolin.custombusorigin.launcher.mvp.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenvolin.common.AppManager;
import com.fenvolin.common.BuslineConfig;
import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.base.XiaomaWebActivity;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.net.VipResponseLinstener;
import com.fenvolin.common.net.VipScoreApi;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DateUtil;
import com.fenvolin.common.utils.LogUtil;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.PermissionUtils;
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy;
import com.fenvolin.custombusorigin.R;
import com.fenvolin.custombusorigin.launcher.mvp.contract.MainActivityContract;
import com.fenvolin.custombusorigin.launcher.mvp.fragment.HomeFragment;
import com.fenvolin.custombusorigin.launcher.mvp.model.MainActivityModel;
import com.fenvolin.custombusorigin.launcher.mvp.presenter.MainPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends CustomBusBaseActivity<MainPresenter> implements MainActivityContract.View {

    private static final int ALL_PERMISSION_REQUESTCODE = 101;
    public static final String JUMP_URL = "jump_url";
    public static final String JUMP_TYPE = "jump_type";
    /**
     * Tab fragments by list slot: 0 is the fragment named by BuslineConfig (bus line tab), 1 is
     * HomeFragment, 2 is the user-center fragment loaded by class name. The ticket tab has no
     * entry here.
     */
    private List<Fragment> mFragments;
    private Button mBtnHome;
    private Button mBtnMe;
    private Button mBtnBusLine;
    /**
     * Pending jump target and type from the launching intent. dispatchJump acts on them once and
     * then blanks them.
     */
    private String mDispatchUrl;
    private String mDispatchType;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint only.
     */
    private long mPressedTime;
    /**
     * Set by onKeyDown and read by onPause to decide whether to show the cover warning toast.
     */
    private boolean needAlarm = false; //是否需要警报
    /**
     * Reused by every bottom-bar click. Each click overwrites the one key before the analytics
     * event is sent, so each event carries only the tapped tab's label.
     */
    private Map<String, String> map = new HashMap<>();


    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter(getApplication(), this, new MainActivityModel(getApplication()));
    }

    @Override
    protected void getDataFromIntent(Intent intent) {
        // Either extra may be null when absent, and dispatchJump then does nothing.
        mDispatchType = intent.getStringExtra(JUMP_TYPE);
        mDispatchUrl = intent.getStringExtra(JUMP_URL);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean getIsNoNotify() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestPermission();
        mPresenter.checkNewVersion();
    }

    @Override
    protected void initView() {
        mFragments = new ArrayList<>();
        // A fragment already restored under its class-name tag is not created again here; the
        // restored instance is put in mFragments instead.
        Fragment restoredMain = getSupportFragmentManager().findFragmentByTag(BuslineConfig.getMainFragmentName());
        if (restoredMain != null) {
            mFragments.add(restoredMain);
        } else {
            // The class is loaded by name. If it cannot be loaded or created, the exception is
            // only printed and an empty fragment keeps the tab's place in the list.
            Fragment fragment = new Fragment();
            try {
                fragment = (Fragment) Class.forName(BuslineConfig.getMainFragmentName()).newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            mFragments.add(fragment);
        }
        // Each lookup uses the fragment's class name as its tag, the same tag showFragment gives
        // when it adds a fragment. After recreation the restored instances are reused instead of
        // being added a second time.
        Fragment restoredHome = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        if (restoredHome != null) {
            mFragments.add(restoredHome);
        } else {
            Fragment fragment;
            fragment = new HomeFragment();
            mFragments.add(fragment);
        }
        // The user-center fragment is loaded by name like the main fragment, with the same
        // fallback to an empty Fragment.
        Fragment restoredUserCenter = getSupportFragmentManager().findFragmentByTag("com.fenvolin.custombususercenter.mvp.fragment.UserCenterFragment");
        if (restoredUserCenter != null) {
            mFragments.add(restoredUserCenter);
        } else {
            Fragment fragment = new Fragment();
            try {
                fragment = (Fragment) Class.forName("com.fenvolin.custombususercenter.mvp.fragment.UserCenterFragment").newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            mFragments.add(fragment);
        }

        mBtnBusLine = (Button) findViewById(R.id.btn_bus_line);
        mBtnHome = (Button) findViewById(R.id.btn_home);
        // The ticket button is only looked up and its selected state is not set here, because that
        // tab opens an activity instead of a fragment.
        Button mBtnBusTicket = (Button) findViewById(R.id.btn_bus_ticket);
        mBtnMe = (Button) findViewById(R.id.btn_me);
        findViewById(R.id.rl_bus_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(0);
                // Each tab click switches the tab first and then records an analytics event
                // carrying the tab's label.
                map.put(CommonConstant.MAIN_ACTIVITY_BUTTOM_ID_NAME, getString(R.string.busline));
                MobclickAgent.onEventValue(MainActivity.this, CommonConstant.MAIN_ACTIVITY_BUTTOM_ID, map, 0);
            }
        });
        findViewById(R.id.rl_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(1);
                map.put(CommonConstant.MAIN_ACTIVITY_BUTTOM_ID_NAME, getString(R.string.taravel));
                MobclickAgent.onEventValue(MainActivity.this, CommonConstant.MAIN_ACTIVITY_BUTTOM_ID, map, 0);


            }
        });
        findViewById(R.id.rl_bus_ticket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 2 is the ticket tab. showFragment opens the journey activity or login
                // for it instead of switching fragments.
                showFragment(2);
                map.put(CommonConstant.MAIN_ACTIVITY_BUTTOM_ID_NAME, getString(R.string.inspect_ticket));
                MobclickAgent.onEventValue(MainActivity.this, CommonConstant.MAIN_ACTIVITY_BUTTOM_ID, map, 0);
            }
        });
        findViewById(R.id.rl_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 3 is the user-center tab, which showFragment maps to list slot 2.
                showFragment(3);
                map.put(CommonConstant.MAIN_ACTIVITY_BUTTOM_ID_NAME, getString(R.string.user_center));
                MobclickAgent.onEventValue(MainActivity.this, CommonConstant.MAIN_ACTIVITY_BUTTOM_ID, map, 0);
            }
        });
        findViewById(R.id.rl_shuttle_bus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put(CommonConstant.MAIN_ACTIVITY_BUTTOM_ID_NAME, getString(R.string.vip_score));
                MobclickAgent.onEventValue(MainActivity.this, CommonConstant.MAIN_ACTIVITY_BUTTOM_ID, map, 0);
                // When logged in, this opens the member-score web page with the saved phone number
                // in the query. Otherwise it starts login with request code 1008, the same code
                // the ticket tab uses.
                if (CommonSPUtils.asLogin(getApplication())) {
                    String url = "https://h.vendor.example/BigMember/home.html?phone=" + CommonSPUtils.getLoginTel(MainActivity.this) + "&channelId=YOUR_CHANNEL_ID&stationId=YOUR_STATION_ID";
                    XiaomaWebActivity.startActivity(getActivity(), getString(R.string.vip_score), url);
                } else {
                    ActivityUtils.startLoginActivityForResult(MainActivity.this, 1008);
                }
            }
        });
        // The screen starts on the bus-line tab.
        showFragment(0);


        LogUtil.e("onCreate");
        // The send time is saved before the request goes out. A failed request is therefore not
        // retried until the next calendar day.
        if (CommonSPUtils.asLogin(getApplication())) {
            if (!DateUtil.isToday(CommonSPUtils.getSendTime(this))) {
                CommonSPUtils.setSendTime(this, System.currentTimeMillis());
                sendEvent("login");
            }
        }
        // Handles a jump carried by the launching intent, such as an ad tapped on the splash
        // screen.
        dispatchJump();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("onNewIntent");
        // The jump of the new intent (an ad tapped on the splash while the tabs were open).
        getDataFromIntent(intent);
        dispatchJump();
    }

    private void requestPermission() {
        // The flag is cleared before asking, so the privacy prompt appears on the first entry
        // only. The callback then starts location.
        if (CommonSPUtils.getIsFirstMain(this)) {  //用户进入
            CommonSPUtils.setIsFirstMain(this, false);
            PermissionStrategy.with(this).request(MainActivity.this.getString(R.string.privacy_location_line), 3, new Consumer() {
                @Override
                public void accept(List<String> permission, boolean shouldShow) {
                    super.accept(permission, shouldShow);
                   initPosition();
                }
            });
        } else {
            // Later entries do not ask again. They only start location if it is already allowed.
            todoLocation();
        }
    }

    private void todoLocation() {
        // Both the system location switch and the app's location permission must be on. Otherwise
        // a toast points the user to settings.
        if (PermissionUtils.isLocationEnable(this) && PermissionUtils.isHasLocationPermission(this)) {
            initPosition();
        } else {
            ToastUtils.showShortToast("定位失败，请前往设置界面开启位置定位权限");
        }
    }

    private void initPosition() {
        // Location started here is released in onDestroy.
        LocationManager.getInstance().startLocation(this);
    }


    private void dispatchJump() {
        LogUtil.e("dispatchJump");
        // Runs only when both the type and the URL are present.
        if (!TextUtils.isEmpty(mDispatchType) && !TextUtils.isEmpty(mDispatchUrl)) {
            //广告跳转
            if (TextUtils.equals(mDispatchType, "2")) {
                try {
                    Uri uri = Uri.parse(mDispatchUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(mDispatchType, "1")) {
                XiaomaWebActivity.startForWebActivity(this, CommonConstant.activity, mDispatchUrl);
            }
            // Blanking both fields makes the jump one-shot: a later call without new data finds
            // them empty and does nothing.
            mDispatchUrl = "";
            mDispatchType = "";
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    public void showLoading() {
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        mDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {
        finish();
    }


    /**
     * Tab positions are 0 bus line, 1 home, 2 ticket and 3 user center. Position 2 never changes
     * the visible fragment. It opens the journey activity when logged in and login with request
     * code 1008 otherwise.
     */
    private void showFragment(int index) {
        if (index == 2) {//行程页仅限已登录用户进入
            if (CommonSPUtils.asLogin(getApplication())) {
                ActivityUtils.startActivityCrossMouleForResult(this, "com.fenvolin.custombusbusiness.mvp.activity.TodayJourneyActivity");
            } else {
                ActivityUtils.startLoginActivityForResult(this, 1008);
            }
        } else {
            // The fragment list has no ticket entry, so user center lives at list slot 2. Example:
            // showFragment(3) becomes index 2, selects mBtnMe and shows mFragments.get(2).
            if (index == 3) {
                index = 2;
            }
            mBtnBusLine.setSelected(index == 0);
            mBtnHome.setSelected(index == 1);
            mBtnMe.setSelected(index == 2);
            // Each fragment gets its own committed transaction. The chosen one is added under its
            // class-name tag the first time and shown afterwards, and every other fragment that is
            // added and visible is hidden.
            for (int i = 0; i < mFragments.size(); i++) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                Fragment fragment = mFragments.get(i);
                if (i == index) {
                    // Adding is chosen when the fragment is not added or cannot be found under its
                    // class-name tag.
                    if (!fragment.isAdded() || supportFragmentManager.findFragmentByTag(fragment.getClass().getName()) == null) {
                        transaction.add(R.id.fl_content_main, fragment, fragment.getClass().getName()).commit();
                    } else {
                        transaction.show(fragment).commit();
                    }
                } else {
                    if (!fragment.isHidden() && fragment.isAdded()) {
                        transaction.hide(fragment).commit();
                    }
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // needAlarm is cleared only for a first, non-repeated Back or Home press. Any other key,
        // or a held key, sets it, so leaving by a plain Back or Home does not raise the warning in
        // onPause.
        if ((keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) || event.getRepeatCount() != 0) {
            needAlarm = true;
        } else {
            needAlarm = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Shows the warning toast when the app is no longer in the foreground as this activity
        // pauses, unless the last key press was a plain Back or Home.
        if (!isAppOnForeground(this) && needAlarm) {
            Toast toast = Toast.makeText(getApplicationContext(), "您的应用界面被覆盖，请确认环境是否安全", Toast.LENGTH_SHORT);
            toast.show();
        }
        super.onPause();
    }

    /**
     * 判断App是否处于前台
     *
     * @param context 上下文
     * @return true:在前台 false：不在前台或在后台
     */
    public boolean isAppOnForeground(Context context) {
        // Returns false when the process list is unavailable or the screen is off. Otherwise it
        // returns true only if a process named like this app's package has foreground importance.
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();


        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (!isScreenOn) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location started by initPosition.
        LocationManager.getInstance().release();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 with mPressedTime 0 gives a gap over 2000 ms, so the hint
        // shows and 10000 is stored. A second press at t=11500 (gap 1500) exits the whole app,
        // while one at t=12500 would only show the hint again.
        long pressedTime = System.currentTimeMillis();
        long exitGap = pressedTime - mPressedTime;

        if (exitGap > 2000) {
            showMessage(getString(R.string.app_exit));
            mPressedTime = pressedTime;
        } else {
            AppManager.getAppManager().appExit(this.getApplication());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the bus-line and home fragments only. The user-center fragment in
        // slot 2 does not receive them.
        if (mFragments != null && mFragments.size() > 0) {
            mFragments.get(0).onActivityResult(requestCode, resultCode, data);
            if (mFragments.size() >= 2)
                mFragments.get(1).onActivityResult(requestCode, resultCode, data);
        }
        // A matching request and result code switch to the home tab if it is not already selected.
        if (requestCode == CommonConstant.REQUEST_CODE) {
            if (resultCode == CommonConstant.RESULT_CODE)
                if (!mBtnHome.isSelected()) {
                    showFragment(1);
                    mBtnHome.setSelected(true);
                    mBtnMe.setSelected(false);
                    mBtnBusLine.setSelected(false);
                }
        }
    }

    /**
     * Reports the event with the saved phone number. Both callbacks only log, so the outcome
     * changes no state.
     */
    private void sendEvent(String event) {
        String phone = CommonSPUtils.getLoginTel(this);
        VipScoreApi.getInstance().sendEvent(event, phone, new VipResponseLinstener() {
            @Override
            public void onSuccess(Object data) {
                Log.v("", "---------");
            }

            @Override
            public void onError(Throwable error, String errorMsg) {
                Log.v("", "---------");
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
