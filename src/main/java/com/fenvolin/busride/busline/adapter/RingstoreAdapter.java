/*
 * Lists rings by title in plain TextViews and colours the chosen row blue and the rest dark grey.
 * setData swaps the list without redrawing; selectRecord stores a position and calls
 * notifyDataSetChanged, which also redraws with any new list.
 */
package com.fenvolin.busride.busline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvolin.busride.busline.entity.RingEntity;

import java.util.ArrayList;
import java.util.List;

/** The rings to choose from; the chosen one is marked. */
public class RingstoreAdapter extends BaseAdapter {

    private final Context mContext;
    private List<RingEntity> mData = new ArrayList<>();
    /**
     * -1 marks no row; selectRecord does not check the range, and a position past the end marks
     * nothing.
     */
    private int mSelected = -1;

    public RingstoreAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<RingEntity> data) {
        // The caller's list is kept as it is, so later changes to it show up in getCount and
        // getItem; null becomes an empty list.
        mData = data == null ? new ArrayList<RingEntity>() : data;
    }

    public void selectRecord(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public RingEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 12 dp in pixels, truncated: density 2.75 gives 33.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position).getTitle());
        view.setTextColor(position == mSelected ? Color.parseColor("#4C93FF") : Color.parseColor("#333333"));
        return view;
    }
}
