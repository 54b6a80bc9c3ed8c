// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoView): the app uses it only as an ImageView
// (an image set on it, a click listener), so it is one.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
