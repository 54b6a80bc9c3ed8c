/*
 * Callbacks of a slide-up wheel picker: the final choice with its text and position, each
 * selection change, and cancellation.
 */
package com.fenvolin.busride.busline.widget.wheelpicker;

public interface ISlideUpWheelPickerListener {
    void onFinished(String data, int position);

    void onItemSelected(int position);

    void onCancel();
}
