/*
 * Supplies custom content for AMap bus-stop marker info windows, keeping the map's default window
 * frame. Markers whose attached object is an Integer index hand rendering and two button taps to a
 * BusStopInfoWindowListener, keyed by that index. Other markers get the layout with no data filled
 * in.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.fenvolin.custombusbusiness.R;

public class BusStopInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context mContext;
    private BusStopInfoWindowListener mWindowListener;

    public BusStopInfoWindowAdapter(Context context, BusStopInfoWindowListener windowListener) {

        this.mWindowListener = windowListener;
        this.mContext = context;
    }

    /**
     * 监听amap地图的info内容刷新--自定义info内容
     */
    @Override
    public View getInfoContents(Marker marker) {
        View infoContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_bus_stop_info, null);

        // A marker with no object, or with a non-Integer object, returns the inflated layout with
        // no data and no click handlers.
        if (marker.getObject() != null && marker.getObject() instanceof Integer) {
            if (mWindowListener != null) {
                final int index = (Integer) marker.getObject();
                // render fills the view before the buttons are wired, so the listener must not
                // depend on click handlers already being present.
                mWindowListener.render(infoContent, index);

                infoContent.findViewById(R.id.tv_actual_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is checked again at tap time, not only when the content was
                        // built.
                        if (mWindowListener != null) {
                            mWindowListener.onActualPhotoClick(index);
                        }
                    }
                });

                infoContent.findViewById(R.id.tv_navi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mWindowListener != null) {
                            mWindowListener.onNaviClick(index);
                        }
                    }
                });
            }
        }

        return infoContent;
    }

    /**
     * 监听amap地图的info窗口刷新--使用默认info窗口
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps AMap's default info window frame, and AMap then asks
        // getInfoContents for the inner view.
        return null;
    }


    /**
     * bus地图站点自定义弹窗监听
     */
    public interface BusStopInfoWindowListener {
        void onActualPhotoClick(int index);

        void onNaviClick(int index);

        void render(View infoContent, int index);
    }
}
