/*
 * Lists the schedules of one line for one ticket date. initPresenter creates the ScheduleAdapter
 * and gives it to the presenter together with a ScheduleModel, so the presenter fills the same
 * adapter that initView later attaches to the RecyclerView. initData reads the "lineId" and
 * "ticketDate" extras and asks the presenter to load the list. The loading, message and close
 * methods are the view callbacks the presenter drives.
 */
package com.fenvolin.custombusbusiness.dmvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.adapter.ScheduleAdapter;
import com.fenvolin.custombusbusiness.dmvp.contract.ScheduleContract;
import com.fenvolin.custombusbusiness.dmvp.model.ScheduleModel;
import com.fenvolin.custombusbusiness.dmvp.presenter.SchedulePresenter;

public class SelectTimeActivity extends CustomBusBaseActivity<SchedulePresenter> implements ScheduleContract.View {

    /**
     * Created in initPresenter and shared with the presenter. It must exist before initView runs,
     * or the RecyclerView receives a null adapter.
     */
    private ScheduleAdapter scheduleAdapter;

    @Override
    protected SchedulePresenter initPresenter() {
        scheduleAdapter = new ScheduleAdapter(this);
        return new SchedulePresenter(getApplication(), this, new ScheduleModel(getApplication()), scheduleAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Missing extras come back as null and are passed on to the presenter unchanged.
        String lineId = intent.getStringExtra("lineId");
        String ticketDate = intent.getStringExtra("ticketDate");
        mPresenter.getScheduleList(lineId, ticketDate);
    }

    @Override
    protected void initView() {
        final RecyclerView recycleSelectShifts = (RecyclerView) findViewById(R.id.recycler_select_shifts);
        recycleSelectShifts.setLayoutManager(new LinearLayoutManager(this));
        recycleSelectShifts.setAdapter(scheduleAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_time;
    }

    @Override
    public void showLoading() {
        // Both guards keep repeated calls from showing an already visible dialog and skip the call
        // when the base class set no dialog.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }

    }

    @Override
    public void hideLoading() {
        // Dismisses only a dialog that is showing, so calling this before showLoading or twice in
        // a row does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String text) {
        ToastUtils.show(text);
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.select_date);
    }

    @Override
    public void killSelf() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
