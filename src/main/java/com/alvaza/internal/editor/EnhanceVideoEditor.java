/*
 * Wraps a native editing engine: it keeps the editor's sources in a MediaList indexed by native
 * id, derives the output frame size from their aspect ratios, and forwards build, playback,
 * snapshot and export requests to native methods. Native code calls back through the static
 * postEventFromNative with a WeakReference to the editor. Codes from 1000 go to the static
 * FeatureHandler table, a few codes are answered at once on the calling thread, and the rest are
 * queued on a MessageHandler and dispatched to the listeners on that handler's looper thread. The
 * static initialize must have completed before any editor is constructed, because the constructor
 * throws otherwise. Filters live in two static id-keyed tables and are pushed to each new editor's
 * engine when it is constructed.
 */
package com.alvaza.internal.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.base.ireader.ExImageReader;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Path;
import com.alvaza.graphics.RenderNode;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.AudioParams;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.Filter;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MediaObject2;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.MediaEditable;
import com.alvaza.internal.editor.modal.MediaInfo2;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.TimeRangeable;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.AudioWavePointInfo;
import com.alvaza.models.ExtraDrawFrame;

import app.effect.AudioWavePointList;
import app.effect.ShaderEffectConfig;
import app.media.CodecSupportChecker;
import app.media.ParcelBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * One instance per editing session; listeners, the source list, output size and snapshot state are
 * per instance, while the application context, filter tables and feature handlers are shared by
 * all instances.
 */
public final class EnhanceVideoEditor implements ExtraDrawController {

    private static final String LOGTAG = "AlvaZa(Editor)";

    /**
     * Set by initialize to the application context; later read for content URIs, the power and
     * audio services, and file checks, so those static helpers need initialize to have run first.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Only stored and returned through getTempDir and setTempDir here.
     */
    private static String tempDir;

    /**
     * Read by getNativeContext and release; MessageHandler drops events while it is 0 and release
     * skips native_release then. No Java code in this class assigns it.
     */
    @SuppressWarnings("unused")
    private long m_lNativeContext;
    /**
     * Cleared at the start of initialize and set only after the native init calls return, so a
     * throw there leaves it false; the constructor throws while it is false, and the static
     * helpers log and return null, false or a fallback.
     */
    private static boolean initialized;

    /**
     * Filters built in code; registerFilter gives them ids from 512 upward.
     */
    private final static SparseArray<ShaderEffectConfig> registeredFilters = new SparseArray<>();
    /**
     * Filters loaded from a file or asset path; registerFileFilter gives them ids from 256 upward
     * and caps the table at 256 entries.
     */
    private final static SparseArray<ShaderEffectConfig> fileFilters = new SparseArray<>();
    /**
     * Keyed by feature id; postEventFromNative finds a handler here with the event code minus
     * 1000, for example code 1005 reaches id 5.
     */
    private static final SparseArray<FeatureHandler> featureHandlers = new SparseArray<>();

    /**
     * Called from dispatchFrameData when the engine raises event 98; the arguments are passed
     * through unchanged and the data object is cast to ByteBuffer.
     */
    public interface AudioDataListener {
        void onAudioData(int leftRight, int needRecordLength, ByteBuffer data);
    }

    /**
     * Set by each export call just before native_export, and receives the 200/101, 103 and 102
     * export messages.
     */
    private ExportListener2 exportListener;
    private PrepareListener prepareListener;
    private ProgressListener progressListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;
    private StartListener startListener;
    private ExtraDrawListener extraDrawListener;
    private SeekListener seekListener;
    /**
     * Setting it also switches native feature 6 on or off, so setAudioDataListener must be used
     * rather than assigning this field.
     */
    private AudioDataListener audioDataListener;
    private SourceListener sourceListener;
    /**
     * Final and created in the constructor, so reset and release can clear it without a null check
     * failing.
     */
    private final MediaList mediaList;
    /**
     * Acquired for at most ten minutes in exportInternal and released, then nulled, when the
     * export-done message 200/102 arrives.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Receives message 6; onReady is called on the source just before this, and only when a
     * listener is set.
     */
    public interface SourceListener {

        void onSource(M source);
    }

    /**
     * Receives message 5 with the position in arg1 and a status in arg2.
     */
    public interface SeekListener {

        void onSeek(EnhanceVideoEditor editor, int time, int seekStatus);
    }

    /**
     * Driven by message 200: arg1 101 starts a 100 ms polling loop, 103 reports the progress read
     * from native_getSavingProgress, and 102 reports the status from arg2 and stops the loop.
     */
    public interface ExportListener2 {
        void onExportStart(EnhanceVideoEditor editor);

        void onExportDone(EnhanceVideoEditor editor, int status);

        void onExportProgress(EnhanceVideoEditor editor, int progress, int total);
    }

    /**
     * Called synchronously from drawExtraFrame (event 99) on the engine's calling thread; the long
     * it returns is passed back to native code, and null is returned instead when it throws.
     */
    public interface ExtraDrawListener {
        long onExtraDraw(EnhanceVideoEditor editor, M media,
                         long start, ExtraDrawFrame extraDrawFrame, Object userData);
    }

    /**
     * Receives every message 200 whose arg1 is not 101, 102 or 103.
     */
    public interface InfoListener {
        boolean onInfo(EnhanceVideoEditor editor, int what, int extra, Object info);
    }

    public interface ErrorListener {

        /**
         * @param what  sub error
         * @param extra extra error code
         */
        boolean onError(EnhanceVideoEditor editor, int what, int extra);
    }

    /**
     * Receives message 4 with the value in arg1.
     */
    public interface ProgressListener {
        void onProgress(EnhanceVideoEditor editor, int progress);
    }

    public interface PrepareListener {
        void onPrepare(EnhanceVideoEditor editor);
    }

    public interface StartListener {
        void onStart(EnhanceVideoEditor editor);
    }

    /**
     * Answers native events with codes from 1000 upward; the object it returns is handed straight
     * back to native code.
     */
    public interface FeatureHandler {
        int getFeatureId();

        Object onNativeEvent(int what, int arg, Object data);
    }

    /**
     * Only the ordinal is sent to native code (NORMAL 0 through CONVERT 4) in the low bits of the
     * mode word, so the order of these constants must not change.
     */
    public enum ExportMode {
        EXPORT_MODE_NORMAL,
        EXPORT_MODE_FASTJOIN,
        EXPORT_MODE_REVERSE,
        EXPORT_MODE_FAST_REVERSE,
        EXPORT_MODE_CONVERT
    }

    /**
     * Delivers queued engine events on one looper, holding the editor directly rather than through
     * the WeakReference that native code receives.
     */
    public static class MessageHandler extends Handler {

        private final EnhanceVideoEditor mWeakEditor;

        public MessageHandler(EnhanceVideoEditor editor, Looper looper) {
            super(looper);
            mWeakEditor = editor;

        }

        @Override
        public void handleMessage(Message msg) {
            EnhanceVideoEditor editor = mWeakEditor;
            // A zero native context means the engine is not there to act on, so the message is
            // dropped with a warning instead of reaching a listener.
            if (editor == null || editor.getNativeContext(editor) == 0) {
                EditorLog.warn(LOGTAG, "EnhanceVideoEditor went away with unhandled events");
                return;
            }

            editor.dispatchMessage(editor, msg);
        }
    }

    static {
        // Three handlers are registered when the class loads, each under the id it reports;
        // registerFeatureHandler then refuses those ids.
        FeatureHandler fh = new FeatureHandlerFrame();
        featureHandlers.put(fh.getFeatureId(), fh);

        fh = new FeatureHandlerAudio();
        featureHandlers.put(fh.getFeatureId(), fh);

        fh = CodecSupportChecker.getInstance();
        featureHandlers.put(fh.getFeatureId(), fh);

    }

    /**
     * The order matters: the render node must exist before setupHandler passes it to native_setup,
     * and registerCustomFilters runs after native_setup so every filter registered so far reaches
     * this editor's engine.
     */
    public EnhanceVideoEditor() {
        if (!initialized) {
            throw new IllegalStateException("AlvaZa not initialized!");
        }

        mediaList = new MediaList();
        renderNode = RenderNode.createRootNode();
        setupHandler();
        registerCustomFilters();
    }

    /**
     * Gives the free space in MB of the folder that will hold path, passed to native_export. An
     * absolute path that is a file or does not exist is replaced by its parent; a relative path,
     * or a parent that does not exist either, falls back to the data directory.
     */
    private double getFreeSpaceMb(String path) {
        File file = null;
        if (path.startsWith(File.separator)) {
            file = new File(path);
            if (!file.exists() || file.isFile())
                file = file.getParentFile();
        }

        // Covers relative paths (file still null) and missing parent folders.
        if (null == file || !file.exists())
            file = Environment.getDataDirectory();

        StatFs statFs = new StatFs(file.getAbsolutePath());
        long blockSize, freeBlocks;
        blockSize = EditorUtils.supportsLongStatFs() ? statFs.getBlockSizeLong() : statFs.getBlockSize();
        freeBlocks = EditorUtils.supportsLongStatFs() ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks();
        // Four blocks are held back: with 4096-byte blocks and 1,000,004 free blocks the result is
        // 1,000,000 × 4096 / 1,048,576 = 3906.25 MB.
        double sizeMb = (double) (freeBlocks - 4) * blockSize / 1024.0 / 1024;
        return sizeMb;
    }

    /**
     * Mutable width and height pair, used as an output argument by computeOutputAspect.
     */
    public static class Size2 {
        public Size2() {

        }

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int width;
        public int height;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Size2))
                return false;
            Size2 size = (Size2) o;
            return width == size.width && height == size.height;
        }

        /**
         * Equal sizes give equal hashes, as equals compares both fields; 32713 only spreads widths
         * apart.
         */
        @Override
        public int hashCode() {
            return width * 32713 + height;
        }
    }

    /**
     * Running state for accumulateAspect: count of sources seen, the ratio so far, and whether the
     * last source compared had exactly that ratio.
     */
    public static class AspectState {
        public int count = 0;
        public float aspectRatio = 0;
        public boolean matched = false;

        private AspectState() {
        }
    }

    /**
     * Uses a 720-pixel bound with 16-pixel width alignment and the square adjustment switched on.
     */
    public static float computeAspectRatio(List<M> list, float ratio, Size2 size) {
        return computeAspectFiltered(list, ratio, 720, size, true, true);
    }

    /**
     * Only groups and plain images count towards the ratio; SEO and CustomDrawM images are left
     * out. The list is copied so computeOutputAspect sees MediaEditable items.
     */
    public static float computeAspectFiltered(List<M> list, float ratio, int maxSize,
                                              Size2 outSize, boolean is16fit,
                                              boolean isAdjustRatio1) {
        List<MediaEditable> vList = new ArrayList<>();
        try {
            for (M object : list) {

                if (object instanceof MGroup
                        || (object instanceof ImageObject && !(object instanceof SEO) && !(object instanceof CustomDrawM))) {
                    // The cast throws ClassCastException for any matching item that is not a
                    // MediaEditable.
                    vList.add((MediaEditable) object);
                }
            }
            // Clearing the copy in finally empties only this local list; the caller's list is not
            // touched.
            return computeOutputAspect(vList, outSize, ratio, maxSize, is16fit, isAdjustRatio1);

        } finally {
            vList.clear();
        }
    }

    /*adjust width to 16x*/
    public static float computeOutputAspect(List<MediaEditable> list, Size2 size, float ratio, int maxSize,
                                            boolean is16fit, boolean isAdjustRatio1) {
        // Picks the output ratio and writes a matching width and height into size; maxSize is the
        // longer side except for squares, where isAdjustRatio1 may shrink it.
        AspectState state = new AspectState();

        // A positive ratio from the caller wins; otherwise the sources decide, stopping at the
        // first orientation conflict.
        if (ratio <= 0 && list != null && list.size() > 0) {
            for (MediaEditable object : list) {

                if (!accumulateAspect(object, state, ratio)) {
                    break;
                }
            }
            // Several sources of the same orientation but different ratios snap to 16:9 or 9:16:
            // 4:3 and 16:9 landscape sources give 16:9, while two 4:3 sources keep 4:3 and a
            // single source keeps its own ratio. A conflict already set the ratio to 1, which is
            // left alone.
            if (!state.matched && state.count > 1) {
                if (state.aspectRatio != 1) {
                    state.aspectRatio = state.aspectRatio > 1 ? (16f / 9.0f) : (9f / 16f);
                }
            }
        } else {
            // No sources and no positive ratio default to 16:9.
            state.aspectRatio = ratio > 0 ? ratio : 16f / 9;
        }

        int outputWidth, outputHeight;
        if (state.aspectRatio >= 1) {
            // A square output: with isAdjustRatio1 the side is the geometric mean of maxSize and
            // maxSize × 9/16, so for 720 it is about 540 and 540 × 540 matches the 720 × 405 area
            // of a 16:9 frame.
            if (state.aspectRatio == 1) {

                if (isAdjustRatio1) {
                    int outWidth4By3 = EditorUtils.alignTo((int) (maxSize / (16f / 9)), 2);
                    outputWidth = (int) Math.floor(Math.pow(maxSize * outWidth4By3, 0.5));
                    outputWidth = EditorUtils.alignTo(outputWidth, is16fit ? 16 : 2);
                } else {
                    outputWidth = EditorUtils.alignTo(maxSize, is16fit ? 16 : 2);
                }
                outputHeight = outputWidth;
            } else {
                // Landscape: the width takes maxSize and the height follows, for example ratio 2.0
                // and maxSize 720 give 720 × 360. Only the width uses 16-pixel alignment.
                outputWidth = EditorUtils.alignTo(maxSize, is16fit ? 16 : 2);
                outputHeight = EditorUtils.alignTo((int) (outputWidth / state.aspectRatio), 2);
            }
        } else {
            // Portrait, and any ratio of 0 or less, which is replaced by 16:9 first. The height
            // takes maxSize; ratio 0.5 with maxSize 720 and 2-pixel alignment gives 360 × 720.
            if (state.aspectRatio <= 0)
                state.aspectRatio = 16f / 9;
            outputHeight = EditorUtils.alignTo(maxSize, 2);
            outputWidth = EditorUtils.alignTo((int) (outputHeight * state.aspectRatio), is16fit ? 16 : 2);
        }

        // The size output is optional; callers that need only the ratio may pass null.
        if (null != size) {
            size.width = outputWidth;
            size.height = outputHeight;
        }
        return state.aspectRatio;
    }

    /**
     * @return false once the sources disagree on landscape / portrait / square
     */
    private static boolean accumulateAspect(MediaEditable object, AspectState state, float ratio) {
        // Only reached with ratio of 0 or less, so getDisAspectRatio gets the same non-positive
        // argument for every source.
        state.count++;
        float current = state.aspectRatio;
        // The first source sets the ratio; 0 in the state means nothing has been seen yet.
        if (current == 0) {
            state.aspectRatio = object.getDisAspectRatio(ratio);
        } else {
            // A square on either side, or a landscape and a portrait source together, force a
            // square output and end the scan.
            if (current == 1 || object.getDisAspectRatio(ratio) == 1
                    || state.aspectRatio > 1 && object.getDisAspectRatio(ratio) < 1
                    || state.aspectRatio < 1 && object.getDisAspectRatio(ratio) > 1) {
                state.aspectRatio = 1;
                state.matched = false;
                return false;
            }
            // Exact float equality; ratios that differ only by rounding count as different and
            // lead to the 16:9 or 9:16 snap.
            state.matched = state.aspectRatio == object.getDisAspectRatio(ratio);
        }
        return true;
    }

    /**
     * Reads duration and, when outInfo is given, rotation, displayed size and audio presence
     * through MediaMetadataRetriever; returns -1 on any runtime failure. It is synchronized on the
     * class, so calls from different threads and editors run one at a time.
     */
    private static synchronized int readMetadata(String source, MediaInfo2 outInfo) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int outDuration;
        try {
            // Content URIs need the application context; anything else is treated as a path.
            Uri uri = EditorUtils.getContentUri(source);
            if (null != uri) {
                retriever.setDataSource(getAppContext(), uri);
            } else {
                retriever.setDataSource(source);
            }

            if (null != outInfo) {
                // A missing key returns null, and parseInt then throws NumberFormatException,
                // which the RuntimeException catch turns into -1. Fields set before the failing
                // key stay set in outInfo.
                outInfo.setRotation(Integer
                        .parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
                // For 90 or 270 degrees the stored width and height are swapped, so a 1920 × 1080
                // stream rotated by 90 is reported as 1080 × 1920, its displayed size.
                boolean rotated = outInfo.getRotation() % 180 != 0;
                int keyWidth = rotated
                        ? MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                        : MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
                int keyHeight = rotated
                        ? MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                        : MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
                int width = Integer.parseInt(retriever.extractMetadata(keyWidth));
                int height = Integer.parseInt(retriever.extractMetadata(keyHeight));
                outInfo.setHasAudio("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)));
                outInfo.setSize(width, height);
            }

            outDuration = Integer.parseInt(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        } catch (RuntimeException ex) {
            // -1 makes probeMediaInfo fall back to the native probe, which runs whenever the
            // duration is 0 or less.
            outDuration = -1;
        } finally {
            // release declares IOException, so it needs its own catch even inside finally.
            try {
                retriever.release();
            } catch (IOException ignored) {
                // Releasing is all that is left to do here.
            }
        }
        return outDuration;
    }

    /***
     * @param source 文件路径
     * @param info   信息
     */
    public static int probeMedia(String source, MediaInfo2 info, AudioParams audioParams) {
        return probeMedia(source, info, audioParams, false);
    }

    /**
     * imageFormat true skips the retriever and goes straight to the native probe.
     */
    public static int probeMedia(String source, MediaInfo2 info, AudioParams audioParams, boolean imageFormat) {
        return probeMediaInfo(source, info, audioParams, null, imageFormat);
    }

    /**
     * Returns the duration in ms from the retriever or, failing that, the native probe; any
     * exception gives 0, which differs from the -1 a failed retriever read gives.
     */
    public static int probeMediaInfo(String source, MediaInfo2 info, AudioParams audioParams, String[] extraFilters,
                                     boolean imageFormat) {
        try {
            int duration;
            source = EditorUtils.resolvePath(getAppContext(), source);
            // Files ending in .ts and images skip the retriever and start at -1, so they always
            // take the fallback below.
            final boolean readMedia = !(source.endsWith(".ts") || imageFormat);

            duration = readMedia ? readMetadata(source, info) : -1;

            // Both a failure (-1) and a zero duration fall back to the native probe.
            if (duration <= 0) {
                if (isInitialized()) {
                    // Native code writes into these arrays, so throwaway objects are made when the
                    // caller passed null; their results are then lost to the caller.
                    if (info == null)
                        info = new MediaInfo2();
                    if (audioParams == null)
                        audioParams = new AudioParams();
                    audioParams.reset();

                    // The native result becomes the duration, and extraFilters is handed through
                    // unchanged.
                    duration = native_getMediaInfo(source, info.getData(), audioParams.getParams(), extraFilters);
                    // The audio output is copied into info after the native call, so the audio
                    // parameters must have been reset above.
                    info.setData(audioParams.getOutput());
                } else {
                    duration = readMetadata(source, info);
                    EditorLog.warn(LOGTAG, "AlvaZa not initialized!");
                }
            }

            // Every non-null info, including one created above, gets the same 1200000 limit.
            if (null != info)
                info.setLimit(1200000);
            return duration;
        } catch (Exception e) {
        }

        return 0;
    }

    public static long getNativeContext(EnhanceVideoEditor editor) {
        return editor.m_lNativeContext;
    }

    /**
     * Looks in the top-level list first, then inside the group with groupId, searching its
     * children with the deep flag set. An id found at the top level wins even when groupId is
     * given.
     */
    private M findMediaById(int nativeId, final int groupId) {
        M mediaObject = mediaList.getMediaById(nativeId);
        if (null == mediaObject) {
            M group = mediaList.getMediaById(groupId);
            // Only a group can hold children; any other object with groupId ends the lookup with
            // null.
            if (group instanceof MGroup) {
                mediaObject = ((MGroup) group).getChildById(nativeId, true);
            }
        }
        return mediaObject;
    }

    public static M createMedia(Context context, String source) {
        return createMediaFromPath(context, source, false);
    }

    /**
     * Builds a source object from its MIME type: video, audio and image types give a VideoObject,
     * AudioObject or ImageObject, and anything else, an empty path, or an uninitialized engine
     * gives null.
     */
    public static M createMediaFromPath(Context context, String source, boolean isChangeSound) {
        if (null == context)
            context = getAppContext();
        if (TextUtils.isEmpty(source))
            return null;

        if (!isInitialized()) {
            EditorLog.warn(LOGTAG, "AlvaZa not initialized!");
            return null;
        }
        M media = null;
        ImageObject imageObject = null;

        source = EditorUtils.resolvePath(context, source);
        String mimeType = EditorUtils.getMimeType(source);
        int duration;
        // A failed probe still yields an object, with a duration of -1 or 0.
        if (mimeType.contains("video")) {
            MediaInfo2 mediaInfo = new MediaInfo2();
            duration = EnhanceVideoEditor.probeMedia(source, mediaInfo, null);

            // With isChangeSound a video that has audio is loaded as its audio track only.
            if (isChangeSound && mediaInfo.hasAudio()) {
                media = new AudioObject(source, duration);
            } else {
                media = new VideoObject(source, duration,
                        mediaInfo.getWidth(), mediaInfo.getHeight(), mediaInfo.hasAudio());
            }
        } else if (mimeType.contains("audio")) {
            duration = EnhanceVideoEditor.probeMedia(source, null, null);
            media = new AudioObject(source, duration);
        } else if (mimeType.contains("image")) {
            // isStatic stays false when the bounds cannot be read, which sends the file to the
            // native probe below.
            boolean isStatic = false;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels; they
            // stay at -1 or 0 when decoding fails.
            opts.inJustDecodeBounds = true;
            InputStream inputStream = null;
            try {
                inputStream = FeatureHandlerFrame.openStream(context, source);
                BitmapFactory.decodeStream(inputStream, null, opts);
            } catch (IOException ignored) {
            } finally {
                try {
                    if (null != inputStream) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {
                }
            }

            // An unreadable image is not dropped yet; the native probe below may still size it.
            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                media = null;
            } else {
                imageObject = new ImageObject(source, 0, opts.outWidth, opts.outHeight);
                imageObject.setRotation(EditorUtils.getImageRotation(context, source));
                // Types that may be animated (gif, apng, png, webp, motion) are not static and get
                // probed for a duration even when their bounds were read.
                isStatic = !(mimeType.contains("gif") || mimeType.contains("apng")
                        || mimeType.contains("png") || mimeType.contains("webp") || mimeType.contains("motion"));

                media = imageObject;
            }

            // A decodable static image stays an ImageObject with duration 0 and is never probed.
            if (null == imageObject || !isStatic) {
                MediaInfo2 info = null;
                if (null == imageObject) {
                    info = new MediaInfo2();
                }
                // The probe runs with info only for images whose bounds failed; for the others the
                // probe's size output is not needed, as the decoded bounds are kept.
                duration = EnhanceVideoEditor.probeMedia(source, info, null, true);
                if (duration > 0) {
                    if (null == imageObject) {
                        imageObject = new ImageObject(source, duration, info.getWidth(), info.getHeight());
                        media = imageObject;
                    }
                    // A png with a positive duration is renamed image/motion-png, and this renamed
                    // type is what setMimeType stores.
                    if (mimeType.contains("png")) {
                        mimeType = "image/motion-png";
                    }
                    imageObject.setTotalLength(duration);
                    imageObject.setAnimationType(VisualM.AnimationType2.STATIC);
                }
            }
        }
        if (null != media)
            media.setMimeType(mimeType);
        return media;
    }

    public static M createMedia(String source) {
        return createMedia(appContext, source);
    }

    /**
     * <p>fail return null
     */
    public static AudioWavePointInfo getAudioWavePoints(String source, int startTime, int endTime, int frameNum) {
        // Returns null before initialize and when the native call returns no bytes; the bytes are
        // wrapped without further checks.
        if (!isInitialized()) {
            EditorLog.warn(LOGTAG, "AlvaZa not initialized!");
            return null;
        }
        byte[] bytes = native_getAudioWavePoint(source, startTime, endTime, frameNum);
        if (null != bytes)
            return new AudioWavePointList(bytes);
        return null;
    }

    /**
     * Created in the constructor and passed to native_setup; drawCustomMedia draws into it, and
     * release destroys it and sets it to null.
     */
    private RenderNode renderNode;
    /**
     * Serializes drawCustomMedia so only one canvas is open on renderNode at a time.
     */
    private final Object lock = new Object();

    /**
     * Runs on the engine's calling thread for event 98 and always returns null to native code.
     */
    @SuppressWarnings("unused")
    private Object dispatchFrameData(int format, int length, Object data) {
        if (null != audioDataListener) {
            audioDataListener.onAudioData(format, length, (ByteBuffer) data);
        }
        return null;
    }

    /**
     * Created on the first drawExtraFrame call and reused afterwards, so a listener that keeps it
     * sees it change on the next frame.
     */
    private ExtraDrawFrame extraDrawFrame;

    /**
     * 640 × 360 until the first updateOutputSize; build uses whatever values are current.
     */
    private int outputWidth = 640;
    private int outputHeight = 360;

    /**
     * Updated by event 501 and used as the canvas size in drawCustomMedia; 0 until that event
     * arrives.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * Set once the first captureFrame preparation call succeeds, and cleared only by
     * cancelSnapshot.
     */
    private boolean snapshotTaken = false;
    /**
     * Upper bound for the output side in updateOutputSize; setMaxSize never lets it fall below
     * 112.
     */
    private int maxSize = 720;
    /**
     * The ratio from the last updateOutputSize, sent to native code as ratio × 10000.
     */
    private double aspectRatio;
    /**
     * Reused across drawExtraFrame calls and reallocated only when the incoming buffer length
     * changes.
     */
    private byte[] pixelBuffer;
    /**
     * Bit 0 is the draw-enabled bit from setDrawEnabled; applyFeatures shifts the whole value left
     * by 10.
     */
    private int featureFlags;

    private MessageHandler messageHandler;

    /**
     * Recomputes aspectRatio, outputWidth and outputHeight from the current sources, then hands
     * the new size to each TimeRangeable source. Every source's changes are cleared afterwards, so
     * a change made before this call is no longer reported.
     */
    private void updateOutputSize(final float ratio, boolean is16fit, boolean isRatio1Adjust) {
        final Size2 outSize = new Size2(0, 0);
        aspectRatio = computeAspectFiltered(mediaList, ratio, getMaxSize(), outSize, is16fit, isRatio1Adjust);
        outputWidth = outSize.width;
        outputHeight = outSize.height;

        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i) instanceof TimeRangeable) {
                ((TimeRangeable) mediaList.get(i)).setTimeRange(outputWidth, outputHeight, this);
            }
            mediaList.get(i).clearChanges();
        }
    }

    /**
     * Ignored before initialize. The level occupies bits 8 and up with 2 in the low bits: level 5,
     * used by every export, sends 2 | (5 << 8) = 1282.
     */
    public static void setOpenClLevel(int openClLevel) {
        if (initialized) {
            final int OPENCL_FLAG = 2;
            native_opC(OPENCL_FLAG | (openClLevel << 8));
        }
    }

    /**
     * Must run before any editor is created or static probe is used. The application context
     * replaces the given one, so an Activity is not kept in the static field.
     */
    public static void initialize(Context context, String dataDir, String packageName, String extraDir, String licensePath) {
        if (context == null)
            throw new IllegalArgumentException("Context invalid.");
        context = context.getApplicationContext();
        appContext = context;

        // Native code receives these five strings by position, so their order is part of the
        // contract.
        String[] data = new String[]{
                dataDir,
                extraDir,
                context.getPackageName() + "-" + packageName,
                EditorUtils.getAppInfo(context),
                licensePath,
        };
        // Stays false if loading the libraries or native_init throws, leaving the constructor and
        // static helpers refusing work.
        initialized = false;
        SurfaceRenderer.initNativeLibraries();
        native_init(EditorUtils.isLogEnabled(), EditorUtils.getDataDir(), data, context.getAssets());
        // The image reader's native init runs only on KitKat and newer.
        if (CoreUtils.hasKitKat())
            ExImageReader.native_init();

        initialized = true;
    }

    /**
     * Runs on the MessageHandler's looper thread for every event that postEventFromNative queued,
     * with msg.what as the event code and arg1 and arg2 as its values.
     */
    private void handleNativeMessage(Message msg) {
        Handler handler = msg.getTarget();
        switch (msg.what) {
            case 0:
                break;
            case 1:
                if (prepareListener != null)
                    prepareListener.onPrepare(this);
                break;
            // 3 is not handled here and reaches the default branch as an unknown type.
            case 2:
                if (startListener != null)
                    startListener.onStart(this);
                break;
            case 4:
                if (progressListener != null) {
                    progressListener.onProgress(this, msg.arg1);
                }
                break;
            case 100:
                EditorLog.error(LOGTAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                if (errorListener != null) {
                    errorListener.onError(this, msg.arg1, msg.arg2);
                }
                break;
            // Codes 101 to 103 are the export lifecycle and return before the info listener; every
            // other arg1 goes to the info listener.
            case 200:
                switch (msg.arg1) {
                    case 101:
                    case 102:
                    case 103:
                        // The wake lock is released on export completion whether or not an export
                        // listener is set; release errors are swallowed and the field is nulled
                        // regardless.
                        if (msg.arg1 == 102 && null != wakeLock) {
                            try {
                                wakeLock.release();
                            } catch (Exception e) {

                            } finally {
                                wakeLock = null;
                            }
                        }
                        if (null != exportListener) {
                            // Without an export listener no polling is scheduled, so 101 and 103
                            // messages end here.
                            switch (msg.arg1) {
                                case 102:
                                    exportListener.onExportDone(this, msg.arg2);

                                    // Removing pending 200 messages ends the 100 ms polling loop;
                                    // it also drops any other queued 200 info messages.
                                    handler.removeMessages(200);
                                    return;
                                // Progress is clamped to 1000, so a native value of 1234 is
                                // reported as 1000 of 1000.
                                case 103:

                                    exportListener.onExportProgress(this, Math.min(native_getSavingProgress(), 1000), 1000);
                                    // falls through

                                case 101: {
                                    if (msg.arg1 == 101) {
                                        exportListener.onExportStart(this);
                                    }
                                    // Both 101 and 103 schedule the next 103 poll 100 ms later,
                                    // keeping a loop that only 102 stops.
                                    handler.sendMessageDelayed(handler.obtainMessage(200, 103, 0), 100);
                                }
                            }
                        }
                        return;
                }

                if (infoListener != null) {
                    infoListener.onInfo(this, msg.arg1, msg.arg2, msg.obj);
                }
                break;
            case 5:
                if (seekListener != null) {
                    seekListener.onSeek(this, msg.arg1, msg.arg2);
                }
                break;
            // The object is cast to M without a check, and onReady is called only when a source
            // listener is set.
            case 6:
                if (null != sourceListener) {
                    if (null != msg.obj) {
                        M obj = (M) msg.obj;
                        obj.onReady();
                        sourceListener.onSource(obj);
                    }
                }
                break;
            default:
                EditorLog.error(LOGTAG, "Unknown message type " + msg.what);
                break;
        }
    }

    public static void dispatchMessage(EnhanceVideoEditor editor, Message msg) {
        editor.handleNativeMessage(msg);
    }

    /**
     * Sorts only MediaList instances holding two or more items, by sort weight through the list's
     * own comparator; any other list is left as it is.
     */
    public static void sortMediaList(List<M> mediaObjects) {
        if (mediaObjects.size() > 1)
            if (mediaObjects instanceof MediaList) {

                Collections.sort(mediaObjects, (MediaList) mediaObjects);
            }
    }

    /**
     * Sends the output settings as feature 1 and the audio parameters as feature 2; result carries
     * MediaInfo2 data or null, and audioParam is null when audio is off.
     */
    private void applyFeatures(final int[] result, int[] audioParam, double aspect, int exportMode) {
        // The feature bits sit above bit 10 with the mode word below; with drawing on and an
        // ExportMode ordinal of 2 the value is 1024 | 2 = 1026.
        int featureFlags = this.featureFlags << 10;
        featureFlags |= exportMode;

        // The ratio travels as a fixed-point int truncated toward zero, so 16:9 is sent as 17777.
        native_applyFeature(1, featureFlags,
                (int) (10000 * aspect),
                result);
        native_applyFeature(2, 0, 0, audioParam);
    }

    /**
     * The handler of the engine's resource requests; a later one replaces the earlier. Null
     * removes it.
     */
    public static void setEditorCallbacks(EditorCallbacks callbacks) {
        synchronized (featureHandlers) {
            featureHandlers.remove(5);
            if (callbacks != null) {
                featureHandlers.put(callbacks.getFeatureId(), callbacks);
            }
        }
    }

    /**
     * Drops the engine's caches selected by the bits of flags (255: all of them).
     */
    public static void releaseCache(int flags) {
        native_releaseCache(flags);
    }

    /**
     * The first handler for an id stays; a later one with the same id is refused with false,
     * including the three registered when the class loads.
     */
    public static boolean registerFeatureHandler(FeatureHandler handler) {

        if (featureHandlers.get(handler.getFeatureId()) != null)
            return false;
        featureHandlers.put(handler.getFeatureId(), handler);
        return true;
    }

    /**
     * An ArrayList of sources with a parallel index by native id; only the add paths below keep
     * the index in step, so code must go through them rather than through set or the iterator's
     * remove. The list is also its own comparator, ordering by sort weight.
     */
    public static class MediaList extends ArrayList<M> implements Comparator<M> {

        private final SparseArray<M> mediaById = new SparseArray<>();

        /**
         * Nulls compare equal to everything, and equal weights keep their relative order because
         * the list sort is stable.
         */
        @Override
        public int compare(M media1, M media2) {
            if (media1 == null || media2 == null)
                return 0;

            if (media1.getSortWeight() < media2.getSortWeight())
                return -1;

            return media1.getSortWeight() > media2.getSortWeight() ? 1 : 0;
        }

        /**
         * Looks up the id index, not the list, so it finds only items added through this class's
         * methods.
         */
        public synchronized M getMediaById(int id) {
            return mediaById.get(id);
        }

        /**
         * Resets sort weights only; the items stay in the list and the index.
         */
        public synchronized void releaseAll() {
            Iterator<M> iterator = iterator();
            while (iterator.hasNext()) {
                M media = iterator.next();
                media.resetSortWeight();
            }
        }

        @Override
        public synchronized void add(int index, M object) {
            throw new UnsupportedOperationException("Not support!");
        }

        /**
         * Appends by delegating to insertMedia with no relative item.
         */
        @Override
        public synchronized boolean add(M object) {
            return insertMedia(object, null, false);
        }

        /**
         * This rejects null, children of a group, and any native id already present. The object is
         * placed before relativeMedia, or after it when after is set. If the relative object is
         * missing or null, it is appended.
         */
        public synchronized boolean insertMedia(M media, M relativeMedia, boolean after) {
            if (media == null)
                return false;
            if (media instanceof VisualM && ((VisualM) media).getGroup() != null) {
                EditorLog.warn(LOGTAG, "Add invalid child media");
                return false;
            }
            // The id index decides duplicates, so a different object with an id already present is
            // refused.
            M object = mediaById.get(media.getNativeId());
            if (object != null)
                return false;
            final int index;
            final int length = size();
            // Relative placement matches by native id; when no item matches, tmpIndex keeps the
            // list length and the item is appended.
            if (relativeMedia == null)
                index = length;
            else {
                int tmpIndex = length;
                for (int i = 0; i < size(); i++) {
                    if (get(i).getNativeId() == relativeMedia.getNativeId()) {
                        tmpIndex = i;
                        if (after)
                            tmpIndex = Math.min(tmpIndex + 1, size());

                        break;
                    }
                }
                index = tmpIndex;
            }
            // A failing ArrayList insert is swallowed and reported as false, with the index left
            // untouched.
            boolean result = false;
            try {
                super.add(index, media);
                result = true;
            } catch (Exception e) {
            }
            // The id index gets the item only after the list insert succeeded, keeping the two in
            // step.
            if (result) {
                mediaById.append(media.getNativeId(), media);
                // Items from the insertion point onward take their position as sort weight only if
                // they have none yet: inserting at index 1 of three gives the new item weight 1,
                // while items that already carry weights keep them, so sorting follows the
                // weights, not positions.
                if (index < size()) {
                    for (int i = index; i < size(); i++) {
                        object = get(i);
                        if (object.isSortWeightUnset()) {
                            object.setSortWeight(i);
                        }
                    }
                } else {
                    if (media.isSortWeightUnset())
                        media.setSortWeight(size());
                }

                return true;
            }

            return false;
        }

        @Override
        public synchronized boolean addAll(int index1, Collection<? extends M> collection) {
            throw new UnsupportedOperationException("Not support!");
        }

        /**
         * Appends the items whose ids are new, also skipping repeats within the collection because
         * each id is indexed as soon as it is accepted. Unlike insertMedia, group children and
         * nulls are not checked.
         */
        @Override
        public synchronized boolean addAll(Collection<? extends M> collection) {
            List<M> list = new ArrayList<>();
            for (M object : collection) {
                M mediaObject = mediaById.get(object.getNativeId());
                if (mediaObject == null) {
                    list.add(object);
                    mediaById.append(object.getNativeId(), object);
                }
            }

            // Unset weights continue from the current length, so with 4 items the first new one
            // gets weight 4 and the next 5.
            for (int i = 0; i < list.size(); i++) {
                M object = list.get(i);
                if (object.isSortWeightUnset()) {
                    object.setSortWeight(size() + i);
                }
            }

            return super.addAll(list);
        }

        /**
         * Puts media after after (at the end when after is null or not in the list), replacing
         * an item with the same id.
         */
        public synchronized void insertOrUpdate(M media, M after, boolean allowTransition) {
            if (media == null) {
                return;
            }
            // The old item with the same id is taken out first so insertMedia's duplicate check
            // passes; if after is that old item, it is gone by then and the media is appended.
            M old = getMediaById(media.getNativeId());
            if (old != null) {
                removeMedia(old);
            }
            insertMedia(media, after, true);
        }

        /**
         * Returns true only when the object's id was indexed; the list removal by equals runs
         * first either way.
         */
        public synchronized boolean removeMedia(M object) {
            if (object != null) {
                // Removes by equals, then again by the indexed instance, so both a same-id copy
                // and the stored object are taken out.
                super.remove(object);
                M object1 = mediaById.get(object.getNativeId());
                if (null == object1)
                    return false;
                mediaById.remove(object.getNativeId());
                super.remove(object1);
                return true;
            }
            return false;
        }

        @Override
        public synchronized void clear() {
            mediaById.clear();
            super.clear();
        }
    }

    /**
     * Stores flag for the mode word and exports in fast-reverse mode with ratio 0, so the output
     * ratio comes from the sources.
     */
    public int exportFastReverse(String saveTo, int flag, ExportListener2 listener) {
        this.exportFlag = flag;
        return exportWithMode(saveTo, null, null, listener, 0, ExportMode.EXPORT_MODE_FAST_REVERSE, null);
    }

    /***
     *
     * @param saveTo    导出路径
     * @param listener  监听
     */
    public int exportFastJoin(String saveTo, ExportListener2 listener) {
        // Leaves exportFlag at whatever the last exportReverse or exportFastReverse call set,
        // since only those assign it.
        return exportWithMode(saveTo, null, null, listener, 0, ExportMode.EXPORT_MODE_FASTJOIN, null);
    }

    /** Joins the sources without re-encoding. */
    public int export(String saveTo, ExportListener2 listener) {
        return exportFastJoin(saveTo, listener);
    }

    /** Exports with a strategy flag (as exportWithFlag), the size taken from the sources. */
    public int export(String saveTo, int flag, ExportListener2 listener) {
        // Goes through exportReverse, so this export runs in EXPORT_MODE_REVERSE.
        return exportWithFlag(saveTo, null, null, flag, listener, -1);
    }

    /** A normal export at info's size. */
    public int export(String saveTo, MediaInfo2 info, AudioParams audioParams, ExportListener2 listener) {
        return exportNormal(saveTo, info, audioParams, listener, -1);
    }

    /** An export with a strategy flag at info's size. */
    public int export(String saveTo, MediaInfo2 info, AudioParams audioParams, int flag, ExportListener2 listener) {
        return exportWithFlag(saveTo, info, audioParams, flag, listener, -1);
    }

    /** An export whose size follows info (see exportAuto). */
    public int export(String saveTo, MediaInfo2 info, AudioParams audioParams, boolean isAutoSlowMotionEnable,
                      ExportListener2 listener) {
        return exportAuto(saveTo, info, audioParams, isAutoSlowMotionEnable, listener);
    }

    /** As above, with the raw source path. */
    public int export(String saveTo, String rawPath, MediaInfo2 info, AudioParams audioParams,
                      boolean isAutoSlowMotionEnable, ExportListener2 listener) {
        return exportAuto(saveTo, rawPath, info, audioParams, isAutoSlowMotionEnable, listener);
    }

    /** The same as exportNormal. */
    public int export(String saveTo, MediaInfo2 info, AudioParams audioParams, ExportListener2 listener, float ratio) {
        return exportNormal(saveTo, info, audioParams, listener, ratio);
    }

    /** The same as exportWithFlag. */
    public int export(String saveTo, MediaInfo2 info, AudioParams audioParams, int flag, ExportListener2 listener, float ratio) {
        return exportWithFlag(saveTo, info, audioParams, flag, listener, ratio);
    }

    /**
     * Same as exportReverse without a raw path, so it also runs in reverse mode.
     */
    public int exportWithFlag(String saveTo, MediaInfo2 info, AudioParams audioParams, int flag, ExportListener2 listener, float ratio) {
        return exportReverse(saveTo, null, info, audioParams, flag, listener, ratio);
    }

    /**
     * Stores flag in exportFlag, which exportInternal places at bit 8 of the mode word.
     */
    public int exportReverse(String saveTo, String rawPath, MediaInfo2 info, AudioParams audioParams, int flag, ExportListener2 listener, float ratio) {
        this.exportFlag = flag;
        return exportWithMode(saveTo, info, audioParams, listener, ratio, ExportMode.EXPORT_MODE_REVERSE, rawPath);
    }

    public int exportNormal(String saveTo, MediaInfo2 info, AudioParams audioParams, ExportListener2 listener, float ratio) {
        return exportWithMode(saveTo, info, audioParams, listener, ratio, ExportMode.EXPORT_MODE_NORMAL, null);
    }

    /**
     * algoEnhancement becomes the 16-pixel alignment switch, and the square adjustment is off.
     */
    public int exportWithOptions(String saveTo, MediaInfo2 info, AudioParams audioParams, ExportListener2 listener,
                                 float ratio, boolean algoEnhancement, String rawPath) {
        return exportInternal(saveTo, info, audioParams, listener, ratio,
                algoEnhancement, false, ExportMode.EXPORT_MODE_NORMAL, rawPath);
    }

    public int exportAuto(String saveTo, MediaInfo2 refInfo, AudioParams audioParams, boolean isAutoSlowMotionEnable, ExportListener2 listener) {
        return exportAuto(saveTo, null, refInfo, audioParams, isAutoSlowMotionEnable, listener);
    }

    /**
     * The info's flag becomes the 16-pixel alignment switch and isAutoSlowMotionEnable becomes the
     * square-adjust switch, with the ratio taken from the info size.
     */
    public int exportAuto(String saveTo, String rawPath, MediaInfo2 refInfo, AudioParams audioParams, boolean isAutoSlowMotionEnable, ExportListener2 listener) {
        MediaInfo2 info = refInfo != null ? refInfo : new MediaInfo2();

        boolean flag = info.getFlag();
        return exportInternal(saveTo, info, audioParams, listener, -1,
                flag, isAutoSlowMotionEnable, ExportMode.EXPORT_MODE_NORMAL, rawPath);
    }

    /**
     * Shared path of the mode exports: the info's flag chooses 16-pixel alignment and the square
     * adjustment is requested, though exportInternal drops it for square info.
     */
    private int exportWithMode(String saveTo, MediaInfo2 info, AudioParams audioParams, ExportListener2 listener,
                               float ratio, ExportMode exportMode, String path) {

        MediaInfo2 tmpInfo = info != null ? info : new MediaInfo2();

        // A fresh MediaInfo2 is used when info is null, so its default flag decides the alignment.
        boolean flag = tmpInfo.getFlag();

        return exportInternal(saveTo, tmpInfo, audioParams, listener, ratio,
                flag, true, exportMode, path);
    }

    /**
     * Persists between exports; read into bits 8 and up of the mode word by exportInternal.
     */
    private int exportFlag;

    /**
     * Sets up and starts an export. The caller's info is modified: its size becomes the computed
     * output size, and reverse mode also sets its limit.
     */
    @SuppressLint("WakelockTimeout")
    private int exportInternal(String saveTo, MediaInfo2 info, AudioParams audioParams, ExportListener2 listener,
                               float ratio, boolean is16fit, boolean isRatio1Adjust, ExportMode exportMode, String rawPath) {
        MediaInfo2 tmpInfo = info != null ? info : new MediaInfo2();

        // Every export raises the OpenCL level to 5 first.
        setOpenClLevel(5);
        saveTo = EditorUtils.resolvePath(getAppContext(), saveTo);

        // The larger info dimension bounds the output, clamped up to 112 by setMaxSize.
        this.setMaxSize(Math.max(tmpInfo.getWidth(), tmpInfo.getHeight()));

        // Square adjustment only applies when the info itself is not square; for square info it is
        // always off.
        isRatio1Adjust = tmpInfo.getWidth() != tmpInfo.getHeight() && isRatio1Adjust;
        // -1 means take the ratio from the info size, so 1280 × 720 asks for about 1.78; other
        // values, including 0, go through as given.
        updateOutputSize(ratio == -1 ? (float) tmpInfo.getWidth() / tmpInfo.getHeight() : ratio, is16fit, isRatio1Adjust);
        // The computed size is written back into info before its data array is sent to native
        // code.
        tmpInfo.setSize(outputWidth, outputHeight);

        int[] audioParam = audioParams != null ? audioParams.getParams() : null;

        if (exportMode == ExportMode.EXPORT_MODE_REVERSE) {
            tmpInfo.setLimit(1200000);
        }

        // Mode ordinal in the low bits, exportFlag from bit 8: reverse mode (2) with flag 1 gives
        // 258.
        int modeFlags = exportMode.ordinal();
        modeFlags |= exportFlag << 8;

        // The listener is stored only after the features are applied, but before native_export, so
        // the start message can find it.
        applyFeatures(tmpInfo.getData(), audioParam, aspectRatio, modeFlags);
        this.exportListener = listener;

        // The wake lock is not reference counted, so a single release in the 200/102 handler frees
        // it; it also expires by itself after ten minutes.
        final PowerManager powerManager = (PowerManager) getAppContext().getSystemService(Context.POWER_SERVICE);
        if (null != powerManager) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "alvaza:WakeLock");
            try {
                // If setting up or acquiring fails, the field is nulled so the done handler has
                // nothing to release.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(10 * 60 * 1000);
            } catch (Exception e) {
                wakeLock = null;
            }
        }

        // Native code receives the resolved target path and the free space of its folder in MB.
        return native_export(saveTo, rawPath, getFreeSpaceMb(saveTo));
    }

    /**
     * Feature 4 with featureId as the type; whatever native code returns is passed back unchanged.
     */
    public Object applyFeatureValue(int featureId, Object flag) {
        return native_applyFeature(4, featureId, 0, flag);
    }

    public void setPrepareListener(PrepareListener listener) {
        this.prepareListener = listener;
    }

    public void setStartListener(StartListener listener) {
        startListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    /**
     * @param listener error call
     */
    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setExtraDrawListener(ExtraDrawListener drawListener) {
        this.extraDrawListener = drawListener;
    }

    public void setSourceListener(SourceListener listener) {
        this.sourceListener = listener;
    }

    /**
     * Native feature 6 is told 1 when a listener is set and 0 when it is cleared.
     */
    public void setAudioDataListener(AudioDataListener listener) {
        this.audioDataListener = listener;
        native_applyFeature(6, audioDataListener != null ? 1 : 0, 0, null);
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * The renderer is marked for a forced redraw before being handed to native code; null is
     * passed through without marking.
     */
    public void setRenderer(SurfaceRenderer renderer) {
        if (renderer != null)
            renderer.markForceRedraw();
        native_setRenderer(renderer);
    }

    /**
     * Only stored and returned here.
     */
    private int swDecoderSize;

    /** The largest picture area decoded in software rather than by the hardware decoder. */
    public void setSWDecoderSize(int size) {
        swDecoderSize = size;
    }

    public int getSWDecoderSize() {
        return swDecoderSize;
    }

    /**
     * Prepares playback of the added sources: looping, the output aspect ratio, the preview frame
     * rate (0 for the sources' own), low latency, and square adjustment.
     */
    public void prepare(boolean autoRepeat, float aspectRatio, int frameRate, boolean lowLatency, boolean calcSquare) {
        setAutoRepeat(autoRepeat);
        previewFrameRate = frameRate;
        this.lowLatency = lowLatency;
        buildAsync(false, aspectRatio, 0, true, calcSquare);
    }

    /**
     * Set only by prepare and read through the getters below.
     */
    private int previewFrameRate;
    private boolean lowLatency;

    public int getPreviewFrameRate() {
        return previewFrameRate;
    }

    public boolean isLowLatency() {
        return lowLatency;
    }

    /** The size the renderer draws the video at. */
    public static class EditorRendererInfo extends Size2 {
    }

    /**
     * Sizes the output without 16-pixel alignment, sends device audio parameters when enableAudio
     * is set, and starts an asynchronous build in normal mode at startTime with -1 as the length.
     */
    public void buildAsync(boolean isAutoSlowMotionEnable, float ratio, int startTime, boolean enableAudio, final boolean isRatio1Adjust) {
        // The size must be computed before applyFeatures, which sends the new aspectRatio.
        updateOutputSize(ratio, false, isRatio1Adjust);
        applyFeatures(null, enableAudio ? createAudioParams().getParams() : null, aspectRatio, ExportMode.EXPORT_MODE_NORMAL.ordinal());
        native_buildAsync(outputWidth, outputHeight, startTime, -1, isAutoSlowMotionEnable);
    }

    /**
     * True when native_refresh returns 0 or more.
     */
    public boolean refresh() {
        return native_refresh() >= 0;
    }

    /**
     * The bitmap must be mutable, since a Canvas is built on it. The first successful call with
     * mode 0, or 4 when alwaysCreateSnapshot is set, marks the snapshot as prepared; later calls
     * skip that step until cancelSnapshot clears it.
     */
    public boolean captureFrame(int currentTime, Bitmap bitmap, boolean alwaysCreateSnapshot) {
        boolean status = false;
        final int MODE_CANVAS = alwaysCreateSnapshot ? 4 : 0;
        // If preparation fails, false is returned and the bitmap is left untouched.
        if (!snapshotTaken && native_getSnapshot(MODE_CANVAS, 0, null) >= 0) {
            snapshotTaken = true;
        }

        if (snapshotTaken) {
            // The bitmap is cleared to black so areas the engine does not draw are black, and the
            // canvas is detached before native code writes into the bitmap.
            final android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            canvas.drawColor(Color.BLACK);
            canvas.setBitmap(null);

            // Mode 1 reads the frame at currentTime into the bitmap.
            status = native_getSnapshot(1, currentTime, bitmap) >= 0;
        }
        return status;
    }

    /**
     * Sends the bitmap and the path's native pointer as feature 5 with fillType; only a Long
     * result of 0 or more counts as success.
     */
    public boolean applyBitmapPath(Bitmap bitmap, Path path, int fillType) {
        Object result = native_applyFeature(5, fillType, 0,
                new Object[]{bitmap, path.nativePtr});
        if (result instanceof Long) {
            return (Long) result >= 0;
        }
        return false;
    }

    /** Adds an audio track to the mix; false when media is not audio or the engine refuses it. */
    public boolean addAudioObject(M media) {
        return media instanceof AudioObject && updateAudioSource((AudioObject) media, 0);
    }

    /** Adds a source: audio joins the mix, anything else is added as with canDraw. */
    public boolean addMedia(M media) {
        return media instanceof AudioObject ? addAudioObject(media) : canDraw(media);
    }

    /**
     * mixFlag goes through unchanged; success is a native result of 0 or more.
     */
    public boolean updateAudioSource(AudioObject source, int mixFlag) {
        return native_updateAudioSource(source, mixFlag) >= 0;

    }

    /**
     * Adds a top-level visual or other non-audio source to the list, then to the engine. Non-M
     * objects, children of groups and ids already in the list are refused with false.
     */
    @Override
    public boolean canDraw(MediaObject2 media) {
        if (!(media instanceof M)) {
            EditorLog.warn(LOGTAG, "Data source invlid");
            return false;
        }
        M dataSource = (M) media;
        if (dataSource == null) {
            EditorLog.warn(LOGTAG, "Data source invlid");
            return false;
        }
        if (dataSource instanceof VisualM && ((VisualM) dataSource).getGroup() != null) {
            EditorLog.warn(LOGTAG, "Add Group child source id:" + dataSource.getNativeId());
            return false;
        }

        // The list add comes first; the engine only sees sources the list accepted, with their
        // change state cleared beforehand.
        if (mediaList.getMediaById(dataSource.getNativeId()) == null) {
            if (mediaList.add(dataSource)) {
                dataSource.clearChanges();
                return native_addDataSource(dataSource) >= 0;
            }
        } else {
            EditorLog.warn(LOGTAG, "Duplicate addDataSource id:" + dataSource.getNativeId());
        }

        return false;
    }

    /**
     * Swaps oldObjectRef for object: the old one leaves the list before the native call, and the
     * new one receives the current output size first when it is TimeRangeable.
     */
    public boolean updateDataSource(M oldObjectRef, M object, M groupRef, boolean autoOrder, boolean isForceUpdate) {
        // Removal is by the old object's id, so passing null only skips this step.
        mediaList.removeMedia(oldObjectRef);
        if (object instanceof TimeRangeable) {
            ((TimeRangeable) object).setTimeRange(outputWidth, outputHeight, this);
        }
        int result = -1;
        try {
            result = native_updateDataSource(oldObjectRef, object, groupRef, autoOrder, isForceUpdate);
            if (result < 0)
                EditorLog.error(LOGTAG, "Update source failed,result: " + result);
        } finally {
            // Runs in finally, so a top-level visual object is listed again even when the native
            // update fails or throws; group children and non-visual objects are not put back in
            // the list.
            if (object instanceof VisualM && ((VisualM) object).getGroup() == null) {
                mediaList.add(object);
                object.clearChanges();
            }
        }

        return result >= 0;
    }

    /**
     * Uses the aspect ratio and size from the last updateOutputSize without recomputing them;
     * audioParams must not be null.
     */
    public boolean build(AudioParams audioParams) {
        applyFeatures(null, audioParams.getParams(), aspectRatio, ExportMode.EXPORT_MODE_NORMAL.ordinal());
        return native_build(outputWidth, outputHeight, EnhancePlaybackView.getDefaultFrameRate(), 0) >= 0;
    }

    public boolean setAutoRepeat(boolean repeat) {
        return native_setAutoRepeat(repeat) >= 0;

    }

    /**
     * Recomputes the output size, then builds. Only with useDefaultSettings are the output
     * settings sent, carrying autoOrder and mode in a fresh MediaInfo2.
     */
    public boolean buildWithOptions(boolean useDefaultSettings, float ratio, boolean autoOrder, boolean is16fit, boolean isAdjustRatio1, int mode) {

        updateOutputSize(ratio, is16fit, isAdjustRatio1);

        // Bit 0 is the default-settings switch and bit 1 the enhance flag, which is sent only
        // together with bit 0: defaults with enhance give 3.
        int flags = useDefaultSettings ? 1 : 0;
        if (useDefaultSettings) {
            MediaInfo2 info = new MediaInfo2();
            info.setFlag(autoOrder);
            info.setMode(mode);
            applyFeatures(info.getData(), null, aspectRatio, ExportMode.EXPORT_MODE_NORMAL.ordinal());
            if (enhanceFlag) {
                flags |= 2;
            }
        }
        return native_build(outputWidth, outputHeight, EnhancePlaybackView.getDefaultFrameRate(), flags) >= 0;
    }

    /**
     * Set through setEnhanceFlag; only buildWithOptions reads it.
     */
    private boolean enhanceFlag;

    public M getMediaById(int id) {
        return findMediaById(id, 0);
    }


    /**
     * Only changes bit 0 of featureFlags; the change reaches the engine at the next applyFeatures
     * call, from a build or an export.
     */
    @Override
    public void setDrawEnabled(boolean drawEnabled) {
        long enabled = 1;
        if (drawEnabled)
            featureFlags |= enabled;
        else
            featureFlags &= ~enabled;
    }

    /**
     * Mode 2, as in cancelSnapshot, but snapshotTaken is left as it is.
     */
    public boolean takeSnapshot() {
        return native_getSnapshot(2, 0, null) >= 0;
    }

    public EnhanceVideoEditor setEnhanceFlag(boolean enhanceFlag) {
        this.enhanceFlag = enhanceFlag;
        return this;
    }

    /**
     * Sizes below 112, including 0 or negative values, become 112.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = Math.max(maxSize, 112);
    }


    /**
     * Clamps the target to 0 through the current duration: 12000 with a 10000 ms duration seeks to
     * 10000, and a negative duration gives 0.
     */
    public void seekTo(int time, int flag) {
        int videoDur = this.getDuration();
        time = Math.max(Math.min(time, videoDur), 0);
        native_seekTo(time, flag);
    }

    public boolean cancelExport() {
        return native_cancelExport() >= 0;
    }

    /**
     * Reads a frame at time from a file without an editor; false before initialize or when the
     * native call returns a negative value.
     */
    public static boolean getSnapshotFile(String sourceFilePath, Bitmap output, int time, boolean saveBitmap) {
        boolean state = false;
        if (!isInitialized()) {
            EditorLog.warn(LOGTAG, "AlvaZa not initialized!");
        } else {

            state = native_getSnapshot(EditorUtils.resolvePath(getAppContext(), sourceFilePath),
                    output, time, saveBitmap) >= 0;
        }
        return state;
    }

    /**
     * Traces the outline of the bitmap's pixels whose alpha is above threshold into path.
     *
     * @return true when the engine traced an outline
     */
    public boolean bitmapToPath(Bitmap bitmap, Path path, int threshold) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        return native_bitmapToPath(bitmap, path.nativePtr, threshold) == 0;
    }

    /**
     * True only when native code returns exactly 1; false before initialize.
     */
    public static boolean checkVideoIsAllKeyFrame(String source) {
        if (!isInitialized()) {
            EditorLog.warn(LOGTAG, "AlvaZa not initialized!");
            return false;
        }
        return native_checkVideoIsAllKeyFrame(source) == 1;
    }

    public static native int apng2gif(String apng, String msg, int character, int n1, int graphic, int length, String version);

    /**
     * Registers a shader filter stored at a file or asset path and returns its id, or -1 for an
     * empty path, an empty or unreadable stream, or a table already holding 256 filters. The
     * stream is opened only to check it; the filter keeps the path itself.
     */
    public static int registerFileFilter(Context context, String filterFile) {
        int filterId = -1;
        InputStream stream = null;
        try {
            if (TextUtils.isEmpty(filterFile))
                return filterId;
            // Asset paths need a context; without one the string is opened as a plain file path.
            if (filterFile.startsWith("asset:/") && null != context)
                stream = context.getAssets().open(
                        filterFile.replaceFirst("asset:///", "").replaceFirst("asset://", ""));
            else
                stream = new FileInputStream(filterFile);
            // available() of 0 or less is taken as an empty file and refused.
            if (stream.available() <= 0
                    || fileFilters.size() >= 256)
                return filterId;

            // Ids start at 256 and take the lowest free one, so the third filter gets 258.
            filterId = 256;
            while (fileFilters.get(filterId) != null)
                filterId++;
            // A filter registered here reaches an engine only when an editor is constructed
            // afterwards, through registerCustomFilters.
            ShaderEffectConfig filter = new ShaderEffectConfig();

            filter.setHandle(filterId);
            filter.setVariant(1,
                    filterFile);

            // The file is registered in the static table only; no engine is told here.
            fileFilters.put(filterId, filter);
        } catch (FileNotFoundException e) {
            filterId = -1;
        } catch (IOException e) {
            filterId = -1;
        } finally {
            try {
                if (null != stream) {
                    stream.close();
                }
            } catch (IOException ignored) {
            }
        }
        return filterId;
    }

    /**
     * Returns an unregistered config with id -1 until registerFilter gives it one.
     */
    public static Filter createFilter() {
        return new ShaderEffectConfig();
    }

    /**
     * @return filter id, -1 if the filter is not a {@link ShaderEffectConfig}
     */
    public static int registerFilter(Filter filter) {
        // A filter whose id is already set keeps it and is not put into the table again.
        if (filter instanceof ShaderEffectConfig) {
            ShaderEffectConfig shaderFilter = (ShaderEffectConfig) filter;
            if (shaderFilter.getId() == -1) {
                // Ids start at 512 and take the lowest free one.
                int filterId = 512;
                while (registeredFilters.get(filterId) != null)
                    filterId++;
                shaderFilter.setHandle(filterId);
                registeredFilters.put(filterId, shaderFilter);
                return shaderFilter.getId();
            }
            return shaderFilter.getId();
        }
        return -1;
    }

    /**
     * Looks in the code-built table first, then the file table; the handle is reset to -1 so a
     * later registerFilter gives the filter a fresh id. Engines that already received it are not
     * told.
     */
    public static boolean removeFilter(int genID) {

        Filter filter = registeredFilters.get(genID);
        if (null != filter) {
            ((ShaderEffectConfig) filter).setHandle(-1);
            registeredFilters.remove(genID);
            return true;
        }

        filter = fileFilters.get(genID);
        if (null != filter) {
            fileFilters.remove(genID);
            ((ShaderEffectConfig) filter).setHandle(-1);
            return true;
        }
        return false;
    }

    /**
     * File filters come first, then code-built ones, each in ascending id order because
     * SparseArray keeps its keys sorted.
     */
    public static List<Filter> getAllFilters() {
        List<Filter> list = new ArrayList<>();

        for (int i = 0; i < fileFilters.size(); i++) {
            list.add(fileFilters.valueAt(i));
        }

        for (int i = 0; i < registeredFilters.size(); i++) {
            ShaderEffectConfig config = registeredFilters.valueAt(i);

            list.add(config);
        }

        return list;
    }

    private native int native_cancelExport();

    /**
     * Feature 3 with mode as the type.
     */
    public void setPlaybackMode(int mode) {
        native_applyFeature(3, mode, 0, null);
    }

    /**
     * Tears down in a set order: reset cancels a pending snapshot and stops the engine's sources,
     * then the render node is destroyed and the listeners dropped. Queued messages are removed so
     * no listener is called after release, and native_release runs only when a native context
     * exists.
     */
    public void release() {
        reset();

        mediaList.clear();
        if (null != renderNode) {
            renderNode.destroy();
            renderNode = null;
        }

        startListener = null;
        errorListener = null;
        infoListener = null;
        extraDrawListener = null;
        sourceListener = null;
        prepareListener = null;
        exportListener = null;
        seekListener = null;
        audioDataListener = null;
        // Removing every queued callback stops the export polling loop as well.
        if (null != messageHandler) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }

        mediaInfo = null;

        // Also runs from finalize, so release may be reached more than once; the render node and
        // handler steps are skipped once they are null.
        if (m_lNativeContext != 0)
            native_release();
    }

    /**
     * Cancels a prepared snapshot before clearing the sources, then resets the engine.
     */
    public void reset() {
        if (snapshotTaken)
            cancelSnapshot();
        if (null != mediaList) {
            mediaList.clear();
        }
        native_reset();
    }

    /**
     * called from native
     */
    private Long drawExtraFrame(int textureId, int flags, Object data) {
        // Called through event 99 for each frame the engine asks to decorate; returns the
        // listener's value, or null when there is no listener, the frame's source cannot be found,
        // or the listener throws.
        if (null == extraDrawListener)
            return null;

        if (null == extraDrawFrame)
            extraDrawFrame = new ExtraDrawFrame();
        // The transform is reset to identity for every frame, so earlier changes to the shared
        // frame object do not carry over.
        Matrix.setIdentityM(extraDrawFrame.transforms, 0);
        extraDrawFrame.textureId = textureId;
        extraDrawFrame.flags = flags;

        M current = null;
        long time = 0;
        // The buffer carries, in order, a double time, width, height and degrees as ints, then the
        // media id and group id as ints.
        if (data instanceof ByteBuffer) {
            ByteBuffer buffer = (ByteBuffer) data;
            final ParcelBuffer parcelBuffer = ParcelBuffer.create();
            try {
                int length = buffer.limit();
                // The whole buffer up to its limit is copied into the reusable array before
                // parsing.
                if (null == pixelBuffer || pixelBuffer.length != length)
                    pixelBuffer = new byte[length];
                buffer.get(pixelBuffer);
                parcelBuffer.restore(pixelBuffer, 0, length);

                double scaleTime = parcelBuffer.readDouble();

                extraDrawFrame.width = parcelBuffer.readInt();
                extraDrawFrame.height = parcelBuffer.readInt();

                extraDrawFrame.degress = parcelBuffer.readInt();

                int mediaId = parcelBuffer.readInt();
                int groupId = parcelBuffer.readInt();

                // Ids of 0 or below mean no source; a positive id that cannot be found ends the
                // call without drawing.
                if (mediaId > 0 || groupId > 0) {
                    current = findMediaById(mediaId, groupId);
                    if (null == current) {
                        return null;
                    }
                }
                // With a source, the double is a percentage of its length: 25.0 on an 8000 ms
                // source gives 2000 ms. Without one it is already the time.
                if (null != current) {
                    scaleTime /= 100.0;
                    time = (long) (scaleTime * current.getLength());
                } else {
                    time = (long) scaleTime;
                }

            } catch (RuntimeException e) {
                EditorUtils.isLogEnabled();
            } finally {
                parcelBuffer.release();
            }

        }

        // A parse failure above is swallowed, so the listener still runs with the fields read
        // before the failure and time left at its last value.
        try {
            return extraDrawListener.onExtraDraw(this, current, time, extraDrawFrame, null);

        } catch (RuntimeException e) {
            EditorLog.info(LOGTAG, "Draw frame failed,message:" + e.getMessage());
            return null;
        }
    }

    /*call from native*/
    @SuppressWarnings("unused")
    private void drawCustomMedia(int mediaId, int sourceFrameTime) {

        // Only top-level sources are found here, since getMediaById searches no group.
        M media = getMediaById(mediaId);

        // Only CustomDrawM sources are drawn; other ids are ignored without an error.
        if (media instanceof CustomDrawM) {
            synchronized (lock) {

                CustomDrawM customDrawM = (CustomDrawM) media;
                // The canvas takes the size from the last event 501, which is 0 × 0 until that
                // event arrives.
                Canvas canvas = renderNode.start(surfaceWidth, surfaceHeight);

                try {
                    customDrawM.drawFrameScaled(canvas, sourceFrameTime);

                } catch (Exception e) {
                } finally {
                    renderNode.end(canvas);
                }
            }
        }
    }

    /**
     * True when FileUtils finds the path, or when it is a content URI that can be opened for
     * reading; the descriptor is closed right away. Any other string gives false.
     */
    public static boolean isFileAccessible(String source) {
        if (FileUtils.isExist(appContext, source))
            return true;

        Uri uri = EditorUtils.getContentUri(source);
        if (null != uri) {
            try {
                ParcelFileDescriptor fd = appContext.getContentResolver().openFileDescriptor(uri, "r");
                if (null != fd) {
                    fd.close();
                }
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
        return true;

    }

    /**
     * Modes used in this class: 0 or 4 to prepare (captureFrame), 1 to read a frame into
     * outBitmap, and 2 (takeSnapshot, cancelSnapshot).
     */
    private native int native_getSnapshot(int mode, int readTimeMs, Bitmap outBitmap);

    public void stop() {
        native_stop();
    }

    /**
     * Returns true only when a snapshot had been prepared and mode 2 succeeded; on failure
     * snapshotTaken stays set.
     */
    public boolean cancelSnapshot() {
        boolean result = false;
        if (snapshotTaken && native_getSnapshot(2, 0, null) >= 0) {
            result = true;
            snapshotTaken = false;
        }
        return result;
    }

    private static native void native_opC(int pFlag, int... args);

    private native void native_reset();

    public int getCurrentPosition() {
        return native_getCurrentPosition();
    }

    public int getDuration() {
        return native_getDuration();
    }

    private native int native_getCurrentPosition();

    private native int native_getDuration();

    public boolean isPlaying() {
        return native_isPlaying();
    }

    public void pause() {
        native_pause();
    }

    /**
     * Builds with the device's audio parameters from createAudioParams.
     */
    public boolean buildAudio() {
        return build(createAudioParams());
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Runs release when the object is collected, so an editor that is dropped without release
     * still frees its engine.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public static String getTempDir() {
        return tempDir;
    }

    public static void setTempDir(String tempDir) {
        EnhanceVideoEditor.tempDir = tempDir;
    }

    public void start() {
        native_start();
    }

    private static native void native_init(boolean printLog, String dataDir, String[] data, Object assets);


    private native void native_release();

    /**
     * Native code receives the editor through a WeakReference, which postEventFromNative unwraps
     * on every call.
     */
    private native void native_setup(Object weakSelf, Object renderNode);

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Empties both tables but leaves each filter's handle set, unlike removeFilter, so
     * registerFilter later returns such a filter's old id without putting it back in the table.
     */
    public static boolean clearFilters() {
        fileFilters.clear();
        registeredFilters.clear();
        return true;
    }

    private native int native_updateDataSource(M objectRef,
                                               M newObjectRef,
                                               M groupRef,
                                               boolean autoOrder, boolean isForceUpdate);


    private native int native_addDataSource(M mediaObject2);

    private native int native_updateAudioSource(M audioSource, int mixFlag);

    private native int native_build(int width, int height, int frameRate, int flags);

    private native void native_buildAsync(int width, int height, int frameTimeS, int frameTimeLength, boolean autoOrder);

    private native boolean native_isPlaying();

    private native void native_pause();

    private native void native_seekTo(int time, int flag);

    private native int native_getSavingProgress();

    private native int native_refresh();

    private native int native_setAutoRepeat(boolean repeat);

    private native int native_export(String saveTo, String rawPath, double freeSpaceMb);

    private native void native_setRenderer(SurfaceRenderer renderer);

    private native void native_start();

    private native void native_stop();

    private static native int native_getMediaInfo(String source, int[] outInfoArray, int[] audioParams, final String[] output);

    /**
     * Feature ids used in this class: 1 output settings, 2 audio parameters, 3 playback mode, 4
     * feature value, 5 bitmap with path, 6 audio data switch.
     */
    private native Object native_applyFeature(int id, int type, int flag, Object data);

    private native int native_customFilter(int type, byte[] data);

    public static native String native_ce(String source, String destFolder, final int flag);

    private static native int native_checkVideoIsAllKeyFrame(String source);

    private static native void native_releaseCache(int flags);

    private static native int native_bitmapToPath(Bitmap bitmap, long pathPtr, int threshold);

    private static native byte[] native_getAudioWavePoint(String source, int start, int end, int sampleCount);

    private static native int native_getSnapshot(String pathToRead, Bitmap outBitmap, int frameTime, boolean decode);

    public static boolean isInitialized() {
        return initialized;
    }


    /**
     * Single entry point for events from native code. Codes from 1000 go to the FeatureHandler
     * table; 400, 500, 501, 600, 98 and 99 are answered synchronously on the calling thread; any
     * other code is queued for handleNativeMessage and null is returned.
     */
    @SuppressWarnings({"unused", "unchecked"})
    private static Object postEventFromNative(Object weakThiz, int what,
                                              int arg1, int arg2, Object obj) {
        // A code from 1000 with no registered handler falls through to the editor and is queued,
        // where handleNativeMessage logs it as unknown.
        if (what >= 1000) {
            FeatureHandler handler = featureHandlers.get(what - 1000);
            if (handler != null)
                return handler.onNativeEvent(arg1, arg2, obj);
        }
        // A collected editor makes every editor-bound event return null.
        EnhanceVideoEditor editor = ((WeakReference<EnhanceVideoEditor>) weakThiz).get();
        if (null == editor) {
            return null;
        }
        // Gives native code the MediaInfo2 data of a path as an int array, or null when it cannot
        // be read.
        if (400 == what) {
            return editor.getMediaSize((String) obj);
        } else if (what >= 500 && what < 599) {
            if (what == 501) {
                editor.setSurfaceSize(arg1, arg2);
            } else if (what == 500) {
                editor.drawCustomMedia(arg1, arg2);
            }
        } else if (600 == what) {
            return editor.findMediaById(arg1, arg2);
        } else if (98 == what) {
            return editor.dispatchFrameData(arg1, arg2, obj);
        } else if (99 == what) {
            return editor.drawExtraFrame(arg1, arg2, obj);
        } else if (null != editor.messageHandler) {
            Message message = editor.messageHandler.obtainMessage(what, arg1, arg2, obj);
            editor.messageHandler.sendMessage(message);
        }
        return null;
    }

    /**
     * Stored for drawCustomMedia only; nothing is redrawn here.
     */
    private void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /**
     * File filters are sent before code-built ones; the first exception stops the rest of both
     * loops and is only logged.
     */
    private void registerCustomFilters() {
        try {
            for (int i = 0; i < fileFilters.size(); i++) {
                native_customFilter(0/*register filter*/, fileFilters.valueAt(i).toBytes());
            }

            for (int i = 0; i < registeredFilters.size(); i++) {
                native_customFilter(0/*register filter*/, registeredFilters.valueAt(i).toBytes());
            }
        } catch (Exception e) {
            EditorLog.warn(LOGTAG, "Register custom filter failed." + e.getMessage());
        }
    }

    /**
     * Fills the shared mediaInfo field, so calls are synchronized on the editor; after release
     * nulls that field a call can no longer use it.
     */
    private synchronized int[] getMediaSize(String source) {
        int duration = readMetadata(source, mediaInfo);
        // A duration of 0 is accepted here, unlike the native fallback in probeMediaInfo which
        // retries it.
        if (duration >= 0) {
            mediaInfo.setDuration(duration);
            mediaInfo.setLimit(1200000);
            return mediaInfo.getData();
        }
        return null;
    }

    /**
     * Binds event delivery to the constructing thread's looper, falling back to the main looper,
     * so listener callbacks run on that thread.
     */
    private void setupHandler() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            messageHandler = new MessageHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper == null) {
                messageHandler = null;
            } else {
                messageHandler = new MessageHandler(this, looper);
            }
        }
        // Native code gets only a weak reference, so it does not keep the editor alive.
        native_setup(new WeakReference<>(this), renderNode);
    }

    /**
     * Scratch object for getMediaSize; release sets it to null.
     */
    private MediaInfo2 mediaInfo = new MediaInfo2();

    /**
     * Fills the device's output sample rate and frames per buffer; each falls back to 44100 or 192
     * when the property is missing or not a number. Without an AudioManager the params keep their
     * own defaults.
     */
    private AudioParams createAudioParams() {
        final AudioManager manager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        AudioParams params = new AudioParams();

        if (null != manager) {
            int sampleRate = 44100;
            try {
                sampleRate = Integer.parseInt(manager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
            } catch (Exception e) {
            }

            int framePerBuffer = 192;
            try {

                framePerBuffer = Integer.parseInt(manager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
            } catch (Exception e) {
            }
            params.setFramesPerBuffer(framePerBuffer);
            params.setSampleRate(sampleRate);
        }
        return params;
    }

    /**
     * Registers the filter in the static table if needed and sends it to this editor's engine;
     * returns the filter id on success, the negative native result on failure, or -1 for a filter
     * that is not a ShaderEffectConfig.
     */
    public int queryMediaStatus(Filter filter) {
        int filterID = registerFilter(filter);
        if (filterID != -1) {
            // Sending happens even when the filter was already registered, so this also pushes
            // filters registered after the editor was built.
            int result = native_customFilter(0/*register filter*/, ((ShaderEffectConfig) filter).toBytes());

            if (result >= 0) {
                return filter.getId();
            }
            return result;
        }
        return -1;
    }
}
