// Stands in for AMap's com.amap.api.navi.AMapNaviView (navigation SDK): a frame holding a MapView
// stand-in and the view's close button ("退出导航"), which tells the AMapNaviViewListener.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

public class AMapNaviView extends FrameLayout {
    private final MapView mapView;
    private AMapNaviViewListener listener;
    private AMapNaviViewOptions options = new AMapNaviViewOptions();

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("退出导航");
        close.setOnClickListener(v -> {
            if (listener != null) listener.onNaviCancel();
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void onCreate(Bundle savedInstanceState) { mapView.onCreate(savedInstanceState); }
    public void onResume() { mapView.onResume(); }
    public void onPause() { mapView.onPause(); }
    public void onDestroy() { mapView.onDestroy(); }
    public AMap getMap() { return mapView.getMap(); }
    public void setAMapNaviViewListener(AMapNaviViewListener listener) { this.listener = listener; }
    /**
     * The options are only stored here and never change the view, whereas AMap's navigation view
     * applies them to what it displays.
     */
    public void setViewOptions(AMapNaviViewOptions options) { this.options = options; }
}
