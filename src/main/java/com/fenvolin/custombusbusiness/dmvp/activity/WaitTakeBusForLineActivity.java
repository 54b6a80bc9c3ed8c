/*
 * Shows a booked line on an AMap map with its stops, prices and notice banner, and lets the rider
 * show a ticket QR code for the order. initView reads the "lineId", "orderDetailsId" and
 * "orderState" extras and wires each button to a presenter call. initData builds the map, which
 * uses the presenter as its location source, marker click listener and info window adapter. Only
 * after the map has loaded does the presenter fetch the line details, which come back through
 * lineSite to fill the text views. The lifecycle overrides forward every event to the MapView, as
 * the map view requires.
 */
package com.fenvolin.custombusbusiness.dmvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.contract.LineDetailsContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.LineInfoBean;
import com.fenvolin.custombusbusiness.dmvp.model.LineDetailsModel;
import com.fenvolin.custombusbusiness.dmvp.presenter.LineDetailsPresenter;
import com.fenvolin.custombusbusiness.utils.RollTextView;

public class WaitTakeBusForLineActivity extends CustomBusBaseActivity<LineDetailsPresenter> implements LineDetailsContract.View {

    private ImageView mIvMylocation;
    private TextView mTvLineName;
    private TextView mTvStartStop;
    private TextView mTvEndStop;
    private TextView mTvShowQrCode;
    private TextView mTvOriginPrice;
    private TextView mTvDiscountPrice;
    private LinearLayout mLineDetailsBanner;
    private RollTextView mNoticeBannerLine;
    private LinearLayout mLlSelectRoot;
    /**
     * Latest line data passed to lineSite; it stays null until the details request returns.
     */
    private LineInfoBean lineInfoBean;
    private LinearLayout mLlLineDetail;
    private MapView mLineDetailsMap;

    private String lineId;
    private String orderDetailsId;
    /**
     * Only the value "2" is checked. It switches the screen to its completed state.
     */
    private String orderState;


    @Override
    protected LineDetailsPresenter initPresenter() {
        return new LineDetailsPresenter(getApplication(), this, new LineDetailsModel(getApplication()));
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        lineId = intent.getStringExtra("lineId");
        orderDetailsId = intent.getStringExtra("orderDetailsId");
        orderState = intent.getStringExtra("orderState");


        mTvShowQrCode = (TextView) findViewById(R.id.tv_show_qrcode);
        mLlSelectRoot = (LinearLayout) findViewById(R.id.ll_select_root);


        mIvMylocation = (ImageView) findViewById(R.id.iv_mylocation);
        mIvMylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The built-in location button is disabled in initMapView, so this image view is
                // the only control that recenters the map.
                mPresenter.moveToCurrentPosition();
            }
        });

        findViewById(R.id.tv_up_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same presenter method serves both buttons. The string code "1" or "2" tells
                // it which kind of site to act on.
                mPresenter.removeUpOrDownSite("1");
            }
        });

        findViewById(R.id.tv_down_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.removeUpOrDownSite("2");
            }
        });

        findViewById(R.id.tv_all_site).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mPresenter.removeAllSite();
            }
        });

        mNoticeBannerLine = (RollTextView) findViewById(R.id.notice_banner_line);
        mLineDetailsBanner = (LinearLayout) findViewById(R.id.line_details_banner);
        findViewById(R.id.notice_banner_close_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner only until the next lineSite call, which shows it again when
                // the notice text is non-empty.
                mLineDetailsBanner.setVisibility(View.GONE);
            }
        });

        mTvLineName = (TextView) findViewById(R.id.tv_line_name);
        mTvStartStop = (TextView) findViewById(R.id.tv_start_stop);
        mTvEndStop = (TextView) findViewById(R.id.tv_end_stop);

        mTvOriginPrice = (TextView) findViewById(R.id.tv_origin_price);
        mTvDiscountPrice = (TextView) findViewById(R.id.tv_discount_price);

        mLlLineDetail = (LinearLayout) findViewById(R.id.ll_line_detail);

        mTvShowQrCode.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The QR code view sends the order id from the intent, not the line id, to the
                // presenter.
                mPresenter.queryCanBeCheckTicket(orderDetailsId);
            }
        });

        // TextUtils.equals accepts null, so a missing "orderState" extra falls into the else
        // branch and shows the selection row with the waiting title.
        if (TextUtils.equals("2",orderState)) {
            mLlSelectRoot.setVisibility(View.GONE);
            getMidTitleTextView().setText(getString(R.string.custom_bus_completed));
        } else {
            mLlSelectRoot.setVisibility(View.VISIBLE);
            getMidTitleTextView().setText(getString(R.string.custom_bus_wait_for_take_bus));
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The map is built here and not in initView because MapView.onCreate needs the saved
        // instance state Bundle.
        initMapView(savedInstanceState);
    }

    private void initMapView(Bundle savedInstanceState) {
        mLineDetailsMap = (MapView) findViewById(R.id.line_details_map);
        // This must run before getMap and before any other MapView lifecycle call. onResume,
        // onPause and onDestroy also dereference mLineDetailsMap, so they depend on this
        // assignment having happened.
        mLineDetailsMap.onCreate(savedInstanceState);
        final AMap aMap = mLineDetailsMap.getMap();
        // The zoom controls and the default location button are switched off. Location display
        // stays on, with the presenter supplying the position.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setLocationSource(mPresenter);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        MyLocationStyle myLocationStyle = aMap.getMyLocationStyle();
        // An alpha of 0 makes the accuracy circle's stroke and fill fully transparent, so only the
        // location marker is drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMarkerClickListener(mPresenter);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // A coordinate of exactly 0 counts as no known position. If either value is 0, the
                // camera stays where it is.
                double longitude = ApplicationProxy.getInstance().getLongitude();
                double latitude = ApplicationProxy.getInstance().getLatitude();
                if (longitude != 0 && latitude != 0) {
                    // Zoom level 16 centres the map closely on the cached position. For example,
                    // latitude 30.5 and longitude 114.3 animate the camera to that point.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
                }
                // The request runs even when the camera did not move, so the line details and
                // markers always arrive after the map has finished loading.
                mPresenter.getWaitLineDetails(lineId,orderDetailsId);
            }
        });
        aMap.setInfoWindowAdapter(mPresenter.getWindowMarkerAdapter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_take_bus_for_line;
    }


    @Override
    protected void onResume() {
        super.onResume();
        mLineDetailsMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLineDetailsMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mLineDetailsMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLineDetailsMap.onDestroy();
    }

    @Override
    public void lineSite(LineInfoBean lineInfoBean) {
        // The bean is kept in a field so later handlers can use the most recent line data.
        this.lineInfoBean = lineInfoBean;

        mTvStartStop.setText(lineInfoBean.getStartSiteName());
        mTvEndStop.setText(lineInfoBean.getEndSiteName());
        mTvLineName.setText(getString(R.string.car_line_name, lineInfoBean.getLineNo(), lineInfoBean.getLineName()));
        mTvOriginPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(lineInfoBean.getPrice())));
        // With no discount only the strike-through flag is cleared; the other paint flags are
        // kept. mTvDiscountPrice is left untouched in that case.
        if ((lineInfoBean.getDiscountPrice() == null) || (lineInfoBean.getDiscountPrice().isEmpty())) {
            mTvOriginPrice.setPaintFlags(mTvOriginPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mTvOriginPrice.setPaintFlags(mTvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间加横线
            mTvDiscountPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(lineInfoBean.getDiscountPrice())));
        }

        // getNotiInfomation must not be null. An empty notice hides the banner, and any text shows
        // it in the rolling view.
        if (!lineInfoBean.getNotiInfomation().isEmpty()) {
            mLineDetailsBanner.setVisibility(View.VISIBLE);
            mNoticeBannerLine.setText(lineInfoBean.getNotiInfomation());
        } else {
            mLineDetailsBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public MapView getMapView() {
        return mLineDetailsMap;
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
    public void showMessage(String text) {
        ToastUtils.show(text);
    }

    @Override
    public void killSelf() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child screen started with request code 1008 returns RESULT_OK, this screen sets
        // RESULT_OK for its own caller. It does not finish itself here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1008) {
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
