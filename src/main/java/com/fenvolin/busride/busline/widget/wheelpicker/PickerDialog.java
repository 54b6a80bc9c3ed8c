package com.fenvolin.busride.busline.widget.wheelpicker;

import android.app.Dialog;
import android.content.Context;

/** The dialog the slide-up pickers show in. */
public class PickerDialog extends Dialog {

    public PickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
