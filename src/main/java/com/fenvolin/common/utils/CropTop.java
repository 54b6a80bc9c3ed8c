/*
 * A Glide transformation that scales an image until it covers the requested size, keeping its top
 * edge. Overflow is cut from the bottom, or from both sides equally. transform picks a bitmap
 * config, borrows a bitmap of the target size from the pool and lets topCrop draw into it. When
 * topCrop doesn't use the borrowed bitmap, it goes back to the pool, or is recycled if the pool
 * won't take it.
 */
package com.fenvolin.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class CropTop extends BitmapTransformation {
    public CropTop(Context context) {
        super(context);
    }

    public CropTop(BitmapPool pool) {
        super(pool);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config safeConfig = null;
        if (toTransform.getConfig() != null) {
            safeConfig = toTransform.getConfig();
        } else {
            safeConfig = Bitmap.Config.ARGB_8888;
        }
        Bitmap result = pool.get(outWidth, outHeight, safeConfig);
        Bitmap topCroped = topCrop(result, toTransform, outWidth, outHeight);

        // This happens when the source already has the exact size and topCrop returns it
        // unchanged.
        if (result != null && result != topCroped && !pool.put(result)) {
            result.recycle();
        }

        return topCroped;
    }

    @Override
    public String getId() {
        // The class name is used as the cache id, so all instances count as the same
        // transformation.
        return getClass().getName();
    }

    private Bitmap topCrop(Bitmap recycled, Bitmap toCrop, int width, int height) {
        if (toCrop == null) {
            return null;
        } else if (toCrop.getWidth() == width && toCrop.getHeight() == height) {
            return toCrop;
        }
        final Bitmap.Config config;
        if (toCrop.getConfig() != null) {
            config = toCrop.getConfig();
        } else {
            config = Bitmap.Config.ARGB_8888;
        }

        Bitmap bitmapWithCorrectSize;
        if (recycled == null) {
            bitmapWithCorrectSize = Bitmap.createBitmap(width, height, config);
        } else {
            bitmapWithCorrectSize = recycled;
        }

        bitmapWithCorrectSize.setHasAlpha(true);

        final float scaleX = width / (float) toCrop.getWidth();
        final float scaleY = height / (float) toCrop.getHeight();
        // Using the larger scale covers the target. Example: for a 100x100 target, a 200x400
        // source gives scales 0.5 and 0.25. At 0.5 it becomes 100x200 drawn at (0,0), so the
        // bottom 100 px are cut. A 400x200 source instead becomes 200x100 at left -50, losing 50
        // px on each side.
        final float maxScale = Math.max(scaleX, scaleY);

        final float scaledWidth = maxScale * toCrop.getWidth();
        final float scaledHeight = maxScale * toCrop.getHeight();
        float left = (width - scaledWidth) / 2;
        float top = 0;
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Glide's helper matches the output's alpha flag to the source's, after the setHasAlpha
        // call above.
        TransformationUtils.setAlpha(toCrop, bitmapWithCorrectSize);
        final Canvas canvas = new Canvas(bitmapWithCorrectSize);

        // A null source rect draws the whole bitmap into targetRect, and the canvas clips whatever
        // lies outside the output.
        canvas.drawBitmap(toCrop, null, targetRect, null);

        return bitmapWithCorrectSize;
    }
}
