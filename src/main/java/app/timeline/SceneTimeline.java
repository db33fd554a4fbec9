/*
 * Keeps the scene list, the group list and the transitions consistent as scenes are inserted,
 * removed, resized or changed. Each scene owns an MGroup placed end to end on the timeline in
 * milliseconds, and the code relies on groups and the scene list sharing indices. When a group's
 * length changes, shiftScenes moves every later group by the difference, then clears and relinks
 * transitions from that point. A transition between groups i and i+1 is built from scene i's
 * settings, so inserts and removals clear the previous scene's transition and relink it to its new
 * neighbour. Track edits go through the PlaybackSession, and refresher.refresh runs only when the
 * caller asks for it.
 */
package app.timeline;

import android.graphics.Rect;

import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.alvaza.models.internal.EditorRefresher;
import com.alvaza.utils.MiscUtils;

import app.video.editor.PlaybackSession;
import app.video.editor.VideoEditorBridge;

import java.util.List;

/**
 * 时间线管理类，管理片段之间的联系
 */
public class SceneTimeline {
    public BaseVirtual virtualEditor;

    /**
     * 片段列表
     */
    public VideoEditorBridge sceneList;

    public List<VisualM> groups;
    /**
     * 刷新器
     */
    public EditorRefresher refresher;

    /**
     * Every track-level change here (groups, transitions, visual resets) is delegated to this
     * session.
     */
    public PlaybackSession transitionManager;

    /**
     * @param editor    BaseVirtual
     * @param sceneList 片段列表
     * @param refresher 刷新器
     */
    public SceneTimeline(BaseVirtual editor, VideoEditorBridge sceneList,
                         EditorRefresher refresher, List<VisualM> groups,
                         PlaybackSession handler) {
        this.virtualEditor = editor;
        this.sceneList = sceneList;
        this.transitionManager = handler;
        this.groups = groups;
        this.refresher = refresher;
    }

    public final boolean attachTransition(T transition,
                                          boolean refresh) {
        return transitionManager.applyTrack(transition, refresh);
    }

    public final boolean removeTransition(T transition,
                                          boolean refresh) {
        return transitionManager.handleTrack(transition, refresh);
    }

    public final boolean addTransitionToGroup(T transition,
                                              VisualM group, boolean insert, boolean refresh) {
        return transitionManager.applyTrackTransition(transition, group, insert,
                refresh);
    }

    /**
     * 插入一个片段对象
     *
     * @param scene       {@link Scene}
     * @param index       将会插入的片段的索引
     * @param doNowRefrsh 是否立即刷新
     */
    public boolean insertScene(Scene scene, int index, boolean doNowRefrsh) {
        // A null group aborts the insert before either list is changed, and false is returned.
        MGroup group = transitionManager.createGroup(scene, index, false);
        if (group == null) {
            return false;
        }

        int sceneCount = groups.size();
        // Appending: the new group keeps its own length and starts where the last group ends. For
        // example, a last group ending at 5000 and a 3000 ms new group gives 5000 to 8000. With no
        // groups, the group is linked to the editor's slot 0 instead.
        if (index >= sceneCount) {
            sceneList.addScene(scene);
            VisualM lastGroup = null;
            if (sceneCount > 0) {
                lastGroup = groups.get(sceneCount - 1);
                int lastSceneFinishTime = lastGroup.getTimelineEnd();
                int currentStartTime = lastSceneFinishTime;
                int currentDuration = group.getTimelineEnd()
                        - group.getTimelineStart();
                int currentFinishTime = lastSceneFinishTime + currentDuration;
                group.setTimeline(currentStartTime, currentFinishTime);
            } else {
                lastGroup = sceneList.getVirtualVideo().getInsertAt(0);
            }
            linkGroups(group, lastGroup, false, doNowRefrsh);
            groups.add(group);
            if (sceneCount > 0) {
                // Once the new group is in the list, the former last scene can link its transition
                // to it.
                updateTransitionAt(sceneCount - 1,
                        sceneList.getScenes().get(sceneCount - 1), false);
            }
        } else {
            // Middle insert: the new group takes the start time of the group now at index, and
            // that group and all later ones move later by the new length. Example: a 2000 ms scene
            // inserted at index 1, where group 1 starts at 4000, runs 4000 to 6000, and the former
            // groups from index 1 on shift by +2000.
            this.sceneList.getScenes().add(index, scene);
            Scene lastScene = null;
            if (index - 1 >= 0) {
                lastScene = sceneList.getScenes().get(index - 1);

                // The previous scene's transition linked to the group being displaced, so it is
                // cleared here and relinked to the new group further down.
                clearSceneTransition(lastScene, false);
            }
            VisualM oldGroup = groups.get(index);
            int currentStartTime = oldGroup.getTimelineStart();
            int currentDuration = group.getTimelineEnd()
                    - group.getTimelineStart();
            int currentFinishTime = currentStartTime + currentDuration;
            group.setTimeline(currentStartTime, currentFinishTime);

            // 更新前后片段，重新链接片段
            linkGroups(group, oldGroup, false, doNowRefrsh);

            groups.add(index, group);
            // The shift runs after groups.add, so index + 1 is the displaced group and the new
            // group itself does not move.
            shiftScenes(index + 1, currentDuration);
            updateTransitionAt(index, scene, false);
            if (lastScene != null) {
                int size = groups.size();
                if (size > index) {
                    linkTransition(lastScene.getExtScene().getMGroup(), groups.get(index),
                            lastScene, false);
                } else {
                    new StringBuilder()
                            .append("addScene: size: ").append(size)
                            .append(", insert:").append(oldGroup);
                }
            }
        }
        if (doNowRefrsh) {
            this.refresher.refresh();
        }
        return true;
    }

    public final boolean linkGroups(VisualM prev, VisualM current, boolean insert,
                                    boolean doNowRefrsh) {

        return transitionManager.applyTransition(prev, current, insert, doNowRefrsh);
    }

    /*
     * 添加转场
     */
    public final void updateTransitionAt(final int index,
                                         Scene scene, boolean doNowRefrsh) {
        final int nextIndex = index + 1;
        if ((scene.getTransition() != null) && (nextIndex < groups.size())) {
            linkTransition(
                    groups.get(index),
                    groups.get(nextIndex),
                    scene, doNowRefrsh);
        }
    }

    /*
     * 两个group之间添加转场
     */
    public final void linkTransition(VisualM start, VisualM end, Scene scene,
                                     boolean doNowRefrsh) {
        // A null transition means nothing is linked. Otherwise the transition is added to the
        // editor's slot 1 group when one exists, and attached directly when not.
        T transition = WatermarkUtils.createTransition(scene,
                start, end, scene.getTransition(), CoreHelper.isOverlap());
        if (transition != null) {
            VisualM p = virtualEditor.getInsertAt(1);
            if (p != null)
                addTransitionToGroup(transition, p, false, doNowRefrsh);
            else
                attachTransition(transition, doNowRefrsh);
        }
    }

    /*
     * 删除转场
     */
    public final void clearSceneTransition(Scene scene, boolean doNowRefrsh) {
        // The scene's stored transition is also cleared, so a second call does nothing.
        T transition = scene.getExtScene().getTransition();
        if (transition != null) {
            removeTransition(transition, doNowRefrsh);
            scene.getExtScene().setTransition(null);
        }
    }

    /**
     * Returns false only when the scene has no extension or no group; a scene missing from the
     * list still returns true without changes.
     */
    public boolean updateScene(Scene scene, boolean refresh) {
        if (scene.getExtScene() == null)
            return false;
        int sceneIndex = sceneList.indexOfScene(scene);
        if (sceneIndex >= 0) {
            MGroup mg = scene.getExtScene().getMGroup();
            if (mg == null) {
                return false;
            }
            int sceneDuration = MiscUtils.s2ms(scene.getTimeLineDuation());
            // 画面参数有变化时需要删除后重新插入
            boolean filpChanged = false;
            if (scene.getAllMedia().size() > 0) {
                MediaObject media = scene.getAllMedia().get(0);
                // A pending draw flag forces reinsertion and is cleared here, so the next update
                // does not force it again.
                if (media.getInternalObj().isDrawEnabled()) {
                    filpChanged = true;
                    media.getInternalObj().clearDrawEnabled();
                } else {
                    if (mg.getChildCount() == 1) {

                        VisualM head = mg.getChild(0);
                        int oldFilpType = head.getFlipType();
                        int oldAngle = head.getRotationValue();
                        // Flip type and angle come from the outer child, while the clip rect and
                        // rotation come from its first nested child when it is a group.
                        if (head instanceof MGroup && ((MGroup) head).getChildCount() > 0) {
                            head = ((MGroup) head).getChild(0);
                        }
                        Rect oldRect = head.getClipRect();
                        Rect currRect = media.getClipRect();
                        // A null or empty current clip rect is not compared, so it never triggers
                        // reinsertion.
                        if (currRect != null && !currRect.isEmpty()) {
                            if (!oldRect.equals(currRect)) {
                                filpChanged = true;
                            }
                        }

                        if (head.getRotationValue() != media.getAngleInternal()) {
                            filpChanged = true;
                        }

                        if (!filpChanged && (oldAngle != media.getShowAngle() || !AngleMatcher.isSameFlip(oldFilpType, media.getFlipType()))) {
                            filpChanged = true;
                        }
                    }
                }
            }

            int clipDuration = mg.getTimelineEnd() - mg.getTimelineStart();
            // If the length is unchanged and nothing visual changed, the group and its transition
            // are refreshed in place. Otherwise the scene is removed and reinserted at the same
            // index, which recomputes its timing and shifts the later groups.
            if (clipDuration == sceneDuration && !filpChanged) {
                clearSceneTransition(scene, false);
                transitionManager.addGroup(scene, mg, false);
                updateTransitionAt(sceneIndex, scene, false);
            } else {
                removeScene(scene, false);
                insertScene(scene, sceneIndex, false);
            }
            if (refresh)
                refresher.refresh();
        }
        return true;
    }

    public boolean removeScene(Scene scene, boolean doNowRefrsh) {
        if (scene == null) {
            return false;
        }
        MGroup mg = scene.getExtScene().getMGroup();
        if (mg == null) {
            return false;
        }
        int sceneIndex = sceneList.indexOfScene(scene);
        if (sceneIndex >= 0) {
            Scene lastScene = null;
            if (sceneIndex - 1 >= 0) {
                lastScene = sceneList.getScenes().get(sceneIndex - 1);
                // 清除前一个片段的转场
                clearSceneTransition(lastScene, false);
            }

            clearSceneTransition(scene, doNowRefrsh);
            Transition t = scene.getTransition();
            // With overlap on and a transition that is not a blink type, the transition's length
            // is left out of the amount later scenes move back. For example, a 5000 ms group with
            // a 500 ms transition moves the following groups by -4500.
            int transition = 0;
            if (t != null) {
                if (CoreHelper.isOverlap()) {
                    if (t.getType() != TransitionType.TRANSITION_BLINK_BLACK
                            && t.getType() != TransitionType.TRANSITION_BLINK_WHITE) {
                        transition = MiscUtils.s2ms(scene.getTransition().getDuration());
                    }
                }
            }
            int currentDuration = mg.getTimelineEnd()
                    - mg.getTimelineStart() - transition;

            // The group is taken out of both lists before shifting, so shiftScenes at sceneIndex
            // starts with the scene that followed the removed one.
            resetGroup(mg, doNowRefrsh);
            groups.remove(mg);
            mg.release();
            scene.getExtScene().setMGroup(null);
            sceneList.removeScene(scene);

            shiftScenes(sceneIndex, -currentDuration);

            if (sceneIndex < sceneList.getScenes().size()) {
                Scene nextScene = sceneList.getScenes().get(sceneIndex);
                MGroup nextGroup = nextScene.getExtScene().getMGroup();

                // 前一个片段存在并且转场存在，重新链接转场
                if (lastScene != null && lastScene.getTransition() != null) {
                    linkTransition(lastScene.getExtScene().getMGroup(), nextGroup,
                            lastScene, false);
                }
            }
            if (doNowRefrsh) {
                refresher.refresh();
            }
            // The first media's internal object is reset after the removal and any refresh.
            if (scene.getAllMedia().size() > 0) {
                MediaObject mediaObject = scene.getAllMedia().get(0);
                mediaObject.getInternalObj().reset();
            }
        }

        return true;
    }

    /**
     * Moves every group from start to the end of the scene list by currentDuration; a negative
     * value moves them earlier. It clears their flag and transitions, then links each scene to the
     * next group.
     */
    public final void shiftScenes(int start, int currentDuration) {
        final int count = sceneList.getScenes().size();
        int i;
        Scene lastScene;
        MGroup currentGroup;

        // All transitions in the range are cleared before any relinking, so no link is made while
        // later groups still sit at their old times.
        for (i = start; i < count; i++) {
            lastScene = sceneList.getScenes().get(i);
            currentGroup = lastScene.getExtScene().getMGroup();
            currentGroup.setTimeline(
                    currentGroup.getTimelineStart() + currentDuration,
                    currentGroup.getTimelineEnd() + currentDuration);
            currentGroup.setFlagValue(false);
            clearSceneTransition(lastScene, false);
        }
        try {
            final int count2 = sceneList.getScenes().size();

            // 重新链接转场时的异常被忽略
            for (i = start; i < count2; i++) {
                lastScene = sceneList.getScenes().get(i);
                int nextIndex = i + 1;
                if (nextIndex < groups.size()) {
                    linkTransition(lastScene.getExtScene().getMGroup(),
                            groups.get(nextIndex), lastScene, false);
                }
            }
        } catch (Exception e) {
        }
    }

    /*
     * 更新片段时长，并平移其后的片段
     */
    public boolean updateSceneDuration(Scene scene, boolean refresh) {
        if (scene.getExtScene() == null)
            return false;
        int sceneIndex = sceneList.indexOfScene(scene);
        if (sceneIndex >= 0) {
            MGroup mg = scene.getExtScene().getMGroup();
            if (mg == null) {
                return false;
            }
            final int sceneDuration = MiscUtils.s2ms(scene
                    .getTimeLineDuation());
            int groupStartTime = mg.getTimelineStart();
            int groupFinishTime = mg.getTimelineEnd();
            int clipDuration = groupFinishTime - groupStartTime;
            // A positive scaleDuration lengthens the group and a negative one shortens it.
            // Example: a group from 2000 to 5000 whose scene now lasts 4000 ms gets +1000, ends at
            // 6000, and later groups move by +1000.
            if (clipDuration != sceneDuration) {
                clearSceneTransition(scene, false);
                int scaleDuration = sceneDuration - clipDuration;
                if (scene.getAllMedia().size() > 0) {
                    MediaObject mediaObject = scene.getAllMedia().get(0);
                    final int trimDura = MiscUtils.s2ms(mediaObject
                            .getDuration());
                    // Each child, or each child inside a nested group, is retimed from 0 to the
                    // first media's duration in milliseconds, and nested children are re-trimmed
                    // first.
                    for (int j = 0; j < mg.getChildCount(); j++) {
                        VisualM o = mg.getChild(j);
                        if (o instanceof MGroup) {
                            MGroup mgroup = (MGroup) o;
                            for (int jj = 0; jj < mgroup.getChildCount(); jj++)
                                trimMedia(mgroup.getChild(jj), mediaObject, trimDura);
                            mgroup.setTimeline(0, trimDura);
                        } else
                            o.setTimeline(0, trimDura);
                    }

                }
                mg.setTimeline(groupStartTime, groupFinishTime
                        + scaleDuration);
                mg.setFlagValue(false);
                shiftScenes(sceneIndex + 1, scaleDuration);
                updateTransitionAt(sceneIndex, scene, false);
            } else {
                // Same length as before: nothing is moved and only a log line is written.
                LogUtil.i("ApplySceneHandler", "updateSceneTimeline: "
                        + clipDuration + "==" + sceneDuration + "   " + sceneIndex);
            }
            if (refresh)
                refresher.refresh();
        }
        return true;
    }

    /*
     * 片段裁剪
     */
    public final void trimMedia(VisualM visual, MediaObject mediaObject,
                                int duration) {
        // Video objects always receive the media trim. Motion images receive it only when start <
        // end <= the intrinsic duration; anything else is left untouched.
        int trimStart, trimEnd;
        if (visual instanceof VideoObject) {
            trimStart = MiscUtils.s2ms(mediaObject
                    .getTrimStart());
            trimEnd = MiscUtils.s2ms(mediaObject.getTrimEnd());

            VideoObject v = (VideoObject) visual;
            v.setTrim(trimStart, trimEnd);
        } else if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE
                && mediaObject.isMotionImage()) {
            float trimStartImage = mediaObject.getTrimStart();
            float trimEndImage = mediaObject.getTrimEnd();
            float motionIntrinsicDuration = mediaObject
                    .getMotionIntrinsicDuration();
            if (trimStartImage < trimEndImage
                    && trimEndImage <= motionIntrinsicDuration) {

                trimStart = MiscUtils.s2ms(trimStartImage);
                trimEnd = MiscUtils.s2ms(trimEndImage);
                visual.setTrim(trimStart, trimEnd);
            }
        }
    }

    public final boolean resetGroup(VisualM group, boolean doNowRefrsh) {
        return transitionManager.applyVisual(group, doNowRefrsh);
    }

}
