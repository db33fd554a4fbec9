/*
 * Holds a media path, a start value and a display rect, and turns them into a CollageInfo on
 * demand.
 */
package net.pelvovik.model;

import android.graphics.RectF;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import net.pelvovik.utils.Utils;

public class RecordData {

    private final String path;
    private final int start;
    private final RectF showRectF;

    public RecordData(String path, int start, RectF showRectF) {
        this.path = path;
        this.start = start;
        this.showRectF = showRectF;
    }


    /**
     * Builds a new CollageInfo on each call and returns null when MediaObject rejects the path.
     * The clip spans 0 to the media duration, then is shifted by start after passing it through
     * Utils.ms2s.
     */
    public CollageInfo getCollageInfo() {
        MediaObject mediaObject = null;
        try {
            mediaObject = new MediaObject(path);
        } catch (InvalidArgumentException e) {
            return null;
        }
        CollageInfo collageInfo = new CollageInfo(mediaObject, null, null);
        mediaObject.setShowRectF(showRectF);
        mediaObject.setBlendEnabled(true);
        collageInfo.updateLineTime(0F, mediaObject.getDuration());
        collageInfo.offset(Utils.ms2s(start));
        return collageInfo;
    }


    public int getStart() {
        return start;
    }

    public String getPath() {
        return path;
    }
}
