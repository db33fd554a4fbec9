/*
 * Models one caption on a video timeline by wrapping a CaptionExtObject, which holds the text
 * items, the start and end times in seconds and the on-screen rectangle; most setters forward to
 * it, turning milliseconds into seconds through MediaUtils. Style, animation, effect and colour
 * settings are pushed into each CaptionItem by applyWordInfo, applyStyle, setAnimations, setFlower
 * and setKtvColor. State moves between instances by the copy constructor, copyFrom, or a versioned
 * Parcel format that writeToParcel writes and the Parcel constructor reads back in the same field
 * order. getStart and getEnd, in milliseconds, back the IndexRange contract and the ordering used
 * by compareTo.
 */
package net.dalrivio.publik.model;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.FlipType;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.FrameInfo;
import com.alvaza.models.caption.TimeArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import codec.StringDecoder;
import effect.FlowerRegistry;
import app.media5.MediaUtils;
import app.style.StyleLoader;

import net.dalrivio.publik.model.flower.Flower;
import net.dalrivio.publik.model.flower.WordFlower;

/**
 * 字幕class
 */
public class WordInfoExt extends ZOrderBase implements Parcelable, IndexRange, Comparable {

    public static final String EMPTY_TAG = StringDecoder.decode("", "");
    public static final String PARCEL_TAG = StringDecoder.decode("", "");
    /**
     * Animation info keyed by an integer; it is final, so the Parcel constructor fills it in place
     * with readMap and the copy constructor fills it with per-entry copies.
     */
    public final HashMap<Integer, AnimInfo> animMap = new HashMap<>();
    /**
     * Final, so every constructor must assign it exactly once; the Parcel path takes it from the
     * parcel or creates an empty one when the tag does not match.
     */
    public final CaptionExtObject captionExt;
    public boolean applied;
    public boolean needsRefresh;
    public boolean repeat;
    public boolean tencentAI;
    public int colorIndex;
    public float distance;
    public float previewAspect;
    public String backupName;
    public String fontFile;
    public String category;
    public String localPath;
    public String imageName;
    public String resourceId;
    public int styleId;
    public int sequence;
    public int priority;
    public int captionId;
    public FlipType flipType;
    /**
     * Not written by writeToParcel, so an unparcelled or copied caption always starts with this
     * set to true by its constructor.
     */
    public transient boolean enabled;
    public AnimInfo inAnim;
    public AnimInfo holdAnim;
    public AnimInfo outAnim;
    public Flower flower;
    /**
     * Set only by registerReceiver and cleared by unregisterReceiver; it is neither parcelled nor
     * carried over by the copy constructor.
     */
    public transient CaptionBroadcastReceiver receiver;

    public static final Creator<WordInfoExt> CREATOR = new Creator<WordInfoExt>() {
        @Override
        public WordInfoExt createFromParcel(Parcel in) {
            return new WordInfoExt(in);
        }

        @Override
        public WordInfoExt[] newArray(int size) {
            return new WordInfoExt[size];
        }
    };

    /**
     * Gives a new caption an id from MediaUtils.nanoTimeSuffix and stamps its z-order time with
     * the current wall clock.
     */
    public WordInfoExt() {
        this.priority = 0;
        this.flipType = FlipType.FLIP_TYPE_NONE;
        this.previewAspect = 1.0f;
        this.needsRefresh = false;
        this.repeat = false;
        this.enabled = true;
        this.tencentAI = false;
        this.applied = false;
        this.styleId = -1;
        captionExt = new CaptionExtObject();
        this.captionId = MediaUtils.nanoTimeSuffix();
        this.nLatestZOrderOnTopTime = System.currentTimeMillis();
    }

    /**
     * 复制构造方法，captionExt通过复制创建
     */
    public WordInfoExt(WordInfoExt other) {
        // Resets the same defaults as the other constructors, then overwrites most of them from
        // other; sequence is never copied and stays 0, and receiver stays null.
        this.priority = 0;
        this.flipType = FlipType.FLIP_TYPE_NONE;
        this.previewAspect = 1.0f;
        this.needsRefresh = false;
        this.repeat = false;
        this.enabled = true;
        this.tencentAI = false;
        this.applied = false;
        this.styleId = -1;
        // The in, hold and out animations are shared by reference, while each non-null animMap
        // value is copied with copy(); null values are left out of the new map.
        this.inAnim = other.getInAnim();
        this.holdAnim = other.getHoldAnim();
        this.outAnim = other.getOutAnim();
        if (other.animMap != null && other.animMap.size() > 0) {
            Map.Entry<Integer, AnimInfo> entry;
            AnimInfo animInfo;
            for (Iterator<Map.Entry<Integer, AnimInfo>> iterator = other.animMap.entrySet().iterator(); iterator.hasNext(); ) {
                entry = iterator.next();
                animInfo = entry.getValue();
                if (animInfo != null) {
                    this.animMap.put(entry.getKey(), animInfo.copy());
                }
            }
        }
        this.flipType = other.flipType;
        // The caption content is copied through CaptionExtObject's copy constructor, whereas
        // flower below is shared with the source.
        this.captionExt = new CaptionExtObject(other.getCaptionExt());
        // The copy keeps the source's captionId, so both objects report the same getId().
        this.captionId = other.getId();
        this.category = other.getCategory();
        this.resourceId = other.getResourceId();
        this.localPath = other.getLocalPath();
        this.priority = other.getPriority();
        this.previewAspect = other.getPreviewAsp();
        this.flower = other.getFlower();
        this.needsRefresh = other.needsRefresh;
        this.applied = other.applied;
        this.imageName = other.imageName;
        this.colorIndex = other.colorIndex;
        this.styleId = other.styleId;
        this.repeat = other.repeat;
        this.backupName = other.backupName;
        this.fontFile = other.fontFile;
        this.tencentAI = other.tencentAI;
        this.distance = other.distance;
        this.nLatestZOrderOnTopTime = other.nLatestZOrderOnTopTime;
    }

    public WordInfoExt(Parcel in) {
        this.priority = 0;
        this.flipType = FlipType.FLIP_TYPE_NONE;
        this.previewAspect = 1.0f;
        this.needsRefresh = false;
        this.repeat = false;
        this.enabled = true;
        tencentAI = false;
        applied = false;
        styleId = -1;
        // A leading tag guards the format; if it does not match, every field keeps its default,
        // including captionId at 0, and captionExt is created empty.
        String tag = in.readString();
        if (StringDecoder.decode("", "").equals(tag)) {
            int version = in.readInt();
            // Fields are gated by version, so older parcels still read: version 3 adds the z-order
            // time, and version 2 or later adds distance, applied, styleId and the flag after it.
            // A version-1 parcel skips both blocks and starts reading at fontFile.
            if (version >= 3)
                this.nLatestZOrderOnTopTime = in.readLong();
            if (version >= 2) {
                this.distance = in.readFloat();
                applied = in.readByte() != 0;
                styleId = in.readInt();
                tencentAI = in.readByte() == 1;
            }
            fontFile = in.readString();
            backupName = in.readString();
            repeat = in.readByte() != 0;
            imageName = in.readString();
            colorIndex = in.readInt();
            needsRefresh = in.readByte() != 0;
            localPath = in.readString();
            flower = in.readParcelable(Flower.class.getClassLoader());
            int i = in.readInt();
            // An ordinal outside the enum, such as the -1 that writeToParcel writes for a null
            // flipType, yields null.
            flipType = (i >= 0 && i < FlipType.values().length) ? FlipType.values()[i] : null;
            inAnim = in.readParcelable(AnimInfo.class.getClassLoader());
            holdAnim = in.readParcelable(AnimInfo.class.getClassLoader());
            outAnim = in.readParcelable(AnimInfo.class.getClassLoader());
            in.readMap(animMap, getClass().getClassLoader());
            captionId = in.readInt();
            category = in.readString();
            resourceId = in.readString();
            priority = in.readInt();
            captionExt = in.readParcelable(CaptionExtObject.class.getClassLoader());
        } else {
            captionExt = new CaptionExtObject();
        }
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void remeasure() {
        captionExt.refreshMeasuring();
    }

    @Override
    public void applyZOrderOnTop(final VirtualVideo vv) {
        super.applyZOrderOnTop(vv);
        captionExt.applyZOrderOnTop();
    }

    /**
     * Sets the colour on every non-null item of the caption; if there is no item list, nothing
     * changes.
     */
    public void setKtvColor(int color) {
        ArrayList<CaptionItem> list = captionExt.getCaptionAll();
        if (list != null) {
            for (CaptionItem item : list) {
                if (item != null) {
                    item.setKtvColor(color);
                }
            }
        }
    }

    public AnimInfo getHoldAnim() {
        return holdAnim;
    }

    /**
     * @param info
     * @return 样式不存在或没有本地路径时返回false
     */
    public boolean applyWordInfo(@NonNull WordInfo info) {
        // The id, category, timeline and a new text item are applied before the style lookup, so a
        // false return still leaves these changes on the caption.
        CaptionObject captionObject = info.getCaptionObject();
        this.captionId = info.getId();
        this.category = info.getSortId();
        setTimeline(info.getStart(), info.getEnd());

        CaptionItem item = new CaptionItem();
        item.setTextContent(info.getInputText());
        captionExt.addLabel(item);

        StyleInfo style = StyleLoader.getInstance().getStyleByPid(info.getStyleId());
        if (style == null || TextUtils.isEmpty(style.mlocalpath)) {
            return false;
        }
        setResource(info.getSortId(), style.resourceId, style.mlocalpath);
        style.category = info.getSortId();

        setDistance(info.getDisf());

        // The rotation is stored with its sign reversed from the source caption object.
        this.captionExt.setRotateCaption(-captionObject.getRotateCaption());
        this.captionExt.setOriginalRectF(null, captionObject.getShowRectF());

        // The text item starts with a zero rectangle and a font size of 20.
        RectF textRect = new RectF(0F, 0F, 0F, 0F);
        item.setShowRect(textRect);
        item.setTextColor(info.getInputTextColor());
        item.setBackgroundColor(info.getBackground());
        item.setFontSize(20);
        item.setFontFile(captionObject.getFontFilePath());
        item.setBold(info.isBold());
        item.setItalic(info.isItalic());
        int alignment = captionObject.getTextAlignment();
        item.setAlignment(alignment, alignment);
        item.setAlpha(info.getInputTextColorAlpha());
        // The shadow uses fixed values of 0.5, 0.1 and 45 with the source's shadow colour.
        if (info.isShadow()) {
            item.setShadow(info.getShadowColor(), 0.5f, 0.1f, 45f);
        }
        // A stroke colour of 0 means no outline; any other value turns the outline on in that
        // colour.
        if (info.getStrokeColor() != 0) {
            item.setOutline(true);
            item.setOutlineColor(info.getStrokeColor());
        } else {
            item.setOutline(false);
        }
        this.applied = true;
        return true;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public CaptionExtObject getCaptionExt() {
        return this.captionExt;
    }

    /**
     * Orders by start time and then by end time, both in milliseconds: starts of 1000 and 1000
     * with ends of 3000 and 2500 give 3000 - 2500 = 500, so this sorts after. Any object that is
     * not an IndexRange compares equal.
     */
    @Override
    public int compareTo(Object other) {
        if (other instanceof IndexRange) {
            int dd = (this.getStart() - ((IndexRange) other).getStart());
            return dd == 0 ? (this.getEnd() - ((IndexRange) other).getEnd()) : dd;
        }
        return 0;
    }

    public CaptionItem getCaptionItem() {
        return this.captionExt.getCaptionItem();
    }

    /**
     * Does nothing when rect is null.
     */
    public void refreshShowRect(RectF rect) {
        if ((rect != null) && (this.captionExt != null)) {
            this.captionExt.refreshShowRectF(rect, true);
        }
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public AnimInfo getInAnim() {
        return this.inAnim;
    }

    public void refreshCaption(boolean refreshFlower) {
        captionExt.refresh(refreshFlower, false);
    }

    /**
     * Inputs are in milliseconds; captionExt stores seconds.
     */
    public void setTimeline(int start, int end) {
        captionExt.setTimeline(MediaUtils.msToSeconds(start), MediaUtils.msToSeconds(end));
    }

    /**
     * Drops the size receiver first, then re-measures and refreshes with the flower effect
     * included.
     */
    public void reloadCaption() {
        unregisterReceiver();
        captionExt.refreshSize();
        refreshCaption(true);
    }

    public WordInfoExt copy() {
        WordInfoExt item = new WordInfoExt(this);
        return item;
    }

    /**
     * An InvalidArgumentException is swallowed, and the caption is simply left unattached.
     */
    public void attachVideo(VirtualVideo virtualVideo, VirtualVideoView vvv) {
        try {
            this.captionExt.setVirtualVideo(virtualVideo, vvv);
        } catch (InvalidArgumentException e) {
            return;
        }
    }

    public String getCategory() {
        return this.category;
    }

    /**
     * Converts the caption's end time from seconds back to milliseconds, which is the unit that
     * compareTo and offTimeLine use.
     */
    @Override
    public int getEnd() {
        return MediaUtils.floatToMillis(this.captionExt.getEndTimeline());
    }

    @Override
    public int getId() {
        return this.captionId;
    }

    public float getPreviewAsp() {
        return this.previewAspect;
    }

    public RectF getShowRectF() {
        return this.captionExt.getShowRectF();
    }

    @Override
    public int getStart() {
        return MediaUtils.floatToMillis(this.captionExt.getStartTimeline());
    }

    public int getStyleId() {
        return this.styleId;
    }

    /**
     * Returns null when the caption has no text item yet.
     */
    public String getText() {
        CaptionItem item = this.captionExt.getCaptionItem();
        return item == null ? null : item.getTextContent();
    }

    /**
     * Copies style id, the flag beside it, animations, text and flower, then the text attributes
     * of entity's caption item onto this one's; both captions must already have an item. Id,
     * timeline and rectangle are left unchanged.
     */
    public void copyFrom(WordInfoExt entity) {
        setStyleId(entity.getStyleId());
        tencentAI = entity.tencentAI;
        setAnimations(entity.getInAnim(), entity.getHoldAnim(), entity.getOutAnim());
        setText(entity.getText());
        setFlower(entity.getFlower());
        CaptionItem item = entity.getCaptionItem();
        getCaptionItem().setTextColor(item.getTextColor());
        getCaptionItem().setFontFile(item.getFontFile());
        getCaptionItem().setBold(item.isBold());
        getCaptionItem().setItalic(item.isItalic());
        getCaptionItem().setUnderline(item.isUnderline());
        getCaptionItem().setOutline(item.isOutline());
        getCaptionItem().setOutlineColor(item.getOutlineColor());
        getCaptionItem().setOutlineWidth(item.getOutlineWidth());
        getCaptionItem().setShadow(item.isShadow());
        getCaptionItem().setShadowAlpha(item.getShadowAlpha());
        getCaptionItem().setAlpha(item.getAlpha());
        getCaptionItem().setBackgroundColor(item.getBackgroundColor());
        getCaptionItem().setLineSpacing(item.getLineSpacing());
        getCaptionItem().setWordKerning(item.getWordKerning());
    }

    public void unregisterReceiver() {
        if (this.receiver != null) {
            this.captionExt.unRegistered(this.receiver);
        }
        this.receiver = null;
    }

    /**
     * Writes the animation into slot 1 for an in-animation and slot 2 otherwise, on every non-null
     * item; a null anim writes zero repeat, scale and alpha with looping off.
     */
    public final void applyAnimation(AnimInfo anim, boolean isInAnim) {
        ArrayList<CaptionItem> list = captionExt.getCaptionAll();
        if (list != null) {
            for (CaptionItem item : list) {
                if (item != null) {
                    if (anim == null) {
                        item.setAnimation(isInAnim ? 1 : 2, 0, 0f, 0f, false);
                    } else {
                        item.setAnimation(
                                isInAnim ? 1 : 2,
                                anim.getRepeatCount(), anim.getScale(), anim.getAlpha(), anim.loop);
                    }
                }
            }
        }
    }

    public void setResource(String category, String resourceId, String localPath) {
        this.category = category;
        this.resourceId = resourceId;
        this.localPath = localPath;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * A null style is ignored. The current show rectangle is snapshotted before any change, so it
     * can recentre the new one.
     */
    public void applyStyle(StyleInfo info, boolean isCrop) {
        if (info == null) return;
        category = info.category;
        resourceId = info.resourceId;
        localPath = info.mlocalpath;
        RectF src = new RectF(captionExt.getShowRectF());
        CaptionItem item = captionExt.getCaptionItem();
        captionExt.removeListLiteObject();
        // Each frame entry is keyed by its value; a duplicate value replaces the earlier frame.
        SparseArray<FrameInfo> frameInfos = new SparseArray<>();
        for (int i = 0, len = info.frameArray.size(); i < len; i++) {
            NamedValue value = info.frameArray.valueAt(i);
            frameInfos.put(value.value, new FrameInfo(value.value, value.label));
        }
        ArrayList<TimeArray> arrayList = new ArrayList<>();
        for (int i = 0; i < info.timeArrays.size(); i++) {
            TimeSlot span = info.timeArrays.get(i);
            arrayList.add(new TimeArray(span.getStart(), span.getEnd()));
        }
        captionExt.setFrameArray(frameInfos, arrayList);
        // Auto-size is on only when the style defines at least one frame.
        captionExt.setAutoSize(frameInfos.size() > 0);
        RectF showRect = new RectF(info.mShowRectF);
        // The identity scale makes cropRect equal to the style's rectangle, and showRect is then
        // scaled by the caption's current scale and moved onto the old centre. Example: a style
        // rect of (0.1,0.1,0.3,0.3) at scale 2 becomes (0,0,0.4,0.4), and with an old centre of
        // (0.5,0.5) it is shifted to (0.3,0.3,0.7,0.7).
        if (isCrop) {
            RectF cropRect = new RectF();
            Matrix matrix = new Matrix();
            matrix.postScale(1f, 1f, cropRect.centerX(), cropRect.centerY());
            matrix.mapRect(cropRect, showRect);
            float scale = captionExt.getScale();
            showRect.set(cropRect);
            matrix.reset();
            matrix.postScale(scale, scale, showRect.centerX(), showRect.centerY());
            matrix.postTranslate(src.centerX() - showRect.centerX(), src.centerY() - showRect.centerY());
            matrix.mapRect(showRect, showRect);

            captionExt.setOriginalRectF(cropRect, showRect);
            // A refresh is flagged when the style code matches either of two fixed codes, or when
            // auto-size is off.
            needsRefresh = StringDecoder.decode("", "").equals(info.code) || StringDecoder.decode("", "").equals(info.code) || !captionExt.isAutoSize();
            item.setShowRect(info.getTextRectF());
            // With lashen set, the nine-patch bounds, given as fractions, are scaled to the source
            // pixel size, so a left of 0.25 at srcWidth 200 becomes 50, and auto-size is turned
            // off.
            if (info.lashen) {
                item.setFontSize(20);
                this.captionExt.setAutoSize(false);
                RectF xPitch = info.getNinePitch();
                xPitch = new RectF((float) (xPitch.left * info.srcWidth), (float) (xPitch.top * info.srcHeight), (float) (xPitch.right * info.srcWidth), (float) (xPitch.bottom * info.srcHeight));
                captionExt.setNinePatch(xPitch, info.getTextRectF(), (float) info.srcWidth, (float) info.srcHeight);
            } else {
                // Without lashen, the font size is set to 0 and the nine-patch is cleared.
                item.setFontSize(0);
                captionExt.setNinePatch(null, null, 0, 0);
            }
            item.setAlignment(1, 1);
            item.setVertical(info.vertical ? 1 : 0);
            item.setTextColor(info.getTextDefaultColor());
            item.setFontFile(info.tFont);
            item.setOutline(true);
            item.setOutlineColor(info.strokeColor);
            item.setOutlineWidth(info.strokeWidth);
            if (this.captionExt.getKeyFrameAnimateList() != null) { //替换了模板则删除老的关键帧动画
                this.captionExt.setKeyAnimate(null);
            }
        } else {
            // Without crop, the style's rectangle is used as both the original and the show
            // rectangle, and text colour, font, outline and alignment are left unchanged.
            item.setVertical(info.vertical ? 1 : 0);
            this.captionExt.setOriginalRectF(info.mShowRectF, showRect);
            if (info.lashen) {
                this.captionExt.setAutoSize(false);
                RectF xPitch = info.getNinePitch();
                xPitch = new RectF((float) (xPitch.left * info.srcWidth), (float) (xPitch.top * info.srcHeight), (float) (xPitch.right * info.srcWidth), (float) (xPitch.bottom * info.srcHeight));
                captionExt.setNinePatch(xPitch, info.getTextRectF(), (float) info.srcWidth, (float) info.srcHeight);
            } else {
                captionExt.setNinePatch(null, null, 0, 0);
            }
        }
    }

    public void setRotation(float arc) {
        this.captionExt.setRotateCaption(arc);
    }

    public boolean isTencentAI() {
        return tencentAI;
    }

    public AnimInfo getOutAnim() {
        return this.outAnim;
    }

    /**
     * Shifts both ends by msOff milliseconds; shiftTimeline does the same in seconds.
     */
    public void offTimeLine(int msOff) {
        setTimeline(getStart() + msOff, getEnd() + msOff);
    }

    public int getSequence() {
        return this.sequence;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public void setId(int id) {
        this.captionId = id;
    }

    public void setStyleId(int value) {
        this.styleId = value;
    }

    public void setTencentAI(boolean tencentAI) {
        this.tencentAI = tencentAI;
    }

    public void setText(String text) {
        this.captionExt.setText(text);
    }

    /**
     * The hint item must be added before applyStyle, because applyStyle styles getCaptionItem()
     * and recentres on the show rectangle set here, which is centred at (0.5,0.5). It is then
     * scaled by 2.5 and re-measured once the style is applied.
     */
    public void setHintText(String text) {
        CaptionItem item = new CaptionItem();
        item.setPreprocessingEnabled(true);
        item.setFontSize(20);
        item.setTextColor(0xFFFFFFFF);
        item.setHintContent(text);
        this.captionExt.addLabel(item);
        this.captionExt.setOriginalRectF(null, new RectF(0.4f, 0.45f, 0.6f, 0.55f));
        this.captionExt.setScale(2.5f);
        applyStyle(StyleLoader.getInstance().createExtractedStyle(), true);
        remeasure();
    }

    public void refreshCaptionSize() {
        captionExt.refreshSize();
    }

    /**
     * The duration is worked out in seconds and then turned into milliseconds: start 1.5 and end
     * 4.0 give 2500.
     */
    public int getDuration() {
        float dd = this.captionExt.getEndTimeline() - this.captionExt.getStartTimeline();
        return MediaUtils.floatToMillis(dd);
    }

    public boolean isApplied() {
        return this.applied;
    }

    /**
     * Looks up the effect by the flower's id and gives its config to every non-null item; a null
     * flower or an id not found clears the config to null.
     */
    public void setFlower(Flower flower) {
        this.flower = flower;
        WordFlower wordFlower = this.flower == null ? null : FlowerRegistry.getInstance().findFlower(this.flower.getId());
        ArrayList<CaptionItem> list = captionExt.getCaptionAll();
        if (list != null) {
            for (CaptionItem item : list) {
                if (item != null) {
                    item.setEffectConfig(wordFlower == null ? null : wordFlower.getConfig());
                }
            }
        }
    }

    public HashMap<Integer, AnimInfo> getAnimMap() {
        return this.animMap;
    }

    public Flower getFlower() {
        return this.flower;
    }

    public void shiftTimeline(float offsetTime) {
        float start = captionExt.getStartTimeline() + offsetTime;
        float end = captionExt.getEndTimeline() + offsetTime;
        captionExt.setTimeline(start, end);
    }

    /**
     * Hold goes to slot 2, and outAnim's own scale is set to 0 on the caller's object. With an
     * in-animation, slot 1 gets outAnim and then inAnim, so inAnim's values are the last written;
     * without one, slot 1 is cleared and then given outAnim.
     */
    public void setAnimations(AnimInfo inAnim, AnimInfo holdAnim, AnimInfo outAnim) {
        this.inAnim = inAnim;
        this.holdAnim = holdAnim;
        this.outAnim = outAnim;
        applyAnimation(holdAnim, false);
        if (outAnim != null) {
            outAnim.setScale(0f);
        }
        if (inAnim != null) {
            applyAnimation(outAnim, true);
            applyAnimation(inAnim, true);
        } else {
            applyAnimation(null, true);
            applyAnimation(outAnim, true);
        }
    }

    /**
     * Registers only when auto-size is off, and keeps the receiver only if registration returns
     * non-null, linking it back to this caption.
     */
    public void registerReceiver() {
        if (!captionExt.isAutoSize()) {
            receiver = new CaptionBroadcastReceiver();
            if (null != captionExt.registered(receiver)) {
                receiver.setWordInfo(this);
            } else {
                receiver = null;
            }
        }
    }

    /**
     * Always writes version 3, in exactly the order the Parcel constructor reads; a null flipType
     * is written as -1, and enabled and receiver are not written.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(PARCEL_TAG);
        out.writeInt(3);
        out.writeLong(this.nLatestZOrderOnTopTime);
        out.writeFloat(this.distance);
        out.writeByte((byte) (applied ? 1 : 0));
        out.writeInt(this.styleId);
        out.writeByte((byte) (tencentAI ? 1 : 0));
        out.writeString(fontFile);
        out.writeString(backupName);
        out.writeByte((byte) (repeat ? 1 : 0));
        out.writeString(imageName);
        out.writeInt(colorIndex);
        out.writeByte((byte) (needsRefresh ? 1 : 0));
        out.writeString(this.localPath);
        out.writeParcelable(this.flower, flags);
        out.writeInt(this.flipType == null ? -1 : this.flipType.ordinal());
        out.writeParcelable(this.inAnim, flags);
        out.writeParcelable(this.holdAnim, flags);
        out.writeParcelable(this.outAnim, flags);
        out.writeMap(animMap);
        out.writeInt(this.captionId);
        out.writeString(this.category);
        out.writeString(this.resourceId);
        out.writeInt(this.priority);
        out.writeParcelable(this.captionExt, flags);
    }
}
