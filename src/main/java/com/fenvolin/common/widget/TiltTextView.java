/*
 * TextView that draws its text rotated around the view centre by a stored angle, and measures
 * itself as a square whose side is the measured width. The angle comes from the degree XML
 * attribute or from setmDegrees, which redraws the view.
 */
package com.fenvolin.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.fenvolin.common.R;

/**
 * 自定义可旋转的textView
 */
@SuppressLint("AppCompatCustomView")
public class TiltTextView extends TextView {

    private int degrees;

    public int getmDegrees() {
        return degrees;
    }

    public void setmDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }

    public TiltTextView(Context context) {
        // This constructor skips the gravity and attribute setup, so the angle stays 0 and the
        // default gravity is kept.
        super(context, null);
    }

    public TiltTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TiltTextView);
        // The default of 0 draws the text unrotated when the attribute is absent.
        this.degrees = a.getDimensionPixelSize(R.styleable.TiltTextView_degree, 0);

        a.recycle();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the measured width, so a view measured 100px wide is also 100px tall
        // whatever its text height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    /**
     * Renders the TiltTextView to the given Canvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore limit the translation and rotation to this view's own text drawing; the
        // rotation pivot is the centre of the view.
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }


}
