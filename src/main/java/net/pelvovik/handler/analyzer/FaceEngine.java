/*
 * Abstract face engine with create and release calls and sync and async processing for bitmaps or
 * byte buffers with size arguments, reporting results through OnEngineFaceListener.
 */
package net.pelvovik.handler.analyzer;

import android.graphics.Bitmap;

import codec.StringDecoder;

import net.pelvovik.listener.OnEngineFaceListener;

public abstract class FaceEngine {

    public static final String ERROR_INIT = StringDecoder.decode("", "");

    public abstract void create();

    public abstract void release();

    public abstract void syncProcess(Bitmap bitmap, OnEngineFaceListener _listener);

    public abstract void asyncProcess(Bitmap bitmap, OnEngineFaceListener _listener);

    public abstract void asyncProcess(byte[] _yuv, int _w, int _h, int _r, OnEngineFaceListener _listener);

}
