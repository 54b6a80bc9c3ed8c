/*
 * Shows the order's promotional activities as rows, each with a name, a details link and a select
 * icon, in one of two modes held in flag. In mode "1", tapping the icon reports the activity id to
 * the listener and marks that row as the only selected one. The details link then opens a dialog
 * with the activity's name and description. In mode "0" both handlers are removed and the link
 * turns grey. setFlag switches the mode and redraws every row.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.utils.DialogUtils;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBean;

import java.util.List;

public class OrderActivityAdapter extends BaseRecycleViewAdapter<DailyTicketBean.OrderActivity> {

  private Activity mActivity;
  /**
   * "1" means selectable and "0" read-only; any other value makes convert leave rows as they were
   * last bound.
   */
  private String flag = "1";
  /**
   * Supplied by the caller and told the activity id each time the user picks an activity.
   */
  private ActivityInterfaceListener activityInterfaceListener;


  public OrderActivityAdapter(Activity context,
                              ActivityInterfaceListener activityInterfaceListener) {
    mActivity = context;
    this.activityInterfaceListener = activityInterfaceListener;
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.rv_item_activity;
  }

  @Override
  public void convert(BaseRecycleViewHolder holder, final DailyTicketBean.OrderActivity data, final int position) {
    if (flag.equals("1")) {
      ((TextView) holder.getView(R.id.activity_name)).setText(data.getActivityName());
      TextView details = ((TextView) holder.getView(R.id.viewed_activity_details));
      details.setTextColor(ContextCompat.getColor(mActivity, R.color.theme_startblue));
      // OR adds the underline while keeping the other paint flags.
      details.getPaint().setFlags(details.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
      ImageView imageView = ((ImageView) holder.getView(R.id.image_activity_select));
      imageView.setImageResource(
              data.getFlag() ? R.drawable.icon_activity_select : R.drawable.icon_activity_not_select);

      //点击事件
      imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener hears the id before the list is updated, so at that moment the previous
          // selection is still flagged.
          activityInterfaceListener.checkedActivity(data.getActivityId());
          setCheckedItem(position);
        }
      });
      details.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Inflated with no parent because the view becomes the dialog's content.
          View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_activity, null);
          TextView textView = (TextView) contentView.findViewById(R.id.dialog_activity_name);
          textView.setText(data.getActivityName());
          TextView text = (TextView) contentView.findViewById(R.id.dialog_activity_content);
          text.setText(data.getDescription());
          final Dialog dialog = DialogUtils.createCustomDialog(mActivity, contentView);
          contentView.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The check avoids dismissing a dialog that is already closed.
              if (dialog.isShowing()) {
                dialog.dismiss();
              }
            }
          });

          dialog.show();
        }
      });
    } else if (flag.equals("0")) {
      ((TextView) holder.getView(R.id.activity_name)).setText(data.getActivityName());
      TextView details = ((TextView) holder.getView(R.id.viewed_activity_details));
      details.setTextColor(ContextCompat.getColor(mActivity, R.color.common_dark_gray));
      details.getPaint().setFlags(details.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
      // Rows are recycled, so handlers attached in mode "1" must be cleared here, or a read-only
      // row would still react to taps.
      details.setOnClickListener(null);
      ImageView imageView = ((ImageView) holder.getView(R.id.image_activity_select));
      imageView.setOnClickListener(null);
      // In read-only mode a previously chosen activity shows the not-selectable icon rather than
      // the selected one.
      imageView.setImageResource(
              data.getFlag() ? R.drawable.icon_not_can_select : R.drawable.icon_activity_not_select);
    }
  }

  public void setFlag(String flag) {
    this.flag = flag;
    notifyDataSetChanged();
  }

  public void setCheckedItem(int position) {
    List<DailyTicketBean.OrderActivity> mDatas = getmData();
    // Single choice: the given position becomes true and all others false, so an out-of-range
    // position clears every row.
    for (int i = 0; i < mDatas.size(); i++) {
      if (position == i) {
        mDatas.get(i).setFlag(true);
      } else {
        mDatas.get(i).setFlag(false);
      }
    }
    notifyDataSetChanged();
  }


  public interface ActivityInterfaceListener {
    void checkedActivity(String id);
  }
}
