/*
 * Shows a user's bus tickets in a swipeable pager and mirrors the selected ticket's details in the
 * header views around it. The static starters put the ticket query parameters into the intent,
 * initPresenter reads them back under the same key, and initData asks the presenter for tickets.
 * The presenter answers through showTicketInfo or showTicketEmpty. showTicketInfo builds one
 * BusTicketInfoFragment per ticket into mTicketFragments, and the pager adapter reads that list
 * directly. Page changes, from swipes or the arrow buttons, update mSelectedIndex and redraw the
 * header from that page's ticket via setTicketData.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.contract.BusTicketContract;
import com.fenvolin.custombusbusiness.mvp.entity.GetTicketInfoResponse;
import com.fenvolin.custombusbusiness.mvp.entity.SimpleGetTicketParams;
import com.fenvolin.custombusbusiness.mvp.fragment.BusTicketInfoFragment;
import com.fenvolin.custombusbusiness.mvp.model.BusTicketModel;
import com.fenvolin.custombusbusiness.mvp.presenter.BusTicketPresenter;

import java.util.ArrayList;
import java.util.List;

public class BusTicketActivity extends CustomBusBaseActivity<BusTicketPresenter> implements BusTicketContract.View, ViewPager.OnPageChangeListener {

    private TextView mTvBusLineName;
    private TextView mTvBusStopName;
    private ImageView mIvDayOrNightTop;
    private TextView mTvBusNum;
    private TextView mTvLineName;
    private ImageView mIvDayOrNight;
    private TextView mTvTicketType;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvStartStop;
    private TextView mTvEndStop;
    private TextView mTvMonthTicketDay;
    private TextView mTvOriginPrice;
    private TextView mTvTakeBusDate;
    private LinearLayout mLlTicketContent;
    private LinearLayout mLlTicketEmpty;
    /**
     * Index of the page now shown. onPageSelected keeps it in step with the pager, showTicketInfo
     * resets it to 0 on load, and the arrow buttons use it to find the neighbouring page.
     */
    private int mSelectedIndex = 0;

    private ViewPager mVpTicket;

    /**
     * One fragment per ticket, in the order the presenter returned them. The adapter's getItem and
     * getCount read this list directly, so it is the single source of pages.
     */
    private List<Fragment> mTicketFragments;
    private ImageView mIvLeftArrow;
    private ImageView mIvRightArrow;

    /**
     * Both extras are keyed by the class's simple name. initPresenter looks up the ticket
     * parameters with the same key, so renaming either side breaks the lookup.
     */
    public static void startActivityByIntent(Activity activity, SimpleGetTicketParams simpleGetTicketParams, SimpleLineParams simpleLineParams) {
        Intent intent = new Intent(activity, BusTicketActivity.class);
        intent.putExtra(SimpleGetTicketParams.class.getSimpleName(), simpleGetTicketParams);
        intent.putExtra(SimpleLineParams.class.getSimpleName(), simpleLineParams);
        activity.startActivity(intent);
    }


    /**
     * Same as the overload above but puts no line parameters in the intent.
     */
    public static void startActivityByIntent(Activity activity, SimpleGetTicketParams simpleGetTicketParams) {
        Intent intent = new Intent(activity, BusTicketActivity.class);
        intent.putExtra(SimpleGetTicketParams.class.getSimpleName(), simpleGetTicketParams);
        activity.startActivity(intent);
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.custom_bus_ticket);
    }

    @Override
    protected BusTicketPresenter initPresenter() {
        // Read with the key used by startActivityByIntent. The cast assumes the extra is a
        // SimpleGetTicketParams, and it is passed straight to the presenter.
        SimpleGetTicketParams simpleGetTicketParams = (SimpleGetTicketParams) getIntent().getSerializableExtra(SimpleGetTicketParams
                .class.getSimpleName());
        return new BusTicketPresenter(getApplication(), this, new BusTicketModel(getApplication()), simpleGetTicketParams);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list must exist before the ticket request, because the presenter's answer lands in
        // showTicketInfo, which appends to it.
        mTicketFragments = new ArrayList<>();
        mPresenter.getBusTicket();
    }

    @Override
    protected void initView() {
        mTvBusLineName = (TextView) findViewById(R.id.tv_bus_line_name);
        mTvBusStopName = (TextView) findViewById(R.id.tv_bus_stop_name);
        mIvDayOrNightTop = (ImageView) findViewById(R.id.iv_day_or_night_top);
        mTvBusNum = (TextView) findViewById(R.id.tv_bus_num);
        mVpTicket = (ViewPager) findViewById(R.id.vp_ticket);
        mTvLineName = (TextView) findViewById(R.id.tv_line_name);
        mIvDayOrNight = (ImageView) findViewById(R.id.iv_day_or_night);
        mTvTicketType = (TextView) findViewById(R.id.tv_ticket_original_price);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvStartStop = (TextView) findViewById(R.id.tv_start_stop);
        mTvEndStop = (TextView) findViewById(R.id.tv_end_stop);
        mTvMonthTicketDay = (TextView) findViewById(R.id.tv_month_ticket_day);
        mTvOriginPrice = (TextView) findViewById(R.id.tv_origin_price);
        mTvTakeBusDate = (TextView) findViewById(R.id.tv_ticket_discount_price);
        mLlTicketContent = (LinearLayout) findViewById(R.id.ll_bus_ticket_content);
        mLlTicketEmpty = (LinearLayout) findViewById(R.id.ll_bus_ticket_empty);

        // Opens the journey screen and closes this one so it does not stay beneath it in the back
        // stack.
        findViewById(R.id.btn_go_journey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BusTicketActivity.this, UserJourneyActivity.class));
                finish();
            }
        });

        findViewById(R.id.tv_to_wait_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusTicketActivity.this.finish();
            }
        });
        // Sets CommonConstant.RESULT_CODE before finishing, so a caller can tell the purchase
        // button was pressed.
        findViewById(R.id.btn_go_purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(CommonConstant.RESULT_CODE);
                BusTicketActivity.this.finish();
            }
        });

        mIvLeftArrow = (ImageView) findViewById(R.id.iv_arrow_left);
        mIvLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At page 0 the click does nothing. setCurrentItem triggers onPageSelected, which
                // updates mSelectedIndex and the header.
                if (mSelectedIndex > 0) {
                    mVpTicket.setCurrentItem(mSelectedIndex - 1);
                }
            }
        });
        mIvRightArrow = (ImageView) findViewById(R.id.iv_arrow_right);
        mIvRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper bound is the last fragment: with 3 tickets and mSelectedIndex 2 the click
                // does nothing.
                if (mSelectedIndex < mTicketFragments.size() - 1) {
                    mVpTicket.setCurrentItem(mSelectedIndex + 1);
                }
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_ticekt;
    }

    @Override
    public void showLoading() {
        // The guards skip the call when no dialog exists or the dialog is already in the wanted
        // state, so show or dismiss is never issued twice.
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
     * Fills every header view from one ticket. It is called for the first ticket on load and again
     * on each page change, so it overwrites whatever the previous ticket set.
     */
    private void setTicketData(GetTicketInfoResponse.TicketBean ticket) {
        mTvBusLineName.setText(ticket.getClassName());
        mTvBusStopName.setText(getString(R.string.custom_bus_line_name_ticket, ticket.getStartSiteName(), ticket.getEndSiteName()));
        // TextUtils.equals is null-safe, so a null or any class type other than "1" selects the
        // night icon.
        if (TextUtils.equals("1", ticket.getClassType())) {
            mIvDayOrNightTop.setImageResource(R.drawable.ic_bus_day_tab_selected);
        } else {
            mIvDayOrNightTop.setImageResource(R.drawable.ic_bus_night_tab_selected);
        }
        // INVISIBLE rather than GONE keeps the bus-number slot's space, so the layout does not
        // shift between tickets with and without a number.
        if (TextUtils.isEmpty(ticket.getBusNumber())) {
            mTvBusNum.setVisibility(View.INVISIBLE);
        } else {
            mTvBusNum.setVisibility(View.VISIBLE);
            mTvBusNum.setText(ticket.getBusNumber());
        }
        mTvLineName.setText(getString(R.string.custom_bus_line_name_home, ticket.getClassName(), ticket.getLineName()));

        // Types 1, 2 and 3 each choose a label, background and date text. Any other value leaves
        // these views as the previous ticket set them. Type 2 shows the ticket month instead of a
        // ride date.
        if (ticket.getTicketType() == 1) {
            mTvTicketType.setBackgroundResource(R.drawable.bg_day_ticket);
            mTvTicketType.setText(R.string.custom_bus_ticket_day_type);
            mTvMonthTicketDay.setText(getString(R.string.custom_bus_month_ticket_day, String.valueOf(ticket.getTicketCount())));
            mTvTakeBusDate.setText(getString(R.string.custom_bus_take_bus_date, ticket.getRideDate()));
        } else if (ticket.getTicketType() == 2) {
            mTvTicketType.setBackgroundResource(R.drawable.bg_month_ticket);
            mTvTicketType.setText(R.string.custom_bus_ticket_month_type);
            mTvMonthTicketDay.setVisibility(View.VISIBLE);
            mTvTakeBusDate.setText(getString(R.string.custom_bus_take_bus_month, ticket.getTicketMonth()));
            mTvMonthTicketDay.setText(getString(R.string.custom_bus_month_ticket_day, String.valueOf(ticket.getTicketCount())));
        } else if (ticket.getTicketType() == 3) {
            mTvTicketType.setText(R.string.custom_bus_ticket_multi_type);
            mTvTicketType.setBackgroundResource(R.drawable.bg_day_ticket);
            mTvMonthTicketDay.setText(getString(R.string.custom_bus_month_ticket_day, String.valueOf(ticket.getTicketCount())));
            mTvTakeBusDate.setText(getString(R.string.custom_bus_take_bus_date, ticket.getRideDate()));
        }

        mTvStartTime.setText(ticket.getUpSiteTime());
        mTvEndTime.setText(ticket.getDownSiteTime());
        mTvStartStop.setText(ticket.getUpSiteName());
        mTvEndStop.setText(ticket.getDownSiteName());
        mIvDayOrNight.setImageResource(TextUtils.equals("1", ticket.getClassType()) ? R.drawable.ic_bus_day : R.drawable.ic_bus_night);

        // The price goes through NumberFormatUtils.priceToShow before it is placed in the string
        // resource.
        String priceStr = getString(R.string.custom_bus_origin_price, NumberFormatUtils.priceToShow(ticket.getPrice() + ""));
        SpannableString spannableString = new SpannableString(priceStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DeviceUtils.dpToPixel(getApplicationContext(), 18.0F));
        // Enlarges the characters from index 2 up to, but not including, the last one to 18dp. For
        // a 9-character string the span covers indices 2 to 7, and the first two and the final
        // character keep the view's normal size.
        spannableString.setSpan(sizeSpan, 2, priceStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOriginPrice.setText(spannableString);
    }


    @Override
    public void showTicketInfo(List<GetTicketInfoResponse.TicketBean> tickets) {
        // Arrows are only useful with more than one page, so a single ticket hides them with GONE.
        if (tickets.size() > 1) {
            mIvLeftArrow.setVisibility(View.VISIBLE);
            mIvRightArrow.setVisibility(View.VISIBLE);
        } else {
            mIvLeftArrow.setVisibility(View.GONE);
            mIvRightArrow.setVisibility(View.GONE);
        }
        // The adapter holds no copy of the tickets and reads mTicketFragments instead. The list is
        // filled before setAdapter so the pager sees every page on its first layout.
        BusTicketFragmentAdapter adapter = new BusTicketFragmentAdapter(getSupportFragmentManager());
        for (GetTicketInfoResponse.TicketBean ticket : tickets) {
            BusTicketInfoFragment fragment = new BusTicketInfoFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its ticket as a serializable argument under the TicketBean
            // simple name. setTicketData later takes the ticket back from the fragment through
            // getTicketBean.
            bundle.putSerializable(GetTicketInfoResponse.TicketBean.class.getSimpleName(), ticket);
            fragment.setArguments(bundle);
            mTicketFragments.add(fragment);
        }
        mVpTicket.setAdapter(adapter);
        mVpTicket.addOnPageChangeListener(this);
        mSelectedIndex = 0;
        // ViewPager does not call onPageSelected for the initial page, so the header is filled
        // here for the first ticket.
        setTicketData(((BusTicketInfoFragment) mTicketFragments.get(0)).getTicketBean());
    }

    @Override
    public void showTicketEmpty(boolean isTicketEmpty) {
        // The two panels are toggled as opposites, so exactly one of content or empty state is
        // visible.
        mLlTicketContent.setVisibility(isTicketEmpty ? View.GONE : View.VISIBLE);
        mLlTicketEmpty.setVisibility(isTicketEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Stores the index before redrawing, so the arrow buttons find neighbours from the page
        // now shown.
        mSelectedIndex = i;
        setTicketData(((BusTicketInfoFragment) mTicketFragments.get(i)).getTicketBean());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Pages are looked up by position in mTicketFragments. FragmentPagerAdapter keeps the created
     * fragments in the fragment manager.
     */
    class BusTicketFragmentAdapter extends FragmentPagerAdapter {

        BusTicketFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mTicketFragments.get(i);
        }

        @Override
        public int getCount() {
            return mTicketFragments.size();
        }
    }
}
