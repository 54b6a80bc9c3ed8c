/*
 * Shows one bus ticket: the line name, ride date, departure time split into single digits, and an
 * optional notice. The ticket bean arrives in the fragment arguments under its class's simple name
 * and is handed to the presenter when it is created; initData then asks the presenter to set up
 * the ticket info and to decide on the time display. The screen is filled through the View
 * callbacks setBusTicketInfo and updateTimeColor, which write into views bound in initContentView,
 * so those views must exist before either callback runs.
 */
package com.fenvolin.custombusbusiness.mvp.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.common.base.CustomBusBaseFragment;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.contract.BusTicketInfoContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetTicketInfoResponse;
import com.fenvolin.custombusbusiness.mvp.presenter.BusTicketInfoPresenter;

/**
 * description------------------------------------------------------------------
 * Module Description: 班车票（待乘车、已完成）界面
 */
public class BusTicketInfoFragment extends CustomBusBaseFragment<BusTicketInfoPresenter> implements BusTicketInfoContract.View{

    private TextView mTvBusLineName;//班车路线名称
    private TextView mTvTakeBusDate;//乘车日期
    private TextView mTvFir;//发车时间（时）
    private TextView mTvSec;//发车时间（时）第二位
    private TextView mTvColon;//发车时间（时）和（分）中间的分隔
    private TextView mTvThrd;//发车时间（分）
    private TextView mTvForth;//发车时间（分）第二位

    private TextView mBusTicketNotice;//班车提醒公告

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout_ attributes of the root element.
        View rootView = inflater.inflate(R.layout.fragment_bus_ticket_info, null);
        initContentView(rootView);
        return rootView;
    }


    @Override
    protected BusTicketInfoPresenter initPresenter() {
        // If the arguments lack this key the presenter receives a null bean; if the fragment has
        // no arguments at all, getArguments returns null and this line throws.
        GetTicketInfoResponse.TicketBean ticketBean = (GetTicketInfoResponse.TicketBean) getArguments().getSerializable(GetTicketInfoResponse.TicketBean.class.getSimpleName());
        return new BusTicketInfoPresenter(getActivity().getApplication(),this,ticketBean);
    }
    /**
     * description: 初始化控件
     */
    private void initContentView(View rootView) {
        mTvBusLineName = (TextView) rootView.findViewById(R.id.tv_bus_line_name);
        mTvTakeBusDate = (TextView) rootView.findViewById(R.id.tv_ticket_discount_price);
        mTvFir = (TextView) rootView.findViewById(R.id.tv_fir);
        mTvSec = (TextView) rootView.findViewById(R.id.tv_sec);
        mTvColon = (TextView) rootView.findViewById(R.id.tv_colon);
        mTvThrd = (TextView) rootView.findViewById(R.id.tv_thrd);
        mTvForth = (TextView) rootView.findViewById(R.id.tv_forth);
        mBusTicketNotice = (TextView) rootView.findViewById(R.id.tv_busTicket_notice);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.initTicketInfo();
        mPresenter.judgeNeedShrinkTime();
    }




    @Override
    public void showLoading() {
        if (mDialog != null && !mDialog.isShowing()){
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Reads the same argument key as initPresenter, so it yields the ticket this fragment was
     * created with.
     */
    public GetTicketInfoResponse.TicketBean getTicketBean(){
        return (GetTicketInfoResponse.TicketBean) getArguments().getSerializable(GetTicketInfoResponse.TicketBean.class.getSimpleName());

    }

    /**
     * 设置发车时间的颜色
     */
    @Override
    public void updateTimeColor(int colorRes) {
        // The four digit views take the value as a background while the colon takes it as text
        // colour, so the separator never gets a coloured box.
        mTvFir.setBackgroundColor(colorRes);
        mTvSec.setBackgroundColor(colorRes);
        mTvColon.setTextColor(colorRes);
        mTvThrd.setBackgroundColor(colorRes);
        mTvForth.setBackgroundColor(colorRes);
    }

    @Override
    public void setBusTicketInfo(GetTicketInfoResponse.TicketBean bean) {
        mTvBusLineName.setText(bean.getClassName());
        mTvTakeBusDate.setText(bean.getRideDate());
        setTakeBusTime(bean.getUpSiteTime());
        // When the notice is null or empty this branch is skipped and the notice view keeps
        // whatever visibility it already had.
        if(bean.getNoticeContent() != null && !bean.getNoticeContent().isEmpty()) {
            Drawable icon = getResources().getDrawable(R.drawable.icon_notice_busdate);
            // setCompoundDrawables draws with the drawable's own bounds, so a 15dp square is set
            // first; with empty bounds the icon would not be seen.
            icon.setBounds(0, 0, (int)DeviceUtils.dpToPixel(getActivity(), 15), (int)DeviceUtils.dpToPixel(getActivity(), 15));
            mBusTicketNotice.setCompoundDrawables(icon, null, null, null);
            mBusTicketNotice.setCompoundDrawablePadding((int)DeviceUtils.dpToPixel(getActivity(), 5));
            mBusTicketNotice.setVisibility(View.VISIBLE);
            mBusTicketNotice.setText(bean.getNoticeContent());
        }
    }

    /**
     * Expects an HH:mm style string of at least five characters and skips index 2 because the
     * colon is its own fixed view; for example "08:30" gives 0, 8, 3 and 0. A shorter string
     * throws StringIndexOutOfBoundsException and null throws NullPointerException.
     */
    private void setTakeBusTime(String upSiteTime){
        mTvFir.setText(upSiteTime.substring(0,1));
        mTvSec.setText(upSiteTime.substring(1,2));

        mTvThrd.setText(upSiteTime.substring(3,4));
        mTvForth.setText(upSiteTime.substring(4,5));
    }

    @Override
    public void killSelf() {

    }

    @Override
    public Activity getThisActivity() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }



}
