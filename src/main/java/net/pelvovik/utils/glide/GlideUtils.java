/*
 * Static helpers that load images into an ImageView through a Glide RequestManager. Each one
 * builds a RequestOptions, usually with an optional RoundedCorners transform, a size override and
 * sometimes a placeholder or error drawable, then calls load, apply and into on the view.
 * Overloads accept a URL string, a drawable resource id or a Uri, and the shorter setCover
 * overloads pass defaults down to the eight-argument one. OPTIONS is built once in the static
 * block and reused wherever a 200x200 target with the loading drawable is wanted. The GIF variants
 * switch the request to asGif, and the WebP variant applies a CenterInside transform to both
 * static and animated WebP drawables.
 */
package net.pelvovik.utils.glide;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;

import com.bumptech.glide.request.RequestOptions;

import net.pelvovik.R;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;

public class GlideUtils {
    private static final int ICO_WIDTH= 200;
    private static final int ICO_HEIGHT= 200;
    /**
     * Holds the options object returned by the placeholder and error chain, so every method
     * applying OPTIONS gets the 200x200 override plus the loading drawable as both placeholder and
     * error image.
     */
    private static final RequestOptions OPTIONS;



    static {

        final RequestOptions transform = new RequestOptions().override(ICO_WIDTH, ICO_HEIGHT);
        OPTIONS = transform.placeholder(R.drawable.loading).error(R.drawable.loading);

    }

    public static void setCover(RequestManager manager, ImageView imageView, String url) {
        // Defaults are error and placeholder on, 200x200, and radius 1, so the RoundedCorners
        // branch of the full overload is always taken from here.
        setCover(manager, imageView, url, true, ICO_WIDTH , ICO_HEIGHT, 1);
    }

    public static void setCoverGif(RequestManager manager, ImageView imageView, String url,  int radius) {
        final RequestOptions transform;
        // A radius of 0 or less skips the corner transform; the 200x200 override is applied in
        // both branches.
        if (radius > 0) {
            transform = RequestOptions.bitmapTransform(new RoundedCorners(radius)).override(ICO_WIDTH , ICO_HEIGHT);
        } else {
            transform = new RequestOptions().override(ICO_WIDTH , ICO_HEIGHT);
        }
        manager.asGif().load(url).apply(transform).into(imageView);

    }

    public static void setGlideCover(RequestManager manager, ImageView imageView, String url) {
        manager.load(url).apply(OPTIONS).into(imageView);
    }

    public static void setCover(RequestManager manager, ImageView imageView, String url, boolean isError, int width, int height, int radius) {
        // Always passes R.drawable.loading as the icon, so the icon == 0 fallback in the full
        // overload is never reached through this path.
        setCover(manager, imageView, url, isError, width , height, radius, R.drawable.loading);
    }

    public static void setCover(RequestManager manager, ImageView imageView, String url, int width, int height) {
        // Uses corner radius 2, unlike the three-argument URL overload's 1, and keeps error and
        // placeholder on.
        setCover(manager, imageView, url, true, width , height, 2);
    }

    /**
     * The chain starts from either a RoundedCorners bitmap transform or plain options, then forces
     * width by height and disables the transition with dontAnimate. When iserror is false no
     * placeholder or error drawable is set at all; when true, a non-zero icon serves as both, and
     * 0 falls back to the loading drawable. The results of error and placeholder are not
     * reassigned, which is what the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    public static void setCover(RequestManager manager, ImageView imageView, String url, boolean iserror, int width, int height, int radius, int icon) {
        RequestOptions requestOptions = (radius > 0 ? RequestOptions.bitmapTransform(new RoundedCorners(radius))
                : new RequestOptions()).override(width , height).dontAnimate();
        if (iserror) {
            if (icon!=0)
                requestOptions.error(icon).placeholder(icon);
            else{
                requestOptions.error(R.drawable.loading).placeholder(R.drawable.loading);
            }
        }
        manager.load(url).apply(requestOptions).into(imageView);
    }

    public static void setGlideCover(RequestManager manager, ImageView imageView, int icon1) {
        manager.load(icon1).apply(OPTIONS).into(imageView);
    }

    public static void setCoverGif(RequestManager manager, ImageView imageView, int icon,  int radius) {
        final RequestOptions transform;
        if (radius > 0) {
            transform = RequestOptions.bitmapTransform(new RoundedCorners(radius)).override(ICO_WIDTH , ICO_HEIGHT);
        } else {
            transform = new RequestOptions().override(ICO_WIDTH , ICO_HEIGHT);
        }
        manager.asGif().load(icon).apply(transform).into(imageView);

    }

    public static void setCover(RequestManager manager, ImageView imageView, int icon) {
        setCover(manager, imageView, icon, 1);
    }

    public static void setCover(RequestManager manager, ImageView imageView, int icon, int radius) {
        final RequestOptions transform;
        if (radius > 0) {
            transform = RequestOptions.bitmapTransform(new RoundedCorners(radius)).override(ICO_WIDTH , ICO_HEIGHT);
        } else {
            transform = new RequestOptions().override(ICO_WIDTH , ICO_HEIGHT);
        }
        manager.load(icon).apply(transform).into(imageView);
    }

    public static void setCover(RequestManager manager, ImageView imageView, String url, int radius) {
        final RequestOptions transform;
        if (radius > 0) {
            transform = RequestOptions.bitmapTransform(new RoundedCorners(radius)).override(ICO_WIDTH , ICO_HEIGHT);
        } else {
            // Unlike the resource-id overload, radius <= 0 applies no size override here, so Glide
            // sizes the image to the target view.
            transform = new RequestOptions();
        }
        manager.load(url).apply(transform).into(imageView);
    }

    public static void setCover(RequestManager manager, ImageView imageView, Uri url) {
        manager.load(url).apply(OPTIONS).into(imageView);
    }
    public static void setCoverCenterCrop(RequestManager manager, ImageView imageView, String url, int radius) {
        final RequestOptions transform;
        if (radius > 0) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped 200x200
            // result; with radius <= 0 neither the crop nor the override is applied.
            transform = new RequestOptions().transform(new CenterCrop(),new RoundedCorners(radius)).override(ICO_WIDTH , ICO_HEIGHT);
        } else {
            transform = new RequestOptions();
        }
        manager.load(url).apply(transform).into(imageView);
    }
    public static void setCoverWebp(RequestManager manager, ImageView imageView, String url) {
        CenterInside webpTransform = new CenterInside();
        // optionalTransform applies CenterInside to drawables that support it and skips those that
        // do not; the next call registers a WebpDrawableTransformation wrapping the same
        // CenterInside, so animated WebP frames are scaled the same way.
        RequestBuilder<Drawable> webpDrawableRequestBuilder = manager.load(url).optionalTransform(webpTransform);
        webpDrawableRequestBuilder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(webpTransform)).into(imageView);

    }


    public static void setIcon(RequestManager manager, ImageView imageView, String url, String icon) {
        // The ObjectKey built from icon becomes part of the cache key, so the same url with a
        // different icon string is cached and loaded separately.
        manager.load(url).apply(OPTIONS).signature(new ObjectKey(icon)).into(imageView);
    }

}
