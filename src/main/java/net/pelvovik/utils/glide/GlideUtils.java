package net.pelvovik.utils.glide;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;

import k1.else__2;

import net.pelvovik.R;

import signature.SignatureKey;

import transformation.CameraSourceRecorder;
import transformation.CenterCropTransform;
import transformation.WebpTransform;

import webp.WebpTranscoder;

public class GlideUtils {
    private static final int ICO_WIDTH= 200;
    private static final int ICO_HEIGHT= 200;
    private static final else__2 OPTIONS;



    static {

        final else__2 transform = new else__2().p(ICO_WIDTH, ICO_HEIGHT);
        OPTIONS = transform.catch__3(R.drawable.loading).q(R.drawable.loading);

    }

    public static void setCover(RequestManager manager, ImageView imageView, String url) {
        setCover(manager, imageView, url, true, ICO_WIDTH , ICO_HEIGHT, 1);
    }

    public static void setCoverGif(RequestManager manager, ImageView imageView, String url,  int radius) {
        final else__2 transform;
        if (radius > 0) {
            transform = else__2.J(new CameraSourceRecorder(radius)).p(ICO_WIDTH , ICO_HEIGHT);
        } else {
            transform = new else__2().p(ICO_WIDTH , ICO_HEIGHT);
        }
        manager.asGif().load(url).apply(transform).into(imageView);

    }

    public static void setGlideCover(RequestManager manager, ImageView imageView, String url) {
        manager.load(url).apply(OPTIONS).into(imageView);
    }

    public static void setCover(RequestManager manager, ImageView imageView, String url, boolean isError, int width, int height, int radius) {
        setCover(manager, imageView, url, isError, width , height, radius, R.drawable.loading);
    }

    public static void setCover(RequestManager manager, ImageView imageView, String url, int width, int height) {
        setCover(manager, imageView, url, true, width , height, 2);
    }

    @SuppressLint("CheckResult")
    public static void setCover(RequestManager manager, ImageView imageView, String url, boolean iserror, int width, int height, int radius, int icon) {
        else__2 requestOptions = else__2.J(new CameraSourceRecorder(radius)).p(width , height).new__4();
        if (iserror) {
            if (icon!=0)
                requestOptions.q(icon).catch__3(icon);
            else{
                requestOptions.q(R.drawable.loading).catch__3(R.drawable.loading);
            }
        }
        manager.load(url).apply(requestOptions).into(imageView);
    }

    public static void setGlideCover(RequestManager manager, ImageView imageView, int icon1) {
        manager.load(icon1).apply(OPTIONS).into(imageView);
    }

    public static void setCoverGif(RequestManager manager, ImageView imageView, int icon,  int radius) {
        final else__2 transform;
        if (radius > 0) {
            transform = else__2.J(new CameraSourceRecorder(radius)).p(ICO_WIDTH , ICO_HEIGHT);
        } else {
            transform = new else__2().p(ICO_WIDTH , ICO_HEIGHT);
        }
        manager.asGif().load(icon).apply(transform).into(imageView);

    }

    public static void setCover(RequestManager manager, ImageView imageView, int icon) {
        setCover(manager, imageView, icon, 1);
    }

    public static void setCover(RequestManager manager, ImageView imageView, int icon, int radius) {
        final else__2 transform;
        if (radius > 0) {
            transform = else__2.J(new CameraSourceRecorder(radius)).p(ICO_WIDTH , ICO_HEIGHT);
        } else {
            transform = new else__2().p(ICO_WIDTH , ICO_HEIGHT);
        }
        manager.load(icon).apply(transform).into(imageView);
    }

    public static void setCover(RequestManager manager, ImageView imageView, String url, int radius) {
        final else__2 transform;
        if (radius > 0) {
            transform = else__2.J(new CameraSourceRecorder(radius)).p(ICO_WIDTH , ICO_HEIGHT);
        } else {
            transform = new else__2();
        }
        manager.load(url).apply(transform).into(imageView);
    }

    public static void setCover(RequestManager manager, ImageView imageView, Uri url) {
        manager.load(url).apply(OPTIONS).into(imageView);
    }
    public static void setCoverCenterCrop(RequestManager manager, ImageView imageView, String url, int radius) {
        final else__2 transform;
        if (radius > 0) {
            transform = new else__2().H(new CenterCropTransform(),new CameraSourceRecorder(radius)).p(ICO_WIDTH , ICO_HEIGHT);
        } else {
            transform = new else__2();
        }
        manager.load(url).apply(transform).into(imageView);
    }
    public static void setCoverWebp(RequestManager manager, ImageView imageView, String url) {
        WebpTransform webpTransform = new WebpTransform();
        RequestBuilder<Drawable> webpDrawableRequestBuilder = manager.load(url).o(webpTransform);
        webpDrawableRequestBuilder.n(WebpDrawable.class,new WebpTranscoder(webpTransform)).into(imageView);

    }


    public static void setIcon(RequestManager manager, ImageView imageView, String url, String icon) {
        manager.load(url).apply(OPTIONS).signature(new SignatureKey(icon)).into(imageView);
    }

}
