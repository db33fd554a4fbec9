/*
 * Holds the layered visual content of one editing session and routes each edit either to a
 * picture-in-picture manager or to local lists drawn through the editor bridge. Most add, update
 * and delete methods branch on pipMode: when it is true the object goes to pipEditor, otherwise it
 * goes into a local list and is then drawn by extVirtual into the view's extension view.
 * findVisual and getInsertAtAfter map a layer number (0 to 10) to a reference visual, which is
 * passed to exchangeVisuals as the insertion anchor. The layer order also depends on
 * enableTitlingAndSpEffectOuter. virtualView, pipEditor, pipController and the MediaTrack fields
 * are not assigned in this class, so they must be set before the methods that read them run.
 * clearAll and updateEffects release or recycle objects before clearing the lists that hold them.
 */
package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.annotation.Keep;
import com.alvaza.annotation.Option;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.doodle.Doodle;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.ExtraDrawController;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Particle;
import com.alvaza.models.Pip;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.VisualFilterInterface;
import com.alvaza.models.Watermark;
import com.alvaza.models.WatermarkBuilder;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.models.internal.DewatermarkBinding;
import com.alvaza.models.internal.EffectSegment;
import com.alvaza.models.internal.ObjectBase;
import com.alvaza.utils.Log;
import com.alvaza.utils.MiscUtils;

import pip.DewatermarkHelper;
import pip.PipController;

import app.video.editor.VideoEditorBridge;

import app.timeline.ImageRectBinder;
import app.timeline.TimelinePipManager;
import app.timeline.CaptionSeoBuilder;
import app.timeline.WatermarkUtils;
import app.timeline.MediaTrack;
import app.timeline.CoreConfigStore;
import app.timeline.AlvaZaUtils;

import virtual.VirtualHost;

import caption.CaptionExtConsumer;
import caption.CaptionListBuilder;
import caption.SceneGroupConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * E is the bridge that performs all caption and scene drawing through extVirtual; X is the media
 * object type taken by the abstract overlay, PIP and watermark methods that subclasses implement.
 */
public abstract class BaseVirtual<E extends VideoEditorBridge, X> implements VisualFilterInterface,
        VirtualHost {
    public static final float CAPTION_STATIC_SHOW_MIN_DURATION = 2.0f;
    /**
     * The error codes are negative and some values repeat across names: WHAT_EDITOR_NO_MEDIA and
     * RESULT_EDITOR_NO_MEDIA are both -9, and WHAT_CODE_AUTH_FAILED and RESULT_APPVERIFY_ERROR are
     * both -401, so a received value cannot tell which name was meant.
     */
    public static final int WHAT_EDITOR_NO_MEDIA = -9;
    /**
     * 未初始化
     */
    public static final int WHAT_EDITOR_NO_INITIALIZED = -10;
    /**
     * 构建失败
     */
    public static final int WHAT_CODE_BUILD_FAILED = -11;
    /**
     * 核心内部错误
     */
    public static final int WHAT_CODE_CORE_INTERNAL = -101;
    /**
     * 认证失败
     */
    public static final int WHAT_CODE_AUTH_FAILED = -401;
    /**
     * 导出取消
     */
    public static int WHAT_EXPORT_CANCEL = -8;
    public static final int WHAT_CORE_API_CALL_FAILED = -7;
    public static final int WHAT_INVALID_OPERATION = -2;
    public static final int WHAT_INVALID_PARAM = -4;
    /**
     * 表示成功的状态码
     *
     */
    public static int RESULT_SUCCESS = 0;
    public static final int RESULT_EDITOR_NO_MEDIA = -9;
    /**
     * 未知错误
     */
    public static final int RESULT_CORE_ERROR_UNKNOWN = -257;
    /**
     * Open failures use four consecutive codes, each video code followed by its audio code:
     * encoder -260/-261, then decoder -262/-263.
     */
    public static final int RESULT_CORE_ERROR_OPEN_VIDEO_ENCODER = -260;
    public static final int RESULT_CORE_ERROR_OPEN_AUDIO_ENCODER = -261;
    public static final int RESULT_CORE_ERROR_OPEN_VIDEO_DECODER = -262;
    public static final int RESULT_CORE_ERROR_OPEN_AUDIO_DECODER = -263;


    /**
     * Encode and decode failures continue the same pattern from -264 to -267, again with video
     * before audio.
     */
    public static final int RESULT_CORE_ERROR_ENCODE_VIDEO = -264;
    public static final int RESULT_CORE_ERROR_ENCODE_AUDIO = -265;
    public static final int RESULT_CORE_ERROR_DECODE_VIDEO = -266;
    public static final int RESULT_CORE_ERROR_DECODE_AUDIO = -267;

    // 没磁盘空间
    public static final int RESULT_CORE_ERROR_LOW_DISK = -281;

    /**
     * The write, image-load and video-load failures (-272, -274, -275) sit between the decode
     * codes and the low-disk code (-281) rather than forming one run.
     */
    public static final int RESULT_CORE_ERROR_WRITE_FILE = -272;
    // 解析图片资源错误
    public static final int RESULT_CORE_ERROR_LOAD_IMAGE = -274;
    // 解析视频资源错误
    public static final int RESULT_CORE_ERROR_LOAD_VIDEO = -275;

    public static final int RESULT_APPVERIFY_ERROR = -401;

    /**
     * 正在准备
     */
    public static final int INFO_WHAT_PLAYBACK_PREPARING = 2;
    /**
     * 预览的fps
     */
    public static final int INFO_WHAT_PLAYBACK_FPS = 3;
    /**
     * 播放第一帧
     */
    public static final int INFO_WHAT_PLAYBACK_FIRST_FRAME = 4;

    /**
     * The positive INFO codes are kept apart from the negative error codes; the auto-repeat code
     * declared after this one is 0xca, which is 202, one above this value.
     */
    public static int INFO_WHAT_GET_VIDEO_HIGHTLIGHTS = 201;
    /**
     * 主轴自动循环模式下，开始播放
     */
    public static final int INFO_WHAT_RESTART_WHILE_AUTO_REPEAT = 0x000000ca;

    /**
     * Set back to 0 by initDefines and only read through getCurrentMVId.
     */
    int currentMVId = 0;
    /**
     * Target of every Pip add, update, delete and level change in this class; it is dereferenced
     * without a null check.
     */
    PipController pipController;
    int maxCaptionCount = 100;
    boolean flag = false;
    boolean enableTitlingAndSpEffectOuter;
    boolean mvFilterEnabled;
    /**
     * Each visual here receives every config in filterConfigs when applyFilterConfigs runs.
     */
    List<VisualM> filterVisuals;
    /**
     * Filled only by setFilterConfigs and applied only by applyFilterConfigs, so setting configs
     * has no visible effect until the apply call.
     */
    List<VisualFilterConfig> filterConfigs;
    List<M> visualMs;
    List<AnimationEffects> overlayEffects;
    List<AnimationEffects> transitionEffects;
    /**
     * Holds both SEO and CaptionSeo entries, hence the Object element type. findVisual reads its
     * first entry as the caption layer start, getInsertAtAfter reads its last entry, and
     * recycleCaptionData frees each entry by its runtime type.
     */
    List<Object> captionSeos;
    List<BlendVisualM> blendVisuals;
    List<EffectSegment> overlayEffectSources;
    List<EffectSegment> transitionEffectSources;
    List<Doodle> doodles;
    List<DewatermarkObject> dewatermarks;
    List<AnimationEffects> dewatermarkEffects;
    /**
     * Non-PIP captions in layer order. addSubTemplate keeps transparent extension captions ahead
     * of the first opaque one, and updateCaptionExtObject relies on that order when it picks an
     * anchor.
     */
    List<ObjectBase> captionObjects;
    CaptionSeoBuilder captionStore;
    /**
     * Receives lite captions whose isAppliedByMask is true instead of captionObjects, so
     * getCaptionObjects can include or omit them.
     */
    List<CaptionLiteObject> maskedCaptions;
    List<Particle> particles;
    EnhanceVideoEditor previewEditor;
    /**
     * Released and nulled by releaseEditor; cancelExport does nothing while it is null.
     */
    EnhanceVideoEditor exportEditor;
    /**
     * Layer 2 (main media) of the ordering used by findVisual; watermarkVisual is layer 9 and
     * textVisual is layer 10.
     */
    MediaTrack mediaVisual;
    MediaTrack watermarkVisual;
    MediaTrack pipVisual;
    MediaTrack textVisual;
    /**
     * applyWatermark uses this only when watermarkBuilder is null.
     */
    Watermark watermark;
    Trailer trailer;
    WatermarkBuilder watermarkBuilder;
    /**
     * Chooses between pipEditor and the local lists in nearly every edit method; it is changed
     * only by enablePIPMode.
     */
    boolean pipMode = false;
    BaseVirtualView<?> virtualView;
    E extVirtual;
    /**
     * Layer 0, the first layer searched by findVisual; clearAll does not empty it.
     */
    List<VisualM> mvVisuals = new ArrayList<>();
    /**
     * Layer 4 in findVisual, and the owner of captions, doodles and dewatermarks added while
     * pipMode is true.
     */
    TimelinePipManager pipEditor;
    float previewAspectRatio = 0;
    /**
     * Starts at 0x0. Dewatermark fitting, watermark placement and applyPreviewSize read it, so it
     * needs real dimensions before those run.
     */
    Size canvasSize = new Size(0, 0);

    public BaseVirtual() {
        // A missing core initialization is only logged; construction still proceeds and later
        // native calls are left to fail on their own.
        if (!CoreHelper.isInitialized()) {
            LogUtil.e("BaseVirtual", "AlvaZa  not be initialized....");
        }
        initDefines();
    }

    /**
     * Gives every list a fresh empty instance so later add and clear calls never meet null.
     * mvVisuals is created at its declaration instead.
     */
    private void initDefines() {
        currentMVId = 0;
        maxCaptionCount = 100;
        flag = false;
        filterVisuals = new ArrayList<>();
        filterConfigs = new ArrayList<>();
        visualMs = new ArrayList<>();
        overlayEffects = new ArrayList<>();
        transitionEffects = new ArrayList<>();
        captionSeos = new ArrayList<>();
        blendVisuals = new ArrayList<>();
        overlayEffectSources = new ArrayList<>();
        transitionEffectSources = new ArrayList<>();
        doodles = new ArrayList<>();
        dewatermarks = new ArrayList<>();
        dewatermarkEffects = new ArrayList<>();
        captionObjects = new ArrayList<>();
        captionStore = new CaptionSeoBuilder();
        maskedCaptions = new ArrayList<>();
        particles = new ArrayList<>();
    }

    /**
     * 创建一个背景音乐对象
     *
     * @param path 音频文件路径
     * @return Music
     */
    public static Music createMusic(String path) {
        return new Music(path);
    }

    /**
     * 获取媒体文件时间长度
     *
     * @param path    文件路径
     * @param taskCfg 参考 {@link VideoConfig}
     */
    public static float getMediaInfo(String path,
            VideoConfig taskCfg) {
        // Uses false for actualVideoPlayDuration, so callers get whatever duration the utility
        // reports for that flag.
        return getMediaInfo(path, taskCfg, false);
    }

    public static float getMediaInfo(String path, VideoConfig taskCfg, boolean actualVideoPlayDuration) {
        return AlvaZaUtils.getEnhancedDuration(path, taskCfg, actualVideoPlayDuration);
    }

    public static float getMediaObjectOutSize(List<Scene> mediaObjects, float gap,
            Size outSize) {
        // When either side is zero, the larger side is taken as a 16:9 height reference. For
        // example 0x1920 or 1920x0 gives size 1920 and width round(1920 / 16 * 9) = 1080, with
        // height forced to 0.
        if (outSize.width == 0 || outSize.height == 0) {
            final int size = Math.max(outSize.width, outSize.height);
            final float H = 9f;
            final float W = 16f;
            outSize.width = Math.round(size * 1.0f / W * H);
            outSize.height = 0;
        }
        // Forwards with onlyRefMedia and fitH both false.
        return getMediaObjectOutSize(mediaObjects, gap, outSize, false, false);
    }

    public static boolean getSnapShot(String pathPlay, float time, Bitmap bitmap) {
        // Seconds are converted to whole milliseconds by truncation, so 1.2345 s becomes 1234 ms;
        // this overload requests a non-accurate frame.
        return EnhanceVideoEditor.getSnapshotFile(pathPlay, bitmap, (int) (time * 1000), false);
    }

    public static boolean getSnapShot(String pathPlay, float time, Bitmap bitmap, boolean accurate) {
        return EnhanceVideoEditor.getSnapshotFile(pathPlay, bitmap, (int) (time * 1000), accurate);
    }

    public void setFilterConfigs(List<VisualFilterConfig> filterConfigList,
            boolean reset) throws InvalidArgumentException {
        // Replaces rather than merges: a null list leaves no configs, and elements are copied one
        // by one, so later changes to the caller's list do not change this one.
        filterConfigs.clear();
        if (filterConfigList != null) {
            for (int i = 0; i < filterConfigList.size(); i++) {
                VisualFilterConfig fc = filterConfigList.get(i);
                filterConfigs.add(fc);
            }
        }
    }

    public static boolean getSnapShot(String path, String markFilePath, float markScale,
            int outW, int outH) {
        // Delegates the whole render and save of path with the mark image at markScale and the
        // outW x outH output size.
        return WatermarkUtils.saveWatermarkImage(path, markFilePath, markScale,
                outW, outH);
    }

    /**
     * 添加PIP
     *
     * @param newPIP 画中画对象
     */
    public void addPip(Pip newPIP) {
        pipController.add(newPIP);
    }

    /**
     * 更新字幕
     *
     * @param item 字幕对象
     */
    public void updateSubtitleObject(CaptionLiteObject item) {
        // Uses the current virtualView field; the two-argument overload returns without action
        // when that field is null.
        updateSubtitleObject(virtualView, item);
    }

    public void deleteSubtitleObject(CaptionLiteObject item) {
        deleteSubtitleObject(virtualView, item);
    }

    public boolean getSnapshot(Context context, float time, Bitmap dstBitmap) {
        // Each shorter getSnapshot overload fills in one default: accurateWithGop false here, then
        // an opaque black background, then keepScale false, ending in the abstract six-argument
        // method.
        return getSnapshot(context, time, dstBitmap, false);
    }

    public void updatePip(final Pip pip) {
        pipController.update(pip);
    }

    /**
     * 更新画中画
     *
     * @param pip          画中画对象
     * @param updateVisual true代表同时更新预览
     */
    public void updatePip(final Pip pip, final boolean updateVisual) {
        pipController.update(pip, updateVisual);
    }

    public synchronized boolean getSnapshot(Context context, float time, Bitmap dstBitmap,
            boolean accurateWithGop) {
        // 0xFF000000 is ARGB opaque black, used as the preview background colour.
        return getSnapshot(context, time, dstBitmap, accurateWithGop, 0xFF000000);
    }

    public boolean addPip(Pip addPip, Pip targetInsertAt) {
        return addPip(addPip, targetInsertAt, true);
    }

    /**
     * 插入PIP
     *
     * @param addPip         要插入的新项目
     * @param targetInsertAt 插入位置参考对象
     * @param isDrawPreview  是否同时更新预览
     * @return successful operation
     */
    public boolean addPip(Pip addPip, Pip targetInsertAt, boolean isDrawPreview) {
        return pipController.add(addPip, targetInsertAt, isDrawPreview);
    }

    public synchronized boolean getSnapshot(Context context, float time, Bitmap dstBitmap,
            boolean accurateWithGop, int previewBackColor) {
        // The abstract method takes keepScale before accurateWithGop, so this passes false in the
        // keepScale position and forwards accurateWithGop second.
        return getSnapshot(context, time, dstBitmap, false, accurateWithGop,
                previewBackColor);
    }

    public void applyFilterConfigs() {
        // Every filter visual gets the full config list in index order. The third argument is true
        // only for index 0, so with configs [a, b] a visual receives a with true and then b with
        // false. Each visual is enabled even when the list is empty.
        for (VisualM visualM : filterVisuals) {
            for (int i = 0; i < filterConfigs.size(); i++) {
                VisualFilterConfig fc = filterConfigs.get(i);
                visualM.applyFilterAt(fc.getId(), fc.build(), i == 0);
            }
            visualM.enableFilters();
        }

    }

    public synchronized boolean getSnapshot(Context context, float time, Bitmap dstBitmap,
            boolean accurateWithGop, boolean keepScale) {
        // Unlike the overload above, this passes the caller's keepScale through and uses opaque
        // black.
        return getSnapshot(context, time, dstBitmap, keepScale, accurateWithGop, 0xFF000000);
    }

    public static float getMediaObjectOutSize(List<Scene> mediaObjects, float fixedGap,
            Size outSize, boolean onlyRefMedia, boolean fitH) {
        // Sizing is done entirely by AlvaZaUtils.fitSizeToScenes, whose return value is passed
        // back unchanged.
        return AlvaZaUtils.fitSizeToScenes(mediaObjects, fixedGap, outSize, onlyRefMedia);
    }

    /**
     * 删除字幕
     *
     * @param captionLite CaptionLiteObject
     * @see #updateSubtitleObject(BaseVirtualView, CaptionLiteObject)
     * @see #deleteSubtitleObject(CaptionLiteObject)
     * @see #fastCaptionLite(CaptionLiteObject)
     */
    public void deleteSubtitleObject(BaseVirtualView virtualView,
            CaptionLiteObject captionLite) {
        // A null captionLite is ignored. In non-PIP mode the caption leaves the list first, and
        // drawCaptionLiteBase then redraws it against the remaining caption data.
        if (null != captionLite) {
            if (pipMode) {
                pipEditor.deletePip(captionLite, true);
            } else {
                captionObjects.remove(captionLite);
                extVirtual.drawCaptionLiteBase(virtualView.getExtVirtualView(), captionLite,
                        captionSeos);
            }
        }
    }

    public final void deleteSubtitleObject(CaptionExtObject captionExt) {
        // A null caption or a missing view ends the call; in non-PIP mode the extension list is
        // redrawn through the resolved target before the caption is dropped from captionObjects.
        if (null == captionExt || null == virtualView) {
            return;
        }
        if (pipMode) {
            pipEditor.deletePip(captionExt, true);
        } else {
            extVirtual.addCaptionExtList(resolveCaptionTarget(captionExt), captionExt, captionSeos);
            captionObjects.remove(captionExt);
        }
    }

    /**
     * Parcelable width and height pair; writeToParcel and the Parcel constructor both use width
     * first and then height, and that order must stay the same on both sides.
     */
    @Keep
    public static class SizeF implements Parcelable {
        public static final Creator<SizeF> CREATOR = new Creator<SizeF>() {
            @Override
            public SizeF createFromParcel(Parcel in) {
                return new SizeF(in);
            }

            @Override
            public SizeF[] newArray(int size) {
                return new SizeF[size];
            }
        };
        private float width;
        private float height;

        /**
         * Copies both fields, so later set calls on either instance do not affect the other.
         */
        public SizeF(SizeF size) {
            this.width = size.width;
            this.height = size.height;
        }

        public SizeF(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public SizeF(Parcel in) {
            width = in.readFloat();
            height = in.readFloat();
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public void set(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public float max() {
            return Math.max(width, height);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(width);
            dest.writeFloat(height);
        }

        @Override
        public String toString() {
            // Prefixes the default Object string (class name and hash) to the two dimensions.
            return super.toString() + " w:" + width + ",h:" + height;
        }
    }

    /**
     * 更新字幕
     *
     * @param captionLite 字幕对象
     * @see #deleteSubtitleObject(CaptionLiteObject)
     * @see #fastCaptionLiteRect(CaptionLiteObject)
     */
    public void updateSubtitleObject(BaseVirtualView virtualView,
            CaptionLiteObject captionLite) {
        // Both the caption and the view must be non-null, because the non-PIP branch draws into
        // the view.
        if (null == captionLite || null == virtualView) {
            return;
        }
        if (pipMode) {
            // A non-negative level means the caption is already a PIP. The visual at level + 1 is
            // the anchor just above it, and getInsertAt(4) is the fallback when no such visual
            // exists.
            int level = pipEditor.indexOfPip(captionLite);
            VisualM visualMA = null;
            if (level >= 0) {
                visualMA = pipEditor.getInsertAtByIndex(level + 1);
            }
            if (visualMA == null) {
                visualMA = getInsertAt(4);
            }
            // Existing PIP captions are re-applied in place; new ones are inserted with index -1
            // and the same anchor.
            if (level >= 0) {
                pipEditor.applyCaptionLite(captionLite, visualMA, true);
            } else {
                pipEditor.insertPip(captionLite, visualMA, -1, false, 0, true);
            }
        } else {
            // The contains check makes repeated updates idempotent for the list; the caption is
            // then drawn as base data and as a visual anchored at the layer after captions.
            if (!captionObjects.contains(captionLite)) {
                captionObjects.add(captionLite);
            }
            extVirtual.drawCaptionLiteBase(virtualView.getExtVirtualView(), captionLite,
                    captionSeos);
            extVirtual.drawCaptionLite(virtualView.getExtVirtualView(), captionLite, captionSeos,
                    getInsertAt(5));
        }

    }

    /**
     * 更新字幕
     *
     * @param captionLite 字幕对象
     */
    public void updateCaption(BaseVirtualView virtualView,
            CaptionObject captionLite) {
        if (null == captionLite || null == virtualView) {
            return;
        }
        if (pipMode) {
            // In PIP mode the caption is handed to updatePIPInsertAt with no reference object, so
            // its level handling is left entirely to pipController.
            updatePIPInsertAt(captionLite, null, true);
        } else {
            if (!captionObjects.contains(captionLite)) {
                captionObjects.add(captionLite);
            }
            extVirtual.drawCaption(virtualView.getExtVirtualView(), captionLite, captionSeos);
            extVirtual.drawCaptionVisual(virtualView.getExtVirtualView(), captionLite,
                    captionSeos, getInsertAt(
                            5));
        }
    }

    /**
     * 获取字幕列表
     *
     * @param getMaskedSubtitle 是否包含蒙板字幕，true为包含
     * @return 字幕列表
     * @see #addCaption(CaptionObject)
     * @see #addCaptionLiteObject(CaptionLiteObject)
     */
    public List<Object> getCaptionObjects(boolean getMaskedSubtitle) {
        // The list is built from captionObjects, canvasSize and captionStore; the flag controls
        // whether masked captions are included.
        return CaptionListBuilder.buildList(captionObjects, canvasSize, captionStore,
                getMaskedSubtitle);
    }

    /**
     * 添加字幕
     *
     * @param captionObject 字幕操作对象
     * @see #addCaptionLiteObject(CaptionLiteObject)
     */
    public BaseVirtual<E, X> addCaption(CaptionObject captionObject) {
        if (pipMode) {
            pipEditor.addPip(captionObject);
        } else {
            // Unlike updateCaption, this does not check for duplicates, so adding the same object
            // twice stores it twice.
            captionObjects.add(captionObject);
        }
        return this;
    }

    /**
     * 增加字幕，路径为空时不添加
     *
     * @param liteObject 字幕
     * @see #updateSubtitleObject(BaseVirtualView, CaptionLiteObject)
     * @see #deleteSubtitleObject(CaptionLiteObject)
     */
    public void addCaptionLiteObject(CaptionLiteObject liteObject) {
        // The assert only fires when Java assertions are enabled; otherwise a null argument fails
        // at getPath.
        assert liteObject != null;
        // An empty path means nothing is stored and only a warning is logged. Otherwise PIP mode
        // is checked before the mask flag, so masked captions in PIP mode go to pipEditor.
        if (!TextUtils.isEmpty(liteObject.getPath())) {
            if (pipMode) {
                pipEditor.addPip(liteObject);
            } else if (liteObject.isAppliedByMask()) {
                maskedCaptions.add(liteObject);
            } else {
                captionObjects.add(liteObject);
            }
        } else {
            Log.w("BaseVirtual", "Add subtitle failed,path not exists.");
        }
    }

    /**
     * 添加去水印
     *
     * @param pip 去水印对象
     */
    public void addDewatermark(DewatermarkObject pip) {
        // No duplicate check in either branch.
        if (pipMode) {
            pipEditor.addPip(pip);
        } else {
            dewatermarks.add(pip);
        }
    }

    /**
     * Returns true only when the doodle is newly stored; updateDoodle uses this to insert the
     * doodle's visual into the view just once. In PIP mode the pipEditor result is returned
     * instead.
     */
    public final boolean addDoodle(Doodle doodleObject) {
        if (pipMode) {
            return pipEditor.addPip(doodleObject);
        } else {
            if (!doodles.contains(doodleObject)) {
                doodles.add(doodleObject);
                return true;
            }
            return false;
        }
    }

    public abstract void addOverLayMediaObject(X mediaObject);

    /**
     * 添加多个 Caption
     *
     * @param captionObject captionObject
     * @see #addCaption(CaptionObject)
     */
    public final BaseVirtual<E, X> addSubTemplate(CaptionExtObject captionObject) {
        if (pipMode) {
            pipEditor.addPip(captionObject);
        } else {
            // Duplicates are skipped in non-PIP mode only.
            if (captionObjects.contains(captionObject)) {
                return this;
            } else if (captionObject.isTransparent()) {
                for (int i = 0; i < captionObjects.size(); i++) {
                    ObjectBase item = captionObjects.get(i);
                    if (item instanceof CaptionExtObject
                            && !((CaptionExtObject) item).isTransparent()) {
                        // 插入其前
                        captionObjects.add(i, captionObject);
                        return this;
                    }
                }
            }
            captionObjects.add(captionObject);
        }
        return this;
    }

    public abstract void addPIPMediaObject(X object3);

    /**
     * 释放导出用的编辑对象
     */
    public void releaseEditor() {
        // Nulling after release stops a second call from releasing again and turns cancelExport
        // into a no-op.
        if (exportEditor != null) {
            exportEditor.release();
            exportEditor = null;
        }
    }

    /**
     * 清空播放对象
     */
    public void clearAll() {
        // pipEditor is cleared first. Each list is then emptied only after its items are recycled,
        // released or unbound, so no native-backed object is dropped while still bound.
        pipEditor.clearAndRefresh();
        if (null != filterVisuals) {
            filterVisuals.clear();
        }
        filterConfigs.clear();
        if (null != visualMs) {
            visualMs.clear();
        }
        for (Doodle doodle : doodles) {
            doodle.recycle();
        }
        doodles.clear();
        for (AnimationEffects pipDewatermark : dewatermarkEffects) {
            pipDewatermark.release();
        }
        dewatermarkEffects.clear();
        for (DewatermarkObject dewatermark : dewatermarks) {
            dewatermark.recycle();
        }
        dewatermarks.clear();
        for (BlendVisualM pipDewatermark : blendVisuals) {
            pipDewatermark.release();
        }
        blendVisuals.clear();
        // Captions are unbound rather than recycled. Extension captions unbind every child lite
        // caption, and the first matching instanceof branch wins for each item.
        for (ObjectBase item : captionObjects) {
            if (item instanceof CaptionLiteObject) {
                ((CaptionLiteObject) item).bindInternalObject(null);
            } else if (item instanceof CaptionObject) {
                ((CaptionObject) item).bindInternalObject(null);
            } else if (item instanceof CaptionExtObject) {
                for (CaptionLiteObject literalObject : ((CaptionExtObject) item)
                        .getCaptionLiteList()) {
                    literalObject.bindInternalObject(null);
                }
            }
        }
        captionObjects.clear();
        // Caption data entries are freed by their runtime type before the list is cleared.
        for (Object item : captionSeos) {
            recycleCaptionData(item);
        }
        captionSeos.clear();
        for (CaptionLiteObject item : maskedCaptions) {
            item.bindInternalObject(null);
        }
        maskedCaptions.clear();
        // mvVisuals, transitionEffects and overlayEffects are not touched by this method.
        for (Particle item : particles) {
            item.recycle();
        }
        particles.clear();
    }

    public void cancelExport() {
        if (exportEditor != null) {
            exportEditor.cancelExport();
        }
    }

    public void deleteCaption(BaseVirtualView virtualView, CaptionObject obj) {
        if (null == obj || null == virtualView) {
            return;
        }

        // In non-PIP mode the caption is removed if present and then redrawn, so the drawing side
        // can react to its removal.
        if (pipMode) {
            pipEditor.deletePip(obj, true);
        } else {
            if (captionObjects.contains(obj)) {
                captionObjects.remove(obj);
            }
            extVirtual.drawCaption(virtualView.getExtVirtualView(), obj, captionSeos);
        }

    }

    /**
     * 删除字幕蒙版
     *
     * @param object .
     */
    public final void deleteCaptionMask(CaptionExtObject object) {
        if (object == null) {
            return;
        }
        // Outside PIP mode the mask is dropped from the first CaptionSeo with the same id; in PIP
        // mode the caption's own bound CaptionSeo is used. Either way the caption is then redrawn
        // quietly through its target.
        if (!pipMode) {
            for (Object pipCaption : captionSeos) {
                if (!(pipCaption instanceof CaptionSeo)) {
                    continue;
                }
                CaptionSeo captionSeo = (CaptionSeo) pipCaption;
                if (object.getId().equals(captionSeo.getId())) {
                    captionSeo.setMaskCaption(null);
                    break;
                }
            }
        } else {
            CaptionSeo captionSeo = object.getBindInternalObject();
            if (captionSeo != null) {
                captionSeo.setMaskCaption(null);
            }
        }
        CaptionExtConsumer consumer = resolveCaptionTarget(object);
        extVirtual.drawCaptionExtQuiet(consumer, object);
    }

    /**
     * 删除去水印
     *
     * @param pipDewatermark 去水印对象
     */
    public void deleteDewatermark(BaseVirtualView virtualView, DewatermarkObject pipDewatermark) {

        // In non-PIP mode unbindDewatermark also detaches the bound visuals from the given view
        // and releases them.
        if (pipDewatermark != null) {
            if (pipMode) {
                pipEditor.deletePip(pipDewatermark, true);
            } else {
                dewatermarks.remove(pipDewatermark);
                unbindDewatermark(virtualView, pipDewatermark);
            }
        }
    }

    /**
     * 删除doodle
     */
    public final void deleteDoodle(Doodle doodle) {
        if (doodle == null || null == virtualView) {
            return;
        }
        // Only a doodle that has an insert visual is detached, recycled and removed from doodles;
        // the view is refreshed in every non-null case.
        VisualM drawRectM = doodle.getInsertAtImp();
        if (null != drawRectM) {
            virtualView.getExtVirtualView().applyVisual(drawRectM, false);
            doodle.recycle();
            doodles.remove(doodle);
        }
        virtualView.refresh();
    }

    public abstract void deleteOverLayMediaObject(X mediaObject);

    public void deletePIP(Pip pip, boolean isDrawPreview) {
        pipController.delete(pip, isDrawPreview);
    }

    public abstract void deletePIPMediaObject(X object);

    public BaseVirtual<E, X> enablePIPMode(boolean pip) {
        // Only the flag changes: objects already stored locally or in pipEditor stay where they
        // are, so the mode should be set before content is added.
        pipMode = pip;
        return this;
    }

    public final void fastCaptionExtObject(CaptionExtObject extHolder) {
        // Does nothing in PIP mode.
        if (!pipMode) {
            CaptionExtConsumer consumer = resolveCaptionTarget(extHolder);
            extVirtual.addCaptionExt(consumer, extHolder);
        }
    }

    /**
     * @param captionLite 字幕对象
     * @see #updateSubtitleObject(BaseVirtualView, CaptionLiteObject)
     * @see #deleteSubtitleObject(CaptionLiteObject)
     * @see #fastCaptionLiteRect(CaptionLiteObject)
     */
    public void fastCaptionLite(CaptionLiteObject captionLite) {
        // No PIP check here; the caption goes straight to the bridge.
        extVirtual.addCaptionLite(captionLite);
    }

    /**
     * @param captionLite 字幕对象
     * @see #updateSubtitleObject(BaseVirtualView, CaptionLiteObject)
     * @see #deleteSubtitleObject(CaptionLiteObject)
     * @see #fastCaptionLite(CaptionLiteObject)
     */
    public void fastCaptionLiteRect(CaptionLiteObject captionLite) {
        extVirtual.addCaptionLiteQuiet(captionLite);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Runs reset through release when the object is garbage collected, on the finalizer
            // thread; super.finalize still runs if reset throws.
            release();
        } finally {
            super.finalize();
        }
    }

    public int getCurrentMVId() {
        return currentMVId;
    }

    public E getExtVirtual() {
        return extVirtual;
    }

    @Override
    public final VisualM getInsertAt(int type) {
        return findVisual(type, false);
    }

    /**
     * 获取指定图层的最后一个对象
     */
    public final VisualM getInsertAtAfter(int type) {
        // Returns the last visual of exactly this layer, or null when it is empty; unlike
        // findVisual there is no fall-through. Layers are 0 MV, 1 transitions, 2 media, 3
        // overlays, 4 PIP, 5 captions, 6 visualMs, 7 blends, 8 doodles, 9 watermark, 10 text.
        VisualM target = null;
        if (type == 0) {
            if (mvVisuals.size() > 0) {
                target = mvVisuals.get(mvVisuals.size() - 1);
            }
        } else if (type == 1) {
            if (transitionEffects.size() > 0) {
                target = transitionEffects.get(transitionEffects.size() - 1);
            }
        } else if (type == 2) {
            target = mediaVisual.getLastVisual();
        } else if (type == 4) {
            target = pipEditor.getLastInsertAt();
        } else if (type == 3) {
            if (overlayEffects.size() > 0) {
                target = overlayEffects.get(overlayEffects.size() - 1);
            }
        } else if (type == 6) {
            if (visualMs != null && visualMs.size() > 0) {
                target = (VisualM) visualMs.get(visualMs.size() - 1);
            }
        } else if (type == 7) {
            if (blendVisuals.size() > 0) {
                target = blendVisuals.get(blendVisuals.size() - 1);
            }
        } else if (type == 8) {
            if (doodles.size() > 0) {
                target = doodles.get(doodles.size() - 1).getDoodleObject();
            }
        } else if (type == 5) {
            if (captionSeos.size() > 0) {
                final Object item = captionSeos.get(captionSeos.size() - 1);
                if (item instanceof SEO) {
                    target = (SEO) item;
                } else if (item instanceof CaptionSeo) {
                    // For a CaptionSeo the after-anchor is used rather than its insert anchor, so
                    // the result lies past that caption.
                    target = ((CaptionSeo) item).getAfterInsertAt();
                }
            }
        } else if (type == 9) {
            target = watermarkVisual.getLastVisual();
        } else if (type == 10) {
            target = textVisual.getLastVisual();
        }
        return target;
    }

    private List<AnimationEffects> convertEffects(List<EffectSegment> effects) {
        // Builds new AnimationEffects from the segment list; updateEffects releases the ones built
        // previously before calling this again.
        return WatermarkUtils.collectAnimationEffects(effects);
    }

    /**
     * Get the level in PIP mode
     *
     * @param pip the pip object
     * @return level
     */
    public int getPipLevel(Pip pip) {
        // Gives the same index that the update methods use to pick the anchor at level + 1.
        return pipEditor.indexOfPip(pip);
    }

    // 获取指定时间的快照
    public abstract boolean getSnapshot(Context context, float time, Bitmap dstBitmap,
            boolean keepScale, boolean accurateWithGop, int previewBackColor);

    @Override
    public abstract BaseVirtualView<?> getVirtualView();

    public boolean isEnablePipMode() {
        return pipMode;
    }

    public boolean isEnableTitlingAndSpEffectOuter() {
        return enableTitlingAndSpEffectOuter;
    }

    public boolean isMVFilterEnabled() {
        return mvFilterEnabled;
    }

    public void release() {
        reset();
    }

    public abstract void reset();

    public final void setBGFame(BaseVirtualView virtual, Size virtualSize) {
        // A background is added only when a holder path is configured and the view enables it; an
        // InvalidArgumentException from building the media leaves the view without a background.
        String holder = CoreConfigStore.getPlayerBgHolderPath();
        if (!TextUtils.isEmpty(holder)) {
            if (virtual.isEnableViewBGHolder()) {
                try {
                    MediaObject mediaObject = new MediaObject(virtual.getContext(), holder);
                    mediaObject.setClearImageDefaultAnimation(true);
                    // The source and clip rectangles both cover the whole virtualSize; the visual
                    // is exchanged in with a null anchor.
                    Rect dstRect = new Rect(0, 0, virtualSize.width, virtualSize.height);
                    VisualM Visual = ImageRectBinder.createImageRect(false, mediaObject, dstRect,
                            new Rect(dstRect), 0, false);
                    RectF dstRectF = new RectF();
                    MiscUtils.fixShowRectByExpanding(Visual.getEndTime() * 1f / Visual.getStartTime(),
                            virtualSize.width, virtualSize.height, dstRectF);
                    Visual.setClipRectF(dstRectF);
                    Visual.setFlag1(true);
                    virtual.exchangeVisuals(Visual, null, false, false);
                } catch (InvalidArgumentException e) {
                    // do nothing
                }
            }
        }
    }

    public void setEnableTitlingAndSpEffectOuter(
            boolean enableTitlingAndSpEffectOuter) {

        this.enableTitlingAndSpEffectOuter = enableTitlingAndSpEffectOuter;
    }

    public BaseVirtual<E, X> setMVFilterEnabled(boolean enabled) {
        this.mvFilterEnabled = enabled;
        return this;
    }

    public void setPreviewAspectRatio(float previewAspectRatio) {
        this.previewAspectRatio = previewAspectRatio;
    }

    public abstract void setWatermark(final X watermark);

    public void syncRendererData(CaptionLiteObject ext, RectF drawRect, int width, float offset) {
        // Forwards layout values to the bridge without changing them.
        extVirtual.layoutCaptionLite(ext, drawRect, width, offset);
    }

    /**
     * 添加或更新Doodle
     *
     * @param doodle Doodle对象
     * @see #updateMosaic(Doodle)
     */
    public final void updateDoodle(Doodle doodle) {
        if (doodle == null || virtualView == null) {
            return;
        }
        // The preview size is set before the refresh calls so the doodle is refreshed with the
        // current preview dimensions.
        doodle.setPreviewSize(virtualView.getPreviewWidth(), virtualView.getPreviewHeight());
        // The visual is inserted only the first time; later calls just refresh config and content.
        if (addDoodle(doodle)) {
            virtualView.exchangeVisuals(doodle.getDoodleObject(), null, false, false);
        }
        doodle.refreshConfig(false);
        doodle.refresh(false, true);
        virtualView.refresh();
    }

    public void updateEffects(BaseVirtualView virtual) {
        // Old transition and overlay effects are detached from the view and released before the
        // lists are cleared, so a rebuild does not leave stale visuals attached.
        mediaVisual.releaseAll();
        for (AnimationEffects tEnv : transitionEffects) {
            virtual.applyVisual(tEnv, false);
            tEnv.release();
        }
        transitionEffects.clear();
        for (AnimationEffects oEnv : overlayEffects) {
            virtual.applyVisual(oEnv, false);
            oEnv.release();
        }
        overlayEffects.clear();
        // Effects are rebuilt from the segment lists each time. Transitions are anchored at
        // getInsertAt(1) and overlays at getInsertAt(3), the first visuals of the layers that
        // follow them.
        List<AnimationEffects> trans = convertEffects(transitionEffectSources);
        if (trans.size() > 0) {
            transitionEffects.addAll(trans);
            for (AnimationEffects effect : trans) {
                virtual.exchangeVisuals(effect, getInsertAt(1), false, false);
            }
        }
        List<AnimationEffects> mosaic = convertEffects(overlayEffectSources);
        if (mosaic.size() > 0) {
            overlayEffects.addAll(mosaic);
            for (AnimationEffects effect : mosaic) {
                virtual.exchangeVisuals(effect, getInsertAt(3), false, false);
            }
        }
        virtual.refresh();
    }

    public abstract void updateOverLayMediaObject(X mediaObject);

    public abstract void updateOverLayMediaObject(X mediaObject, boolean updateVisual);

    /**
     * 更新画中画的层级
     *
     * @param pipObject  画中画编辑对象
     * @param confObject 插入位置参考对象
     */
    public synchronized boolean updatePIPInsertAt(Pip pipObject, Pip confObject,
            boolean updateVisual) {
        // Synchronized, like the getSnapshot overloads, so it shares the instance lock with them.
        return pipController.updateInsertAt(pipObject, confObject, updateVisual);
    }

    public abstract boolean updatePIPMediaInsertAt(X object3, X thanObject, boolean updateVisual);

    public abstract void updatePIPMediaObject(X mediaObject3);

    public abstract void updatePIPMediaObject(X mediaObject, @Option int align, boolean updateVisual);

    /**
     * 创建或更新蒙版字幕
     *
     * @param captionExtObject 蒙板字幕对象
     * @see #updateCaptionMask(CaptionExtObject)
     */
    public final void updateCaptionExtObject(CaptionExtObject captionExtObject, boolean overlay,
            int order) {
        if (null == captionExtObject || null == virtualView) {
            return;
        }
        // In PIP mode a negative order means "look up the current level"; the lookup still gives
        // -1 for a caption not yet stored.
        if (pipMode && order < 0) {
            order = pipEditor.indexOfPip(captionExtObject);
        }
        // Stores the caption in both modes before drawing: in PIP mode it goes to pipEditor,
        // otherwise into captionObjects in transparent-first order.
        addSubTemplate(captionExtObject);
        CaptionExtConsumer consumer = resolveCaptionTarget(captionExtObject);
        if (pipMode) {
            if (order >= 0) {
                // As in updateSubtitleObject, the visual above the caption's own level is the
                // anchor, with the PIP layer start as the fallback.
                VisualM VisualM = pipEditor.getInsertAtByIndex(order + 1);
                if (VisualM == null) {
                    VisualM = getInsertAt(4);
                }
                pipEditor.applyCaptionExt(consumer, captionExtObject, VisualM, overlay);
            } else {
                pipEditor.insertPip(captionExtObject, null, -1, false, 0, overlay);
            }
        } else {
            VisualM insertAt = null;
            if (!overlay) {
                extVirtual.addCaptionExtList(consumer, captionExtObject, captionSeos);

                // Counts the leading captions up to the first opaque extension caption and uses
                // the count as a position in captionSeos. For example, with [lite, transparentA,
                // transparentB, opaque] the index reaches 2 and captionSeos.get(2) supplies the
                // anchor; a leading opaque caption leaves -1, which is clamped to 0.
                if (captionExtObject.isTransparent() && captionSeos.size() > 0) {
                    int captionObjIndex = -1;
                    for (int i = 0; i < captionObjects.size(); i++) {
                        Object item = captionObjects.get(i);
                        if (item instanceof CaptionExtObject) {
                            if (((CaptionExtObject) item).isTransparent()) {
                                captionObjIndex++;
                            } else {
                                break;
                            }
                        } else {
                            captionObjIndex++;
                        }
                    }
                    // When the count is not below the size of captionSeos, no anchor is taken here
                    // and the layer-5 fallback applies.
                    if (captionObjIndex < captionSeos.size()) {
                        final Object item = captionSeos.get(Math.max(0, captionObjIndex));
                        if (item instanceof CaptionSeo) {
                            insertAt = ((CaptionSeo) item).getInsertAt();
                        }
                    }
                }
            }
            if (insertAt == null) {
                insertAt = getInsertAt(5);
            }
            extVirtual.drawCaptionExtVisual(consumer, captionExtObject, captionSeos, insertAt,
                    overlay);
        }
    }

    /**
     * 蒙版相关属性修改之后更新字幕
     *
     * @param captionExtObject 蒙板字幕对象
     * @see #updateCaptionExtObject(CaptionExtObject, boolean, int)
     */
    public final void updateCaptionMask(CaptionExtObject captionExtObject) {
        if (captionExtObject == null) {
            return;
        }
        // Redraws only the first CaptionSeo with a matching id, at that caption's existing anchor;
        // in PIP mode the bound CaptionSeo is used, and nothing happens if it is null.
        if (!pipMode) {
            for (Object pipCaption : captionSeos) {
                if (!(pipCaption instanceof CaptionSeo)) {
                    continue;
                }
                CaptionSeo captionSeo = (CaptionSeo) pipCaption;
                if (captionExtObject.getId().equals(captionSeo.getId())) {
                    CaptionExtConsumer consumer = resolveCaptionTarget(captionExtObject);
                    VisualM insertAt = captionSeo.getInsertAt();
                    extVirtual.drawCaptionSeo(consumer, captionExtObject, captionSeo, insertAt);
                    break;
                }
            }
        } else {
            CaptionSeo captionSeo = captionExtObject.getBindInternalObject();
            if (captionSeo != null) {
                CaptionExtConsumer consumer = resolveCaptionTarget(captionExtObject);
                VisualM insertAt = captionSeo.getInsertAt();
                extVirtual.drawCaptionSeo(consumer, captionExtObject, captionSeo, insertAt);
            }
        }
    }

    /**
     * 添加或更新去水印
     *
     * @param pip 去水印对象
     * @see #updateMosaic(Doodle)
     * @see #updateDoodle(Doodle)
     */
    public void updateDewatermark(
            BaseVirtualView virtualView,
            DewatermarkObject pip) {
        if (null == pip || null == virtualView) {
            return;
        }
        int order = -1;
        if (pipMode) {
            // The level is read before addPip, so it shows whether the object was already in
            // pipEditor when the call began.
            order = pipEditor.indexOfPip(pip);
        }
        if (pipMode) {
            pipEditor.addPip(pip);
            if (order >= 0) {
                VisualM VisualM = pipEditor.getInsertAtByIndex(order + 1);
                if (VisualM == null) {
                    VisualM = getInsertAt(4);
                }
                pipEditor.applyWatermark(pip, VisualM, true);
            } else {
                pipEditor.insertPip(pip, null, -1, false, 0, true);
            }
        } else {
            // Old bound visuals are detached and released first, so repeated updates replace
            // rather than stack the region's visuals.
            unbindDewatermark(virtualView, pip);
            if (!dewatermarks.contains(pip)) {
                dewatermarks.add(pip);
            }
            // Fitting against canvasSize comes before getBindObject, and the bound object's type
            // then decides whether a blend visual or an effect is placed.
            DewatermarkHelper.fitDewatermark(pip, canvasSize);

            Object o = pip.getBindObject();
            M mediaObject;
            if (o instanceof DewatermarkBinding) {
                final DewatermarkBinding ends = (DewatermarkBinding) o;
                blendVisuals.add(ends.getVisual());
                mediaObject = ends.getMediaObject();
                // The blend visual is recorded in every case but enters the view only when its
                // media has a positive timeline span.
                if (mediaObject.getTimelineStart() < mediaObject.getTimelineEnd()) {
                    virtualView.exchangeVisuals(ends.getVisual(),
                            getInsertAt(7), false, false);
                }
            } else if (o instanceof AnimationEffects) {
                final AnimationEffects env = (AnimationEffects) o;
                dewatermarkEffects.add(env);
                virtualView.exchangeVisuals(env, getInsertAt(7), false,
                        false);
            }
        }
    }

    @Deprecated
    public final void updateMosaic(Doodle mosaic) {
        if (mosaic == null || virtualView == null) {
            return;
        }
        mosaic.setPreviewSize(virtualView.getPreviewWidth(), virtualView.getPreviewHeight());
        if (!doodles.contains(mosaic)) {
            VisualM mosaicPlaceHolder = findVisual(8, true);
            doodles.add(0, mosaic);
            virtualView.exchangeVisuals(mosaic.getDoodleObject(), mosaicPlaceHolder, false, false);
        }
        mosaic.refreshConfig(false);
        mosaic.refresh(true, true);
        virtualView.refresh();
    }

    public abstract void updatePIPMediaObject(X mediaObject, boolean updateVisual);

    private void recycleCaptionData(Object o) {
        // Frees an entry according to its runtime type; any other object type is left as is.
        if (o instanceof SEO) {
            ((SEO) o).release();
        } else if (o instanceof CaptionSeo) {
            ((CaptionSeo) o).recycle();
        }
    }

    private CaptionExtConsumer resolveCaptionTarget(CaptionExtObject extObject) {
        // A caption tied to a scene is drawn into that scene's group; otherwise virtualView's
        // extension view is the target, so virtualView must be non-null for those captions.
        Scene applyMedia = extObject.getApplyScene();
        if (applyMedia != null) {
            return new SceneGroupConsumer(applyMedia.getExtScene().getMGroup());
        }
        return virtualView.getExtVirtualView();
    }

    private void unbindDewatermark(BaseVirtualView virtual, DewatermarkObject pip) {
        // The binding is cleared before release. A null view skips detaching, but the visuals are
        // still removed from their lists and released.
        Object o = pip.getBindObject();
        pip.bindInternalObject(null);
        if (o instanceof AnimationEffects) {
            AnimationEffects env = (AnimationEffects) o;
            dewatermarkEffects.remove(env);
            if (virtual != null) {
                virtual.applyVisual(env, false);
            }
            env.release();
        } else if (o instanceof DewatermarkBinding) {
            DewatermarkBinding ends = (DewatermarkBinding) o;
            if (virtual != null) {
                virtual.applyVisual(ends.getVisual(), false);
            }
            blendVisuals.remove(ends.getVisual());
            ends.release();
        }
    }

    public void collectDewatermarkVisuals(List<BlendVisualM> outBlends, List<AnimationEffects> outEffects) {
        // Fits each dewatermark to canvasSize and appends its visual to the matching output list.
        // The output lists are not cleared first, so callers pass empty lists to get only the
        // current set.
        int count = dewatermarks.size();
        for (int i = 0; i < count; i++) {
            DewatermarkObject dw = dewatermarks.get(i);
            DewatermarkHelper.fitDewatermark(dw, canvasSize);

            Object obj = dw.getBindObject();
            if (obj instanceof DewatermarkBinding) {
                outBlends.add(((DewatermarkBinding) obj).getVisual());
            } else if (obj instanceof AnimationEffects) {
                outEffects.add((AnimationEffects) obj);
            }
        }
    }

    public void applyPreviewSize(BaseVirtualView view) {
        // Passes the longer side and the width / height ratio; for example 1280x720 gives 1280 and
        // about 1.778.
        int max = canvasSize.max();
        EnhanceVideoEditor.Size2 size = canvasSize;
        view.configureSize(max, size.width * 1.0F / size.height, false);
    }

    public void applyWatermark(EnhanceVideoEditor previewEditor) {
        // The builder takes priority over watermark. Its view is saved as a PNG at the builder's
        // path, and a new Watermark is built from that file, placed by gravity and offsets or by a
        // fixed rectangle.
        if (watermarkBuilder != null) {
            // 将 View 保存为水印图片
            AlvaZaUtils.saveViewAsPng(watermarkBuilder.getView(), watermarkBuilder.getPath());
            Watermark watermark = new Watermark(watermarkBuilder.getPath());
            if (watermarkBuilder.isGravityMode()) {
                watermark.setGravity(watermarkBuilder.getGravity());
                watermark.setXAdj(watermarkBuilder.getXAdj());
                watermark.setYAdj(watermarkBuilder.getYAdj());
            } else {
                watermark.setShowRect(watermarkBuilder.getShowRect());
            }
            watermark.setStartTime(watermarkBuilder.getStartTime());
            watermark.setEndTime(watermarkBuilder.getEndTime());
            addWatermarkVisual(watermark, previewEditor);
        } else if (watermark != null) {
            addWatermarkVisual(watermark, previewEditor);
        }
        if (trailer != null) {
            // previewEditor is cast to ExtraDrawController, so it must implement that type or the
            // cast throws ClassCastException.
            applyTrailer((ExtraDrawController) previewEditor);
        }
    }

    public void applyTrailer(ExtraDrawController extraDrawController) {
        WatermarkUtils.applyTrailer(extraDrawController, trailer);
    }

    public void addWatermarkVisual(Watermark watermark, EnhanceVideoEditor editor) {
        // The final flag is true for every subclass except VirtualVideo.
        WatermarkUtils.applyWatermark(watermark, editor, canvasSize, extVirtual.getScenes(),
                !(this instanceof VirtualVideo));
    }

    /**
     * 按图层顺序查找插入位置：当前图层为空时依次查找下一图层
     */
    public final VisualM findVisual(int type, boolean forward) {
        // Forward false applies only to the first call; every recursive step passes true. With
        // enableTitlingAndSpEffectOuter false the chain is 0,1,2,3,4,5,6,7,9,10 and layer 8 is
        // never reached; with it true it is 0,1,2,3,4,6,7,8,5,9,10. Past layer 10, null is
        // returned.
        if (type == 0) {
            if (forward && mvVisuals.size() > 0) {
                return mvVisuals.get(0);
            } else {
                return findVisual(1, true);
            }
        } else if (type == 1) {
            if (forward && transitionEffects.size() > 0) {
                return transitionEffects.get(0);
            } else {
                return findVisual(2, true);
            }
        } else if (type == 2) {
            VisualM mainVideo = null;
            if (forward) {
                mainVideo = mediaVisual.getFirstVisual();
            }
            if (mainVideo != null) {
                return mainVideo;
            }
            return findVisual(3, true);
        } else if (type == 3) {
            if (forward && overlayEffects.size() > 0) {
                return overlayEffects.get(0);
            } else {
                return findVisual(4, true);
            }
        } else if (type == 4) {
            // For example, getInsertAt(3) with no PIP visuals and no captions, and the flag false,
            // moves on through layers 4 and 5 and returns the first entry of visualMs if it has
            // one.
            VisualM pipVisual = null;
            if (forward) {
                pipVisual = pipEditor.getFirstInsertAt();
            }
            if (pipVisual != null) {
                return pipVisual;
            }
            if (enableTitlingAndSpEffectOuter) {
                return findVisual(6, true);
            } else {
                return findVisual(5, true);
            }
        } else if (type == 6) {
            if (forward && visualMs != null && visualMs.size() > 0) {
                return (VisualM) visualMs.get(0);
            } else {
                return findVisual(7, true);
            }
        } else if (type == 7) {
            if (forward && blendVisuals.size() > 0) {
                return blendVisuals.get(0);
            } else if (enableTitlingAndSpEffectOuter) {
                return findVisual(8, true);
            } else {
                return findVisual(9, true);
            }
        } else if (type == 8) {
            if (forward && doodles.size() > 0) {
                return doodles.get(0).getDoodleObject();
            } else if (enableTitlingAndSpEffectOuter) {
                return findVisual(5, true);
            } else {
                return findVisual(9, true);
            }
        } else if (type == 5) {
            // An SEO entry is itself the anchor and a CaptionSeo gives its insert anchor; any
            // other type falls through to the next layer.
            if (forward && captionSeos.size() > 0) {
                final Object item = captionSeos.get(0);
                if (item instanceof SEO) {
                    return (SEO) item;
                } else if (item instanceof CaptionSeo) {
                    return ((CaptionSeo) item).getInsertAt();
                }
            }
            if (enableTitlingAndSpEffectOuter) {
                return findVisual(9, true);
            }
            return findVisual(6, true);
        } else if (type == 9) {
            VisualM watermarkVisual = null;
            if (forward) {
                watermarkVisual = this.watermarkVisual.getFirstVisual();
            }
            if (watermarkVisual != null) {
                return watermarkVisual;
            }
            return findVisual(10, true);
        } else if (type == 10) {
            VisualM watermarkVisual = null;
            if (forward) {
                watermarkVisual = textVisual.getFirstVisual();
            }
            if (watermarkVisual != null) {
                return watermarkVisual;
            }
        }
        return null;
    }

    @Keep
    public static class Size extends EnhanceVideoEditor.Size2 {
        public Size(int width, int height) {
            super(width, height);
        }

        public Size(EnhanceVideoEditor.Size2 size) {
            this(size.width, size.height);
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int max() {
            return Math.max(width, height);
        }

        public int min() {
            // When both sides are positive the smaller is returned; otherwise the positive side,
            // else height. So 0x720 gives 720 and 0x0 gives 0.
            return width > 0 && height > 0 ? Math.min(width, height) : (width > 0 ? width : height);
        }

        public void set(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "Size w:" + width + ",h:" + height;
        }
    }
}
