/*
 * Shows one bus line on an AMap map, with its stops, prices and a notice banner, and hands all
 * data work to a LineDetailsPresenter. initData sets up the map, and once the map has loaded it
 * asks the presenter for the line named by the "lineId" intent extra. The presenter answers
 * through lineSite, which fills the header and stores the bean that the shift button needs. Taps
 * on the location, stop-filter and marker controls go to the presenter, and every lifecycle
 * callback is passed on to the MapView. Opening shift selection needs a login; without one, the
 * login screen is started for a result.
 */
package com.fenvolin.custombusbusiness.dmvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.contract.LineDetailsContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.LineInfoBean;
import com.fenvolin.custombusbusiness.dmvp.model.LineDetailsModel;
import com.fenvolin.custombusbusiness.dmvp.presenter.LineDetailsPresenter;
import com.fenvolin.custombusbusiness.utils.RollTextView;

/**
 * 线路详情页面
 */
public class LineDetailsActivity extends CustomBusBaseActivity<LineDetailsPresenter> implements LineDetailsContract.View {

    /**
     * Request code used both to start the login screen from the shift button and to recognise its
     * result in onActivityResult, so the two uses must stay equal.
     */
    private static final int REQUEST_CODE_LOGIN = 1008;

    private TextView mTvSelectShift;
    private LinearLayout mLlSelectRoot;
    private ImageView mIvMylocation;
    private RollTextView mNoticeBannerLine;
    private LinearLayout mLineDetailsBanner;
    private TextView mTvLineName;
    private TextView mTvStartStop;
    private TextView mTvEndStop;
    private TextView mTvOriginPrice;
    private TextView mTvDiscountPrice;
    private LinearLayout mLlLineDetail;
    /**
     * Set only by lineSite, so it stays null until the presenter has delivered line data; the
     * shift button checks for that.
     */
    private LineInfoBean lineInfoBean;
    private MapView mLineDetailsMap;

    @Override
    protected LineDetailsPresenter initPresenter() {
        // The presenter and model both get the Application, and the activity passes itself as the
        // contract view. The presenter is later also used as the map's location source,
        // marker-click listener and info-window source.
        return new LineDetailsPresenter(getApplication(), this, new LineDetailsModel(getApplication()));
    }

    @Override
    protected void initView() {
        mTvSelectShift = (TextView) findViewById(R.id.tv_select_shift);
        mLlSelectRoot = (LinearLayout) findViewById(R.id.ll_select_root);
        mIvMylocation = (ImageView) findViewById(R.id.iv_mylocation);
        // The location, stop-filter and banner-close taps do no work here: each one either calls
        // the presenter or only hides a view.
        mIvMylocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.moveToCurrentPosition();
            }
        });
        findViewById(R.id.tv_up_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up-stop and down-stop buttons call the same presenter method and are told
                // apart only by the codes "1" and "2".
                mPresenter.removeUpOrDownSite("1");
            }
        });
        findViewById(R.id.tv_down_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View view) {
                // Closing only hides the banner container, and lineSite makes it visible again
                // whenever newer data carries a notice.
                mLineDetailsBanner.setVisibility(View.GONE);
            }
        });
        mTvLineName = (TextView) findViewById(R.id.tv_line_name);
        mTvStartStop = (TextView) findViewById(R.id.tv_start_stop);
        mTvEndStop = (TextView) findViewById(R.id.tv_end_stop);
        mTvOriginPrice = (TextView) findViewById(R.id.tv_origin_price);
        mTvDiscountPrice = (TextView) findViewById(R.id.tv_discount_price);
        mLlLineDetail = (LinearLayout) findViewById(R.id.ll_line_detail);

        mTvSelectShift.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps are ignored until lineSite has stored the line, because the intent below
                // needs the line's id and number.
                if (lineInfoBean == null) {
                    return;
                }
                if (CommonSPUtils.asLogin(LineDetailsActivity.this)) {
                    Intent intent = new Intent(LineDetailsActivity.this, SelectShiftsActivity.class);
                    // fromTag "2", together with lineId and lineNo, is what SelectShiftsActivity
                    // receives from this screen.
                    intent.putExtra("fromTag", "2");
                    intent.putExtra("lineId", lineInfoBean.getLineId());
                    intent.putExtra("lineNo", lineInfoBean.getLineNo());
                    startActivity(intent);
                } else {
                    // When the user is not logged in, the shift screen is not opened.
                    // onActivityResult only passes the login result on, so the user must tap again
                    // after logging in.
                    ActivityUtils.startLoginActivityForResult(LineDetailsActivity.this, LineDetailsActivity.REQUEST_CODE_LOGIN);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Map setup receives the saved state because MapView.onCreate must get it before the map
        // is used.
        initMapView(savedInstanceState);
    }

    /**
     * 初始化地图相关配置
     */
    private void initMapView(Bundle savedInstanceState) {
        mLineDetailsMap = (MapView) findViewById(R.id.line_details_map);
        // The MapView must get onCreate before getMap returns a usable map; the lifecycle
        // overrides below pass on the remaining callbacks.
        mLineDetailsMap.onCreate(savedInstanceState);
        AMap aMap = mLineDetailsMap.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The presenter is the location source, so the my-location layer gets its updates from it.
        // The built-in location button is turned off, and mIvMylocation takes its place.
        aMap.setLocationSource(mPresenter);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        MyLocationStyle myLocationStyle = aMap.getMyLocationStyle();
        // A fully transparent stroke and fill hide the accuracy circle around the location dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMarkerClickListener(mPresenter);

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                String lineId = getIntent().getStringExtra("lineId");
                // Line details are requested only after the map has finished loading, so the
                // presenter's drawing has a ready map. A missing lineId extra is passed on as
                // null.
                mPresenter.getLineDetails(lineId);
            }
        });
        aMap.setInfoWindowAdapter(mPresenter.getWindowMarkerAdapter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_details;
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.line_details);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback reaches the MapView after the base class has handled it, as the
        // AMap MapView needs these calls to run and release its resources.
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
    public void lineSite(LineInfoBean infoBean) {
        // The bean is stored first so the shift button can use the line as soon as the views are
        // filled.
        this.lineInfoBean = infoBean;
        mTvStartStop.setText(infoBean.getStartSiteName());
        mTvEndStop.setText(infoBean.getEndSiteName());
        mTvLineName.setText(getString(R.string.car_line_name, infoBean.getLineNo(), infoBean.getLineName()));
        // The original price is always shown. The discount only decides whether that price is
        // struck through and whether the discount text is set.
        mTvOriginPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(infoBean.getPrice())));

        if (infoBean.getDiscountPrice() != null && !infoBean.getDiscountPrice().isEmpty()) {
            mTvOriginPrice.setPaintFlags(mTvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvDiscountPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(infoBean.getDiscountPrice())));

        } else {
            // Only the strike-through flag is cleared; the other paint flags on the view are kept.
            // This resets the view when it is reused for a line without a discount.
            mTvOriginPrice.setPaintFlags(mTvOriginPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // A non-empty notice reopens the banner even if the user closed it earlier, and an empty
        // notice hides it.
        if (!infoBean.getNotiInfomation().isEmpty()) {
            mLineDetailsBanner.setVisibility(View.VISIBLE);
            mNoticeBannerLine.setText(infoBean.getNotiInfomation());
        } else {
            mLineDetailsBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public MapView getMapView() {
        // Gives the presenter the map that initMapView created.
        return mLineDetailsMap;
    }

    @Override
    public void showLoading() {
        // mDialog comes from the base class. show and dismiss are called only when the dialog
        // exists and is in the opposite state, so repeated calls do nothing.
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (null != mDialog && mDialog.isShowing()) {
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
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login started from this screen is handled, and all it does is mark
        // this activity's own result as OK for whoever started it.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            setResult(Activity.RESULT_OK);
        }
    }

}
