package com.fenvolin.custombusbusiness.utils;

import android.app.TimePickerDialog;
import android.content.Context;

/** The time picker the custom-route screen opens for its departure times. */
public class CustomTimePickerDialog extends TimePickerDialog {
    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }
}
