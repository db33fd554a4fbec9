/*
 * Holds either a playback session or an export editor, since each constructor sets the other to
 * null, and sends every layer to whichever is set. Visuals go to a draw target, and sounds go to
 * the session or the editor. Stacking follows the order of the calls: addVisuals first, then
 * addDoodles, then finalizeTimeline, then the audio lists, each keeping its own order inside.
 * Every visual added raises durationMs to its timeline end. getResult compares that with the
 * engine's own length, so it is read once all layers are in.
 */
package timeline;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.doodle.Doodle;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.ExtraDrawController;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Particle;
import com.alvaza.models.Pip;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.utils.MiscUtils;

import app.video.editor.PlaybackSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a timeline's layers into the engine, bottom to top, for the preview (a playback session)
 * or for export (an editor of its own): scene visuals, transitions, media, overlay effects, pips,
 * particles, doodles, captions, MV visuals, blend layers, watermark and overlays, then the sounds.
 * It keeps the timeline's length as the visuals go in.
 */
public class TimelineAssembler {
    /** Blend modes of the engine's blend layers. */
    private static final int MIX_SCREEN = 2;
    private static final int MIX_MASK = 4;
    private static final int MIX_CHROMA = 8;

    private final PlaybackSession session;
    private final EnhanceVideoEditor editor;
    /**
     * This is the largest timeline end seen so far. It starts at 0, only grows and is never reset,
     * so it covers every visual this assembler has added.
     */
    private int durationMs;

    /** Builds into the preview. */
    public TimelineAssembler(PlaybackSession session) {
        this.session = session;
        this.editor = null;
    }

    /** Builds into an export editor. */
    public TimelineAssembler(EnhanceVideoEditor editor) {
        this.session = null;
        this.editor = editor;
    }

    public boolean isPreview() {
        return session != null;
    }

    /**
     * The preview draws through the session's playbackView2 and the export through the editor;
     * both serve as the ExtraDrawController that takes the visuals.
     */
    private ExtraDrawController target() {
        return session != null ? session.playbackView2 : editor;
    }

    /**
     * Returns the editor behind the draw target; the preview reaches it through its playback view.
     */
    private EnhanceVideoEditor engine() {
        return session != null ? session.playbackView2.getEditor() : editor;
    }

    /** Adds one visual (null: nothing) and extends the length to its end. */
    private void addVisual(M visual) {
        if (visual == null) {
            return;
        }
        // The visual is handed to canDraw before the length is raised. A visual ending at 3000,
        // added after one ending at 5000, leaves durationMs at 5000.
        target().canDraw(visual);
        durationMs = Math.max(durationMs, visual.getTimelineEnd());
    }

    private void addMediaList(List<MediaObject> media) {
        if (media != null) {
            for (MediaObject item : media) {
                addVisual(item.getInsertAtImp());
            }
        }
    }

    /** The visual layers up to the pips; the custom draw (AE fragments, custom objects) spans the canvas. */
    public void addVisuals(List<VisualM> sceneVisuals, List<AnimationEffects> transitions, List<MediaObject> media,
            List<AnimationEffects> overlayEffects, CustomDrawM customDraw, List<Particle> particles, List<Pip> pips,
            int width, int height, VirtualVideo video, VirtualVideoView view) {
        // Scene visuals go in first, as the bottom layer. sceneVisuals, transitions and
        // overlayEffects are iterated without a null check, while media, pips and particles are
        // checked.
        for (VisualM visual : sceneVisuals) {
            addVisual(visual);
        }
        if (customDraw != null) {
            // setTimeRange runs before addVisual, so whatever it sets is in place when addVisual
            // reads the timeline end.
            customDraw.setTimeRange(width, height, engine());
            addVisual(customDraw);
        }
        for (AnimationEffects effect : transitions) {
            addVisual(effect);
        }
        // Media sit above the transitions and below the overlay effects, pips and particles.
        addMediaList(media);
        for (AnimationEffects effect : overlayEffects) {
            addVisual(effect);
        }
        if (pips != null) {
            for (Pip pip : pips) {
                addVisual(pip.getInsertAtImp());
            }
        }
        if (particles != null) {
            for (Particle particle : particles) {
                // A particle contributes only its effect visual; a null effect adds nothing.
                addVisual(particle.getEffect());
            }
        }
    }

    /** The doodles, laid out for a canvas of width x height. */
    public void addDoodles(List<Doodle> doodles, int width, int height) {
        // doodles must not be null. setPreviewSize runs before getDoodleObject, so the canvas size
        // is in place when the object is taken.
        for (Doodle doodle : doodles) {
            doodle.setPreviewSize(width, height);
            addVisual(doodle.getDoodleObject());
        }
    }

    /**
     * The layers above the pips and the MV's sound.
     *
     * @param rebuild        a new build: the preview's sound mix starts empty
     * @param mvId           the MV theme (0: none); its blend effects apply only with one
     * @param mvMusicRemoved leaves the MV's own music out
     * @param mvFactor       the volume of the MV's music, 0 to 100
     */
    public void finalizeTimeline(boolean rebuild, int mvId, boolean mvMusicRemoved, int mvFactor, List<M> mvModels,
            boolean mvFilterEnabled, List<BlendEffectObject> mvEffects, List<VisualFilterConfig> filterConfigs,
            List<AnimationEffects> dewatermarkEffects, List<BlendVisualM> blendVisuals, List<BlendVisualM> maskBlends,
            List<Object> captionSeos, List<T> extraEffects, List<MediaObject> overlays, List<MediaObject> watermarks) {
        // Only the preview keeps a sound mix to clear. The export editor is left as it is, and a
        // call that is not a rebuild keeps the sounds already applied.
        if (rebuild && session != null) {
            session.clearAudio();
        }
        // captionSeos mixes two kinds. A plain SEO goes in as one visual, and a CaptionSeo goes in
        // as its captions, then its labels, then its mask captions. Any other object is skipped.
        for (Object item : captionSeos) {
            if (item instanceof SEO) {
                addVisual((SEO) item);
            } else if (item instanceof CaptionSeo) {
                CaptionSeo seo = (CaptionSeo) item;
                for (VisualM visual : seo.getCaptionList()) {
                    addVisual(visual);
                }
                for (SEO label : seo.getLabelObjectList()) {
                    addVisual(label);
                }
                // Mask captions are optional, while the caption and label lists are iterated
                // without a null check.
                if (seo.getMaskCaption() != null) {
                    for (VisualM visual : seo.getMaskCaption()) {
                        addVisual(visual);
                    }
                }
            }
        }
        if (mvModels != null) {
            for (M model : mvModels) {
                // An MV model is either a sound or a visual. A sound gets the MV volume and is
                // added at once unless the music is removed. A visual first gets the MV filters,
                // then joins the visual layers. Models of any other kind are skipped.
                if (model instanceof AudioObject) {
                    if (!mvMusicRemoved) {
                        ((AudioObject) model).setFactor(mvFactor);
                        addAudioObject((AudioObject) model);
                    }
                } else if (model instanceof VisualM) {
                    applyFilters((VisualM) model, mvFilterEnabled, filterConfigs);
                    addVisual(model);
                }
            }
        }
        // An mvId of 0 ignores the given blend effects; a createBlend result of null adds nothing.
        if (mvId != 0 && mvEffects != null) {
            for (BlendEffectObject effect : mvEffects) {
                addVisual(createBlend(effect));
            }
        }
        // dewatermarkEffects, blendVisuals, maskBlends and extraEffects must not be null, while
        // watermarks and overlays may be.
        for (AnimationEffects effect : dewatermarkEffects) {
            addVisual(effect);
        }
        for (BlendVisualM blend : blendVisuals) {
            addVisual(blend);
        }
        for (BlendVisualM blend : maskBlends) {
            addVisual(blend);
        }
        for (T transition : extraEffects) {
            addVisual(transition);
        }
        // Watermarks and then overlays go in last, so overlays end up on top of every other layer.
        addMediaList(watermarks);
        addMediaList(overlays);
    }

    /** The blend layer of an MV effect: its picture screened, keyed by colour, or masked. Null without a path or length. */
    private static BlendVisualM createBlend(BlendEffectObject effect) {
        String path = effect.getMediaPath();
        // s2ms converts the effect's seconds to the milliseconds the blend layer takes, for the
        // span, the length and the trim range below.
        int start = MiscUtils.s2ms(effect.getTimelineFrom());
        int end = MiscUtils.s2ms(effect.getTimelineTo());
        int length = MiscUtils.s2ms(effect.getDuration());
        // Without a media path or a positive length no layer is made, and addVisual then adds
        // nothing.
        if (path == null || length <= 0) {
            return null;
        }
        int width = (int) effect.getWidth();
        int height = (int) effect.getHeight();
        BlendVisualM blend;
        // MASK also passes the effect's mask media path. CHROMA and every other type pass only the
        // picture, with MIX_CHROMA or MIX_SCREEN.
        switch (effect.getEffectObjectType()) {
            case MASK:
                blend = new BlendVisualM(path, length, width, height, MIX_MASK, effect.getMaskMediaPath());
                break;
            case CHROMA:
                blend = new BlendVisualM(path, length, width, height, MIX_CHROMA);
                break;
            default:
                blend = new BlendVisualM(path, length, width, height, MIX_SCREEN);
                break;
        }
        // A trim range is set only when its end is after its start, so a trimEnd of 0 leaves the
        // clip range as the constructor gave it. The timeline span below follows the same rule.
        if (effect.getTrimEnd() > effect.getTrimStart()) {
            blend.setClipRange(MiscUtils.s2ms(effect.getTrimStart()), MiscUtils.s2ms(effect.getTrimEnd()));
        }
        if (end > start) {
            blend.setTimeline(start, end);
        }
        return blend;
    }

    /** Sets the filters on the MV's visuals (enabled) or takes them off. */
    public void updateFilters(boolean enabled, List<M> mvModels, List<VisualFilterConfig> filterConfigs) {
        if (mvModels == null) {
            return;
        }
        for (M model : mvModels) {
            if (model instanceof VisualM) {
                applyFilters((VisualM) model, enabled, filterConfigs);
            }
        }
        if (session != null) {
            session.refresh();
        }
    }

    private static void applyFilters(VisualM visual, boolean enabled, List<VisualFilterConfig> filterConfigs) {
        // A new list is built on every call, so with filters disabled or no configs the visual
        // gets an empty list.
        List<VisualM.EffectParams> params = new ArrayList<>();
        if (enabled && filterConfigs != null) {
            for (VisualFilterConfig config : filterConfigs) {
                // Each config builds one EffectParams, in the configs' order.
                params.add(config.build());
            }
        }
        visual.setFilters(params);
    }

    public void addAudioLists(List<AudioObject> originalAudios, List<AudioObject> musicAudios) {
        // Original sounds go in before the music. Null entries are skipped by addAudioObject, but
        // neither list may itself be null.
        for (AudioObject audio : originalAudios) {
            addAudioObject(audio);
        }
        for (AudioObject audio : musicAudios) {
            addAudioObject(audio);
        }
    }

    public void addAudioObject(AudioObject audio) {
        if (audio == null) {
            return;
        }
        // The preview applies the sound through the session; the export hands it to its editor.
        if (session != null) {
            session.applyAudio(audio);
        } else {
            editor.addAudioObject(audio);
        }
    }

    /** The timeline's length in ms: the end of its last visual, or the engine's length if longer. */
    public int getResult() {
        // With visuals ending at 8000 and an engine length of 9000, this returns 9000; with an
        // engine length of 6000 it returns 8000.
        int engineDuration = session != null ? session.playbackView2.getDuration() : editor.getDuration();
        return Math.max(durationMs, engineDuration);
    }
}
