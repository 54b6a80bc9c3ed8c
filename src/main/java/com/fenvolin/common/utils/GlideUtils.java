/*
 * Loads images from a URL into an ImageView through Glide, bound to an Activity's or a support
 * Fragment's lifecycle. Optional drawables are shown while loading or on failure, and an optional
 * circular crop comes from GlideCircleTransform. Every overload disables Glide's fade animation,
 * and overloads differ only in which drawables and transform are set.
 */
package com.fenvolin.common.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void loadImage(final Activity activity, ImageView imageView, String url, int defaultImageResource, int errorImageResource) {

        // defaultImageResource is shown while loading and errorImageResource when loading fails.
        // dontAnimate shows the result without a fade.
        Glide.with(activity).load(url)
                .dontAnimate()
                .error(errorImageResource)
                .placeholder(defaultImageResource)
                .into(imageView);
    }

    /**
     * The single resource is used only as the error image; no placeholder is shown while loading.
     */
    public static void loadImage(final Activity activity, ImageView imageView, String url, int defaultImageResource) {
        Glide.with(activity).load(url)
                .dontAnimate()
                .error(defaultImageResource)
                .into(imageView);
    }

    /**
     * Neither a placeholder nor an error drawable is set.
     */
    public static void loadImage(final Activity activity, ImageView imageView, String url) {
        Glide.with(activity).load(url)
                .dontAnimate()
                .into(imageView);
    }


    /**
     * Binding to the fragment lets Glide pause and clear the request with the fragment's lifecycle
     * instead of the activity's.
     */
    public static void loadImage(final Fragment fragment, ImageView imageView, String url, int defaultImageResource, int errorImageResource) {

        Glide.with(fragment).load(url)
                .dontAnimate()
                .error(errorImageResource)
                .placeholder(defaultImageResource)
                .into(imageView);
    }

    public static void loadImage(final Fragment fragment, ImageView imageView, String url, int defaultImageResource) {
        Glide.with(fragment).load(url)
                .dontAnimate()
                .error(defaultImageResource)
                .into(imageView);
    }

    public static void loadImage(final Fragment fragment, ImageView imageView, String url) {
        // Unlike the other overloads, this one skips the load when the URL is empty or the
        // fragment is null or detached from its activity, leaving the ImageView unchanged;
        // Glide.with cannot start a load on such a fragment.
        if (TextUtils.isEmpty(url)  || fragment == null || fragment.getActivity() == null) return;
        Glide.with(fragment).load(url)
                .dontAnimate()
                .into(imageView);
    }

    /***
     * 加载圆形图片
     *
     * @param activity
     * @param imageView
     * @param url
     * @param defaultImageResource
     */
    public static void loadCircleImage(final Activity activity, ImageView imageView, String url, int defaultImageResource) {

        // The circle transform is built from the activity as its context and is applied to the
        // loaded image.
        Glide.with(activity).load(url)
                .dontAnimate()
                .error(defaultImageResource)
                .transform(new GlideCircleTransform(activity))
                .into(imageView);
    }

    public static void loadCircleImage(final Activity activity, ImageView imageView, String url) {

        Glide.with(activity).load(url)
                .dontAnimate()
                .transform(new GlideCircleTransform(activity))
                .into(imageView);
    }

    /**
     * The transform takes its context from the fragment, so the fragment must be attached when
     * this is called.
     */
    public static void loadCircleImage(final Fragment fragment, ImageView imageView, String url, int defaultImageResource) {

        Glide.with(fragment).load(url)
                .dontAnimate()
                .error(defaultImageResource)
                .transform(new GlideCircleTransform(fragment.getContext()))
                .into(imageView);
    }

    public static void loadCircleImage(final Fragment fragment, ImageView imageView, String url) {

        Glide.with(fragment).load(url)
                .dontAnimate()
                .transform(new GlideCircleTransform(fragment.getContext()))
                .into(imageView);
    }
}
