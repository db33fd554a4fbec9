/*
 * Runs a native face-inference and face-effect engine on OpenGL textures and returns the id of the
 * processed texture. The public processTexture overloads first prepare the input. A Bitmap is
 * drawn into an owned RawTexture. An external or rotated texture is redrawn upright, and capped in
 * size, into mInputScaledTexture. Either way an InferImage goes to the private processTexture,
 * which lazily starts the Face engine through confirmFaceInfer and renders into a lazily created
 * output texture. For redrawn input, the result is drawn back into mOutputTexture in the caller's
 * orientation. Native library loading and nativeInitialize are static, process-wide state, while
 * the GL objects belong to each instance, are created at the first frame's size and are dropped by
 * release.
 */
package com.alvaza.infer;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.SparseArray;

import app.camera.CameraSizeUtils;

import com.alvaza.CoreHelper;
import com.alvaza.gles.BasicTexture;
import com.alvaza.gles.BitmapTexture;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.infer.bean.Effect;
import com.alvaza.infer.bean.LayerInfo;
import com.alvaza.infer.bean.Sticker;
import com.alvaza.infer.entry.FaceAdjustment;
import com.alvaza.infer.entry.FaceInferenceResult;
import com.alvaza.infer.image.InferImage;
import com.alvaza.infer.image.TextureImageBuilder;
import com.alvaza.infer.internal.base.RunningMode;
import com.alvaza.infer.internal.face.Face;
import com.alvaza.infer.internal.face.FaceAdjust;
import com.alvaza.infer.internal.face.FaceInferResult;
import com.alvaza.infer.internal.face.FaceOptions;
import com.alvaza.infer.internal.face.Sticker2D;
import com.alvaza.models.BeautyValue;
import com.alvaza.models.ExtraDrawFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AIEffect {
    /**
     * Each flag is a single bit, 1<<16 through 1<<19, tested against ExtraDrawFrame.flags, so
     * flags combine with each other and with bit 0, which marks external OES input;
     * FRAME_FLAG_USE_ORIGINAL skips the redraw pass.
     */
    public static final int FRAME_FLAG_USE_ORIGINAL = 65536;
    //是否用于当前Editor性能模式预览
    public static final int FRAME_FLAG_USE_BY_EDITOR = 131072;
    //是否用于当前Editor性能模式导出
    public static final int FRAME_FLAG_USE_BY_EDITOR_EXPORT = 262144;
    //忽略大于最大限制的缩放
    public static final int FRAME_FLAG_IGNORE_SCALED = 524288;
    private static final String TAG = "AlvaZa(AIEffect)";
    /**
     * sLibraryLoaded is set only when this class loads the library itself, and both initialize and
     * isSupported depend on it; initialized records a successful nativeInitialize for the whole
     * process.
     */
    private static boolean sLibraryLoaded = false;
    private static boolean initialized;

    static {
        // A failed load is caught as an Error, so class initialization still completes and
        // sLibraryLoaded stays false.
        try {
            if (!CoreHelper.isLoadLibrayExternal()) {
                System.loadLibrary("AlvaZaEffect");
                sLibraryLoaded = true;
            }
        } catch (Error e) {
        }
    }

    /**
     * Sticker layers are keyed by Sticker.hashCode, so two stickers with equal hashes share one
     * entry in both addSticker and removeSticker.
     */
    private final SparseArray<List<Sticker2D>> mSticker2DList = new SparseArray<>();
    /**
     * Tracks this instance's engine initialization, separately from the static native setup;
     * release clears it, so the next frame initializes the engine again.
     */
    private final AtomicBoolean inited = new AtomicBoolean(false);
    private final FaceAdjust mFaceAdjust;
    private final Face mFaceInfer;
    private final int mMaxFaceNum;
    /**
     * A shared matrix for both draw passes of the texture path, rewritten by rotateTextureMatrix
     * before each draw.
     */
    private final float[] transforms = new float[16];
    private GLES20Canvas mGLES20Canvas;
    private InferImage mOutputInferFrame;

    /**
     * mRawTexture receives Bitmap input, mInputScaledTexture the upright scaled input and
     * mOutputTexture the result turned back; each is sized once, when the canvas is first created.
     */
    private RawTexture mRawTexture;
    private RawTexture mOutputTexture;
    private ExtTexture mInputTexture;
    private RawTexture mInputScaledTexture;
    private FaceInferResult mLastFaceInferResult;
    /**
     * mLastFrameFlag keeps the latest texture frame's flags for useByEditor; maxSlide caches the
     * side limit, where 0 means it has not been read yet.
     */
    private int mLastFrameFlag = 0;
    private int maxSlide = 0;

    public AIEffect(Context context) {
        this(context, 2);
    }

    /**
     * maxFaceNum is clamped to 1..10, e.g. 0 gives 1 and 15 gives 10; the constructor throws when
     * the static native setup has not succeeded, which includes a library that failed to load.
     */
    public AIEffect(Context context, int maxFaceNum) {
        initialize(context, true);
        if (!initialized) {
            throw new UnsupportedOperationException("AIEffect can`t be initialized,maybe not supported.");
        }
        mFaceInfer = new Face();
        mFaceAdjust = FaceAdjust.create(mFaceInfer, null);
        mMaxFaceNum = Math.max(1, Math.min(10, maxFaceNum));
    }

    /**
     * Bitmap 输入
     */
    public int processTexture(Bitmap bitmap, long timestamp) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // The canvas and mRawTexture take the first bitmap's size only, so later bitmaps are
        // expected to have the same size.
        if (mGLES20Canvas == null) {
            mGLES20Canvas = new GLES20Canvas();
            mGLES20Canvas.setSize(width, height);
            mRawTexture = new RawTexture(width, height, false);
        }
        BasicTexture tex = new BitmapTexture(bitmap);
        mGLES20Canvas.beginRenderTarget(mRawTexture);
        ExtraDrawFrame frame = new ExtraDrawFrame();
        mGLES20Canvas.clearBuffer(new float[]{0.5f, 1.0f, 0.0f, 0.0f});
        // The bitmap is drawn with a 180-degree matrix rotation plus a horizontal flip.
        GLES20Canvas.rotateTextureMatrix(frame.transforms, 180);
        tex.setFlipperHorizontally(true);
        mGLES20Canvas.drawTexture(tex, frame.transforms,
                0, 0,
                width, height);
        mGLES20Canvas.endRenderTarget();
        mGLES20Canvas.deleteRecycledResources();
        // glFinish makes sure the drawing has finished before the engine reads mRawTexture.
        GLES20.glFinish();
        return processTexture(TextureImageBuilder.create(mRawTexture.getId())
                .setWidth(width)
                .setHeight(height)
                .setTimestamp(timestamp)
                .build());
    }

    /**
     * 输入纹理 ID 创建纹理对象
     */
    public int processTexture(final ExtraDrawFrame frameInfo, boolean mirror, long timestamp) {
        int width = frameInfo.width;
        int height = frameInfo.height;
        int degress = frameInfo.degress;
        // Bit 0 of flags marks external OES input, which always takes the redraw pass unless
        // FRAME_FLAG_USE_ORIGINAL is set.
        boolean isExtType = (frameInfo.flags & 0x1) == 1;// 输入类型.YUV 这里只会表现EXT的flag
        mLastFrameFlag = frameInfo.flags;
        boolean need = false;
        // A quarter-turn swaps width and height, e.g. 1280x720 at 90 degrees becomes 720x1280; any
        // angle that is not a multiple of 360 needs the redraw pass.
        if (degress % 360 != 0) {
            if (degress % 180 != 0) {
                //交换高度,宽度计算
                int temp = width;
                width = height;
                height = temp;
            }
            need = true;
        }

        // The longer side is capped at maxSlide with the aspect ratio kept; with a limit of 1280,
        // 1920x1080 gives a ratio of 0.6667 and, after int truncation, 1280x720. A side exactly at
        // the limit gives a ratio of 1.
        if ((frameInfo.flags & FRAME_FLAG_IGNORE_SCALED) == 0) {
            if (maxSlide == 0) {
                maxSlide = CameraSizeUtils.getMaxSideLimit();
            }
            int current = Math.max(width, height);
            if (current >= maxSlide) {
                float ratio = maxSlide * 1.0f / Math.max(width, height);
                width = (int) (width * ratio);
                height = (int) (height * ratio);
            }
        }

        if (isExtType) {
            need = true;
        }
        // With this flag set, frameInfo.textureId goes to the engine directly, together with the
        // width and height computed above.
        if ((frameInfo.flags & FRAME_FLAG_USE_ORIGINAL) == FRAME_FLAG_USE_ORIGINAL) {
            need = false;
        }
        int src = frameInfo.textureId;
        if (need) {
            // Created once, at the first redrawn frame's rotated and capped size.
            if (mGLES20Canvas == null) {
                mGLES20Canvas = new GLES20Canvas();
                mGLES20Canvas.setSize(width, height);
                mInputScaledTexture = new RawTexture(width, height, false);
                mOutputTexture = new RawTexture(width, height, false);
            }
            // The wrapper is rebuilt only when the caller's texture id changes; its target is OES
            // for external input and GL_TEXTURE_2D otherwise.
            if (mInputTexture == null || mInputTexture.getId() != frameInfo.textureId) {
                mInputTexture = new ExtTexture(mGLES20Canvas, isExtType ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, frameInfo.textureId);
                mInputTexture.setFlipperVertically(false);
            }
            mInputTexture.setFlipperHorizontally(mirror);
            mGLES20Canvas.beginRenderTarget(mInputScaledTexture);
            degress = frameInfo.degress;
            // In editor preview or export, a quarter-turn is drawn with an extra 180 degrees, e.g.
            // 90 becomes 270.
            if (useByEditor() && frameInfo.degress % 180 != 0) {
                degress += 180;
            }
            GLES20Canvas.rotateTextureMatrix(transforms, degress);
            mGLES20Canvas.drawTexture(mInputTexture, transforms, 0, 0, width, height);
            mGLES20Canvas.endRenderTarget();
            mGLES20Canvas.deleteRecycledResources();
            src = mInputScaledTexture.getId();
        }
        // Makes sure the redraw, or the caller's own rendering, has finished before the engine
        // reads src.
        GLES20.glFinish();
        int textureName = processTexture(TextureImageBuilder.create(src)
                .setWidth(width)
                .setHeight(height)
                .setTimestamp(timestamp)
                .build());
        if (need) {
            // The private overload returns the input id when the engine rendered nothing, so the
            // redraw-back pass is skipped and 0 is returned.
            if (src == textureName) {
                return 0;
            }
            mGLES20Canvas.beginRenderTarget(mOutputTexture);
            ExtTexture dest = new ExtTexture(mGLES20Canvas, GLES20.GL_TEXTURE_2D, textureName);
            dest.setFlipperVertically(false);
            dest.setFlipperHorizontally(mirror);

            // builds on the rotation already applied to the input pass
            int degress_new = degress;
            if (useByEditor()) {
                if (degress_new % 180 != 0) {
                    degress_new += 180;
                }
            } else
                degress_new += (mirror ? 0 : 180);

            GLES20Canvas.rotateTextureMatrix(transforms, degress_new);
            mGLES20Canvas.drawTexture(dest, transforms, 0, 0, width, height);
            mGLES20Canvas.endRenderTarget();
            mGLES20Canvas.deleteRecycledResources();
            // The returned texture is owned by this instance and is drawn over by the next redrawn
            // frame.
            return mOutputTexture.getId();
        }
        return textureName;
    }

    /**
     * 处理纹理
     */
    private int processTexture(InferImage inferImage) {
        try {
            // This call must come first: it starts the engine and creates the output texture,
            // sized from this image, and 0 is returned while either is missing.
            confirmFaceInfer(inferImage);
            if (!inited.get() || mOutputInferFrame == null)
                return 0;
            // Inference is stamped with wall-clock time, while the render call below gets the
            // image's own timestamp.
            final FaceInferResult result = mFaceInfer
                    .inference(inferImage, System.currentTimeMillis());
            mLastFaceInferResult = result;
            if (result != null) {
                result.getNumFace();
            }
            // The engine renders into mOutputInferFrame's texture; when it returns false, the
            // input id is returned, which the caller compares against src.
            boolean processTexture = mFaceInfer.processTexture(inferImage
                            .getTextureName(), mOutputInferFrame.getTextureName(),
                    inferImage.getTimestamp());
            return processTexture ? mOutputInferFrame.getTextureName() : inferImage.getTextureName();
        } catch (RuntimeException e) {
        } finally {
            // Closes the image on every path, including the early return of 0 and a caught
            // RuntimeException.
            inferImage.close();
        }
        return 0;
    }

    private void confirmFaceInfer(InferImage inferImage) {
        if (!inited.get()) {
            // Initialization is tried again on each frame until it succeeds, in VIDEO mode with up
            // to mMaxFaceNum faces.
            boolean ret = mFaceInfer.initialize(FaceOptions.Builder.create().setRunningMode(RunningMode.VIDEO)
                    .setNumFaces(mMaxFaceNum).setModelAssetPath("face_landmarker.task")
                    .build());
            if (ret) {
                inited.set(true);
            }
        }
        if (inited.get() && mOutputInferFrame == null) {
            // The texture name is only generated here; its size comes from the first image and
            // reaches the engine through setOutputSize.
            int[] textures = new int[1];
            GLES20.glGenTextures(textures.length, textures, 0);
            mOutputInferFrame = TextureImageBuilder.create(
                            textures[0])
                    .setWidth(inferImage.getWidth()).setHeight(inferImage.getHeight())
                    .build();
            mFaceInfer.setOutputSize(mOutputInferFrame.getWidth(), mOutputInferFrame.getHeight());

        }
    }

    /**
     * Synchronized and guarded by initialized, so native setup succeeds at most once per process,
     * using the application context and its cache directory. An Error from the native call clears
     * sLibraryLoaded, so isSupported then returns false and later constructors throw.
     */
    private static synchronized void initialize(Context context, boolean assetsBasisDir) {
        if (!initialized && sLibraryLoaded) {
            context = context.getApplicationContext();
            try {
                String fileDir = context.getCacheDir().getAbsolutePath();
                initialized = nativeInitialize(context, fileDir, assetsBasisDir);
            } catch (Error cause) {
                sLibraryLoaded = false;
            }
        }
    }

    public static boolean isSupported() {
        return sLibraryLoaded;
    }

    private static native boolean nativeInitialize(Context context, String string, boolean basisUniversal);

    /**
     * True when either editor flag was set on the most recent texture frame.
     */
    private boolean useByEditor() {
        return (mLastFrameFlag & FRAME_FLAG_USE_BY_EDITOR) == FRAME_FLAG_USE_BY_EDITOR
                || (mLastFrameFlag & FRAME_FLAG_USE_BY_EDITOR_EXPORT) == FRAME_FLAG_USE_BY_EDITOR_EXPORT;
    }

    /**
     * 添加有需求的贴纸
     */
    public void addSticker(Sticker sticker) {
        if (sticker == null) {
            return;
        }
        // A hash that is already registered is ignored. Every LayerInfo of every Effect becomes
        // one Sticker2D, flagged 1 for the sequence type and 0 otherwise. A sticker without an
        // effect list is not recorded, so a later call tries again.
        int hash = sticker.hashCode();
        List<Sticker2D> sticker2DList = mSticker2DList.get(hash);
        if (sticker2DList != null) {
            return;
        }
        List<Effect> effectList = sticker.getEffectList();
        if (effectList != null) {
            int length = effectList.size();
            sticker2DList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                Effect effect = effectList.get(i);
                List<LayerInfo> layerInfos = effect.getLayerInfos();
                if (layerInfos != null) {
                    for (LayerInfo layerInfo : layerInfos) {
                        Sticker2D sticker2D = Sticker2D.create(mFaceInfer, null);
                        sticker2D.addOrSet(layerInfo.getResource(),
                                Sticker2D.Options
                                        .create()
                                        .setType(layerInfo.getStickerOptionType())
                                        .setFlags("stickerSequence2D".equals(layerInfo
                                                .getType()) ? 1
                                                : 0)
                                        .setOffset(layerInfo.getPoint3DF())
                                        .setScale(layerInfo.getScale())
                                        .build());
                        sticker2DList.add(sticker2D);
                    }
                }
            }
            mSticker2DList.put(hash, sticker2DList);
        }
    }

    public void applyBeauty(BeautyValue beautyValue) {
        if (mFaceAdjust == null || beautyValue == null) {
            return;
        }
        mFaceAdjust.adjustBeauty(beautyValue.beauty);
        mFaceAdjust.adjustThinFace(beautyValue.thin_face);
        mFaceAdjust.adjustSmallFace(beautyValue.small_face);
        mFaceAdjust.adjustNarrowFace(beautyValue.narrow_face);
        mFaceAdjust.adjustEyeTail(beautyValue.eyetail_elevation);
        mFaceAdjust.adjustEyeSize(beautyValue.eye_size);
        mFaceAdjust.adjustBrowThin(beautyValue.eyebrow_thickness);
        mFaceAdjust.adjustBrowTail(beautyValue.eyebrow_tail_elevation);
        mFaceAdjust.adjustWhitening(beautyValue.whitening);
        mFaceAdjust.adjustSkinRuddy(beautyValue.ruddy);
        mFaceAdjust.adjustSmallMouth(beautyValue.small_mouth);
        mFaceAdjust.adjustNoseWidth(beautyValue.nose_width);
        mFaceAdjust.adjustNoseHeight(beautyValue.nose_height);
        mFaceAdjust.adjustBrowDistance(beautyValue.eyebrow_spacing);
        mFaceAdjust.adjustBrowHeight(beautyValue.eyebrow_height);
        mFaceAdjust.adjustEyeDistance(beautyValue.binocular_spacing);
        mFaceAdjust.adjustEyeHeight(beautyValue.eye_height);
        mFaceAdjust.adjustEyeTail(beautyValue.eyetail_elevation);
    }

    @Override
    public void finalize() throws Throwable {
        // A RuntimeException from release is swallowed, and super.finalize still runs through
        // finally.
        try {
            release();
        } catch (RuntimeException e) {
            return;
        } finally {
            super.finalize();
        }
    }

    public FaceAdjustment getFaceAdjustment() {
        return mFaceAdjust;
    }

    /**
     * Holds the latest inference result, which can be null; it is null before the first inference
     * and is not cleared by release.
     */
    public FaceInferenceResult getFaceInferenceResult() {
        return mLastFaceInferResult;
    }

    public void release() {
        // Needs the GL context current for the recycle and delete calls. Clearing inited and the
        // output frame makes the next processTexture call start the engine again and recreate its
        // textures.
        mGLES20Canvas = null;

        mInputTexture = null;
        if (mInputScaledTexture != null) {
            mInputScaledTexture.recycle();
        }
        mInputScaledTexture = null;
        if (mOutputTexture != null) {
            mOutputTexture.recycle();
        }
        mOutputTexture = null;
        if (mOutputInferFrame != null) {
            // This texture came from glGenTextures in confirmFaceInfer, so it is deleted directly
            // rather than recycled.
            GLES20.glDeleteTextures(1, new int[]{mOutputInferFrame.getTextureName()}, 0);
        }
        mOutputInferFrame = null;
        mFaceInfer.release();
        inited.set(false);
        if (mRawTexture != null) {
            mRawTexture.recycle();
            mRawTexture = null;
        }
    }

    /**
     * 移除指定贴纸
     */
    public void removeSticker(Sticker sticker) {
        if (sticker == null) {
            return;
        }
        // Looks the sticker up by hashCode, as addSticker does, and detaches each of its Sticker2D
        // layers from the engine; an unknown sticker changes nothing.
        int hash = sticker.hashCode();
        List<Sticker2D> sticker2DList = mSticker2DList.get(hash);
        mSticker2DList.remove(hash);
        if (sticker2DList != null) {
            for (Sticker2D sticker2D : sticker2DList) {
                mFaceInfer.removeEffect(sticker2D);
            }
        }
    }

    public void reset() {
        mFaceInfer.reset(1);
    }


}
