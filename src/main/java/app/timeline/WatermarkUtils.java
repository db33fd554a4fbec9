/*
 * Static helpers that put the pieces of a timeline together. They compute the played length of the
 * scenes, place and time a watermark, filter effect segments, chain transitions between scene
 * items, apply music filters, add a trailer and save a snapshot frame. applyWatermark uses
 * getTotalDuration and layoutWatermark. buildTransitions goes through createTransition and then
 * buildTransition, which passes work on to TransitionHelper. The only shared setting the methods
 * read is the CoreHelper.isOverlap flag.
 */
package app.timeline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;

import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.ExtraDrawController;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.MediaInfo2;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.transition.TCustomShader;
import com.alvaza.models.EffectType;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.alvaza.models.Watermark;
import com.alvaza.models.internal.EffectSegment;
import com.alvaza.utils.MiscUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WatermarkUtils {

    /**
     * Adds up the scene durations and, in overlap mode, takes away each qualifying transition,
     * because the two neighbouring scenes share that time. Example: scenes of 3 s and 4 s with a 1
     * s transition give 3 - 1 + 4 = 6 s.
     */
    public static float getTotalDuration(List<Scene> scenes) {
        float totalDuration = 0;
        for (int i = 0; i < scenes.size(); i++) {
            float transitionDuration = 0f;
            Scene scene = scenes.get(i);
            // The last scene has no next scene, so nothing is ever taken away for it.
            if (CoreHelper.isOverlap() && (i < scenes.size() - 1)) {
                Transition transition = scene.getTransition();
                // Both sides must last at least 0.05 s. Blink and null transitions never shorten
                // the total, which matches buildTransitions not shifting later items for blink
                // types.
                if (scene.getDuration() >= 0.05F
                        && scenes.get(i + 1).getDuration() >= 0.05F && transition != null
                        && transition.getType() != TransitionType.TRANSITION_BLINK_WHITE
                        && transition.getType() != TransitionType.TRANSITION_BLINK_BLACK
                        && transition.getType() != TransitionType.TRANSITION_NULL) {
                    transitionDuration = transition.getDuration();
                }
            }
            totalDuration += scene.getDuration() - transitionDuration;
        }
        return totalDuration;
    }

    public static void applyWatermark(Watermark compositeWatermark,
                               EnhanceVideoEditor mediaObjectWithEvents,
                               BaseVirtual.Size mCurrentSize,
                               List<Scene> transformScenes,
                               boolean useMinDuration) {
        float totalDuration;
        // Does nothing at all when the path is null or empty, or when the file does not exist.
        if (compositeWatermark.getPath() != null && !TextUtils.isEmpty(compositeWatermark.getPath()) &&
                FileUtils.isExist(EnhanceVideoEditor.getAppContext(), compositeWatermark.getPath())) {

            SEO watermarkMo = null;
            MediaInfo2 mi;

            mi = new MediaInfo2();
            int w, h;
            if (compositeWatermark.getPath().startsWith("asset")) {
                String assetsPath = compositeWatermark.getPath()
                        .replaceFirst("assets://", "").replaceFirst("asset://", "");
                w = 0;
                h = 0;
                try {
                    Bitmap bm = BitmapFactory.decodeStream(EnhanceVideoEditor.getAppContext().getAssets().open(assetsPath));
                    if (bm != null) {
                        w = bm.getWidth();
                        h = bm.getHeight();
                        bm.recycle();
                    }

                } catch (IOException ignored) {
                }

            } else {
                EnhanceVideoEditor.probeMedia(compositeWatermark.getPath(), mi, null, true);
                w = mi.getWidth();
                h = mi.getHeight();
            }

            watermarkMo = new SEO(compositeWatermark.getPath(), w, h);

            // The size found above feeds the layout, which sets the clip rect and the layout mode
            // before timing is applied.
            layoutWatermark(compositeWatermark, mCurrentSize, w, h, watermarkMo);

            float watermarkStart = compositeWatermark.getStartTime();
            float watermarkEnd = compositeWatermark.getEndTime();
            totalDuration = getTotalDuration(transformScenes);
            if (useMinDuration) {
                // With useMinDuration, a timeline shorter than 1 s still shows the watermark for 1
                // s.
                totalDuration = Math.max(1f, totalDuration);
            }
            // A valid start keeps its range, with the end clipped to the total length. Anything
            // else covers the whole length. With a total of 10 s, 2..15 becomes 2..10, while 5..3
            // or 12..14 becomes 0..10.
            if (totalDuration > watermarkStart && watermarkEnd > watermarkStart && watermarkStart >= 0) {
                watermarkEnd = Math.min(watermarkEnd, totalDuration);
            } else {
                watermarkStart = 0;
                watermarkEnd = totalDuration;
            }
            // Seconds are converted to milliseconds and truncated, so 2.9999 s gives 2999.
            watermarkMo.setTimeline((int) (watermarkStart * 1000), (int) (watermarkEnd * 1000));

            mediaObjectWithEvents.addMedia(watermarkMo);
        }
    }

    /**
     * Filters the segments, then builds effects for each kept one in input order, skipping null
     * results. Null or empty input gives an empty list.
     */
    public static List<AnimationEffects> collectAnimationEffects(List<EffectSegment> effectSegments) {
        List<AnimationEffects> result = new ArrayList<>();
        if (effectSegments != null && effectSegments.size() > 0) {
            List<EffectSegment> transformEffectSegments = new ArrayList<>();
            for (EffectSegment item : effectSegments) {
                EffectType effectType = item.getEffectType();
                // On track -1 a segment is kept only if its type's ordinal lies between TREMBLE
                // and SPOTLIGHT inclusive, so the enum's declaration order matters. A null type on
                // track -1 is dropped.
                if (effectType != null && -1 == item.getTrackIndex()) {// track -1: only TREMBLE..SPOTLIGHT are taken
                    if (effectType.ordinal() >= EffectType.TREMBLE.ordinal() && effectType.ordinal() <= EffectType.SPOTLIGHT.ordinal()) {
                        transformEffectSegments.add(item);
                    }
                } else if (item.getTrackIndex() != -1) {
                    transformEffectSegments.add(item);
                }
            }
            for (EffectSegment item : transformEffectSegments) {
                List<AnimationEffects> transformResult = AnimationEffectManager.buildEffects(item);
                if (transformResult != null) {
                    result.addAll(transformResult);
                }
            }
        }
        return result;
    }

    public static Rect toAlignedRect(RectF rect) {
        // Left and top are truncated. Width and height are truncated, passed through
        // MiscUtils.alignValue with 2, and then added to left and top.
        return new Rect((int) rect.left, (int) rect.top, (int) rect.left + MiscUtils.alignValue((int) rect.width(), 2),
                (int) rect.top + MiscUtils.alignValue((int) rect.height(), 2));
    }

    /**
     * Links each scene's item to the next one with a transition and moves items earlier to make
     * room for overlaps. Example in overlap mode with two 1 s transitions: item 0 is not moved,
     * item 1 moves back 1000 ms and item 2 moves back 2000 ms. An exception in one scene is
     * swallowed and skips only that scene, and its transition then adds no offset.
     */
    public static List<T> buildTransitions(List<Scene> sceneList, List<VisualM> extPlayerItems) {
        List<T> transitionObjects = new ArrayList<>();
        boolean overlapMode = CoreHelper.isOverlap();
        int offsetTime = 0;
        for (int i = 0; i < sceneList.size(); i++) {
            try {
                Scene currentScene = sceneList.get(i);
                // The stored transition is cleared before the bounds check. So the first scene
                // that has no matching item also loses its transition before the loop stops.
                currentScene.getExtScene().setTransition(null);
                if (i >= extPlayerItems.size()) {
                    break;
                }
                VisualM currentExtPlayerItem = extPlayerItems.get(i);
                // Each item is shifted by the offset built up from the transitions before it, not
                // by its own.
                currentExtPlayerItem.setTimeline(currentExtPlayerItem.getTimelineStart() - offsetTime, currentExtPlayerItem.getTimelineEnd() - offsetTime);
                currentExtPlayerItem.setFlag16384(true);

                Transition transition = currentScene.getTransition();
                T transitionObject;
                // The last scene's transition is ignored, because there is no next item to blend
                // into.
                if (transition != null && i + 1 < sceneList.size() && i + 1 < extPlayerItems.size()) {
                    VisualM nextExtPlayerItem = extPlayerItems.get(i + 1);

                    transitionObject = createTransition(
                            currentScene, currentExtPlayerItem, nextExtPlayerItem, transition, overlapMode);
                    if (transitionObject != null) {
                        // Blink transitions do not shift later items. In non-overlap mode every
                        // transition adds 0.
                        if (transition.getType() != TransitionType.TRANSITION_BLINK_BLACK
                                && transition.getType() != TransitionType.TRANSITION_BLINK_WHITE) {
                            offsetTime += overlapMode ? MiscUtils.s2ms(transition.getDuration()) : 0;
                        }
                        transitionObjects.add(transitionObject);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return transitionObjects;
    }

    /**
     * Returns null and leaves the scene untouched when either side is missing or shorter than
     * SceneBuilder.MIN_DURATION_MS. A transition that is built is also stored on the scene.
     */
    public static T createTransition(Scene scene, VisualM from, VisualM to,
                                             Transition transition, boolean isOverlap) {
        if (from == null || to == null || transition == null
                || from.getLength() < SceneBuilder.MIN_DURATION_MS
                || to.getLength() < SceneBuilder.MIN_DURATION_MS) {
            return null;
        }

        // The overlap flag is passed through unchanged, so buildTransition decides whether the
        // result is enabled.
        T transitionObject = buildTransition(from, to, transition, isOverlap);
        if (transitionObject != null) {
            scene.getExtScene().setTransition(transitionObject);
        }
        return transitionObject;
    }

    /**
     * Applies the same track and type filter as collectAnimationEffects to a single segment. A
     * null segment or a dropped one gives an empty list.
     */
    public static List<AnimationEffects> collectSceneEffects(EffectSegment effectSegment) {
        List<AnimationEffects> result = new ArrayList<>();
        if (effectSegment != null) {
            EffectType effectType = effectSegment.getEffectType();
            if (effectType != null && -1 == effectSegment.getTrackIndex()) {// track -1: only TREMBLE..SPOTLIGHT are taken
                if (effectType.ordinal() >= EffectType.TREMBLE.ordinal() && effectType.ordinal() <= EffectType.SPOTLIGHT.ordinal()) {
                    List<AnimationEffects> transformResult = AnimationEffectManager.buildEffects(effectSegment);
                    if (transformResult != null) {
                        result.addAll(transformResult);
                    }
                }
            } else if (effectSegment.getTrackIndex() != -1) {
                List<AnimationEffects> transformResult = AnimationEffectManager.buildEffects(effectSegment);
                if (transformResult != null) {
                    result.addAll(transformResult);
                }
            }
        }
        return result;
    }

    public static void applyMusicFilter(List<VideoObject> videoObjectList,
                          List<AudioObject> audioObjectList,
                          String path,
                          MusicFilterType musicFilterType,
                          float originMixFactor,
                          MusicFilterType.MusicReverbOption[] extraOptions1,
                          MusicFilterType.MusicReverbOption[] extraOptions2,
                          float normalMixFactor,
                          String mixFactorCurve) {
        // An empty or null path does nothing. Otherwise, every video and audio object whose path
        // equals it receives the filter.
        if (!TextUtils.isEmpty(path)) {
            if (musicFilterType == null) {
                musicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
            }
            // A custom curve is used only for MUSIC_FILTER_CUSTOM with a real originMixFactor. A
            // CUSTOM filter with a NaN factor falls back to convertCurve with normalMixFactor and
            // the curve string.
            int customMode = MusicFilterType.MUSIC_FILTER_CUSTOM == musicFilterType && !Float.isNaN(originMixFactor) ? 1 : 0;
            for (int i = 0; i < videoObjectList.size(); i++) {
                VideoObject visualM = videoObjectList.get(i);
                if (path.equals(visualM.getPath())) {
                    AudioObject.AudioCurve mixFactor = (customMode == 1 ? MixFactorConverter.convert(originMixFactor, extraOptions1, extraOptions2, normalMixFactor)
                            : MixFactorConverter.convertCurve(normalMixFactor, mixFactorCurve));
                    // The filter is passed by its ordinal, so the enum's order must match what
                    // setVolumeMode expects. A new curve is converted for each matching object.
                    visualM.setVolumeMode(musicFilterType.ordinal(), mixFactor);
                }
            }
            for (int i = 0; i < audioObjectList.size(); i++) {
                AudioObject visualM = audioObjectList.get(i);
                if (path.equals(visualM.getPath())) {
                    AudioObject.AudioCurve mixFactor = (customMode == 1 ? MixFactorConverter.convert(originMixFactor, extraOptions1, extraOptions2, normalMixFactor)
                            : MixFactorConverter.convertCurve(normalMixFactor, mixFactorCurve));
                    visualM.setCurve(musicFilterType.ordinal(), mixFactor);
                }
            }
        }
    }

    public static void applyTrailer(ExtraDrawController mExtraDrawController,
                                    Trailer trailer) {
        // The trailer must not be null. An empty path adds nothing.
        if (!TextUtils.isEmpty(trailer.getPath())) {
            String trailerPath = trailer.getPath();
            ImageObject trailerMo = (ImageObject) EnhanceVideoEditor.createMedia(trailerPath);
            int fadeEndMs = (int) (trailer.getFadeDuration() * 1000);
            int displayDuration = (int) (trailer.getTrailerDuration() * 1000);

            if (trailerMo != null) {
                try {
                    // Both trailer objects use timelines that end at 0. Example: a 0.5 s fade with
                    // a 2 s trailer gives fadeEndMs 500 and displayDuration 2000, so this effect
                    // runs from -2500 to 0.
                    AnimationEffects fade = new AnimationEffects(-(fadeEndMs + displayDuration), 0);
                    // The first parameter set changes over 0..fadeEndMs, and the second holds its
                    // values from fadeEndMs to fadeEndMs + displayDuration. Both are set before
                    // enableFilters.
                    fade.setFilterParams(65548, new VisualM.EffectParams()
                            .put("default", 0f, 0.2f)
                            .put("brightness", 1f, 0.45f)
                            .setRange(0, fadeEndMs));
                    fade.setFilterParams(65548, new VisualM.EffectParams()
                            .put("default", 0.2f)
                            .put("brightness", 0.45f)
                            .setRange(fadeEndMs, fadeEndMs + displayDuration));
                    fade.enableFilters();

                    mExtraDrawController.canDraw(fade);

                    // Only the width and height of trailerMo are used, which is why it is released
                    // right after the image object is queued. Any exception here is swallowed and
                    // the trailer is partly added or not added at all.
                    SEO trailerFg = new SEO(trailerPath, trailerMo.getWidth(), trailerMo.getHeight());
                    trailerFg.setTimeline(-displayDuration, 0);
                    trailerFg.setFullFrame(true);
                    trailerFg.setLayoutMode(1);
                    trailerFg.setDisplayRange(fadeEndMs, 0);

                    mExtraDrawController.canDraw(trailerFg);

                    trailerMo.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Both items are cast to MGroup, so they must be MGroup instances. The duration is truncated
     * to ms, for example 0.75 s gives 750.
     */
    public static T buildTransition(VisualM vos,
                                            VisualM voin,
                                            Transition transition,
                                            boolean overlapMode) {
        int durationMs = (int) (transition.getDuration() * 1000);

        // A filter id other than -1 picks a custom shader, which is enabled only in overlap mode.
        // Every other transition is built by TransitionHelper.
        if (transition.getFilterId() != -1) {
            VisualM.EffectParams mEffectParams = TransitionHelper.buildTransitionParams(transition);
            TCustomShader mFirstShader = new TCustomShader((MGroup) vos, (MGroup) voin, transition.getFilterId(),
                    mEffectParams, durationMs);
            mFirstShader.setEnabled(overlapMode);
            return mFirstShader;
        } else {
            return (TransitionHelper.createTransition(transition, (MGroup) vos, (MGroup) voin, durationMs, overlapMode));
        }
    }

    public static String getFileExtension(String filePath) {
        String tag = ".";
        int i = filePath.lastIndexOf(tag);
        // The result keeps the dot: "a/b.png" gives ".png", and a path with no dot gives "". The
        // last dot is used even if it sits in a folder name, so "d.v1/f" gives ".v1/f".
        return i >= 0 ? filePath.substring(i) : "";
    }

    /**
     * Sets the watermark's clip rect and layout mode using one of three schemes: gravity, a rect
     * given as fractions of the frame, or a show mode. The image is always an overlay, pinned and
     * static.
     */
    public static void layoutWatermark(Watermark compositeWatermark, BaseVirtual.Size mCurrentSize, int w, int h, ImageObject watermarkMo) {
        RectF rectF = compositeWatermark.getShowRect();
        watermarkMo.setOverlay(true);
        // GIF watermarks are not full frame. Lower-casing with Locale.US makes ".GIF" match too.
        watermarkMo.setFullFrame(!compositeWatermark.getPath().toLowerCase(Locale.US).endsWith(".gif"));
        watermarkMo.setPinned(true);

        Rect clipRect = new Rect();

        if (compositeWatermark.isGravityMode()) {
            Rect parent = new Rect(0, 0, mCurrentSize.width, mCurrentSize.height);
            // Gravity places a w x h box inside the frame, moved by the x and y adjustments, and
            // writes the result into clipRect.
            Gravity.apply(compositeWatermark.getGravity(), w, h, parent,
                    compositeWatermark.getXAdj(), compositeWatermark.getYAdj(),
                    clipRect);

            watermarkMo.setLayoutMode(0);
        } else if (compositeWatermark.isUseLayoutRect()) {
            // The ratio is taken from the source size before w and h are replaced.
            float wHRatio = (float) w / h;
            int newX = 0;
            int newY = 0;

            if (rectF != null) {
                newX = (int) (mCurrentSize.width * rectF.left);
                newY = (int) (mCurrentSize.height * rectF.top);
                // A zero width keeps the source aspect from the height. Example: a 1920x1080
                // frame, a 200x100 image and rect left = right = 1, top 0.05, height 0.1 give h
                // 108, w 216, x (1920 - 216) * 1 = 1704 and y 54.
                if (rectF.width() == 0) {
                    h = (int) (mCurrentSize.height * rectF.height());
                    w = (int) (h * wHRatio);
                    newX = (int) ((mCurrentSize.width - w) * rectF.left);
                } else if (rectF.height() == 0) {
                    w = (int) (mCurrentSize.width * rectF.width());
                    h = (int) ((float) w / wHRatio);
                    newY = (int) ((mCurrentSize.height - h) * rectF.top);
                } else {
                    // When both sides are set, each is taken from the frame and the aspect is not
                    // kept.
                    w = (int) (mCurrentSize.width * rectF.width());
                    h = (int) (mCurrentSize.height * rectF.height());
                }
            }
            clipRect.set(newX, newY, newX + w, newY + h);
            watermarkMo.setLayoutMode(0);
        } else {
            // In the default mode, right and bottom scale the source size and left and top place
            // it in the space left over, where 0 is the near edge and 1 the far edge. Example: a
            // 1280x720 frame, a 200x100 image and rect (1, 1, 0.5, 0.5) give 100x50 at (1180,
            // 670).
            if (compositeWatermark.getShowMode() == Watermark.MODE_DEFAULT) {
                int newX = 0;
                int newY = 0;

                if (rectF != null) {
                    // A right or bottom of 0 or less keeps that side of the source size.
                    w = rectF.right > 0 ? (int) (w * rectF.right) : w;
                    h = rectF.bottom > 0 ? (int) (h * rectF.bottom) : h;

                    newX = (int) ((mCurrentSize.width - w) * rectF.left);
                    newY = (int) ((mCurrentSize.height - h) * rectF.top);
                }
                clipRect.set(newX, newY, newX + w, newY + h);
                watermarkMo.setLayoutMode(0);
            } else {
                // Custom modes scale all four edges by the frame. With a null rect the clip rect
                // stays empty at 0,0,0,0.
                if (rectF != null) {
                    clipRect.set((int) (rectF.left * mCurrentSize.width),
                            (int) (rectF.top * mCurrentSize.height),
                            (int) (rectF.right * mCurrentSize.width),
                            (int) (rectF.bottom * mCurrentSize.height));
                }
                if (compositeWatermark.getShowMode() == Watermark.MODE_CUSTOM_RECT_NONE) {
                    watermarkMo.setLayoutMode(0);
                } else if (compositeWatermark.getShowMode() == Watermark.MODE_CUSTOM_RECT_EXPANDING) {
                    watermarkMo.setLayoutMode(2);
                } else {
                    watermarkMo.setLayoutMode(1);
                }
            }
        }
        // The same rect is passed as both clip arguments.
        watermarkMo.setClipRects(clipRect, clipRect);
        watermarkMo.setAnimationType(VisualM.AnimationType2.STATIC);
    }

    /**
     * Returns false for a missing path, a failed snapshot or a failed save, and true only after
     * the file is written.
     */
    public static boolean saveWatermarkImage(String videoPath, String savePath, float timeSecond, int imageWidth, int imageHeight) {
        if (videoPath == null || videoPath.isEmpty() || savePath == null || savePath.isEmpty()) {
            return false;
        }

        // A missing or non-positive size falls back to the video's probed size.
        if (imageWidth <= 0 || imageHeight <= 0) {
            MediaInfo2 mediaInfo = new MediaInfo2();
            EnhanceVideoEditor.probeMedia(videoPath, mediaInfo, null);
            imageWidth = mediaInfo.getWidth();
            imageHeight = mediaInfo.getHeight();
        }

        // A negative time is replaced with 0.1 s.
        if (timeSecond < 0) {
            timeSecond = 0.1f;
        }

        // If the probe gives a zero size, Bitmap.createBitmap throws IllegalArgumentException, and
        // nothing here catches it.
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        if (EnhanceVideoEditor.getSnapshotFile(videoPath, bitmap, (int) (timeSecond * 1000), false)) {
            try {
                // getFileExtension keeps the leading dot
                boolean png = ".png".equals(getFileExtension(savePath));
                // A ".png" extension saves as PNG. Any other extension is saved with the flag
                // false at quality 80.
                BitmapUtils.saveBitmapToFile(bitmap, png, 80, savePath);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
