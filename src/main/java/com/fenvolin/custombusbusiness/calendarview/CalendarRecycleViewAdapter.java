/*
 * Binds a list of DateEntity days to calendar grid cells, showing each day number with a ticket
 * label, text colours and a background chosen from hasRecord, state and surplusSeatCount. Only
 * days with a record and state "1" get a click handler, and it forwards the entity and adapter
 * position to the registered OnItemListener. Selected days are kept as strings of DateEntity.date
 * in selectDate. setDate only records a selection, while clearDate also triggers a full rebind.
 * Cell size is measured on a bound cell's first pre-draw and then used to make later cells square.
 */
package com.fenvolin.custombusbusiness.calendarview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenvolin.custombusbusiness.R;

import java.util.ArrayList;

public class CalendarRecycleViewAdapter extends RecyclerView.Adapter<CalendarRecycleViewAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list itself, so the caller must notify the adapter after
     * changing it.
     */
    private ArrayList<DateEntity> mDateEntityList;
    /**
     * Holds String.valueOf(entity.date) values; onBindViewHolder matches against this form, so
     * other formats never highlight a cell.
     */
    public ArrayList<String> selectDate = new ArrayList<>();
    private Context mContext;
    /**
     * Both sizes stay 0 until a bound cell reaches pre-draw, and every holder writes them, so the
     * last measured cell wins.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Codes compared against DateEntity.state. A code not handled below, or a day without a
     * record, falls back to the "--" rendering.
     */
    private static final String NO_HAS = "0";
    private static final String HAS_TICKET = "1";
    private static final String NO_HAS_TODAY = "2";
    private static final String IS_HAS_TICKET = "3";
    private OnItemListener mItemListener;

    /**
     * Invoked only from cells bound as available (record present, state "1").
     */
    interface OnItemListener {
        void onItemClick(DateEntity dayBean, View itemView, int position);
    }


    public CalendarRecycleViewAdapter(Context context, ArrayList<DateEntity> dateEntityList) {
        this.mContext = context;
        this.mDateEntityList = dateEntityList;
    }

    /**
     * Returns 0 if called before any cell has been drawn.
     */
    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public CalendarRecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_calendar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // This position is captured for the click callback.
        final int adapterPosition = viewHolder.getAdapterPosition();
        final DateEntity entity = mDateEntityList.get(adapterPosition);

        // 获取 viewHolder.itemView 的宽高等信息 (所有控件的大小信息都是在 onLayout 过程中确定的)
        // 所以, 要想准确的获取一个控件的大小, 必须保证在 onLayout 过程结束之后才能测量这个 view.
        // 同理, 若要获取一个 view 的绝对坐标, 也必须在 onLayout 结束之后, 否则也测量不到.
        viewHolder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                viewHolder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                itemHeight = viewHolder.itemView.getMeasuredHeight();
                itemWidth = viewHolder.itemView.getMeasuredWidth();
                return true;
            }
        });

        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();

        // Until the first measurement, itemWidth is 0 and cells keep their inflated size. After a
        // cell measures 120 px wide, later binds get 120 x 120 cells.
        if (itemWidth > 0) {
            params.width = itemWidth;
            params.height = itemWidth;
            viewHolder.itemView.setLayoutParams(params);
        }

        viewHolder.tv_day.setText(String.valueOf(entity.day));

        // Padding cells are bound but hidden with GONE, so they take no space.
        viewHolder.itemView.setVisibility(entity.isEntrpy ? View.GONE : View.VISIBLE);
        // Holders are recycled, so the old click handler is dropped first. Otherwise a cell reused
        // from an available day would stay clickable.
        viewHolder.itemView.setOnClickListener(null);
        String string;
        if (entity.hasRecord) {
            if (entity.state.equals(NO_HAS)) {
                viewHolder.tv_content.setText("无票");
                viewHolder.tv_day.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_40));
                viewHolder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_40));
                viewHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.date_background_nor));
            } else if (entity.state.equals(IS_HAS_TICKET)) {
                viewHolder.tv_content.setText("已购");
                viewHolder.tv_day.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_40));
                viewHolder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_40));
                viewHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.date_background_nor));
            } else if (entity.state.equals(HAS_TICKET)) {
                if (mItemListener != null) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemListener.onItemClick(entity, viewHolder.itemView, adapterPosition);
                        }
                    });
                }
                // surplusSeatCount must parse as an integer, or parseInt throws. For example, "7"
                // shows "较少", "2" shows "2张", "0" shows "0张", and "15" shows "有".
                if (Integer.parseInt(entity.surplusSeatCount) <= 10 && Integer.parseInt(entity.surplusSeatCount) > 3) {
                    viewHolder.tv_content.setText("较少");
                } else if (Integer.parseInt(entity.surplusSeatCount) <= 3) {
                    string = entity.surplusSeatCount + "张";
                    viewHolder.tv_content.setText(string);
                } else {
                    viewHolder.tv_content.setText("有");
                }
                viewHolder.tv_day.setTextColor(mContext.getResources().getColor(R.color.color_black_transparent));
                viewHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.color_black_transparent));
                // With no selection, every available day gets the plain "has" background.
                // Otherwise only days whose date string is in selectDate get the selected
                // background and white text.
                if (selectDate.isEmpty()) {
                    viewHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.date_background_has));
                } else {
                    if (selectDate.contains(String.valueOf(entity.date))) {
                        viewHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.date_background_select));
                        viewHolder.tv_day.setTextColor(mContext.getResources().getColor(R.color.color_white_80));
                        viewHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.color_white_40));
                        viewHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.color_white_80));
                    } else {
                        viewHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.date_background_has));
                    }
                }

            } else {
                viewHolder.tv_content.setText("--");
                viewHolder.tv_day.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_40));
                viewHolder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_40));
                viewHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.date_background_nor));
            }
        } else {
            viewHolder.tv_content.setText("--");
            viewHolder.tv_day.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_40));
            viewHolder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_40));
            viewHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.date_background_nor));
        }
    }


    @Override
    public int getItemCount() {
        return mDateEntityList.size();
    }

    /**
     * Caches the day and label views once per inflated cell, so binding avoids repeated
     * findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_day;
        private TextView tv_content;
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
        }
    }

    /**
     * Appends without notifying and allows duplicates, so the new selection is not drawn until the
     * cells are rebound.
     */
    public void setDate(String date) {
        selectDate.add(date);
    }

    /**
     * Empties the selection and rebinds every cell, which restores the plain background on all
     * available days.
     */
    public void clearDate() {
        selectDate.clear();
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mItemListener = onItemListener;
    }

}
