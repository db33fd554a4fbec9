/*
 * Holds one AE fragment's place on a timeline together with what a build made for it. A builder
 * calls prepare to create the drawer once and point it at the fragment's images, fills the build
 * through add or the live lists from the getters, then calls applyAssets to hand the thumbs to the
 * drawer. draw and drawAtProgress both move the progress, which setProgress always keeps within 0
 * to 1. reset empties the build for a new run, recycle drops the group and start state, and
 * release also frees the drawer's pictures.
 */
package com.alvaza.models.internal;

import android.content.Context;

import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AEFragmentInfo;

import java.util.ArrayList;
import java.util.List;

import app.animation.render.CompositionDrawer;
import app.timeline.LottieThumb;

/**
 * An AE fragment placed on a timeline: the fragment, where it starts and ends (seconds), and the
 * group it is drawn into. It draws itself while its time runs.
 */
public class AEFragmentItem implements RenderTrack {
    public final AEFragmentInfo fragmentInfo;
    public boolean started;
    public double startOffset;
    private float startTime;
    private float itemEndTime;
    private float progress;
    private final int layerIndex;
    private final boolean loop;
    private AEFragmentInfo.FlexibleTimeParam timeParam;
    private MGroup group;
    /** Whether the truncation share set by setTruncation may shorten the fragment. */
    public boolean truncatable;
    private CompositionDrawer drawer;
    private boolean export;
    private boolean leading;
    private boolean mediaRendered;
    private boolean muted;
    private int truncateLayer;
    /**
     * 1 means the whole fragment is kept. reset puts it back to 1, while the truncation layer
     * stays as it was set.
     */
    private float truncateShare = 1f;
    /**
     * The getters return these lists themselves, so what a caller adds or removes shows in the
     * item, and clearBuild empties them for everyone holding them.
     */
    private final List<LottieThumb> thumbs = new ArrayList<>();
    private final List<LottieThumb> otherThumbs = new ArrayList<>();
    private final List<MGroup> groups = new ArrayList<>();
    private final List<VisualM> visuals = new ArrayList<>();
    private final List<AudioObject> audios = new ArrayList<>();

    public AEFragmentItem(InternalAEFragmentInfo fragmentInfo, float startTime, float endTime, int layerIndex,
                          boolean loop) {
        // The info is kept as the AEFragmentInfo it is; prepare later checks whether it is a
        // FragmentInfoBuilder to reach its composition.
        this.fragmentInfo = fragmentInfo;
        this.startTime = startTime;
        this.itemEndTime = endTime;
        this.layerIndex = layerIndex;
        this.loop = loop;
    }

    /** Places the fragment from startTime to endTime (seconds). */
    public void applyTimeLine(float startTime, float endTime, AEFragmentInfo.FlexibleTimeParam timeParam) {
        this.startTime = startTime;
        this.itemEndTime = endTime;
        this.timeParam = timeParam;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getEndTime() {
        return itemEndTime;
    }

    public AEFragmentInfo.FlexibleTimeParam getTimeParam() {
        return timeParam;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public boolean isLoop() {
        return loop;
    }

    /** How far the fragment has played, 0 to 1. */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamps rather than rejects, so 1.3 becomes 1 and -0.2 becomes 0; the drawer and callers
        // only ever see a value in 0 to 1.
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

    /** The group the fragment's layers are drawn into. */
    public void bindGroup(MGroup group) {
        this.group = group;
    }

    public MGroup getGroup() {
        return group;
    }

    /**
     * Moves the fragment to time (seconds from its start): the progress follows the fragment's
     * length (looping when the item loops). The drawing itself is done by the engine into the
     * bound group.
     */
    @Override
    public void draw(Canvas canvas, float time) {
        // A missing fragment counts as zero length, which pins the progress to 0 instead of
        // dividing by zero.
        float length = fragmentInfo != null ? fragmentInfo.getDuration() : 0f;
        if (length <= 0f) {
            setProgress(0f);
            return;
        }
        // Looping wraps the time: with length 4 and time 10, 10 % 4 = 2 gives progress 0.5.
        // Without looping the time stops at the end, so min(10, 4) = 4 gives 1. A negative time
        // gives a negative t, which setProgress clamps to 0.
        float t = loop ? time % length : Math.min(time, length);
        setProgress(t / length);
    }

    @Override
    public int getWidth() {
        return fragmentInfo != null ? fragmentInfo.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        return fragmentInfo != null ? fragmentInfo.getHeight() : 0;
    }

    /** Lets go of the group. */
    public void recycle() {
        // Keeps the drawer and the built lists; only clearBuild and release drop those.
        group = null;
        started = false;
        startOffset = 0;
    }

    /**
     * Readies the fragment's drawer for a build, for export (pictures at full size) or preview.
     */
    public void prepare(Context context, boolean export) {
        this.export = export;
        // The drawer is made once, and only when a context is given. Later calls reuse it, switch
        // the export flag and apply the images folder and render options again.
        if (drawer == null && context != null) {
            drawer = new CompositionDrawer(context);
            // Only a FragmentInfoBuilder carries a parsed composition; any other fragment info
            // leaves the drawer without one.
            if (fragmentInfo instanceof FragmentInfoBuilder) {
                drawer.setComposition(((FragmentInfoBuilder) fragmentInfo).getComposition());
            }
        }
        if (drawer != null) {
            drawer.setImagesFolder(fragmentInfo.getImagesDir());
            drawer.setRenderOptions(fragmentInfo);
        }
    }

    public boolean isExport() {
        return export;
    }

    /** The drawer of the fragment's animation, or null before prepare. */
    public CompositionDrawer getDrawer() {
        return drawer;
    }

    /** Drops what the last build made (thumbs, groups, visuals and sounds). */
    public void clearBuild() {
        thumbs.clear();
        otherThumbs.clear();
        groups.clear();
        visuals.clear();
        audios.clear();
    }

    /** Hands the thumbs to the drawer, which serves the template's pictures from them. */
    public void applyAssets() {
        if (drawer != null) {
            // Does nothing before prepare has made a drawer, so the order is prepare, fill the
            // thumbs, then applyAssets.
            drawer.resolveAssets(thumbs, otherThumbs, fragmentInfo);
        }
    }

    /** Lets the build go again from scratch. */
    public void reset() {
        // The truncation layer is kept; only its share goes back to the whole fragment.
        clearBuild();
        mediaRendered = false;
        truncateShare = 1f;
    }

    /** Lets go of the drawer's pictures and of the build. */
    public void release() {
        if (drawer != null) {
            drawer.releaseAssets();
            drawer.releaseImageAssets();
        }
        clearBuild();
        // The drawer object itself stays, so a later prepare reuses it rather than making a new
        // one.
        recycle();
    }

    /** The thumbs of the layers the user fills. */
    public List<LottieThumb> getThumbs() {
        return thumbs;
    }

    /** The thumbs of the template's own layers. */
    public List<LottieThumb> getOtherThumbs() {
        return otherThumbs;
    }

    /** The groups built for the fragment's layers. */
    public List<MGroup> getGroups() {
        return groups;
    }

    /** Adds a built group or picture (as a visual) or a sound to the fragment's timeline. */
    public void add(M media) {
        // Sounds are checked first. Media that is neither a sound nor a visual, and null, is
        // dropped without notice.
        if (media instanceof AudioObject) {
            addAudio((AudioObject) media);
        } else if (media instanceof VisualM) {
            // A group lands in both groups and visuals, so it is drawn as a visual and is also
            // found among the layer groups.
            if (media instanceof MGroup) {
                groups.add((MGroup) media);
            }
            addVisual((VisualM) media);
        }
    }

    public void addVisual(VisualM visual) {
        if (visual != null) {
            visuals.add(visual);
        }
    }

    public void addAudio(AudioObject audio) {
        if (audio != null) {
            audios.add(audio);
        }
    }

    public List<VisualM> getVisuals() {
        return visuals;
    }

    public List<AudioObject> getAudios() {
        return audios;
    }

    /** Where in the fragment (seconds) the used part starts. */
    public float getTrimStart() {
        return fragmentInfo != null ? fragmentInfo.getTrimStart() : 0f;
    }

    /** Where in the fragment (seconds) the used part ends. */
    public float getTrimEnd() {
        if (fragmentInfo == null) {
            return 0f;
        }
        // A trim end of 0 or less means up to the end: with trim end 0 and duration 5, the used
        // part ends at 5.
        return fragmentInfo.getTrimEnd() > 0 ? fragmentInfo.getTrimEnd() : fragmentInfo.getDuration();
    }

    /** The length of the used part (seconds). */
    public float getDuration() {
        // With trim start 1 and trim end 3 this gives 2. A start past the end gives 0 rather than
        // a negative length.
        return Math.max(0f, getTrimEnd() - getTrimStart());
    }

    /** Whether the fragment starts the timeline (at 0). */
    public boolean isLeading() {
        return leading;
    }

    public void setLeading(boolean leading) {
        this.leading = leading;
    }

    /** Whether some layer's media has to be rendered (not only shown as a picture). */
    public boolean isMediaRendered() {
        return mediaRendered;
    }

    public void setMediaRendered(boolean mediaRendered) {
        this.mediaRendered = mediaRendered;
    }

    /** Whether the sound of the layers' videos is left out. */
    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** The share (0 to 1) of the fragment kept, from the layer at index layer on. */
    public void setTruncation(int layer, float share) {
        this.truncateLayer = layer;
        this.truncateShare = share;
    }

    public int getTruncateLayer() {
        return truncateLayer;
    }

    public float getTruncateShare() {
        return truncateShare;
    }

    /** Draws the fragment's animation at progress (0 to 1 of its used part). */
    public void drawAtProgress(Canvas canvas, float progress) {
        // The drawer gets the clamped value, not the raw argument. Without a drawer only the
        // stored progress moves.
        setProgress(progress);
        if (drawer != null) {
            drawer.setProgress(getProgress());
            drawer.draw(canvas);
        }
    }
}
