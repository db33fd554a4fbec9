/*
 * Draws the camera preview into an offscreen GL texture for a host that calls onDrawFrame on each
 * frame, and can also run face landmark detection and person segmentation on the preview buffer
 * through the ML Kit engines. On the first frame, onDrawFrame creates the canvas and textures at
 * that frame's size and opens the camera on an external OES texture. It then returns the id of
 * either a rotated plain copy or a mask-composited image, or 0 when there is nothing to show. Busy
 * flags gate the asynchronous engine jobs, and isBlock suspends drawing while the camera texture
 * is torn down. onDrawFrame, refresh, switchCamera and release are synchronized, so teardown
 * cannot run in the middle of a frame.
 */
package net.pelvovik.demo.live.listener;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES11Ext;

import com.alvaza.gles.BasicTexture;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.ExtraDrawMaskFilterConfig;
import com.alvaza.models.ExtraDrawMaskFrame;

import java.nio.ByteBuffer;

import net.pelvovik.demo.live.CameraHelper;
import net.pelvovik.handler.analyzer.face.MLKitFaceEngine;
import net.pelvovik.handler.analyzer.segmentation.MLKitSegmentationEngine;
import net.pelvovik.listener.OnEngineFaceListener;
import net.pelvovik.listener.OnEngineSegmentationListener;

public class CameraMediaListener implements ExtraDrawFrameListener {
    /**
     * Cap for the longer side of the scaled size computed in initDraw; for example, a 1280x720
     * frame gives 256x144.
     */
    private static final int MAX_SIDE = 256;
    private final OnEngineFaceListener mFaceListener;
    private final CameraHelper mCameraHelper = new CameraHelper();
    private MLKitFaceEngine mFaceEngine;
    private MLKitSegmentationEngine mSegmentationEngine;
    /**
     * The busy flags are volatile because engine callbacks and lifecycle methods clear them while
     * the draw path reads them.
     */
    private volatile boolean mIsSegmentIng = false;
    private volatile boolean mIsFaceIng = false;
    private ExtTexture mCameraExtTexture;
    private GLES20Canvas mGLES20Canvas;
    /**
     * Upright camera copy that matches mMaskFrame; it is assigned only when the mask arrives, so
     * the image and the mask come from the same capture.
     */
    private RawTexture mOriginalTexture;
    private RawTexture mResultRawTexture;
    private RawTexture mFlipRawTexture;
    private final ExtraDrawMaskFilterConfig mConfig = new ExtraDrawMaskFilterConfig();
    private ExtraDrawMaskFrame mMaskFrame;
    private int mZoomWidth;
    private int mZoomHeight;
    /**
     * While true, onDrawFrame returns 0 and clears both busy flags; refresh sets it, and
     * activation, onResume and switchCamera clear it.
     */
    private volatile boolean isBlock = false;
    private volatile boolean isSegment = false;
    private volatile boolean isBeauty = false;

    public CameraMediaListener(OnEngineFaceListener listener) {
        mFaceListener = listener;
        mFaceEngine = new MLKitFaceEngine();
        mFaceEngine.create();
        mSegmentationEngine = new MLKitSegmentationEngine();
        mSegmentationEngine.create();
        // Starting values for the mask filter; updateSigmaSpace and updateLightWrapping change
        // them later.
        mConfig.sigmaSpace = 0.1F;
        mConfig.lightWrapping = 0.0F;
    }

    /**
     * Starts a face job only when none is pending, rotating by (camera angle + 180) % 360, which
     * gives 270 for the front camera and 90 for the back. For the front camera, each x is mirrored
     * as 1 - x (0.2 becomes 0.8) to match the mirrored preview, and the busy flag is cleared only
     * after the outer listener has been called.
     */
    private void beauty() {
        if (!mIsFaceIng) {
            mIsFaceIng = true;
            mFaceEngine.asyncProcess(mCameraHelper.getPreviewBuffer(), mCameraHelper.getPreviewSize().width, mCameraHelper.getPreviewSize().height, (getRotationDegrees() + 180) % 360, new OnEngineFaceListener() {
                @Override
                public void onFail(String message) {
                    mFaceListener.onFail(message);
                    mIsFaceIng = false;
                }

                @Override
                public void onSuccess(PointF[] points, PointF[] otherPoints, float value) {
                    if (mCameraHelper.isFrontCamera()) {
                        if (points != null) {
                            for (PointF pointF : points) {
                                if (pointF != null)
                                    pointF.x = 1.0F - pointF.x;
                            }
                        }
                        if (otherPoints != null) {
                            for (PointF pointF : otherPoints) {
                                if (pointF != null)
                                    pointF.x = 1.0F - pointF.x;
                            }
                        }
                    }
                    mFaceListener.onSuccess(points, otherPoints, value);
                    mIsFaceIng = false;
                }
            });
        }
    }

    //相机旋转角度
    private int getRotationDegrees() {
        return mCameraHelper.isFrontCamera() ? 90 : 270;
    }

    /**
     * Its body runs only while mGLES20Canvas is null, so the canvas and result textures keep the
     * size of the first frame drawn after creation or release.
     */
    private void initDraw(ExtraDrawFrame frame) {
        int width = frame.width;
        int height = frame.height;
        if (mGLES20Canvas == null) {
            if (width > height) {
                mZoomWidth = MAX_SIDE;
                mZoomHeight = (int) (MAX_SIDE * height * 1.0f / width);
            } else {
                mZoomHeight = MAX_SIDE;
                mZoomWidth = (int) (MAX_SIDE * width * 1.0f / height);
            }
            mGLES20Canvas = new GLES20Canvas();
            mGLES20Canvas.setSize(width, height);
            mResultRawTexture = new RawTexture(width, height, false);
            mFlipRawTexture = new RawTexture(width, height, false);
        }
    }

    /**
     * Returns 0 until a first mask has arrived, and after that returns the composited result on
     * every frame, while a new job starts only when none is pending.
     */
    private int segmentation(ExtraDrawFrame frame) {
        if (mGLES20Canvas == null)
            return 0;
        if (!mIsSegmentIng && mCameraHelper.getPreviewBuffer() != null) {
            mIsSegmentIng = true;
            final RawTexture rawTexture = new RawTexture(frame.width, frame.height, false);//初始化一个用于承载 Camera 纹理的临时对象
            rawTexture.setFlippedVertically(true);
            GLES20Canvas.rotateTextureMatrix(frame.transforms, getRotationDegrees());
            mGLES20Canvas.beginRenderTarget(rawTexture);//指定该 rawTexture 对象作为输出纹理
            // Mirroring is switched off only for this copy and then restored, so the segmentation
            // input stays unmirrored while the plain path keeps its flip.
            boolean flippedHorizontally = mCameraExtTexture.isFlippedHorizontally();
            mCameraExtTexture.setFlipperHorizontally(false);
            mGLES20Canvas.drawTexture(mCameraExtTexture, frame.transforms, 0, 0, frame.width, frame.height);//把相机旋转到正向纹理返回
            mCameraExtTexture.setFlipperHorizontally(flippedHorizontally);
            mGLES20Canvas.endRenderTarget();
            mSegmentationEngine.asyncProcess(mCameraHelper.getPreviewBuffer(), mCameraHelper.getPreviewSize().width, mCameraHelper.getPreviewSize().height, (getRotationDegrees() + 180) % 360, new OnEngineSegmentationListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    mIsSegmentIng = false;
                }

                @Override
                public void onSuccess(ByteBuffer buffer, int width, int height) {
                    mMaskFrame = new ExtraDrawMaskFrame(buffer, width, height);
                    mOriginalTexture = rawTexture;

                    mIsSegmentIng = false;
                }

                @Override
                public void onFail(String message) {
                    mIsSegmentIng = false;
                }
            }, 1);
        }
        if (mMaskFrame != null && mOriginalTexture != null) {
            GLES20Canvas.rotateTextureMatrix(frame.transforms, 0);
            mGLES20Canvas.beginRenderTarget(mFlipRawTexture);
            // Pointing the frame at the stored copy, instead of the live camera texture, makes
            // drawFrameWithMask combine the image and mask from the same moment.
            frame.textureId = mOriginalTexture.getId();
            frame.flags = 0;
            frame.drawFrameWithMask(mMaskFrame, mConfig);
            mGLES20Canvas.endRenderTarget();
            // The masked image is drawn once more through mFlipRawTexture so the front camera's
            // mirror is applied only to the output.
            mFlipRawTexture.setFlipperHorizontally(mCameraHelper.isFrontCamera());//进行前置摄像头翻转
            mGLES20Canvas.beginRenderTarget(mResultRawTexture);
            mGLES20Canvas.drawTexture(mFlipRawTexture, frame.transforms, 0, 0, frame.width, frame.height);
            mGLES20Canvas.endRenderTarget();
            return mResultRawTexture.getId();
        }
        return 0;
    }

    public void activation() {
        isBlock = false;
    }

    /**
     * refresh runs first so drawing is blocked and the texture dropped before the camera closes;
     * drawing stays blocked until activation or onResume.
     */
    public void closeCamera() {
        refresh();
        mCameraHelper.closeCamera();
    }

    public void onBeauty(boolean isOpen) {
        isBeauty = isOpen;
    }

    @Override
    public synchronized long onDrawFrame(ExtraDrawFrame frame, long framePosition, Object recordData) {
        if (isBlock) {
            mIsSegmentIng = false;
            mIsFaceIng = false;
            return 0;
        }
        initDraw(frame);
        //渲染相机
        if (mCameraExtTexture == null) {
            try {
                mCameraExtTexture = new ExtTexture(mGLES20Canvas, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                mCameraExtTexture.setOpaque(false);
                mCameraExtTexture.setFlipperVertically(false);
                mCameraExtTexture.setFlipperHorizontally(mCameraHelper.isFrontCamera());
                mCameraHelper.openCamera(true, frame.width, frame.height);
                mCameraHelper.startPreview(mCameraExtTexture.getId());
            } catch (Exception e) {
                mCameraExtTexture.recycle();
                mCameraExtTexture = null;
            }
        }
        if (mCameraExtTexture == null) {
            return 0;
        }
        mCameraHelper.updateTexImage();
        try {
            if (isBeauty || isSegment) {
                if (isBeauty)
                    beauty();
                if (isSegment)
                    return segmentation(frame);
            }
            GLES20Canvas.rotateTextureMatrix(frame.transforms, getRotationDegrees());
            mGLES20Canvas.beginRenderTarget(mResultRawTexture);
            mGLES20Canvas.drawTexture(mCameraExtTexture, frame.transforms, 0, 0, frame.width, frame.height);
            mGLES20Canvas.endRenderTarget();
            mGLES20Canvas.deleteRecycledResources();
            return mResultRawTexture.getId();
        } finally {
            mGLES20Canvas.deleteRecycledResources();
        }
    }

    /**
     * Dropping the texture makes the next frame reopen the camera, and the unblock lets that frame
     * through.
     */
    public void onResume() {
        refresh();
        isBlock = false;

    }

    public void onSegment(boolean isOpen) {
        isSegment = isOpen;
    }

    /**
     * Unlike closeCamera, this neither blocks drawing nor drops the camera texture.
     */
    public void onStop() {
        mCameraHelper.closeCamera();
    }

    public synchronized void refresh() {
        isBlock = true;
        if (mCameraExtTexture != null) {
            mCameraExtTexture.recycle();
            mCameraExtTexture = null;
        }
        mIsFaceIng = false;
        mIsSegmentIng = false;
    }

    /**
     * Both busy flags are set to true, and segmentation and beauty are turned off, so no new
     * engine job starts after the engines are released and set to null.
     */
    public synchronized void release() {
        mCameraHelper.releaseCamera();
        isSegment = false;
        isBeauty = false;
        mIsSegmentIng = true;
        mIsFaceIng = true;
        mFaceEngine.release();
        mSegmentationEngine.release();
        mFaceEngine = null;
        mSegmentationEngine = null;
        if (mResultRawTexture != null) {
            mResultRawTexture.recycle();
            mResultRawTexture = null;
        }
        if (mFlipRawTexture != null) {
            mFlipRawTexture.recycle();
            mFlipRawTexture = null;
        }
        if (mCameraExtTexture != null) {
            mCameraExtTexture.recycle();
            mCameraExtTexture = null;
        }
        mGLES20Canvas = null;
    }


    /**
     * Does nothing before the first camera texture exists. Because it shares the lock with
     * onDrawFrame, no frame sees the temporary block, and the next frame reopens the camera with
     * the new facing's mirroring. It always ends unblocked, even if drawing was blocked before.
     */
    public synchronized void switchCamera() {
        if (mCameraExtTexture != null) {
            isBlock = true;
            mCameraExtTexture.recycle();
            mCameraExtTexture = null;
            mCameraHelper.switchCamera();
            mIsFaceIng = false;
            mIsSegmentIng = false;
            isBlock = false;
        }
    }

    /**
     * Applied without locking; the next masked draw reads the new value from mConfig.
     */
    public void updateLightWrapping(float lightWrapping) {
        mConfig.lightWrapping = lightWrapping;
    }

    public void updateSigmaSpace(float sigmaSpace) {
        mConfig.sigmaSpace = sigmaSpace;
    }
}
