/*
 * Binds month-ticket options into rows whose background, text colours, strike-through and corner
 * discount label follow the item's select state and discount fields. Row taps are passed by
 * position to a listener registered through setMonthClick, which owns the selection logic. The
 * adapter also keeps the most recently bound item in discountBean, which cancleSelect works on.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.widget.TiltTextView;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.entity.DiscountBean;

public class MultiDayAdapter extends BaseRecycleViewAdapter<DiscountBean> {


  private Context mContext;
  /**
   * Must be set through setMonthClick before any row is tapped, since each click handler calls it
   * directly.
   */
  private RecyclerViewOnItemClickListener listener;
  private boolean flag;

  public MultiDayAdapter(Context context) {
    this.mContext = context;
  }

  @Override
  protected int getItemLayoutId() {

    return R.layout.rv_item_month_ticket;
  }


  DiscountBean discountBean;

  @Override
  public void convert(BaseRecycleViewHolder holder, final DiscountBean data, final int position) {
    // Overwritten on every bind, so it holds whichever item was bound last.
    discountBean = data;
    final TextView tvName =
            ((TextView) holder.getView(R.id.tv_month_ticket));
    final TextView tv_month_tciket_days =
            ((TextView) holder.getView(R.id.tv_month_days));
    final TextView tv_month_ticket_price =
            ((TextView) holder.getView(R.id.tv_month_ticket_price));

    tvName.setText(mContext.getString(R.string.month_ticket, data.getMonth()));

    tv_month_tciket_days
            .setText(mContext.getString(R.string.month_days, data.getMonth_days()));
    final TextView mtci_prefer =
            ((TextView) holder.getView(R.id.tv_month_tciket_prefer));
    final ImageView item_month_bg = ((ImageView) holder.getView(R.id.item_month_bg));

    // Selected rows turn all four texts white. Unselected rows use black names, then check for a
    // discount price. With one, the original price uses color_black_40 and the bold discount price
    // uses color_black_60. Without one, the price itself is bold in color_black_60.
    if (data.isSelect()) {
      item_month_bg.setImageResource(showDiscountBg(data) ? R.drawable.bg_month_discount_select : R.drawable.bg_month_no_discount_select);
      //选中
      tvName.setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_white));
      tv_month_tciket_days
              .setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_white));
      tv_month_ticket_price
              .setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_white));
      mtci_prefer.setTextColor(ContextCompat.getColor(mContext, R.color.common_txt_white));


    } else {
      item_month_bg.setImageResource(showDiscountBg(data) ? R.drawable.bg_month_discount_nor : R.drawable.bg_month_no_discount_nor);
      //正常
      tvName.setTextColor(ContextCompat.getColor(mContext, R.color.common_black));
      tv_month_tciket_days.setTextColor(ContextCompat.getColor(mContext, R.color.common_black));
      //如果有优惠价格
      if (!data.getMonth_price_discount().isEmpty()) {
        tv_month_ticket_price
                .setTextColor(ContextCompat.getColor(mContext, R.color.color_black_40));
        mtci_prefer.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_60));
        mtci_prefer.setTypeface(Typeface.DEFAULT_BOLD);
      } else {
        tv_month_ticket_price
                .setTextColor(ContextCompat.getColor(mContext, R.color.color_black_60));
        tv_month_ticket_price.setTypeface(Typeface.DEFAULT_BOLD);
      }
    }

    TiltTextView mtci_discount =
            ((TiltTextView) holder.getView(R.id.tv_month_dtiscount));
    mtci_discount.setmDegrees(45);
    // The corner label needs showMonthDiscount "1" and a non-empty discount field, while
    // showDiscountBg checks the discount price field instead.
    if (TextUtils.equals(data.getShowMonthDiscount(), "1") && data.getDiscount() != null && !data.getDiscount().isEmpty()) {
      //有折扣
      final String discount =
              mContext.getString(R.string.discount_count, data.getDiscount());
      mtci_discount.setText(discount);
      Log.e("length", discount.length() + "");
      // A formatted label of three or more characters gets size 8 and a shorter one gets 12, in
      // sp, the default unit of setTextSize.
      float ss = discount.length() >= 3 ? 8 : 12;
      mtci_discount.setTextSize(ss);
    } else {
      mtci_discount.setText("");
    }

    //月票
    tv_month_ticket_price.setText(mContext.getString(R.string.element, data.getMonth_price()));
    // A non-empty discount price strikes through the original price and shows the discount view.
    // Otherwise the flag is masked off, so a recycled row does not keep an old strike-through.
    if (!data.getMonth_price_discount().isEmpty()) {
      mtci_prefer.setVisibility(View.VISIBLE);
      tv_month_ticket_price.getPaint().setFlags(tv_month_ticket_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      mtci_prefer.setText((mContext.getString(R.string.custom_bus_discount_price, data.getMonth_price_discount())));
    } else {
      mtci_prefer.setVisibility(View.GONE);
      tv_month_ticket_price.getPaint().setFlags(tv_month_ticket_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    holder.getView(R.id.relative_month_day).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onItemClickListener(v, position);
      }
    });

  }

  /**
   * 是否显示优惠图标
   */
  private boolean showDiscountBg(DiscountBean data) {
    // A null item never gets the discount background.
    if (data==null){
      return false;
    }

    // TextUtils.isEmpty treats a null discount price as no discount here too.
    boolean showDiscount = TextUtils.equals(data.getShowMonthDiscount(), "1") && !TextUtils.isEmpty(data.getMonth_price_discount());
    return showDiscount;
  }

  //重置最近绑定的月票的选中状态
  public void cancleSelect() {
    // Clears only that one item's flag; other items keep their select state until the refresh
    // redraws them.
    discountBean.setSelect(false);
    notifyDataSetChanged();
  }
  
  /**
   * Replaces any listener set earlier.
   */
  public void setMonthClick(RecyclerViewOnItemClickListener listener) {
    this.listener = listener;
  }
}
