// Stand-in for VerificationCodeView (com.jyn.vcview.VerificationCodeView): a row of one-digit boxes, as many as the
// layout attribute app:vcv_et_number says (4 if not given); each digit moves on to the next box, backspace in an
// empty box goes back; the listener hears every change and onComplete once all boxes are filled.
package com.jyn.vcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Builds its boxes at construction from an attribute looked up by name in the app's own package.
 * Every text change rebuilds the code by joining all boxes, so onComplete fires whenever the
 * joined length equals the box count and can fire more than once. Nothing is reported while no
 * listener is set.
 */
public class VerificationCodeView extends LinearLayout {
    private OnCodeFinishListener listener;

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int count = 4;
        int attr = context.getResources().getIdentifier("vcv_et_number", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            count = a.getInt(0, 4);
            a.recycle();
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < count; i++) {
            final EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int index = indexOfChild(box);
                    if (s.length() > 0 && index < getChildCount() - 1) getChildAt(index + 1).requestFocus();
                    changed();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    int index = indexOfChild(box);
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && box.length() == 0 && index > 0) {
                        EditText previous = (EditText) getChildAt(index - 1);
                        previous.setText("");
                        previous.requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void changed() {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) content.append(((EditText) getChildAt(i)).getText());
        if (listener == null) return;
        listener.onTextChange(this, content.toString());
        if (content.length() == getChildCount()) listener.onComplete(this, content.toString());
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }
}
