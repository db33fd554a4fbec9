/*
 * Describes one theme effect and builds at most one M for it, choosing a branch by filter (png,
 * chroma, screen, acv, mask) and by filterType (image, video), with names matched in any letter
 * case. toMediaObjectForCompose and toMediaObject share most branches but differ: the compose one
 * reads frames named with a five-digit zero-padded index such as prefix00000.png, handles mask
 * effects, and ends chroma and screen timelines at the negated startOffset whenever reverse is
 * set. The other reads unpadded names such as prefix0.png and honors reverse only when duration is
 * not positive. Both read image sizes or probe media before building and return null when a file
 * is absent or reports no size or length. Some branches write back into duration or beginTime, so
 * a second call can see changed values.
 */
package app.titles;

import android.graphics.BitmapFactory;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.MediaInfo2;

import java.io.File;
import java.util.Locale;

public class ThemeEffectInfo {
    public final String tag = "ThemeEffectInfo";
    public boolean invert;// 是否反色
    public boolean reverse;
    public String filter, path, maskPath, namePrefix;
    public int beginTime, duration;
    public String filterType;// effect type, image ,video ,buildin
    public int trimStart, trimEnd;// clip range of the effect video
    public int chromaColor = 0xff00ff00;// for adjust chroma effect.
    /**
     * count is the number of frames in a sequence; startFrame and endFrame both start at -1 and
     * are applied only when 0 or greater.
     */
    public int count, startFrame = -1, endFrame = -1;

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    /**
     * The parameter is named reverse, but it sets invert, not the reverse field.
     */
    public void setInvert(boolean reverse) {
        invert = reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public String getFilter() {
        return filter;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Returns 1 only for a buildin effect whose filter is gray, in any letter case, and 0
     * otherwise; ThemeContent.toMediaObjects builds no object for buildin effects.
     */
    public int getBuiltinGray() {
        if ("buildin".equalsIgnoreCase(filterType) && "gray".equalsIgnoreCase(filter)) {
            return 1;
        }
        return 0;
    }

    public int getDuration() {
        return duration;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public void setBeginTime(int begintime) {
        this.beginTime = begintime;
    }

    /**
     * content supplies trackDuration and startOffset; every path that builds nothing ends in the
     * final return of null.
     */
    public M toMediaObjectForCompose(ThemeContent content) {
        M obj = null;
        String imageFormat = "%s%05d.png";
        // This test runs first, so an effect whose filterType is image takes this branch whatever
        // its filter.
        if ("png".equalsIgnoreCase(getFilter()) || "image".equalsIgnoreCase(filterType)) {
            // png frame sequence
            File imageFile = new File(path, String.format(Locale.getDefault(), imageFormat, namePrefix, 0));
            // Both the first frame file and a positive count are required; the count check also
            // keeps the division below from dividing by zero.
            if (imageFile.exists() && count > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, so options yields the frame size without loading
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    // A zero duration becomes 100 per frame and is stored back in the field: 5
                    // frames give 500, so the frames below start at 0, 100, 200, 300 and 400.
                    if (duration == 0) {
                        duration = count * 100;
                    }
                    // Integer division drops the remainder: 1000 over 3 frames gives 333, so the
                    // frames start at 0, 333 and 666.
                    long duringTime = duration / count;
                    SEO pngBase = new SEO(options.outWidth, options.outHeight);
                    // The sequence starts at the later of the track duration and its own begin
                    // time: a track of 2000 and a begin of 500 start it at 2000.
                    int inStart = Math.max(content.getTrackDuration(), beginTime);
                    pngBase.setTimeline(inStart, inStart + duration);
                    for (int i = 0; i < count; i++) {
                        String stopPath = new File(path,
                                String.format(Locale.getDefault(), "%s%05d.png", namePrefix, i))
                                .getAbsolutePath();
                        pngBase.setSource(i * duringTime + 0, stopPath);
                    }
                    pngBase.setTotalLength(duration);
                    // Reverse or a set start frame replaces the end set above with the negated
                    // startOffset; reverse wins when both hold and passes 0 to setStartTime2
                    // instead of startFrame.
                    if (reverse) {
                        pngBase.setTimeline(inStart, -content.getStartOffset());
                        pngBase.setStartTime2(0);
                    } else if (startFrame >= 0) {
                        pngBase.setStartTime2(startFrame);
                        pngBase.setTimeline(inStart, -content.getStartOffset());
                        // endFrame is applied only together with a start frame and without
                        // reverse.
                        if (endFrame >= 0)
                            pngBase.setEndTime2(endFrame);
                    }
                    obj = pngBase;
                    return obj;
                }
            }
        } else if ("chroma".equalsIgnoreCase(getFilter()) || "screen".equalsIgnoreCase(getFilter())) {
            // Chroma and screen effects built from video differ only in the chroma constructor and
            // its color key.
            if ("video".equalsIgnoreCase(filterType)) {
                MediaInfo2 info = new MediaInfo2();
                int videoduration = EnhanceVideoEditor.probeMedia(path, info, null);
                // Only a positive length from EnhanceVideoEditor.probeMedia builds an object.
                if (videoduration > 0) {
                    BlendVisualM blendObject = null;
                    if ("chroma".equalsIgnoreCase(getFilter())) {
                        blendObject = new BlendVisualM(path,
                                videoduration, info.getWidth(), info.getHeight(),
                                8);
                        blendObject.setColorKey(chromaColor);
                    } else {
                        blendObject = new BlendVisualM(path,
                                videoduration, info.getWidth(), info.getHeight());
                    }
                    // A clip range is set only when trimEnd exceeds trimStart, so the default of 0
                    // and 0 sets none.
                    if (trimEnd > trimStart) {
                        blendObject.setClipRange(trimStart, trimEnd);
                    }
                    blendObject.setInverted(invert);
                    // setTotalLength gets the larger of the configured duration and the media length.
                    blendObject.setTotalLength(Math.max(duration, videoduration));
                    // This holds only when duration is negative, for example a begin of 500 and a
                    // duration of -200, and then resets the stored begin time to 0.
                    if (beginTime > beginTime + duration)
                        beginTime = 0;
                    // Reverse ends the timeline at the negated startOffset whatever the duration.
                    blendObject.setTimeline(beginTime,
                            reverse ? -content.getStartOffset() : beginTime + duration);
                    obj = blendObject;
                    return obj;
                }
            } else if ("image".equalsIgnoreCase(filterType)) {
                File screen = new File(path, String.format(Locale.getDefault(), imageFormat, namePrefix, 0));
                // A still image needs exactly one frame; a larger count builds nothing here.
                if (screen.exists() && count == 1) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(screen.getAbsolutePath(), options);

                    if (options.outWidth > 0 && options.outHeight > 0) {
                        String screenPath = new File(path,
                                String.format(Locale.getDefault(), "%s%05d.png", namePrefix, 0))
                                .getAbsolutePath();
                        // The duration passed is at least 1, so a zero duration passes 1.
                        BlendVisualM blendObject = null;
                        if ("chroma".equalsIgnoreCase(getFilter())) {
                            blendObject = new BlendVisualM(screenPath,
                                    Math.max(duration, 1), options.outWidth, options.outHeight, 8);
                            blendObject.setColorKey(chromaColor);
                        } else {
                            blendObject = new BlendVisualM(screenPath,
                                    Math.max(duration, 1), options.outWidth, options.outHeight);
                        }

                        // Without reverse, a zero duration ends the timeline at its begin time.
                        blendObject.setTimeline(beginTime, reverse ? -content.getStartOffset() : beginTime + duration);
                        return blendObject;
                    }
                }
            }
        } else if ("acv".equalsIgnoreCase(getFilter())) {
            // curve
            if (getDuration() > 0) {
                // Curve effects need a positive duration and span exactly beginTime to beginTime
                // plus duration; path is used as given, with no size probe.
                BlendVisualM blendObject = new BlendVisualM(path,
                        getDuration(), 0, 0, 65536, null);
                blendObject.setTimeline(beginTime, beginTime + getDuration());
                return blendObject;
            }
        } else if ("mask".equalsIgnoreCase(getFilter())) {
            // mask
            MediaInfo2 info = new MediaInfo2();
            // Mask effects probe the main video at path and pair it with maskPath.
            int filterDuration = EnhanceVideoEditor.probeMedia(path, info, null);
            if (filterDuration > 0) {
                BlendVisualM blendObject = new BlendVisualM(path, filterDuration,
                        info.getWidth(), info.getHeight(), 4, maskPath);
                blendObject.setInverted(invert);
                blendObject.setTotalLength(Math.max(this.duration, filterDuration));
                if (trimEnd > trimStart) {
                    blendObject.setClipRange(trimStart, trimEnd);
                }
                int endtime = 0;
                if (reverse) {
                    endtime = -content.getStartOffset();
                } else {
                    endtime = duration + beginTime;
                }
                // The object is built only when the timeline does not run backward: a begin of
                // 1000 and a duration of 2000 end at 3000 and pass, while reverse with a
                // startOffset of 0 ends at 0 and passes only for a begin of 0 or less.
                if (beginTime <= endtime) {
                    blendObject.setTimeline(beginTime, endtime);
                    obj = blendObject;
                    return obj;
                }
            }
        }
        return null;
    }

    /**
     * This variant has no mask branch, so a mask effect returns null here.
     */
    public M toMediaObject(ThemeContent content) {
        M obj = null;
        if ("png".equalsIgnoreCase(getFilter()) || "image".equalsIgnoreCase(filterType)) {
            // png frame sequence
            String imageFormat = "%s%d.png";
            File image = new File(path, String.format(Locale.getDefault(), imageFormat, namePrefix, 0));
            if (image.exists() && count > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(image.getAbsolutePath(), options);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    if (duration == 0) {
                        duration = count * 100;
                    }
                    long duringTime = duration / count;
                    SEO pngBase = new SEO(options.outWidth, options.outHeight);
                    int inStart = Math.max(content.getTrackDuration(), beginTime);
                    pngBase.setTimeline(inStart, inStart + duration);
                    for (int i = 0; i < count; i++) {
                        String stopPath = new File(path,
                                String.format(Locale.getDefault(), "%s%d.png", namePrefix, i))
                                .getAbsolutePath();
                        pngBase.setSource(i * duringTime + 0, stopPath);
                    }
                    pngBase.setTotalLength(duration);
                    if (reverse) {
                        pngBase.setTimeline(inStart, -content.getStartOffset());
                        pngBase.setStartTime2(0);
                    } else if (startFrame >= 0) {
                        pngBase.setStartTime2(startFrame);
                        pngBase.setTimeline(inStart, -content.getStartOffset());
                        if (endFrame >= 0)
                            pngBase.setEndTime2(endFrame);
                    }
                    obj = pngBase;
                    return obj;
                }
            }
        } else if ("chroma".equalsIgnoreCase(getFilter()) || "screen".equalsIgnoreCase(getFilter())) {
            if ("video".equalsIgnoreCase(filterType)) {
                MediaInfo2 info = new MediaInfo2();
                int videoduration = EnhanceVideoEditor.probeMedia(path, info, null);
                if (videoduration > 0) {
                    BlendVisualM blendObject = null;
                    if ("chroma".equalsIgnoreCase(getFilter())) {
                        blendObject = new BlendVisualM(path,
                                videoduration, info.getWidth(), info.getHeight(),
                                8);
                        blendObject.setColorKey(chromaColor);
                    } else {
                        blendObject = new BlendVisualM(path,
                                videoduration, info.getWidth(), info.getHeight());
                    }
                    blendObject.setInverted(invert);
                    blendObject.setTotalLength(Math.max(duration, videoduration));
                    if (trimEnd > trimStart) {
                        blendObject.setClipRange(trimStart, trimEnd);
                    }
                    // Reverse is honored only when duration is not positive; a positive duration
                    // always ends at beginTime plus duration.
                    if (duration > 0)
                        blendObject.setTimeline(beginTime, duration + beginTime);
                    else
                        blendObject.setTimeline(beginTime, reverse ? -content.getStartOffset() : duration + beginTime);
                    obj = blendObject;
                    return obj;
                }
            } else if ("image".equalsIgnoreCase(filterType)) {
                String imageFormat = "%s%d.png";
                // Reads the same single unpadded frame name as the sequence branch uses for its
                // first frame.
                File screen = new File(path, String.format(Locale.getDefault(), imageFormat, namePrefix, 0));
                if (screen.exists() && count == 1) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(screen.getAbsolutePath(), options);

                    if (options.outWidth > 0 && options.outHeight > 0) {
                        String screenPath = new File(path,
                                String.format(Locale.getDefault(), "%s%d.png", namePrefix, 0))
                                .getAbsolutePath();
                        BlendVisualM blendObject = null;
                        if ("chroma".equalsIgnoreCase(getFilter())) {
                            blendObject = new BlendVisualM(screenPath,
                                    Math.max(duration, 1), options.outWidth, options.outHeight, 8);
                            blendObject.setColorKey(chromaColor);
                        } else {
                            blendObject = new BlendVisualM(screenPath,
                                    Math.max(duration, 1), options.outWidth, options.outHeight);
                        }

                        // Same end rule as in the video case above.
                        if (duration > 0)
                            blendObject.setTimeline(beginTime, beginTime + duration);
                        else
                            blendObject.setTimeline(beginTime, reverse ? -content.getStartOffset() : beginTime + duration);

                        return blendObject;
                    }
                }
            }
        } else if ("acv".equalsIgnoreCase(getFilter())) {
            // curve
            if (getDuration() > 0) {
                BlendVisualM blendObject = new BlendVisualM(path,
                        getDuration(), 0, 0, 65536, null);
                blendObject.setTimeline(beginTime, beginTime + getDuration());
                return blendObject;
            }
        }
        return null;
    }

    public String getPath() {
        return path;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    /**
     * Both ends are stored as given; the builders apply them only when the end exceeds the start.
     */
    public void setTrim(int start, int end) {
        trimStart = start;
        trimEnd = end;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }


    public String getFilterType() {
        return filterType;
    }

    public void setChromaColor(int chromaColor) {
        this.chromaColor = chromaColor;
    }

    public void setCount(int mCount) {
        this.count = mCount;
    }

    @Override
    public String toString() {
        // Lists only some fields and adds the identity hash, so separate instances with equal
        // values can be told apart.
        return "ThemeEffectInfo{" +
                ", Hash=" + hashCode() +
                ", mChromaColor=" + chromaColor +
                ", mTrimStart=" + trimStart +
                ", mTrimEnd=" + trimEnd +
                ", filter='" + filter + '\'' +
                ", path='" + path + '\'' +
                ", maskPath='" + maskPath + '\'' +
                ", begintime=" + beginTime +
                ", duration=" + duration +
                ", filterType='" + filterType + '\'' +
                '}';
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }
}
