/*
 * Shows one custom bus line's details: a map, the list of stops, boarding and alighting times, the
 * price and any notices. It also lets the rider narrow the chosen stops and move on to date
 * selection. Callers start it with a SimpleLineParams extra. The map's load callback centres the
 * camera on the stored location and asks the presenter for the line detail. The presenter then
 * drives initLineDetail, updateUpStop and updateDownStop. Choosing a date requires login;
 * otherwise login starts with request code 1008. When that login returns OK, this activity sets
 * RESULT_OK for whoever started it with request code 1011.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.adapter.BusLineDetailStopsAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.BusLineDetailContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;
import com.fenvolin.custombusbusiness.mvp.model.BusLineDetailModel;
import com.fenvolin.custombusbusiness.mvp.presenter.BusLineDetailPresenter;
import com.fenvolin.custombusbusiness.utils.RollTextView;

/**
 * 公交路线详情
 */

public class BusLineDetailActivity extends CustomBusBaseActivity<BusLineDetailPresenter> implements BusLineDetailContract.View {

    private TextView mTvLineName;
    private RecyclerView mRvBusLineStops;
    private TextView mTvStartTime;
    private TextView mTvStartStop;
    private TextView mTvEndTime;
    private TextView mTvEndStop;
    private ImageView mIvDayOrNight;
    private TextView mTvChooseDate;
    private TextView upSite, downSite, allSite;
    private LinearLayout notice_linear;
    private RollTextView rollTextView;
    /**
     * Codes passed to removeUpOrDownSite: "1" selects the boarding side and "2" the alighting
     * side.
     */
    private String upSiteType = "1";
    private String downSiteType = "2";
    private BusLineDetailStopsAdapter mStopsAdapter;

    private TextView mTvDiscount_price;
    private TextView mTvOriginPrice;

    private LinearLayout mLlBusLineStops;
    private MapView mViewMap;

    /**
     * Starts this screen for a result with request code 1011. The caller sees RESULT_OK only if a
     * login started from here succeeded.
     */
    public static void startActivityByIntentForResult(Activity activity, SimpleLineParams lineParams) {
        Intent intent = new Intent(activity, BusLineDetailActivity.class);
        intent.putExtra("lineParams", lineParams);
        activity.startActivityForResult(intent, 1011);
    }

    @Override
    protected BusLineDetailPresenter initPresenter() {
        // One adapter instance is created here. It goes to both the presenter and the stop
        // RecyclerView set up in initView, so the presenter's changes show up in the list.
        mStopsAdapter = new BusLineDetailStopsAdapter();
        SimpleLineParams simpleLineParams = (SimpleLineParams) getIntent().getSerializableExtra("lineParams");
        return new BusLineDetailPresenter(getApplication(), this, new BusLineDetailModel(getApplication()), mStopsAdapter, simpleLineParams);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initAmapView(savedInstanceState);
    }

    @Override
    protected void initView() {

        // 上车站点去除
        upSite = (TextView) findViewById(R.id.tv_up_site);
        downSite = (TextView) findViewById(R.id.tv_down_site);
        allSite = (TextView) findViewById(R.id.tv_all_site);
        upSite.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPresenter.removeUpOrDownSite(upSiteType);
            }
        });
        downSite.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPresenter.removeUpOrDownSite(downSiteType);
            }
        });
        mTvDiscount_price = (TextView) findViewById(R.id.tv_discount_price);
        allSite.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPresenter.removeAllSite();
            }
        });

        mTvChooseDate = findViewById(R.id.tv_choose_date);
        mTvChooseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, the date screen is not opened. The login screen is started
                // instead and reported back through onActivityResult.
                if (CommonSPUtils.asLogin(getApplicationContext())) {
                    Intent intent = new Intent(BusLineDetailActivity.this, DateActivity.class);
                    Bundle bundle = new Bundle();
                    // DateActivity gets the stops currently selected in the presenter and the
                    // discount price as it is held there.
                    bundle.putSerializable("lineParams", mPresenter.getCurrentSelectStops());
                    bundle.putString("discountPrice", mPresenter.getDiscountPrice());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ActivityUtils.startLoginActivityForResult(BusLineDetailActivity.this, 1008);
                }
            }
        });
        findViewById(R.id.iv_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The iv_expand and iv_collapse buttons only toggle the stop panel's visibility.
                // The list contents stay as they are.
                mLlBusLineStops.setVisibility(View.VISIBLE);
            }
        });
        mTvLineName = findViewById(R.id.tv_line_name);
        mIvDayOrNight = findViewById(R.id.iv_day_or_night);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mTvStartStop = findViewById(R.id.tv_start_stop);
        mTvEndStop = findViewById(R.id.tv_end_stop);
        mTvOriginPrice = findViewById(R.id.tv_origin_price);
        findViewById(R.id.iv_collapse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBusLineStops.setVisibility(View.GONE);
            }
        });
        notice_linear = (LinearLayout) findViewById(R.id.line_details_banner);
        rollTextView = (RollTextView) findViewById(R.id.notice_banner_line);
        findViewById(R.id.notice_banner_close_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the notice banner only hides it, until initLineDetail shows it again.
                notice_linear.setVisibility(View.GONE);
            }
        });
        mRvBusLineStops = findViewById(R.id.rv_bus_line_stops);
        mLlBusLineStops = findViewById(R.id.ll_bus_line_stops);
        mRvBusLineStops.setLayoutManager(new LinearLayoutManager(this));
        mRvBusLineStops.setAdapter(mStopsAdapter);
        findViewById(R.id.iv_my_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.moveToCurrentPosition();
            }
        });
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.line_details);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void initAmapView(Bundle savedInstanceState) {
        mViewMap = (MapView) this.findViewById(R.id.view_map);
        mViewMap.onCreate(savedInstanceState);
        AMap map = mViewMap.getMap();
        map.getUiSettings().setZoomControlsEnabled(false);
        // The SDK's own location button is hidden because iv_my_location calls the presenter's
        // moveToCurrentPosition instead.
        map.getUiSettings().setMyLocationButtonEnabled(false); //隐藏默认定位按钮
        map.setMyLocationEnabled(true);
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        MyLocationStyle myLocationStyle = map.getMyLocationStyle();
        // Alpha 0 on both the stroke and the fill makes the accuracy circle around the location
        // dot invisible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        map.setMyLocationStyle(myLocationStyle);
        map.setOnMarkerClickListener(mPresenter);
        // The line detail is requested only once the map has loaded. The camera is first moved to
        // zoom 16 on the latitude and longitude held by ApplicationProxy.
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                LatLng latLng = new LatLng(ApplicationProxy.getInstance().getLatitude(),
                        ApplicationProxy.getInstance().getLongitude());
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
                // The same "lineParams" extra read in initPresenter is read again here and passed
                // to the presenter.
                SimpleLineParams simpleLineParams = (SimpleLineParams) getIntent().getSerializableExtra("lineParams");
                mPresenter.getBusLineDetail(simpleLineParams);
            }
        });
        // Marker info windows are built by the presenter, which also handles marker clicks.
        map.setInfoWindowAdapter(mPresenter.getWindowAdapter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_line_detail;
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
        finish();
    }

    @Override
    public MapView getMapView() {
        return mViewMap;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRvBusLineStops;
    }

    @Override
    public void initLineDetail(GetBusLineDetailResponse lineDetail) {
        // A loaded detail always reopens the stop panel, even if the rider collapsed it.
        mLlBusLineStops.setVisibility(View.VISIBLE);

        String priceS = NumberFormatUtils.priceToShow(lineDetail.getPrice());
        String ticketPriceText = getString(R.string.custom_ticket_price, priceS);

        // The discount layout is used only when the discount price is non-empty and differs from
        // the price. For example, price "20" with discount "20" takes the else branch and shows
        // just one large price.
        if (!lineDetail.getDiscountPrice().isEmpty() && !lineDetail.getDiscountPrice().equals(lineDetail.getPrice())) {
            String tmp = NumberFormatUtils.priceToShow(lineDetail.getDiscountPrice());
            String text = getApplicationContext().getString(R.string.custom_ticket_price, tmp);
            SpannableString ss = new SpannableString(text);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 18));//设置字体大小
            // The span covers every character except the last, so the final character keeps the
            // view's default size. For a 6-character text, characters 0 to 4 are drawn at 18 dp.
            ss.setSpan(ass, 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//这里需要用Spanned接口
            mTvDiscount_price.setText(ss);
            mTvOriginPrice.setText(ticketPriceText);
            // The strike-through flag is OR'd into the existing paint flags so the other flags are
            // kept.
            mTvOriginPrice.getPaint().setFlags(mTvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//原价加删除线
        } else {
            // Without a discount, the large-size span is applied to the original price view
            // itself. mTvDiscount_price is not set in this branch.
            SpannableString ss = new SpannableString(ticketPriceText);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 18));//设置字体大小
            ss.setSpan(ass, 0, ticketPriceText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//这里需要用Spanned接口
            mTvOriginPrice.setText(ss);
        }

        mTvLineName.setText(getString(R.string.custom_bus_line_name_home, lineDetail.getClassName(), lineDetail.getLineName()));
        mTvStartTime.setText(lineDetail.getUpSiteTime());
        mTvEndTime.setText(lineDetail.getDownSiteTime());
        mTvStartStop.setText(lineDetail.getUpSiteName());
        mTvEndStop.setText(lineDetail.getDownSiteName());
        // Class type "1" shows the day icon. Any other value, including null, shows the night
        // icon.
        mIvDayOrNight.setImageResource(TextUtils.equals("1", lineDetail.getClassType()) ?
                R.drawable.ic_bus_day : R.drawable.ic_bus_night);

        // The banner is shown only for a non-null, non-empty description. Each line gets four
        // trailing spaces, so ["a", "b"] becomes "a    b    ". Otherwise the banner's visibility
        // is left unchanged.
        if (lineDetail.getDescription() != null && lineDetail.getDescription().length > 0) {
            notice_linear.setVisibility(View.VISIBLE);
            String[] descriptionLine = lineDetail.getDescription();
            StringBuffer buffer = new StringBuffer();
            for (String line : descriptionLine) {
                buffer.append(line + "    ");
            }
            rollTextView.setText(buffer.toString());
        }
    }

    @Override
    public void updateUpStop(GetBusLineDetailResponse.SiteListBean siteListBean) {
        // Called when the selected boarding stop changes. It replaces the start time and name
        // first filled in by initLineDetail.
        mTvStartTime.setText(siteListBean.getTime());
        mTvStartStop.setText(siteListBean.getSiteName());
    }

    @Override
    public void updateDownStop(GetBusLineDetailResponse.SiteListBean siteListBean) {
        // Called when the selected alighting stop changes. It replaces the end time and name first
        // filled in by initLineDetail.
        mTvEndTime.setText(siteListBean.getTime());
        mTvEndStop.setText(siteListBean.getSiteName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle that later reaches initAmapView
        // through onCreate.
        mViewMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewMap.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login started from the date button (request code 1008) sets RESULT_OK
        // for this activity's own caller.
        if (resultCode == Activity.RESULT_OK && requestCode == 1008) {
            setResult(RESULT_OK);
        }
    }

}
