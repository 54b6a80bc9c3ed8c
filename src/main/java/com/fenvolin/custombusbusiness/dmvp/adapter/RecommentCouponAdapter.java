/*
 * Shows purchasable coupon bags as rows with a checkbox and lets at most one be selected. convert
 * sets the name and content text by couponKind and shows the original price. For pay channel "1"
 * with a sale price it strikes the original price through and shows the sale price, and a click on
 * the explain icon opens a rules web page built from the bag's fields. A checkbox click runs
 * selectCouponActivity, which rewrites the checked flags across the data list, keeps the chosen
 * bag in mBuyCouponActivityListBean, redraws through setmData and reports the result to the
 * listener.
 */
package com.fenvolin.custombusbusiness.dmvp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvolin.common.base.XiaomaWebActivity;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.RecommentBean;

import java.util.List;

public class RecommentCouponAdapter extends BaseRecycleViewAdapter<RecommentBean.BuyCouponActivityListBean> {

    /**
     * Must be an Activity, because the explain click casts it to one.
     */
    private Context context;
    /**
     * Called after every checkbox click, receiving null whenever no bag ends up selected.
     */
    private CouponBagSelectListener listener;
    /**
     * The currently selected bag, or null. selectCouponActivity and clearSelectData keep it in
     * step with the checked flags, and it is public so the host can read the choice directly.
     */
    public RecommentBean.BuyCouponActivityListBean mBuyCouponActivityListBean;

    public RecommentCouponAdapter(Context context, CouponBagSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_recomment_coupon;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, RecommentBean.BuyCouponActivityListBean buyCouponActivityListBean, int position) {
        TextView couponName = (TextView) holder.getView(R.id.tv_line_buy_coupon_name);
        TextView couponContent = (TextView) holder.getView(R.id.tv_line_coupon_content);
        // Kind "3" formats the verification and total amounts with priceToShow, kind "4" passes
        // totalAmt and totalNumber unformatted, and any other kind sets neither text.
        if (TextUtils.equals("3", buyCouponActivityListBean.getCouponKind())) {
            couponName.setText(context.getString(R.string.can_use_recomment, NumberFormatUtils.priceToShow(buyCouponActivityListBean.getVerificationAmt())));
            couponContent.setText(context.getString(R.string.can_having_price, NumberFormatUtils.priceToShow(buyCouponActivityListBean.getTotalAmt())));
        } else if (TextUtils.equals("4", buyCouponActivityListBean.getCouponKind())) {      //优惠券
            couponName.setText(context.getString(R.string.coupon_buy_discout, buyCouponActivityListBean.getTotalAmt()));
            couponContent.setText(context.getString(R.string.coupon_buy_discout_content, buyCouponActivityListBean.getTotalNumber(), buyCouponActivityListBean.getTotalAmt()));
        }

        holder.getView(R.id.iv_buy_coupon_explain).setOnClickListener(v -> {
            // Whitespace in the times becomes %20 so each time stays a single query value ("a b"
            // becomes "a%20b"); the other fields are appended without encoding. Both times must be
            // non-null, because replaceAll is called on them.
            String couponStartTime = buyCouponActivityListBean.getCouponStartTime().replaceAll("\\s", "%20");
            String couponEndTime = buyCouponActivityListBean.getCouponEndTime().replaceAll("\\s", "%20");
            String buyCouponExplainUrl = "https://coupon.example/h5web/couponRules/couponRule.html?" +
                    "validityDateType=" + buyCouponActivityListBean.getValidityDateType() +
                    "&effectiveDays=" + buyCouponActivityListBean.getEffectiveDays() +
                    "&couponStartTime=" + couponStartTime +
                    "&couponEndTime=" + couponEndTime +
                    "&scheduleLimit=" + buyCouponActivityListBean.getScheduleLimit() +
                    "&scheduleList=" + buyCouponActivityListBean.getScheduleList() +
                    "&buyTicketLimit=" + buyCouponActivityListBean.getBuyTicketLimit();
            // The cast requires the adapter to have been built with an Activity context.
            XiaomaWebActivity.startForWebActivity((Activity) context, "优惠券包说明", buyCouponExplainUrl);
        });
        TextView tvOriginalPrice = (TextView) holder.getView(R.id.tv_line_original_price);
        TextView tvDiscountPrice = (TextView) holder.getView(R.id.tv_line_discount_price);
        tvOriginalPrice.setText(context.getString(R.string.y, NumberFormatUtils.priceToShow(buyCouponActivityListBean.getOriginalPrice())));

        List<RecommentBean.BuyCouponActivityListBean.PayChannelListBean> payChannelList = buyCouponActivityListBean.getPayChannelList();
        // The strike-through and sale price are cleared before the scan, so a bag with no channel
        // "1", or a null channel list, shows a plain original price.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        tvDiscountPrice.setText("");
        if (payChannelList != null) {
            // Every channel with id "1" is applied in turn, so if several are present the last one
            // decides the price display.
            for (int i = 0; i < payChannelList.size(); i++) {
                RecommentBean.BuyCouponActivityListBean.PayChannelListBean payChannelListBean = payChannelList.get(i);
                if (TextUtils.equals(payChannelListBean.getPayChannelId(), "1")) {
                    if (payChannelListBean.getSalePrice() != null) {
                        // Only the strike-through flag is added or cleared. The else branch clears
                        // it, so a reused row drops the strike-through and the sale price.
                        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvDiscountPrice.setText(context.getString(R.string.y, NumberFormatUtils.priceToShow(payChannelListBean.getSalePrice())));
                    } else {
                        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        tvDiscountPrice.setText("");
                    }
                }
            }
        }

        // The checkbox simply mirrors the bean's checked flag; a click changes the model, not the
        // view directly.
        CheckBox isChecked = (CheckBox) holder.getView(R.id.iv_line_selec_box);
        if (buyCouponActivityListBean.isChecked()) {
            isChecked.setChecked(true);
        } else {
            isChecked.setChecked(false);
        }
        isChecked.setOnClickListener(v -> {
            // The position is captured at bind time and used as the index into getmData when the
            // click is handled.
            selectCouponActivity(position);
        });
    }

    /**
     * Unchecks every bag, forgets the selection and redraws. It does not call the listener, so the
     * host must update its own state.
     */
    public void clearSelectData() {
        List<RecommentBean.BuyCouponActivityListBean> mData = getmData();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }
        mBuyCouponActivityListBean = null;
        setmData(mData);
    }

    /**
     * Works as a toggle: clicking the checked bag unchecks it, and clicking another bag tries to
     * select it. A bag is selectable only when a pay channel "1" has a non-null sale price;
     * otherwise it stays unchecked and the selection is null.
     */
    private void selectCouponActivity(int position) {
        List<RecommentBean.BuyCouponActivityListBean> mData = getmData();
        for (int i = 0; i < mData.size(); i++) {
            // Every other row is unchecked in this same pass, which keeps at most one bag checked.
            if (position == i) {                //只能选择其中的一个
                if (mData.get(i).isChecked()) {
                    mData.get(i).setChecked(false);
                    mBuyCouponActivityListBean = null;
                } else {
                    // The selection is cleared before the channel scan, so a bag with no channel
                    // "1" ends unselected without any toast.
                    mBuyCouponActivityListBean = null;
                    List<RecommentBean.BuyCouponActivityListBean.PayChannelListBean> payChannelList = mData.get(i).getPayChannelList();
                    if (payChannelList != null) {
                        for (int j = 0; j < payChannelList.size(); j++) {
                            RecommentBean.BuyCouponActivityListBean.PayChannelListBean payChannelListBean = payChannelList.get(j);
                            if (TextUtils.equals(payChannelListBean.getPayChannelId(), "1")) {
                                if (payChannelListBean.getSalePrice() != null) {
                                    mData.get(i).setChecked(true);
                                    mBuyCouponActivityListBean = mData.get(i);
                                } else {
                                    mBuyCouponActivityListBean = null;
                                    // Tells the user this bag can't be bought and to pick another,
                                    // then leaves it unchecked.
                                    ToastUtils.show("此券包不可用请选择别的券包");
                                }
                            }
                        }
                    }
                }
            } else {
                mData.get(i).setChecked(false);
            }
        }
        setmData(mData);
        // Runs after every click, passing null when a bag is deselected or refused.
        listener.onCouponBagSelectListener(mBuyCouponActivityListBean);
    }

    public interface CouponBagSelectListener {
        void onCouponBagSelectListener(RecommentBean.BuyCouponActivityListBean buyCouponActivityListBean);
    }
}
