// Stands in for AMap's com.amap.api.maps.AMap (3D map SDK). The map is a renderer, so this keeps what
// the code puts on it (markers, camera, my-location layer, listeners) and calls the listeners back on the
// main thread as the real map does: onMapLoaded after MapView.onCreate, camera changes after each move,
// the LocationSource on setMyLocationEnabled (without one, one fix of the location stand-in). Info
// windows are views shown inside the MapView; a tap on a marker or on the map is given by
// performMarkerClick / performMapClick (stand-in input, not AMap API); getPolylines tells the lines drawn
// (stand-in output, not AMap API).
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host, Polyline.Host {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapLoadedListener { void onMapLoaded(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface ImageInfoWindowAdapter extends InfoWindowAdapter {
        long getInfoWindowUpdateTime();
    }

    private final FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled, loaded;
    private Location myLocation;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;

    AMap(FrameLayout view) {
        this.view = view;
    }

    void load() {
        handler.post(() -> {
            if (loaded) return;
            loaded = true;
            if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
        });
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        setMyLocationEnabled(false);
        // Marks the map loaded so a later load call, such as another MapView.onCreate, never fires
        // onMapLoaded after destroy.
        loaded = true;
    }

    public UiSettings getUiSettings() { return uiSettings; }
    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }
    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }
    public void setMyLocationType(int type) { myLocationStyle.myLocationType(type); }
    public void setLocationSource(LocationSource source) { locationSource = source; }
    public void setOnMapLoadedListener(OnMapLoadedListener l) { mapLoadedListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClickListener = l; }
    public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraChangeListener = l; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public CameraPosition getCameraPosition() { return camera; }
    /**
     * Returns every marker added and not removed, whether or not it lies in the current view,
     * unlike AMap, which gives only those on screen.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }
    public Location getMyLocation() { return myLocation; }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        LocationSource source = locationSource != null ? locationSource : builtInSource;
        if (enabled) {
            source.activate(location -> {
                boolean first = myLocation == null;
                myLocation = location;
                if (first && myLocationStyle.getMyLocationType() == LOCATION_TYPE_LOCATE) {
                    moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom));
                }
            });
        } else {
            source.deactivate();
        }
    }

    /** Without a LocationSource the map locates itself once through the device (the AMapLocationClient stand-in). */
    private final LocationSource builtInSource = new LocationSource() {
        private AMapLocationClient client;

        @Override
        public void activate(OnLocationChangedListener listener) {
            client = new AMapLocationClient(view.getContext());
            client.setLocationListener(location -> {
                // Stops after the first report, error or not, so the built-in source gives at most
                // one fix; an error fix is dropped and the camera never moves.
                deactivate();
                if (location.getErrorCode() == 0) listener.onLocationChanged(location);
            });
            client.startLocation();
        }

        @Override
        public void deactivate() {
            if (client != null) client.onDestroy();
            client = null;
        }
    };

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, this);
        polylines.add(polyline);
        return polyline;
    }

    /** Stand-in output: the lines on the map. */
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    @Override
    public void remove(Polyline polyline) {
        polylines.remove(polyline);
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
            builder.include(o.getPosition());
        }
        if (moveToCenter && !added.isEmpty()) moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
        return added;
    }

    public void moveCamera(CameraUpdate update) {
        camera = apply(update);
        final CameraPosition position = camera;
        // Both callbacks fire once, posted to the main thread with the final position; no
        // intermediate onCameraChange calls arrive during the move, unlike a real animation or
        // gesture.
        handler.post(() -> {
            if (cameraChangeListener == null) return;
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinish(position);
        });
    }

    public void animateCamera(CameraUpdate update) {
        // Applies the move at once, with no animation.
        moveCamera(update);
    }

    private CameraPosition apply(CameraUpdate u) {
        if (u.bounds == null) {
            return new CameraPosition(u.target, Math.max(3, Math.min(20, u.zoom)));
        }
        LatLng sw = u.bounds.southwest, ne = u.bounds.northeast;
        // Before layout the view has no size, so the fit uses 1080 by 1920 pixels. Example: a box
        // 0.1 degrees wide gives fx of about 0.000278 and log2(1080 / (256 × 0.000278)), about
        // 13.9.
        int w = view.getWidth() > 0 ? view.getWidth() : 1080, h = view.getHeight() > 0 ? view.getHeight() : 1920;
        double fx = (ne.longitude - sw.longitude) / 360, fy = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
        // A 256-pixel tile spans the whole world at zoom 0, so each side gives the zoom at which
        // the box just fits, and the smaller of the two is kept. A single point has a zero span,
        // which gives an infinite zoom and so 20 after the clamp.
        double zoom = Math.min(log2(Math.max(1, w - 2 * u.padding) / (256 * fx)), log2(Math.max(1, h - 2 * u.padding) / (256 * fy)));
        LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        return new CameraPosition(center, (float) Math.max(3, Math.min(20, zoom)));
    }

    private static double mercatorY(double lat) {
        double r = Math.toRadians(lat);
        return Math.log(Math.tan(Math.PI / 4 + r / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    /** Stand-in input: a tap on the marker. Without a listener that takes it, its info window opens. */
    public void performMarkerClick(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
    }

    /** Stand-in input: a tap on the map at the given point. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    @Override
    public void remove(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
    }

    @Override
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) return;
        hideInfoWindow(infoWindowMarker);
        View v = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (v == null && infoWindowAdapter != null) v = infoWindowAdapter.getInfoContents(marker);
        if (v == null) {
            if (marker.getTitle() == null && marker.getSnippet() == null) return;
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() == null ? marker.getSnippet() : marker.getTitle() + "\n" + marker.getSnippet());
            v = text;
        }
        v.setOnClickListener(clicked -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
        infoWindowMarker = marker;
        infoWindow = v;
        view.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) return;
        view.removeView(infoWindow);
        infoWindowMarker = null;
        infoWindow = null;
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }
}
