/*
 * Grid layout manager that keeps vertical scrolling off until setScrollEnabled(true) is called.
 * Once the adapter reports a cell height, it sizes itself to fit every row exactly.
 */
package com.fenvolin.custombusbusiness.calendarview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 布局管理类
 *
 */
@Deprecated
public class PhotoLayoutManage extends GridLayoutManager {
    private boolean isScrollEnabled = false;
    private CalendarRecycleViewAdapter adapter;
    public PhotoLayoutManage(Context context, int spanCount, CalendarRecycleViewAdapter adapter) {
        super(context, spanCount);
        this.adapter=adapter;
    }

    public void setScrollEnabled(boolean enabled) {
        this.isScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        try {
            if (adapter != null && adapter.getItemHeight() > 0) {
                int width = View.MeasureSpec.getSize(widthSpec);
                // Rows are the item count divided by the span, rounded up. For example, 36 items
                // over 7 columns give 5 + 1 = 6 rows, so a cell height of 120 px yields 720 px;
                // the width is taken straight from the spec size.
                int height = adapter.getItemHeight() * (adapter.getItemCount() / getSpanCount() + (adapter.getItemCount() % getSpanCount() > 0 ? 1 : 0));
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } catch (Exception e) {
            // Any failure while computing the fitted height falls back to normal grid measuring.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
