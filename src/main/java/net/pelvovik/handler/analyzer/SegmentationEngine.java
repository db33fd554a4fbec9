/*
 * Abstract segmentation engine with the same lifecycle and entry points as the face engine,
 * reporting through OnEngineSegmentationListener; its async calls also take an int flag such as
 * FLAG_USE_RAW_BUFFER_RESULT.
 */
package net.pelvovik.handler.analyzer;

import android.graphics.Bitmap;

import codec.StringDecoder;

import net.pelvovik.listener.OnEngineSegmentationListener;

public abstract class SegmentationEngine {
    public static final int FLAG_USE_RAW_BUFFER_RESULT = 1;
    public static final String ERROR_INIT = StringDecoder.decode("", "");

    public abstract void create();

    public abstract void release();

    public abstract void syncProcess(Bitmap bitmap, OnEngineSegmentationListener listener);

    public abstract void asyncProcess(Bitmap bitmap, OnEngineSegmentationListener listener, int flag);

    public abstract void asyncProcess(byte[] _yuv, int _w, int _h, int _r, OnEngineSegmentationListener listener, int flag);

}
