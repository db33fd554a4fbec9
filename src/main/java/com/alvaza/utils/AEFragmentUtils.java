/*
 * Loads AE composition data from a file path, an Android asset or a stream, either synchronously
 * or through ThreadPoolUtils with a listener, and turns it into an AEFragmentInfo.
 * buildFragmentInfo parses the stream into a CompositionModel. When text infos are given, it
 * retimes the composition so that each replaceable text layer's span ends at the time the caller
 * asked for. It then sets the end frame and walks the layer tree to gather one RecorderSettings
 * per image ref id, each with its time segments. Retiming changes keyframe frames in place in the
 * parsed model, and it uses the static visitedLayers list so that each layer name is shifted only
 * once per text pass.
 */
package com.alvaza.utils;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import animatable.ImageAssetDelegate;
import animatable.PointKeyframeHolder;

import app.layer.Layer;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AECustomTextInfo;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.AETextFocusTimeLine;
import com.alvaza.models.internal.FragmentInfoBuilder;
import com.alvaza.models.internal.RecorderSettings;

import app.animation.render.CompositionModel;
import render.CompositionParser;
import app.animation.render.ImageAsset;

import keyframe.Keyframe;
import keyframe.ScaleValue;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * AE片段工具类
 */
public class AEFragmentUtils {

    /**
     * Callback for the asynchronous load overloads: when the background task ends,
     * load(InputStream, ...) calls one of these two methods, and calls neither if the listener is
     * null.
     */
    public interface AEFragmentListener {

        void onLoadComplete(AEFragmentInfo ae);

        void onLoadFailed(int errorCode, String errorMessage);
    }

    /**
     * 解析AE流
     */
    public static AEFragmentInfo parseStream(InputStream stream, List textInfos, float duration) {
        // The raw List goes straight to buildFragmentInfo, so its elements must be
        // AECustomTextInfo or the assignment in the retiming loop throws ClassCastException; the
        // result is null when the stream does not parse into a composition.
        return buildFragmentInfo(stream, textInfos, duration);
    }

    private static AEFragmentInfo buildFragmentInfo(InputStream stream, List<AECustomTextInfo> textInfos, float duration) {
        FragmentInfoBuilder fragmentInfo = null;
        // When the parse result is null, no builder is created and null is returned, which both
        // loadSync and the async load report as an invalid fragment.
        CompositionModel compositionModel = (CompositionModel) CompositionParser.parse(stream, null).getResult();
        if (compositionModel != null) {
            fragmentInfo = new FragmentInfoBuilder(compositionModel);
            List<RecorderSettings> settings = new ArrayList<>();
            float videoDuration = 0;
            // Retiming runs only when text infos are given; the i-th text info is paired with the
            // i-th focus time line, and any extra entries on the longer list are ignored.
            if(textInfos != null && textInfos.size() > 0){
                List<AETextFocusTimeLine> texts = buildFocusTimeLines(compositionModel);
                int size = textInfos.size() < texts.size() ? textInfos.size() : texts.size();
                for (int i = 0; i < size; i++) {
                    // visitedLayers is created on first use and cleared for every text, so each
                    // layer name is shifted at most once per text and later same-named layers copy
                    // that timing.
                    if (visitedLayers == null) {
                        visitedLayers = new ArrayList<>();
                    }
                    visitedLayers.clear();
                    AECustomTextInfo textInfo = textInfos.get(i);
                    AETextFocusTimeLine timeLine = texts.get(i);
                    //总的延时
                    float delta = textInfo.getEndTime() * compositionModel.getFrameRate() - timeLine.getEndFrame() + 1;
                    float startDelta = timeLine.getStartFrame();
                    // Every keyframe start or end strictly after the text's start frame moves by
                    // delta, across the whole layer tree.
                    for (Layer layer : compositionModel.getLayers()) {
                        shiftKeyframes(layer, startDelta, delta);
                    }
                    //刷新其它text时间
                    for (AETextFocusTimeLine time : texts) {
                        if (time.getStartFrame() > startDelta) {
                            time.setStartFrame(time.getStartFrame() + delta);
                        }
                        if (time.getEndFrame() > startDelta) {
                            time.setEndFrame(time.getEndFrame() + delta);
                        }
                    }
                    // The longest requested text end time, in seconds, later competes with the
                    // caller's duration for the composition's end frame.
                    videoDuration = Math.max(videoDuration, textInfo.getEndTime());
                }
            }

            float startFrameInSeconds = 0;
            // Holds startFrame divided by durationFrames, a ratio rather than seconds, e.g. 10 /
            // 200 = 0.05; negated, it becomes the starting offset for collectLayers.
            if (compositionModel.getStartFrame() > 0) {
                startFrameInSeconds = compositionModel.getStartFrame() / compositionModel.getDurationFrames();
            }
            // For example, at 25 fps with max(4, 0) = 4 the end frame becomes 100; when both
            // durations are 0, as in the async load, the parsed end frame is kept.
            if(compositionModel.getFrameRate() * Math.max(videoDuration, duration) > 0){
                compositionModel.setEndFrame(compositionModel.getFrameRate() * Math.max(videoDuration, duration));
            }
            for (Layer layer : compositionModel.getLayers()) {
                // Top-level layers start with totalDuration 0; collectLayers only narrows
                // totalDuration when it is already positive, so along this path out points are
                // never clipped.
                collectLayers(layer, -startFrameInSeconds, 0, compositionModel.getImageAssets(), settings);
            }

            // The builder receives the gathered per-image settings together with the composition
            // version; the builder itself is what gets returned as the AEFragmentInfo.
            fragmentInfo.applySettings(settings, compositionModel.getVersion());
        }
        return fragmentInfo;
    }

    /**
     * Walks the layer tree depth first, adding a RecorderSettings for each distinct image ref id,
     * or one more segment when that ref id is seen again, and descends into pre-comp children with
     * an offset that accumulates their start times.
     */
    private static void collectLayers(Layer layer, float offset, float totalDuration, Map<String, ImageAsset> assets, List<RecorderSettings> settings) {
        if (layer.getType() == Layer.LayerType.IMAGE) {
            // Uses the whole composition's duration converted from ms to seconds, e.g. 3500 ms
            // gives 3.5, so every image layer in one composition gets the same value.
            float duration = layer.getComposition().getDurationMs() / 1000.0f;
            float inPoint = layer.getInPoint();
            float outPoint = totalDuration > 0 ? Math.min(totalDuration, layer.getOutPoint()) : layer.getOutPoint();
            // The start is clamped to 0..1, while the end is only capped at 1; e.g. in point 0.2
            // and out point 1.05 with offset -0.1 give start 0.1 and end 0.95.
            float start = Math.min(1, inPoint + offset);
            start = Math.max(0, start);
            float end = Math.min(1, outPoint + offset);
            boolean hasNewLayer = true;
            // An image ref id already gathered gets another segment instead of a second settings
            // entry, unless a segment with exactly the same float start and end is already there.
            for (RecorderSettings settings1 : settings) {
                if (settings1.getRefId().equals(layer.getRefId())) {
                    for (AEFragmentInfo.TimeLine line : settings1.getTimeLine()) {
                        RecorderSettings.Segment segment = (RecorderSettings.Segment) line;
                        if (segment.getStart() == start && segment.getEnd() == end) {
                            hasNewLayer = false;
                            break;
                        }
                    }
                    if (hasNewLayer) {
                        settings1.addSegment(new RecorderSettings.Segment(start, end, duration));
                    }
                    // Returns after a ref id match whether or not a segment was added, so a
                    // repeated ref id never reaches the new-entry code below.
                    return;
                }
            }
            RecorderSettings s = new RecorderSettings(layer.getName(), layer.getRefId(), duration);
            s.addSegment(new RecorderSettings.Segment(start, end, duration));
            // Bounds come from the matching image asset's size; when the assets map has no entry
            // for the ref id, the settings keep their default bounds.
            ImageAsset asset = assets.get(layer.getRefId());
            if (asset != null) {
                s.setBounds(new RectF(0, 0, asset.getWidth(), asset.getHeight()));
            }
            settings.add(s);
        } else if (layer.getType() == Layer.LayerType.PRE_COMP) {
            // Child layers of a pre-comp are positioned relative to it, so its start time is added
            // to the offset handed down to them.
            offset += layer.getStartTime();
            if (totalDuration > 0) {
                totalDuration = Math.min(layer.getOutPoint(), totalDuration);
            }
            // A null child list means the pre-comp contributes nothing.
            List<Layer> layers = layer.getComposition().getPrecompLayers(layer.getRefId());
            if (null != layers) {
                for (Layer l : layers) {
                    collectLayers(l, offset, totalDuration, assets, settings);
                }
            }
        }
    }

    /**
     * @param path     资源路径
     * @param listener 解析结果回调
     */
    public static void load(Context context, String path, AEFragmentListener listener)
            throws InvalidArgumentException {
        // Paths starting with "asset" are read from the app's Android assets and need a context,
        // which throws IllegalArgumentException when it is null; other paths are opened as files.
        if (path.startsWith("asset")) {
            if (context == null) {
                throw new IllegalArgumentException("Asset resource need context.");
            }
            final String subPath = path.replaceFirst("asset:///", "")
                    .replaceFirst("asset://", "");
            try {
                // The opened asset stream is handed to the asynchronous load, which reads it after
                // this method returns.
                InputStream stream = context.getAssets().open(subPath);
                load(stream, listener);
            } catch (IOException e) {
                throw new InvalidArgumentException("AE fragment asset resource invalid.",
                        e);
            }
        } else {
            load(path, listener);
        }
    }

    /**
     * @param path ae路径
     * @return ae工程模板
     */
    public static AEFragmentInfo loadSync(String path) throws InvalidArgumentException {
        // Passes no texts and a duration of 0, so no retiming happens and the parsed end frame is
        // kept.
        return loadSync(path, null, 0);
    }

    /**
     * @param path ae路径
     * @return ae工程模板
     */
    public static AEFragmentInfo loadSync(String path, List<AECustomTextInfo> texts, float duration) throws
            InvalidArgumentException {
        InputStream stream = null;
        try {
            try {
                // Parsing finishes inside loadSync before returning, so the finally block can
                // close the file right after.
                stream = new FileInputStream(path);
                return loadSync(stream, texts, duration);
            } catch (IOException e) {
                // Only the IOException message is kept, not the exception as cause.
                throw new InvalidArgumentException(e.getMessage());
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @param listener 解析结果回调
     */
    public static void load(String path, AEFragmentListener listener)
            throws InvalidArgumentException {
        try {
            // The open stream goes to the background task, so it has to stay open after this
            // method returns.
            InputStream stream = new FileInputStream(path);
            load(stream, listener);
        } catch (IOException e) {
            throw new InvalidArgumentException("AE fragment resource invalid.",
                    e);
        }
    }

    /**
     * Static list of layers already shifted during the current text pass; buildFragmentInfo clears
     * it before each text, and shiftKeyframes both reads and fills it.
     */
    private static List<Layer> visitedLayers;

    /**
     * @param stream 流
     * @return ae工程模板
     */
    public static AEFragmentInfo loadSync(InputStream stream) throws InvalidArgumentException {
        // Same as the path overload without texts: no retiming, and the end frame is left as
        // parsed.
        return loadSync(stream, null, 0);
    }

    /**
     * @return ae工程模板
     */
    public static AEFragmentInfo loadSync(InputStream stream, List<AECustomTextInfo> texts, float duration) throws
            InvalidArgumentException {
        // A null stream is rejected before parsing; note that the stream is not closed here, so
        // closing it is the caller's job.
        if (stream == null) {
            throw new InvalidArgumentException("null stream");
        }
        AEFragmentInfo fragmentInfo;
        try {
            fragmentInfo = buildFragmentInfo(stream, texts, duration);

            // This InvalidArgumentException is itself caught just below; every failure, including
            // a parse exception, reaches the caller with the same message and no cause.
            if (null == fragmentInfo) {
                throw new InvalidArgumentException("Invalid AE fragment.");
            }
        } catch (Exception e) {
            throw new InvalidArgumentException("Invalid AE fragment.");
        }
        return fragmentInfo;
    }

    /**
     * @param listener 解析结果回调
     */
    public static void load(final InputStream stream, final AEFragmentListener listener)
            throws InvalidArgumentException {
        // Only the null check runs on the calling thread; parsing happens in onBackground and its
        // outcome is reported from onEnd.
        if (stream == null) {
            throw new InvalidArgumentException("null stream");
        }
        try {
            // The runnable keeps the result and error in its own fields: onBackground writes them
            // and onEnd reads them to choose between the listener's two callbacks.
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {

                private int errorCode;
                private String _errorMessage;
                AEFragmentInfo fragmentInfo;

                @Override
                public void onBackground() {
                    try {
                        // No texts and a duration of 0, so the composition is neither retimed nor
                        // given a new end frame.
                        fragmentInfo = parseStream(stream, null, 0);
                        if (null == fragmentInfo) {
                            // A null result and a thrown exception both map to error code -9 with
                            // the same message.
                            errorCode = -9;
                            _errorMessage = "Invalid AE fragment.";
                        }
                    } catch (Exception e) {
                        errorCode = -9;
                        _errorMessage = "Invalid AE fragment.";
                    }
                }

                @Override
                public void onEnd() {
                    if (listener != null) {
                        if (null != fragmentInfo) {
                            listener.onLoadComplete(fragmentInfo);
                        } else {
                            listener.onLoadFailed(errorCode, _errorMessage);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only failures thrown by executeEx while submitting the task reach this point; parse
            // errors go to the listener instead.
            throw new InvalidArgumentException("Invalid AE frament", e);
        }
    }

    /**
     * Builds one focus time line per uniquely named replaceable text layer, ordered by the start
     * frame of each layer's last keyframe whose value is 1; each line spans up to the next layer's
     * such frame.
     */
    private static List<AETextFocusTimeLine> buildFocusTimeLines(CompositionModel model) {

        List<AETextFocusTimeLine> texts = new ArrayList<>();

        List<Layer> layers = new ArrayList<>();
        List<Layer> ls = model.getLayers();
        for (int i = 0; i < ls.size(); i++) {
            // Each top-level layer is searched recursively, so text layers nested inside pre-comps
            // are included, in depth-first order.
            layers.addAll(findReplaceableTextLayers(ls.get(i)));
        }
        //去掉重复的text
        for (int i = 0; i < layers.size() - 1; i++) {
            for (int j = layers.size() - 1; j > i; j--) {
                if (layers.get(j).getName().equals(layers.get(i).getName())) {
                    layers.remove(j);
                }
            }
        }
        // The sort key is the start frame of the last keyframe whose value is 1, or 0 when there
        // is none.
        Collections.sort(layers, new Comparator<Layer>() {
            @Override
            public int compare(Layer lhs, Layer rhs) {
                float leftTime = 0;
                List<Keyframe> kf1 = lhs.getKeyframes();
                for (int i = 0; i < kf1.size(); i++) {
                    if ((float) kf1.get(i).value == 1) {
                        leftTime = kf1.get(i).startFrame;
                    }
                }
                float rightTime = 0;
                List<Keyframe> kf2 = rhs.getKeyframes();
                for (int i = 0; i < kf2.size(); i++) {
                    if ((float) kf2.get(i).value == 1) {
                        rightTime = kf2.get(i).startFrame;
                    }
                }
                // The difference is truncated to int, so keys 10.5 and 10.2 give 0 and compare as
                // equal, while 12 against 10 gives 2.
                return (int) (leftTime - rightTime);
            }
        });
        //构造绑定
        for (int i = 0; i < layers.size(); i++) {
            float startTime = 0;//单个或第一条文字的时间
            float endTime = 0;
            // For every layer except the first, the start is the earliest transform keyframe end
            // frame after the layer's value-1 frame.
            startTime = minKeyTime(layers.get(i));
            // The last text ends at the end frame of its own value-1 keyframe, and every other
            // text ends where the next one's value-1 keyframe starts; e.g. value-1 starts 0, 50
            // and 100, with the last ending at 150, give ends 50, 100 and 150.
            if (i == layers.size() - 1) {
                List<Keyframe> kf = layers.get(i).getKeyframes();
                for (int index = 0; index < kf.size(); index++) {
                    if ((float) kf.get(index).value == 1) {
                        endTime = kf.get(index).endFrame;
                    }
                }
            } else {
                List<Keyframe> kf = layers.get(i + 1).getKeyframes();
                for (int index = 0; index < kf.size(); index++) {
                    if ((float) kf.get(index).value == 1) {
                        endTime = kf.get(index).startFrame;
                    }
                }
            }
            // The first text starts at its own value-1 keyframe's start frame (0 in the example
            // above) instead of the minKeyTime value, which is kept only when it has no such
            // keyframe.
            if (i == 0) {
                List<Keyframe> kf = layers.get(i).getKeyframes();
                for (int index = 0; index < kf.size(); index++) {
                    if ((float) kf.get(index).value == 1) {
                        startTime = kf.get(index).startFrame;
                    }
                }
            }
            AETextFocusTimeLine line = new AETextFocusTimeLine(startTime, endTime);
            texts.add(line);
        }
        return texts;
    }

    private static List<Layer> findReplaceableTextLayers(Layer layer) {
        List<Layer> layers = new ArrayList<>();
        // Matches image layers whose name contains "replaceabletext" ignoring case; only pre-comps
        // are searched further.
        if (layer.getType() == Layer.LayerType.IMAGE && layer.getName().toLowerCase().contains("ReplaceableText".toLowerCase()))
            layers.add(layer);
        if (layer.getType() == Layer.LayerType.PRE_COMP) {
            List<Layer> list = layer.getComposition().getPrecompLayers(layer.getRefId());
            if (null != list) {
                for (Layer l : list) {
                    layers.addAll(findReplaceableTextLayers(l));
                }
            }
        }
        return layers;
    }

    /**
     * Returns the smallest end frame, over the layer's position, opacity, scale, rotation and path
     * keyframes, that comes strictly after the start frame of its last value-1 keyframe; e.g. base
     * 30 with end frames 20, 45 and 60 gives 45.
     */
    private static float minKeyTime(Layer layer) {
        List<Float> times = new ArrayList<>();
        float baseTime = 0;
        List<Keyframe> kf = layer.getKeyframes();
        for (int i = 0; i < kf.size(); i++) {
            if ((float) kf.get(i).value == 1) {
                baseTime = kf.get(i).startFrame;
            }
        }

        // Position, opacity and scale are read without a null check on the transform or the
        // property; only rotation gets that check below.
        List<Keyframe<PointF>> positionKey = layer.getTransform().getPosition().getKeyframes();
        if (positionKey != null && positionKey.size() > 0) {
            for (Keyframe<PointF> k : positionKey) {
                if (k.endFrame > baseTime) {
                    times.add(k.endFrame);
                }
            }
        }
        List<Keyframe<Integer>> alphaKey = layer.getTransform().getOpacity().getKeyframes();
        if (alphaKey != null && alphaKey.size() > 0) {
            for (Keyframe<Integer> k : alphaKey) {
                if (k.endFrame > baseTime) {
                    times.add(k.endFrame);
                }
            }
        }
        List<Keyframe<ScaleValue>> scaleKey = layer.getTransform().getScale().getKeyframes();
        if (scaleKey != null && scaleKey.size() > 0) {
            for (Keyframe<ScaleValue> k : scaleKey) {
                if (k.endFrame > baseTime) {
                    times.add(k.endFrame);
                }
            }
        }
        if (null != layer.getTransform() && null != layer.getTransform().getRotation()) {
            List<Keyframe<Float>> rotationKey = layer.getTransform().getRotation().getKeyframes();
            if (rotationKey != null && rotationKey.size() > 0) {
                for (Keyframe<Float> k : rotationKey) {
                    if (k.endFrame > baseTime) {
                        times.add(k.endFrame);
                    }
                }
            }
        }
        ImageAssetDelegate<PointF, PointF> pathKey = layer.getTransform().getPath();
        // Path keyframes count only when the path is a PointKeyframeHolder.
        if (pathKey instanceof PointKeyframeHolder) {
            List<Keyframe> pathFrames = ((PointKeyframeHolder) pathKey).getKeyframes();
            for (Keyframe k : pathFrames) {
                if (k.endFrame > baseTime) {
                    times.add(k.endFrame);
                }
            }
        }
        // When no end frame passes the filter, Collections.min throws NoSuchElementException,
        // which loadSync turns into InvalidArgumentException and the async load turns into error
        // -9.
        return Collections.min(times);
    }

    /**
     * Moves every start and end frame strictly greater than startDelta by delta, in the layer's
     * own keyframes, in each transform channel and in its pre-comp children; e.g. with startDelta
     * 40 and delta 21, 30..60 becomes 30..81, while a frame equal to 40 stays put.
     */
    private static void shiftKeyframes(Layer layer, float startDelta, float delta) {
        // A layer whose name was already shifted in this pass copies that layer's timing instead;
        // copyKeyframes also covers pre-comp children, so the return skips the recursion below.
        for (Layer element : visitedLayers) {
            if (element.getName().equals(layer.getName())) {
                //copy
                copyKeyframes(layer, element);
                return;
            }
        }
        // Marked before shifting so that same-named layers met later in the recursion copy from
        // this one.
        visitedLayers.add(layer);
        List<Keyframe> kf = layer.getKeyframes();
        for (int i = 0; i < kf.size(); i++) {
            if (kf.get(i).startFrame > startDelta) {
                kf.get(i).startFrame = kf.get(i).startFrame + delta;
            }
            if (kf.get(i).endFrame > startDelta) {
                kf.get(i).endFrame = kf.get(i).endFrame + delta;
            }
        }
        List<Keyframe<PointF>> positionKey = layer.getTransform().getPosition().getKeyframes();
        for (int i = 0; i < positionKey.size(); i++) {
            if (positionKey.get(i).startFrame > startDelta) {
                positionKey.get(i).startFrame = positionKey.get(i).startFrame + delta;
            }
            if (positionKey.get(i).endFrame > startDelta) {
                positionKey.get(i).endFrame = positionKey.get(i).endFrame + delta;
            }
        }
        List<Keyframe<Integer>> alphaKey = layer.getTransform().getOpacity().getKeyframes();
        for (int i = 0; i < alphaKey.size(); i++) {
            if (alphaKey.get(i).startFrame > startDelta) {
                alphaKey.get(i).startFrame = alphaKey.get(i).startFrame + delta;
            }
            if (alphaKey.get(i).endFrame > startDelta) {
                alphaKey.get(i).endFrame = alphaKey.get(i).endFrame + delta;
            }
        }

        // Scale and rotation are skipped when the property or its keyframe list is null; position
        // and opacity above have no such check.
        if (null != layer.getTransform().getScale() && null != layer.getTransform().getScale().getKeyframes()) {
            List<Keyframe<ScaleValue>> scaleKey = layer.getTransform().getScale().getKeyframes();
            for (int i = 0; i < scaleKey.size(); i++) {
                if (scaleKey.get(i).startFrame > startDelta) {
                    scaleKey.get(i).startFrame = scaleKey.get(i).startFrame + delta;
                }
                if (scaleKey.get(i).endFrame > startDelta) {
                    scaleKey.get(i).endFrame = scaleKey.get(i).endFrame + delta;
                }
            }
        }
        if (null != layer.getTransform().getRotation() && null != layer.getTransform().getRotation().getKeyframes()) {
            List<Keyframe<Float>> rotationKey = layer.getTransform().getRotation().getKeyframes();
            for (int i = 0; i < rotationKey.size(); i++) {
                if (rotationKey.get(i).startFrame > startDelta) {
                    rotationKey.get(i).startFrame = rotationKey.get(i).startFrame + delta;
                }
                if (rotationKey.get(i).endFrame > startDelta) {
                    rotationKey.get(i).endFrame = rotationKey.get(i).endFrame + delta;
                }
            }
        }
        ImageAssetDelegate pathKey = layer.getTransform().getPath();
        if (pathKey instanceof PointKeyframeHolder) {
            List<Keyframe> _k = ((PointKeyframeHolder) pathKey).getKeyframes();
            for (int i = 0; i < _k.size(); i++) {
                if (_k.get(i).startFrame > startDelta) {
                    _k.get(i).startFrame = _k.get(i).startFrame + delta;
                }
                if (_k.get(i).endFrame > startDelta) {
                    _k.get(i).endFrame = _k.get(i).endFrame + delta;
                }
            }
        }

        // Children are handled after their parent, with the same startDelta and delta and the same
        // visitedLayers list.
        if (layer.getType() == Layer.LayerType.PRE_COMP) {
            List<Layer> lys = layer.getComposition().getPrecompLayers(layer.getRefId());
            if (null != lys) {
                for (Layer l : lys) {
                    shiftKeyframes(l, startDelta, delta);
                }
            }
        }
    }

    /**
     * Copies frames pairwise by index up to the shorter list. The layer's own keyframes and the
     * transform channels copy both start and end.
     */
    private static void copyKeyframes(Layer dest, Layer src) {
        // Pairs by index: a keyframe past the end of the shorter list keeps its own frames.
        int size = Math.min(dest.getKeyframes().size(), src.getKeyframes().size());
        for (int i = 0; i < size; i++) {
            ((Keyframe) dest.getKeyframes().get(i)).startFrame = ((Keyframe) src.getKeyframes().get(i)).startFrame;
            ((Keyframe) dest.getKeyframes().get(i)).endFrame = ((Keyframe) src.getKeyframes().get(i)).endFrame;
        }
        List<Keyframe<PointF>> pd = dest.getTransform().getPosition().getKeyframes();
        List<Keyframe<PointF>> ps = src.getTransform().getPosition().getKeyframes();
        size = Math.min(pd.size(), ps.size());
        for (int i = 0; i < size; i++) {
            pd.get(i).startFrame = ps.get(i).startFrame;
            pd.get(i).endFrame = ps.get(i).endFrame;
        }
        List<Keyframe<Integer>> ad = dest.getTransform().getOpacity().getKeyframes();
        List<Keyframe<Integer>> as = src.getTransform().getOpacity().getKeyframes();
        size = Math.min(ad.size(), as.size());
        for (int i = 0; i < size; i++) {
            ad.get(i).startFrame = as.get(i).startFrame;
            ad.get(i).endFrame = as.get(i).endFrame;
        }
        List<Keyframe<ScaleValue>> sd = dest.getTransform().getScale().getKeyframes();
        List<Keyframe<ScaleValue>> ss = src.getTransform().getScale().getKeyframes();
        size = Math.min(sd.size(), ss.size());
        for (int i = 0; i < size; i++) {
            sd.get(i).startFrame = ss.get(i).startFrame;
            sd.get(i).endFrame = ss.get(i).endFrame;
        }
        // Rotation is copied only when both layers have one; the path below is copied only when
        // both are PointKeyframeHolder.
        if (null != dest.getTransform().getRotation() && null != src.getTransform().getRotation()) {
            List<Keyframe<Float>> rd = dest.getTransform().getRotation().getKeyframes();
            List<Keyframe<Float>> rs = src.getTransform().getRotation().getKeyframes();
            size = Math.min(rd.size(), rs.size());
            for (int i = 0; i < size; i++) {
                rd.get(i).startFrame = rs.get(i).startFrame;
                rd.get(i).endFrame = rs.get(i).endFrame;
            }
        }

        ImageAssetDelegate<PointF, PointF> kd = dest.getTransform().getPath();
        ImageAssetDelegate<PointF, PointF> ks = src.getTransform().getPath();
        if (kd instanceof PointKeyframeHolder && ks instanceof PointKeyframeHolder) {
            size = Math.min(((PointKeyframeHolder) kd).getKeyframes().size(), ((PointKeyframeHolder) ks).getKeyframes()
                    .size());
            for (int i = 0; i < size; i++) {
                ((Keyframe) ((PointKeyframeHolder) kd).getKeyframes().get(i)).startFrame =
                        ((Keyframe) ((PointKeyframeHolder) ks).getKeyframes().get(i)).startFrame;
                ((Keyframe) ((PointKeyframeHolder) kd).getKeyframes().get(i)).endFrame =
                        ((Keyframe) ((PointKeyframeHolder) ks).getKeyframes().get(i)).endFrame;
            }
        }
        // Pre-comp children are paired by index and copied recursively, limited to the shorter
        // list and skipped when either list is null.
        if (dest.getType() == Layer.LayerType.PRE_COMP) {
            List<Layer> ld = dest.getComposition().getPrecompLayers(dest.getRefId());
            List<Layer> ls = src.getComposition().getPrecompLayers(src.getRefId());
            if (null != ld && null != ls) {
                size = Math.min(ld.size(), ls.size());
                for (int i = 0; i < size; i++) {
                    copyKeyframes(ld.get(i), ls.get(i));
                }
            }
        }
    }
}
