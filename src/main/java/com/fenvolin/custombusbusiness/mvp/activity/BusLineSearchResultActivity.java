/*
 * Shows the bus line search result list and lets the user narrow it with a search box and three
 * class-type tabs. A launcher puts a SearchBusLineResponse and a class type in the intent.
 * initPresenter reads both, builds the list adapter and hands it with the response to the
 * presenter, which also receives each text change of the search field. The tab buttons and the
 * initial call in initView send class type "1", "2" or "3" to the presenter. selectTab and
 * showEmptyBusLine are the view callbacks that restyle the tabs and swap the list for the empty
 * layout. initView uses mPresenter and mBusLineAdapter, so initPresenter must already have run.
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

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.adapter.BusLineSearchResultAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.BusLineSearchResultContract;
import com.fenvolin.custombusbusiness.mvp.presenter.BusLineSearchResultPresenter;

public class BusLineSearchResultActivity extends CustomBusBaseActivity<BusLineSearchResultPresenter> implements BusLineSearchResultContract.View {

    private RecyclerView mRvBusLineResult;
    private LinearLayout mLlBusLineResultEmpty;
    private BusLineSearchResultAdapter mBusLineAdapter;
    private Button mBtnClassPresell;
    private Button mBtnClassDay;
    private Button mBtnClassNight;
    /**
     * Result extra set to true when request 1011 comes back with RESULT_OK; the activity that
     * launched this screen receives it in the result intent.
     */
    public static final String NEED_REFRESH_HOME_DATA_KEY = "need_refresh_home_data_key";

    /**
     * Starts this screen for result with request code 1009. The response is stored under its
     * class's simple name, the same key initPresenter reads back, and the class type is always
     * CommonConstant.DAY_KEY.
     */
    public static void startActivityByIntentForResult(Activity activity, SearchBusLineResponse busLineResponse) {
        Intent intent = new Intent(activity, BusLineSearchResultActivity.class);
        intent.putExtra(SearchBusLineResponse.class.getSimpleName(), busLineResponse);
        intent.putExtra(CommonConstant.CLASS_TYPE_KEY, CommonConstant.DAY_KEY);
        activity.startActivityForResult(intent, 1009);
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.custom_bus_bus_line_search);
    }

    @Override
    protected void initView() {
        // The layout carries its own back arrow, since showTitle turns off the base title bar.
        findViewById(R.id.iv_title_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        ((EditText) findViewById(R.id.edt_search)).addTextChangedListener(mPresenter);

        mBtnClassDay = (Button) findViewById(R.id.btn_class_day);
        // Marks the day tab selected before any selectTab call so it starts highlighted, matching
        // the setClassType("1") at the end of initView.
        mBtnClassDay.setSelected(true);
        mBtnClassDay.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Class type codes: "1" for the day tab, "2" for night and "3" for presell;
                // selectTab styles the buttons by the same codes.
                mPresenter.setClassType("1");
            }
        });
        mBtnClassNight = (Button) findViewById(R.id.btn_class_night);
        mBtnClassNight.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.setClassType("2");
            }
        });
        mBtnClassPresell = (Button) findViewById(R.id.btn_class_presell);
        mBtnClassPresell.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.setClassType("3");
            }
        });

        // rvBusLine and mRvBusLineResult are the same rv_bus_line view. One receives the layout
        // manager and the adapter built in initPresenter; the other is what showEmptyBusLine hides
        // or shows.
        RecyclerView rvBusLine = (RecyclerView) findViewById(R.id.rv_bus_line);
        rvBusLine.setLayoutManager(new LinearLayoutManager(this));
        rvBusLine.setAdapter(mBusLineAdapter);
        mRvBusLineResult = (RecyclerView) findViewById(R.id.rv_bus_line);
        mLlBusLineResultEmpty = (LinearLayout) findViewById(R.id.ll_bus_line_search_empty);

        findViewById(R.id.btn_new_custom).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Logged-in users go straight to creating a custom line; everyone else is sent to
                // login first.
                if (CommonSPUtils.asLogin(getApplication())) {
                    try {
                        // The target class is looked up by name at run time, so a wrong name only
                        // fails when the button is pressed; the ClassNotFoundException is printed
                        // and nothing opens.
                        Intent i = new Intent(BusLineSearchResultActivity.this, Class.forName("com.fenvolin.custombusbusiness.mvp.activity.InitiatingCustomActivity"));
                        startActivity(i);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent();
                    // Login is opened by an implicit action string rather than a class reference,
                    // with request code 1008.
                    intent.setAction("com.fenvolin.custombususercenter.mvp.activity.LoginActivity");
                    startActivityForResult(intent, 1008);
                }
            }
        });
        // Requests class type "1" once every view field is set, matching the day tab selected
        // above.
        mPresenter.setClassType("1");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_line_search_result;
    }

    /**
     * Nothing is restored from savedInstanceState; all setup happens in initPresenter and
     * initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {
        // mDialog comes from the base class and may be null; checking isShowing keeps repeated
        // calls from showing it twice.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses only a dialog that is on screen, so hideLoading without a matching showLoading
        // does nothing.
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
    protected BusLineSearchResultPresenter initPresenter() {
        // Read with the same keys that startActivityByIntentForResult writes. If the screen was
        // started another way, the response or class type may be null and is passed on as is.
        SearchBusLineResponse busLineResponse = (SearchBusLineResponse) getIntent()
                .getSerializableExtra(SearchBusLineResponse.class.getSimpleName());
        String classType = getIntent().getStringExtra(CommonConstant.CLASS_TYPE_KEY);
        // The adapter is created here, before initView attaches it to the list, and the same
        // instance is handed to the presenter.
        mBusLineAdapter = new BusLineSearchResultAdapter(this, classType);
        return new BusLineSearchResultPresenter(getApplication(), this, mBusLineAdapter, busLineResponse);
    }

    @Override
    public void selectTab(String classType) {
        // All tab icons are 25dp square. setCompoundDrawables draws each drawable at its own
        // bounds, so setBounds must come first or the icon would have no size.
        int px = (int) DeviceUtils.dpToPixel(getApplicationContext(), 25);
        // Exactly one tab ends up selected: it gets white text and its focused icon, while the
        // other two get grey text and their plain icons.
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
            mBtnClassPresell.setSelected(false);
            mBtnClassPresell.setTextColor(getResources().getColor(R.color.common_999999));
            Drawable drawableLeft3 = getResources().getDrawable(R.drawable.icon_recruit_default);
            drawableLeft3.setBounds(0, 0, px, px);
            mBtnClassPresell.setCompoundDrawables(drawableLeft3, null, null, null);
        } else if (TextUtils.equals("2", classType)) {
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
            mBtnClassPresell.setSelected(false);
            mBtnClassPresell.setTextColor(getResources().getColor(R.color.common_999999));
            Drawable drawableLeft3 = getResources().getDrawable(R.drawable.icon_recruit_default);
            drawableLeft3.setBounds(0, 0, px, px);
            mBtnClassPresell.setCompoundDrawables(drawableLeft3, null, null, null);
        } else {
            mBtnClassNight.setSelected(false);
            mBtnClassNight.setTextColor(getResources().getColor(R.color.common_999999));
            Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_bus_night_tab);
            drawableLeft.setBounds(0, 0, px, px);
            mBtnClassNight.setCompoundDrawables(drawableLeft, null, null, null);
            mBtnClassDay.setSelected(false);
            mBtnClassDay.setTextColor(getResources().getColor(R.color.common_999999));
            Drawable drawableLeft2 = getResources().getDrawable(R.drawable.ic_bus_day_tab);
            drawableLeft2.setBounds(0, 0, px, px);
            mBtnClassDay.setCompoundDrawables(drawableLeft2, null, null, null);
            mBtnClassPresell.setSelected(true);
            mBtnClassPresell.setTextColor(getResources().getColor(R.color.common_txt_white));
            Drawable drawableLeft3 = getResources().getDrawable(R.drawable.icon_recruit_focus);
            drawableLeft3.setBounds(0, 0, px, px);
            mBtnClassPresell.setCompoundDrawables(drawableLeft3, null, null, null);
        }
    }

    @Override
    public void showEmptyBusLine(boolean isShow) {
        // The empty layout and the result list always take opposite visibility, so only one of
        // them is on screen.
        mLlBusLineResultEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mRvBusLineResult.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean showTitle() {
        // The base title bar is turned off; this layout supplies its own, with the iv_title_back
        // button.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1011 is acted on. It sets this screen's own result,
        // which reaches the launcher when this activity finishes.
        if (resultCode == RESULT_OK) {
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
