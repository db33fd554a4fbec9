/*
 * Holds every setting of one caption (text, font, colors, shadow, outline, KTV colors, background,
 * glow, timing and entry/exit animations) and turns them into a native LabelObject on demand.
 * getLabelObject creates or reuses the cached label and pushes all style values into it. It then
 * sets the label's timeline in milliseconds from the second-based fields and calls refreshLabel to
 * rebuild the animation filter list. setAnimation also calls refreshLabel, so animation changes
 * reach a label that is already built. Color helpers merge the separate alpha fields into ARGB
 * ints, used both for the label and by refreshEffect, which rewrites the EffectConfig color lists
 * to match the plain color fields. The item is Parcelable with a tagged, versioned header, and
 * copy yields a new item with no label attached.
 */
package com.alvaza.models.caption;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.models.Copyable;

import app.timeline.EffectApplier;
import app.timeline.EffectRegistry;

import com.alvaza.annotation.AnimationType;
import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.LabelTextStyle;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;
import com.alvaza.models.internal.SimpleAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字幕资源
 */
public class CaptionItem implements Parcelable, Copyable<CaptionItem> {

    /**
     * Rebuilds items through the Parcel constructor, which accepts both the tagged versioned
     * layout written by writeToParcel and data without that header.
     */
    public static final Creator<CaptionItem> CREATOR = new Creator<CaptionItem>() {
        @Override
        public CaptionItem createFromParcel(Parcel in) {
            return new CaptionItem(in);
        }

        @Override
        public CaptionItem[] newArray(int size) {
            return new CaptionItem[size];
        }
    };
    /**
     * Display area, defaulting to the full 0..1 rect; final, so setShowRect copies values into it
     * and getShowRect hands out a copy, keeping outside code from changing it.
     */
    private final RectF showRect = new RectF(0, 0, 1, 1);
    /**
     * Entry and exit animations keyed by type, which setAnimation limits to 1 and 2;
     * existsAnimation is true whenever this map is non-empty.
     */
    private final HashMap<Integer, SimpleAnimation> animations = new HashMap<>();
    /**
     * Filters built from the animations by refreshLabel; transient and not parceled, it is cleared
     * and rebuilt on each refresh.
     */
    private final transient List<VisualM.EffectParams> filterList = new ArrayList<>();
    /**
     * Shadow opacity in 0..1, scaled into the top byte of the shadow color by getShadowArgb.
     */
    private float shadowAlpha = 1.0f;
    private float lineSpacing;
    private float wordKerning;
    private EffectConfig effectConfig;
    private String textContent;
    private String hintContent;//提示文本
    private int textColor;
    private float fontSize;
    private String fontFile;
    private int alignmentHor;
    private int alignmentVer;
    private int vertical;

    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean shadow;
    private int shadowColor;
    private float shadowRadius;
    private float shadowDistance;
    private float shadowAngle;
    private float alpha = 1.0f;
    private int angle;

    /*
     * 轮廓
     */
    private boolean outline;
    private float outlineWidth;
    private int outlineColor;

    private boolean preprocessingEnabled;
    private boolean mask;

    /**
     * 描边框边缘透明度，不在 0~1 范围内时使用 {@link #alpha}
     */
    private float outLineAlpha = -1f;
    @Deprecated
    private int backgroundColor;
    private BackgroundConfig background;
    private GlowConfig glowConfig;

    /**
     * KTV字体在高亮时候显示颜色
     */
    private int ktvColor = Color.BLUE;
    private int ktvOutlineColor;
    private int ktvShadowColor;

    /**
     * startTime and duration are in seconds and getLabelObject converts them to milliseconds; a
     * duration of zero or less makes the caption run to the track end.
     */
    private float startTime;
    private float duration;
    /**
     * 弧形角度旋转
     */
    private float curvedDegree = Float.NaN;
    /**
     * Label cached by getLabelObject; while it is null refreshLabel and registered do nothing,
     * getSize returns null and getId returns -1.
     */
    private transient LabelObject labelObject;

    public CaptionItem() {
    }

    /**
     * 设置入场或退场动画，动画最大时长为 0
     *
     * @param type              入场/退场动画类型
     * @param animationId       动画id
     * @param maxfirstInPercent 动画初始化时长
     * @return 删除或设置动画
     */
    public CaptionItem setAnimation(@AnimationType int type, int animationId, float maxfirstInPercent) {
        // Passes startPercent 0 and kok false, which reaches the six-argument form with a base of
        // 0, so the animation is stored whenever maxfirstInPercent is zero or more.
        setAnimation(type, animationId, maxfirstInPercent, 0, false);
        return this;
    }

    /**
     * Truncates toward zero, e.g. 1.2345 s becomes 1234 ms.
     */
    private static int toMillis(float seconds) {
        return (int) (seconds * 1000);
    }

    /**
     * 设置字体文件
     */
    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    /**
     * 设置阴影
     *
     * @param color 颜色
     * @param angle 阴影角度
     */
    public void setShadow(int color, float radius, float distance, float angle) {
        // Turning the shadow on is a side effect here, which is why copy calls setShadow(boolean)
        // afterwards to restore the stored flag.
        shadow = true;
        shadowColor = color;
        shadowRadius = radius;
        shadowDistance = distance;
        shadowAngle = angle;
    }

    /**
     * @param type       入场/退场动画类型
     * @param item       动画资源
     * @param timeFactor 动画初始化时长
     * @return 删除或设置动画
     */
    public CaptionItem setAnimation(@AnimationType int type, IAnimation item, float timeFactor) {
        // The animation's kok flag is passed through, so a kok animation is kept even when its max
        // is below the base.
        return setAnimation(type, item.getId(), timeFactor, 0, item.isKok());
    }

    /**
     * 所有时间都以秒作为基础单位
     *
     * @return 删除或设置动画
     */
    public CaptionItem setAnimation(int type, int animationId, float maxlastInPercent, float startPercent, boolean kok) {
        return setAnimation(type, animationId, 0, maxlastInPercent, startPercent, kok);
    }

    /**
     * 设置入场或退场动画
     *
     * @param type              入场/退场动画类型
     * @param animationId       动画id，不大于0时删除该类型的动画
     * @param baseFirstInMillis 动画初始化时长/百分比
     * @param maxfirstInPercent 动画最大时长/百分比
     * @param startPercent      动画的起始百分比
     * @param kok               是否是kok动画
     * @return 删除或设置动画
     */
    public CaptionItem setAnimation(int type, int animationId, float baseFirstInMillis,
                                    float maxfirstInPercent, float startPercent, boolean kok) {
        // Types other than 1 and 2 return at once without touching the map or the label.
        if (type != 1 && type != 2)
            return this;
        // Removal needs no time check; with a positive id the entry is stored only if max minus
        // base is at least zero or kok is set, e.g. base 0.5 and max 0.3 without kok leaves any
        // existing entry of that type as it was.
        if (animationId <= 0) {
            animations.remove(type);
        } else if (maxfirstInPercent - baseFirstInMillis >= 0 || kok)
            animations.put(type, new SimpleAnimation(animationId, baseFirstInMillis, maxfirstInPercent, startPercent, kok));
        // Pushes the change into an already built label; before getLabelObject has run this does
        // nothing.
        refreshLabel();
        return this;
    }

    /**
     * 设置入场或退场动画
     *
     * @param type               入场/退场动画类型
     * @param animationId        动画id
     * @param baseFirstInPercent 动画初始化时长
     * @param maxfirstInPercent  动画最大时长
     * @return 删除或设置动画
     */
    public CaptionItem setAnimation(int type, int animationId, float baseFirstInPercent, float maxfirstInPercent) {
        return setAnimation(type, animationId, baseFirstInPercent, maxfirstInPercent, 0, false);
    }

    public CaptionItem(Parcel in) {
        // Remembered so that data without the header tag can be read again from its start.
        int dataPosition = in.dataPosition();
        String tag = in.readString();
        boolean needReset = true;
        // A matching tag means a versioned header follows; its fields are read newest first, in
        // the same order writeToParcel writes them, so a version-2 header holds only mask and the
        // int.
        if ("210916CaptionItem".equals(tag)) {
            int ver = in.readInt();
            if (ver >= 4) {
                outLineAlpha = in.readFloat();
            }
            if (ver >= 3) {
                preprocessingEnabled = in.readByte() == 1;
            }
            if (ver >= 2) {
                mask = in.readByte() != 0;
            }
            if (ver >= 1) {
                // Read and dropped; writeToParcel always writes 0 here.
                in.readInt();
            }
            needReset = false;
        }
        if (needReset) {
            // Rewinds over the string just read, so headerless data is read from its first field.
            in.setDataPosition(dataPosition);
        }
        // From shadowAlpha down to duration the read order must match writeToParcel exactly;
        // background, glowConfig and curvedDegree are not in the parcel and keep their defaults.
        shadowAlpha = in.readFloat();
        lineSpacing = in.readFloat();
        wordKerning = in.readFloat();
        effectConfig = (EffectConfig) in.readSerializable();
        // Fills the final map in place; the class loader lets the SimpleAnimation values be
        // recreated.
        in.readMap(animations, getClass().getClassLoader());
        textContent = in.readString();
        hintContent = in.readString();
        textColor = in.readInt();
        fontSize = in.readFloat();
        fontFile = in.readString();
        // A null rect leaves the default full area in place.
        setShowRect(in.readParcelable(RectF.class.getClassLoader()));
        alignmentHor = in.readInt();
        alignmentVer = in.readInt();
        vertical = in.readInt();
        bold = in.readByte() != 0;
        italic = in.readByte() != 0;
        underline = in.readByte() != 0;
        shadow = in.readByte() != 0;
        shadowColor = in.readInt();
        shadowRadius = in.readFloat();
        shadowDistance = in.readFloat();
        shadowAngle = in.readFloat();
        alpha = in.readFloat();
        angle = in.readInt();
        outline = in.readByte() != 0;
        outlineWidth = in.readFloat();
        outlineColor = in.readInt();
        backgroundColor = in.readInt();
        ktvColor = in.readInt();
        ktvOutlineColor = in.readInt();
        ktvShadowColor = in.readInt();
        startTime = in.readFloat();
        duration = in.readFloat();
    }

    private void refreshLabel() {
        // Nothing to update until getLabelObject has created the label.
        if (null == labelObject) return;
        // The KTV colors are sent again on every refresh, so setKtvColor and its siblings reach
        // the label only at the next refresh or getLabelObject call.
        labelObject.setAnimation(new LabelObject.LabelIndexSet(ktvColor, ktvOutlineColor, ktvShadowColor));
        // Cleared first so that removed animations drop out; the list is rebuilt from the current
        // map, using the label's timeline length in milliseconds.
        filterList.clear();
        if (existsAnimation()) {
            EffectApplier.applyAnimation(filterList, this, labelObject.getTimelineEnd() - labelObject.getTimelineStart(), true);
        }
        labelObject.setFilters(filterList);

    }

    private int getOutlineArgb() {
        int outlineArgb;
        // Only a value in 0..1 overrides the caption alpha, and the default -1 falls back to it;
        // e.g. outLineAlpha 0.5 gives (int) 127.5 = 127, or 0x7F, in the top byte over the RGB of
        // outlineColor.
        if (outLineAlpha >= 0 && outLineAlpha <= 1) {
            outlineArgb = (((int) (outLineAlpha * 255)) << 24);
            outlineArgb |= (outlineColor & 0x00FFFFFF);
            return outlineArgb;
        }
        // setAlpha keeps alpha in 0..1, so the shifted value stays within the top byte; alpha 1
        // gives 0xFF.
        outlineArgb = (((int) (alpha * 255)) << 24);
        outlineArgb |= (outlineColor & 0x00FFFFFF);
        return outlineArgb;
    }

    private int getShadowArgb() {
        // The color's own alpha byte is discarded, e.g. shadowAlpha 1 with shadowColor 0x80112233
        // gives 0xFF112233.
        int shadowArgb = (((int) (shadowAlpha * 255)) << 24);
        shadowArgb |= (shadowColor & 0x00FFFFFF);
        return shadowArgb;
    }

    public LabelObject getLabel() {
        return labelObject;
    }

    public CaptionItem copy() {
        // The copy has no label, so its filter list stays empty until getLabelObject builds one
        // for it.
        CaptionItem caption = new CaptionItem();
        caption.setTextContent(textContent);
        caption.setHintContent(hintContent);
        caption.setTextColor(textColor);
        caption.setFontSize(fontSize);
        caption.setFontFile(fontFile);
        // setShowRect copies the values, so the two items do not share one rect.
        caption.setShowRect(showRect);
        caption.setAlignment(alignmentHor, alignmentVer);
        caption.setVertical(vertical);
        caption.setBold(bold);
        caption.setItalic(italic);
        caption.setUnderline(underline);
        // This call also sets shadow to true, so setShadow(shadow) has to follow it to restore the
        // real flag.
        caption.setShadow(shadowColor, shadowRadius, shadowDistance, shadowAngle);
        caption.setShadow(shadow);
        caption.setShadowAlpha(shadowAlpha);
        caption.setAlpha(alpha);
        caption.setAngle(angle);
        caption.setOutline(outline);
        // Assigned directly so the value is kept exactly, without passing through the cap in
        // setOutlineWidth.
        caption.outlineWidth = outlineWidth;
        caption.setOutlineColor(outlineColor);
        // Assigned directly because setOutLineAlpha would clamp the -1 default to 0, and the
        // outline would then use alpha 0 instead of falling back to the caption alpha.
        caption.outLineAlpha = outLineAlpha;
        caption.setBackgroundColor(backgroundColor);
        caption.setKtvColor(ktvColor);
        caption.setKtvOutlineColor(ktvOutlineColor);
        caption.setKtvShadowColor(ktvShadowColor);
        caption.setStartTime(startTime);
        caption.setDuration(duration);
        if (animations.size() > 0) {
            for (Map.Entry<Integer, SimpleAnimation> item : animations.entrySet()) {
                // Each value goes through SimpleAnimation.copy instead of being shared between the
                // two items.
                caption.animations.put(item.getKey(), item.getValue().copy());
            }
        }
        // effectConfig is copied. background and glowConfig are shared by reference, not copied.
        caption.effectConfig = copyEffectConfig(effectConfig);
        caption.setLineSpacing(lineSpacing);
        caption.setWordKerning(wordKerning);
        caption.setMask(mask);
        caption.setPreprocessingEnabled(preprocessingEnabled);
        caption.background = background;
        caption.glowConfig = glowConfig;
        caption.curvedDegree = curvedDegree;
        return caption;
    }

    private static EffectConfig copyEffectConfig(EffectConfig source) {
        if (source == null) return null;
        // A Java serialization round trip yields a separate copy of the config; the position is
        // reset to 0 before reading, and the parcel is recycled even if reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeSerializable(source);
            parcel.setDataPosition(0);
            return (EffectConfig) parcel.readSerializable();
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 是否具有动画
     */
    @Override
    public boolean existsAnimation() {
        return animations.size() > 0;
    }

    public int getAlignmentHor() {
        return alignmentHor;
    }

    public int getAlignmentVer() {
        return alignmentVer;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getAngle() {
        return angle;
    }

    /**
     * @param type 入场或退场动画类型
     * @return 动画对象
     */
    @Override
    public SimpleAnimation getAnimation(int type) {
        return animations.get(type);
    }

    /**
     * 背景
     *
     * @see BackgroundConfig
     */
    public BackgroundConfig getBackground() {
        return background;
    }

    /**
     * 废弃，同{@link #getBackground()}
     */
    @Deprecated
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 弧形角度旋转
     */
    public float getCurvedDegree() {
        return curvedDegree;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * @return 获取滤镜列表
     */
    public ArrayList<VisualM.EffectParams> getFilterList() {
        // Returns a snapshot, so changes to it do not reach the label or the next refresh.
        return new ArrayList<>(filterList);
    }

    /**
     * @return 字体文件
     */
    public String getFontFile() {
        return fontFile;
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * 获取发光效果，查看{@link GlowConfig}
     */
    public GlowConfig getGlowConfig() {
        return glowConfig;
    }

    /**
     * 提示内容
     */
    public String getHintContent() {
        return hintContent;
    }

    public int getId() {
        // -1 means no label has been built yet.
        return labelObject == null ? -1 : labelObject.getNativeId();
    }

    /**
     * Ktv 效果颜色
     */
    public int getKtvColor() {
        return ktvColor;
    }

    /**
     * ktv 描边颜色
     */
    public int getKtvOutlineColor() {
        return ktvOutlineColor;
    }

    /**
     * ktv 阴影颜色
     */
    public int getKtvShadowColor() {
        return ktvShadowColor;
    }

    /**
     * 获取label对象，时间以秒为单位
     *
     * @param count            起始偏移
     * @param trackMaxDuration 最大结束时间
     * @param rect             显示区域
     * @param fixedSize        按区域固定宽高，并以宽高中较小值作为字体大小
     * @param rebuild          重新创建label对象
     * @param fixedWidth       仅固定宽度
     */
    public LabelObject getLabelObject(float count, float trackMaxDuration, RectF rect, boolean fixedSize,
                                      boolean rebuild, boolean fixedWidth) {
        // A new label is made on the first call or when rebuild is set; otherwise its earlier size
        // is kept and only styles, text and timing are pushed again.
        if (labelObject == null || rebuild) {
            labelObject = new LabelObject();
            int w = (int) rect.width();
            int h = (int) rect.height();
            // fixedSize overwrites fontSize with the smaller side, e.g. a 300x80 rect sets
            // fontSize to 80 and the label size to 300x80; fixedWidth fixes only the width and
            // passes 0 for the height.
            if (fixedSize) {
                fontSize = Math.min(w, h);
                labelObject.setSize3(w, h);
            } else if (fixedWidth) {
                labelObject.setSize3(w, 0);
            }

        }
        // Transparency is sent as a percentage of 1 minus alpha, e.g. alpha 0.75 gives 25.
        labelObject.setFont(fontFile, italic, bold, underline)
                .setStyleAlign(textColor)
                .setWrapMode(vertical)
                .setStyleSpacing(fontSize)
                .setTransparency((int) ((1f - alpha) * 100));
        if (shadow) {
            // shadowAngle is multiplied by 360, so it is kept as a fraction of a full turn, e.g.
            // 0.25 becomes 90.
            labelObject.setStyleColor(getShadowArgb(), shadowRadius, shadowDistance,
                    shadowAngle * 360);
        } else {
            // Zeros are sent when the shadow is off, so a reused label gets no color or size left
            // from an earlier call.
            labelObject.setStyleColor(0, 0, 0, 0);
        }
        if (outline) {
            labelObject.setStyleSize(Color.BLUE, outlineWidth);
            labelObject.setStyleSize(getOutlineArgb(), outlineWidth);
        } else {
            labelObject.setStyleSize(0, 0);
        }

        labelObject.setAlignment(alignmentHor, alignmentVer);

        labelObject.setStyle(effectConfig);
        // Null or empty text is sent as an empty string.
        CharSequence content = TextUtils.isEmpty(textContent) ? "" : textContent;
        labelObject.setText(content);
        // Both ends are in milliseconds and capped by the track end, and a duration of zero or
        // less runs to trackMaxDuration; e.g. startTime 2, count 1, duration 3 and
        // trackMaxDuration 5 give a timeline from 3000 to min(6000, 5000) = 5000.
        int endTime = Math.min(toMillis(duration <= 0 ? trackMaxDuration : startTime + count + duration),
                toMillis(trackMaxDuration));
        labelObject.setTimeline(toMillis(startTime + count), endTime);
        labelObject.setLetterSpacing(getLineSpacing());
        labelObject.setLineSpacing(getWordKerning());
        labelObject.setVisibleFlag(isMask());
        labelObject.setUnderline(isPreprocessingEnabled());
        // Runs after setTimeline because the animation filters are sized from the timeline length.
        refreshLabel();
        VisualM.EffectParams filter;
        // Without a glow, a mode-0 filter is still attached, the same result GlowConfig gives for
        // an unknown mode; either way its range spans the whole label timeline.
        if (glowConfig != null)
            filter = glowConfig.toVisualFilter();
        else {
            filter = new VisualM.EffectParams();
            filter.mode = 0;
        }
        filter.setRange(0, labelObject.getTimelineEnd() - labelObject.getTimelineStart());
        labelObject.setAnimationStyle(filter);
        // curvedDegree starts as NaN, and while it is NaN the background is applied, from
        // BackgroundConfig when set and otherwise from the deprecated backgroundColor; once it
        // holds a number the label is rotated instead, e.g. 0.5 becomes 180.
        if (Float.isNaN(curvedDegree)) {
            if (null != background)
                labelObject.setAnimationType(background.toConfig());
            else {
                LabelObject.LabelShadow t = new LabelObject.LabelShadow(0);
                t.setColor(backgroundColor);
                labelObject.setAnimationType(t);
            }

        } else {
            labelObject.setRotation(curvedDegree * 360);
        }
        return labelObject;
    }

    /**
     * 字幕文本行间距
     */
    public float getLineSpacing() {
        return lineSpacing;
    }

    public float getOutLineAlpha() {
        return outLineAlpha;
    }

    /**
     * text 描边颜色
     */
    public int getOutlineColor() {
        return outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    /**
     * 阴影颜色
     */
    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowDistance() {
        return shadowDistance;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    /**
     * 默认全屏
     *
     * @return 显示区域
     */
    public RectF getShowRect() {
        return new RectF(showRect);
    }

    /**
     * @param scale scale
     * @param newW  newW
     * @param newH  newH
     * @return 宽数组中的宽高
     */
    public float[] getSize(float scale, int newW, int newH) {
        // Returns null before a label exists; otherwise it scales the label's two reported values
        // and divides them by the target width and height.
        return null == labelObject ? null : new float[]{
                labelObject.getEndTime() * scale / newW,
                labelObject.getStartTime() * scale / newH,
        };
    }

    public float getStartTime() {
        return startTime;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * @return 获取原始文字
     */
    public String getTextContent() {
        return textContent;
    }

    /**
     * 文本显示方向
     */
    public int getVertical() {
        return vertical;
    }

    public float getWordKerning() {
        return wordKerning;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    /**
     * 对应于{@link #setMask(boolean)}
     *
     * @return {@link #mask}
     */
    public boolean isMask() {
        return mask;
    }

    /**
     * text 是否描边
     */
    public boolean isOutline() {
        return outline;
    }

    /**
     * 对应于{@link #setPreprocessingEnabled(boolean)}
     *
     * @return {@link #preprocessingEnabled}
     */
    public boolean isPreprocessingEnabled() {
        return preprocessingEnabled;
    }

    public boolean isShadow() {
        return shadow;
    }

    public boolean isUnderline() {
        return underline;
    }

    /**
     * 对EffectConfig进行颜色校验
     */
    public void refreshEffect() {
        if (effectConfig != null) {
            List<LabelTextStyle.ColorStop> outlines = new ArrayList<>();
            // Same merge as setTextColor: the first fill stop is replaced by textColor with its
            // old factor kept, or one stop with factor 1 is added, and the gradient is on only
            // when more than one stop remains.
            List<LabelTextStyle.ColorStop> colors = effectConfig.normal.colors;
            if (colors != null && colors.size() > 0) {
                outlines.addAll(colors);
                outlines.set(0, new EffectColor(textColor, colors.get(0).factor));
                effectConfig.normal.colors.clear();
            } else {
                outlines.add(new EffectColor(textColor, 1.0f));
            }
            effectConfig.normal.setGradient(outlines.size() > 1);

            effectConfig.normal.colors.addAll(outlines);
            // The shadow style is a nested EffectConfig carrying the merged shadow ARGB with the
            // same radius, distance and angle.
            if (shadow) {
                EffectConfig textStyleBuilder = new EffectConfig(getShadowArgb());
                textStyleBuilder.setShadowLayer(shadowRadius, shadowDistance, shadowAngle);
                effectConfig.setShadowLayer(shadowRadius, shadowDistance, shadowAngle, textStyleBuilder);
            }
            if (outline) {
                List<LabelTextStyle.ColorStyle> styles = new ArrayList<>();
                // When outline styles exist, only the first is replaced by a flat style with
                // outlineWidth and the merged outline color, keeping the factor of the old first
                // style's first stop, which is read before the list is cleared; when none exist,
                // one style with factor 0.1 is added.
                if (effectConfig.outlines.size() > 0) {
                    styles.addAll(effectConfig.outlines);
                    LabelTextStyle.ColorStyle colorStyle = new EffectColorConfig();
                    colorStyle.setGradient(false);
                    colorStyle.outlineWidth = outlineWidth;
                    colorStyle.colors.add(new EffectColor(getOutlineArgb(), effectConfig.outlines.get(0).colors.get(0).factor));
                    styles.set(0, colorStyle);
                    effectConfig.outlines.clear();
                } else {
                    LabelTextStyle.ColorStyle colorStyle = new EffectColorConfig();
                    colorStyle.outlineWidth = outlineWidth;
                    colorStyle.setGradient(false);
                    colorStyle.colors.add(new EffectColor(getOutlineArgb(), 0.1f));
                    styles.add(colorStyle);
                }

                effectConfig.outlines.addAll(styles);
            }
        }
    }

    /**
     * 从已生成的label对象同步字体大小
     *
     * @return 是否已更新
     */
    public boolean refreshFontSize() {
        if (labelObject != null) {
            float labelFontSize = labelObject.getFontSize();
            // A size of zero or less from the label is ignored and fontSize stays as it was.
            if (labelFontSize > 0) {
                fontSize = labelFontSize;
                return true;
            }
        }
        return false;
    }

    /**
     * 按label对象的宽高更新区域
     *
     * @param rectF RectF
     * @param scale scale
     * @param newW  newW
     * @param newH  newH
     * @return 优化后的值
     */
    public RectF refreshSize(RectF rectF, float scale, int newW, int newH) {
        if (null != labelObject) {
            // Each ratio is the label value times scale, divided by the target size and by the
            // showRect size, e.g. 200 × 1 / 1000 / 0.5 = 0.4; a side moves only when its ratio is
            // positive, and the passed rect is changed and returned.
            float rW = labelObject.getEndTime() * scale / newW / showRect.width();
            float rH = labelObject.getStartTime() * scale / newH / showRect.height();
            if (rW > 0) {
                rectF.right = rectF.left + rW;
            }
            if (rH > 0) {
                rectF.bottom = rectF.top + rH;
            }
        }
        return rectF;
    }

    /**
     * 注册广播
     */
    public String registered(BroadcastReceiver receiver) {
        String action = null;
        if (receiver != null && labelObject != null) {
            // The receiver is unregistered before being registered for this label's action; the
            // action is returned, or null when receiver or label is missing.
            unRegistered(receiver);
            action = LabelStatusUpdatedIntent.create(labelObject);
            IntentFilter intentFilter = new IntentFilter(action);
            EffectRegistry.getInstance().register(receiver, intentFilter);
        }
        return action;
    }

    /**
     * 设置水平和垂直对齐方式
     */
    public void setAlignment(int alignHor, int alignVer) {
        // Values outside 0..2 are ignored, and the previous alignment stays.
        if (alignHor >= 0 && alignHor < 3)
            alignmentHor = alignHor;
        if (alignVer >= 0 && alignVer < 3)
            alignmentVer = alignVer;

    }

    /**
     * 设置透明度
     *
     * @param alpha 透明度 0~1
     */
    public void setAlpha(float alpha) {
        // Clamped to 0..1, e.g. 1.5 becomes 1 and -0.2 becomes 0.
        this.alpha = Math.max(Math.min(alpha, 1), 0);
    }

    /**
     * 文字角度
     */
    public void setAngle(int angle) {
        this.angle = angle;
    }

    @Deprecated
    public CaptionItem setAnimationList(List<AnimationObject> animationList) {
        // Ignores the list and only returns this.
        return this;
    }

    /**
     * 背景
     */
    public void setBackground(BackgroundConfig backgroundConfig) {
        this.background = backgroundConfig;
    }

    /**
     * 废弃，推荐使用 {@link #setBackground(BackgroundConfig)}
     */
    @Deprecated
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * 是否加粗
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    /**
     * 文字弧形角度
     */
    public void setCurvedDegree(float curvedDegree) {
        // NaN makes getLabelObject draw the background again; any number makes it rotate the label
        // instead.
        this.curvedDegree = curvedDegree;
    }

    /**
     * 持续时间，单位秒
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }

    /**
     * 同时以首个颜色更新 {@link #textColor}
     */
    public void setEffectConfig(EffectConfig effectConfig) {
        // textColor follows the first fill stop, so setTextColor and refreshEffect, which write
        // textColor back into that stop, keep the same color.
        this.effectConfig = effectConfig;
        if (effectConfig != null && effectConfig.normal.colors != null && effectConfig.normal.colors.size() > 0)
            textColor = effectConfig.normal.colors.get(0).color;
    }

    /**
     * @param fontSize 字体大小
     */
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }


    /**
     * 配置发光效果，查看 {@link GlowConfig}
     */
    public void setGlowConfig(GlowConfig glowConfig) {
        this.glowConfig = glowConfig;
    }

    /**
     * @param hintContent 提示文本
     */
    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    /**
     * 是否斜面字
     */
    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setKtvColor(int color) {
        this.ktvColor = color;
    }

    public void setKtvOutlineColor(int ktvOutlineColor) {
        this.ktvOutlineColor = ktvOutlineColor;
    }

    public void setKtvShadowColor(int ktvShadowColor) {
        this.ktvShadowColor = ktvShadowColor;
    }

    /**
     * 同{@link #getLineSpacing()}
     */
    public void setLineSpacing(float line) {
        this.lineSpacing = line;
    }

    /**
     * 同{@link #isMask()}
     */
    public void setMask(boolean mask) {
        this.mask = mask;
    }

    /**
     * 描边框透明度
     */
    public void setOutLineAlpha(float outLineAlpha) {
        // Clamped to 0..1, so once it is set the outline no longer falls back to the caption
        // alpha.
        this.outLineAlpha = Math.max(Math.min(outLineAlpha, 1), 0);
    }

    /**
     * 是否文字描边
     */
    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    /**
     * 描边颜色
     */
    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    /**
     * 描边粗细，最大为 1
     */
    public void setOutlineWidth(float outlineWidth) {
        // Capped at 1 only; no lower bound is applied.
        this.outlineWidth = Math.min(outlineWidth, 1);
    }

    /**
     * 同{@link #isPreprocessingEnabled()}
     */
    public void setPreprocessingEnabled(boolean preprocessingEnabled) {
        this.preprocessingEnabled = preprocessingEnabled;
    }

    /**
     * @param shadowAlpha 阴影透明度
     */
    public void setShadowAlpha(float shadowAlpha) {
        // Clamped to 0..1 before getShadowArgb scales it to 0..255.
        this.shadowAlpha = Math.max(Math.min(shadowAlpha, 1), 0);
    }

    /**
     * @param showRect 为 null 时保留原来的值
     */
    public void setShowRect(RectF showRect) {
        if (showRect != null)
            this.showRect.set(showRect);
    }

    /**
     * 开始时间，单位秒
     */
    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    /**
     * 字体颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        //并更新EffectColor的值
        if (effectConfig != null) {
            List<LabelTextStyle.ColorStop> outlines = new ArrayList<>();
            List<LabelTextStyle.ColorStop> colors = effectConfig.normal.colors;
            if (colors != null && colors.size() > 0) {
                outlines.addAll(colors);
                outlines.set(0, new EffectColor(textColor, colors.get(0).factor));
                effectConfig.normal.colors.clear();
            } else {
                outlines.add(new EffectColor(textColor, 1.0f));
            }
            effectConfig.normal.colors.addAll(outlines);
        }
    }

    /**
     * @param textContent 字符内容
     */
    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /**
     * 文本显示方向
     */
    public void setVertical(int vertical) {
        this.vertical = vertical;
    }

    public void setWordKerning(float word) {
        this.wordKerning = word;
    }

    /**
     * 解注册广播
     */
    public void unRegistered(BroadcastReceiver receiver) {
        EffectRegistry.getInstance().unregister(receiver);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The tag and version let the Parcel constructor tell this layout from headerless data;
        // the constructor reads the header fields newest first under version checks, so the header
        // fields and the version number must change together.
        dest.writeString("210916CaptionItem");
        int ver = 4;
        dest.writeInt(ver);
        dest.writeFloat(outLineAlpha);
        dest.writeByte((byte) (preprocessingEnabled ? 1 : 0));
        dest.writeByte((byte) (mask ? 1 : 0));
        // Always 0; the constructor reads it and drops it.
        dest.writeInt(0);
        // The body must match the constructor's read order field for field.
        dest.writeFloat(shadowAlpha);
        dest.writeFloat(lineSpacing);
        dest.writeFloat(wordKerning);
        // Written with Java serialization, so EffectConfig and everything it holds must stay
        // Serializable.
        dest.writeSerializable(effectConfig);
        dest.writeMap(animations);
        dest.writeString(textContent);
        dest.writeString(hintContent);
        dest.writeInt(textColor);
        dest.writeFloat(fontSize);
        dest.writeString(fontFile);
        dest.writeParcelable(showRect, flags);
        dest.writeInt(alignmentHor);
        dest.writeInt(alignmentVer);
        dest.writeInt(vertical);

        dest.writeByte((byte) (bold ? 1 : 0));
        dest.writeByte((byte) (italic ? 1 : 0));
        dest.writeByte((byte) (underline ? 1 : 0));

        dest.writeByte((byte) (shadow ? 1 : 0));
        dest.writeInt(shadowColor);
        dest.writeFloat(shadowRadius);
        dest.writeFloat(shadowDistance);
        dest.writeFloat(shadowAngle);
        dest.writeFloat(alpha);
        dest.writeInt(angle);
        /*
         * 轮廓
         */
        dest.writeByte((byte) (outline ? 1 : 0));
        dest.writeFloat(outlineWidth);
        dest.writeInt(outlineColor);
        //废弃，同{@link #getBackground()}
        dest.writeInt(backgroundColor);
        dest.writeInt(ktvColor);
        dest.writeInt(ktvOutlineColor);
        dest.writeInt(ktvShadowColor);
        dest.writeFloat(startTime);
        dest.writeFloat(duration);
    }
}
