/*
 * Deprecated keyword search for points of interest in the current city, using the AMap services
 * SDK. Text edits arrive through the TextWatcher callbacks: afterTextChanged builds a new query
 * and starts an asynchronous search. onPoiSearched then hands matching results to the
 * SearchedPoiAdapter and toggles the view's empty state. mKeyWordQuery holds the latest query so
 * each result can be compared against it.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombusbusiness.mvp.adapter.SearchedPoiAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.SearchPositionContract;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SearchPositionPresenter extends BasePresenter<SearchPositionContract.View, SearchPositionContract.Model>
        implements Inputtips.InputtipsListener, TextWatcher, PoiSearch.OnPoiSearchListener {

    private SearchedPoiAdapter mPoiAdapter;

    private PoiSearch mKeyWordPoiSearch;
    private PoiSearch.Query mKeyWordQuery;

    public SearchPositionPresenter(Application application, SearchPositionContract.View rootView, SearchedPoiAdapter poiAdapter) {
        super(application, rootView);

        mPoiAdapter = poiAdapter;

        // init runs while mKeyWordQuery is still null. Every search sets a fresh query on
        // mKeyWordPoiSearch before it starts.
        init();
    }

    private void init() {
        mKeyWordPoiSearch = new PoiSearch(mApplication, mKeyWordQuery);

        mKeyWordPoiSearch.setOnPoiSearchListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mPoiAdapter = null;

        // With mKeyWordPoiSearch null, afterTextChanged no longer starts searches after destroy.
        mKeyWordPoiSearch = null;
        mKeyWordQuery = null;
    }

    /**
     * The input-tip callback and the before- and on-text-changed callbacks are empty; only
     * afterTextChanged acts.
     */
    @Override
    public void onGetInputtips(List<Tip> list, int i) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text starts no search and leaves the current list as it is. Each search asks for
        // page 0 with 20 results, in the city code read from CommonSPUtils.
        if (!TextUtils.isEmpty(editable.toString())) {
            mKeyWordQuery = new PoiSearch.Query(editable.toString(), "991400",
                    CommonSPUtils.getCurrentCityCode(mApplication));

            mKeyWordQuery.setPageSize(20);
            mKeyWordQuery.setPageNum(0);

            if (mKeyWordPoiSearch != null) {
                mKeyWordPoiSearch.setQuery(mKeyWordQuery);
                mKeyWordPoiSearch.searchPOIAsyn();
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        if (!asRootViewExist()) {
            return;
        }

        // 1000 is the AMap success code
        if (resultCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // A result whose query does not equal the latest mKeyWordQuery, for example one
                // from an earlier edit, shows the empty state instead of its items.
                if (poiResult.getQuery().equals(mKeyWordQuery)) {
                    ArrayList<PoiItem> poiItems = poiResult.getPois();

                    mRootView.showEmptyPoi(false);

                    mPoiAdapter.setmData(poiItems);
                } else {
                    mRootView.showEmptyPoi(true);
                }
            } else {
                mRootView.showEmptyPoi(true);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
