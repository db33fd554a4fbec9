/*
 * Keeps a scene's media in order, binding each one to the scene as it is added, together with the
 * background, transition, tag, arrangement mode and AE fragments. The scene's length is worked out
 * from the media on each call rather than stored. The engine-side ExtScene is built with the scene
 * and made again when absent. Scenes travel as parcels and are duplicated by copy(), which makes
 * new media, a new background and a new transition but shares the tag and the fragment entries.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.internal.AEFragmentEntry;
import com.alvaza.models.internal.ExtScene;

import java.util.ArrayList;
import java.util.List;

/**
 * One unit of the timeline: an ordered list of media shown one after another (or together in
 * {@link PermutationMode#COMBINATION_MODE}), a background colour or media, and the transition to
 * the next scene.
 */
public class Scene implements Parcelable {
    /** The background colour value meaning "no colour set". */
    public static final int UNSET_COLOR = 0;

    /** An id the app may set to recognise the scene. */
    public String identifier;

    /**
     * The live list that getAllMedia hands out; only addMedia also binds a media to this scene.
     */
    private final List<MediaObject> medias = new ArrayList<>();
    private MediaObject background;
    /**
     * A colour background and a media background exclude each other through the two setBackground
     * overloads.
     */
    private int backgroundColor = UNSET_COLOR;
    private Transition transition;
    private Object tag;
    private PermutationMode permutationMode = PermutationMode.LINEAR_MODE;
    private float disAspectRatio;
    private final List<AEFragmentEntry> aeFragments = new ArrayList<>();
    /**
     * Transient and built from this scene at construction, so a scene read from a parcel gets a
     * fresh one rather than the sender's.
     */
    private transient ExtScene extScene = new ExtScene(this);

    public Scene() {
    }

    /**
     * A scene holding the one media at path.
     *
     * @throws InvalidArgumentException when path is not a picture or video
     */
    public Scene(String mediaPath) throws InvalidArgumentException {
        addMedia(new MediaObject(mediaPath));
    }

    protected Scene(Parcel in) {
        identifier = in.readString();
        List<MediaObject> list = new ArrayList<>();
        // Media are read into a scratch list first and then passed through addMedia, so each one
        // arrives bound to the new scene.
        in.readTypedList(list, MediaObject.CREATOR);
        for (MediaObject media : list) {
            addMedia(media);
        }
        background = in.readParcelable(MediaObject.class.getClassLoader());
        backgroundColor = in.readInt();
        transition = in.readParcelable(Transition.class.getClassLoader());
        tag = in.readParcelable(getClass().getClassLoader());
        int mode = in.readInt();
        // A stored -1, which is written for a null mode, falls back to linear mode.
        permutationMode = mode >= 0 ? PermutationMode.values()[mode] : PermutationMode.LINEAR_MODE;
        disAspectRatio = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field.
        dest.writeString(identifier);
        dest.writeTypedList(medias);
        dest.writeParcelable(background, flags);
        dest.writeInt(backgroundColor);
        dest.writeParcelable(transition, flags);
        // Only a Parcelable tag travels; any other tag comes back as null.
        dest.writeParcelable(tag instanceof Parcelable ? (Parcelable) tag : null, flags);
        dest.writeInt(permutationMode == null ? -1 : permutationMode.ordinal());
        dest.writeFloat(disAspectRatio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    /** A deep copy: media, background and transition are copied, the tag is shared. */
    public Scene copy() {
        Scene copy = new Scene();
        copy.identifier = identifier;
        for (MediaObject media : medias) {
            // Each media is copied and bound to the new scene through addMedia, so the original
            // media stay bound to this scene.
            copy.addMedia(media.copy());
        }
        copy.background = background != null ? background.copy() : null;
        copy.backgroundColor = backgroundColor;
        copy.transition = transition != null ? transition.copy() : null;
        copy.tag = tag;
        copy.permutationMode = permutationMode;
        copy.disAspectRatio = disAspectRatio;
        // A new list, but the AEFragmentEntry objects in it are the same ones this scene holds.
        copy.aeFragments.addAll(aeFragments);
        return copy;
    }

    /** Adds a media at the end and binds it to this scene. */
    /**
     * Adds the picture or video at mediaPath.
     *
     * @throws InvalidArgumentException when path is not a picture or video
     */
    public Scene addMedia(String mediaPath) throws InvalidArgumentException {
        return addMedia(new MediaObject(mediaPath));
    }

    public Scene addMedia(MediaObject media) {
        // Null is ignored and duplicates are not checked, so the same media can appear twice.
        if (media != null) {
            medias.add(media);
            media.setBindScene(this);
        }
        return this;
    }

    public List<MediaObject> getAllMedia() {
        return medias;
    }

    /**
     * Applies the filter list to every media of the scene.
     */
    public void changeFilterList(List<VisualFilterConfig> filters) throws InvalidArgumentException {
        for (MediaObject media : medias) {
            // The same list goes to every media; if one throws, the media before it keep the new
            // filters and the rest stay as they were.
            media.changeFilterList(filters);
        }
    }

    /**
     * The scene's length in seconds: the media's durations added up, or the longest of them in
     * combination mode.
     */
    public float getDuration() {
        // Example: durations of 2 s and 3 s give 5 s in linear mode and 3 s in combination mode;
        // an empty scene gives 0.
        float total = 0;
        for (MediaObject media : medias) {
            float d = media.getDuration();
            if (permutationMode == PermutationMode.COMBINATION_MODE) {
                total = Math.max(total, d);
            } else {
                total += d;
            }
        }
        return total;
    }

    /** The length the scene takes on the timeline, in seconds. */
    public float getTimeLineDuation() {
        // Equals getDuration; transitions do not shorten it here.
        return getDuration();
    }

    /** A colour background; it replaces a media background. */
    public Scene setBackground(int color) {
        // Clears the media background; a colour of 0 equals UNSET_COLOR, so setBackground(0)
        // leaves the scene with no background at all.
        backgroundColor = color;
        background = null;
        return this;
    }

    /** A media background (null clears it); it replaces a colour background. */
    public Scene setBackground(MediaObject media) {
        background = media;
        // Null clears only the media and leaves any colour as it was.
        if (media != null) {
            backgroundColor = UNSET_COLOR;
        }
        return this;
    }

    public MediaObject getBackground() {
        return background;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Transition getTransition() {
        return transition;
    }

    public Scene setTransition(Transition transition) {
        this.transition = transition;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public Scene setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PermutationMode getPermutationMode() {
        return permutationMode;
    }

    public Scene setPermutationMode(PermutationMode mode) {
        // Null falls back to linear mode, so the mode read back is never null.
        permutationMode = mode == null ? PermutationMode.LINEAR_MODE : mode;
        return this;
    }

    public float getDisAspectRatio() {
        return disAspectRatio;
    }

    public Scene setDisAspectRatio(float aspectRatio) {
        disAspectRatio = aspectRatio;
        return this;
    }

    /** AE fragments placed in this scene. */
    public List<AEFragmentEntry> getAllAEFragmentList() {
        return aeFragments;
    }

    public void addAEFragment(AEFragmentEntry entry) {
        if (entry != null) {
            aeFragments.add(entry);
        }
    }

    /** The engine-side state of the scene (its group, transition and rect). */
    public ExtScene getExtScene() {
        if (extScene == null) {
            extScene = new ExtScene(this);
        }
        return extScene;
    }
}
