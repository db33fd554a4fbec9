/*
 * Holds one timeline entry: a start and end time, a key, its layer info, and a source given either
 * as a MediaObject or as a path, depending on which constructor is used. The source field the
 * chosen constructor does not set stays null.
 */
package app.timeline;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;

public class LottieThumb {
    public float mStart;
    public float mEnd;
    public String mLottieKey;
    public String path;

    public MediaObject mMediaObject;
    public AEFragmentInfo.LayerInfo layerInfo;


    public LottieThumb(float mStart, float mEnd, String mLottieKey, MediaObject mMediaObject, AEFragmentInfo.LayerInfo layerInfo) {
        this.mStart = mStart;
        this.mEnd = mEnd;
        this.mLottieKey = mLottieKey;
        this.mMediaObject = mMediaObject;
        this.layerInfo = layerInfo;
    }

    public LottieThumb(float mStart, float mEnd, String mLottieKey, String path, AEFragmentInfo.LayerInfo layerInfo) {
        this.mStart = mStart;
        this.mEnd = mEnd;
        this.mLottieKey = mLottieKey;
        this.path = path;
        this.layerInfo = layerInfo;
    }

    public String getPath() {
        return path;
    }

    public float getEnd() {
        return mEnd;
    }

    public String getLottieKey() {
        return mLottieKey;
    }

    public MediaObject getMediaObject() {
        return mMediaObject;
    }

    @Override
    public String toString() {
        // Leaves out path and layerInfo, so entries built from a path print mMediaObject=null.
        return "LottieThumb{" +
                "mStart=" + mStart +
                ", mEnd=" + mEnd +
                ", mLottieKey='" + mLottieKey + '\'' +
                ", mMediaObject=" + mMediaObject +
                '}';
    }

    public float getStart() {
        return mStart;
    }
}
