/*
 * Runs an AIEffect on a Bitmap and reads the rendered result back as a Bitmap, using an off-screen
 * EGL surface backed by an ImageReader. The constructor starts a dedicated handler thread and
 * blocks until that thread has created the reader, the window surface and the GLES20Canvas. After
 * that, all GL work and all image callbacks run on that one looper. process() passes its input
 * through fields, posts MSG_PROCESS and waits on mLock. The handler draws the effect texture and
 * swaps buffers, the reader delivers the frame, and readData stores it and wakes the caller, with
 * nCode telling readData which drawing step produced the pending frame.
 */
package com.alvaza.infer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alvaza.AlvaZaHelper;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.gles.BasicTexture;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.GLPaint;
import com.alvaza.gles.utils.EglManager;
import com.alvaza.models.ExtraDrawFrame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLSurface;

public class AIEffectExtHelper {
    private static final String TAG = "AIEffectExtHelper";
    /**
     * Input of the current process call; the handler thread reads it for processTexture, and
     * process returns it unchanged when no frame is read back.
     */
    private Bitmap mBitmap;
    private EglManager eglManager;
    private AIEffect mAIEffect;
    private Object mLock = new Object();
    /**
     * Frame read back from the reader; process clears it before each request so a stale frame is
     * not returned.
     */
    private Bitmap mOut;
    private GLES20Canvas mGLES20Canvas;
    /**
     * Texture returned by the last processTexture call; the texture-repeat step redraws it without
     * running the effect again.
     */
    private int mTextureId;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private int nDstW;
    private int nDstH;
    private ImageReader mImageReader;
    /**
     * Message codes; the drawing steps also store theirs in nCode so readData can route the frame
     * that the draw produces.
     */
    private final int MSG_INIT = 100;
    private final int MSG_PREPARE = 101;
    private final int MSG_PROCESS = 102;
    private final int MSG_PROCESS_TEXTURE_REPEAT = 103;
    private final int MSG_DRAW_SAVE_REPEAT = 105;
    private EGLSurface eglSurface;
    private ExtraDrawFrame frame;
    private long nPts;
    /**
     * Set by each drawing step before swapBuffers; the prepare and repeat branches of readData
     * reset it to 0 once they consume a frame.
     */
    private int nCode;
    /**
     * Folder for debug snapshots; saveSrc writes nothing while it is null.
     */
    private File mDir;
    /** Set under mLock before each notify, so a wait that starts late still sees it. */
    private boolean mNotified;

    public AIEffectExtHelper(Context ctx, int nWidth, int nHeigth, AIEffect aiEffect) {
        mAIEffect = aiEffect;
        eglManager = new EglManager(null, null);
        init(nWidth, nHeigth);
    }

    /**
     * Redraws the current texture over a cleared buffer, adds a black line from the top-left
     * corner toward the bottom, then swaps buffers so the reader receives the frame. nCode is set
     * first because the listener runs afterwards on this same looper and routes the frame by it.
     */
    private void doRepeat() {
        nCode = MSG_DRAW_SAVE_REPEAT;
        frame = new ExtraDrawFrame();
        mGLES20Canvas.clearBuffer(new float[]{255 / 255f, 0f, 255 / 255f, 0f});
        GLES20Canvas.rotateTextureMatrix(frame.transforms, 180);
        BasicTexture texture = new ExtTexture(mGLES20Canvas, GLES20.GL_TEXTURE_2D, mTextureId);
        texture.setFlipperHorizontally(true);
        mGLES20Canvas.drawTexture(texture, frame.transforms, 0, 0, nDstW, nDstH);
        GLPaint paint = new GLPaint();
        paint.setColor(Color.BLACK);
        paint.setLineWidth(10);
        mGLES20Canvas.drawLine(0, 0, nDstW / 2f, (int) (nDstH * .99), paint);
        mGLES20Canvas.deleteRecycledResources();
        eglManager.swapBuffers(eglSurface);
    }

    private void init(int nDstW, int nDstH) {
        this.nDstW = nDstW;
        this.nDstH = nDstH;
        mHandlerThread = new HandlerThread("AIEffectExtHelper");
        mHandlerThread.start();
        // The EGL context is made current on this handler's thread, so every GL call must be made
        // through this handler.
        mHandler = (new Handler(mHandlerThread.getLooper()) {
            ExtraDrawFrame fastStartView;

            @Override
            public void handleMessage(Message msg) {
                LogUtil.i(TAG, "handleMessage: " + msg.what);
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_INIT:
                        // Keeps up to five images at the target size in RGBA_8888; the listener is
                        // registered on this same handler, so it runs on this thread between
                        // messages, never during a draw.
                        mImageReader = ImageReader.newInstance(nDstW, nDstH,
                                PixelFormat.RGBA_8888, 5);
                        mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mHandler);
                        eglSurface = eglManager.createWindowSurface(mImageReader.getSurface());
                        eglManager.makeCurrent(eglSurface, eglSurface);
                        mGLES20Canvas = new GLES20Canvas();
                        mGLES20Canvas.setSize(nDstW, nDstH);
                        // Releases the constructor, which waits on mLock until mNotified is true.
                        synchronized (mLock) {
                            mNotified = true;
                            mLock.notify();
                        }
                        break;
                    // Draws only a cleared buffer and a line; readData saves the resulting frame
                    // and then posts MSG_PROCESS.
                    case MSG_PREPARE:
                        nCode = MSG_PREPARE;
                        fastStartView = new ExtraDrawFrame();
                        fastStartView.flags = 65536;
                        mGLES20Canvas.clearBuffer(new float[]{255 / 255f, 255 / 255f, 0, 0f});
                        GLPaint paint = new GLPaint();
                        paint.setColor(Color.BLACK);
                        paint.setLineWidth(10);
                        mGLES20Canvas.drawLine(0, 0, nDstW / 2f, (int) (nDstW * .99), paint);
                        mGLES20Canvas.deleteRecycledResources();
                        eglManager.swapBuffers(eglSurface);
                        break;
                    case MSG_PROCESS:
                        nCode = MSG_PROCESS;
                        // Runs the effect on the input at the given timestamp and gets back the
                        // texture to draw; the texture fills the whole nDstW by nDstH canvas, and
                        // swapBuffers sends it to the reader surface.
                        mTextureId = mAIEffect.processTexture(mBitmap, nPts);
                        fastStartView = new ExtraDrawFrame();
                        GLES20Canvas.rotateTextureMatrix(fastStartView.transforms, 180);
                        BasicTexture texture = new ExtTexture(mGLES20Canvas, GLES20.GL_TEXTURE_2D, mTextureId);
                        texture.setFlipperHorizontally(true);
                        mGLES20Canvas.drawTexture(texture, fastStartView.transforms, 0, 0, nDstW, nDstH);
                        mGLES20Canvas.deleteRecycledResources();
                        eglManager.swapBuffers(eglSurface);
                        break;
                    // Redraws the last texture with a red line, without calling processTexture;
                    // readData saves this frame and chains into MSG_DRAW_SAVE_REPEAT.
                    case MSG_PROCESS_TEXTURE_REPEAT:
                        nCode = MSG_PROCESS_TEXTURE_REPEAT;
                        mGLES20Canvas.clearBuffer(new float[]{255 / 255f, 0f, 255 / 255f, 0f});
                        fastStartView = new ExtraDrawFrame();
                        GLES20Canvas.rotateTextureMatrix(fastStartView.transforms, 180);
                        texture = new ExtTexture(mGLES20Canvas, GLES20.GL_TEXTURE_2D, mTextureId);
                        texture.setFlipperHorizontally(true);
                        mGLES20Canvas.drawTexture(texture, fastStartView.transforms, 0, 0, nDstW, nDstH);
                        paint = new GLPaint();
                        paint.setColor(Color.RED);
                        paint.setLineWidth(10);
                        mGLES20Canvas.drawLine(0, 0, nDstW / 2f, (int) (nDstH * .99), paint);
                        mGLES20Canvas.deleteRecycledResources();
                        eglManager.swapBuffers(eglSurface);
                        break;
                    case MSG_DRAW_SAVE_REPEAT:
                        // Runs the effect again on the same mBitmap and nPts before redrawing.
                        mTextureId = mAIEffect.processTexture(mBitmap, nPts);
                        doRepeat();
                        break;
                }
            }
        });
        // Blocks the constructor until MSG_INIT has run; the loop guards against spurious
        // wake-ups, and an interrupt ends the wait early.
        mHandler.sendEmptyMessage(MSG_INIT);
        synchronized (mLock) {
            try {
                while (!mNotified) mLock.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Converts the delivered image to a Bitmap and acts on nCode: for MSG_PROCESS it publishes the
     * bitmap and wakes process(); for the prepare and repeat codes it saves a snapshot and posts
     * the next step.
     */
    private void readData(Image image) {
        long s = System.currentTimeMillis();
        Bitmap rgbaBitmap = AlvaZaHelper.mediaImageToBitmap(image);
        LogUtil.i(TAG, "readData: " + rgbaBitmap.getWidth() + "*" + rgbaBitmap.getHeight() + " " + (System.currentTimeMillis() - s));
        if (nCode == MSG_PREPARE) {
            nCode = 0;
            saveSrc(rgbaBitmap, "prepare_" + System.currentTimeMillis() + ".jpg");
            mHandler.sendEmptyMessage(MSG_PROCESS);
        } else if (nCode == MSG_PROCESS) {
            mOut = rgbaBitmap;
            synchronized (mLock) {
                mNotified = true;
                mLock.notify();
            }
        } else if (nCode == MSG_PROCESS_TEXTURE_REPEAT) {
            nCode = 0;
            saveSrc(rgbaBitmap, "process_texture_" + System.currentTimeMillis() + ".jpg");
            mHandler.sendEmptyMessage(MSG_DRAW_SAVE_REPEAT);
        } else if (nCode == MSG_DRAW_SAVE_REPEAT) {
            nCode = 0;
            // Trace from nIndex 0: the frames at nIndex 0 through 5 each save and post another
            // repeat, so one chain saves seven frames and stops once nIndex is 6. nIndex is not
            // reset afterwards, so a later chain saves one frame and stops.
            saveSrc(rgbaBitmap, "src_repeat_" + nIndex + System.currentTimeMillis() + ".jpg");
            if (nIndex <= 5) {
                nIndex++;
                mHandler.sendEmptyMessage(MSG_DRAW_SAVE_REPEAT);
            }
        }
    }

    private int nIndex = 0;

    /**
     * Writes the bitmap as a JPEG at quality 100 into mDir, under the given name with "_bmp.jpg"
     * appended, as in "prepare_<ms>.jpg_bmp.jpg". A missing folder or a runtime error is
     * swallowed, so a failed save returns quietly.
     */
    private void saveSrc(Bitmap bitmap, String name) {
        if (mDir != null) {
            File file = new File(mDir, name);
            try {
                // file is used only for its parent, which is mDir.
                File bmp = new File(file.getParentFile(), name + "_bmp.jpg");
                FileOutputStream outputStream = new FileOutputStream(bmp);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            } catch (FileNotFoundException e) {
            } catch (RuntimeException e) {
            }
        }
    }

    /**
     * Returns null for a null or recycled input. Otherwise it blocks until the listener reports a
     * frame or no image, then returns the rendered bitmap, or the input itself when nothing was
     * read.
     */
    public Bitmap process(Bitmap bitmap, long pts) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        nPts = pts;
        mOut = null;
        mBitmap = bitmap;
        // Cleared before posting so the wait below waits for this request instead of seeing the
        // flag left by the constructor or an earlier call.
        mNotified = false;
        mHandler.sendEmptyMessage(MSG_PROCESS);
        synchronized (mLock) {
            try {
                while (!mNotified) mLock.wait();
            } catch (InterruptedException e) {
            }
        }
        return mOut == null ? mBitmap : mOut;
    }

    /**
     * Closes the reader, lets the looper finish its queued messages, then releases EGL; a
     * RuntimeException from one step skips the steps after it, but the fields are still cleared.
     */
    public void release() {
        try {
            mImageReader.close();
            mHandlerThread.quitSafely();
            eglManager.release();
        } catch (RuntimeException e) {
        }
        eglManager = null;
        mImageReader = null;
        mHandlerThread = null;
    }

    /**
     * acquireLatestImage drops older queued frames. A null image still wakes the waiting caller,
     * so process() returns its input instead of blocking.
     */
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            Image image = imageReader.acquireLatestImage();
            LogUtil.i(TAG, "onImageAvailable: " + imageReader + " " + image + " " + nCode);
            if (image != null) {
                readData(image);
            } else {
                synchronized (mLock) {
                    mNotified = true;
                    mLock.notify();
                }
            }
        }
    };
}
