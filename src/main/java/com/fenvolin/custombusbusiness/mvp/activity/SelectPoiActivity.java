/*
 * Lets the user pick a place either on an AMap map or from a keyword search list. The presenter
 * serves as the search box's text watcher, the map's location source and map-click listener, and
 * the receiver of the adapter shown in the list, so typing and map events all go to it. initView
 * binds the views and wires a search bar that swaps between a tappable label and an editable box.
 * initData then sets up the map, which needs mViewMap to be bound by initView already.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.adapter.SearchedPoiAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.SelectPoiContract;
import com.fenvolin.custombusbusiness.mvp.presenter.SelectPoiPresenter;

public class SelectPoiActivity extends CustomBusBaseActivity<SelectPoiPresenter> implements SelectPoiContract.View {
    public static final String SELECT_POSITION_KEY = "position";
    private SearchedPoiAdapter mPoiAdapter;
    private MapView mViewMap;
    private RecyclerView mRvPois;
    private ImageView mIvEmpty;

    /**
     * Unlike the search screen, this one keeps the base title bar, titled through getMidTitleText.
     */
    @Override
    protected boolean showTitle() {
        return true;
    }

    @Override
    public void killSelf() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initMap(savedInstanceState);
    }

    /**
     * The adapter is created before the presenter so the presenter and the list in initView share
     * one instance.
     */
    @Override
    protected SelectPoiPresenter initPresenter() {
        mPoiAdapter = new SearchedPoiAdapter(SelectPoiActivity.this);
        return new SelectPoiPresenter(
                getApplication(),
                this,
                mPoiAdapter);
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.custom_bus_select_position);
    }

    @Override
    protected void initView() {
        mViewMap = (MapView) findViewById(R.id.view_map);
        TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
        final EditText edtKeyWord = (EditText) findViewById(R.id.edt_search);
        final LinearLayout llEdtSearch = (LinearLayout) findViewById(R.id.ll_edt_search);
        final LinearLayout llTvSearch = (LinearLayout) findViewById(R.id.ll_tv_search);
        final RelativeLayout rlPois = (RelativeLayout) findViewById(R.id.rl_pois);

        edtKeyWord.addTextChangedListener(mPresenter);
        // Cancel restores the collapsed search state. It clears the keyword, hides the keyboard if
        // the input method is active and drops focus. It then resets the list container's margin
        // to zero and swaps the edit box back for the label.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtKeyWord.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(edtKeyWord.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                edtKeyWord.clearFocus();

                ViewGroup.MarginLayoutParams marginLP = (ViewGroup.MarginLayoutParams) rlPois.getLayoutParams();
                marginLP.setMargins(0, 0, 0, 0);

                llEdtSearch.setVisibility(View.GONE);
                llTvSearch.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the label expands search: the list container gets a negative top margin of 200
        // dp, converted to pixels, which pulls it up over the map, and the edit box takes focus
        // with the keyboard shown.
        llTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llEdtSearch.setVisibility(View.VISIBLE);
                llTvSearch.setVisibility(View.GONE);

                float offsetDp = 200;

                ViewGroup.MarginLayoutParams marginLP = (ViewGroup.MarginLayoutParams) rlPois.getLayoutParams();
                marginLP.setMargins(0, (int) -DeviceUtils.dpToPixel(SelectPoiActivity.this, offsetDp), 0, 0);

                edtKeyWord.setFocusableInTouchMode(true);
                edtKeyWord.requestFocus();

                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edtKeyWord, 0);
            }
        });

        mRvPois = (RecyclerView) findViewById(R.id.rv_searched_poi);
        mRvPois.setLayoutManager(new LinearLayoutManager(getApplication()));
        mRvPois.setAdapter(mPoiAdapter);

        mIvEmpty = (ImageView) findViewById(R.id.iv_empty_poi);
    }

    /**
     * Passes the saved state to MapView.onCreate before the map is read, then routes location
     * requests and map clicks to the presenter.
     */
    private void initMap(Bundle savedInstanceState) {
        mViewMap.onCreate(savedInstanceState);
        final AMap aMap = mViewMap.getMap();

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);

        aMap.setLocationSource(mPresenter);

        UiSettings setMyLocationButtonEnabled = aMap.getUiSettings();
        setMyLocationButtonEnabled.setMyLocationButtonEnabled(true);

        // Enabled after the location source is set, so the location layer draws on the presenter.
        aMap.setMyLocationEnabled(true);

        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMapClickListener(mPresenter);

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Once the map has loaded it animates to the coordinates held by ApplicationProxy
                // at zoom level 16, unless either coordinate is exactly 0. The presenter's
                // moveToCurrentPosition runs in both cases.
                double longitude = ApplicationProxy.getInstance().getLongitude();
                double latitude = ApplicationProxy.getInstance().getLatitude();
                if (!(latitude == 0 || longitude == 0)) {//0,0 is invalid
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16);
                    aMap.animateCamera(cameraUpdate);
                }
                mPresenter.moveToCurrentPosition();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_poi;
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

    /**
     * Shows either the empty image or the list, never both.
     */
    @Override
    public void showEmptyPoi(boolean show) {
        mIvEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
        mRvPois.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * MapView keeps its own state, so it is saved into the same bundle that initMap later passes
     * to onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mViewMap.onSaveInstanceState(outState);
    }

    /**
     * Exposes the map view through the contract interface.
     */
    @Override
    public MapView getMapView() {
        return mViewMap;
    }
}
