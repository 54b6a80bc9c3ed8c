/*
 * Shows a map while the rider waits for a custom bus, and fills in line, price and stop details.
 * Route and ticket data come in through the intent. Once the map has loaded, the camera moves to
 * the last stored location and the presenter is asked for the line detail. The initLineDetail
 * callback fills the views and, if a bus id is present, opens a websocket whose listener is given
 * this activity. Each position it hands to output() moves a marker along the last three points.
 * The show-code button asks the presenter for the ticket state, which is answered through
 * CanCheakTicket or showNotCanCheakDialog, and map lifecycle calls are forwarded to the MapView.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.DialogUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.contract.WaitTakeBusContract;
import com.fenvolin.custombusbusiness.mvp.entity.BusMarkerRespone;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;
import com.fenvolin.custombusbusiness.mvp.entity.SimpleGetTicketParams;
import com.fenvolin.custombusbusiness.mvp.model.BusLineDetailModel;
import com.fenvolin.custombusbusiness.mvp.presenter.WaitTakeBusPresenter;
import com.fenvolin.custombusbusiness.utils.EchoWebSocketListener;
import com.fenvolin.custombusbusiness.utils.WebListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 乘车页面
 */

public class WaitTakeBusActivity extends CustomBusBaseActivity<WaitTakeBusPresenter> implements WaitTakeBusContract.View, WebListener {

    /**
     * The MapView owns the map's lifecycle, so every activity lifecycle hook below forwards to it;
     * aMap is taken from it in initAmapView.
     */
    private MapView mViewMap;
    private AMap aMap;

    /**
     * Codes passed to removeUpOrDownSite by the "up" and "down" toolbar tabs.
     */
    private static final String UP_SITE_SHOW = "1";
    private static final String DOWN_SITE_SHOW = "2";

    private TextView mTvLineName;
    private ImageView mIvDayOrNight;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvStartStop;
    private TextView mTvEndStop;
    private TextView mTvOriginPrice;
    private TextView mTvDistance;
    private TextView mTvPreferential_price;
    /**
     * Set from the line detail response; in CanCheakTicket only "1" opens the ticket directly, and
     * while it is still null the confirm dialog is shown instead.
     */
    private String checkTicketState;
    /**
     * Read from the intent in initView, then used by the show-code click and by the map-loaded
     * callback.
     */
    private SimpleLineParams params;

    /**
     * Both extras are keyed by their class simple name, the same keys that initView and
     * CanCheakTicket read back through getSerializableExtra.
     */
    public static void startActivityByIntent(Activity activity, SimpleLineParams simpleLineParams, SimpleGetTicketParams simpleGetTicketParams) {
        Intent intent = new Intent(activity, WaitTakeBusActivity.class);
        intent.putExtra(SimpleLineParams.class.getSimpleName(), simpleLineParams);
        intent.putExtra(SimpleGetTicketParams.class.getSimpleName(), simpleGetTicketParams);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initAmapView(savedInstanceState);
    }

    @Override
    protected void initView() {
        params = (SimpleLineParams) getIntent().getSerializableExtra(SimpleLineParams.class.getSimpleName());
        findViewById(R.id.tv_show_code).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sends the order id and ride date; the answer comes back through CanCheakTicket
                // or showNotCanCheakDialog.
                mPresenter.getTicketState(params.getOrderId(), params.getRideDate());
            }

        });
        mTvLineName = findViewById(R.id.tv_line_name);
        mIvDayOrNight = findViewById(R.id.iv_day_or_night);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mTvStartStop = findViewById(R.id.tv_start_stop);
        mTvEndStop = findViewById(R.id.tv_end_stop);
        mTvOriginPrice = findViewById(R.id.tv_origin_price);
        mTvDistance = findViewById(R.id.tv_distance);
        mTvPreferential_price = findViewById(R.id.tv_wait_preferential_price);

        //顶部的toolbar
        findViewById(R.id.tv_wait_for_ride_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.removeUpOrDownSite(UP_SITE_SHOW);
            }
        });
        findViewById(R.id.tv_wait_for_ride_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.removeUpOrDownSite(DOWN_SITE_SHOW);
            }
        });
        findViewById(R.id.tv_wait_for_ride_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.removeAllSite();
            }
        });
        findViewById(R.id.iv_my_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.moveToCurrentPosition();
            }
        });
    }

    /**
     * Asks for confirmation before checking the ticket; confirm opens the ticket page and then
     * closes the dialog, and cancel only closes it.
     */
    private void showConfirmCheckTicket(SimpleGetTicketParams simpleGetTicketParams) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_check_ticket, null);
        final Dialog dialog = DialogUtils.createCustomDialog(this, view);
        // This local params hides the field of the same name; the window attributes are changed in
        // place before show(), giving a 270 by 180 dp dialog.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) DeviceUtils.dpToPixel(getApplicationContext(), 270);
        params.height = (int) DeviceUtils.dpToPixel(getApplicationContext(), 180);
        dialog.show();
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusTicketActivity.startActivityByIntent(WaitTakeBusActivity.this, simpleGetTicketParams);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initAmapView(Bundle savedInstanceState) {
        mViewMap = findViewById(R.id.view_map);
        // The MapView must get onCreate with the saved bundle before getMap(), so that state saved
        // in onSaveInstanceState is restored.
        mViewMap.onCreate(savedInstanceState);
        aMap = mViewMap.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //先拿到presenter对象，设置地图定位源和定位位置，否则地图上无法看见您的位置图标
        aMap.setLocationSource(mPresenter);
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(1);
        MyLocationStyle myLocationStyle = aMap.getMyLocationStyle();
        // Alpha 0 makes the accuracy circle's border and fill fully transparent, so only the
        // location icon is drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        //监听器：地图加载完成
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                double longitude = ApplicationProxy.getInstance().getLongitude();
                double latitude = ApplicationProxy.getInstance().getLatitude();
                // A zero latitude or longitude is taken as no stored fix, and the camera is then
                // left where it is; the line detail is requested either way.
                if (longitude != 0 && latitude != 0) {
                    CameraUpdate cameraUpdate =
                            CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16f);
                    aMap.animateCamera(cameraUpdate);
                }
                //获取线路详细信息
                mPresenter.getBusLineDetail(params);
            }
        });
        //设置自定义的InfoWindow刷新
        aMap.setInfoWindowAdapter(mPresenter.getWindowAdapter());
    }

    @Override
    protected WaitTakeBusPresenter initPresenter() {
        return new WaitTakeBusPresenter(getApplication(), this, new BusLineDetailModel(getApplication()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_take_bus;
    }

    @Override
    public void showLoading() {
        // mDialog comes from the base class; the checks keep show and dismiss from running twice
        // or on a missing dialog.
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
    public void initLineDetail(GetBusLineDetailResponse response) {
        // With no discount, only the original price is shown, with the price digits enlarged.
        if (response.getDiscountPrice().isEmpty()) {
            String originPrice = NumberFormatUtils.priceToShow(response.getPrice());
            String temp = getString(R.string.custom_bus_origin_price, originPrice);
            SpannableString spanString = new SpannableString(temp);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 18));
            // The span starts at index 2, so it assumes the template puts exactly two characters
            // before the price; for a formatted price "12.5" it covers indices 2 to 6 at 18 dp.
            spanString.setSpan(absoluteSizeSpan, 2, 2 + originPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvOriginPrice.setText(spanString);
        } else {
            String s = getString(R.string.element, NumberFormatUtils.priceToShow(response.getPrice()));
            mTvOriginPrice.setText(s);
            // The strike-through flag is ORed into this view's paint, so the original price is
            // crossed out next to the discounted one.
            mTvOriginPrice.getPaint().setFlags(mTvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String price = NumberFormatUtils.priceToShow(response.getDiscountPrice());
            String discountPrice = getString(R.string.element, price);
            SpannableString spanString = new SpannableString(discountPrice);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 18));
            // Here the span starts at 0, so it assumes the element template begins with the price.
            spanString.setSpan(absoluteSizeSpan, 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPreferential_price.setText(spanString);
        }
        checkTicketState = response.getCheckTicketState();
        mTvLineName.setText(getString(R.string.custom_bus_line_name_home, response.getClassName(), response.getLineName()));
        mTvStartTime.setText(response.getUpSiteTime());
        mTvEndTime.setText(response.getDownSiteTime());
        mTvStartStop.setText(response.getUpSiteName());
        mTvEndStop.setText(response.getDownSiteName());
        // A class type of "1" shows the day icon; any other value, including null, shows the night
        // icon.
        mIvDayOrNight.setImageResource("1".equals(response.getClassType()) ? R.drawable.ic_bus_day : R.drawable.ic_bus_night);
        // The websocket is started only when the response carries a non-empty bus id;
        // setHttp(this) registers this activity as the listener's WebListener, so positions arrive
        // in output().
        if( response.getBusId() != null &&  !response.getBusId().isEmpty()){
            EchoWebSocketListener.getinstace(response.getBusId()).setHttp(this);
            request = new Request.Builder()
                    .url(com.fenvolin.common.BuildConfig.backend("ws://bus-server.example/customBusServer/ws"))
                    .build();
            client = new OkHttpClient();
            // 启动websocket连接
            client.newWebSocket(request, EchoWebSocketListener.getinstace(response.getBusId()));
            // 触发关闭,释放资源
            client.dispatcher().executorService().shutdown();
        }
    }

    @Override
    public void updateDistance(String distance) {
        mTvDistance.setText(distance);
    }

    /**
     * Set only when a websocket was started, so a non-null client in onDestroy means there is a
     * connection to cancel.
     */
    private OkHttpClient client;
    private Request request;

    @Override
    public void showNotCanCheakDialog(String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_check_ticket_tip, null);
        final Dialog dialog = DialogUtils.createCustomDialog(this, view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTipContent = view.findViewById(R.id.tv_tip_content);
        tvTipContent.setText(content);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) DeviceUtils.dpToPixel(getApplicationContext(), 270);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        view.findViewById(R.id.tv_sure).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void CanCheakTicket() {
        // Reads the ticket params passed in startActivityByIntent; a state of "1" skips the
        // confirmation dialog.
        SimpleGetTicketParams simpleGetTicketParams = (SimpleGetTicketParams) getIntent().getSerializableExtra(SimpleGetTicketParams.class.getSimpleName());
        if (TextUtils.equals(checkTicketState, "1")) {//可以直接检票
            BusTicketActivity.startActivityByIntent(this, simpleGetTicketParams);
        } else {
            showConfirmCheckTicket(simpleGetTicketParams);
        }
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.custom_bus_wait_for_take_bus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mViewMap.onResume ()，重新绘制加载地图
        mViewMap.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mViewMap.onPause ()，暂停地图的绘制
        mViewMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mViewMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mViewMap.onDestroy()，销毁地图
        mViewMap.onDestroy();


        // The dispatcher's calls are cancelled and the listener is told to stop sending messages,
        // but only when initLineDetail opened a socket.
        if (client != null) {
            client.dispatcher().cancelAll();
            EchoWebSocketListener.getinstace("").cancelMessage();
        }
    }


    @Override
    public void output(BusMarkerRespone respone) {
        CoordinateConverter converter = new CoordinateConverter(this);
        double latitude = Double.parseDouble(respone.getLatitude());
        double longitude = Double.parseDouble(respone.getLongtitude());
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        // The raw GPS coordinates are converted into the map's own coordinate system before use.
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        LatLng desLatLng = converter.convert();
        // The path keeps at most three points. The first update gives 1 point and the second gives
        // 2. The third gives 3 and starts the first smooth move. From the fourth update on, the
        // oldest point is dropped before the new one is added, so each move again runs over three
        // points.
        if (latLngs.size() > 2) {
            latLngs.remove(0);
        }
        latLngs.add(desLatLng);
        // The camera is fitted to the oldest and newest points only, with 20 pixels of padding.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(latLngs.get(0))
                .include(latLngs.get(latLngs.size() - 1))
                .build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
        // The marker is created once and reused, so later updates replace its points instead of
        // adding markers.
        if (smoothMarker == null) {
            smoothMarker = new SmoothMoveMarker(aMap);
        }
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_car02));
        smoothMarker.setPoints(latLngs);
        // The whole path animates over 9 seconds.
        smoothMarker.setTotalDuration(9);
        if (latLngs.size() > 2) {
            smoothMarker.startSmoothMove();
        }

    }

    /**
     * Holds the marker and the rolling list of converted positions, which persist across output()
     * calls.
     */
    private SmoothMoveMarker smoothMarker = null;
    private List<LatLng> latLngs = new ArrayList<>();

    @Override
    public Activity getActivity() {
        return this;
    }
}
