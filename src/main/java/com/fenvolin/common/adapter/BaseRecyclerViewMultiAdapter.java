/*
 * setData keeps the given list itself rather than a copy and turns null into an empty list. It
 * does not notify the RecyclerView, so callers refresh the view themselves.
 */
package com.fenvolin.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with several row layouts: getItemType picks the view type, which indexes the
 * layout ids given to the constructor.
 */
public abstract class BaseRecyclerViewMultiAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    protected Context context;
    /**
     * Indexed by view type, so every value getItemType returns must be a valid index into this
     * array.
     */
    private final int[] viewTypeLayoutIds;
    private List<T> data = new ArrayList<>();

    public BaseRecyclerViewMultiAdapter(Context context, int[] viewTypeLayoutIds) {
        this.context = context;
        this.viewTypeLayoutIds = viewTypeLayoutIds;
    }

    protected abstract void onBinds(BaseHolder holder, T item, int position, int viewType);

    public int getItemType(int position) {
        // By default there is a single type, which uses the first layout id.
        return 0;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the holder's view itself.
        return new BaseHolder(LayoutInflater.from(context).inflate(viewTypeLayoutIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Passes the view type along so onBinds can branch without working it out again.
        onBinds(holder, data.get(position), position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
