/*
 * Runs the screen where a user sets up a bus-line ticket, either as a new purchase or, when the
 * "fromTag" extra is "1", as a change to an existing ticket looked up by "orderDetailId". initData
 * asks the presenter for data, and the presenter answers through the SelectShiftsContract.View
 * callbacks: resultLineInfo or resultLineInfoForChangesTicket, canSelectDate,
 * resultFirstScheduleId and the order results. The user then picks the boarding and alighting
 * sites in wheel popups, a date in a calendar popup, a departure in SelectTimeActivity and a
 * ticket count. All these choices are kept in shared fields: mSelectDate, scheduleBean,
 * hasScheduleOnDate, the site indices and ticketNum. The submit button reads those fields and
 * calls placeLineOrder or changesOrder, and the order callbacks open PlaceOrderActivity. fromTag
 * must be read in initPresenter before initView and initData branch on it.
 */
package com.fenvolin.custombusbusiness.dmvp.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.base.XiaomaWebActivity;
import com.fenvolin.common.utils.DateUtil;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.calendarview.BaseDateEntity;
import com.fenvolin.custombusbusiness.calendarview.DateEntity;
import com.fenvolin.custombusbusiness.calendarview.NativeCalenAdapter;
import com.fenvolin.custombusbusiness.calendarview.NativeCalendarRecyclerView;
import com.fenvolin.custombusbusiness.calendarview.OnNativeCalendarDateListener;
import com.fenvolin.custombusbusiness.dmvp.contract.SelectShiftsContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.AlertJourneyBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.PlaceOrderBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.ScheduleBean;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.SelectShiftsBean;
import com.fenvolin.custombusbusiness.dmvp.model.SelectShiftsModel;
import com.fenvolin.custombusbusiness.dmvp.presenter.SelectShiftsPresenter;
import com.fenvolin.custombusbusiness.mvp.widget.CustomPopupWindow;
import com.fenvolin.custombusbusiness.mvp.widget.WheelView;
import com.fenvolin.custombusbusiness.utils.RollTextView;
import com.fenvolin.custombusbusiness.utils.RoundingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two layouts: ll_select_shifts_root for purchases and ll_changes_ticket_root for ticket
 * changes. initView shows one of them from fromTag, and most result callbacks write to the views
 * of both.
 */
public class SelectShiftsActivity extends CustomBusBaseActivity<SelectShiftsPresenter> implements SelectShiftsContract.View, View.OnClickListener {
    private LinearLayout mLineSureSelectBanner;//提示信息整体
    private RollTextView mNoticeBannerSelectLine;//提示信息
    private TextView mTvOrignPrice;//原价价格
    private TextView mTvDiscoutPrice;//优惠价格
    private TextView mTvRideDate;//乘车日期
    private LinearLayout linearSelectRideDate;//选择日期
    private TextView mTvRideTime;//乘车时间
    private LinearLayout linearSelectRideTime;//选择时间
    private TextView mTvTicketNum;//车票数量
    /**
     * Kept between 1 and maxTicketCount by addTicketNum and reduceTicketNum. It is not reset when
     * a line is reloaded, so the count carries over to a reversed direction.
     */
    private int ticketNum = 1;//车票数量  默认为1
    private Button mBtnReduceTicketNum;//单数量减少
    private Button mBtnAppTicketNum;//单数量增加
    private TextView mTvLineTicketNumShow;//车票张数 规则列表
    private TextView mTvLineOriginalPrice;//原始价格
    private TextView mTvLineDiscountPrice;//优惠价格
    private TextView mTvLineTimeState;////时间状态 =1发车时间,2运营时间
    private TextView mTvShiftsTimeOne, mTvBuyTicketPriceShow;
    /**
     * Held from resultOrderInfo until responeCanUseCouponSize forwards it to PlaceOrderActivity.
     */
    private PlaceOrderBean placeOrderBean;//下单后返回的信息
    /**
     * Set only by canSelectDate and read when a date popup opens. It stays null until the
     * presenter has delivered it, even if the line bean carries its own date list.
     */
    private List<String> dateList;
    private SelectShiftsBean selectShiftsBean;
    /**
     * Reused by every date popup and cleared each time one opens, so the calendar only gets the
     * dates of the current list.
     */
    private ArrayList<BaseDateEntity> hasDateList = new ArrayList<>();
    /**
     * Confirmed ride date in yyyyMMdd form, the form parsed by substring and DateUtil elsewhere in
     * this class. An empty value means no date is chosen, and both submit handlers then refuse
     * with a toast.
     */
    private String mSelectDate = "";
    /**
     * Date tapped in the open calendar but not yet confirmed. The sure button copies it into
     * mSelectDate, and dismissing the popup blanks it so a later popup does not commit a stale
     * tap.
     */
    private String mCurrentSelectDate;
    private Intent intent;
    /**
     * "1" selects the flow that loads by orderDetailId and submits through changesOrder. Any other
     * value selects the purchase flow, which loads by lineId and lineNo.
     */
    private String fromTag;

    private LinearLayout mLlChangesRoot;
    private LinearLayout mLlChangesRideDateRoot;//发车日期
    private TextView mTvChangesDateSelect;
    private LinearLayout mLlChangesRideTimeSelect;//发车时间
    private TextView mTvChangesSchedule;//班次

    private TextView mTvChangesTime;
    private LinearLayout mLlChooseUpBusSite;
    private TextView mTvChooseUpSite;
    private LinearLayout mLlChooseDownBusSite;
    private TextView mTvChooseDownSite;

    private TextView mTvChangesSelectTimeCatalog;//发车时间
    private TextView mTvChangesRenewalFee;//改签费
    private TextView mTvChangesOrgPrice;
    private TextView mTvChangesDiscountPrice;
    private TextView mTvChangesTicketNum;//车票数量
    private TextView mTvChangesOrderPrice;//价格
    /**
     * Boarding and alighting sites whose ids go into placeLineOrder. Both stay null until
     * resultLineInfo receives a non-empty site list, and the purchase handler treats null as an
     * unchosen site.
     */
    private SelectShiftsBean.SiteListBean upSiteBean,downSiteBean;
    /**
     * Departure chosen in SelectTimeActivity or delivered by resultFirstScheduleId. While it is
     * null, both submit handlers fall back to the schedule id of the loaded bean.
     */
    private ScheduleBean scheduleBean;
    private TextView mNotifyTime;//公里数/时间

    /**
     * Upper bound checked by addTicketNum, parsed from the line bean each time resultLineInfo
     * runs.
     */
    private int maxTicketCount = 1;
    private LinearLayout rootView;
    /**
     * Set by resultLineInfoForChangesTicket. The change submit handler and showChangesTicketPrice
     * read it, so both need that callback to have run first.
     */
    private AlertJourneyBean alertJourneyBean;//改乘所需bean类
    /**
     * False while the confirmed date has no departure, so neither submit handler sends a schedule.
     */
    private boolean hasScheduleOnDate = true;

    /**
     * Used both to launch SelectTimeActivity and to recognise its reply in onActivityResult.
     */
    private final int SELECT_SCHEDULE_REQUEST_CODE = 200;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Picks the screen title and the presenter request by mode. The reply arrives later
        // through one of the two resultLineInfo callbacks.
        if (fromTag.equals("1")){
            getMidTitleTextView().setText(R.string.order_changes);
            String orderDetailId = intent.getStringExtra("orderDetailId");
            mPresenter.changesTicket(orderDetailId);
        }else {
            getMidTitleTextView().setText(R.string.select_date_line);
            String lineId = intent.getStringExtra("lineId");
            String lineNo = intent.getStringExtra("lineNo");
            mPresenter.getSelectTicketInfo(lineId, lineNo);
        }
    }

    @Override
    protected SelectShiftsPresenter initPresenter() {
        // Reads the launch intent here so that fromTag is already set when initView and initData
        // branch on it.
        intent = getIntent();
        fromTag = intent.getStringExtra("fromTag");
        return new SelectShiftsPresenter(getApplication(), this, new SelectShiftsModel(getApplication()));
    }

    @Override
    protected void initView() {
        mNoticeBannerSelectLine = (RollTextView) findViewById(R.id.notice_banner_select_line);
        rootView = (LinearLayout) findViewById(R.id.relative_root);
        mNotifyTime = (TextView) findViewById(R.id.tv_notify_time_kilometre);
        // The listener reads mLineSureSelectBanner only when clicked, so assigning that field a
        // few lines later is enough.
        findViewById(R.id.notice_banner_select_close_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLineSureSelectBanner.setVisibility(View.GONE);
            }
        });
        mLineSureSelectBanner = (LinearLayout) findViewById(R.id.line_sure_select_banner);
        ImageView reverseShiftsView = (ImageView) findViewById(R.id.iv_reverse_shifts);
        mTvChooseUpSite =  findViewById(R.id.tv_choose_up_site);
        mLlChooseUpBusSite = findViewById(R.id.ll_choose_take_on_bus_site);
        mLlChooseDownBusSite = findViewById(R.id.ll_choose_down_bus_site);
        mTvChooseDownSite =  findViewById(R.id.tv_choose_down_site);
        mTvRideDate = (TextView) findViewById(R.id.tv_take_bus_date);
        linearSelectRideDate = (LinearLayout) findViewById(R.id.linear_ride_date_select);
        mTvLineTimeState = (TextView) findViewById(R.id.tv_line_time_state);
        mTvShiftsTimeOne = (TextView) findViewById(R.id.tv_shifts_time_one);
        mTvRideTime = (TextView) findViewById(R.id.tv_ride_time);
        linearSelectRideTime = (LinearLayout) findViewById(R.id.linear_shifts_time_select);
        mTvOrignPrice = (TextView) findViewById(R.id.tv_original_line_price_one);
        mTvDiscoutPrice = (TextView) findViewById(R.id.tv_discout_price);
        mBtnReduceTicketNum = (Button) findViewById(R.id.btn_reduce_ticket_num);
        mBtnReduceTicketNum.setOnClickListener(this);
        mBtnAppTicketNum = (Button) findViewById(R.id.btn_add_ticket_num);
        mBtnAppTicketNum.setOnClickListener(this);
        findViewById(R.id.tv_ride_rules).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                XiaomaWebActivity.startActivity(SelectShiftsActivity.this, getString(R.string.ride_rule), CommonConstant.RIDE_BUS_RULE);
            }
        });
        mTvLineOriginalPrice = (TextView) findViewById(R.id.tv_line_original_price);
        mTvLineDiscountPrice = (TextView) findViewById(R.id.tv_line_discount_price);
        mTvLineTicketNumShow = (TextView) findViewById(R.id.tv_line_ticket_num_show);
        mTvTicketNum = (TextView) findViewById(R.id.tv_ticket_num);
        mTvBuyTicketPriceShow = (TextView) findViewById(R.id.tv_buy_ticket_price_show);

        // Binds the submit button by mode. Both handlers only read the current field values, so
        // the order in which the user makes choices does not matter.
        if (fromTag.equals("1")){
            mTvBuyTicketPriceShow.setText(R.string.change_immediately);
            /*改乘*/
            mTvBuyTicketPriceShow.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    String changeScheduleId;
                    // With no departure picked on this screen, the change keeps the schedule id of
                    // the original journey.
                    if (scheduleBean == null){
                        changeScheduleId =  alertJourneyBean.getScheduleId();
                    }else {
                        changeScheduleId = scheduleBean.getScheduleId();
                    }
                    if (mSelectDate.isEmpty()){
                        ToastUtils.show(getString(R.string.please_select_ride_date));
                    }else if (ticketNum > 0 && hasScheduleOnDate && !changeScheduleId.isEmpty()){
                        mPresenter.changesOrder(alertJourneyBean.getOrderDetailId(),alertJourneyBean.getOrderId(),mSelectDate,changeScheduleId);
                    }else {
                        ToastUtils.show(getString(R.string.please_select_shifts));
                    }
                }
            });

        }else {
             /*下单子*/
            mTvBuyTicketPriceShow.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // A missing site becomes an empty id, so the first check below catches both
                    // unchosen sites and sites that were never loaded.
                    String upSite  = upSiteBean != null ? upSiteBean.getSiteId() : "";
                    String overSite = downSiteBean != null ? downSiteBean.getSiteId() : "";
                    // Prefers the departure picked by the user over the line's default schedule
                    // id.
                    String scheduleId = scheduleBean == null ? selectShiftsBean.getScheduleId() : scheduleBean.getScheduleId();
                    // The checks run in order: sites first, then date, then departure. The user
                    // sees the first missing choice, and placeLineOrder gets the count as a
                    // string.
                    if (upSite.isEmpty() || overSite.isEmpty()){
                        ToastUtils.show("请选择您的上下车站点");
                    }else if (mSelectDate.isEmpty()){
                        ToastUtils.show("请选择您的乘车日期");
                    }else if (ticketNum > 0 && hasScheduleOnDate && !scheduleId.isEmpty()) {
                        mPresenter.placeLineOrder(selectShiftsBean.getLineId(),scheduleId,upSite,overSite,mSelectDate,String.valueOf(ticketNum));
                    } else {
                        ToastUtils.show("请选择您要乘坐的班次");
                    }
                }
            });
        }
        /*改变两布局*/
        LinearLayout ll_select_shifts_root = (LinearLayout) findViewById(R.id.ll_select_shifts_root);
        LinearLayout ll_changes_ticket_root = (LinearLayout) findViewById(R.id.ll_changes_ticket_root);
        mTvChangesOrgPrice  = findViewById(R.id.tv_org_chtk_line_price_one);
        mTvChangesDiscountPrice  = findViewById(R.id.tv_dis_chtk_line_price);
        mTvChangesTicketNum  = findViewById(R.id.tv_chtk_ticket_num);
        mTvChangesOrderPrice  = findViewById(R.id.tv_chtk_ticket_allprice);

        mLlChangesRideDateRoot = findViewById(R.id.linear_change_ride_date_select);
        mTvChangesDateSelect = findViewById(R.id.tv_changes_date);
        mLlChangesRideTimeSelect  = findViewById(R.id.ll_changes_ride_time_root);
        mTvChangesSchedule  = findViewById(R.id.tv_changes_select_time);
        mTvChangesTime = findViewById(R.id.tv_changes_ride_time);
        mTvChangesRenewalFee =  findViewById(R.id.tv_changes_renewal_fee);
        mTvChangesSelectTimeCatalog = findViewById(R.id.tv_change_time_state);
        // In change mode, the site pickers and the direction reverse are unbound, so the journey
        // keeps its original sites.
        if (fromTag.equals("1")){
            reverseShiftsView.setOnClickListener(null);
            mLlChooseUpBusSite.setOnClickListener(null);
            mLlChooseDownBusSite.setOnClickListener(null);
            ll_select_shifts_root.setVisibility(View.GONE);
            ll_changes_ticket_root.setVisibility(View.VISIBLE);
        }else {
            ll_select_shifts_root.setVisibility(View.VISIBLE);
            ll_changes_ticket_root.setVisibility(View.GONE);

            // lightoff dims the window before the popup opens. showSelectSitePopup restores it
            // when there is nothing to show or when the popup is dismissed.
            mLlChooseUpBusSite.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    lightoff();
                    showSelectSitePopup(selectShiftsBean,"1");
                }
            });

            mLlChooseDownBusSite.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    lightoff();
                    showSelectSitePopup(selectShiftsBean,"2");
                }
            });
            reverseShiftsView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Reversing needs a loaded line, because the request is built from the current
                    // line's id and number.
                    if (selectShiftsBean!=null){
                        mPresenter.getSelectTicketCutDirection(selectShiftsBean.getLineId(), selectShiftsBean.getLineNo());
                    } else {
                        ToastUtils.show(getString(R.string.net_error));
                    }
                }
            });
        }



    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_shifts;
    }

    @Override
    public void showLoading() {
        // The guard avoids showing a dialog that is already showing, or dismissing one that is
        // not. mDialog may be null if the base class has not created it.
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
    public void showMessage(String messge) {
        ToastUtils.show(messge);
    }

    @Override
    public void killSelf() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reduce_ticket_num) {
            reduceTicketNum();
        } else if (id == R.id.btn_add_ticket_num) {
            addTicketNum();
        }
     }

    @Override
    public void resultLineInfo(final SelectShiftsBean bean) {
        selectShiftsBean = bean;
        // A new line (e.g. the reversed direction) starts with no departure chosen.
        scheduleBean = null;
        hasScheduleOnDate = true;
        List<SelectShiftsBean.SiteListBean> siteList = bean.getSiteList();
        // Defaults are the first site for boarding and the last for alighting. downSiteIndex must
        // match the last index, because the boarding picker only lists sites before it.
        if (siteList != null && siteList.size() > 0) {
            upSiteIndex = 0;
            upSiteBean = siteList.get(0);
            downSiteBean  = siteList.get(siteList.size() - 1);
            downSiteIndex = siteList.size() - 1;
            mTvChooseUpSite.setText(bean.getSiteList().get(0).getSiteName());
            mTvChooseDownSite.setText(bean.getSiteList().get(bean.getSiteList().size() - 1).getSiteName());
        }

        // Chooses the pricing mode. Type "2" prices by the boarding site, type "3" by the
        // alighting site, and any other type by the flat line price. Index 0 and the last index
        // match the default site indices set just above.
        if (TextUtils.equals(bean.getBuyTicketType(), "2")){
            showTicketUpPrice(ticketNum,0);
        }else if (TextUtils.equals(bean.getBuyTicketType(), "3")){
            showTicketUpPrice(ticketNum,bean.getSiteList().size() - 1);
        }else {
            showTicketPrice(ticketNum);
        }

        // Integer.parseInt throws NumberFormatException if the bean's value is not a plain integer
        // string.
        maxTicketCount = Integer.parseInt(bean.getMaxTicketCount());
        // The banner text is the list's toString with its brackets removed, so a list holding "a"
        // and "b" is shown as "a, b".
        if (!bean.getNoticeList().isEmpty() && bean.getNoticeList().size() > 0) {
            mLineSureSelectBanner.setVisibility(View.VISIBLE);
            String s = bean.getNoticeList().toString();
            mNoticeBannerSelectLine.setText(s.substring(1, s.length() - 1));
        } else {
            mLineSureSelectBanner.setVisibility(View.GONE);
        }
        mNotifyTime.setText(getString(R.string.tv_time,bean.getMileageCount(),bean.getForecastTime()));
        // The first available date is preselected, so a purchase can be submitted without opening
        // the calendar. yyyyMMdd is split into yyyy-MM-dd for display.
        if (bean.getDateList() != null && bean.getDateList().size() > 0) {
            mSelectDate = bean.getDateList().get(0);
            mTvRideDate.setText(mSelectDate.substring(0, 4) + "-" + mSelectDate.substring(4, 6) + "-" + mSelectDate.substring(6, 8));
            linearSelectRideDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lightoff();
                    // Passes the dateList field, not this bean's list, so the popup depends on
                    // canSelectDate having delivered dates first.
                    showSelectDatePopup(dateList,bean.getLineId(),bean.getLineProperty());
                }
            });
        }else {
            mTvRideDate.setText(R.string.no_date);
            linearSelectRideDate.setOnClickListener(null);
        }


        // OR sets the strike-through flag and AND NOT clears it. This way the same TextView shows
        // the right state when a reload switches between lines with and without a discount.
        mTvOrignPrice.setText(getString(R.string.y, NumberFormatUtils.priceToShow(bean.getPrice())));

        if (bean.getDiscountPrice() != null && !bean.getDiscountPrice().isEmpty()) {
            mTvOrignPrice.setPaintFlags(mTvOrignPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            mTvDiscoutPrice.setText(getString(R.string.y, NumberFormatUtils.priceToShow(bean.getDiscountPrice())));
        } else {
            mTvOrignPrice.setPaintFlags(mTvOrignPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            mTvDiscoutPrice.setText("");
        }

        // Line property "1" has fixed departures, and only schedule state "1" keeps the time
        // picker active. States "2" and "3" grey the label and unbind the picker. Property "2"
        // shows a first/last time window and frequency with no picker.
        if (bean.getLineProperty().equals("1")) {
            if (bean.getScheduleState().equals("1")) {
                mTvRideTime.setText(bean.getStartTime());
                Drawable nextIcon = getResources().getDrawable(R.drawable.icon_next_select);
                nextIcon.setBounds(0, 0, (int) DeviceUtils.dpToPixel(this, 5), (int) DeviceUtils.dpToPixel(this, 8));
                mTvRideTime.setCompoundDrawables(null, null, nextIcon, null);
                mTvRideTime.setCompoundDrawablePadding((int) DeviceUtils.dpToPixel(this, 5));
                linearSelectRideTime.setOnClickListener(view -> {
                    Intent intent = new Intent(this, SelectTimeActivity.class);
                    // The ticket date comes from the displayed label with its dashes removed,
                    // turning yyyy-MM-dd back into yyyyMMdd.
                    String ticketDate = mTvRideDate.getText().toString().replace("-", "");
                    intent.putExtra("lineId", bean.getLineId());
                    intent.putExtra("ticketDate", ticketDate);
                    startActivityForResult( intent, SELECT_SCHEDULE_REQUEST_CODE);
                });
            } else if(bean.getScheduleState().equals("2")) {
                mTvRideTime.setText(R.string.all_schedule_sell_out);
                mTvRideTime.setTextColor(getResources().getColor(R.color.light_gray));
                linearSelectRideTime.setOnClickListener(null);
            }else if (bean.getScheduleState().equals("3")){
                mTvRideTime.setText(R.string.no_have_schedule);
                mTvRideTime.setTextColor(getResources().getColor(R.color.light_gray));
                linearSelectRideTime.setOnClickListener(null);
            }
            mTvShiftsTimeOne.setText(getString(R.string.shifts_select, bean.getScheduleCount()));
        } else if (bean.getLineProperty().equals("2")) {
            mTvLineTimeState.setText(R.string.line_run_time);

            mTvRideTime.setCompoundDrawables(null, null, null, null);
            mTvShiftsTimeOne.setText(getString(R.string.shift_time, bean.getFrequence()));
            mTvRideTime.setText(getString(R.string.first_last_time_schedule, bean.getFirstTime(), bean.getLastTime()));
            linearSelectRideTime.setOnClickListener(null);
        }
    }

    @Override
    public void resultLineInfoForChangesTicket(AlertJourneyBean bean) {
        // Must be stored before showChangesTicketPrice runs, because that method reads its price
        // fields.
        alertJourneyBean = bean;
        mTvChooseUpSite.setText(bean.getUpSiteName());
        mTvChooseDownSite.setText(bean.getDownSiteName());
        showChangesTicketPrice(ticketNum);
        // showChangesTicketPrice has just set the buy-ticket text on this button, so the change
        // label is written back afterwards.
        mTvBuyTicketPriceShow.setText(R.string.change_immediately);

        if (!bean.getNoticeList().isEmpty() && bean.getNoticeList().size() > 0) {
            mLineSureSelectBanner.setVisibility(View.VISIBLE);
            String s = bean.getNoticeList().toString();
            mNoticeBannerSelectLine.setText(s.substring(1, s.length() - 1));
        } else {
            mLineSureSelectBanner.setVisibility(View.GONE);
        }
        mNotifyTime.setText(getString(R.string.tv_time,bean.getMileageCount(),bean.getForecastTime()));
        mTvChangesOrgPrice.setText(getString(R.string.y, NumberFormatUtils.priceToShow(bean.getPrice())));
        if (bean.getDiscountPrice().isEmpty()){
            mTvChangesOrgPrice.setPaintFlags(mTvChangesOrgPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            mTvChangesOrgPrice.setPaintFlags(mTvChangesOrgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            mTvChangesDiscountPrice.setText(getString(R.string.y,NumberFormatUtils.priceToShow(bean.getDiscountPrice())));
        }
        mTvChangesTicketNum.setText(getString(R.string.ticket_num_changes,bean.getTicketCount()));
        mTvChangesOrderPrice.setText(getString(R.string.y,NumberFormatUtils.priceToShow(bean.getOrderAmt())));

        // The current ticket date counts as already chosen, so a change can be submitted without
        // opening the calendar.
        mSelectDate = bean.getTicketDate();
        mTvChangesDateSelect.setText(DateUtil.transferDateFormat(bean.getTicketDate(),"yyyyMMdd","yyyy-MM-dd"));

        // The calendar only opens when this bean lists dates. The popup itself still shows the
        // dateList field from canSelectDate.
        if (bean.getDateList() != null && bean.getDateList().size() > 0){
            mLlChangesRideDateRoot.setOnClickListener(view -> {
                lightoff();
                showSelectDatePopup(dateList,bean.getLineId(),bean.getLineProperty());
            });
        }else {
            mTvChangesDateSelect.setText(getString(R.string.no_date));
            mLlChangesRideDateRoot.setOnClickListener(null);
        }
        mTvChangesRenewalFee.setText(getString(R.string.changes_ticket_fee, bean.getChargeRate()));
        // Same split as the purchase layout: property "1" gets a selectable departure time, and
        // property "2" gets an operating window with the picker unbound.
        if (bean.getLineProperty().equals("1")) {
            /*初始默认发车时间 ：mTvChangesTime*/
            mTvChangesTime.setText(bean.getStartTime());
            Drawable nextIcon = getResources().getDrawable(R.drawable.icon_next_select);
            nextIcon.setBounds(0, 0, (int) DeviceUtils.dpToPixel(this, 5), (int) DeviceUtils.dpToPixel(this, 8));
            mTvChangesTime.setCompoundDrawables(null, null, nextIcon, null);
            mTvChangesTime.setCompoundDrawablePadding((int) DeviceUtils.dpToPixel(this, 5));

            mLlChangesRideTimeSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectShiftsActivity.this, SelectTimeActivity.class);
                    // The date sent to SelectTimeActivity is read from the displayed label at
                    // click time, so it follows later picks in the calendar.
                    String ticketDate = mTvChangesDateSelect.getText().toString().replace("-", "");
                    intent.putExtra("lineId", bean.getLineId());
                    intent.putExtra("ticketDate", ticketDate);
                    startActivityForResult( intent, SELECT_SCHEDULE_REQUEST_CODE);
                }
            });
            mTvChangesSchedule.setText(getString(R.string.shifts_select, bean.getScheduleCount()));
        } else if (bean.getLineProperty().equals("2")) {
            mTvChangesSelectTimeCatalog.setText(R.string.line_run_time);

            mTvChangesTime.setCompoundDrawables(null, null, null, null);
            mTvChangesSchedule.setText(getString(R.string.shift_time, bean.getFrequence()));
            mTvChangesTime.setText(getString(R.string.first_last_time_schedule, bean.getFirstTime(), bean.getLastTime()));
            mLlChangesRideTimeSelect.setOnClickListener(null);
        }






    }

    @Override
    public void resultOrderInfo(PlaceOrderBean bean) {
        // Kept so the coupon-count reply can pass it on. Opening PlaceOrderActivity waits for
        // getCanUseCouponSize to answer through responeCanUseCouponSize.
        placeOrderBean = bean;
        mPresenter.getCanUseCouponSize(placeOrderBean.getOrderId());

    }

    @Override
    public void resultPlaceOrderInfo(PlaceOrderBean bean) {
        // Opens the order screen directly with orderType "2" and no coupon count, unlike the
        // orderType "1" path through responeCanUseCouponSize.
        Intent intent = new Intent(SelectShiftsActivity.this, PlaceOrderActivity.class);
        intent.putExtra("orderType", "2");
        intent.putExtra(PlaceOrderBean.class.getSimpleName(), bean);
        startActivity(intent);
    }

    @Override
    public void canSelectDate(List<String> date) {
        // Only stores the list. Nothing on screen changes until a date popup is opened.
        dateList = date;
    }

    @Override
    public void responeCanUseCouponSize(String couponSize) {
        // Second step after resultOrderInfo, which sends the stored order together with the coupon
        // count.
        Intent intent = new Intent(SelectShiftsActivity.this, PlaceOrderActivity.class);
        intent.putExtra(PlaceOrderBean.class.getSimpleName(), placeOrderBean);
        intent.putExtra("orderType", "1");
        intent.putExtra("canUseCouponSize",couponSize);
        startActivity(intent);
    }

    @Override
    public void resultFirstScheduleId(final ScheduleBean bean, final String lineId) {
        // A non-null bean is the departure for the selected date. It re-enables submission and
        // restyles and rebinds the time rows in both layouts. A null bean sets hasScheduleOnDate
        // to false, which blocks both submit handlers until another date yields a departure.
        if (bean != null) {
            scheduleBean = bean;
            hasScheduleOnDate = true;
            mTvChangesTime.setTextColor(ContextCompat.getColor(this, R.color.theme_startblue));
            mTvChangesTime.setText(bean.getStartTime());
            Drawable nextIcon = getResources().getDrawable(R.drawable.icon_next_select);
            nextIcon.setBounds(0, 0, (int) DeviceUtils.dpToPixel(this, 5), (int) DeviceUtils.dpToPixel(this, 8));
            mTvChangesTime.setCompoundDrawables(null, null, nextIcon, null);
            mTvChangesTime.setCompoundDrawablePadding((int) DeviceUtils.dpToPixel(this, 5));


            mLlChangesRideTimeSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectShiftsActivity.this, SelectTimeActivity.class);
                    intent.putExtra("lineId", lineId);
                    // The change layout sends mSelectDate directly, while the purchase row below
                    // converts its displayed date label.
                    intent.putExtra("ticketDate", mSelectDate);
                    startActivityForResult( intent, SELECT_SCHEDULE_REQUEST_CODE);
                }
            });
            //-----------------------------------------------------线路详情界面----------------------------------------------------
            mTvRideTime.setText(bean.getStartTime());
            mTvRideTime.setTextColor(ContextCompat.getColor(this, R.color.theme_startblue));
            // The same drawable instance is shared by both time labels, with identical bounds.
            nextIcon.setBounds(0, 0, (int) DeviceUtils.dpToPixel(this, 5), (int) DeviceUtils.dpToPixel(this, 8));
            mTvRideTime.setCompoundDrawables(null, null, nextIcon, null);
            mTvRideTime.setCompoundDrawablePadding((int) DeviceUtils.dpToPixel(this, 5));

            linearSelectRideTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectShiftsActivity.this, SelectTimeActivity.class);
                    String ticketDate = mTvRideDate.getText().toString().replace("-", "");
                    intent.putExtra("lineId", lineId);
                    intent.putExtra("ticketDate", ticketDate);
                    startActivityForResult( intent, SELECT_SCHEDULE_REQUEST_CODE);
                }
            });
        } else {
            // Also clears the purchase time picker, so no departure can be chosen for this date.
            hasScheduleOnDate = false;
            mTvRideTime.setText(R.string.no_have_schedule);
            mTvRideTime.setTextColor(getResources().getColor(R.color.light_gray));
            linearSelectRideTime.setOnClickListener(null);

            mTvChangesTime.setText(R.string.no_have_schedule);
            mLlChangesRideTimeSelect.setOnClickListener(null);
           mTvChangesTime.setTextColor(getResources().getColor(R.color.light_gray));
        }
    }


    /**
     * Each change reprices with the same mode rule as resultLineInfo, using the current site
     * index. For example, with maxTicketCount 3 and ticketNum already 3, only the limit toast is
     * shown.
     */
    public void addTicketNum() {
        if (ticketNum < maxTicketCount) {
            ticketNum++;
            if (TextUtils.equals(selectShiftsBean.getBuyTicketType(), "2")){
                showTicketUpPrice(ticketNum,upSiteIndex);
            }else if (TextUtils.equals(selectShiftsBean.getBuyTicketType(), "3")){
                showTicketUpPrice(ticketNum,downSiteIndex);
            }else {
                showTicketPrice(ticketNum);
            }
            mTvTicketNum.setText(String.valueOf(ticketNum));
        } else {
            ToastUtils.show(getString(R.string.buy_ticket_num_max));
        }
    }

    public void reduceTicketNum() {
        // The count never drops below 1. At 1, only the minimum toast is shown.
        if (ticketNum > 1) {
            ticketNum--;
            if (TextUtils.equals(selectShiftsBean.getBuyTicketType(), "2")){
                showTicketUpPrice(ticketNum,upSiteIndex);
            }else if (TextUtils.equals(selectShiftsBean.getBuyTicketType(), "3")){
                showTicketUpPrice(ticketNum,downSiteIndex);
            }else {
                showTicketPrice(ticketNum);
            }
            mTvTicketNum.setText(String.valueOf(ticketNum));
        } else {
            ToastUtils.show(getString(R.string.least_ticket_num));
        }
    }

    /**
     * 显示票的价格
     *
     * @param num 票数量
     */
    private void showTicketPrice(int num) {
        // The unit price is parsed as an integer and multiplied by the count. A unit price of 1500
        // with num 2 gives 3000, which priceToShow then formats.
        int originalPrice = Integer.parseInt(selectShiftsBean.getPrice());
        int totalOriginalPrice = originalPrice * num;
        mTvLineOriginalPrice.setText(getString(R.string.y, NumberFormatUtils.priceToShow(String.valueOf(totalOriginalPrice))));
        mTvLineTicketNumShow.setText(getString(R.string.ticket_count, String.valueOf(num)));
        if (selectShiftsBean.getDiscountPrice() != null && !selectShiftsBean.getDiscountPrice().isEmpty()) {
            // The discount is parsed as a float and rounded to an int per ticket before
            // multiplying, so the total is the rounded unit price times num. When a discount
            // exists, the submit button shows the discounted total.
            int discountPrice = RoundingUtils.rounding(Float.parseFloat(selectShiftsBean.getDiscountPrice()));
            int totalDiscountPrice = discountPrice * num;
            mTvLineOriginalPrice.setPaintFlags(mTvLineOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            mTvLineDiscountPrice.setText(getString(R.string.y, NumberFormatUtils.priceToShow(String.valueOf(totalDiscountPrice))));
            mTvLineDiscountPrice.setVisibility(View.VISIBLE);
            mTvBuyTicketPriceShow.setText(getString(R.string.buy_ticket, NumberFormatUtils.priceToShow(String.valueOf(totalDiscountPrice))));
        } else {
            mTvLineDiscountPrice.setVisibility(View.GONE);
            mTvLineOriginalPrice.setPaintFlags(mTvLineOriginalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            mTvBuyTicketPriceShow.setText(getString(R.string.buy_ticket, NumberFormatUtils.priceToShow(String.valueOf(totalOriginalPrice))));
        }
    }

    /**
     * 显示改签的票的价格
     *
     * @param num 票数量
     */
    private void showChangesTicketPrice(int num) {
        // Same computation as showTicketPrice, but it takes its prices from alertJourneyBean and
        // writes them to the purchase layout's price views and the submit button.
        int originalPrice = Integer.parseInt(alertJourneyBean.getPrice());
        int totalOriginalPrice = originalPrice * num;
        mTvLineOriginalPrice.setText(getString(R.string.y, NumberFormatUtils.priceToShow(String.valueOf(totalOriginalPrice))));
        mTvLineTicketNumShow.setText(getString(R.string.ticket_count, String.valueOf(num)));
        if (alertJourneyBean.getDiscountPrice() != null && !alertJourneyBean.getDiscountPrice().isEmpty()) {
            int discountPrice = RoundingUtils.rounding(Float.parseFloat(alertJourneyBean.getDiscountPrice()));
            int totalDiscountPrice = discountPrice * num;
            mTvLineOriginalPrice.setPaintFlags(mTvLineOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            mTvLineDiscountPrice.setText(getString(R.string.y, NumberFormatUtils.priceToShow(String.valueOf(totalDiscountPrice))));
            mTvLineDiscountPrice.setVisibility(View.VISIBLE);
            mTvBuyTicketPriceShow.setText(getString(R.string.buy_ticket, NumberFormatUtils.priceToShow(String.valueOf(totalDiscountPrice))));
        } else {
            mTvLineDiscountPrice.setVisibility(View.GONE);
            mTvLineOriginalPrice.setPaintFlags(mTvLineOriginalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            mTvBuyTicketPriceShow.setText(getString(R.string.buy_ticket, NumberFormatUtils.priceToShow(String.valueOf(totalOriginalPrice))));
        }
    }

    /**
     * 按站点定价显示票的价格
     * @param num 票数量
     * @param upSiteIndex 计价站点位置
     */
    private void showTicketUpPrice(int num,int upSiteIndex){
        // The index selects the site whose price fields are used. Callers pass upSiteIndex for
        // type "2" and downSiteIndex for type "3".
        SelectShiftsBean.SiteListBean siteListBean = selectShiftsBean.getSiteList().get(upSiteIndex);
        int originalPrice = Integer.parseInt(siteListBean.getPrice());
        int totalOriginalPrice = originalPrice * num;
        mTvLineOriginalPrice.setText(getString(R.string.y, NumberFormatUtils.priceToShow(String.valueOf(totalOriginalPrice))));
        mTvLineTicketNumShow.setText(getString(R.string.ticket_count, String.valueOf(num)));
        if (siteListBean.getDiscountPrice() != null && !siteListBean.getDiscountPrice().isEmpty()) {
            int discountPrice = RoundingUtils.rounding(Float.parseFloat(siteListBean.getDiscountPrice()));
            int totalDiscountPrice = discountPrice * num;
            mTvLineOriginalPrice.setPaintFlags(mTvLineOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            mTvLineDiscountPrice.setText(getString(R.string.y, NumberFormatUtils.priceToShow(String.valueOf(totalDiscountPrice))));
            mTvLineDiscountPrice.setVisibility(View.VISIBLE);
            mTvBuyTicketPriceShow.setText(getString(R.string.buy_ticket, NumberFormatUtils.priceToShow(String.valueOf(totalDiscountPrice))));
        } else {
            mTvLineDiscountPrice.setVisibility(View.GONE);
            mTvLineOriginalPrice.setPaintFlags(mTvLineOriginalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            mTvBuyTicketPriceShow.setText(getString(R.string.buy_ticket, NumberFormatUtils.priceToShow(String.valueOf(totalOriginalPrice))));
        }
    }

    private void showSelectDatePopup(List<String> dates,String lineId,String lineProperty) {
        LayoutInflater selectDateInflater = LayoutInflater.from(this);
        View view = selectDateInflater.inflate(R.layout.popup_select_date, null);
        final CustomPopupWindow popupWindow = new CustomPopupWindow(SelectShiftsActivity.this, view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        final NativeCalendarRecyclerView nativeCalendarRecyclerView = (NativeCalendarRecyclerView) view.findViewById(R.id.calendar_date_select);
        final TextView mTvCurrentDate = view.findViewById(R.id.tv_current_date);
        nativeCalendarRecyclerView.setNestedScrollingEnabled(false);
        nativeCalendarRecyclerView.setHasFixedSize(true);

        // With no confirmed date, the calendar opens on the first available date. Otherwise it
        // opens on the month and day of mSelectDate.
        if (mSelectDate.isEmpty()){
            nativeCalendarRecyclerView.setCurrentDate(dates.get(0));
            mTvCurrentDate.setText(DateUtil.transferDateFormat(dates.get(0),"yyyyMMdd","yyyy年MM月"));
        }else {
            nativeCalendarRecyclerView.setCurrentMonth(mSelectDate);
            nativeCalendarRecyclerView.setCurrentDate(mSelectDate);
            mTvCurrentDate.setText(DateUtil.transferDateFormat(mSelectDate,"yyyyMMdd","yyyy年MM月"));
        }

        if (dates != null) {
            hasDateList.clear();
            // Each yyyyMMdd string is split into year, month and day and added as a DateEntity
            // marked "1". hasDateList ends up holding every available date.
            for (int i = 0; i < dates.size(); i++) {
                String date = dates.get(i);
                int year = Integer.parseInt(date.substring(0, 4));
                int month = Integer.parseInt(date.substring(4, 6));
                int day = Integer.parseInt(date.substring(6, 8));
                hasDateList.add(new DateEntity(year, month, day, "1", "", ""));
                nativeCalendarRecyclerView.initRecordList(hasDateList);
            }
        }

        /*取消按钮*/
        view.findViewById(R.id.tv_select_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    lighton();
                }
            }
        });

        /*选择日期*/
        nativeCalendarRecyclerView.setOnNativeCalendarDateListener(new OnNativeCalendarDateListener() {
            @Override
            public void onItemClick(DateEntity date, View itemView, int position, NativeCalenAdapter adapter) {
                // Tapping a date that is not already selected clears the old selection, so at most
                // one date is marked and held as the tentative choice.
                String s = String.valueOf(date.date);
                if (!adapter.selectDate.contains(s)) {
                    adapter.clearDate();
                    adapter.setDate(s);
                    mCurrentSelectDate = s;
                }
            }

            @Override
            public void onDateChange(Point point, int i, int i1, boolean newMonth, boolean nextMonth, NativeCalenAdapter adapter) {
                // Updates the month header as the calendar scrolls, from the year and month held
                // in the point's x and y.
                mTvCurrentDate.setText(getString(R.string.year_and_day,String.valueOf(point.x),String.valueOf(point.y)));
            }
        });

        view.findViewById(R.id.tv_select_date_sure).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Confirming without a tap keeps the previous date. A new date on a property-"1"
                // line asks the presenter for that date's departures before the choice is
                // committed.
                if (mCurrentSelectDate != null && !mCurrentSelectDate.isEmpty()) {
                    if (!TextUtils.equals(mSelectDate, mCurrentSelectDate)) {
                        if (lineProperty.equals("1")){
                            mPresenter.getScheduleList(lineId, mCurrentSelectDate);
                        }

                    }
                    mSelectDate = mCurrentSelectDate;
                }
                // Both layouts show the confirmed date, so the display stays in step whichever
                // layout is visible.
                mTvRideDate.setText(DateUtil.transferDateFormat(mSelectDate,"yyyyMMdd","yyyy-MM-dd"));
                mTvChangesDateSelect.setText(mTvRideDate.getText());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    lighton();
                }
            }
        });

        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Dismissing the popup in any way restores brightness and discards the unconfirmed tap.
        popupWindow.setOnDismissListener(() -> {
            lighton();
            mCurrentSelectDate = "";
        });
    }

    /**
     * Sets the window alpha to 0.3 so the popup stands out. lighton sets it back to 1.0.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 1.0f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(lp);
    }


    /**
     * Indices into the line's site list. The pickers keep upSiteIndex below downSiteIndex:
     * boarding offers only indices before downSiteIndex, and alighting only those after
     * upSiteIndex. downSiteIndex stays 0 until resultLineInfo sets it.
     */
    private int  upSiteIndex = 0, downSiteIndex;
    /**
     * 站点选择
     * * @param upOrDown 1 代表上车，2代表下车*
     */
    public void showSelectSitePopup(final SelectShiftsBean selectShiftsBean, String upOrDown) {
        LayoutInflater selectSiteInflater = LayoutInflater.from(this);
        View view = selectSiteInflater.inflate(R.layout.popup_select_site, null);
        final CustomPopupWindow popupWindow = new CustomPopupWindow(SelectShiftsActivity.this, view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_select_site);
        wheelView.setTextSize(17);


        final List<SelectShiftsBean.SiteListBean> siteBeanList = selectShiftsBean != null ? selectShiftsBean.getSiteList() : null;

        if (siteBeanList!=null){

            if (TextUtils.equals(upOrDown,"1")){
                /*上车站点*/
                for (int i = 0 ; i < downSiteIndex ; i++){
                    if (siteBeanList.get(i).getSiteType().equals("1") || siteBeanList.get(i).getSiteType().equals("4")){
                        wheelView.addData(siteBeanList.get(i).getSiteName(),i);
                    }

                }

                // Both branches centre the wheel on the site at upSiteIndex, since index 0 is also
                // upSiteIndex in the first branch.
                if (upSiteIndex == 0){
                    wheelView.setCenterItem(siteBeanList.get(0).getSiteName());
                }else {
                    wheelView.setCenterItem(siteBeanList.get(upSiteIndex).getSiteName());
                }

            }else if (TextUtils.equals(upOrDown,"2")){
                /*下车站点  ,下车站点循环是从上车点开始的*/
                for (int i = upSiteIndex + 1 ; i < siteBeanList.size() ; i++){
                    if (siteBeanList.get(i).getSiteType().equals("2") || siteBeanList.get(i).getSiteType().equals("4")){
                        wheelView.addData(siteBeanList.get(i).getSiteName(),i);
                    }
                    if (downSiteIndex == siteBeanList.size() - 1){
                        wheelView.setCenterItem(siteBeanList.get(siteBeanList.size() - 1).getSiteName());
                    }else {
                        wheelView.setCenterItem(siteBeanList.get(downSiteIndex).getSiteName());
                    }
                }
            }
        }

        view.findViewById(R.id.tv_select_site_cancel).setOnClickListener(view1 -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                lighton();
            }
        });

        view.findViewById(R.id.tv_select_site_sure).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                /*保存上下站点的位置 下标。*/
                if (siteBeanList!=null){
                    if (TextUtils.equals(upOrDown,"1")){
                        // The value read back is used as a site index, matching the index i given
                        // to addData, so it points straight into siteBeanList.
                        upSiteIndex = (int) wheelView.getCenterItem();
                        upSiteBean = siteBeanList.get(upSiteIndex);
                        // Reprices only when the pricing mode depends on the site that just
                        // changed.
                        if (TextUtils.equals(selectShiftsBean.getBuyTicketType(), "2")){
                            showTicketUpPrice(ticketNum,upSiteIndex);
                        }
                        mTvChooseUpSite.setText(upSiteBean.getSiteName());
                    }else if (TextUtils.equals(upOrDown,"2")){
                        downSiteIndex = (int) wheelView.getCenterItem();
                        if (TextUtils.equals(selectShiftsBean.getBuyTicketType(), "3")){
                            showTicketUpPrice(ticketNum,downSiteIndex);
                        }

                        downSiteBean = siteBeanList.get(downSiteIndex);
                        mTvChooseDownSite.setText(downSiteBean.getSiteName());
                    }
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    lighton();}
            }
        });

        // An empty site list shows no popup, and the window dimmed by lightoff is restored.
        if (siteBeanList!=null && siteBeanList.size() > 0){
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else {
            lighton();
        }
        popupWindow.setOnDismissListener(() -> lighton());


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_SCHEDULE_REQUEST_CODE) {
                // A departure picked in SelectTimeActivity replaces scheduleBean and updates the
                // time label in both layouts. Non-OK results leave the earlier choice in place.
                scheduleBean = (ScheduleBean) data.getSerializableExtra(ScheduleBean.class.getSimpleName());
                mTvRideTime.setText(scheduleBean.getStartTime());
                mTvChangesTime.setText(scheduleBean.getStartTime());
            }
        }
    }

}
