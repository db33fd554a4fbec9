/*
 * Every render method asks the editor for the playback session anew and does nothing when there is
 * none. It then hands one or more visuals to applyTransition, next to an anchor visual. The
 * object-specific methods only unwrap a timeline object to the visual it is bound to and pass it
 * on to renderEffect, so all single-visual inserts share one path. Media, lite captions and
 * extended captions have paths of their own because they carry several visuals. A refresh follows
 * only when notify is true, and the wrappers always pass true. setup has to run before a media
 * without a group is rendered, since its size and state feed that media's layout.
 */
package render;

import com.alvaza.BaseVirtual;
import com.alvaza.doodle.Doodle;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectMultiple;
import com.alvaza.models.MediaObject;
import com.alvaza.models.PEImageObject;
import com.alvaza.models.Particle;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.internal.DewatermarkBinding;
import com.alvaza.models.internal.EffectSegment;
import com.alvaza.models.internal.FilterState;

import java.util.List;

import app.timeline.CaptionSeoBuilder;
import app.video.editor.PlaybackSession;
import app.video.editor.VideoEditorBridge;
import caption.CaptionExtConsumer;
import caption.CaptionExtUpdater;
import timeline.AudioMixer;

/**
 * Puts the picture-in-picture objects of the timeline into the preview's playback session, next to
 * the visual they are placed at, and takes them off again.
 */
public class PipRenderer {
    private final VideoEditorBridge editor;
    private CaptionSeoBuilder captionBuilder;
    /**
     * Null until setup is called; size and state are handed to AudioMixer.prepareMedia when a
     * media has no group yet.
     */
    private BaseVirtual.Size size;
    private FilterState state;

    public PipRenderer(VideoEditorBridge editor) {
        this.editor = editor;
    }

    /** The caption builder, canvas size and session state the objects are laid out with. */
    public void setup(CaptionSeoBuilder captionBuilder, BaseVirtual.Size size, FilterState state) {
        this.captionBuilder = captionBuilder;
        this.size = size;
        this.state = state;
    }

    /**
     * Puts the media's group in next to insertAt, its animation effects above it and its sound
     * into the mix; a media not laid out yet is laid out first.
     */
    public void renderMediaObject(MediaObject media, VisualM insertAt, boolean replace, int clip, boolean notify) {
        // A session is fetched on every call rather than held, so a render made while the editor
        // has no session is skipped silently and nothing is kept for later.
        PlaybackSession session = editor.createPlaybackState();
        if (session == null || media == null) {
            return;
        }
        MGroup group = media.getInternalObj().getMGroup();
        // A media rendered for the first time has no group, so prepareMedia lays it out against
        // the editor's current video objects; if that also gives null, the whole media is skipped,
        // its audio included.
        if (group == null) {
            group = AudioMixer.prepareMedia(media, editor.getVideoObjects(), size, state);
        }
        if (group == null) {
            return;
        }
        session.applyTransition(group, insertAt, replace, notify);
        List<AnimationEffects> effects = media.getInternalObj().getAnimationEffects();
        if (effects != null) {
            // Each effect is anchored at the one before it. For group G with effects [A, B], A
            // goes next to G and B next to A, which keeps their order. They pass replace as false,
            // so they are added even when the group itself replaced something.
            VisualM previous = group;
            for (AnimationEffects effect : effects) {
                session.applyTransition(effect, previous, false, notify);
                previous = effect;
            }
        }
        List<AudioObject> audios = media.getInternalObj().getAudioObjects();
        if (audios != null) {
            // Audio is applied whatever notify is, and only after all the visuals are in.
            for (AudioObject audio : audios) {
                session.applyAudio(audio);
            }
        }
        // The refresh is skipped when notify is false, so several objects can be inserted in a row
        // and refreshed once at the end.
        if (notify) {
            session.refresh();
        }
    }

    public void renderImageObject(PEImageObject image, VisualM insertAt, boolean replace, int clip, boolean notify) {
        renderMediaObject(image.getInternal(), insertAt, replace, clip, notify);
    }

    /** Puts a visual in next to previous (null: at the end). */
    public void renderEffect(VisualM visual, VisualM previous, boolean replace, boolean notify) {
        PlaybackSession session = editor.createPlaybackState();
        if (session == null || visual == null) {
            return;
        }
        session.applyTransition(visual, previous, replace, notify);
        if (notify) {
            session.refresh();
        }
    }

    /** Puts what a dewatermark was bound to in: its blend layer or its eraser effect. */
    public void renderWatermark(DewatermarkObject dewatermark, VisualM insertAt, boolean replace) {
        // Any other binding type, null included, renders nothing.
        Object bound = dewatermark.getBindObject();
        if (bound instanceof DewatermarkBinding) {
            renderEffect(((DewatermarkBinding) bound).getVisual(), insertAt, replace, true);
        } else if (bound instanceof AnimationEffects) {
            renderEffect((AnimationEffects) bound, insertAt, replace, true);
        }
    }

    public void renderParticle(Particle particle, VisualM insertAt, boolean replace) {
        renderEffect(particle.getEffect(), insertAt, replace, true);
    }

    public void renderEffectInfo(EffectInfo info, VisualM insertAt, boolean replace) {
        renderEffect(info.getInsertAtImp(), insertAt, replace, true);
    }

    /** Puts each effect of the group in next to previous. */
    public void renderEffectMultiple(EffectMultiple multiple, VisualM previous, boolean replace) {
        Object bound = multiple.getBindObject();
        // Every segment is anchored at the same previous visual. A binding that is not a list is
        // skipped, and so are list items that are not EffectSegment.
        if (bound instanceof List<?>) {
            for (Object item : (List<?>) bound) {
                if (item instanceof EffectSegment) {
                    renderEffect(((EffectSegment) item).getInsertAtImp(), previous, replace, true);
                }
            }
        }
    }

    public void renderDoodle(Doodle doodle, VisualM previous, boolean replace) {
        renderEffect(doodle.getDoodleObject(), previous, replace, true);
    }

    /** Puts a lite caption's laid-out visuals in next to previous. */
    public void renderCaptionLiteList(List<?> visuals, VisualM previous, boolean replace, boolean notify) {
        PlaybackSession session = editor.createPlaybackState();
        if (session == null || visuals == null) {
            return;
        }
        // Items that are not VisualM are skipped. This method never calls refresh, whatever notify
        // is, which is why renderCaptionLite refreshes afterwards.
        for (Object item : visuals) {
            if (item instanceof VisualM) {
                session.applyTransition((VisualM) item, previous, replace, notify);
            }
        }
    }

    public void renderCaptionLite(CaptionLiteObject caption, VisualM previous, boolean replace) {
        renderCaptionLiteList(caption.getBindInternalObject(), previous, replace, true);
        // The refresh runs once after all the caption's visuals are in, and it also runs when the
        // caption had no visual list.
        PlaybackSession session = editor.createPlaybackState();
        if (session != null) {
            session.refresh();
        }
    }

    /** Puts an extended caption's visuals into its scene or the session, next to previous. */
    public void renderCaptionExt(CaptionExtConsumer scene, CaptionExtObject caption, VisualM previous, boolean replace) {
        // A null scene is still passed to CaptionExtUpdater.insert; only the refresh is skipped
        // for it.
        CaptionExtUpdater.insert(scene, caption.getBindInternalObject(), previous, true);
        if (scene != null) {
            scene.refresh();
        }
    }

    /** Takes a visual off the session (the caller lets it go when it is deleted for good). */
    public void releaseVisual(VisualM visual, boolean release) {
        PlaybackSession session = editor.createPlaybackState();
        if (session != null && visual != null) {
            session.removeVisual(visual);
        }
    }

    public void releaseVisuals(List<SEO> visuals, boolean release) {
        if (visuals == null) {
            return;
        }
        for (SEO visual : visuals) {
            // Each visual is taken off the session before its release runs, so the session drops
            // it first.
            releaseVisual(visual, release);
            if (release) {
                visual.release();
            }
        }
    }
}
