/*
 * Runs face analysis and person segmentation on timeline preview frames and returns the texture id
 * each frame should be drawn with. onDrawFrame checks whether the pts repeats, and onDrawStandard
 * lazily sets up a GLES20Canvas and its textures. It then copies the frame into a small shared
 * bitmap and passes it to realTimeFace and realTimeSegmentation. Face results rewrite the media
 * object's filter list asynchronously. Segmentation either draws a prepared image from disk or
 * composites the stored original texture with the latest mask into mRawTexture. Busy flags shared
 * with engine callbacks allow only one face job at a time, and mMaskFrame with mOriginalTexture
 * hold the latest segmentation result.
 */
package net.pelvovik.handler.analyzer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import codec.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.gles.BitmapTexture;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.ExtraDrawMaskFilterConfig;
import com.alvaza.models.ExtraDrawMaskFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VisualFilterConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.handler.analyzer.face.MLKitFaceEngine;
import net.pelvovik.handler.analyzer.segmentation.MLKitSegmentationEngine;
import net.pelvovik.listener.OnEngineFaceListener;
import net.pelvovik.listener.OnEngineSegmentationListener;
import net.pelvovik.model.BeautyFaceInfo;
import net.pelvovik.model.VideoOb;

/**
 * 时间轴画面回调
 */
public class ExtraPreviewFrameListener implements ExtraDrawFrameListener {
    /**
     * Longer side in pixels of the analysis bitmap; the shorter side is scaled to keep the aspect
     * ratio.
     */
    private static final int MAX_SIDE = 256;
    private final FaceEngine mFaceEngine;
    private final SegmentationEngine mSegmentationEngine;
    private final int mId;
    private final MediaObject mMediaObject;
    /**
     * Pts of the previous frame; starting at -1 makes the first frame count as new unless its own
     * pts is -1.
     */
    private long mPts = -1;
    private RawTexture mRawTexture;
    private RawTexture mOriginalTexture;
    private ExtTexture mExtTexture;
    private GLES20Canvas mGLES20Canvas;
    /**
     * Computed once on the first frame and zero until then, which is what initDraw checks.
     */
    private int mZoomWidth, mZoomHeight;// 缩略图分析
    /**
     * Upright frame size, with width and height swapped for frames rotated by 90 or 270 degrees.
     */
    private int mWidth, mHeight;

    // 是否只保存首frame数据
    private final boolean mIsImage;
    private final ExtraDrawMaskFilterConfig maskFilterConfig;
    /**
     * Compositing only happens once both this mask and mOriginalTexture, the frame copy it was
     * computed from, are set.
     */
    private ExtraDrawMaskFrame mMaskFrame;
    private boolean mIsInit = false;
    /**
     * These busy flags are set when an engine job starts and cleared from engine callbacks, so
     * they can change on another thread.
     */
    private boolean mIsSegmentIng = false;
    private boolean mIsFaceIng = false;
    /**
     * Reused analysis bitmap at the zoom size, overwritten on every frame that needs face or
     * segmentation work.
     */
    private Bitmap mFrameBitmap;
    /**
     * While true, realTimeFace starts no new face analysis.
     */
    private boolean mIsSeek = false;
    /**
     * When true, the segmentation block in realTimeSegmentation runs even for a repeated pts.
     */
    private boolean mIsSync = false;

    /**
     * Refreshed from the media object's tag on every frame; the cast means any other tag type
     * throws ClassCastException.
     */
    private VideoOb mVideoOb;

    /**
     * Uses the given id instead of the media object's own id and is otherwise the same as the
     * one-argument constructor; each listener creates its own face and segmentation engine.
     */
    public ExtraPreviewFrameListener(MediaObject mediaObject, int id) {
        maskFilterConfig = new ExtraDrawMaskFilterConfig();
        maskFilterConfig.sigmaSpace = 0;
        mMediaObject = mediaObject;
        mId = id;
        mIsImage = mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        mFaceEngine = new MLKitFaceEngine();
        mFaceEngine.create();
        mSegmentationEngine = new MLKitSegmentationEngine();
        mSegmentationEngine.create();
    }

    public ExtraPreviewFrameListener(MediaObject mediaObject) {
        maskFilterConfig = new ExtraDrawMaskFilterConfig();
        maskFilterConfig.sigmaSpace = 0;
        mMediaObject = mediaObject;
        mId = mediaObject.getId();
        mIsImage = mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        mFaceEngine = new MLKitFaceEngine();
        mFaceEngine.create();
        mSegmentationEngine = new MLKitSegmentationEngine();
        mSegmentationEngine.create();
    }

    /**
     * Example: a 1920x1080 frame with degress 90 gives mWidth 1080 and mHeight 1920, so the zoom
     * is 144x256 (256*1080/1920 = 144). For a 200x100 frame the 256-pixel side exceeds the width,
     * so the full 200x100 is used.
     */
    private void initDraw(ExtraDrawFrame _frame) {
        if (mZoomWidth <= 0 || mZoomHeight <= 0) {
            if (_frame.degress % 180 == 90) {
                setSize(_frame.height, _frame.width);
            } else {
                setSize(_frame.width, _frame.height);
            }
            final int w = mWidth;
            final int h = mHeight;
            if (w > h) {
                mZoomWidth = MAX_SIDE;
                mZoomHeight = (int) (MAX_SIDE * h * 1.0f / w);
            } else {
                mZoomHeight = MAX_SIDE;
                mZoomWidth = (int) (MAX_SIDE * w * 1.0f / h);
            }
            if (w < mZoomWidth) {
                mZoomWidth = w;
                mZoomHeight = h;
            }
        }

        // The canvas and mRawTexture are sized once from the first frame; later frames of other
        // sizes still draw into them.
        if (mGLES20Canvas == null) {
            mGLES20Canvas = new GLES20Canvas();
            mGLES20Canvas.setSize(mWidth, mHeight);
            mRawTexture = new RawTexture(mWidth, mHeight, false);
        }


        // Rewraps the incoming texture only when its id changes; flags 1 selects the external OES
        // target, anything else a plain 2D texture.
        if (mExtTexture == null || mExtTexture.getId() != _frame.textureId) {
            mExtTexture = new ExtTexture(mGLES20Canvas, _frame.flags == 1 ?
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, _frame.textureId);
            mExtTexture.setOpaque(false);
            mExtTexture.setFlipperVertically(false);
        }

    }

    /**
     * Returns the incoming texture id untouched when the media object has no VideoOb tag,
     * otherwise the id chosen by realTimeSegmentation.
     */
    private int onDrawStandard(ExtraDrawFrame _frame, boolean _isSync) {
        initDraw(_frame);

        mVideoOb = (VideoOb) mMediaObject.getTag();

        if (mVideoOb == null) {
            return _frame.textureId;
        }

        // The analysis bitmap is filled only when face adjustment or a segment mode is on; both
        // analyzers read it.
        if (mVideoOb.isFaceAdjust() || mVideoOb.getSegment() != 0) {
            if (mFrameBitmap == null) {
                mFrameBitmap = Bitmap.createBitmap(mZoomWidth, mZoomHeight, Bitmap.Config.ARGB_8888);
            }
            _frame.asBitmap(mFrameBitmap);
        }

        realTimeFace(_isSync);

        // 实时分割
        return realTimeSegmentation(_frame, _isSync);
    }

    /**
     * Starts no face job while one is pending, while seeking, or when the pts repeats. The new
     * list keeps every current filter except face-adjustment entries, so stale face points are
     * dropped. On success the fresh entries are appended and the whole list is replaced; on
     * failure the list is left as it was.
     */
    private void realTimeFace(boolean _mIsSync) {
        if (!mIsFaceIng && !mIsSeek && mVideoOb.isFaceAdjust() && !_mIsSync) {
            mIsFaceIng = true;

            List<VisualFilterConfig> newConfig = new ArrayList<>();
            // 清理
            for (VisualFilterConfig config : mMediaObject.getFilterList()) {
                if (config instanceof VisualFilterConfig.FaceAdjustment
                        || config instanceof VisualFilterConfig.FaceAdjustmentExtra) {
                    continue;
                }
                newConfig.add(config);
            }

            mFaceEngine.asyncProcess(mFrameBitmap, new OnEngineFaceListener() {
                @Override
                public void onFail(String msg) {
                    mIsFaceIng = false;
                }

                @Override
                public void onSuccess(PointF[] _faces, PointF[] _senses, float _score) {
                    VisualFilterConfig.FaceAdjustment config_face = null;
                    // The geometric face adjustment is added only when big-eyes or face-lift is
                    // positive and face points were found; the beauty config depends separately on
                    // sense points.
                    boolean isAdjust = mVideoOb.getBigEyes() > 0 || mVideoOb.getFaceLift() > 0;
                    if (isAdjust && _faces != null) {
                        config_face = new VisualFilterConfig.FaceAdjustment()
                                .setBigEyes(mVideoOb.getBigEyes())
                                .setFaceLift(mVideoOb.getFaceLift())
                                .setFacePoints(_faces);

                        newConfig.add(config_face);
                    }

                    BeautyFaceInfo info = mVideoOb.getBeautyFaceInfo();
                    if (info != null && info.isAdjust() && _senses != null) {
                        newConfig.add(info.getFiveSensesConfig(_score, _senses));
                    }
                    // A rejected filter list is ignored, keeping the previous filters, and the
                    // busy flag is still cleared.
                    try {
                        mMediaObject.changeFilterList(newConfig);
                    } catch (InvalidArgumentException ignored) {
                    }

                    mIsFaceIng = false;
                }
            });
        }
    }

    /**
     * Segment mode 2 draws an image file, mode 1 runs live segmentation, and any other value
     * passes the frame through. The result is mRawTexture's id when something was drawn into it,
     * otherwise the incoming id.
     */
    private int realTimeSegmentation(ExtraDrawFrame _frame, boolean _mIsSync) {
        if (mVideoOb.getSegment() == 2) {// 给的图片不需要实时分割
            String path = mVideoOb.getSegmentReversePath();
            // The file is decoded and uploaded again on every frame; if it is missing, the frame
            // passes through unchanged.
            if (FileUtils.isExist(path)) {
                Bitmap bd = BitmapFactory.decodeFile(path);
                mGLES20Canvas.beginRenderTarget(mRawTexture);
                // Rotates the frame's transform by its rotation so the image lines up with the
                // upright mWidth by mHeight target.
                GLES20Canvas.rotateTextureMatrix(_frame.transforms, _frame.degress);
                final int w = mWidth;
                final int h = mHeight;
                final BitmapTexture tempTexture = new BitmapTexture(bd);
                tempTexture.setFlipperVertically(false);
                mGLES20Canvas.drawTexture(tempTexture, _frame.transforms, 0, 0, w, h);
                mGLES20Canvas.endRenderTarget();
                mGLES20Canvas.deleteRecycledResources();

                tempTexture.recycle();

                return mRawTexture.getId();
            }
            return _frame.textureId;
        }

        if (mVideoOb.getSegment() != 1) {
            return _frame.textureId;
        }

        // 仅当同一帧已有分割结果且分割进行中时跳过
        if (!_mIsSync || mIsInit || mMaskFrame == null || mOriginalTexture == null || mIsSync || !mIsSegmentIng) {
            mIsSegmentIng = true;

            // Copies the external frame into a new plain texture with an identity matrix, so a 2D
            // copy of this frame can be stored with its mask.
            final RawTexture texture = new RawTexture(mWidth, mHeight, false);
            mGLES20Canvas.beginRenderTarget(texture);
            Matrix.setIdentityM(_frame.transforms, 0);
            mGLES20Canvas.drawTexture(mExtTexture, _frame.transforms, 0, 0, mWidth, mHeight);
            mGLES20Canvas.endRenderTarget();
            mGLES20Canvas.deleteRecycledResources();

            // A still image is segmented once, blocking; after that, each pass only clears the
            // busy flag.
            if (mIsImage) {
                if (mMaskFrame != null && mOriginalTexture != null) {
                    mIsSegmentIng = false;
                } else {
                    // The bitmap-result callback stores nothing; only the raw-buffer callback,
                    // requested with FLAG_USE_RAW_BUFFER_RESULT, sets mMaskFrame and
                    // mOriginalTexture.
                    segmentationSync(texture, mFrameBitmap, new MLKitSegmentSuccessListener() {
                        @Override
                        public void onSuccess(RawTexture _origin, Bitmap _mask) {
                            mIsSegmentIng = false;
                            mIsInit = false;
                        }

                        @Override
                        public void onSuccess(RawTexture _origin, ByteBuffer muskH, int _w, int _h) {
                            mMaskFrame = new ExtraDrawMaskFrame(muskH, _w, _h);
                            mOriginalTexture = texture;
                            mIsInit = false;
                            mIsSegmentIng = false;
                        }
                    });
                }
            } else {
                // The first video frame blocks until it has a mask. Later frames segment
                // asynchronously and keep compositing the previous mask and texture until a new
                // result replaces them.
                if (mMaskFrame == null || mOriginalTexture == null) {
                    segmentationSync(texture, mFrameBitmap, new MLKitSegmentSuccessListener() {
                        @Override
                        public void onSuccess(RawTexture _origin, Bitmap _mask) {
                            mIsSegmentIng = false;
                            mIsInit = false;
                        }

                        @Override
                        public void onSuccess(RawTexture _origin, ByteBuffer muskH, int _w, int _h) {
                            mMaskFrame = new ExtraDrawMaskFrame(muskH, _w, _h);
                            mOriginalTexture = texture;
                            mIsInit = false;
                            mIsSegmentIng = false;
                        }
                    });
                } else {
                    mSegmentationEngine.asyncProcess(mFrameBitmap, new OnEngineSegmentationListener() {
                        @Override
                        public void onSuccess(Bitmap _mask) {
                            mIsSegmentIng = false;
                        }

                        @Override
                        public void onSuccess(ByteBuffer _mask, int _w, int _h) {
                            mMaskFrame = new ExtraDrawMaskFrame(_mask, _w, _h);
                            mOriginalTexture = texture;
                            mIsSegmentIng = false;
                        }

                        @Override
                        public void onFail(String msg) {
                            // A failure whose message equals the decoded constant leaves
                            // mIsSegmentIng set; any other failure clears it.
                            if (!StringDecoder.decode("", "").equals(msg)) {
                                mIsSegmentIng = false;
                            }
                        }
                    }, SegmentationEngine.FLAG_USE_RAW_BUFFER_RESULT);
                }
            }

        }

        // Compositing repoints the caller's frame at the stored original texture as a 2D texture
        // (flags 0) and draws it with the mask into mRawTexture, so the frame object is changed in
        // place.
        if (mMaskFrame == null || mOriginalTexture == null) {
            return _frame.textureId;
        } else {
            mGLES20Canvas.beginRenderTarget(mRawTexture);
            _frame.textureId = mOriginalTexture.getId();
            _frame.flags = 0;
            _frame.drawFrameWithMask(mMaskFrame, maskFilterConfig);
            mGLES20Canvas.endRenderTarget();
            mGLES20Canvas.deleteRecycledResources();

            return mRawTexture.getId();
        }
    }

    // 在线程池中分割，并阻塞等待回调完成
    private void segmentationSync(RawTexture texture, Bitmap _bitmap, MLKitSegmentSuccessListener listener) {
        // Submits the runnable to the pool and waits on its lock until a callback calls notifyAll;
        // an interrupt ends the wait early with no result stored.
        MLKitSegmentRunnable runnable = new MLKitSegmentRunnable(texture, _bitmap, SegmentationEngine.FLAG_USE_RAW_BUFFER_RESULT, listener);
        ThreadPoolUtils.execute(runnable);
        synchronized (runnable.lock) {
            try {
                runnable.lock.wait();
            } catch (InterruptedException ignored) {
            }
        }
    }

    private void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getId() {
        return mId;
    }

    /**
     * Null frames return 0, and mask-object frames pass their texture through without analysis.
     * mPts is updated after drawing, so the next frame is compared against this one.
     */
    @Override
    public long onDrawFrame(ExtraDrawFrame _frame, long _pts, Object _info) {
        if (_frame == null) {
            return 0;
        }
        final boolean _sync = mPts == _pts;
        final int id;
        if (_frame.fromMaskObject()) {
            id = _frame.textureId;
        } else {
            id = onDrawStandard(_frame, _sync);
        }
        mPts = _pts;
        return id;
    }

    /**
     * Frees the textures and bitmap and drops the canvas. Setting both busy flags stops
     * realTimeFace from starting new jobs and makes repeated-pts frames skip new segmentation.
     */
    public void release() {
        if (mExtTexture != null) {
            mExtTexture.recycle();
            mExtTexture = null;
        }

        if (mRawTexture != null) {
            mRawTexture.recycle();
            mRawTexture = null;
        }

        if (mFrameBitmap != null) {
            mFrameBitmap.recycle();
            mFrameBitmap = null;
        }

        mGLES20Canvas = null;
        mIsSegmentIng = true;
        mIsFaceIng = true;
    }

    /**
     * Overrides the stored pts, which decides whether the next frame counts as a repeat.
     */
    public void setPts(long _pts) {
        mPts = _pts;
    }

    public void setSeek(boolean _isSeek) {
        mIsSeek = _isSeek;
    }

    public void setSync(boolean _isSync) {
        mIsSync = _isSync;
    }

    /**
     * Receives a segmentation result together with the texture that was copied from the same
     * frame.
     */
    public interface MLKitSegmentSuccessListener {

        void onSuccess(RawTexture _origin, Bitmap _mask);

        void onSuccess(RawTexture _origin, ByteBuffer _mask, int _w, int _h);

    }

    /**
     * Runs the segmentation engine on a pool thread and signals lock from every callback, failures
     * included, so segmentationSync can resume.
     */
    public class MLKitSegmentRunnable implements Runnable {
        public final Object lock = new Object();
        private final RawTexture originalTexture;
        /**
         * The bitmap passed in to be segmented.
         */
        private final Bitmap mask;
        private final int flag;
        private final MLKitSegmentSuccessListener listener;

        public MLKitSegmentRunnable(RawTexture _origin, Bitmap _bitmap, int _flag, MLKitSegmentSuccessListener _listener) {
            originalTexture = _origin;
            mask = _bitmap;
            flag = _flag;
            listener = _listener;
        }

        @Override
        public void run() {
            mSegmentationEngine.asyncProcess(mask, new OnEngineSegmentationListener() {
                @Override
                public void onSuccess(Bitmap _mask) {
                    // The listener runs before notifyAll, so its fields are already set when the
                    // waiting thread resumes.
                    if (listener != null) {
                        listener.onSuccess(originalTexture, _mask);
                    }
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }

                @Override
                public void onSuccess(ByteBuffer _mask, int _w, int _h) {
                    if (listener != null) {
                        listener.onSuccess(originalTexture, _mask, _w, _h);
                    }
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }

                @Override
                public void onFail(String msg) {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            }, flag);
        }
    }
}
