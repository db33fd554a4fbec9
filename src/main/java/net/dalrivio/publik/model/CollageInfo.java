/*
 * Wraps a MediaObject laid over the video together with its thumbnail path, a SubInfo strip item,
 * a size factor and a free tag. Start and end are the media's timeline seconds rounded to
 * milliseconds. The update methods write the same range into both the media and the SubInfo so
 * they stay in step. The copy constructors either duplicate the media or share it.
 */
package net.dalrivio.publik.model;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import net.dalrivio.publik.ui.SubInfo;

/**
 * A picture-in-picture clip (collage item or watermark): the media placed over the video, its
 * thumbnail, its item on the timeline strip and its size factor. Start and end are the media's
 * timeline range in milliseconds.
 */
public class CollageInfo implements IndexRange, Comparable<CollageInfo> {
    private MediaObject mediaObject;
    private String thumbPath;
    private SubInfo subInfo;
    private float disf = 1.0f;
    private int id;
    private Object tag;

    public CollageInfo(MediaObject mediaObject, String thumbPath, SubInfo subInfo) {
        this.mediaObject = mediaObject;
        this.thumbPath = thumbPath;
        this.subInfo = subInfo;
        // The id is the SubInfo's id when there is one, else the media's hashCode, else 0, so two
        // items with neither share id 0.
        this.id = subInfo != null ? subInfo.getId() : (mediaObject != null ? mediaObject.hashCode() : 0);
    }

    /** A copy with its own copy of the media. */
    public CollageInfo(CollageInfo other) {
        this(other, true);
    }

    /**
     * @param copyMedia copy the media too; otherwise the copy shares it (for an undo record)
     */
    public CollageInfo(CollageInfo other, boolean copyMedia) {
        // When copyMedia is false both items hold the same MediaObject instance, so a timeline
        // change made through one shows in the other.
        this.mediaObject = copyMedia && other.mediaObject != null ? other.mediaObject.copy() : other.mediaObject;
        this.thumbPath = other.thumbPath;
        // A present SubInfo is always rebuilt from the other's, even when the media is shared.
        this.subInfo = other.subInfo != null ? new SubInfo(other.subInfo) : null;
        this.disf = other.disf;
        // The id is carried over, so a copy and its source report the same getId.
        this.id = other.id;
        this.tag = other.tag;
    }

    public CollageInfo copy() {
        return new CollageInfo(this);
    }

    @Override
    public int getId() {
        return id;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    /** Puts another media in this item's place. */
    public void setMedia(MediaObject mediaObject, String thumbPath) {
        this.mediaObject = mediaObject;
        this.thumbPath = thumbPath;
    }

    public SubInfo getSubInfo() {
        return subInfo;
    }

    public void setSubInfo(SubInfo subInfo) {
        this.subInfo = subInfo;
    }

    public float getDisf() {
        return disf;
    }

    public void setDisf(float disf) {
        this.disf = disf;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public int getStart() {
        // Seconds become rounded milliseconds, for example 2.3456 s gives 2346; with no media both
        // start and end are 0.
        return mediaObject != null ? Math.round(mediaObject.getTimelineFrom() * 1000) : 0;
    }

    @Override
    public int getEnd() {
        return mediaObject != null ? Math.round(mediaObject.getTimelineTo() * 1000) : 0;
    }

    /**
     * Places the media on the timeline from..to (seconds) and moves its strip item with it.
     */
    public void fixMediaLine(float from, float to) {
        if (mediaObject != null) {
            mediaObject.setTimelineRange(from, to);
        }
        // The SubInfo is refreshed after the media, so it reads the rounded range back from the
        // media.
        updateMixInfo();
    }

    /**
     * After a speed change the media lasts another time: its timeline end follows.
     */
    public void updateSpeed() {
        if (mediaObject != null) {
            float from = mediaObject.getTimelineFrom();
            // The start stays and the end becomes start plus the media's duration: from 4 s with a
            // duration of 2.5 s gives 4 to 6.5 s.
            mediaObject.setTimelineRange(from, from + mediaObject.getDuration());
        }
        updateMixInfo();
    }

    /** Copies the media's timeline range into the strip item. */
    public void updateMixInfo() {
        if (subInfo != null) {
            subInfo.setTimeLine(getStart(), getEnd());
        }
    }

    /** Moves the item to start..end (ms): the media's timeline range and the strip item follow. */
    public void updateMixInfo(int start, int end) {
        if (mediaObject != null) {
            // Milliseconds become seconds for the media, while the SubInfo gets the exact values
            // passed in rather than values read back from the media.
            mediaObject.setTimelineRange(start / 1000f, end / 1000f);
        }
        if (subInfo != null) {
            subInfo.setTimeLine(start, end);
        }
    }

    /** Applies a filter to the media; a filter the engine refuses leaves it as it was. */
    public void changeFilter(VisualFilterConfig config) {
        if (mediaObject == null) {
            return;
        }
        try {
            mediaObject.changeFilter(config);
        } catch (InvalidArgumentException ignored) {
        }
    }

    /** Drops the cutout (chroma key): the media shows whole again. */
    public void removeCutout() {
        if (mediaObject != null) {
            mediaObject.setChromaKey(null);
            mediaObject.refresh();
        }
    }

    /** Items sort by start, then by end. */
    @Override
    public int compareTo(CollageInfo other) {
        // Ties on both start and end return 0.
        int byStart = Integer.compare(getStart(), other.getStart());
        return byStart != 0 ? byStart : Integer.compare(getEnd(), other.getEnd());
    }
}
