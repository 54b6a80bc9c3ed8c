/*
 * Shows the details of a finished bus journey over an AMap map. Callers start it with
 * startActivityByIntent, which stores a SimpleLineParams extra. initView wires the buttons to the
 * presenter, and initData sets up the map with the presenter as its location source. Once the map
 * has loaded, the stored location centers the camera and the presenter is asked for the line
 * detail, which comes back through initLineDetail. Map lifecycle calls are forwarded to the
 * MapView, so mViewMap must be assigned before onResume runs.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.contract.JourneyDetailContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;
import com.fenvolin.custombusbusiness.mvp.model.BusLineDetailModel;
import com.fenvolin.custombusbusiness.mvp.presenter.JourneyCompletePresenter;

/**
 * @describe 行程完结的页面 显示班次信息
 */
public class JourneyCompletedActivity extends CustomBusBaseActivity<JourneyCompletePresenter> implements JourneyDetailContract.View {
    private ImageView mIvDayOrNight;
    private TextView mTvLineName;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvStartStop;
    private TextView mTvEndStop;
    private TextView mTvOriginPrice;
    private TextView mTvDiscountPrice;
    private MapView mViewMap;
    /**
     * Codes handed to removeUpOrDownSite by the up and down buttons; the presenter decides what
     * each code means.
     */
    private String upSite = "1";
    private String dowmSite = "2";

    // 启动该activity
    public static void startActivityByIntent(Activity activity, SimpleLineParams lineParams) {
        // The "lineParams" key must match the getSerializableExtra read in onMapLoaded, or the
        // presenter receives null params.
        Intent intent = new Intent(activity, JourneyCompletedActivity.class);
        intent.putExtra("lineParams", lineParams);
        activity.startActivity(intent);
    }

    @Override
    protected JourneyCompletePresenter initPresenter() {
        // One presenter instance both loads the line detail through BusLineDetailModel and acts as
        // the map's location source in initAmapView.
        return new JourneyCompletePresenter(getApplication(), this, new BusLineDetailModel(getApplication()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses mPresenter for the location source, so the presenter must already exist when this
        // runs.
        initAmapView(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTvLineName = (TextView) findViewById(R.id.tv_line_name);
        mIvDayOrNight = (ImageView) findViewById(R.id.iv_day_or_night);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvStartStop = (TextView) findViewById(R.id.tv_start_stop);
        mTvEndStop = (TextView) findViewById(R.id.tv_end_stop);
        mTvOriginPrice = (TextView) findViewById(R.id.tv_origin_price);
        mTvDiscountPrice = (TextView) findViewById(R.id.tv_journey_completed_price);

        //站点按钮事件监听
        findViewById(R.id.tv_completed_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button only delegates; the presenter owns the site-removal logic and any
                // later view updates.
                mPresenter.removeUpOrDownSite(upSite);
            }
        });

        findViewById(R.id.tv_completed_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.removeUpOrDownSite(dowmSite);
            }
        });

        findViewById(R.id.tv_completed_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.removeAllSite();
            }
        });

        //定位按钮
        findViewById(R.id.iv_my_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The built-in location button is turned off in initAmapView, so this custom
                // button is the only way to recenter.
                mPresenter.moveToCurrentPosition();
            }
        });
    }

    private void initAmapView(Bundle savedInstanceState) {
        //地图对象
        mViewMap = (MapView) findViewById(R.id.view_map);
        // The MapView must receive onCreate with the saved state before getMap is called, and the
        // lifecycle overrides below dereference mViewMap, so it must be assigned here.
        mViewMap.onCreate(savedInstanceState);

        AMap aMap = mViewMap.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // setLocationSource takes a LocationSource, so the presenter implements it and feeds
        // location fixes to the map.
        aMap.setLocationSource(mPresenter);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        //设置myLocationStyle 不显示定位中心的动画
        MyLocationStyle myLocationStyle = aMap.getMyLocationStyle();
        //设置透明的可以去除定位小圈的动画
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        // Alpha 0 makes the accuracy circle's border and fill invisible, so only the location
        // marker shows.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The extra is read only after the map has loaded, so the detail request never
                // starts before the map is ready to be drawn on.
                SimpleLineParams mSimpleLineParams = (SimpleLineParams) getIntent().getSerializableExtra("lineParams");
                double longitude = ApplicationProxy.getInstance().getLongitude();
                double latitude = ApplicationProxy.getInstance().getLatitude();
                // A zero longitude or latitude is treated as having no fix, so the camera stays
                // put. The line detail is requested either way.
                if (longitude != 0 && latitude != 0) {
                    // Zoom level 16 gives a street-level view around the stored position.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16.0F));
                }
                //onMapLoaded被回调之后去获取线路详情
                mPresenter.getBusLineDetail(mSimpleLineParams);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_journey_completed;
    }

    @Override
    public void showLoading() {
        // The isShowing checks keep repeated show or hide calls from showing or dismissing the
        // dialog twice; a null mDialog is ignored.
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
        // Lets the presenter close the page through the contract.
        finish();
    }

    @Override
    public MapView getMapView() {
        return mViewMap;
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.custom_bus_completed);
    }

    @Override
    public void initLineDetail(GetBusLineDetailResponse response) {
        // An empty discount shows only the enlarged full price in mTvOriginPrice. Otherwise it
        // shows a struck-through original price plus the enlarged discount price.
        // getDiscountPrice() is dereferenced directly, so it must be non-null.
        if (response.getDiscountPrice().isEmpty()) {
            String defaultPrice = NumberFormatUtils.priceToShow(response.getPrice());
            String str = getString(R.string.custom_bus_origin_price, defaultPrice);
            SpannableString spannableString = new SpannableString(str);
            // The 18dp size span covers from index 2 to the price's length plus 2, which assumes
            // the formatted string puts the price after two leading characters. For example,
            // "12.00" (5 chars) enlarges indices 2 to 7.
            spannableString.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 18)), 2, defaultPrice.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置总价
            mTvOriginPrice.setText(spannableString);
        } else {
            // 设置原价
            String str = getString(R.string.element, NumberFormatUtils.priceToShow(response.getPrice()));
            // The element template wraps the formatted original price.
            mTvOriginPrice.setText(str);
            //设置中线
            mTvOriginPrice.getPaint().setFlags(mTvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            //设置总价
            String discountPrece = NumberFormatUtils.priceToShow(response.getDiscountPrice());
            String discount = getString(R.string.element, discountPrece);
            SpannableString spannableString = new SpannableString(discount);
            // The span runs from 0 to the price's length, so the price must sit at the start of
            // the element string. For example, "8.50" enlarges indices 0 to 4.
            spannableString.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 18)), 0, discountPrece.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvDiscountPrice.setText(spannableString);
        }

        //线路名称
        mTvLineName.setText(getString(R.string.custom_bus_line_name_home, response.getClassName(), response.getLineName()));

        //设置开始时间
        mTvStartTime.setText(response.getUpSiteTime());

        //设置结束时间
        mTvEndTime.setText(response.getDownSiteTime());

        //开始站点
        mTvStartStop.setText(response.getUpSiteName());

        //结束站点
        mTvEndStop.setText(response.getDownSiteName());

        //设置班次信息
        mIvDayOrNight.setImageResource(TextUtils.equals("1", response.getClassType()) ? R.drawable.ic_bus_day : R.drawable.ic_bus_night);
    }

    //------------------------------地图生命周期函数-----------------------------------------

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each activity lifecycle step is passed on to the MapView so the map can pause, resume,
        // save state and release its resources along with the page.
        mViewMap.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mViewMap.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mViewMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewMap.onDestroy();
    }

    /**
     * 不重写报错
     */
    @Override
    public Activity getActivity() {
        // Returns the activity itself for the contract's getActivity.
        return this;
    }
}
