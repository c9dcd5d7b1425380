/*
 * Static Glide helpers for plain, circular and rounded-corner images from a URL or a drawable
 * resource; each request is tied to the given context through Glide.with.
 */
package com.dortaza.guchuang.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. The methods are static; getInstance exists for callers that reach
 * them through an instance.
 */
public class GlideImageLoader {
    private static GlideImageLoader instance;

    /**
     * Created lazily under a lock; the instance holds no state.
     */
    public static synchronized GlideImageLoader getInstance() {
        if (instance == null) {
            instance = new GlideImageLoader();
        }
        return instance;
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImage(Context context, @DrawableRes int res, ImageView imageView) {
        Glide.with(context).load(res).into(imageView);
    }

    public static void displayByCircleRes(Context context, String url, ImageView imageView) {
        // bitmapTransform applies the circle crop as the request's transformation.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    public static void displayByCircleRes(Context context, @DrawableRes int res, ImageView imageView) {
        Glide.with(context).load(res).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    /**
     * radius is in dp.
     */
    public static void displayByRoundCornerRes(Context context, String url, ImageView imageView, int radius) {
        // Converts dp to px with a floor of 1: radius 8 at density 3 gives 24 px, and radius 0
        // gives 1.
        int px = Math.max(1, Math.round(radius * context.getResources().getDisplayMetrics().density));
        // CenterCrop runs first, so the corners are rounded on the cropped image that fills the
        // view.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(px)).into(imageView);
    }
}
