/*
 * Filters the morning or evening month bus lines held in a search response and hands the result to
 * the list adapter. Keyword edits arrive through the TextWatcher callback afterTextChanged, and
 * tab switches arrive through setClassType. Each stores its value in a field and then reruns
 * filterBusLine, which reads both fields, so the shown list reflects the latest keyword and class
 * type together. When no response was passed in, the view is told to show its empty state and the
 * adapter is left untouched.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.custombusbusiness.api.entity.SearchBusMonthLineRespose;
import com.fenvolin.custombusbusiness.mvp.adapter.BusMonthLineSearchResultAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.BusLineSearchResultContract;
import com.fenvolin.custombusbusiness.mvp.contract.BusMonthLineSearchResultContract;

import java.util.ArrayList;
import java.util.List;

public class BusMonthLineSearchResultPresenter extends BasePresenter<BusMonthLineSearchResultContract.View, BusLineSearchResultContract.Model> implements TextWatcher {
    private BusMonthLineSearchResultAdapter mBusLineAdapter;
    private SearchBusMonthLineRespose mBusLineResult;
    /**
     * Starts empty so that the first filter pass shows the whole list of the selected class.
     */
    private String mKeyWord="";
    /**
     * "1" selects the morning class; filterBusLine treats every other value as evening.
     */
    private String mClassType = "1";

    public BusMonthLineSearchResultPresenter(Application application, BusMonthLineSearchResultContract.View rootView, BusMonthLineSearchResultAdapter busLineAdapter, SearchBusMonthLineRespose busLineResult) {
        super(application, rootView);
        mBusLineAdapter = busLineAdapter;
        mBusLineResult = busLineResult;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter and response references once the presenter is torn down.
        mBusLineAdapter = null;
        mBusLineResult = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty only checks for zero length, so a keyword made only of spaces is kept
        // and matched as typed.
        if (!TextUtils.isEmpty(s.toString())) {
            mKeyWord = s.toString();
        } else {
            mKeyWord = "";
        }
        filterBusLine();
    }

    /**
     * 设置切换回调 1 早班 2 晚班
     * @param tabPosition
     */
    public void setClassType(String tabPosition){
        this.mClassType=tabPosition;
        filterBusLine();
        // The tab is selected after the list is refreshed, using the same value that chose the
        // data.
        mRootView.selectTab(mClassType);
    }

    private void filterBusLine() {
        if (mBusLineResult != null) {
            mRootView.showEmptyBusLine(false);
            if (TextUtils.isEmpty(mKeyWord)) {
                List<SearchBusMonthLineRespose.SearchMonthBean> data;
                // Only the exact string "1" picks morning, so "2" or any unexpected code shows the
                // evening list.
                if(TextUtils.equals("1",mClassType)){
                    data=mBusLineResult.getMorningClass();
                }else {
                    data=mBusLineResult.getEveningClass();
                }
                // With no keyword, the class list itself is handed to the adapter without being
                // copied.
                mBusLineAdapter.setmData(data);
            } else {
                List<SearchBusMonthLineRespose.SearchMonthBean> filterData = new ArrayList<>();
                List<SearchBusMonthLineRespose.SearchMonthBean> allData;
                if(TextUtils.equals("1",mClassType)){
                    allData=mBusLineResult.getMorningClass();
                }else {
                    allData=mBusLineResult.getEveningClass();
                }
                for (SearchBusMonthLineRespose.SearchMonthBean bean : allData){
                    // Case-insensitive substring match over six text fields, for example keyword
                    // "ab" matches a line named "AB01". A bean is added once even when several
                    // fields match.
                    if (bean.getClassName().toUpperCase().contains(mKeyWord.toUpperCase())
                            || bean.getLineName().toUpperCase().contains(mKeyWord.toUpperCase())
                            || bean.getStartSiteName().toUpperCase().contains(mKeyWord.toUpperCase())
                            || bean.getEndSiteName().toUpperCase().contains(mKeyWord.toUpperCase())
                            ||bean.getUpSiteName().toUpperCase().contains(mKeyWord.toUpperCase())
                            ||bean.getDownSiteName().toUpperCase().contains(mKeyWord.toUpperCase())
                            ) {
                        filterData.add(bean);
                    }
                }
                mBusLineAdapter.setmData(filterData);
            }
        }else{
            // With no response, only the empty state is shown.
            mRootView.showEmptyBusLine(true);
        }

    }
}
