/*
 * Holds the state of the place search. doSearch puts the query in the search field and marks a
 * refresh. updateList fills the shared items list and its list view, and finishRefresh clears the
 * flag.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.alipay.mobile.commonui.widget.APListView;
import com.alipay.mobile.commonui.widget.APSocialSearchBar;
import com.alipay.mobile.commonui.widget.APTextView;
import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** The place search: a search field above the places found, or a no-result line. */
public class PoiSearchFragment extends Fragment {
    protected APSocialSearchBar searchBar;
    protected APTextView emptyView;
    protected APListView listView;
    protected final List<PoiItem> items = new ArrayList<PoiItem>();
    protected boolean refreshing;

    /** The places found come from the map service through updateList. */
    public void doSearch(String query) {
        searchBar.setText(query);
        refreshing = true;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    /**
     * With append false the old results are dropped first.
     */
    public void updateList(List<PoiItem> newItems, boolean append) {
        if (!append) {
            items.clear();
        }
        items.addAll(newItems);
        listView.setAdapter(new ArrayAdapter<PoiItem>(getActivity(), android.R.layout.simple_list_item_1, items));
        // The no-result line shows only when the list is empty after the update, for example after
        // replacing it with an empty list.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
