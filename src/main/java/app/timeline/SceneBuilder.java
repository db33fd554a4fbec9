/*
 * Lays out scenes of media objects into the VisualM tracks the editor plays. buildTracks walks the
 * scenes in order and calls layoutScene for each one. layoutScene calls layoutMedia for each media
 * object, and layoutMedia uses buildMediaObject to bind an image or video and an optional MGroup.
 * Each scene's pieces are wrapped in one MGroup placed after the previous scene. Time effects, the
 * SLOW to REVERSE range of EffectType, are applied per media object and once over all tracks. The
 * constructor takes the video objects, filter state and scenes from the bridge and resets the
 * internal state of every media object.
 */
package app.timeline;

import android.graphics.Rect;

import timeline.AudioMixer;
import app.video.editor.VideoEditorBridge;
import app.layout.LayoutResult;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.PermutationMode;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.AEFragmentEntry;
import com.alvaza.models.internal.EditorConfig;
import com.alvaza.models.internal.EffectSegment;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class SceneBuilder {
    public final String tag = "BuildHelper";
    public EnhanceVideoEditor.Size2 canvas;
    /**
     * Output aspect ratio; a value of -1 turns off keep-aspect fitting in fitRectToAspect.
     */
    public float aspectRatio;
    public boolean keepAspect;
    /**
     * Zero means no limit; otherwise buildTracks starts no scene at or past this time.
     */
    public int maxDurationMs;
    /**
     * Video objects from the bridge; buildMediaObject appends each unmuted video that has audio to
     * this list.
     */
    public List<VideoObject> defaultObjects;
    public EditorConfig backgroundConfig;
    public List<Scene> scenes;
    public List<EffectSegment> effects;
    public AEFragmentTimelineBuilder options;
    public static final int MIN_DURATION_MS = MiscUtils.s2ms(0.05f);

    public SceneBuilder(EnhanceVideoEditor.Size2 size2, float ar, boolean keepAspect,
                        int maxDurationMs, AEFragmentTimelineBuilder options,
                        List<EffectSegment> es,
                        VideoEditorBridge bridge) {
        this.canvas = size2;
        this.aspectRatio = ar;
        this.keepAspect = keepAspect;
        this.maxDurationMs = maxDurationMs;
        this.defaultObjects = bridge.getVideoObjects();
        this.backgroundConfig = bridge.getFilterState();
        this.scenes = bridge.getScenes();
        this.options = options;
        List<EffectSegment> effects = es;
        this.effects = effects;
        //reset
        if (scenes != null) {
            for (Scene s : scenes) {
                List<MediaObject> os = s.getAllMedia();
                if (os != null) {
                    for (MediaObject o : os) {
                        o.getInternalObj().reset();
                    }
                }
            }
        }
    }

    /**
     * Leaves dst unchanged when the two aspects differ by at most 0.001. Otherwise
     * MiscUtils.fixClipRect adjusts dst against the canvas and keeps aspect only when keepAspect
     * is set and aspectRatio is not -1.
     */
    public final void fitRectToAspect(float originAspect, Rect dst) {
        if (Math.abs(originAspect - aspectRatio) <= 0.001) {
            return;
        }
        MiscUtils.fixClipRect(originAspect, canvas.width, canvas.height, dst, keepAspect && aspectRatio != -1.0f);
    }

    /**
     * Lays out one media object from startTime and adds its group to trackList, or its bound image
     * to imageTracks. Returns the layout duration, which is the timeline end of that group or
     * image.
     */
    public int layoutMedia(MediaObject mo, int startTime, PermutationMode mode, boolean effectChanged,
                           Rect screenRect, List<VisualM> trackList,
                           final int flags,
                           List<VisualM> imageTracks, boolean first) {


        boolean hasEffect = false;
        ArrayList<VisualM> effectTracks = null;

        mo.getInternalObj().setMediaType(0);
        ArrayList<EffectInfo> effectInfos = mo.getEffectInfos();
        if (effectInfos != null && effectInfos.size() > 0) {
            int size = effectInfos.size();
            int i = 0;
            for (; i < size; i++) {
                EffectInfo ef = effectInfos.get(i);
                EffectType t = ef.getEffectType();
                if (t != null) {
                    // The first effect in the SLOW to REVERSE ordinal range marks the object and
                    // creates the list that collects its effect pieces. The check depends on the
                    // declaration order of EffectType.
                    if (t.ordinal() >= EffectType.SLOW.ordinal() &&
                            t.ordinal() <= EffectType.REVERSE.ordinal()) {
                        hasEffect = true;
                        effectTracks = new ArrayList<>();
                        break;
                    }
                }
            }
        }
        LayoutResult result = buildMediaObject(effectChanged, mo, screenRect,
                new Rect(0, 0, canvas.width, canvas.height),
                defaultObjects);

        MGroup group = mo.getInternalObj().getChildGroup();
        int layoutDuration;
        if (group != null) {
            if (first) {
                group.setFlag2(true);
            }
            // This timeline end was set by buildMediaObject from the media's timeline range or
            // duration.
            layoutDuration = group.getTimelineEnd();
            AngleMatcher.applyLayout(mo, layoutDuration, group, result.getDisplayLayout(),
                    !mo.getInternalObj().isForceRedraw());
            if (!result.isVisible()) {
                AlvaZaUtils.applyGroupAlpha(mo, group);
            }
        } else {
            ImageObject image = mo.getBindedImageObject();
            if (first) {
                image.setFlag2(true);
            }
            layoutDuration = image.getTimelineEnd();

            AngleMatcher.applyLayout(mo, layoutDuration, image, result.getDisplayLayout(), true);
            AlvaZaUtils.applyObjectAlpha(mo, image);

        }

        int nextTime;
        // Example: startTime 2000 with a duration of 1500 gives nextTime 3500 in LINEAR_MODE and
        // 2000 otherwise, and this value becomes the end of the line range.
        if (mode == PermutationMode.LINEAR_MODE) {
            nextTime = startTime + layoutDuration;
        } else {
            nextTime = startTime;
        }

        if (effectChanged) {
            // 当需要进行效果添加时，移除掉原来的group，不添加整体动画。
            mo.setChildGroup(null);
        } else {
            // Extra drawing follows the layout's visibility only when effects are not being
            // rebuilt.
            mo.getInternalObj().setExtraDrawEnabled(result.isVisible());
            if (group != null) {
                group.setFlagPair(true);
            }
        }

        // group holds the value read before any detach, so it is still added here when
        // effectChanged is true.
        if (group != null) {
            trackList.add(group);
        } else {
            imageTracks.add(mo.getBindedImageObject());
        }

        float lineStart = MiscUtils.ms2s(startTime);
        float lineEnd = MiscUtils.ms2s(nextTime);
        mo.getInternalObj().setLineRange(lineStart, lineEnd);

        // The object's own time-effect segments are applied using the screen rect's
        // width-to-height ratio. Their pieces join imageTracks after the object itself.
        if (hasEffect) {
            List<EffectSegment> segments = mo.getInternalObj().getEffectSegments();
            if (segments != null) {
                int size = segments.size();
                if (size > 0) {
                    float ar = screenRect.width() / (screenRect.height() + 0.0f);
                    for (int i = 0; i < size; i++) {
                        EffectSegment segment = segments.get(i);
                        if (segment.getEffectType().ordinal() >= EffectType.SLOW.ordinal() &&
                                segment.getEffectType().ordinal() <= EffectType.REVERSE.ordinal()) {
                            EffectHelper.applyEffect(mo, ar,
                                    segment, effectTracks,
                                    segment.getArgs());
                        }

                    }
                }
            }
            imageTracks.addAll(effectTracks);
        }

        return layoutDuration;
    }

    /**
     * Returns true only for two or more visuals where the first is a VideoObject and every one
     * shares its path. An empty or single-item list gives false.
     */
    public final boolean allSameSource(List<VisualM> childMediaObject) {
        int size = childMediaObject.size();
        if (size <= 1) {
            return false;
        }
        VisualM m = childMediaObject.get(0);
        if (m instanceof VideoObject) {
            String path = m.getPath();
            for (int i = 1; i < size; i++) {
                m = childMediaObject.get(i);
                if (!path.equals(m.getPath())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the full canvas rect, narrowed to the scene's display aspect only in
     * COMBINATION_MODE with a positive aspect.
     */
    public Rect sceneRect(Scene scene) {
        PermutationMode mode = scene.getPermutationMode();
        Rect screenRect = new Rect(0, 0, canvas.width, canvas.height);
        if (mode == PermutationMode.COMBINATION_MODE) {
            float targetAspectRatio = scene.getDisAspectRatio();
            if (targetAspectRatio > 0) {
                fitRectToAspect(targetAspectRatio, screenRect);
            }
        }
        return screenRect;
    }

    /**
     * Returns the largest timeline end in the list, or 0 for an empty list.
     */
    public final int maxDuration(List<VisualM> list) {
        int max = 0;
        for (int i = 0, s = list.size(); i < s; i++) {
            VisualM m = list.get(i);
            max = Math.max(max, m.getTimelineEnd());
        }
        return max;
    }

    /**
     * Lays out every media object of a scene from startTime and wraps the results, with an
     * optional background color image, in one MGroup placed at GOP. The group is stored on the
     * scene and added to trackList. Returns the group's end, or GOP unchanged when nothing was
     * produced.
     */
    public int layoutScene(Scene scene, int startTime,
                           boolean effectChanged, boolean hasCheckImage,
                           int GOP,
                           List<VisualM> trackList) {
        PermutationMode mode = scene.getPermutationMode();


        Rect screenRect = sceneRect(scene);
        scene.getExtScene().setSceneRect(screenRect);


        List<VisualM> children = new ArrayList<>();

        List<MediaObject> list = scene.getAllMedia();
        int size = list.size();

        List<VisualM> childTracks = new ArrayList<>();


        // headTime is the scene length: the longest media in COMBINATION_MODE and the sum of
        // durations otherwise. Example: durations 2000 and 3000 give 3000 or 5000.
        int headTime = 0;
        for (int i = 0; i < size; i++) {
            MediaObject mo = list.get(i);
            int duration = layoutMedia(mo, startTime, mode, effectChanged, screenRect,
                    childTracks, 0,
                    children, i == 0);
            mo.getInternalObj().clearDrawEnabled();

            if (mode == PermutationMode.COMBINATION_MODE) {
                headTime = Math.max(headTime, duration);
            } else {
                headTime += duration;
            }
        }

        int nextTime = GOP;
        // When any bound image or effect piece was collected, only those form the scene group, and
        // the per-media groups in childTracks are left out.
        if (children.size() > 0) {//need image

            ImageObject bgColor = scene.getExtScene().createBGColorImageObject(scene, effectChanged,
                    hasCheckImage, 0, headTime, screenRect, mode, defaultObjects, backgroundConfig);
            if (bgColor != null) {
                // The background image is inserted at index 0, ahead of every other child.
                children.add(0, bgColor);
            }
            MGroup group = new MGroup(children);
            group.setMultiTrack(allSameSource(children));
            nextTime += headTime;
            group.setTimeline(GOP, nextTime);
            scene.getExtScene().setMGroup(group);

            trackList.add(group);
        } else if (childTracks.size() > 0) {

            ImageObject bgColor = scene.getExtScene().createBGColorImageObject(scene, effectChanged,
                    hasCheckImage, 0, headTime, screenRect, mode, defaultObjects, backgroundConfig);
            if (bgColor != null) {
                childTracks.add(0, bgColor);
            }
            MGroup group = new MGroup(childTracks);
            int duration = maxDuration(childTracks);
            nextTime += duration;
            group.setTimeline(GOP, nextTime);

            list.get(0).getInternalObj().setMGroup(group);

            scene.getExtScene().setMGroup(group);

            trackList.add(group);

        } else {
            new StringBuilder().append("doScene: >> ").append(children.size());
        }
        return nextTime;
    }

    /**
     * Scenes are laid end to end. Each layoutScene call receives the previous group end as GOP,
     * and its return becomes the next startTime. The first AE fragment of the first scene sets the
     * starting offset F from its trimmed or full end time, as options choose. With media, that
     * first group spans [F, F+h1] and the next spans [F+h1, F+h1+h2].
     */
    public List<VisualM> buildTracks(boolean effectChanged, boolean hasCheckImage) {
        List<VisualM> tracks = new ArrayList<>();
        int size = scenes.size();
        int GOPDuration = 0;
        int startTime = 0;
        for (int i = 0; i < size; i++) {
            Scene s = scenes.get(i);
            // A maxDurationMs of zero turns off this limit.
            if (maxDurationMs != 0 && maxDurationMs <= startTime) {
                break;
            }

            List<MediaObject> mList = s.getAllMedia();
            // A first scene without media only adds its fragment offset to startTime. Later scenes
            // without media are skipped.
            if (i == 0) {
                if (mList == null || mList.size() == 0) {
                    List<AEFragmentEntry> cs = s.getAllAEFragmentList();
                    if (cs != null && cs.size() > 0) {
                        AEFragmentEntry fragment = cs.get(0);
                        if (options.getUseTrimmedDuration()) {
                            GOPDuration = MiscUtils.s2ms(fragment.getTrimmedEndTime());
                        } else {
                            GOPDuration = MiscUtils.s2ms(fragment.getEndTime());
                        }
                        startTime += GOPDuration;
                    }
                    continue;
                } else {
                    List<AEFragmentEntry> cs = s.getAllAEFragmentList();
                    if (cs != null && cs.size() > 0) {
                        AEFragmentEntry figure = cs.get(0);
                        if (figure != null) {
                            if (options.getUseTrimmedDuration()) {
                                GOPDuration = MiscUtils.s2ms(figure.getTrimmedEndTime());
                            } else {
                                GOPDuration = MiscUtils.s2ms(figure.getEndTime());
                            }
                        }
                    }
                }


            } else {
                if (mList == null || mList.size() == 0) {
                    continue;
                }
            }


            GOPDuration = layoutScene(s, startTime, effectChanged, hasCheckImage, GOPDuration,
                    tracks);
            startTime = GOPDuration;
        }


        // Only the first global segment in the SLOW to REVERSE range is applied, over all tracks,
        // with no media object and an aspect of 0.
        for (EffectSegment segment : effects) {
            if (segment.getEffectType().ordinal() >= EffectType.SLOW.ordinal() &&
                    segment.getEffectType().ordinal() <= EffectType.REVERSE.ordinal()) {
                EffectHelper.applyEffect(null, 0, segment, tracks,
                        segment.getArgs());
                break;
            }
        }
        return tracks;
    }


    /**
     * Binds the media to an image or video and builds its layout against the screen and canvas
     * rects. The result is wrapped in an MGroup when child groups are enabled: animation groups
     * turn them on and a missing image turns them off. The group, or null, is stored back on the
     * media.
     */
    public final LayoutResult buildMediaObject(boolean isMixVideo,
                                               MediaObject media,
                                               Rect screenRect,
                                               Rect canvasRect,
                                               List<VideoObject> insertList) {
        ImageObject image = ImageRectBinder.bindImage(isMixVideo, media, screenRect, canvasRect, 0,
                false);

        List<AnimationGroup> groups = media.getAnimGroupList();
        boolean hasGroupAnim = groups != null && groups.size() > 0;
        if (hasGroupAnim) {
            media.enableChildGroup(true);
        }

        if (image.isMissing()) {
            media.enableChildGroup(false);
        }

        MGroup group = null;
        LayoutResult layout;
        if (media.isChildGroupEnabled()) {
            group = new MGroup();
            layout = ImageRectBinder.createLayout(isMixVideo, media, image, screenRect,
                    canvasRect, group);
        } else {
            layout = ImageRectBinder.createLayout(isMixVideo, media, image, screenRect,
                    canvasRect, image);
        }

        if (image.isMissing()) {
            AngleMatcher.matchAngle(image, media);
        }

        if (group != null) {
            boolean forceReDraw = media.getInternalObj().isForceRedraw();
            // With forced redraw, the image anchor is reset to 0 instead of the group taking the
            // show angle.
            if (forceReDraw) {
                image.setAnchorOnly(0);
            } else {
                group.setAnchorOnly(media.getShowAngle());
            }

            group.addChild(image);
            // The carrier takes the media's from-to range, or 0 to the full duration when that
            // range is empty or inverted.
            if (media.getTimelineFrom() < media.getTimelineTo()) {
                group.setTimeline(MiscUtils.s2ms(media.getTimelineFrom()),
                        MiscUtils.s2ms(media.getTimelineTo()));
            } else {
                group.setTimeline(0, MiscUtils.s2ms(media.getDuration()));
            }
        } else {
            if (media.getTimelineFrom() < media.getTimelineTo()) {
                image.setTimeline(MiscUtils.s2ms(media.getTimelineFrom()),
                        MiscUtils.s2ms(media.getTimelineTo()));
            } else {
                image.setTimeline(0, MiscUtils.s2ms(media.getDuration()));
            }
        }

        media.setChildGroup(group);

        // A video with audio gets the mute flag passed to setReverseAudio. An unmuted one is mixed
        // with the background config and appended to insertList.
        if (media.isHasAudio() && image instanceof VideoObject) {
            VideoObject fo = (VideoObject) image;
            fo.setReverseAudio(media.isAudioMute());
            if (!media.isAudioMute()) {
                AudioMixer.mixAudio(fo, media, backgroundConfig);
                insertList.add(fo);
            }
        }
        return layout;
    }


}
