/*
 * Binds each frequent-line item into a list row and wires two click handlers. The row shows
 * prices, a notice, a recruitment or bought badge, the line name, stop times and a day or night
 * icon. The price branch decides which of the two price views gets the large 18dp text and which
 * one is struck through. The buy button either opens DateActivity with the schedule and stop ids
 * plus the discount price, or starts login for result with request code 1008. In both cases it
 * logs an analytics event through the shared buyMap. Tapping the row body opens the line detail
 * screen instead.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.AppManager;
import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;
import com.fenvolin.custombusbusiness.mvp.activity.BusLineDetailActivity;
import com.fenvolin.custombusbusiness.mvp.activity.DateActivity;
import com.fenvolin.custombusbusiness.mvp.activity.TicketResultQueryActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FrequentLineAdapter extends BaseRecycleViewAdapter<HomeDataResponse.FrequentLineBean> {

  /**
   * Used for resources and string formatting, and as the starting point of every navigation
   * launched from a row.
   */
  private Activity mActivity;

  public FrequentLineAdapter(Activity context) {
    this.mActivity = context;
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.rv_item_frequent_line;
  }

  /**
   * Reused for every buy tap: the same three keys are overwritten each time, so an event carries
   * only the latest tapped line's values.
   */
  private Map<String, String> buyMap = new HashMap<>();

  @Override
  public void convert(BaseRecycleViewHolder holder, final HomeDataResponse.FrequentLineBean bean,
                      int position) {
    TextView first_txt = (TextView) holder.getView(R.id.tv_origin_price);
    // The original price text is formatted once and used by both branches. It is the large price
    // when no discount applies, and the struck-through price otherwise.
    String localship = NumberFormatUtils.priceToShow(bean.getPrice());
    String dd = mActivity.getApplicationContext()
            .getString(R.string.custom_ticket_price, localship);
    TextView mTvPreferentialPrice = (TextView) holder.getView(R.id.tv_preferential_price);

    // No discount means either an empty discount price or one equal to the original price, so both
    // cases show a single price.
    if (bean.getDiscountPrice().isEmpty() || bean.getDiscountPrice().equals(bean.getPrice())) {
      //原价
      SpannableString spannableString = new SpannableString(dd);
      // The span runs from 0 to length minus 1, so every character except the last is drawn at
      // 18dp and the final character keeps the view's own size.
      spannableString.setSpan(
              new AbsoluteSizeSpan(
                      (int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 18)), 0,
              dd.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      first_txt.setText(spannableString);
      mTvPreferentialPrice.setText("");
      //取消删除线
      first_txt.setPaintFlags(first_txt.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

    } else {
      // In the discount branch the discount price becomes the large text in the second view, using
      // the same span range as the original price.
      String localshipn = NumberFormatUtils.priceToShow(bean.getDiscountPrice());
      String ddn = mActivity.getApplicationContext()
              .getString(R.string.custom_ticket_price, localshipn);

      //优惠价
      SpannableString spannableString = new SpannableString(ddn);
      spannableString.setSpan(
              new AbsoluteSizeSpan(
                      (int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 18)), 0,
              ddn.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      mTvPreferentialPrice.setText(spannableString);

      //原价加删除线
      first_txt.setText(dd);

      // OR adds the strike-through while keeping any other paint flags already on the view.
      first_txt.setPaintFlags(first_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    TextView tvNotice = (TextView) holder.getView(R.id.tv_frequent_item_notice);
    String noticeContent = bean.getNoticeContent();
    // A null or empty notice hides the view with GONE so it takes no space in the row.
    if (noticeContent != null && !noticeContent.isEmpty()) {
      tvNotice.setVisibility(View.VISIBLE);
      tvNotice.setText(noticeContent);
    } else {
      tvNotice.setVisibility(View.GONE);
    }

    TextView tvFreqBuy = (TextView) holder.getView(R.id.tv_freq_buy);
    TextView mTvPurchation = (TextView) holder.getView(R.id.tv_purchase_ticket);

    // Class nature "1" takes priority over the bought state. The badge shows the hot-recruitment
    // text and the button reads as recruitment, whatever getHasBuySchedule returns.
    if (TextUtils.equals("1", bean.getClassNature())) {
      tvFreqBuy.setVisibility(View.VISIBLE);
      tvFreqBuy.setText(mActivity.getString(R.string.hot_receuitment));
      mTvPurchation.setText(mActivity.getString(R.string.receuitment));
    } else {
      mTvPurchation.setText(mActivity.getString(R.string.custom_bus_purchase_ticket));
      if (TextUtils.equals("1", bean.getHasBuySchedule())) {
        tvFreqBuy.setVisibility(View.VISIBLE);
        tvFreqBuy.setText(mActivity.getString(R.string.bought));
      } else {
        tvFreqBuy.setVisibility(View.GONE);
      }
    }
    ((TextView) holder.getView(R.id.tv_line_name)).setText(
            mActivity.getString(R.string.custom_bus_line_name_home, bean.getClassName(),
                                bean.getLineName()));

    ((TextView) holder.getView(R.id.tv_start_time)).setText(bean.getUpSiteTime());
    ((TextView) holder.getView(R.id.tv_end_time)).setText(bean.getDownSiteTime());
    ((TextView) holder.getView(R.id.tv_start_stop)).setText(bean.getUpSiteName());
    ((TextView) holder.getView(R.id.tv_end_stop)).setText(bean.getDownSiteName());
    ((ImageView) holder.getView(R.id.iv_day_or_night)).setImageResource(
            TextUtils.equals("1", bean.getClassType()) ? R.drawable.ic_bus_day : R.drawable.ic_bus_night);

    //购票的点击事件
    mTvPurchation.setOnClickListener(v -> {
      // Only logged-in users reach the date picker, and TicketResultQueryActivity is finished
      // right after the new screen is started.
      if (CommonSPUtils.asLogin(mActivity)){
        Intent intent = new Intent(mActivity, DateActivity.class);
        Bundle bundle = new Bundle();
        SimpleLineParams simpleLineParams = new SimpleLineParams();
        simpleLineParams.setScheduleId(bean.getScheduleId());
        simpleLineParams.setUpSiteId(bean.getUpSiteId());
        simpleLineParams.setDownSiteId(bean.getDownSiteId());
        bundle.putSerializable("lineParams", simpleLineParams);
        bundle.putString("discountPrice", bean.getDiscountPrice());
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
        AppManager.getAppManager().finishActivity(TicketResultQueryActivity.class);
      }else {
        // Request code 1008 is what the hosting activity receives back in onActivityResult when
        // login returns.
        ActivityUtils.startLoginActivityForResult(mActivity, 1008);
      }

      // Runs after either branch, so a tap is logged as a buy event even when the user is sent to
      // login instead.
      buyMap.put("bugTicket", mActivity.getString(R.string.custom_bus_purchase_ticket));
      buyMap.put("classType", bean.getClassType());
      buyMap.put("lineName", bean.getLineName());
      MobclickAgent.onEventValue(mActivity,
                                 CommonConstant.CUSTOM_BUS_MAIN_BUY, buyMap, 0);
    });
    //行程线路详情的点击事件
    holder.getView(R.id.rl_content).setOnClickListener(v -> {
      // Carries the same three ids as the buy path but no discount price;
      // TicketResultQueryActivity is again finished after the launch.
      SimpleLineParams simpleLineParams = new SimpleLineParams();
      simpleLineParams.setScheduleId(bean.getScheduleId());
      simpleLineParams.setUpSiteId(bean.getUpSiteId());
      simpleLineParams.setDownSiteId(bean.getDownSiteId());
      BusLineDetailActivity.startActivityByIntentForResult(mActivity, simpleLineParams);
      AppManager.getAppManager().finishActivity(TicketResultQueryActivity.class);
    });
  }

}
