/*
 * Binds a list of DateEntity day cells to a calendar grid. Each day is coloured by its record
 * state and by the shared selectDate list, and only days with state HAS_TICKET fire the
 * OnItemListener. Callers add highlighted dates with setDate and must then refresh the grid;
 * clearDate empties the list and refreshes by itself. Each bind also stores the cell's measured
 * height in itemHeight.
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

/**
 * 日期RecyclerView适配器
 *
 */
public class NativeCalenAdapter  extends RecyclerView.Adapter<NativeCalenAdapter.ViewHolder> {
    private Context mContext ;
    private ArrayList<DateEntity> mDateEntityList;
    private static final String HAS_TICKET = "1";
    private static final String NO_HAS = "0";
    private static final String NO_HAS_TODAY = "2";
    private static final String IS_HAS_TICKET = "3";
    /**
     * Measured height of one cell. It stays 0 until the first bound cell is about to draw, so any
     * read before that sees 0.
     */
    private int itemHeight;

    public int getItemHeight() {
        return itemHeight;
    }

    public NativeCalenAdapter(Context context, ArrayList<DateEntity> dateEntityList){
        mContext = context;
        mDateEntityList= dateEntityList;
    }
    /**
     * Highlighted dates, matched against String.valueOf(entity.date). Duplicates do no harm
     * because the list is only checked with contains.
     */
    public ArrayList<String> selectDate=new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rv_item_calendar, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The holder's current adapter position is used both to read the entity and as the
        // position passed to the click listener.
        final int pos = viewHolder.getAdapterPosition();
        final DateEntity entity = mDateEntityList.get(pos);
        // One-shot listener: it records the laid-out height just before the cell draws, then
        // removes itself so it does not run again on every frame.
        viewHolder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                itemHeight = viewHolder.itemView.getMeasuredHeight();
                viewHolder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        viewHolder.tv_day.setText(String.valueOf(entity.day));
        viewHolder.itemView.setVisibility(entity.isEntrpy ? View.GONE : View.VISIBLE);
        // The click listener and background are reset first because holders are recycled. Without
        // this, a cell reused for a non-clickable day would keep the previous day's listener or
        // highlight.
        viewHolder.itemView.setOnClickListener(null);
        viewHolder.tv_day.setBackground(ContextCompat.getDrawable(mContext,R.color.common_white));
        // When hasRecord is true, state must be non-null because equals is called on it. Every
        // branch except HAS_TICKET gets the same dimmed colour.
        if (entity.hasRecord) {
            if (entity.state.equals(NO_HAS)) {
                viewHolder.tv_day.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_40));
            } else if (entity.state.equals(IS_HAS_TICKET)) {
                viewHolder.tv_day.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_40));
            } else if (entity.state.equals(HAS_TICKET)) {
                // The listener is captured at bind time. One set later only reaches cells that are
                // bound afterwards or after a refresh.
                if (mItemListener != null) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemListener.onItemClick(entity, viewHolder.itemView, pos);
                        }
                    });
                }

                viewHolder.tv_day.setTextColor(mContext.getResources().getColor(R.color.color_black_transparent));

                // Example: if selectDate holds "15", the ticket day whose date prints as "15" gets
                // the blue rounded background and light text, while other ticket days stay white.
                if (selectDate.isEmpty()){
                    viewHolder.tv_day.setBackground(ContextCompat.getDrawable(mContext,R.color.common_white));
                }
                else if (selectDate.contains(String.valueOf(entity.date))){
                    viewHolder.tv_day.setBackground(mContext.getResources().getDrawable(R.drawable.blue_all_radius));
                    viewHolder.tv_day.setTextColor(mContext.getResources().getColor(R.color.color_white_80));
                }
                else {
                    viewHolder.tv_day.setBackground(ContextCompat.getDrawable(mContext,R.color.common_white));
                    viewHolder.tv_day.setBackground(ContextCompat.getDrawable(mContext,R.color.common_white));
                }
            }
            else {
                viewHolder.tv_day.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_40));
            }
        } else {
            viewHolder.tv_day.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_40));
        }
    }

    @Override
    public int getItemCount() {
        return mDateEntityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_day;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_day = itemView.findViewById(R.id.tv_calendar_date);
        }
    }

    public void setDate(String date){
        // This does not refresh the grid, so the caller must notify, as
        // NativeCalendarRecyclerView.setCurrentDate does.
        selectDate.add(date);
    }
    public void clearDate(){
        selectDate.clear();
        notifyDataSetChanged();
    }
    /**
     * 条目点击事件
     */
    public interface OnItemListener {
        void onItemClick(DateEntity entity, View view, int position);
    }

    private OnItemListener mItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        mItemListener = onItemListener;
    }

}
