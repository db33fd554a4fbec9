/*
 * Describes one sticker or caption style as loaded from a style package or a picture folder, and
 * the runtime state built around it. The public fields are filled in directly by the code that
 * reads the style, while a few getters offer read access for callers that want methods. The two
 * flags given to the constructor are final, so copy passes them on. copy gives fresh rectangles
 * and lists, but the frame entries and time slots inside them are the same objects.
 */
package net.dalrivio.publik.model;

import android.graphics.Color;
import android.graphics.RectF;
import android.util.SparseArray;

import java.util.ArrayList;

import net.dalrivio.publik.utils.CommonStyleUtils;

/**
 * A sticker or caption style: its id, name, icon and category, where its files are once
 * downloaded, its frames (picture per time, ms) and their cycle, and how text is laid on it
 * (text area, nine-patch stretch area, colours, font, vertical).
 */
public class StyleInfo implements java.io.Serializable {
    /**
     * The style's id, returned by getId.
     */
    public int pid;
    public String caption;
    public String icon;
    public String category;
    public String code;
    public String resourceId;
    public int index;
    public long nTime;
    /**
     * Whether the style's files are on disk; mlocalpath is where they are.
     */
    public boolean isdownloaded;
    public String mlocalpath;
    /** Frames: picture path (label) at time (value, ms), keyed by time. */
    public SparseArray<NamedValue> frameArray = new SparseArray<>();
    /** The cycle of the frames. */
    public ArrayList<TimeSlot> timeArrays = new ArrayList<>();
    /** Length of one run of the frames, ms. */
    public int du;
    /**
     * Defaults to the normal style type until the reader sets another.
     */
    public CommonStyleUtils.STYPE st = CommonStyleUtils.STYPE.normal;
    public int type;
    public String filter;
    public String filterPng;
    /**
     * Width and height as the style reads them; srcWidth and srcHeight hold the source picture's
     * size separately.
     */
    public int w;
    public int h;
    public int srcWidth;
    public int srcHeight;
    /**
     * The three rectangles start empty and are filled by the code that reads the style.
     */
    public RectF mShowRectF = new RectF();
    public RectF textRectF = new RectF();
    public RectF ninePitch = new RectF();
    /** The picture stretches (nine-patch) with the text. */
    public boolean lashen;
    public boolean vertical;
    public String tFont;
    public String hint;
    /**
     * White until the style gives its own default text colour.
     */
    public int textDefaultColor = Color.WHITE;
    public int shadowColor;
    public int strokeColor;
    public float strokeWidth;
    /**
     * Size factor; 1 is the style's own size.
     */
    public float disf = 1f;
    public float rotateAngle;
    public boolean setSizeW;
    /**
     * Fixed at construction; copy passes both flags to the new object.
     */
    private final boolean bUseCustomApi;
    private final boolean fromPackage;

    /**
     * @param bUseCustomApi the style comes from the host's own resource server
     * @param fromPackage   made from a downloaded or extracted style package (false for a folder
     *                      of pictures the user added)
     */
    public StyleInfo(boolean bUseCustomApi, boolean fromPackage) {
        this.bUseCustomApi = bUseCustomApi;
        this.fromPackage = fromPackage;
    }

    public int getId() {
        return pid;
    }

    public boolean isbUseCustomApi() {
        return bUseCustomApi;
    }

    public boolean isFromPackage() {
        return fromPackage;
    }

    public boolean isSetSizeW() {
        return setSizeW;
    }

    public String getHint() {
        return hint;
    }

    public int getTextDefaultColor() {
        return textDefaultColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public RectF getTextRectF() {
        return textRectF;
    }

    public RectF getNinePitch() {
        return ninePitch;
    }

    public int getFrameDuration() {
        return du;
    }

    public StyleInfo copy() {
        StyleInfo copy = new StyleInfo(bUseCustomApi, fromPackage);
        copy.pid = pid;
        copy.caption = caption;
        copy.icon = icon;
        copy.category = category;
        copy.code = code;
        copy.resourceId = resourceId;
        copy.index = index;
        copy.nTime = nTime;
        copy.isdownloaded = isdownloaded;
        copy.mlocalpath = mlocalpath;
        // SparseArray.clone copies the table of keys, but the NamedValue entries are the same
        // objects in both styles.
        copy.frameArray = frameArray.clone();
        // A new list with the same TimeSlot objects; their fields are final, so sharing them
        // cannot change either style's cycle.
        copy.timeArrays = new ArrayList<>(timeArrays);
        copy.du = du;
        copy.st = st;
        copy.type = type;
        copy.filter = filter;
        copy.filterPng = filterPng;
        copy.w = w;
        copy.h = h;
        copy.srcWidth = srcWidth;
        copy.srcHeight = srcHeight;
        // New RectF objects, so editing one style's rectangles leaves the other's as they were.
        copy.mShowRectF = new RectF(mShowRectF);
        copy.textRectF = new RectF(textRectF);
        copy.ninePitch = new RectF(ninePitch);
        copy.lashen = lashen;
        copy.vertical = vertical;
        copy.tFont = tFont;
        copy.hint = hint;
        copy.textDefaultColor = textDefaultColor;
        copy.shadowColor = shadowColor;
        copy.strokeColor = strokeColor;
        copy.strokeWidth = strokeWidth;
        copy.disf = disf;
        copy.rotateAngle = rotateAngle;
        copy.setSizeW = setSizeW;
        return copy;
    }

    /** Where the style's files are (once downloaded or from the assets). */
    public String getPath() {
        // Returns mlocalpath, which stays null until the reader sets it.
        return mlocalpath;
    }
}
