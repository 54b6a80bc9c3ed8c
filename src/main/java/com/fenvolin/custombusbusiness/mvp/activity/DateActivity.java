/*
 * Lets a rider choose travel dates for one bus schedule, either single days on a calendar or one
 * month ticket, shows what they cost, and places the order. initData reads the line parameters
 * from the intent and asks the presenter for ticket data. The respone* view callbacks then fill
 * the calendar, the discount tiers, the schedule header, the notice banner and the month row.
 * Calendar taps and month-row taps share selectDatelist, selectMap and the two isSelect flags, and
 * each tap calls showPriceAndDate to redraw the totals. The order button sends a daily or month
 * order; its response asks for the usable coupon count, and that answer opens OrderPlaceActivity.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.base.XiaomaWebActivity;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.calendarview.BaseDateEntity;
import com.fenvolin.custombusbusiness.calendarview.CalendarRecycleView;
import com.fenvolin.custombusbusiness.calendarview.CalendarRecycleViewAdapter;
import com.fenvolin.custombusbusiness.calendarview.DateEntity;
import com.fenvolin.custombusbusiness.calendarview.OnCalendarDateListener;
import com.fenvolin.custombusbusiness.mvp.adapter.MultiDayAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.RideDateTicketContract;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBean;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBody;
import com.fenvolin.custombusbusiness.mvp.entity.DiscountBean;
import com.fenvolin.custombusbusiness.mvp.entity.UserBookingDateTicketBean;
import com.fenvolin.custombusbusiness.mvp.model.RideDateTicketModel;
import com.fenvolin.custombusbusiness.mvp.presenter.RideDateTicketPersenter;
import com.fenvolin.custombusbusiness.utils.RollTextView;
import com.fenvolin.custombusbusiness.utils.RoundingUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the DateTicketView contract so the presenter can drive the screen; the generic
 * argument types mPresenter as RideDateTicketPersenter.
 */
public class DateActivity extends CustomBusBaseActivity<RideDateTicketPersenter> implements RideDateTicketContract.DateTicketView {

    private TextView mTvLineSite;
    private ImageView mIvClassDate;
    private TextView mTvTitleOriginalPrice;
    private TextView mTvStartSiteTime;
    private TextView mTvDownSiteTime;
    private TextView mTvStartSiteName;
    private TextView mTvDownSiteName;
    private TextView mTvPerferOne;
    private TextView mTvDateTitle;
    private ImageView mIvNextMonth;
    private ImageView mIvLastMonth;
    private TextView mTvSelectDays;
    private TextView mTvOriginal;
    private SimpleLineParams lineParams;
    /**
     * Analytics parameters for the order button; the same map is reused on every tap and its one
     * key is overwritten each time.
     */
    private Map<String, String> sureMap = new HashMap<>();
    private DailyTicketBean dailyTicketBean;
    private TextView mTvTitleDiscountPrice;
    /**
     * Discount id to its tier list, filled by responeDiscount and read only by the tier pricing in
     * showPriceAndDate.
     */
    private Map<String, List<UserBookingDateTicketBean.ManyDiscountBean.DiscountDetailListBean>> discountMap = new HashMap<>();
    /**
     * Cleared by any calendar tap; when no day is selected, it decides whether the order button
     * places a month order or shows a toast.
     */
    private boolean isSelectMonth = false;//默认没选择月票
    private boolean isSelectDay = false;//默认没选择日票
    /**
     * Set by responeSchedule; showPriceAndDate dereferences it, so the schedule must arrive before
     * the user selects anything.
     */
    private UserBookingDateTicketBean.ScheduleBean scheduleBean;
    /**
     * The one month offer; showPriceAndDate reads its full and discounted month prices.
     */
    private DiscountBean monthBean;
    /**
     * Single-element list handed to MultiDayAdapter, so the position passed to the month click
     * listener indexes into it.
     */
    private ArrayList<DiscountBean> monthList;
    private TextView mTvPreferential_price;
    /**
     * Discount id to the selected dates under that discount. It has the same keys as discountMap,
     * and dates whose discount id has no entry are tracked only in selectDatelist.
     */
    private Map<String, List<String>> selectMap = new HashMap<>();
    /**
     * Grows by one DateEntity per bookable date and is never cleared here, so a second responeDate
     * call would append to it.
     */
    private ArrayList<BaseDateEntity> hasDateList = new ArrayList<>();
    private RecyclerView multi_day_recycler;
    /**
     * Selected day keys in tap order, each the string form of DateEntity.date; the order button
     * joins them into the order date string.
     */
    private List<String> selectDatelist = new ArrayList<>();
    private MultiDayAdapter multiDayAdapter;
    private CalendarRecycleView calendarView;
    private CalendarRecycleViewAdapter calendarRecycleViewAdapter;
    /**
     * One tier-priced total per discount id that met a tier, summed into the discounted price.
     */
    private List<Integer> allSelectPriceList = new ArrayList<>();
    /**
     * Scratch list holding at most one tier total while one discount id is priced.
     */
    private List<Integer> perferList = new ArrayList<>();
    private TextView price_left;
    private TextView price_right;
    private LinearLayout date_notice_linear;
    private RollTextView date_rollTextView;
    /**
     * When empty the header shows the plain ticket price; otherwise it shows this discounted price
     * beside the struck-through original.
     */
    private String discountPrice = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requires the launching intent to carry extras with a serializable SimpleLineParams under
        // "lineParams"; the order button and getSimpleLineParams both read this field later.
        lineParams = (SimpleLineParams) getIntent().getExtras().getSerializable("lineParams");
        // Starts the data load; results come back through the respone* callbacks below.
        mPresenter.getTicketDate(lineParams);
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.ride_date);
    }

    @Override
    protected void initView() {
        mTvLineSite = (TextView) findViewById(R.id.tv_line_site);
        mIvClassDate = (ImageView) findViewById(R.id.iv_class_date);
        mTvTitleOriginalPrice = (TextView) findViewById(R.id.tv_title_original_price);
        mTvTitleDiscountPrice = (TextView) findViewById(R.id.tv_discount_price);
        mTvStartSiteTime = (TextView) findViewById(R.id.tv_start_site_time);
        mTvDownSiteTime = (TextView) findViewById(R.id.tv_down_site_time);
        mTvStartSiteName = (TextView) findViewById(R.id.tv_start_site_name);
        mTvDownSiteName = (TextView) findViewById(R.id.tv_down_site_name);
        mTvPerferOne = (TextView) findViewById(R.id.tv_perfer_one);
        mTvDateTitle = (TextView) findViewById(R.id.tv_date_title);
        mIvNextMonth = (ImageView) findViewById(R.id.iv_next_month);
        mIvLastMonth = (ImageView) findViewById(R.id.iv_last_month);
        mTvSelectDays = (TextView) findViewById(R.id.tv_select_days);
        mTvOriginal = (TextView) findViewById(R.id.tv_original_price);
        price_left = (TextView) findViewById(R.id.price_left);
        price_right = (TextView) findViewById(R.id.price_right);
        date_notice_linear = findViewById(R.id.date_details_banner);
        date_rollTextView = findViewById(R.id.notice_banner_top);
        // Closing hides the notice banner for the rest of this screen's life.
        findViewById(R.id.notice_banner_close).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                date_notice_linear.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.tv_take_bus_rule).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                XiaomaWebActivity.startActivity(DateActivity.this, getString(R.string.ride_rule), CommonConstant.RIDE_BUS_RULE);
            }
        });
        mTvPreferential_price = (TextView) findViewById(R.id.tv_preferential_price);
        findViewById(R.id.btn_place_an_order).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                DailyTicketBody body = new DailyTicketBody();
                body.setScheduleId(lineParams.getScheduleId());
                body.setUpSiteId(lineParams.getUpSiteId());
                body.setDownSiteId(lineParams.getDownSiteId());
                // With no calendar day picked, a selected month ticket is ordered; otherwise the
                // user only gets a toast and no request is sent.
                if (selectDatelist == null || selectDatelist.isEmpty()) {
                    if (isSelectMonth) {
                        mPresenter.monthOrder(body);
                        sureMap.put(CommonConstant.CUSTOM_BUS_SURE_ORDER_NAME, getString(R.string.sure_month_order));
                    } else {
                        ToastUtils.show(getString(R.string.no_select_Date));
                        sureMap.put(CommonConstant.CUSTOM_BUS_SURE_ORDER_NAME, getString(R.string.no_select_date));
                    }
                } else {
                    // List.toString gives "[x, y]"; cutting the brackets and removing whitespace
                    // turns it into "x,y", the comma list sent as the order date.
                    String unionDate = selectDatelist.toString();
                    String toDate = unionDate.substring(1, unionDate.length() - 1).replaceAll("\\s", "");
                    body.setOrderDate(toDate);
                    mPresenter.dailyOrder(body);
                    sureMap.put(CommonConstant.CUSTOM_BUS_SURE_ORDER_NAME, getString(R.string.sure_days_order));
                }
                // The event is logged on every tap, including the case where nothing was selected.
                MobclickAgent.onEventValue(DateActivity.this, CommonConstant.CUSTOM_BUS_SURE_ORDER, sureMap, 0);
            }
        });

        calendarView = findViewById(R.id.calendarview);
        // The calendar hands nested scrolling to its parent, and setHasFixedSize tells
        // RecyclerView that content changes never resize the view.
        calendarView.setNestedScrollingEnabled(false);
        calendarView.setHasFixedSize(true);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; responeDate later replaces this title with
        // the first bookable month.
        mTvDateTitle.setText(getString(R.string.year_and_day, String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH) + 1)));

        //获取适配器实例
        multi_day_recycler = (RecyclerView) findViewById(R.id.recycler_multi_day_ticket);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        multiDayAdapter = new MultiDayAdapter(this);
        multi_day_recycler.setLayoutManager(manager);
        multi_day_recycler.setAdapter(multiDayAdapter);
        mIvLastMonth.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                calendarView.LastMonth();
            }
        });
        mIvNextMonth.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                calendarView.nextMonth();
            }
        });
        // Cached so the month click listener can clear calendar selections; it depends on
        // CalendarRecycleView already holding its adapter at this point.
        calendarRecycleViewAdapter = (CalendarRecycleViewAdapter) calendarView.getAdapter();
        calendarView.setOnCalendarDateListener(new OnCalendarDateListener() {
            @Override
            public void onDateChange(Point point, int position, int top, boolean isTopItem, boolean isSelect, CalendarRecycleViewAdapter adapter) {
                // point.x and point.y fill the same two year_and_day slots that the year and month
                // fill above.
                mTvDateTitle.setText(getString(R.string.year_and_day, String.valueOf(point.x), String.valueOf(point.y)));
            }

            @Override
            public void onItemClick(DateEntity cateItem, View view, int position, final CalendarRecycleViewAdapter adapter) {
                // The same string is stored in adapter.selectDate, selectDatelist and the
                // selectMap list, so the three toggle together on each tap.
                String selectItemDay = String.valueOf(cateItem.date);
                String disCountId = cateItem.discountId;
                //点击日历的时候，如果之前有过月票的选择，取消选择月票
                if (isSelectMonth) {
                    multiDayAdapter.cancleSelect();
                    isSelectMonth = false;
                }
                // A tap toggles the day: an unselected day is added and redrawn, a selected one is
                // removed and redrawn.
                if (!adapter.selectDate.contains(selectItemDay)) {
                    adapter.selectDate.add(selectItemDay);
                    adapter.notifyItemChanged(position);
                    selectDatelist.add(selectItemDay);
                    // get returns null when the day's discount id has no discount entry; such a
                    // day is then priced only at full fare.
                    if (selectMap.get(disCountId) != null) {
                        selectMap.get(disCountId).add(selectItemDay);
                    }
                    if (selectDatelist.size() > 0) {
                        isSelectDay = true;
                    }
                } else {
                    adapter.selectDate.remove(selectItemDay);
                    adapter.notifyItemChanged(position);
                    selectDatelist.remove(selectItemDay);
                    if (selectMap.get(disCountId) != null) {
                        selectMap.get(disCountId).remove(selectItemDay);
                    }
                    // True only when the list is empty.
                    if (selectDatelist.size() > 0 ? false : true) {
                        isSelectDay = false;
                    }
                }

                // showPriceAndDate(false) runs in both branches, so the day count and total
                // refresh even when the selection drops to zero.
                if (selectDatelist.isEmpty()) {
                    mTvSelectDays.setVisibility(View.GONE);
                    mTvOriginal.setVisibility(View.GONE);
                    showPriceAndDate(false);
                    hidenSHowPrePice(false);
                } else {
                    showPriceAndDate(false);
                    if (!perferList.isEmpty()) {
                        perferList.clear();
                    }
                    // The count and price labels appear on the first selected day.
                    if (mTvSelectDays.getVisibility() == View.GONE) {
                        mTvSelectDays.setVisibility(View.VISIBLE);
                        mTvOriginal.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onDateItemClick(DateEntity cateItem) {

            }
        });
    }


    /**
     * Applies an absolute text size, given in dp and rounded to pixels, to the characters from
     * start up to end of showMsg. Example: with start = length - 1 and end = length only the last
     * character, the unit, is resized.
     */
    public void setSpannableString(TextView textView, String showMsg, int start, int end, int dpRes) {
        SpannableString spannableString = new SpannableString(showMsg);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(Math.round(DeviceUtils.dpToPixel(this, dpRes)));
        spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    protected RideDateTicketPersenter initPresenter() {
        // The presenter and its model both get the application context rather than this activity.
        return new RideDateTicketPersenter(getApplication(), this, new RideDateTicketModel(getApplication()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date;
    }

    @Override
    public void showLoading() {
        // Showing only when hidden and dismissing only when shown keeps repeated loading callbacks
        // harmless.
        if (mDialog != null && !mDialog.isShowing()) mDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {
        finish();
    }

    @Override
    public SimpleLineParams getSimpleLineParams() {
        return lineParams;
    }

    @Override
    public void responUserPlaceAnOrder(DailyTicketBean ticketBean) {
        // Kept for the intent built in responeCanUseCouponSize; "0" is the daily code that method
        // turns into flag "0".
        dailyTicketBean = ticketBean;
        if (ticketBean != null) {
            mPresenter.getCanUseCouponSize(ticketBean.getOrderId(), "0");
        }
    }

    @Override
    public void responUserPlaceMonthOrder(DailyTicketBean monthTicketBean) {
        // Same path as the daily order; "1" is the code responeCanUseCouponSize turns into flag
        // "1".
        dailyTicketBean = monthTicketBean;
        if (monthTicketBean != null) {
            mPresenter.getCanUseCouponSize(monthTicketBean.getOrderId(), "1");
        }
    }

    @Override
    public void responeDate(List<UserBookingDateTicketBean.ListBean> date) {
        // A null or empty list leaves the calendar and title untouched.
        if (date == null || date.isEmpty()) {
            return;
        }
        // The first entry picks the month the calendar opens on, so the list order decides the
        // starting month.
        calendarView.setCurrentMonth(date.get(0).getDate());//通过事件获取设置当前日期
        mTvDateTitle.setText(getString(R.string.year_and_day, date.get(0).getYear(), date.get(0).getMonth()));
        for (int i = 0; i < date.size(); i++) {
            UserBookingDateTicketBean.ListBean listBean = date.get(i);
            String putFiled = listBean.getDate();
            // Each date string must hold at least eight digits: four for the year, two for the
            // month and two for the day.
            int year = Integer.parseInt(putFiled.substring(0, 4));
            int month = Integer.parseInt(putFiled.substring(4, 6));
            int day = Integer.parseInt(putFiled.substring(6, 8));
            hasDateList.add(new DateEntity(year, month, day, listBean.getState(), listBean.getDiscountId(), listBean.getSurplusSeatCount()));
            // Runs once per entry with the growing list, so the last call passes every parsed
            // date.
            calendarView.initRecordList(hasDateList);
        }

    }

    @Override
    public void responeDiscount(List<UserBookingDateTicketBean.ManyDiscountBean> discount) {
        // Each discount id gets its tier list and a fresh empty selection list; a repeated id
        // replaces the earlier entry in both maps.
        for (int i = 0; i < discount.size(); i++) {
            UserBookingDateTicketBean.ManyDiscountBean manyDiscountBean = discount.get(i);
            discountMap.put(manyDiscountBean.getDiscountId(), manyDiscountBean.getDiscountDetailList());
            selectMap.put(manyDiscountBean.getDiscountId(), new ArrayList<String>());
        }
    }

    @Override
    public void responeSchedule(UserBookingDateTicketBean.ScheduleBean schedule) {
        scheduleBean = schedule;
        mTvLineSite.setText(schedule.getClassName() + "  " + schedule.getLineName());
        // Class type "1" shows the morning icon and any other value shows the evening icon.
        mIvClassDate.setImageResource("1".equals(schedule.getClassType()) ? R.drawable.icon_morning : R.drawable.icon_evening);
        mTvStartSiteName.setText(schedule.getUpSiteName());
        mTvStartSiteTime.setText(schedule.getUpSiteTime());
        mTvDownSiteName.setText(schedule.getDownSiteName());
        mTvDownSiteTime.setText(schedule.getDownSiteTime());
        if (discountPrice.isEmpty()) {
            String sumPrice = getString(R.string.ticket_price, NumberFormatUtils.priceToShow(schedule.getPrice()));
            SpannableString mSpannableStringPrice = new SpannableString(sumPrice);
            AbsoluteSizeSpan ticketSpan = new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 16));
            // The 16dp span covers index 2 up to, but not including, the last character of the
            // formatted ticket_price text.
            mSpannableStringPrice.setSpan(ticketSpan, 2, sumPrice.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTitleOriginalPrice.setText(mSpannableStringPrice);
            // Clearing the strike-through flag removes a strike left by the discounted branch.
            mTvTitleOriginalPrice.getPaint().setFlags(mTvTitleOriginalPrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            String disCountPrice = getString(R.string.element, NumberFormatUtils.priceToShow(discountPrice));
            SpannableString disPrice = new SpannableString(disCountPrice);
            AbsoluteSizeSpan disTicketSpan = new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 16));
            // Size and colour cover every character except the last one of the formatted discount
            // text.
            disPrice.setSpan(disTicketSpan, 0, disCountPrice.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            disPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_startblue)), 0, disCountPrice.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTitleDiscountPrice.setText(disPrice);
            mTvTitleOriginalPrice.setText(getString(R.string.element, NumberFormatUtils.priceToShow(schedule.getPrice())));
            // Striking the original price marks it as replaced by the discounted price shown above
            // it.
            mTvTitleOriginalPrice.getPaint().setFlags(mTvTitleOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Without many-discount pricing, mTvPerferOne keeps whatever text the layout gave it.
        if (schedule.isHasManyDiscount()) {
            mTvPerferOne.setText(schedule.getDiscountName());
        }
    }

    @Override
    public void resoneDescription(List<String> listString) {
        // An empty list leaves the banner as it was; otherwise the messages are joined with two
        // spaces and shown as one rolling line.
        if (!listString.isEmpty()) {
            if (listString.size() > 0) {
                date_notice_linear.setVisibility(View.VISIBLE);
                StringBuffer roll = new StringBuffer();
                for (String msg : listString) {
                    roll.append(msg+"  ");
                }
               date_rollTextView.setText(roll.toString());
            }
        }
    }

    @Override
    public void responeMonthTicket(DiscountBean discountBean) {
        // Only one month offer is handled; a later call replaces the list and the click listener.
        monthBean = discountBean;
        monthList = new ArrayList<>();
        monthList.add(discountBean);
        multiDayAdapter.setMonthClick((itemView, position) -> {
            // Choosing or dropping the month ticket first clears every calendar pick.
            calendarRecycleViewAdapter.clearDate();
            // Every date in a selectMap list is also in selectDatelist, so an empty selectDatelist
            // means those lists are already empty. Their keys are kept so tier lookups still work.
            if (!selectDatelist.isEmpty()) {
                selectDatelist.clear();
                Set<String> keySet = selectMap.keySet();
                for (String key : keySet) {
                    List<String> list = selectMap.get(key);
                    list.clear();
                }
            }
            // Toggles the row; deselecting resets the daily text to zero days and then hides the
            // labels.
            if (monthList.get(position).isSelect()) {
                monthList.get(position).setSelect(false);
                isSelectMonth = false;
                showPriceAndDate(false);
                hidenSHowPrePice(false);
                mTvSelectDays.setVisibility(View.GONE);
                mTvOriginal.setVisibility(View.GONE);
            } else {
                monthList.get(position).setSelect(true);
                isSelectMonth = true;
                //获取选取价格
                showPriceAndDate(true);
                if (mTvSelectDays.getVisibility() == View.GONE) {
                    mTvSelectDays.setVisibility(View.VISIBLE);
                    mTvOriginal.setVisibility(View.VISIBLE);
                }
                // Analytics logs which month was chosen, and only when it is selected.
                Map<String, String> monthMap = new HashMap<>();
                monthMap.put(CommonConstant.CUSTOM_BUS_MONTH_NAME, monthList.get(position).getMonth());
                MobclickAgent.onEventValue(DateActivity.this, CommonConstant.CUSTOM_BUS_MONTH, monthMap, 0);
            }
            // Only the tapped row is redrawn.
            multiDayAdapter.notifyItemChanged(position);
        });

        multiDayAdapter.setmData(monthList);
        multiDayAdapter.notifyDataSetChanged();
    }

    @Override
    public void responeCanUseCouponSize(String size, String type) {
        // The ticket bean goes under key "0" with the line parameters and coupon count; a type
        // other than "0" or "1" adds no flag extra.
        Intent intent = new Intent(this, OrderPlaceActivity.class);
        intent.putExtra("0", dailyTicketBean);
        intent.putExtra("lineParams", lineParams);
        intent.putExtra("canUseCouponSize", size);
        if (type.equals("0")) {
            intent.putExtra("flag", "0");
        } else if (type.equals("1")) {
            intent.putExtra("flag", "1");
        }
        startActivity(intent);
    }

    /**
     * Redraws the day count, the full price and, when a discount applies, the struck-through
     * original beside the discounted total. isMonth picks month-ticket figures; otherwise the
     * current calendar selection is priced.
     */
    public void showPriceAndDate(boolean isMonth) {
        String showMessage = "";
        if (isMonth) {
            // The message places the count at index 2, so the spans below end at 3 for one digit
            // and 4 for two. Example: 22 days colours and enlarges indexes 2 and 3.
            showMessage = "已选" + scheduleBean.getMonthTicketDay() + "天，合计" + scheduleBean.getMonthTicketDay() + "张车票";
            SpannableString spannableString = new SpannableString(showMessage);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(Math.round(DeviceUtils.dpToPixel(this, 16)));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_startblue)), 2, Integer.parseInt(scheduleBean.getMonthTicketDay()) < 10 ? 3 : 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(span, 2, Integer.parseInt(scheduleBean.getMonthTicketDay()) >= 10 ? 4 : 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mTvSelectDays.setText(spannableString);
            String showPirce = getString(R.string.element, monthBean.getMonth_price());
            // Only the trailing unit character is set to 12dp.
            setSpannableString(mTvOriginal, showPirce, showPirce.length() - 1, showPirce.length(), 12);
            // With a month discount, the full month price is struck and the discounted month price
            // is shown beside it.
            if (scheduleBean.isHasMonthDiscount()) {
                mTvOriginal.getPaint().setFlags(mTvOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTvPreferential_price.setText(monthBean.getMonth_price_discount());
                hidenSHowPrePice(true);
            } else {
                mTvOriginal.setPaintFlags(mTvOriginal.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                hidenSHowPrePice(false);
            }
        } else {
            showMessage = "已选" + selectDatelist.size() + "天，合计" + selectDatelist.size() + "张车票";
            SpannableString spannableString = new SpannableString(showMessage);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(Math.round(DeviceUtils.dpToPixel(this, 16)));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_startblue)), 2, selectDatelist.size() < 10 ? 3 : 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(span, 2, selectDatelist.size() >= 10 ? 4 : 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mTvSelectDays.setText(spannableString);
            // Full fare is the ticket price times the number of days. Example: price "5" with 3
            // days gives 15.0 before formatting.
            float price = Float.parseFloat(scheduleBean.getPrice()) * selectDatelist.size();
            String showPrice = NumberFormatUtils.priceToShow(String.valueOf(price)) + "元";
            // A zero total, as when no day is selected, is shown as "0元" rather than the formatted
            // "0.00元".
            if (showPrice.equals("0.00元")) {
                setSpannableString(mTvOriginal, "0元", "0元".length() - 1, "0元".length(), 12);
            } else {
                setSpannableString(mTvOriginal, showPrice, showPrice.length() - 1, showPrice.length(), 12);
            }

            // Tier pricing runs per discount id using only that discount's selected days; days
            // with no met tier fall back to full fare below.
            if (scheduleBean.isHasManyDiscount()) {
                allSelectPriceList.clear();
                int sumSelect = 0;
                for (String discountId : discountMap.keySet()) {
                    perferList.clear();
                    List<String> selectDate = selectMap.get(discountId);
                    // selectMap has the same keys as discountMap, because responeDiscount fills
                    // both together, so get() here is not null.
                    List<UserBookingDateTicketBean.ManyDiscountBean.DiscountDetailListBean> discountDetailList = discountMap.get(discountId);
//                    首先进行阶梯计价 1、找最大标准，一旦被选取日小于此，则拆分
                    for (int i = 0; i < discountDetailList.size(); i++) {
                        // Tiers with an empty count string are skipped.
                        if (!discountDetailList.get(i).getCount().isEmpty()) {
                            // Each tier whose day threshold is met replaces the previous
                            // candidate, so the last qualifying tier in list order wins. Example:
                            // price 10, discount "8", 6 days gives 10 × 8 / 10 = 8, rounded by
                            // RoundingUtils, times 6 = 48.
                            if (selectDate.size() >= Integer.parseInt(discountDetailList.get(i).getCount())) {
                                float perferOne = Float.parseFloat(scheduleBean.getPrice()) * Float.parseFloat(discountDetailList.get(i).getDiscount());
                                perferList.clear();
                                perferList.add(RoundingUtils.rounding(perferOne / 10.0F) * selectDate.size());
                            }
                        }
                    }
                    // A discount id with no qualifying tier adds nothing here, so its days stay in
                    // the full-fare remainder.
                    if (perferList.size() > 0) {
                        allSelectPriceList.add(perferList.get(0));
                        // sumSelect counts only days priced by a tier. The rest of
                        // selectDatelist is charged at full price below.
                        sumSelect += selectDate.size();
                    }
                }
                // Adds the tier totals, then charges remaining days at full fare. Example: tier
                // total 48 for 6 of 8 days at price 10 gives 48 + 10 × 2 = 68.
                if (allSelectPriceList.size() > 0) {
                    int allPriceFix = 0;
                    for (int j = 0; j < allSelectPriceList.size(); j++) {
                        allPriceFix = allPriceFix + allSelectPriceList.get(j);
                    }
                    if (selectDatelist.size() - sumSelect > 0) {
                        // The price is parsed as an int here, so this line needs getPrice() to be
                        // a whole-number string.
                        allPriceFix = allPriceFix + Integer.parseInt(scheduleBean.getPrice()) * (selectDatelist.size() - sumSelect);
                    }
                    mTvOriginal.getPaint().setFlags(mTvOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mTvPreferential_price.setText(NumberFormatUtils.priceToShow(String.valueOf(allPriceFix)));
                    hidenSHowPrePice(true);
                } else {
                    mTvOriginal.setPaintFlags(mTvOriginal.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    hidenSHowPrePice(false);
                }
            } else {
                mTvOriginal.setPaintFlags(mTvOriginal.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                hidenSHowPrePice(false);
            }
        }
    }


    /**
     * Switches the discounted price and its two side labels between VISIBLE and INVISIBLE, which
     * keeps their layout space. The side labels follow only the current state of
     * mTvPreferential_price, and a GONE price view is left unchanged by both branches.
     */
    private void hidenSHowPrePice(boolean isShow) {
        if (isShow) {
            if (mTvPreferential_price.getVisibility() == View.INVISIBLE) {
                mTvPreferential_price.setVisibility(View.VISIBLE);
                price_left.setVisibility(View.VISIBLE);
                price_right.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTvPreferential_price.getVisibility() == View.VISIBLE) {
                mTvPreferential_price.setVisibility(View.INVISIBLE);
                price_left.setVisibility(View.INVISIBLE);
                price_right.setVisibility(View.INVISIBLE);
            }
        }
    }
}
