/*
 * A view holder that looks up its row's child views by id on each call, with a helper to set a
 * TextView's text.
 */
package com.fenvolin.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the row
     * has no view with that id.
     */
    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }
}
