/*
 * The wheel value equals the list index, from 0 to size − 1, so setData must come before a
 * selection or a listener callback.
 */
package com.fenvolin.busride.busline.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel of text items: the platform NumberPicker showing the items of setData.
 */
public class WheelPicker extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<?> mData;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus on the picker's inner edit field so the wheel cannot be typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reads mData when the value changes, so the object comes from the list passed to
                // the latest setData.
                listener.onItemSelected(WheelPicker.this, mData.get(newVal), newVal);
            }
        });
    }

    public void setItemSpace(int space) {
        // Changes only the top and bottom padding and keeps the side padding.
        setPadding(getPaddingLeft(), space, getPaddingRight(), space);
    }

    public void setData(List<?> data) {
        mData = data;
        String[] values = new String[data.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(data.get(i));
        }
        // Cleared first because NumberPicker throws when the new max exceeds the old labels array,
        // e.g. growing from 3 items to 10.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still needs a range of one value, so max is 0 and a single blank label is
        // shown.
        setMaxValue(Math.max(values.length - 1, 0));
        setDisplayedValues(values.length > 0 ? values : new String[] {""});
    }

    public void setSelectedItemPosition(int position) {
        // NumberPicker keeps the value within 0..max, clamping or wrapping as its wheel setting
        // decides.
        setValue(position);
    }
}
