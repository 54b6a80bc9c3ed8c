/*
 * Deprecated variant of the line search result screen for SearchBusMonthLineRespose data, with
 * only two class-type tabs. initPresenter reads the response from the intent under its class's
 * simple name, builds the adapter and passes both to the presenter, which also listens to the
 * search field. The day and night buttons and the initial call in initView send class type "1" or
 * "2" to the presenter. selectTab restyles the two buttons, and showEmptyBusLine swaps the result
 * container for the empty layout. initView uses mPresenter and mBusLineAdapter, so initPresenter
 * must already have run.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.api.entity.SearchBusMonthLineRespose;
import com.fenvolin.custombusbusiness.mvp.adapter.BusMonthLineSearchResultAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.BusMonthLineSearchResultContract;
import com.fenvolin.custombusbusiness.mvp.presenter.BusMonthLineSearchResultPresenter;

@Deprecated
public class BusMonthLineSearchResultActivity extends CustomBusBaseActivity<BusMonthLineSearchResultPresenter> implements BusMonthLineSearchResultContract.View {

    /**
     * Wraps the result list; showEmptyBusLine hides this container rather than the RecyclerView
     * itself.
     */
    private LinearLayout mLlBusLineResultRv;
    private LinearLayout mLlBusLineResultEmpty;
    private BusMonthLineSearchResultAdapter mBusLineAdapter;
    private Button mBtnClassDay;
    private Button mBtnClassNight;
    /**
     * Result extra set to true after a successful request 1011, under the same key string as in
     * BusLineSearchResultActivity.
     */
    public static final String NEED_REFRESH_HOME_DATA_KEY = "need_refresh_home_data_key";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_month_line_search_result;
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.custom_bus_bus_line_search);
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((EditText) findViewById(R.id.edt_search)).addTextChangedListener(mPresenter);

        mBtnClassDay = (Button) findViewById(R.id.btn_class_day);
        // Day tab starts selected, matching the setClassType("1") at the end of initView.
        mBtnClassDay.setSelected(true);
        mBtnClassDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" is the day class type and "2" the night one; selectTab treats every other
                // value as night.
                mPresenter.setClassType("1");
            }
        });
        mBtnClassNight = (Button) findViewById(R.id.btn_class_night);
        mBtnClassNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setClassType("2");
            }
        });

        // Receives the adapter built in initPresenter, which therefore has to run before initView.
        RecyclerView rvBusLine = (RecyclerView) findViewById(R.id.rv_bus_line);
        rvBusLine.setLayoutManager(new LinearLayoutManager(this));
        rvBusLine.setAdapter(mBusLineAdapter);
        mLlBusLineResultRv = (LinearLayout) findViewById(R.id.ll_bus_line_search_result);
        mLlBusLineResultEmpty = (LinearLayout) findViewById(R.id.ll_bus_line_search_empty);

        findViewById(R.id.btn_new_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open the custom line screen through ActivityUtils by class name;
                // others go to login by implicit action with request code 1008.
                if (CommonSPUtils.asLogin(getApplication())) {
                    ActivityUtils.startActivityCrossModule(BusMonthLineSearchResultActivity.this, "com.fenvolin.custombusbusiness.mvp.activity.InitiatingCustomActivity");
                } else {
                    Intent intent = new Intent();
                    intent.setAction("com.fenvolin.custombususercenter.mvp.activity.LoginActivity");
                    startActivityForResult(intent, 1008);
                }
            }
        });
        // Requests the day class type once all view fields are set.
        mPresenter.setClassType("1");
    }

    @Override
    public void showLoading() {
        // Shows the base class dialog only when it exists and is not already on screen.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses only a dialog that is showing, so an unmatched hideLoading does nothing.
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
        finish();
    }

    @Override
    protected BusMonthLineSearchResultPresenter initPresenter() {
        // No class type is read here, and the adapter takes only the context. A missing extra
        // gives a null response, which is passed straight to the presenter.
        SearchBusMonthLineRespose busLineResponse = (SearchBusMonthLineRespose) getIntent()
                .getSerializableExtra(SearchBusMonthLineRespose.class.getSimpleName());
        mBusLineAdapter = new BusMonthLineSearchResultAdapter(this);
        return new BusMonthLineSearchResultPresenter(getApplication(), this, mBusLineAdapter, busLineResponse);
    }

    @Override
    public void selectTab(String classType) {
        // Icons are 25dp square; bounds must be set because setCompoundDrawables uses each
        // drawable's bounds as is.
        int px = (int) DeviceUtils.dpToPixel(getApplicationContext(), 25);
        if (TextUtils.equals("1", classType)) {
            mBtnClassDay.setSelected(true);
            mBtnClassDay.setTextColor(getResources().getColor(R.color.common_txt_white));
            Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_bus_day_tab_selected);
            drawableLeft.setBounds(0, 0, px, px);
            mBtnClassDay.setCompoundDrawables(drawableLeft, null, null, null);
            mBtnClassNight.setSelected(false);
            mBtnClassNight.setTextColor(getResources().getColor(R.color.common_999999));
            Drawable drawableLeft2 = getResources().getDrawable(R.drawable.ic_bus_night_tab);
            drawableLeft2.setBounds(0, 0, px, px);
            mBtnClassNight.setCompoundDrawables(drawableLeft2, null, null, null);
        } else {
            // Any value except "1", including null, selects the night tab.
            mBtnClassDay.setSelected(false);
            mBtnClassDay.setTextColor(getResources().getColor(R.color.common_999999));
            Drawable drawableLeft2 = getResources().getDrawable(R.drawable.ic_bus_day_tab);
            drawableLeft2.setBounds(0, 0, px, px);
            mBtnClassDay.setCompoundDrawables(drawableLeft2, null, null, null);
            mBtnClassNight.setSelected(true);
            mBtnClassNight.setTextColor(getResources().getColor(R.color.common_txt_white));
            Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_bus_night_tab_selected);
            drawableLeft.setBounds(0, 0, px, px);
            mBtnClassNight.setCompoundDrawables(drawableLeft, null, null, null);
        }
    }

    @Override
    public void showEmptyBusLine(boolean isShow) {
        // The empty layout and the result container always take opposite visibility.
        mLlBusLineResultEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLlBusLineResultRv.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a RESULT_OK for request 1011 is used. The refresh flag goes into this
            // activity's result and reaches its launcher when this screen finishes.
            if (requestCode == 1011) {
                Intent intent = new Intent();
                intent.putExtra(NEED_REFRESH_HOME_DATA_KEY, true);
                setResult(RESULT_OK, intent);
            }
        }
    }

    @Override
    public Activity getActivity() {
        // Returns this activity for contract users that need an Activity rather than the view
        // interface.
        return this;
    }

}
