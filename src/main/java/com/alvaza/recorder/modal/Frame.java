/*
 * Wraps one engine layer (a VisualM) for the recorder preview and sends every change to it on the
 * preview handler's thread. Static factories build the layer for particles, blends, images, blank
 * areas and decoded watermarks, and the constructor gives a layer with an empty source rect the
 * full recorder video size as its clip. Setters keep any local copy first, then queue a private
 * apply method through runOnPreview and return this for chaining. BeautyFrame keeps a FilterParam
 * whose extraFilters list orders the beauty, face, lookup and tone configs, and it resends the
 * whole list through setFilters after each change.
 */
package com.alvaza.recorder.modal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.ParticleEffect;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.RecorderPreviewUtil;
import com.alvaza.recorder.RecorderManager;
import com.alvaza.recorder.api.RecorderConfig;

import media.MediaStreams;
import app.timeline.WatermarkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class Frame {

    /**
     * Wraps the caller's particle object itself, not a copy, so the frame and the caller share one
     * layer.
     */
    public static Frame createParticle(ParticleEffect particle, RecorderPreviewUtil previewUtil) {
        Frame frame = new Frame(particle, previewUtil);
        return frame;
    }

    /**
     * 用于预览时候向BlendVisual中设置参数的Frame
     */
    public static Frame createBlend(int id, int mediaIndex, int gridCount, RecorderPreviewUtil previewUtil) {
        // Both indices are set on the blend before it is wrapped, so they are already in place
        // when the Frame constructor inspects the layer.
        BlendVisualM blend = new BlendVisualM(0, id);
        blend.setMediaIndex(mediaIndex);
        blend.setColorKey(gridCount);

        Frame frame = new Frame(blend, previewUtil);

        return frame;
    }

    /**
     * 创建一个图片
     *
     * @param id   图片id
     * @param type 类型
     */
    public static ImageMedia createImage(int id, int type, RecorderPreviewUtil previewUtil) {
        // Returns the ImageMedia subclass; the id and type go into a new ImageObject whose first
        // argument is 2000, while createEmpty uses 0, createWatermark 1004 and createBeauty 1006.
        ImageMedia frame = new ImageMedia(new ImageObject(2000, id, type), previewUtil);
        return frame;
    }

    public static Frame createEmpty(int width, int height, RecorderPreviewUtil previewUtil) {
        // The width and height are passed to an ImageObject that carries no pixel data.
        Frame frame = new Frame(new ImageObject(0, width, height), previewUtil);
        return frame;
    }

    /**
     * This returns null when the image cannot be decoded or an IOException is thrown. The default
     * position comes from the recorder's configured video size.
     */
    public static Frame createWatermark(Context context, Watermark watermark, RecorderPreviewUtil previewUtil) {
        InputStream inputStream = null;
        try {
            inputStream = MediaStreams.openStream(context, watermark.getPath());
            // decodeStream gives null for data it cannot decode, and the code then goes on to
            // return null.
            Bitmap sourceBitmap = BitmapFactory.decodeStream(inputStream);
            if (sourceBitmap != null) {
                try {
                    // The buffer holds every pixel byte. For example, a 200x100 ARGB_8888 bitmap
                    // takes 200*100*4 = 80,000 bytes.
                    int byteCount = sourceBitmap.getByteCount();
                    ByteBuffer b2 = ByteBuffer.allocate(byteCount);
                    sourceBitmap.copyPixelsToBuffer(b2);
                    // The ImageObject gets the buffer's backing array along with the bitmap's own
                    // width and height.
                    ImageObject imageObject = new ImageObject(1004, b2.array(), sourceBitmap.getWidth(), sourceBitmap.getHeight());
                    /**初始化默认水印位置*/
                    WatermarkUtils.layoutWatermark(watermark, new BaseVirtual.Size(RecorderManager.getInstance().getConfig().getVideoWidth(), RecorderManager.getInstance().getConfig().getVideoHeight()), sourceBitmap.getWidth(), sourceBitmap.getHeight(), imageObject);

                    Frame frame = new Frame(imageObject, previewUtil);
                    return frame;
                } finally {
                    // Recycling here is allowed because the pixels were already copied into the
                    // buffer handed to ImageObject.
                    sourceBitmap.recycle();
                }
            }
            // Reached only when decoding gave null; the finally block still runs its own
            // null-checked close.
            inputStream.close();
        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }


    /**
     * Reads the config from the RecorderManager singleton on every call, so each read sees the
     * config current at that moment.
     */
    private RecorderConfig getRecorderConfig() {
        return RecorderManager.getInstance().getConfig();
    }


    /**
     * When the frame has no source rect, the clip defaults to the whole recorder video area, from
     * (0, 0) to the configured width and height.
     */
    public Frame(final VisualM frame, RecorderPreviewUtil previewUtil) {
        this.previewUtil = previewUtil;
        this.internalFrame = frame;
        // Android's Rect.isEmpty is true when right <= left or bottom <= top, so a degenerate rect
        // such as (10, 10, 10, 50) also gets the default clip.
        if (internalFrame.getSourceRect().isEmpty()) {
            // 设置默认裁剪
            internalFrame.setClipRects(new Rect(0, 0,
                    getRecorderConfig().getVideoWidth(),
                    getRecorderConfig().getVideoHeight()), null);
        }
    }

    /**
     * Copies of the last setSize values, readable at once even before the posted setSize2 has run;
     * both are 0 until setSize is called.
     */
    private int width;
    private int height;

    /** The size the frame is laid out at. */
    public Frame setSize(final int width, final int height) {
        this.width = width;
        this.height = height;
        runOnPreview(new Runnable() {
            @Override
            public void run() {
                internalFrame.setSize2(width, height);
            }
        });
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setParent(MediaGroup mFrameParent) {
        this.parent = mFrameParent;
    }

    public Frame setFlag(final boolean isFlag) {
        runOnPreview(new Runnable() {

            @Override
            public void run() {
                applyFlag(isFlag);
            }
        });
        return this;
    }

    private void applyFlag(boolean isFlag) {
        // This has effect only for ImageObject frames; true is written as 1 and false as 0.
        if (internalFrame instanceof ImageObject) {
            ((ImageObject) internalFrame).setIntData(isFlag ? 1 : 0);
        }
    }

    /**
     * 设置画面位置裁剪的Rect
     *
     * @param rect 范围
     */
    public Frame setClipRect(final Rect rect) {
        // The rect is captured by reference, so changing it after this call but before the posted
        // task runs changes what is applied.
        runOnPreview(new Runnable() {

            @Override
            public void run() {
                applyClipRect(rect);
            }
        });
        return this;
    }

    private void applyClipRect(Rect rect) {
        internalFrame.setClipRects(rect, null);
    }

    /**
     * Unlike setClipRect, which calls setClipRects, this goes to setClipRects2; both pass null as
     * the second rect.
     */
    public Frame setRect(final Rect rect) {
        runOnPreview(new Runnable() {

            @Override
            public void run() {
                applyRect(rect);
            }
        });
        return this;
    }

    /**
     * 设置画面位置裁剪的Rect
     *
     * @param rect 范围
     */
    private void applyRect(Rect rect) {
        internalFrame.setClipRects2(rect, null);
    }

    /**
     * The value lands as the layer's rotation; getOffset reads it back from the layer, so it shows
     * the new value only after the posted task has run.
     */
    public Frame setValue(final int value) {
        runOnPreview(new Runnable() {
            @Override
            public void run() {
                applyValue(value);
            }
        });
        return this;
    }

    private void applyValue(int value) {
        internalFrame.setRotation(value);
    }

    public int getOffset() {
        return internalFrame.getRotationValue();
    }

    public Frame setEnabled(final boolean isEnabled) {
        runOnPreview(new Runnable() {
            @Override
            public void run() {
                applyEnabled(isEnabled);
            }
        });
        return this;
    }

    private void applyEnabled(boolean enabled) {
        internalFrame.setFlag64Chain(enabled);
    }

    /**
     * The two percentages reach setCropSize unchanged, with no range or order check here.
     */
    public Frame setRange(final int startPercent, final int endPercent) {
        runOnPreview(new Runnable() {

            @Override
            public void run() {
                applyRange(startPercent, endPercent);
            }
        });
        return this;
    }

    /**
     * The list is read when the posted task runs, not when this is called, so any edits made to it
     * in between, such as BeautyFrame's changes to extraFilters, are what get applied.
     */
    public Frame setFilters(final List<VisualFilterConfig> filters) {
        runOnPreview(new Runnable() {

            @Override
            public void run() {
                applyFilters(filters);
            }
        });
        return this;
    }

    /**
     * Only the first config is attached through applyFilterAt; the rest just get their parameters
     * set, so the order of the list decides which filter leads. A null or empty list does not
     * clear configs; it only sets the filter layer index to 0.
     */
    private void applyFilters(List<VisualFilterConfig> filters) {
        if (filters != null && filters.size() > 0) {
            // build() runs at apply time, so the values each config holds at that moment are used.
            VisualM.EffectParams params = filters.get(0).build();
            internalFrame.applyFilterAt(params.id, params, true);
            for (int i = 1; i < filters.size(); i++) {
                VisualM.EffectParams param = filters.get(i).build();
                internalFrame.setFilterParams(param.id, param);
            }
            // Filters are enabled only after every config has been attached or updated.
            internalFrame.enableFilters();
        } else {
            //仅关闭滤镜
            internalFrame.setFilterLayerIndex(0);
        }
    }

    private void applyRange(int startPercent, int endPercent) {
        internalFrame.setCropSize(startPercent, endPercent);
    }

    public int getDuration() {
        return internalFrame.getRawWidth();
    }

    /**
     * Set only through setParent; null until then.
     */
    private MediaGroup parent;

    /**
     * The last value given to setProgress, read back by getProgress; 0 until it is set.
     */
    private float progress;

    /**
     * Gives runOnPreview its handler and takes the layer-alpha and removal calls; fixed at
     * construction.
     */
    protected final RecorderPreviewUtil previewUtil;

    /**
     * The engine layer that all setters act on; final, and exposed through getInternalFrame.
     */
    protected final VisualM internalFrame;


    /**
     * The value is stored before the call because setLayerAlpha receives this helper, not the
     * value.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        previewUtil.setLayerAlpha(this);
    }

    /**
     * Runs the task inline when the caller is already on the preview handler's thread, and
     * otherwise posts it. So every setter that goes through here may return before its change is
     * applied, and posted changes are applied in the order they were posted.
     */
    public void runOnPreview(Runnable runnable) {
        if (previewUtil.getHandler().getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            previewUtil.getHandler().post(runnable);
        }

    }

    public VisualM getInternalFrame() {
        return internalFrame;
    }

    /**
     * Releases the layer again when the object is collected, in addition to any earlier release or
     * dispose call.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            internalFrame.release();
        } finally {
            super.finalize();
        }
    }

    public MediaGroup getParent() {
        return parent;
    }

    public float getProgress() {
        return progress;
    }

    public int getIndex() {
        return internalFrame.getRawHeight();
    }

    public boolean isReady() {
        return internalFrame.isFlag64();
    }

    /**
     * Only calls release on the layer; taking the layer off the preview is done by
     * removeFromPreview or dispose.
     */
    public void release() {
        if (internalFrame != null) {
            internalFrame.release();
        }
    }

    public void removeFromPreview() {
        previewUtil.removeLayer(this);
    }

    /**
     * This detaches the layer from the preview before releasing the frame, whereas
     * removeFromPreview only detaches it.
     */
    public void dispose() {
        previewUtil.removeLayer(this);
        release();
    }

    @Override
    public String toString() {
        return "Frame{" + "mProgress=" + progress + ", previewUtil=" + previewUtil + ", mFrameParent=" + parent + ", mInternalFrame=" + internalFrame + '}';
    }

    /**
     * 用于预览时对滤镜进行持有和管理
     */
    public static class BeautyFrame extends Frame {
        /**
         * Holds the current skin beauty, face adjustments, lookup filter, tone list and
         * extraFilters, the ordered list that every change resends to setFilters.
         */
        private FilterParam params;


        /**
         * This is ignored unless skin beauty was first turned on with setSkinBeautyEnabled(true).
         */
        public Frame.BeautyFrame setSkinBeauty(final VisualFilterConfig.SkinBeauty skin) {
            // copyValue updates the stored config in place, so its position in extraFilters is
            // kept.
            if (params.skinBeauty != null) {
                params.skinBeauty.copyValue(skin);
                setFilters(params.extraFilters);
            }
            return this;
        }


        /**
         * This only has effect while a lookup filter is set; the level is written as that filter's
         * default value.
         */
        public void setBeautyLevel(float beautyLevel) {
            if (null != params.lookUpFilter) {
                params.lookUpFilter.setDefaultValue(beautyLevel);
                setFilters(params.extraFilters);
            }
        }


        /**
         * Skin beauty is inserted at index 0 so that it is placed ahead of any lookup filter or
         * tone entries. Disabling it when it is already off returns without touching the preview.
         */
        public Frame.BeautyFrame setSkinBeautyEnabled(boolean enabled) {
            // For example, enabling on [lookup] gives [skinBeauty, lookup]; enabling again adds
            // nothing but still resends the list.
            if (enabled) {
                if (params.skinBeauty == null) {
                    params.skinBeauty = new VisualFilterConfig.SkinBeauty();
                    params.extraFilters.add(0, params.skinBeauty);

                }
            } else {
                if (params.skinBeauty == null) {
                    return this;
                }
                params.extraFilters.remove(params.skinBeauty);
                params.skinBeauty = null;

            }

            setFilters(params.extraFilters);

            return this;
        }


        /**
         * A null argument removes the current face adjustment. An existing one is updated in place
         * and re-inserted at the front if it was taken out of the list. A new one is stored as
         * faceAdjustment.copy() rather than as the caller's object.
         */
        public Frame.BeautyFrame setFaceAdjustment(final VisualFilterConfig.FaceAdjustment faceAdjustment) {
            if (faceAdjustment != null) {
                // An existing config is updated with copyValue, so the caller's object is never
                // the one kept here.
                if (params.faceAdjustment != null) {
                    params.faceAdjustment.copyValue(faceAdjustment);
                    if (params.extraFilters.indexOf(params.faceAdjustment) == -1) {
                        params.extraFilters.add(0, params.faceAdjustment);
                    }
                } else {
                    params.faceAdjustment = faceAdjustment.copy();
                    // Each add at index 0 pushes earlier front entries back, so whichever of skin
                    // beauty, face adjustment and extra face adjustment was added last leads the
                    // list and is the one attached through applyFilterAt.
                    params.extraFilters.add(0, params.faceAdjustment);
                }
                setFilters(params.extraFilters);
            } else if (params.faceAdjustment != null) {
                params.extraFilters.remove(params.faceAdjustment);
                params.faceAdjustment = null;
                setFilters(params.extraFilters);
            }

            return this;
        }

        /**
         * Follows the same rules as setFaceAdjustment, but for the extra face adjustment slot.
         */
        public Frame.BeautyFrame setFaceAdjustmentExtra(final VisualFilterConfig.FaceAdjustmentExtra faceAdjustment) {
            if (faceAdjustment != null) {
                if (params.faceAdjustmentExtra != null) {

                    params.faceAdjustmentExtra.copyValue(faceAdjustment);
                    if (params.extraFilters.indexOf(params.faceAdjustmentExtra) == -1) {
                        params.extraFilters.add(0, params.faceAdjustmentExtra);
                    }
                } else {
                    params.faceAdjustmentExtra = faceAdjustment.copy();
                    params.extraFilters.add(0, params.faceAdjustmentExtra);
                }
                setFilters(params.extraFilters);
            } else if (params.faceAdjustmentExtra != null) {
                params.extraFilters.remove(params.faceAdjustmentExtra);
                params.faceAdjustmentExtra = null;
                setFilters(params.extraFilters);
            }

            return this;
        }

        /**
         * 设置滤镜
         *
         * @param filterPath 资源filter
         */
        public void setFilterPath(Context context, String filterPath) {
            // The old lookup filter is dropped first, so a path that does not exist leaves no
            // lookup filter, not the previous one.
            if (null != params.lookUpFilter) {
                params.extraFilters.remove(params.lookUpFilter);
                params.lookUpFilter = null;
            }
            if (FileUtils.isExist(context, filterPath)) {
                params.lookUpFilter = new VisualFilterConfig(filterPath);
                // Appended at the end, after any beauty, face and tone entries already present.
                params.extraFilters.add(params.lookUpFilter);
            }
            setFilters(params.extraFilters);
        }

        /**
         * A null filter clears the lookup slot. A non-null filter is appended after the others.
         */
        public void setFilter(Context context, VisualFilterConfig filter) {
            if (null != params.lookUpFilter) {
                params.extraFilters.remove(params.lookUpFilter);
            }

            // The caller's object is stored itself, not copied, so its later changes reach the
            // preview on the next resend.
            params.lookUpFilter = filter;
            if (params.lookUpFilter != null) {
                params.extraFilters.add(params.lookUpFilter);
            }
            setFilters(params.extraFilters);
        }

        /**
         * 调色板
         */
        public void setToneList(Context context, List<VisualFilterConfig> toneList) {
            //移除旧的
            if (null != params.toneList) {
                // Old tones are removed from extraFilters by equality before the tone list is
                // cleared, so the other entries keep their order.
                for (VisualFilterConfig filter : params.toneList) {
                    params.extraFilters.remove(filter);
                }
                params.toneList.clear();
            } else {
                // Created on the first call, so toneList is non-null after any call.
                params.toneList = new ArrayList<>();
            }

            if (toneList != null) {
                for (VisualFilterConfig filter : toneList) {
                    // Invalid configs are logged and left out; a null toneList only removes the
                    // old tones.
                    if (!filter.isValid()) {
                        LogUtil.d("Frame", "setToneList: isvalid ," + filter);
                        continue;
                    }
                    params.toneList.add(filter);
                }
            }

            //添加新的
            if (params.toneList != null && params.toneList.size() > 0) {
                // New tones go to the end. For example, [skin, lookup] with tones [a, b] gives
                // [skin, lookup, a, b], and a later setFilterPath then gives [skin, a, b,
                // newLookup].
                params.extraFilters.addAll(params.toneList);
            }
            setFilters(params.extraFilters);
        }


        /**
         * Queued like the other setters, so when the constructor runs off the preview thread the
         * two flags reach the layer only after construction.
         */
        public Frame.BeautyFrame setFlags(final boolean yuvCallBack, final boolean extraDraw) {
            runOnPreview(new Runnable() {
                @Override
                public void run() {
                    internalFrame.setFlags65536(yuvCallBack, extraDraw);


                }
            });
            return this;
        }

        /**
         * params must exist before anything else runs in the subclass. The flags are taken from
         * the recorder state at construction time and do not follow later changes.
         */
        public BeautyFrame(VisualM frame, RecorderPreviewUtil previewUtil) {
            super(frame, previewUtil);
            params = new FilterParam();
            setFlags(RecorderManager.getInstance().isTextureCallbackActive(), RecorderManager.getInstance().isExtraDrawEnabled());
            // Called directly rather than through runOnPreview, so it runs on the constructing
            // thread, while the flags from setFlags may still be queued.
            frame.setFlagPair(true);
        }


        /**
         * The BeautyFrame constructor then sets the flags and the flag pair on this new layer.
         */
        public static BeautyFrame createBeauty(int w, int h, RecorderPreviewUtil previewUtil) {
            BeautyFrame frame = new BeautyFrame(new ImageObject(1006, w, h), previewUtil);

            return frame;
        }

        public FilterParam getParams() {
            return params;
        }

        /**
         * Only stored here and read back by isFrontCamera; unlike setOrientation, nothing is sent
         * to the layer.
         */
        private boolean frontCamera;

        /** The camera picture's orientation, in degrees. */
        public BeautyFrame setOrientation(final int orientation) {
            runOnPreview(new Runnable() {
                @Override
                public void run() {
                    internalFrame.setOrientation(orientation);
                }
            });
            return this;
        }

        /** Whether the picture comes from the front camera. */
        public BeautyFrame setFrontCamera(boolean frontCamera) {
            this.frontCamera = frontCamera;
            return this;
        }

        public boolean isFrontCamera() {
            return frontCamera;
        }
    }


}
