package com.fenvolin.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * GLIDE 圆形图片框
 */
public class GlideCircleTransform extends BitmapTransformation {


    public GlideCircleTransform(Context context) {
        super(context);
    }

    /**
     * Crops the given bitmap to a centered circle.
     *
     * @param pool          A {@link BitmapPool} used to obtain the result bitmap.
     * @param toTransform   The {@link Bitmap} to transform.
     * @param outWidth      The ideal width of the transformed bitmap (unused).
     * @param outHeight     The ideal height of the transformed bitmap (unused).
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        return createCircleBitmap(pool, toTransform);
    }

    /**
     * 根据原图和边长绘制圆形图片，原图为 null 时返回 null
     */
    private static Bitmap createCircleBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // The largest centered square is cut out: for 300x200 the size is 200, x is 50 and y is 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // A pooled bitmap of the same size is reused when Glide has one; otherwise a new one is
        // allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A radius of half the side makes the circle touch all four edges of the square.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * The class name is the cache key, so every instance counts as the same transformation and
     * shares cached results.
     */
    @Override
    public String getId() {
        return getClass().getName();
    }
}
