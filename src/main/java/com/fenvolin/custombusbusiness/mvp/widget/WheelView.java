/*
 * A vertical list of tappable text rows, each carrying a value in its tag, where one row at a time
 * is the selected one and shows black text while the row it replaces turns gray. addData appends a
 * row and selects it only if nothing is selected yet, so the first row added becomes the
 * selection. After that, taps and setCenterItem move the selection, and getCenterItem returns the
 * tag of the selected row.
 */
package com.fenvolin.custombusbusiness.mvp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Picker list: each item carries a value, a tapped item becomes the centre (selected) item.
 */
public class WheelView extends LinearLayout {
    private int mTextSize = 16;
    private TextView mCenter;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Only rows added after this call get the new size, because addData reads mTextSize when it
     * builds each row.
     */
    public void setTextSize(int size) {
        mTextSize = size;
    }

    public void addData(String text, Object value) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTag(value);
        item.setTextSize(mTextSize);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 16, 0, 16);
        item.setOnClickListener(v -> select((TextView) v));
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mCenter == null) {
            select(item);
        }
    }

    /**
     * Every row whose text matches is selected in turn, so with duplicate texts the last match
     * wins; no match leaves the selection as it was.
     */
    public void setCenterItem(String text) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            if (item.getText().toString().equals(text)) {
                select(item);
            }
        }
    }

    /**
     * Returns null until the first row has been added.
     */
    public Object getCenterItem() {
        return mCenter == null ? null : mCenter.getTag();
    }

    private void select(TextView item) {
        if (mCenter != null) {
            mCenter.setTextColor(Color.GRAY);
        }
        mCenter = item;
        item.setTextColor(Color.BLACK);
    }
}
