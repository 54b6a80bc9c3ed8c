/*
 * Shows a map where the user picks a position and returns it to the calling activity as a result.
 * The presenter is the map's location source and map-click listener, and it holds the chosen
 * position. The activity sets up the map and reads that position back when the title-bar confirm
 * text is tapped. Once the map has loaded, the presenter's searchLalong is called, and the
 * activity's lifecycle calls are passed on to the MapView.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.contract.SelectPositionContract;
import com.fenvolin.custombusbusiness.mvp.presenter.SelectPositionPresenter;

/**
 * 选择位置界面
 */
@Deprecated
public class SelectPositionActivity extends CustomBusBaseActivity<SelectPositionPresenter> implements SelectPositionContract.View {
    /**
     * Set in initView; initMap, each lifecycle forwarder and getMapView dereference it.
     */
    private MapView mViewMap;

    @Override
    protected void initData(Bundle savedInstanceState) {
        initMap(savedInstanceState);
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.custom_bus_select_position);
    }

    @Override
    protected void initView() {
        TextView confirmTv = findViewById(R.id.tv_common_title_right);
        confirmTv.setText(R.string.custom_bus_confirm);
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any position is selected does nothing: no result is set and the
                // screen stays open.
                if (mPresenter.getSelectPositionBean() != null) {
                    Intent intent = new Intent();
                    // The selected position goes under the "position" extra with RESULT_OK, then
                    // the activity finishes.
                    intent.putExtra("position", mPresenter.getSelectPositionBean());
                    setResult(Activity.RESULT_OK, intent);
                    killSelf();
                }
            }
        });
        mViewMap = findViewById(R.id.view_map);
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before getMap is used.
        mViewMap.onCreate(savedInstanceState);
        AMap aMap = mViewMap.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setLocationSource(mPresenter);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // Map taps go to the presenter, which is what sets the position the confirm handler
        // checks.
        aMap.setOnMapClickListener(mPresenter);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The search waits until the map has finished loading instead of running during
                // setup.
                mPresenter.searchLalong();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_position;
    }

    @Override
    protected SelectPositionPresenter initPresenter() {
        return new SelectPositionPresenter(getApplication(), this);
    }

    @Override
    public void showLoading() {
        // The checks skip showing an already visible dialog or dismissing a hidden one, and a null
        // mDialog makes both methods no-ops.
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
        // The map's state goes into the same bundle that initMap later hands to MapView.onCreate.
        mViewMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewMap.onDestroy();
    }

    @Override
    public MapView getMapView() {
        return mViewMap;
    }

}
