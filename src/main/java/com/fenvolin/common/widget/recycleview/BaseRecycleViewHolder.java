/*
 * Wraps one inflated row and resolves its child views by id, looking each one up once with
 * findViewById and then serving it from mViews.
 */
package com.fenvolin.common.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of one row; getView caches the child views it finds.
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {
    public View convertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // An id that is not found is stored as null, so a later call searches again; the unchecked
        // cast fails at the caller if the view has another type.
        View view = mViews.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }
}
