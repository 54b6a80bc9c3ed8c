/*
 * Filters a search result that is passed in once, without loading anything. The class type picks
 * one of its three line lists, and the current keyword narrows that list by a case-insensitive
 * substring match on six name fields. Tab changes and text edits both re-run filterBusLine.
 * filterBusLine pushes the rows to the adapter and switches the view's empty state.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.custombusbusiness.mvp.adapter.BusLineSearchResultAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.BusLineSearchResultContract;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearchResultPresenter extends BasePresenter<BusLineSearchResultContract.View, BusLineSearchResultContract.Model> implements TextWatcher {

    /**
     * An empty keyword means the whole list for the class type is shown.
     */
    private String mKeyWord = "";
    /**
     * Starts at "1", so the morning list is used until setClassType is called.
     */
    private String mClassType = "1";


    private BusLineSearchResultAdapter mBusLineAdapter;
    private SearchBusLineResponse mBusLineResult;

    public BusLineSearchResultPresenter(Application application, BusLineSearchResultContract.View rootView, BusLineSearchResultAdapter busLineAdapter, SearchBusLineResponse busLineResult) {
        super(application, rootView);
        this.mBusLineAdapter = busLineAdapter;
        this.mBusLineResult = busLineResult;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mBusLineAdapter = null;
        this.mBusLineResult = null;
    }

    /**
     * Filters first, then tells the view which tab to mark selected.
     */
    public void setClassType(String classType) {
        this.mClassType = classType;
        filterBusLine();
        mRootView.selectTab(mClassType);
    }

    private void filterBusLine() {
        if (mBusLineResult != null) {
            List<SearchBusLineResponse.SearchBusLine> allBusLine;

            // "1" picks the morning list and "2" the evening list; any other value, including
            // null, falls through to the presell list.
            if (TextUtils.equals("1", mClassType)) {
                allBusLine = mBusLineResult.getMorningClass();
            } else if (TextUtils.equals("2", mClassType)) {
                allBusLine = mBusLineResult.getEveningClass();
            } else {
                allBusLine = mBusLineResult.getPresellClass();
            }

            if (allBusLine == null) {
                allBusLine = new ArrayList<>();
            }

            // An empty or missing list only shows the empty state; the adapter keeps whatever rows
            // it had before.
            if (allBusLine.isEmpty()) {

                mRootView.showEmptyBusLine(true);
            } else {

                if (TextUtils.isEmpty(mKeyWord)) {
                    mBusLineAdapter.setmData(allBusLine);

                } else {
                    List<SearchBusLineResponse.SearchBusLine> filterResult = new ArrayList<>();

                    for (SearchBusLineResponse.SearchBusLine busLine : allBusLine) {
                        // Both sides are upper-cased, so keyword "k3" matches a line named "K3
                        // Express". A line is kept if any one of the six fields contains the
                        // keyword.
                        if (busLine.getClassName().toUpperCase().contains(mKeyWord.toUpperCase()) ||
                                busLine.getLineName().toUpperCase().contains(mKeyWord.toUpperCase()) ||
                                busLine.getStartSiteName().toUpperCase().contains(mKeyWord.toUpperCase()) ||
                                busLine.getEndSiteName().toUpperCase().contains(mKeyWord.toUpperCase()) ||
                                busLine.getUpSiteName().toUpperCase().contains(mKeyWord.toUpperCase()) ||
                                busLine.getDownSiteName().toUpperCase().contains(mKeyWord.toUpperCase())

                        ) {
                            filterResult.add(busLine);
                        }

                    }
                    mBusLineAdapter.setmData(filterResult);
                }

                mRootView.showEmptyBusLine(false);
            }

        } else {
            mRootView.showEmptyBusLine(true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Stores the edited text as the keyword, or an empty keyword when the text is empty, and
     * refilters on every edit.
     */
    @Override
    public void afterTextChanged(Editable editable) {

        if (!TextUtils.isEmpty(editable.toString())) {
            mKeyWord = editable.toString();
        } else {
            mKeyWord = "";
        }
        filterBusLine();
    }
}
