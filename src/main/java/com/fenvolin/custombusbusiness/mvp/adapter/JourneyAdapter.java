/*
 * Binds a user's journeys into rows and behaves according to two string modes fixed at
 * construction. In journey type "3" the row tap is a single-choice toggle: the left icon becomes a
 * selection mark and the result is read back through getSelectPosition. Journey types "1" and "2"
 * label the row as waiting or completed. orderBusinessType picks the icon and whether estimated
 * times are shown. It also decides which activity a tap opens: "1" goes to the waiting or
 * completed screen, "4" goes to WaitTakeBusForLineActivity with an order state, and other values
 * open nothing.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.utils.DateUtil;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.activity.WaitTakeBusForLineActivity;
import com.fenvolin.custombusbusiness.mvp.activity.JourneyCompletedActivity;
import com.fenvolin.custombusbusiness.mvp.activity.WaitTakeBusActivity;
import com.fenvolin.custombusbusiness.mvp.entity.SimpleGetTicketParams;
import com.fenvolin.custombusbusiness.mvp.entity.UserJourneyBean;

import java.util.List;

/**
 * 行程列表
 */
public class JourneyAdapter extends BaseRecycleViewAdapter<UserJourneyBean> {
  /**
   * The context used for string formatting and for starting every screen opened from a row.
   */
  private Activity mActivity;
  private String mJouneryType;//1 待乘车  2 已完成  3 可选择
  private String orderBusinessType;

  /**
   * Holds the selected row's index as a string, or "" when none is selected; it only changes in
   * journey type "3".
   */
  private String selectPosition = "";//标记选中的下标

  public JourneyAdapter(Activity context,
                        String jouneryType, String orderBusinessType) {
    this.mActivity = context;
    mJouneryType = jouneryType;
    this.orderBusinessType = orderBusinessType;
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.rv_item_journey;
  }

  @Override
  public void convert(BaseRecycleViewHolder holder, final UserJourneyBean data, final int position) {
    // In selection mode the icon follows isSelect instead of the class type, so it is redrawn
    // after each toggle's notifyDataSetChanged.
    if (TextUtils.equals(mJouneryType, "3")) {
      ((ImageView) holder.getView(R.id.iv_day_or_night))
              .setImageResource(data.isSelect() ? R.drawable.icon_select : R.drawable.icon_nor);
    } else {

      // Outside selection mode, only business type "2" shows a day or night icon, with class type
      // "1" meaning day; every other business type hides the icon with GONE.
      if (TextUtils.equals(orderBusinessType, "2")) {
        ((ImageView) holder.getView(R.id.iv_day_or_night))
                .setImageResource(
                        TextUtils.equals("1", data.getClassType()) ? R.drawable.ic_bus_day
                                : R.drawable.ic_bus_night);
      } else {
        ((ImageView) holder.getView(R.id.iv_day_or_night)).setVisibility(View.GONE);
      }
    }

    ((TextView) holder.getView(R.id.tv_line_name)).setText(
            mActivity.getString(R.string.custom_bus_line_name_home, data.getClassName(),
                                data.getLineName()));

    // A journey type other than "1", "2" or "3" leaves the state text as the layout or a recycled
    // row last set it.
    TextView tvJourneyState = (TextView) holder.getView(R.id.tv_journey_state);
    if (TextUtils.equals(mJouneryType, "1")) {
      tvJourneyState.setText(R.string.custom_bus_wait_for_take_bus);
    } else if (TextUtils.equals(mJouneryType, "2")) {
      tvJourneyState.setText(R.string.custom_bus_completed);
    } else if (TextUtils.equals(mJouneryType, "3")) {
      tvJourneyState.setText(R.string.custom_bus_wait_for_take_bus);
    }

    // 1 天票  2 月票  其余 多次票
    if (data.getTicketType() == 1 || data.getTicketType() == 2) {
      ((TextView) holder.getView(R.id.tv_ticket_original_price)).setText(
              mActivity.getString(R.string.custom_bus_ticket_type, mActivity.getString(
                      data.getTicketType() == 1 ? R.string.custom_bus_ticket_day_type
                              : R.string.custom_bus_ticket_month_type)));
    } else {
      ((TextView) holder.getView(R.id.tv_ticket_original_price)).setText(
              mActivity.getString(R.string.custom_bus_ticket_type, mActivity.getString(
                      R.string.custom_bus_ticket_multi_type)));
    }
    ((TextView) holder.getView(R.id.tv_ticket_discount_price)).setText(mActivity.getString(R.string.custom_bus_take_bus_date,
                                                                                           DateUtil
                                                                                                   .transferDateFormat(
                                                                                                           data.getRideDate(),
                                                                                                           "yyyyMMdd",
                                                                                                           "yyyy-MM-dd")));
    // Only business type "1" shows the estimate label and the up and down times; other types blank
    // the label but leave the time views as they were.
    if (TextUtils.equals(orderBusinessType, "1")) {
      ((TextView) holder.getView(R.id.tv_journey_estimate))
              .setText(mActivity.getString(R.string.custom_bus_expect));
      ((TextView) holder.getView(R.id.tv_journey_start_time)).setText(data.getUpSiteTime());
      ((TextView) holder.getView(R.id.tv_journey_end_time)).setText(data.getDownSiteTime());
    } else {
      ((TextView) holder.getView(R.id.tv_journey_estimate))
              .setText("");
    }
    ((TextView) holder.getView(R.id.tv_start_stop)).setText(data.getUpSiteName());
    ((TextView) holder.getView(R.id.tv_end_stop)).setText(data.getDownSiteName());

    //select
    if (TextUtils.equals(mJouneryType, "3")) {
      // Tapping a row in selection mode walks the whole list: the tapped row flips its own
      // isSelect and every other row is cleared, so at most one row is selected. For example,
      // tapping row 2 when nothing is selected marks row 2 and sets selectPosition to "2". Tapping
      // row 2 again clears it and resets selectPosition to "".
      holder.getView(R.id.ll_content).setOnClickListener(new MultiClickListener() {
        @Override
        public void onMultiClick(View view) {
          // The flags are set on the items returned by getmData, and the refresh redraws each
          // row's icon from those flags.
          List<UserJourneyBean> mDatas = getmData();
          for (int i = 0; i < mDatas.size(); i++) {
            if (i == position) {
              if (mDatas.get(position).isSelect()) {
                selectPosition = "";
                mDatas.get(i).setIsSelect(CommonConstant.FALSE);
                notifyDataSetChanged();
              } else {
                selectPosition = String.valueOf(position);
                mDatas.get(i).setIsSelect(CommonConstant.TRUE);
                notifyDataSetChanged();
              }
            } else {
              mDatas.get(i).setIsSelect(CommonConstant.FALSE);
              notifyDataSetChanged();
            }
          }
        }
      });
    } else {
      holder.getView(R.id.ll_content).setOnClickListener(new MultiClickListener() {
        @Override
        public void onMultiClick(View view) {
          // The line params are built on every tap but only passed on for business type "1"; type
          // "4" sends the line id and order detail id as extras instead.
          SimpleLineParams simpleLineParams = new SimpleLineParams();
          simpleLineParams.setScheduleId(data.getScheduleId());
          simpleLineParams.setDownSiteId(data.getDownSiteId());
          simpleLineParams.setUpSiteId(data.getUpSiteId());
          simpleLineParams.setRideDate(data.getRideDate());
          simpleLineParams.setOrderId(data.getOrderId());
          if (orderBusinessType.equals("1")) {
            // A waiting journey also gets a ticket-params object holding the order id and ride
            // date; any other journey type opens the completed screen.
            if (TextUtils.equals(mJouneryType, "1")) {
              SimpleGetTicketParams getTicketParams = new SimpleGetTicketParams();
              getTicketParams.setOrderId(data.getOrderId());
              getTicketParams.setRideDate(data.getRideDate());
              WaitTakeBusActivity.startActivityByIntent(mActivity, simpleLineParams, getTicketParams);
            } else {
              JourneyCompletedActivity.startActivityByIntent(mActivity, simpleLineParams);
            }
          }else if (orderBusinessType.equals("4")) {
            if (TextUtils.equals(mJouneryType, "1")) {
              Intent intent = new Intent(mActivity, WaitTakeBusForLineActivity.class);
              // orderState "1" marks a waiting journey, while the else branch sends "2" for any
              // other journey type.
              intent.putExtra("orderState", "1");
              intent.putExtra("lineId", data.getLineId());
              intent.putExtra("orderDetailsId", data.getOrderDetailId());
              mActivity.startActivity(intent);
            } else {
              Intent intent = new Intent(mActivity, WaitTakeBusForLineActivity.class);
              intent.putExtra("orderState", "2");
              intent.putExtra("lineId", data.getLineId());
              intent.putExtra("orderDetailsId", data.getOrderDetailId());
              mActivity.startActivity(intent);
            }

          }
        }
      });
    }
  }

  /**
   * Returns the selected index as a string, or "" when nothing is selected or selection mode was
   * never used, so callers must parse it.
   */
  public String getSelectPosition() {
    return selectPosition;
  }
}
