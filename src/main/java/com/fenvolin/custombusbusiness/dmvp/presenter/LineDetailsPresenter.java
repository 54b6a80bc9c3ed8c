/*
 * Drives a bus line detail screen. It loads a line from the model, sends a summary to the view,
 * filters the stop list, draws one AMap marker per stop and frames the camera on them. The
 * filtered stop list and the marker SparseArray share one index, which is also stored as each
 * marker's object, so marker clicks, info-window callbacks and navigation all find their stop by
 * that index. Marker clicks swap icons to show the selected boarding and alighting stops. A
 * separate path checks whether a ticket is usable, asks the user to confirm once, and then opens
 * the ticket screen or login.
 */
package com.fenvolin.custombusbusiness.dmvp.presenter;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.github.chrisbanes.photoview.PhotoView;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DensityUtil;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.DialogUtils;
import com.fenvolin.common.utils.GlideUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.activity.LineTicketActivity;
import com.fenvolin.custombusbusiness.dmvp.contract.LineDetailsContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.LineDetailsBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.LineInfoBean;
import com.fenvolin.custombusbusiness.mvp.activity.AMapNaviActivity;
import com.fenvolin.custombusbusiness.mvp.adapter.BusStopInfoWindowAdapter;
import com.fenvolin.custombusbusiness.mvp.entity.TicketIsCheckBean;
import com.fenvolin.custombusbusiness.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter is its own info-window listener, its own location source and its own marker-click
 * handler. The window, click and navigation callbacks all index into siteListBeanList, so they
 * only work after a line-details load has filled it.
 */
public class LineDetailsPresenter extends BasePresenter<LineDetailsContract.View, LineDetailsContract.Model>
        implements BusStopInfoWindowAdapter.BusStopInfoWindowListener, LocationSource, AMap.OnMarkerClickListener {

    /**
     * Index of the currently selected boarding stop. It starts at 0, the first stop.
     */
    private int lastSelectUpIndex = 0;
    /**
     * Index of the currently selected alighting stop. Each successful load sets it to the last
     * index of the filtered stop list.
     */
    private int lastSelectDownIndex;
    /**
     * Stops left after removeSite drops type "3". A stop's index here is also its key in
     * mAllMarkers and its marker's object.
     */
    private List<LineDetailsBean.SiteListBean> siteListBeanList;
    private BusStopInfoWindowAdapter markerWindowAdapter;
    private Marker mCurrentPositionMarker;
    /**
     * Summary used by the ticket-check flow. Only getWaitLineDetails assigns this field.
     */
    private LineInfoBean lineInfoBean;
    /**
     * Live markers keyed by stop index. updateMarker replaces entries here, so lookups always get
     * the marker currently on the map.
     */
    private SparseArray<Marker> mAllMarkers;

    public LineDetailsPresenter(Application application, LineDetailsContract.View rootView, LineDetailsContract.Model model) {
        super(application, rootView, model);
        // The adapter receives this presenter as its listener, so it calls back into render,
        // onActualPhotoClick and onNaviClick.
        markerWindowAdapter = new BusStopInfoWindowAdapter(application, this);
        mAllMarkers = new SparseArray<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        markerWindowAdapter = null;
        // The map is cleared first and then the reference is dropped. Any later call that touches
        // mAllMarkers would need a non-null map.
        mAllMarkers.clear();
        mAllMarkers = null;
    }

    /**
     * Loads a line and renders it. The summary goes to the view as a local object and is not kept
     * in the lineInfoBean field.
     */
    public void getLineDetails(String lineId) {
        mRootView.showLoading();
        mModel.getLineDetails(lineId, new CustomBusResponseListener<LineDetailsBean>() {
            @Override
            public void onSuccess(List<LineDetailsBean> list) {
                mRootView.hideLoading();
                // An empty or null result only hides the loading state; the map and summary stay
                // untouched.
                if (list != null && list.size() > 0) {
                    LineDetailsBean lineDetailsBean = list.get(0);
                    LineInfoBean lineInfoBean = new LineInfoBean();
                    lineInfoBean.setStartSiteName(lineDetailsBean.getStartSiteName());
                    lineInfoBean.setEndSiteName(lineDetailsBean.getEndSiteName());
                    lineInfoBean.setLineId(lineDetailsBean.getLineId());
                    lineInfoBean.setLineNo(lineDetailsBean.getLineNo());
                    lineInfoBean.setPrice(lineDetailsBean.getPrice());
                    lineInfoBean.setDiscountPrice(lineDetailsBean.getDiscountPrice());
                    lineInfoBean.setLineName(lineDetailsBean.getLineName());
                    lineInfoBean.setOrderDetailId(lineDetailsBean.getOrderDetailId());
                    List<String> notices = lineDetailsBean.getNoticeList();
                    if (notices != null && notices.size() > 0){
                        // List.toString joins elements as "[a, b]", and the substring strips the
                        // brackets. For notices ["x", "y"] the stored text is "x, y".
                        String noticeInfo = notices.toString();
                        noticeInfo = noticeInfo.substring(1,noticeInfo.length()-1);
                        lineInfoBean.setNotiInfomation(noticeInfo);
                    }else {
                        lineInfoBean.setNotiInfomation("");
                    }
                    mRootView.lineSite(lineInfoBean);
                    List<LineDetailsBean.SiteListBean> siteListBeans = lineDetailsBean.getSiteList();
                    // The filtered list must be stored before markers are drawn, because marker
                    // indices refer to positions in this list.
                    siteListBeanList = removeSite(siteListBeans);
                    lastSelectDownIndex = siteListBeanList.size()-1;
                    initAllMarkers(siteListBeanList);
                }

            }

            @Override
            public void onError(Throwable throwable, String errMsg) {
                mRootView.hideLoading();
                mRootView.showMessage(errMsg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }

    /**
     * Same flow as getLineDetails, but the summary is stored in the lineInfoBean field. The
     * ticket-check path reads that field later. The order detail id is not copied into the summary
     * here.
     */
    public void getWaitLineDetails(String lineInfoBean, String orderDetailId) {
        mRootView.showLoading();
        mModel.getWaitLineDetails(lineInfoBean, orderDetailId, new CustomBusResponseListener<LineDetailsBean>() {
            @Override
            public void onSuccess(List<LineDetailsBean> list) {
                mRootView.hideLoading();
                if (list != null && list.size() > 0) {
                    LineDetailsBean lineDetailsBean = list.get(0);
                    // The qualified this is needed because a local named lineInfoBean would
                    // otherwise not exist but the parameter of the same name would shadow the
                    // field.
                    LineDetailsPresenter.this.lineInfoBean = new LineInfoBean();
                    LineDetailsPresenter.this.lineInfoBean.setStartSiteName(lineDetailsBean.getStartSiteName());
                    LineDetailsPresenter.this.lineInfoBean.setEndSiteName(lineDetailsBean.getEndSiteName());
                    LineDetailsPresenter.this.lineInfoBean.setLineId(lineDetailsBean.getLineId());
                    LineDetailsPresenter.this.lineInfoBean.setLineNo(lineDetailsBean.getLineNo());
                    LineDetailsPresenter.this.lineInfoBean.setPrice(lineDetailsBean.getPrice());
                    LineDetailsPresenter.this.lineInfoBean.setDiscountPrice(lineDetailsBean.getDiscountPrice());
                    LineDetailsPresenter.this.lineInfoBean.setLineName(lineDetailsBean.getLineName());
                    List<String> notices = lineDetailsBean.getNoticeList();
                    if (notices != null && notices.size() > 0){
                        String noticeInfo = notices.toString();
                        noticeInfo = noticeInfo.substring(1,noticeInfo.length()-1);
                        LineDetailsPresenter.this.lineInfoBean.setNotiInfomation(noticeInfo);
                    }else {
                        LineDetailsPresenter.this.lineInfoBean.setNotiInfomation("");
                    }
                    mRootView.lineSite(LineDetailsPresenter.this.lineInfoBean);
                    List<LineDetailsBean.SiteListBean> siteListBeans = lineDetailsBean.getSiteList();
                    siteListBeanList = removeSite(siteListBeans);
                    lastSelectDownIndex = siteListBeanList.size()-1;
                    initAllMarkers(siteListBeanList);
                }

            }

            @Override
            public void onError(Throwable throwable, String errMsg) {
                mRootView.hideLoading();
                mRootView.showMessage(errMsg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }

    public BusStopInfoWindowAdapter getWindowMarkerAdapter() {
        return markerWindowAdapter;
    }

    /**
     * 查询票据是否可用
     */
    public void queryCanBeCheckTicket(final String orderDetailId) {
        mRootView.showLoading();
        mModel.queryTicketCanBeCheck(orderDetailId, new CustomBusResponseListener<TicketIsCheckBean>() {
            @Override
            public void onSuccess(List<TicketIsCheckBean> responseList) {
                mRootView.hideLoading();
                if (responseList != null && !responseList.isEmpty()) {
                    TicketIsCheckBean bean = responseList.get(0);
                    if (bean.isResultFlag()) {
                        isCanCheckTicket(orderDetailId);
                    } else {
                        showDialog(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, String errMsg) {
                mRootView.hideLoading();
                // Errors here go to a toast, unlike the detail loads, which report errors through
                // the view.
                ToastUtils.show(errMsg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }

    /**
     * 判断提示
     */
    private void isCanCheckTicket(String orderDetailId) {
        if (lineInfoBean.asCheckTicketState()) {
            gotoBusTicketActivity(orderDetailId);
        } else {
            //判断是否已经经过检票确认
            showConfirmCheckTicket(orderDetailId);
        }
    }


    /**
     * Confirm dialog of 270 by 180 dp. The flag is marked before navigation, so later checks skip
     * this dialog. Cancel only dismisses, and the flag stays unset.
     */
    private void showConfirmCheckTicket(String orderDetailId) {
        final View dialogView = LayoutInflater
                .from(mRootView.getActivity())
                .inflate(R.layout.dialog_confirm_check_ticket, null);

        final Dialog dialog = DialogUtils.createCustomDialog(mRootView.getActivity(), dialogView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DensityUtil.dp2px(mRootView.getActivity().getApplicationContext(), 270);
        params.height = DensityUtil.dp2px(mRootView.getActivity().getApplicationContext(), 180);
        dialog.show();

        View tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lineInfoBean.setHintCheckTicket("1"); //点击确认说明已经弹过提示框了  后面调用 不再弹出提示框
                dialog.dismiss();
                gotoBusTicketActivity(orderDetailId);
            }
        });
        View tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击取消不作任何处理
                dialog.dismiss();
            }
        });
    }

    /**
     * A logged-in user goes to LineTicketActivity with the "orderDetailId" extra. Otherwise login
     * is started through an implicit action intent with request code 1008, so the result returns
     * to the activity's onActivityResult.
     */
    private void gotoBusTicketActivity(String orderDetailId) {
        if (CommonSPUtils.asLogin(mRootView.getActivity())) {
            Intent intent = new Intent(mRootView.getActivity(), LineTicketActivity.class);
            intent.putExtra("orderDetailId", orderDetailId);
            mRootView.getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.fenvolin.custombususercenter.mvp.activity.LoginActivity");
            mRootView.getActivity().startActivityForResult(intent, 1008);
        }
    }


    /**
     * Shows the server's reason in a 270 dp wide dialog of content height. It cannot be cancelled
     * by back or by an outside touch, so only the tv_sure button closes it.
     */
    private void showDialog(String msg) {
        final View dialogView = LayoutInflater
                .from(mRootView.getActivity())
                .inflate(R.layout.dialog_check_ticket_tip, null);

        final Dialog dialog = DialogUtils.createCustomDialog(mRootView.getActivity(), dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip_content = dialogView.findViewById(R.id.tv_tip_content);
        tv_tip_content.setText(msg);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DensityUtil.dp2px(mRootView.getActivity().getApplicationContext(), 270);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.show();
        View tvSure = dialogView.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Keeps every stop whose type is not "3" and preserves order. For example, types ["1", "3",
     * "2"] give ["1", "2"]. The input list must be non-null.
     */
    public List<LineDetailsBean.SiteListBean> removeSite(List<LineDetailsBean.SiteListBean> list) {
        List<LineDetailsBean.SiteListBean> lineDetailsBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i ++){
            if (!(TextUtils.equals(list.get(i).getSiteType(),"3"))){
                lineDetailsBeans.add(list.get(i));
            }
        }
        return lineDetailsBeans;
    }



    /**
     * Fits the camera to every marker with 200 px padding. Each key i holds a marker whose object
     * is i, because addMarkerToMap stores the position, so the check includes every marker.
     */
    public void removeAllSite() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mAllMarkers.size(); i++) {
            int index = (int) mAllMarkers.get(i).getObject();
            if (index == i) {
                builder.include(mAllMarkers.get(i).getPosition());
            }
        }
        mRootView.getMapView().getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),200));
    }

    /**
     * Fits the camera to the stops whose type equals the given flag. It relies on stop index i
     * matching marker key i.
     */
    public void removeUpOrDownSite(String isUpOrDownFlag) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < siteListBeanList.size(); i++) {
            if (TextUtils.equals(siteListBeanList.get(i).getSiteType(), isUpOrDownFlag)) {
                builder.include(mAllMarkers.get(i).getPosition());
            }
        }
        mRootView.getMapView().getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),200));
    }

    /**
     * 在地图上绘制所有站点的Marker
     */
    private void initAllMarkers(List<LineDetailsBean.SiteListBean> siteList) {
        for (int i = 0; i < siteList.size(); i++) {
            LineDetailsBean.SiteListBean siteListBean = siteList.get(i);
            siteListBean.setFlag("0");
            // Missing coordinates become 0 through getDoubleFromString.
            LatLng point = new LatLng(getDoubleFromString(siteListBean.getLatitude()),
                    getDoubleFromString(siteListBean.getLongitude()));
            BitmapDescriptor des;

            int itemType1 = 13;
            if (TextUtils.equals(siteListBean.getSiteType(), "4")) {
                itemType1 = 14;
            } else if (i == 0) {
                itemType1 = 11;
            } else if (i == siteList.size() - 1) {
                itemType1 = 12;
            }
            des = AMapUtil.getDedicatedStopBitmapDescriptor(siteListBean, itemType1);
            mAllMarkers.put(i, addMarkerToMap(i, point, des));
        }

        // The camera is framed once all markers exist, so the bounds cover the whole line.
        removeAllSite();
    }


    /**
     * Stores the stop index as the marker object. onMarkerClick and removeAllSite use it to map a
     * marker back to its stop.
     */
    private Marker addMarkerToMap(int position, LatLng latLng, BitmapDescriptor icon) {
        Marker marker = mRootView.getMapView().getMap().addMarker(new MarkerOptions()
                .position(latLng)
                .icon(icon)
                .title("起点"));
        marker.setObject(position);
        return marker;
    }

    /**
     * Null or empty gives 0. Any other non-numeric text throws NumberFormatException from
     * Double.parseDouble.
     */
    private double getDoubleFromString(String str) {
        return TextUtils.isEmpty(str) ? 0 : Double.parseDouble(str);
    }


    /**
     * With no image URL a message appears. Otherwise a dialog sized to the full screen shows the
     * photo through Glide with a fallback drawable, and tapping the photo closes it.
     */
    @Override
    public void onActualPhotoClick(int index) {
        LineDetailsBean.SiteListBean siteListBean = siteListBeanList.get(index);
        if (TextUtils.isEmpty(siteListBean.getSiteImg())) {
            mRootView.showMessage(mApplication.getString(R.string.custom_bus_empty_actual_photo));
        } else {
            View view = LayoutInflater.from(mApplication).inflate(R.layout.dialog_look_actual_photo, null);

            final Dialog dialog = DialogUtils.createCustomDialog(mRootView.getActivity(), view);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) DeviceUtils.getScreenWidth(mApplication);
            params.height = (int) DeviceUtils.getScreenHeight(mApplication);
            dialog.show();
            PhotoView photoView = view.findViewById(R.id.iv_actual_photo);
            GlideUtils.loadImage(mRootView.getActivity(), photoView, siteListBean.getSiteImg(), R.drawable.ic_empty_line_home);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onNaviClick(int index) {
        LineDetailsBean.SiteListBean siteListBean = siteListBeanList.get(index);
        NaviLatLng latLng = new NaviLatLng(getDoubleFromString(siteListBean.getLatitude()),
                getDoubleFromString(siteListBean.getLongitude()));
        AMapNaviActivity.startActivityByIntent(mRootView.getActivity(), latLng, siteListBean.getSiteName());
    }

    @Override
    public void render(View view, int position) {
        LineDetailsBean.SiteListBean siteListBean = siteListBeanList.get(position);
        TextView tvName = view.findViewById(R.id.tv_stop_name);
        tvName.setText(siteListBean.getSiteName());
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        // Markers without an Integer object, such as the current-position marker, are ignored.
        // Returning true consumes the click, so no default info window opens.
        if (!(object instanceof Integer)) {
            return true;
        }
        int position = (int) object;
        LineDetailsBean.SiteListBean siteListBean = siteListBeanList.get(position);
        // Type "1" moves the boarding selection and type "2" moves the alighting selection. Any
        // other stop type only shows its info window and changes no selection.
        if (TextUtils.equals(siteListBean.getSiteType(), "1")) {
            //上车点
            onUpMarkerClick(position);
        } else if (TextUtils.equals(siteListBean.getSiteType(), "2")) {
            //下车站
            onDownMarkerClick(position);
        } else {
            Marker marker1 = mAllMarkers.get(position);
            marker1.showInfoWindow();
        }
        return true;
    }


    /**
     * 点击了下车站
     */
    private void onDownMarkerClick(int position) {
        // This step must come before lastSelectDownIndex is overwritten, or the old marker would
        // keep its selected icon.
        siteListBeanList.get(lastSelectDownIndex).setFlag("0");
        BitmapDescriptor startDes;
        if (lastSelectDownIndex == 0) {
            startDes = AMapUtil.getStartBitmapDescriptor();
        } else if (siteListBeanList.size() - 1 == lastSelectDownIndex) {
            startDes = AMapUtil.getEndBitmapDescriptor();
        } else {
            startDes = AMapUtil.getPassDownBitmapDescriptor();
        }

        updateMarker(lastSelectDownIndex, startDes);



        lastSelectDownIndex = position;
        siteListBeanList.get(lastSelectDownIndex).setFlag("2");
        updateMarker(lastSelectDownIndex, AMapUtil.getDownSelectedBitmapDescriptor());
        Marker marker = mAllMarkers.get(lastSelectDownIndex);
        marker.showInfoWindow();
    }

    /**
     * 点击了上车点
     */
    private void onUpMarkerClick(int position) {
        siteListBeanList.get(lastSelectUpIndex).setFlag("0");
        BitmapDescriptor startDes;
        if (lastSelectUpIndex == 0) {
            startDes = AMapUtil.getStartBitmapDescriptor();
        } else if (siteListBeanList.size() - 1 == lastSelectUpIndex) {
            startDes = AMapUtil.getEndBitmapDescriptor();
        } else {
            startDes = AMapUtil.getPassUpBitmapDescriptor();
        }

        updateMarker(lastSelectUpIndex, startDes);



        lastSelectUpIndex = position;
        siteListBeanList.get(lastSelectUpIndex).setFlag("1");
        updateMarker(lastSelectUpIndex, AMapUtil.getUpSelectedBitmapDescriptor());
        Marker marker = mAllMarkers.get(lastSelectUpIndex);
        marker.showInfoWindow();
    }

    /**
     * Removes the old marker and adds a new one at the same position with the new icon. The new
     * marker replaces the SparseArray entry and gets the index as its object again.
     */
    private void updateMarker(int position, BitmapDescriptor descriptor) {
        Marker marker1 = mAllMarkers.get(position);
        marker1.remove();
        mAllMarkers.put(position, addMarkerToMap(position, marker1.getPosition(), descriptor));
    }



    /**
     * Left empty. The current-position marker is driven by moveToCurrentPosition and not through
     * this location source.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {
    }

    /**
     * 移动到当前位置
     */
    public void moveToCurrentPosition() {
        // Requests a location fix. On each completion the camera moves to the fix at zoom 16.
        LocationManager.getInstance().startLocation(mApplication, true, new LocationManager.LocationListner() {
            @Override
            public void onLocationComplete(LocationInfo logLatLng) {
                LatLng latLng = new LatLng(logLatLng.getLatitude(), logLatLng.getLongitude());
                //地图移到当前位置
                mRootView.getMapView().getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                // The position marker is created on the first fix and moved by later fixes.
                if (mCurrentPositionMarker == null) {
                    //显示当前位置的Marker
                    mCurrentPositionMarker = mRootView.getMapView().getMap().addMarker(new MarkerOptions().position(latLng).infoWindowEnable(false));
                } else {
                    // Moving the existing marker avoids stacking a new marker on every fix.
                    mCurrentPositionMarker.setPosition(latLng);
                }
            }
        });
    }
}
