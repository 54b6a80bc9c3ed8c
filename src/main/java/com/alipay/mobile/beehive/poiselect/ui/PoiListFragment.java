/*
 * Holds the state behind the place picker and shows nearby places in its list view.
 * queryNearbyLocationsAndShowFooter only sets the refreshing flag, and finishRefresh clears it.
 * updateList replaces or extends the shared items list and rebuilds the adapter. The header and
 * marker methods record the current place, the person's position, the map centre and the city. The
 * views must be set before updateList, getKeyWordToSearch or addOrUpdateCurrLocationHeader runs,
 * or that call throws NullPointerException.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.app.Fragment;
import android.widget.ArrayAdapter;

import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AUSearchBar;
import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.apmap.AdapterMapView;
import com.alipay.mobile.commonui.widget.APListView;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

import java.util.ArrayList;
import java.util.List;

/** The place picker: a map with the person's position and the centre, above the list of places near it. */
public class PoiListFragment extends Fragment {
    protected APListView listView;
    protected AUSearchBar searchBar;
    protected AUTitleBar titleBar;
    protected AUFrameLayout mLayoutMapContainer;
    protected AdapterMapView mMapView;
    protected AUImageView mIVMyLocation;
    /**
     * Final and shared with the adapter that updateList builds, so it is changed in place, never
     * replaced.
     */
    protected final List<PoiItem> items = new ArrayList<PoiItem>();
    protected PoiItem currLocation;
    protected String locatedCity;
    /**
     * Stored as {latitude, longitude}; null until the first marker update.
     */
    protected double[] myLocation;
    protected double[] center;
    protected boolean refreshing;

    /** The nearby places come from the map service through updateList; until then the list shows as refreshing. */
    public void queryNearbyLocationsAndShowFooter(boolean needReGeocode) {
        refreshing = true;
    }

    /**
     * With append false the old items go first, so passing an empty list clears the picker; a null
     * newItems throws.
     */
    public void updateList(List<PoiItem> newItems, boolean append) {
        if (!append) {
            items.clear();
        }
        items.addAll(newItems);
        // A fresh ArrayAdapter each call shows each PoiItem by its toString.
        listView.setAdapter(new ArrayAdapter<PoiItem>(getActivity(), android.R.layout.simple_list_item_1, items));
    }

    public void getKeyWordToSearch() {
        searchBar.requestFocus();
    }

    public void addOrUpdateCurrLocationHeader(PoiItem item) {
        currLocation = item;
        // A null item throws here after currLocation is already set.
        titleBar.setText(item.getTitle());
    }

    public void addOrUpdateMyLocationMarker(double latitude, double longitude) {
        myLocation = new double[]{latitude, longitude};
    }

    public void addOrUpdateCenterMarker(double latitude, double longitude) {
        center = new double[]{latitude, longitude};
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void addOrUpdateLocatedCityHeader(String city, ReGeocodeResult reGeocodeResult) {
        locatedCity = city;
    }
}
