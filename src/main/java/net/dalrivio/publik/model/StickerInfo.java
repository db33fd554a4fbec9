/*
 * Holds one sticker's editing state and keeps the engine's caption objects that draw it in step
 * with that state. Setters for text, style, angle, size, centre, edges and time raise the changed
 * flag, which a caller reads with isChanged and clears with resetChanged. setParent must come
 * before setRectOriginal, because the centre is derived from the rectangle divided by the parent
 * size. Time edits go straight on to every attached CaptionLiteObject, while removeListLiteObject,
 * applyZOrderOnTop and recycle act on that same list. Copies keep the id but start with an empty
 * caption list, so a copy must get its own objects through addSubObject.
 */
package net.dalrivio.publik.model;

import android.graphics.Rect;

import com.alvaza.VirtualVideo;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker placed on the video: its style (id, category, icon), its text and look, where it
 * sits (centre as a share of the preview, size factor, turn), the preview it was placed on, its
 * time range (ms), and the engine's caption objects that show it.
 */
public class StickerInfo implements IndexRange, Comparable<StickerInfo> {
    /**
     * Shared by all instances: each sticker built with the no-argument constructor takes the next
     * value (1, 2, 3 …), while copies and setId do not advance it.
     */
    private static int nextId = 1;

    private int id;
    private int styleId;
    private String category;
    private String icon;
    private String text;
    private String inputText;
    /**
     * -1 until setTextColor is called; setting the colour does not raise the changed flag.
     */
    private int textColor = -1;
    private String ttfLocalPath;
    private float textSize;
    private int shadowColor;
    private float rotateAngle;
    /**
     * Size factor; 1 is the style's own size.
     */
    private float disf = 1f;
    /**
     * Starts at the middle of the preview (0.5, 0.5) until setCenterxy or setRectOriginal replaces
     * it.
     */
    private float[] centerxy = {0.5f, 0.5f};
    private float previewAsp;
    private float parentWidth;
    private float parentHeight;
    private Rect rectOriginal = new Rect();
    /**
     * A negative value means no edge was set, so getLeft and getTop work the edge out from
     * rectOriginal instead.
     */
    private double left = -1;
    private double top = -1;
    private long start;
    private long end;
    /**
     * Raised by the setters that change look, place or time; the category, colour, font, size,
     * shadow, preview and rectangle setters leave it alone.
     */
    private boolean changed;
    private Object tag;
    /**
     * Final, so it is always the same list; the copy constructor leaves the copy's own list empty.
     */
    private final ArrayList<CaptionLiteObject> list = new ArrayList<>();

    public StickerInfo() {
        id = nextId++;
    }

    /** A copy with the same id; it shares no caption objects. */
    public StickerInfo(StickerInfo other) {
        id = other.id;
        styleId = other.styleId;
        category = other.category;
        icon = other.icon;
        text = other.text;
        inputText = other.inputText;
        textColor = other.textColor;
        ttfLocalPath = other.ttfLocalPath;
        textSize = other.textSize;
        shadowColor = other.shadowColor;
        rotateAngle = other.rotateAngle;
        disf = other.disf;
        // Cloned so that moving one sticker's centre array does not move the other's.
        centerxy = other.centerxy.clone();
        previewAsp = other.previewAsp;
        parentWidth = other.parentWidth;
        parentHeight = other.parentHeight;
        // A new Rect, so changing the copy's rectangle leaves the source's rectangle as it was.
        rectOriginal = new Rect(other.rectOriginal);
        left = other.left;
        top = other.top;
        start = other.start;
        end = other.end;
        changed = other.changed;
        // The tag is the same object reference in both.
        tag = other.tag;
    }

    public StickerInfo copy() {
        return new StickerInfo(this);
    }

    @Override
    public int getId() {
        return id;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
        changed = true;
    }

    public String getCategory() {
        return category;
    }

    public String getIcon() {
        return icon;
    }

    public void setCategory(String category, String icon) {
        this.category = category;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        changed = true;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
        changed = true;
    }

    /** The text colour; -1 means the style's own. */
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getTtfLocalPath() {
        return ttfLocalPath;
    }

    public void setTtfLocalPath(String ttfLocalPath) {
        this.ttfLocalPath = ttfLocalPath;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        changed = true;
    }

    public float getDisf() {
        return disf;
    }

    public void setDisf(float disf) {
        this.disf = disf;
        changed = true;
    }

    /** Centre as a share (0..1) of the preview's width and height. */
    public float[] getCenterxy() {
        return centerxy;
    }

    public void setCenterxy(float[] center) {
        centerxy = center.clone();
        changed = true;
    }

    public float getPreviewAsp() {
        return previewAsp;
    }

    public void setPreviewAsp(float previewAsp) {
        this.previewAsp = previewAsp;
    }

    public float getParentWidth() {
        return parentWidth;
    }

    public float getParentHeight() {
        return parentHeight;
    }

    public void setParent(float width, float height) {
        this.parentWidth = width;
        this.parentHeight = height;
    }

    public Rect getRectOriginal() {
        return rectOriginal;
    }

    /** The sticker's rectangle on the preview; its centre becomes the sticker's centre. */
    public void setRectOriginal(Rect rect) {
        rectOriginal = new Rect(rect);
        if (parentWidth > 0 && parentHeight > 0) {
            // Example: parent 1000×500 and rect (100, 50, 300, 150) give centre (200, 100), stored
            // as (0.2, 0.2); if the parent size is still 0 the old centre stays.
            centerxy = new float[]{rect.exactCenterX() / parentWidth, rect.exactCenterY() / parentHeight};
        }
    }

    /** Left edge as a share of the preview's width (as set, or from the rectangle). */
    public double getLeft() {
        if (left >= 0) {
            return left;
        }
        // Example: with left still -1, rect.left 100 and parent width 1000 this returns 0.1; with
        // no parent width it returns 0.
        return parentWidth > 0 ? rectOriginal.left / (double) parentWidth : 0;
    }

    public void setLeft(double left) {
        this.left = left;
        changed = true;
    }

    /** Top edge as a share of the preview's height (as set, or from the rectangle). */
    public double getTop() {
        if (top >= 0) {
            return top;
        }
        return parentHeight > 0 ? rectOriginal.top / (double) parentHeight : 0;
    }

    public void setTop(double top) {
        this.top = top;
        changed = true;
    }

    @Override
    public int getStart() {
        // The long time is narrowed to int to fit IndexRange; the same holds for getEnd.
        return (int) start;
    }

    @Override
    public int getEnd() {
        return (int) end;
    }

    public void setEnd(long end) {
        // Only the stored end moves; the caption objects keep their old range until
        // setTimelineRange runs.
        this.end = end;
        changed = true;
    }

    public void setTimelineRange(long start, long end) {
        this.start = start;
        this.end = end;
        changed = true;
        for (CaptionLiteObject object : list) {
            // The engine objects take the range divided by 1000, so 2500 ms to 4000 ms becomes 2.5
            // to 4.0.
            object.setTimelineRange(start / 1000f, end / 1000f);
        }
    }

    /** Moves the sticker along the timeline by the given milliseconds. */
    public void offTimeLine(int ms) {
        // ms may be negative; example: range 1000–3000 with ms = -500 becomes 500–2500, and every
        // caption object is moved with it.
        setTimelineRange(start + ms, end + ms);
    }

    public boolean isChanged() {
        return changed;
    }

    public void resetChanged() {
        changed = false;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** The caption objects that show the sticker. */
    public ArrayList<CaptionLiteObject> getList() {
        return list;
    }

    public void addSubObject(CaptionLiteObject object) {
        // A null object is dropped, so the list never holds null.
        if (object != null) {
            list.add(object);
        }
    }

    /** Takes the sticker's caption objects off the video. */
    public void removeListLiteObject(VirtualVideo video) {
        // The objects stay in the list after removal, so applyZOrderOnTop can add them again
        // later; recycle empties the list.
        if (video != null) {
            for (CaptionLiteObject object : list) {
                video.deleteSubtitleObject(object);
            }
        }
    }

    /** Puts the sticker's caption objects back on top of the others. */
    public void applyZOrderOnTop(VirtualVideo video) {
        if (video != null) {
            for (CaptionLiteObject object : list) {
                // Each object is taken off and added again, which puts it after the others the
                // video already holds.
                video.deleteSubtitleObject(object);
                video.addCaptionLiteObject(object);
            }
        }
    }

    /** Forgets the caption objects (they are made again from the style). */
    public void recycle() {
        // Only the list is emptied; the objects are not taken off the video here.
        list.clear();
    }

    public void setId(int id) {
        this.id = id;
    }

    /** Stickers sort by start, then by end. */
    @Override
    public int compareTo(StickerInfo other) {
        // Example: starts 1000 and 1000 with ends 3000 and 2000 put the second sticker first;
        // different starts decide alone.
        int byStart = Integer.compare(getStart(), other.getStart());
        return byStart != 0 ? byStart : Integer.compare(getEnd(), other.getEnd());
    }

    /**
     * True when the other sticker looks and lies the same: same id, style, text, time range, angle,
     * size and centre.
     */
    public boolean isSameAs(StickerInfo other) {
        // Category, colour, font, edges and rectangle are not compared; two null texts count as
        // equal, and the centres are compared value by value.
        return other != null && id == other.id && styleId == other.styleId
                && android.text.TextUtils.equals(text, other.text)
                && getStart() == other.getStart() && getEnd() == other.getEnd()
                && Float.compare(rotateAngle, other.rotateAngle) == 0 && Float.compare(disf, other.disf) == 0
                && java.util.Arrays.equals(centerxy, other.centerxy);
    }
}
