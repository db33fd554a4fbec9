/*
 * Wrappers around Glide that load a URL or a drawable resource into an ImageView, with optional
 * rounded corners, size override and placeholder or error drawables. loadUrl and loadImageDefault
 * funnel into loadImageWithOptions, and loadResourceCircle funnels into loadResourceRadius; the
 * remaining methods build their options directly. The variants differ in whether they decode as a
 * bitmap, force a 200x200 size and set placeholders.
 */
package net.dalrivio.camera.utils;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.RequestOptions;

import net.dalrivio.camera.R;

public class ImageLoader {
    public static final RequestOptions DEFAULT_OPTIONS = new RequestOptions().error(R.drawable.vecamera_default_cover).override(200, 200).placeholder(R.drawable.vecamera_loading);

    /**
     * The corner radius is raised to at least 1, e.g. 0 becomes 1. Placeholder and error drawables
     * are set only when z is true, using i4 for both when nonzero and the loading and cover
     * drawables when i4 is 0.
     */
    public static void loadImageWithOptions(RequestManager requestManager, ImageView imageView, String str, boolean z, int i, int i2, int i3, int i4) {
        RequestOptions apply = (RequestOptions) RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, i3))).override(i, i2).dontAnimate();
        if (z) {
            if (i4 != 0) {
                apply.placeholder(i4).error(i4);
            } else {
                apply.placeholder(R.drawable.vecamera_loading).error(R.drawable.vecamera_default_cover);
            }
        }
        requestManager.load(str).apply(apply).into(imageView);
    }

    /**
     * Uses a corner radius of 1.
     */
    public static void loadResourceCircle(RequestManager requestManager, ImageView imageView, int i) {
        loadResourceRadius(requestManager, imageView, i, 1);
    }

    /**
     * Decodes the resource as a bitmap at 200x200, rounding corners only for a positive radius;
     * the loading drawable serves as both placeholder and error.
     */
    public static void loadBitmapResource(RequestManager requestManager, ImageView imageView, int i, int i2) {
        RequestOptions requestOptions;
        if (i2 > 0) {
            requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(i2)).override(200, 200);
        } else {
            requestOptions = new RequestOptions().override(200, 200);
        }
        requestOptions.placeholder(R.drawable.vecamera_loading).error(R.drawable.vecamera_loading);
        requestManager.asBitmap().load(Integer.valueOf(i)).apply(requestOptions).into(imageView);
    }

    /**
     * Goes through loadImageDefault, so it loads at 200x200 with radius 1 and uses the loading
     * drawable for both placeholder and error.
     */
    public static void loadUrl(RequestManager requestManager, ImageView imageView, String str) {
        loadImageDefault(requestManager, imageView, str, true, 200, 200, 1);
    }

    /**
     * Unlike the resource variant, this sets no placeholder or error drawable.
     */
    public static void loadBitmapUrl(RequestManager requestManager, ImageView imageView, String str, int i) {
        RequestOptions requestOptions;
        if (i > 0) {
            requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(i)).override(200, 200);
        } else {
            requestOptions = new RequestOptions().override(200, 200);
        }
        requestManager.asBitmap().load(str).apply(requestOptions).into(imageView);
    }

    /**
     * No size override is applied, so the view's own size decides the decoded size.
     */
    public static void loadResourceRadius(RequestManager requestManager, ImageView imageView, int i, int i2) {
        RequestOptions requestOptions;
        if (i2 > 0) {
            requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(i2));
        } else {
            requestOptions = new RequestOptions();
        }
        requestOptions.placeholder(R.drawable.vecamera_loading).error(R.drawable.vecamera_loading);
        requestManager.load(Integer.valueOf(i)).apply(requestOptions).into(imageView);
    }

    public static void loadUrlRadius(RequestManager requestManager, ImageView imageView, String str, int i) {
        RequestOptions requestOptions;
        if (i > 0) {
            requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(i));
        } else {
            requestOptions = new RequestOptions();
        }
        requestOptions.placeholder(R.drawable.vecamera_loading).error(R.drawable.vecamera_loading);
        requestManager.load(str).apply(requestOptions).into(imageView);
    }

    /**
     * Passes the loading drawable as i4, so both placeholder and error become the loading drawable
     * whenever z is true.
     */
    public static void loadImageDefault(RequestManager requestManager, ImageView imageView, String str, boolean z, int i, int i2, int i3) {
        loadImageWithOptions(requestManager, imageView, str, z, i, i2, i3, R.drawable.vecamera_loading);
    }
}
