/*
 * Row count is exactly the size of mData, and onBindViewHolder passes mData.get(position) straight
 * to convert, so every change to that list has to be followed by a notify call. The setters here
 * make that call themselves.
 */
package com.fenvolin.common.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one row layout: subclasses name the layout and fill a row in convert.
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    /**
     * Starts empty and never becomes null through setmData, which puts a new empty list in place
     * of null.
     */
    protected List<T> mData = new ArrayList<>();

    protected abstract int getItemLayoutId();

    public abstract void convert(BaseRecycleViewHolder holder, T item, int position);

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecycleViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getmData() {
        return mData;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later edits the caller makes to it
     * change what the adapter holds.
     */
    public void setmData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends in place; a null list adds nothing but still triggers a full redraw.
     */
    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public interface RecyclerViewOnItemLongClickListener {
        boolean onItemLongClickListener(View view, int position);
    }
}
