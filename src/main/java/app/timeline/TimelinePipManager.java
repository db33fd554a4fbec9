/*
 * Keeps an ordered list of picture-in-picture overlays (images, media, three kinds of caption,
 * watermarks, single and grouped effects, particles and doodles) for one editor, and sends each
 * entry, by its runtime type, to the renderer, the caption helpers or the timeline helpers when it
 * is inserted, moved, prepared or deleted. prepare must run before insertion or placement, because
 * it stores the preview size, caption listener and filter state that the later calls read. Most
 * mutating methods lock this manager and then the editor. Many of them stop early when
 * editor.createPlaybackState() returns null.
 */
package app.timeline;

import android.content.Context;

import com.alvaza.BaseVirtual;
import com.alvaza.annotation.Option;
import com.alvaza.doodle.Doodle;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.ParticleEffect;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.internal.DewatermarkBinding;
import com.alvaza.models.EffectMultiple;
import com.alvaza.models.MediaObject;
import com.alvaza.models.PEImageObject;
import com.alvaza.models.Particle;
import com.alvaza.models.Pip;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.CaptionSeo;

import app.video.editor.VideoEditorBridge;

import pip.DewatermarkHelper;
import render.PipRenderer;
import timeline.AudioMixer;
import timeline.TimelineOps;

import caption.CaptionBinder;
import caption.CaptionCleaner;
import caption.CaptionExtConsumer;
import caption.CaptionExtUpdater;
import caption.SceneGroupConsumer;
import caption.CaptionRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 画中画管理类
 */
public class TimelinePipManager {
    /**
     * Shared with the renderer built in the constructor. It is also the lock object that
     * applyMediaObject, applyWatermarkBinding and placePip hold while they change the timeline.
     */
    public final VideoEditorBridge editor;

    /**
     * Order matters: getFirstInsertAt, getLastInsertAt and getInsertAtByIndex read positions in
     * this list. The list is public and mutable. addPip rejects duplicates, but insertPip with a
     * non-negative index does not check for them.
     */
    public List<Pip> pips;

    public PipRenderer renderer;

    /**
     * Starts with an empty pip list and a renderer bound to the same editor. Preview size,
     * listener and filter state stay null until prepare runs.
     */
    public TimelinePipManager(VideoEditorBridge editor) {
        this.editor = editor;
        pips = new ArrayList<>();
        renderer = new PipRenderer(editor);
    }

    /**
     * Filter state read from the editor in prepare and passed both to renderer.setup and to
     * AudioMixer.prepareMedia for every image and media pip.
     */
    public com.alvaza.models.internal.FilterState editorConfig;
    /**
     * Set only by prepare. The Doodle branch of insertPip reads its width and height directly, so
     * prepare must run before a doodle is inserted.
     */
    public BaseVirtual.Size previewSize;

    /**
     * Locks this manager and then the editor. The media is rendered only when a playback state
     * exists; otherwise the call does nothing. insterAt and bottom go to the renderer as its
     * anchor and its replace flag.
     */
    public final synchronized void applyMediaObject(MediaObject mediaObject,
                                                    VisualM insterAt, boolean bottom, @Option int clip,
                                                    boolean notify) {
        synchronized (editor) {
            if (editor.createPlaybackState() == null) {
                return;
            }
            renderer.renderMediaObject(mediaObject, insterAt, bottom, clip, notify);
        }
    }

    /**
     * Passes straight to the renderer with no lock and no playback-state check, unlike
     * applyWatermarkBinding.
     */
    public void applyWatermark(DewatermarkObject dewatermarkObject, VisualM insertAt, boolean replace) {
        renderer.renderWatermark(dewatermarkObject, insertAt, replace);
    }

    /**
     * Caption builder stored by prepare. It is handed to CaptionBinder.bind and
     * CaptionExtUpdater.apply whenever captions are bound or updated.
     */
    public CaptionSeoBuilder listener;

    /**
     * Locks only this manager, not the editor. The call does nothing without a playback state;
     * otherwise TimelineOps.removeMedia does the removal, with all passed through. deletePip
     * removes the pip from the list whether or not this returns early.
     */
    public final synchronized void releaseMediaObject(MediaObject mediaObject, boolean all) {
        if (editor.createPlaybackState() == null) {
            return;
        }
        TimelineOps.removeMedia(editor, mediaObject, all);
    }


    public void applyImageObject(PEImageObject imageObject, VisualM insertAt, boolean replace, @Option int clip, boolean notify) {
        renderer.renderImageObject(imageObject, insertAt, replace, clip, notify);
    }

    public void applyParticle(Particle particle, VisualM insertAt, boolean replace) {
        renderer.renderParticle(particle, insertAt, replace);
    }

    /**
     * Makes the same renderer call as applyMediaObject, but without either lock and without the
     * playback-state check.
     */
    public void applyMediaObjectDirect(MediaObject cur, VisualM previousVisual, boolean replace, @Option int clip, boolean notify) {
        renderer.renderMediaObject(cur, previousVisual, replace, clip, notify);
    }

    /**
     * Only the upper bound is checked. With three pips, index 3 gives null, while index 1 gives
     * getInsertAt of the second pip.
     */
    public VisualM getInsertAtByIndex(int index) {
        if (index >= pips.size()) {
            return null;
        }
        Pip pip = pips.get(index);
        return getInsertAt(pip);
    }

    /**
     * Holds both locks, like applyMediaObject, and returns before fitting the watermark when there
     * is no playback state.
     */
    public final synchronized void applyWatermarkBinding(DewatermarkObject dewatermarkObject, VisualM previousVisual,
                                                         boolean replace, boolean notify) {
        synchronized (editor) {
            if (editor.createPlaybackState() == null) {
                return;
            }
            // The watermark is bound against the current previewSize before its bind object is
            // read. A DewatermarkBinding renders its visual only under the range check below. An
            // AnimationEffects bind object is rendered directly, and any other bind object renders
            // nothing.
            DewatermarkHelper.fitDewatermark(dewatermarkObject, previewSize);
            Object object = dewatermarkObject.getBindObject();
            if (object instanceof DewatermarkBinding) {
                DewatermarkBinding binding = (DewatermarkBinding) object;
                M range = binding.getMediaObject();
                // only render while the binding still has a non-empty range
                if (range.getTimelineStart() < range.getTimelineEnd()) {
                    renderer.renderEffect(binding.getVisual(), previousVisual, replace, notify);
                }
            } else if (object instanceof AnimationEffects) {
                renderer.renderEffect((AnimationEffects) object, previousVisual, replace, notify);
            }
        }
    }

    /**
     * Direct delegation to the renderer with no lock or playback-state check.
     */
    public void applyEffect(EffectInfo temp, VisualM ppast, boolean bereplace) {
        renderer.renderEffectInfo(temp, ppast, bereplace);
    }

    /**
     * Returns null for an empty list. Only the last pip is examined, never an earlier one.
     */
    public VisualM getLastInsertAt() {
        if (pips.size() == 0) {
            return null;
        }
        // Image and media pips answer from their internal object's getDrawVisual(). Watermark, doodle and
        // effect pips answer from getInsertAtImp. The remaining types answer from their bind
        // object: the last element of a list, a list taken from a map, or a CaptionSeo's
        // after-insert point. Anything else gives null.
        Pip pip = pips.get(pips.size() - 1);
        if (pip instanceof PEImageObject) {
            return ((PEImageObject) pip).getInternalObj().getDrawVisual();
        }
        if (pip instanceof MediaObject) {
            return ((MediaObject) pip).getInternalObj().getDrawVisual();
        }
        if (pip instanceof DewatermarkObject) {
            return pip.getInsertAtImp();
        }
        if (pip instanceof Doodle) {
            return pip.getInsertAtImp();
        }
        if (pip instanceof EffectInfo) {
            return pip.getInsertAtImp();
        }
        if (pip instanceof EffectMultiple) {
            return pip.getInsertAtImp();
        }
        Object object = pip.getBindObject();
        if (object instanceof List<?>) {
            List<VisualM> list = (List<VisualM>) object;
            if (list.size() > 0) {
                return list.get(list.size() - 1);
            }
        } else if (object instanceof HashMap<?, ?>) {
            HashMap<String, List<VisualM>> map = (HashMap<String, List<VisualM>>) object;
            List<VisualM> list = null;
            Set<Map.Entry<String, List<VisualM>>> set = map.entrySet();
            // The last non-empty list in the HashMap's iteration order wins, and that order need
            // not match insertion order. For entries a=[] and b=[v1, v2], list becomes b and v2 is
            // returned.
            for (Map.Entry<String, List<VisualM>> entry : set) {
                List<VisualM> entryList = entry.getValue();
                if (entryList.size() > 0) {
                    list = entryList;
                }
            }
            if (list != null) {
                if (list.size() > 0) {
                    return list.get(list.size() - 1);
                }
            }
        } else if (object instanceof CaptionSeo) {
            return ((CaptionSeo) object).getAfterInsertAt();
        }
        return null;
    }

    /**
     * The list is updated before any rendering, and it stays updated even when a branch below
     * returns early. A negative index appends through addPip, which skips duplicates, but the pip
     * is still rendered. A non-negative index inserts at that position and allows duplicates.
     */
    public synchronized void insertPip(Pip pip, VisualM previousVisual, int index, boolean replace,
                                       @Option int clip, boolean notify) {
        if (index >= 0) {
            pips.add(index, pip);
        } else {
            addPip(pip);
        }
        // An image pip is rendered through its inner MediaObject, so it gets the same locks and
        // playback-state check as a plain media pip.
        if (pip instanceof PEImageObject) {
            applyMediaObject(((PEImageObject) pip).getInternal(), previousVisual, replace, clip,
                    notify);
        } else if (pip instanceof MediaObject) {
            applyMediaObject((MediaObject) pip, previousVisual, replace, clip, notify);
        } else if (pip instanceof CaptionLiteObject) {
            CaptionLiteObject lite = (CaptionLiteObject) pip;
            // Binds with lite mode and the last flag both false. Nothing is rendered unless the
            // bind result is a List.
            Object o = CaptionBinder.bind(lite, this.previewSize, listener, false, false);
            if (o instanceof List<?>) {
                List mediaList = (List) o;
                renderer.renderCaptionLiteList(mediaList, previousVisual, replace, notify);
                // This check comes after the caption list has been rendered, so without a playback
                // state only the bound audio and the refresh are skipped.
                if (editor.createPlaybackState() == null) {
                    return;
                }
                // Every bound audio object is applied in list order, followed by a single refresh
                // of the playback state.
                List<AudioObject> list = lite.getBindInternalAudioList();
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AudioObject audioObject = list.get(i);
                        editor.createPlaybackState().applyAudio(audioObject);
                    }
                }
                editor.createPlaybackState().refresh();
            }
        } else if (pip instanceof CaptionExtObject) {
            CaptionExtObject captionExtObject = (CaptionExtObject) pip;
            // When no consumer can be found, the insert ends here and the pip stays in the list
            // without being rendered.
            CaptionExtConsumer scene = getCaptionScene(captionExtObject);
            if (scene == null) {
                return;
            }
            // With notify, CaptionExtUpdater applies the caption to the scene. Without it, the
            // caption is bound again and its mask, caption and label lists are imported one by
            // one.
            if (notify) {
                CaptionExtUpdater.apply(scene, captionExtObject, this.previewSize, this.listener,
                        false);
            } else {
                CaptionSeo captionSeo = captionExtObject.getBindInternalObject();
                captionSeo = (CaptionSeo) CaptionBinder.bind((com.alvaza.models.internal.ObjectBase) pip, this.previewSize,
                        this.listener, false, false);
                importCaptionSeo(scene, captionSeo, previousVisual, replace, notify);
            }
            // Both paths end with one refresh of the chosen scene.
            scene.refresh();
        } else if (pip instanceof DewatermarkObject) {
            // Goes through applyWatermarkBinding, which takes both locks itself and fits the
            // watermark to previewSize.
            applyWatermarkBinding((DewatermarkObject) pip, previousVisual, replace, notify);
        } else if (pip instanceof EffectInfo) {
            EffectInfo info = (EffectInfo) pip;
            // The effect is passed to AnimationEffectManager before its bind object is read. Only
            // an EffectSegment whose own bind object is AnimationEffects gets rendered.
            AnimationEffectManager.applyEffect(info);
            Object object = info.getBindObject();
            if (object instanceof com.alvaza.models.internal.EffectSegment) {
                com.alvaza.models.internal.EffectSegment effectSegment = (com.alvaza.models.internal.EffectSegment) object;
                Object obj = effectSegment.getInsertAtImp();
                if (obj instanceof AnimationEffects) {
                    AnimationEffects animationEffects = (AnimationEffects) obj;
                    renderer.renderEffect(animationEffects, previousVisual, replace, notify);
                }
            }
        } else if (pip instanceof EffectMultiple) {
            // Each segment whose getInsertAtImp is an AnimationEffects is rendered against the
            // same previousVisual and replace flag. Other segments are skipped.
            EffectMultiple multiple = (EffectMultiple) pip;
            AnimationEffectManager.applyToMultiple(multiple);
            Object object = multiple.getBindObject();
            if (object instanceof List<?>) {
                List<com.alvaza.models.internal.EffectSegment> list = (List<com.alvaza.models.internal.EffectSegment>) object;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    com.alvaza.models.internal.EffectSegment effectSegment = list.get(i);
                    Object obj = effectSegment.getInsertAtImp();
                    if (obj instanceof AnimationEffects) {
                        AnimationEffects animationEffects = (AnimationEffects) obj;
                        renderer.renderEffect(animationEffects, previousVisual, replace, notify);
                    }
                }
            }
        } else if (pip instanceof Particle) {
            // A particle always renders its ParticleEffect, with no playback-state check.
            Particle particle = (Particle) pip;
            ParticleEffect particleEffect = particle.getEffect();
            renderer.renderEffect(particleEffect, previousVisual, replace, notify);
        } else if (pip instanceof Doodle) {
            // The preview size is set before rendering, and the config and refresh calls come
            // after, so the doodle refreshes against the object just rendered.
            Doodle doodle = (Doodle) pip;
            doodle.setPreviewSize(previewSize.width, previewSize.height);
            renderer.renderEffect(doodle.getDoodleObject(), previousVisual, replace, notify);
            doodle.refreshConfig(false);
            doodle.refresh(false, true);
        }
    }


    /**
     * Returns null for a null pip instead of calling into it.
     */
    public VisualM getInsertAt(Pip pip) {
        return pip != null ? pip.getInsertAtImp() : null;
    }


    /**
     * Only image and media pips have their animation effects cleared; every other pip type is left
     * unchanged.
     */
    public void refreshAll() {
        final int size = pips.size();

        for (int i = 0; i < size; i++) {
            Pip pip = pips.get(i);
            if (pip instanceof PEImageObject) {
                ((PEImageObject) pip).getInternalObj().clearAnimationEffects();
            } else if (pip instanceof MediaObject) {
                ((MediaObject) pip).getInternalObj().clearAnimationEffects();
            }
        }
    }

    /**
     * When the caption is applied to a Scene, that scene's group is wrapped in a
     * SceneGroupConsumer. Otherwise the editor's playback state is used, and it may be null.
     */
    public final CaptionExtConsumer getCaptionScene(CaptionExtObject captionObject) {
        CaptionExtConsumer scene = null;
        Scene ss = captionObject.getApplyScene();
        if (ss != null) {
            scene = new SceneGroupConsumer(ss.getExtScene().getMGroup());
        } else {
            scene = editor.createPlaybackState();
        }
        return scene;
    }

    /**
     * Applies the mask visuals first, then the caption visuals, then the label objects, each
     * against the same preVisual and flags. A null list is skipped.
     */
    public final void importCaptionSeo(CaptionExtConsumer extConsumer, CaptionSeo captionSeo,
                                       VisualM preVisual, boolean bereplace, boolean bnotify) {
        if (captionSeo.getMaskCaption() != null) {
            for (VisualM visual : captionSeo.getMaskCaption()) {
                extConsumer.applyTransition(visual, preVisual, bereplace, bnotify);
            }
        }
        if (captionSeo.getCaptionList() != null) {
            for (VisualM visual : captionSeo.getCaptionList()) {
                extConsumer.applyTransition(visual, preVisual, bereplace, bnotify);
            }
        }

        if (captionSeo.getLabelObjectList() != null) {
            for (SEO mobj : captionSeo.getLabelObjectList()) {
                extConsumer.applyTransition(mobj, preVisual, bereplace, bnotify);
            }
        }
    }

    /**
     * Resets the internal object of every image and media pip before the optional clear and the
     * final refreshAll.
     */
    public final void refreshPips(boolean clear) {
        final int size = pips.size();
        for (int i = 0; i < size; i++) {
            Pip pip = pips.get(i);
            if (pip instanceof PEImageObject) {
                ((PEImageObject) pip).getInternalObj().reset();
            } else if (pip instanceof MediaObject) {
                ((MediaObject) pip).getInternalObj().reset();
            }
        }
        // When clear is true, the list is emptied before refreshAll runs. refreshAll then sees no
        // pips, so only reset() has been called on the media and clearAnimationEffects() is called on none of them.
        if (clear) {
            pips.clear();
        }
        refreshAll();
    }

    /**
     * The three fields are stored before renderer.setup and before the loop, because both read
     * previewSize and editorConfig. The editor's video objects are fetched once and shared by
     * every media preparation.
     */
    public void prepare(Context context, BaseVirtual.Size size2, boolean audiobuiler, CaptionSeoBuilder captionSeoBuilder,
                        boolean captionLiteMode) {
        this.previewSize = size2;
        this.listener = captionSeoBuilder;
        List<VideoObject> list = editor.getVideoObjects();
        editorConfig = editor.getFilterState();
        renderer.setup(captionSeoBuilder, size2, editorConfig);
        // Resets media pips and clears their animation effects before each pip is prepared for the
        // new size.
        refreshPips(false);
        final int size = pips.size();
        for (int i = 0; i < size; i++) {
            Pip pip = pips.get(i);
            if (pip instanceof PEImageObject) {
                PEImageObject imageObject = (PEImageObject) pip;
                AudioMixer.prepareMedia(imageObject.getInternal(), list, previewSize, editorConfig);
            } else if (pip instanceof MediaObject) {
                AudioMixer.prepareMedia((MediaObject) pip, list, previewSize, editorConfig);
            } else if (pip instanceof CaptionLiteObject || pip instanceof CaptionObject
                    || pip instanceof CaptionExtObject) {
                // All three caption types are bound through CaptionBinder.bind with the caller's lite mode and
                // true. insertPip binds with false, false instead.
                CaptionBinder.bind((com.alvaza.models.internal.ObjectBase) pip, size2, captionSeoBuilder, captionLiteMode, true);
            } else if (pip instanceof DewatermarkObject) {
                DewatermarkHelper.fitDewatermark((DewatermarkObject) pip, this.previewSize);
            } else if (pip instanceof Doodle) {
                // nothing to prepare for doodles
            } else if (pip instanceof EffectInfo) {
                EffectInfo info = (EffectInfo) pip;
                AnimationEffectManager.applyEffect(info);
            } else if (pip instanceof EffectMultiple) {
                EffectMultiple multiple = (EffectMultiple) pip;
                AnimationEffectManager.applyToMultiple(multiple);
            } else if (pip instanceof Particle) {
                // nothing to prepare for particles
            }
        }
    }

    /**
     * Unlike getLastInsertAt, the first pip always answers from getInsertAtImp, whatever its type.
     */
    public VisualM getFirstInsertAt() {
        if (pips.size() == 0) {
            return null;
        }
        Pip pip = pips.get(0);
        return pip.getInsertAtImp();
    }

    /**
     * Equivalent to refreshPips(true): media pips are reset and the list is emptied.
     */
    public void clearAndRefresh() {
        refreshPips(true);
    }

    /**
     * Returns false only when the media has no group; otherwise it returns true. With a null
     * indexMedia, the group is placed against the editor's getInsertAtAfter(4) point with the flag
     * true, and the third argument is ignored.
     */
    public final boolean moveMediaObject(MediaObject media, VisualM indexMedia, boolean replace,
                                         boolean bskip) {
        VisualM base = media.getInternalObj().getMGroup();
        VisualM visualM = null;
        if (base == null) {
            return false;
        }
        // The list is copied before clearAnimationEffects() is called, so the move below works from the entries as
        // they were when this method started, whatever clearAnimationEffects() does to the original list.
        List effectMList = media.getInternalObj().getAnimationEffects();
        if (effectMList != null) {
            effectMList = new ArrayList<>(effectMList);
        }
        media.getInternalObj().clearAnimationEffects();

        if (indexMedia == null) {
            visualM = editor.getVirtualVideo().getInsertAtAfter(4);
            base.arrangeWith(visualM, true, bskip);
        } else {
            base.arrangeWith(indexMedia, replace, bskip);
        }
        // The copied effects are moved only after the group has been arranged, so they follow the
        // media's new position.
        if (effectMList != null) {
            TimelineOps.moveMedia(editor, effectMList, media, replace, bskip);
        }
        return true;
    }

    /**
     * Returns true only when the pip was not already present, judged by List.contains and
     * therefore by equals.
     */
    public synchronized boolean addPip(Pip pip) {
        if (!pips.contains(pip)) {
            return pips.add(pip);
        }
        return false;
    }


    /**
     * Locks only the editor. It returns false when there is no playback state, when an expected
     * bound object is null, when an effect group is empty, or when the type is not handled.
     * Handled types return true. With a null visualM, elements are chained, each one arranged
     * after the one before. Otherwise each element is arranged against visualM with the same
     * bbefore.
     */
    public boolean placePip(Pip pip, VisualM visualM, boolean bbefore, boolean bskip) {
        synchronized (editor) {
            if (editor.createPlaybackState() == null) {
                return false;
            }

            if (pip instanceof PEImageObject) {
                PEImageObject imageObject = (PEImageObject) pip;
                // bbefore is passed into moveMediaObject's third parameter.
                return moveMediaObject(imageObject.getInternal(), visualM, bbefore, bskip);
            }
            if (pip instanceof MediaObject) {
                return moveMediaObject((MediaObject) pip, visualM, bbefore, bskip);
            }

            if (pip instanceof CaptionLiteObject) {
                CaptionLiteObject captionObject = (CaptionLiteObject) pip;
                List<SEO> list = captionObject.getBindInternalObject();
                if (list == null) {
                    return false;
                }
                // For a list [a, b, c], a is arranged after the editor's anchor point, b after a,
                // and c after b, which keeps the list order on the timeline.
                if (visualM == null) {
                    VisualM previous = editor.getVirtualVideo().getInsertAtAfter(4);
                    for (SEO base : list) {
                        base.arrangeWith(previous, true, bskip);
                        previous = base;
                    }
                } else {
                    for (SEO base : list) {
                        base.arrangeWith(visualM, bbefore, bskip);
                    }
                }
            } else if (pip instanceof CaptionExtObject) {
                CaptionExtObject captionObject = (CaptionExtObject) pip;
                CaptionSeo captionSeo = captionObject.getBindInternalObject();
                if (captionSeo == null) {
                    return false;
                }
                List<VisualM> maskList = captionSeo.getMaskCaption();
                List<VisualM> captionList = captionSeo.getCaptionList();
                List<SEO> labelList = captionSeo.getLabelObjectList();

                // One chain runs across all three lists, so the first caption follows the last
                // mask and the first label follows the last caption.
                if (visualM == null) {
                    VisualM previous = editor.getVirtualVideo().getInsertAtAfter(4);
                    if (maskList != null) {
                        for (VisualM base : maskList) {
                            base.arrangeWith(previous, true, bskip);
                            previous = base;
                        }
                    }
                    if (captionList != null) {
                        for (VisualM base : captionList) {
                            base.arrangeWith(previous, true, bskip);
                            previous = base;
                        }
                    }
                    if (labelList != null) {
                        for (SEO base : labelList) {
                            base.arrangeWith(previous, true, bskip);
                            previous = base;
                        }
                    }
                } else {
                    if (maskList != null) {
                        for (VisualM base : maskList) {
                            base.arrangeWith(visualM, bbefore, bskip);
                        }
                    }
                    if (captionList != null) {
                        for (VisualM base : captionList) {
                            base.arrangeWith(visualM, bbefore, bskip);
                        }
                    }
                    if (labelList != null) {
                        for (SEO base : labelList) {
                            base.arrangeWith(visualM, bbefore, bskip);
                        }
                    }
                }
            } else if (pip instanceof CaptionObject) {
                CaptionObject captionObject = (CaptionObject) pip;
                HashMap<String, List<SEO>> map = captionObject.getBindInternalObject();
                if (map == null) {
                    return false;
                }
                Set<Map.Entry<String, List<SEO>>> set = map.entrySet();
                // The chain follows the HashMap's iteration order across entries. Null and empty
                // entries are skipped and do not advance it.
                if (visualM == null) {
                    VisualM previous = editor.getVirtualVideo().getInsertAtAfter(4);
                    for (Map.Entry<String, List<SEO>> entry : set) {
                        List<SEO> list = entry.getValue();
                        if (list != null) {
                            if (list.size() > 0) {
                                for (SEO base : list) {
                                    base.arrangeWith(previous, true, bskip);
                                    previous = base;
                                }
                            }
                        }
                    }
                } else {
                    for (Map.Entry<String, List<SEO>> entry : set) {
                        List<SEO> list = entry.getValue();
                        if (list != null) {
                            if (list.size() > 0) {
                                for (SEO base : list) {
                                    base.arrangeWith(visualM, bbefore, bskip);
                                }
                            }
                        }
                    }
                }

            } else if (pip instanceof DewatermarkObject) {
                DewatermarkObject mediaObject = (DewatermarkObject) pip;
                Object object = mediaObject.getBindObject();
                if (object instanceof AnimationEffects) {
                    AnimationEffects effect = (AnimationEffects) object;
                    if (visualM != null) {
                        effect.arrangeWith(visualM, bbefore, bskip);
                    } else {
                        VisualM visual = editor.getVirtualVideo().getInsertAtAfter(4);
                        effect.arrangeWith(visual, true, bskip);
                    }
                } else if (object instanceof DewatermarkBinding) {
                    DewatermarkBinding binding = (DewatermarkBinding) object;
                    BlendVisualM blendVisualM = binding.getVisual();
                    renderer.releaseVisual(blendVisualM, false);
                    renderer.renderEffect(blendVisualM, visualM, bbefore, bskip);
                }

            } else if (pip instanceof Doodle) {
                Doodle doodle = (Doodle) pip;
                VisualM visual = doodle.getInsertAtImp();
                if (visual != null) {
                    if (visualM != null) {
                        visual.arrangeWith(visualM, bbefore, bskip);
                    } else {
                        VisualM previous = editor.getVirtualVideo().getInsertAtAfter(4);
                        visual.arrangeWith(previous, true, bskip);
                    }
                }

            } else if (pip instanceof EffectInfo) {
                EffectInfo effectInfo = (EffectInfo) pip;
                VisualM visual = effectInfo.getInsertAtImp();
                if (visual != null) {
                    if (visualM != null) {
                        visual.arrangeWith(visualM, bbefore, bskip);
                    } else {
                        VisualM previous = editor.getVirtualVideo().getInsertAtAfter(4);
                        visual.arrangeWith(previous, true, bskip);
                    }
                }

            } else if (pip instanceof EffectMultiple) {
                EffectMultiple effectMultiple = (EffectMultiple) pip;
                Object object = effectMultiple.getBindObject();
                if (object == null) {
                    return false;
                }
                List<com.alvaza.models.internal.EffectSegment> list = (List<com.alvaza.models.internal.EffectSegment>) object;
                if (list.size() == 0) {
                    return false;
                }
                final int size = list.size();
                // Segments without a visual are skipped and do not advance the chain.
                if (visualM == null) {
                    VisualM previous = editor.getVirtualVideo().getInsertAtAfter(4);
                    for (int i = 0; i < size; i++) {
                        com.alvaza.models.internal.EffectSegment effectSegment = list.get(i);
                        VisualM visual = effectSegment.getInsertAtImp();
                        if (visual != null) {
                            visual.arrangeWith(previous, true, bskip);
                            previous = visual;
                        }
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        com.alvaza.models.internal.EffectSegment effectSegment = list.get(i);
                        VisualM visual = effectSegment.getInsertAtImp();
                        if (visual != null) {
                            visual.arrangeWith(visualM, bbefore, bskip);
                        }
                    }
                }
            } else if (pip instanceof Particle) {
                Particle particle = (Particle) pip;
                VisualM visual = particle.getInsertAtImp();
                if (visual != null) {
                    if (visualM != null) {
                        visual.arrangeWith(visualM, bbefore, bskip);
                    } else {
                        VisualM previous = editor.getVirtualVideo().getInsertAtAfter(4);
                        visual.arrangeWith(previous, true, bskip);
                    }
                }
            } else {
                return false;
            }
            return true;
        }
    }


    /**
     * Image and media pips are released before they are removed from the list; every other handled
     * type is removed first. A type not listed here stays in the list.
     */
    public synchronized void deletePip(Pip pip, boolean release) {
        if (pip instanceof PEImageObject) {
            PEImageObject imageObject = (PEImageObject) pip;
            releaseMediaObject(imageObject.getInternal(), release);
            pips.remove(imageObject);
        } else if (pip instanceof MediaObject) {
            MediaObject mediaObject = (MediaObject) pip;
            releaseMediaObject(mediaObject, release);
            pips.remove(pip);
        } else if (pip instanceof CaptionLiteObject) {
            pips.remove(pip);
            // The playback state is passed as it is, even when it is null.
            CaptionRenderer.remove(editor.createPlaybackState(), (CaptionLiteObject) pip, null);
        } else if (pip instanceof CaptionExtObject) {
            pips.remove(pip);
            CaptionExtObject captionObject = (CaptionExtObject) pip;
            // The caption is cleaned from its scene only when one is found, but the bound
            // CaptionSeo is recycled in either case.
            CaptionSeo captionSeo = captionObject.getBindInternalObject();
            if (captionSeo != null) {
                CaptionExtConsumer extConsumer = getCaptionScene(captionObject);
                if (extConsumer != null) {
                    CaptionCleaner.clean(extConsumer, captionSeo, release);
                }
                captionSeo.recycle();
            }
        } else if (pip instanceof CaptionObject) {
            pips.remove(pip);
            CaptionObject captionObject = (CaptionObject) pip;
            // Each entry's visuals are released through the renderer before the map is emptied, so
            // the caption keeps the map object but no entries.
            HashMap<String, List<SEO>> map = captionObject.getBindInternalObject();
            if (map != null) {
                Set<Map.Entry<String, List<SEO>>> set = map.entrySet();
                for (Map.Entry<String, List<SEO>> entry : set) {
                    List<SEO> list = entry.getValue();
                    renderer.releaseVisuals(list, release);
                }
                map.clear();
            }
        } else if (pip instanceof DewatermarkObject) {
            // Both the insert-at visual and the bound object are released, and then the binding is
            // set to null, so the watermark holds nothing rendered afterwards.
            pips.remove(pip);
            if (pip.getInsertAtImp() != null) {
                renderer.releaseVisual(pip.getInsertAtImp(), release);
            }
            Object object = pip.getBindObject();
            if (object instanceof DewatermarkBinding) {
                DewatermarkBinding binding = (DewatermarkBinding) object;
                binding.release();
            } else if (object instanceof AnimationEffects) {
                AnimationEffects effect = (AnimationEffects) object;
                effect.release();
            }
            ((DewatermarkObject) pip).bindInternalObject(null);
        } else if (pip instanceof EffectInfo) {
            pips.remove(pip);
            EffectInfo info = (EffectInfo) pip;
            // The visual is released from the renderer first and then released itself, and the
            // binding is then set to null.
            VisualM visual = info.getInsertAtImp();
            if (visual != null) {
                renderer.releaseVisual(visual, release);
                visual.release();
            }
            info.bindInternalObject(null);
        } else if (pip instanceof EffectMultiple) {
            pips.remove(pip);
            EffectMultiple multiple = (EffectMultiple) pip;
            Object object = multiple.getBindObject();
            if (object instanceof List<?>) {
                // Each segment's AnimationEffects is released and its reference set to null before
                // the whole binding is dropped.
                List<com.alvaza.models.internal.EffectSegment> list = (List<com.alvaza.models.internal.EffectSegment>) object;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    com.alvaza.models.internal.EffectSegment effectSegment = list.get(i);
                    Object o = effectSegment.getInsertAtImp();
                    if (o instanceof AnimationEffects) {
                        AnimationEffects animationEffects = (AnimationEffects) o;
                        renderer.releaseVisual(animationEffects, release);
                        animationEffects.release();
                    }
                    effectSegment.setAnimationEffects(null);
                }
            }
            multiple.bindInternalObject(null);
        } else if (pip instanceof Particle) {
            pips.remove(pip);
            Particle particle = (Particle) pip;
            // The particle is recycled only when it has a visual; otherwise it is just removed
            // from the list.
            VisualM visual = particle.getInsertAtImp();
            if (visual != null) {
                renderer.releaseVisual(visual, release);
                particle.recycle();
            }
        } else if (pip instanceof Doodle) {
            pips.remove(pip);
            Doodle doodle = (Doodle) pip;
            // Same rule as particles: the doodle is recycled only when it has a visual.
            VisualM visual = doodle.getInsertAtImp();
            if (visual != null) {
                renderer.releaseVisual(visual, release);
                doodle.recycle();
            }
        } else {
            new StringBuilder().append("deletePip: ").append(pip);
        }
    }


    /**
     * Equality follows List.indexOf, and -1 means the pip is not in the list.
     */
    public int indexOfPip(Pip pip) {
        return pips.indexOf(pip);
    }

    /**
     * Direct delegation to the renderer, with no lock or list update.
     */
    public void applyEffectMultiple(EffectMultiple multiple, VisualM previous, boolean replace) {
        renderer.renderEffectMultiple(multiple, previous, replace);
    }

    /**
     * Renders the caption without adding it to pips; insertPip covers both steps.
     */
    public void applyCaptionLite(CaptionLiteObject liteObject, VisualM previous, boolean replace) {
        renderer.renderCaptionLite(liteObject, previous, replace);
    }

    /**
     * Returns the list itself, so changes the caller makes affect this manager directly.
     */
    public List<Pip> getPips() {
        return pips;
    }

    /**
     * Renders without setting the preview size or refreshing, unlike the Doodle branch of
     * insertPip.
     */
    public void applyDoodle(Doodle doodle, VisualM previous, boolean replace) {
        renderer.renderDoodle(doodle, previous, replace);
    }

    /**
     * The caller supplies the scene; getCaptionScene is one way to obtain it.
     */
    public void applyCaptionExt(CaptionExtConsumer scene, CaptionExtObject captionExtObject, VisualM previous, boolean bereplace) {
        renderer.renderCaptionExt(scene, captionExtObject, previous, bereplace);
    }
}
