/*
 * Appends one optional footer after the data rows. getItemCount adds one slot when a footer is
 * set, and getItemViewType marks every position past the data as the footer. onCreateViewHolder
 * then either wraps the stored footer view or inflates a row from getItemLayoutRes. Only row
 * positions reach convert; nothing here binds the footer.
 */
package com.fenvolin.common.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows (view type 0xC) may be followed by one footer view.
 */
public abstract class BaseRecycleViewWithFooterAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    private static final int TYPE_ITEM = 0xC;
    private static final int TYPE_FOOTER = 0xF;
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    private android.view.View mFooterView;

    public BaseRecycleViewWithFooterAdapter(Context context) {
        mContext = context;
    }

    protected abstract int getItemLayoutRes();

    public abstract void convert(BaseRecycleViewHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Wraps the same stored view each time instead of inflating a new one.
            return new BaseRecycleViewHolder(mFooterView);
        }
        return new BaseRecycleViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            convert(holder, mData.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 rows plus a footer gives 11, with position 10 as the footer.
        return mData.size() + (mFooterView == null ? 0 : 1);
    }

    /**
     * footerView must not be null, since its layout params are read; use removeFooterView to drop
     * the footer. Missing params become full width and content height, so the footer spans the
     * list.
     */
    public void setFooterView(android.view.View footerView) {
        mFooterView = footerView;
        if (footerView.getLayoutParams() == null) {
            footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        mFooterView = null;
        notifyDataSetChanged();
    }

    public List<T> getmData() {
        return mData;
    }

    public void setmData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }
}
