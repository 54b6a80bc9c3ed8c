/*
 * Lets the user search for a place by keyword or switch to a map picker, and returns the map
 * picker's result to whoever started this screen. The presenter acts as the search box's text
 * watcher and fills the result list through the adapter it is given. The view methods only toggle
 * between the empty image and the list, show or hide the loading dialog and show toasts.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.adapter.SearchedPoiAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.SearchPositionContract;
import com.fenvolin.custombusbusiness.mvp.presenter.SearchPositionPresenter;

@Deprecated
public class SearchPositionActivity extends CustomBusBaseActivity<SearchPositionPresenter> implements SearchPositionContract.View {
    public static final String SELECT_POSITION_KEY = "position";
    private SearchedPoiAdapter mPoiAdapter;
    private ImageView mIvEmptyPoi;
    private RecyclerView mRvSearchedPoi;

    /**
     * Hides the base title bar; the layout supplies its own back button, wired in initView.
     */
    @Override
    protected boolean showTitle() {
        return false;
    }

    /**
     * Shows either the empty-result image or the result list, never both.
     */
    @Override
    public void showEmptyPoi(boolean show) {
        mIvEmptyPoi.setVisibility(show ? View.VISIBLE : View.GONE);
        mRvSearchedPoi.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading() {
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

    /**
     * Relies on initPresenter having run first, since it uses mPresenter as the text watcher and
     * attaches mPoiAdapter to the list.
     */
    @Override
    protected void initView() {
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        EditText edtKeyWord = findViewById(R.id.edt_search);
        edtKeyWord.addTextChangedListener(mPresenter);

        findViewById(R.id.iv_select_position_from_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1004 ties the map picker's reply to the check in onActivityResult.
                startActivityForResult(new Intent(SearchPositionActivity.this, SelectPositionActivity.class), 1004);
            }
        });

        mIvEmptyPoi = findViewById(R.id.iv_empty_poi);
        mRvSearchedPoi = findViewById(R.id.rv_searched_poi);
        mRvSearchedPoi.setLayoutManager(new LinearLayoutManager(SearchPositionActivity.this));
        mRvSearchedPoi.setAdapter(mPoiAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_position;
    }

    /**
     * The adapter is created here so the presenter and the list bound in initView share the same
     * instance.
     */
    @Override
    protected SearchPositionPresenter initPresenter() {
        mPoiAdapter = new SearchedPoiAdapter(SearchPositionActivity.this);
        return new SearchPositionPresenter(getApplication(), this, mPoiAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful map pick is forwarded unchanged as this screen's own result and the screen
        // closes; a cancelled pick keeps the search open.
        if (RESULT_OK == resultCode && requestCode == 1004) {
            this.setResult(RESULT_OK, data);
            finish();
        }
    }
}
