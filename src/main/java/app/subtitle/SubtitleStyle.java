/*
 * Holds one subtitle layer's settings: text, font id, alignment, offsets, scales, skew, rotation,
 * pivot, colour, alpha, shadow, hue, visibility and timeline times. It also holds lists of
 * effects, DoodleStroke keyframes and SubtitleInfo entries. copy builds a new style from this one
 * and copyFrom fills this one from another, both through setters that copy each list element, so
 * the two styles share no list items. release frees the keyframes and drops the lists, so it must
 * come last.
 */
package app.subtitle;

import android.graphics.Color;
import android.graphics.RectF;

import app.effect.DoodleStroke;
import app.effect.Effect2;

import java.util.ArrayList;

import net.dalrivio.lite.demo.editpicture.model.SubtitleInfo;

/**
 * 此类用于保存字幕样式的所有参数，以及用于记录字幕效果
 */
public class SubtitleStyle implements picture.PictureItem {
    //字幕layer的标识
    public int layerId;
    /**
     * 水平方向偏移
     */
    public float offsetX = 0f;
    /**
     * 垂直方向偏移
     */
    public float offsetY = 0f;

    public int fontId;
    public int alignment = 0;

    public String text;

    public float scaleX = 1.0f;

    public float skewX = 0.0f;

    public float scaleY = 1.0f;

    public float zoom = 1.0f;
    /**
     * 透明度
     */
    public float alpha = 1.0f;

    /**
     * 阴影水平方向偏移阴影
     */
    public float shadowOffsetX = 0f;
    /**
     * 阴影垂直方向偏移阴影
     */
    public float shadowOffsetY = 0f;
    /**
     * 阴影半径
     */
    public float shadowRadius = 0f;

    public ArrayList<Effect2> effects = new ArrayList<>();

    public ArrayList<DoodleStroke> keyframes = new ArrayList<>();

    public ArrayList<SubtitleInfo> subtitles = new ArrayList<SubtitleInfo>();

    public RectF bounds;

    public float rotation = 0f;
    public float scale = 1f;
    public float pivotX = 0.5f;
    public float pivotY = 0.5f;
    public int color = Color.BLACK;
    public boolean flipped = false;
    public boolean hidden = false;
    //在时间轴中的起始时间
    public int startTime;
    //在时间轴中的结束时间
    public int endTime;


    public void setText(String text) {
        this.text = text;
    }

    public void setRotation(float rotate) {
        // Java's remainder keeps the sign of the input: 450 becomes 90, -450 becomes -90, and 360
        // becomes 0.
        rotation = ((rotate % 360));
    }

    public void setShadowOffsetY(float yOffset) {
        this.shadowOffsetY = yOffset;
    }

    /**
     * Each stroke goes through the DoodleStroke copy constructor, so changing the returned list
     * leaves this style untouched.
     */
    public ArrayList<DoodleStroke> copyKeyframes() {
        ArrayList<DoodleStroke> keyframes = new ArrayList<>();
        for (int i = 0; i < this.keyframes.size(); i++) {
            DoodleStroke info = this.keyframes.get(i);
            keyframes.add(new DoodleStroke(info));
        }
        return keyframes;
    }

    public void setShadowOffsetX(float xOffset) {
        this.shadowOffsetX = xOffset;
    }

    public float getPivotY() {
        return pivotY;
    }

    public String getText() {
        return text;
    }

    public float getShadowOffsetY() {
        return shadowOffsetY;
    }

    public float getShadowOffsetX() {
        return shadowOffsetX;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    /**
     * Copies each item with the SubtitleInfo copy constructor, in the same way as copyKeyframes.
     */
    public ArrayList<SubtitleInfo> copySubtitles() {
        ArrayList<SubtitleInfo> subtitles = new ArrayList<SubtitleInfo>();
        for (int i = 0; i < this.subtitles.size(); i++) {
            SubtitleInfo info = this.subtitles.get(i);
            subtitles.add(new SubtitleInfo(info));
        }
        return subtitles;
    }

    /**
     * The setters copy keyframes, subtitles and effects item by item, and bounds goes into a new
     * RectF, so the copy can change without touching this style.
     */
    public SubtitleStyle copy() {
        SubtitleStyle style = new SubtitleStyle();
        style.setLayerId(this.layerId);
        style.setOffsetX(this.offsetX);
        style.setFontId(this.fontId);
        style.setOffsetY(this.offsetY);
        style.setAlignment(this.alignment);
        style.setText(this.text);
        style.setScaleX(this.scaleX);
        style.setSkewX(this.skewX);
        style.setScaleY(this.scaleY);
        style.setZoom(this.zoom);
        style.setAlpha(this.alpha);
        style.setShadowOffsetX(this.shadowOffsetX);
        style.setShadowOffsetY(this.shadowOffsetY);
        style.setShadowRadius(this.shadowRadius);
        style.setKeyframes(this.keyframes);
        style.setSubtitles(this.subtitles);
        style.setEffects(this.effects);
        style.setHue(this.hue);
        // Reads the field directly, while copyFrom goes through getBounds and so gets a unit
        // rectangle when bounds is null.
        style.setBounds(new RectF(this.bounds));

        style.setRotation(this.rotation);
        style.setScale(this.scale);
        style.setPivotX(this.pivotX);
        style.setPivotY(this.pivotY);
        style.setColor(this.color);
        style.setFlipped(this.flipped);
        style.setHidden(this.hidden);
        style.setTime(this.startTime, this.endTime);
        return style;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getZoom() {
        return zoom;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setSkewX(float scale) {
        this.skewX = scale;
    }

    /**
     * Returns fontId; copyFrom reads the font id through this method, and the shadow radius
     * through getShadowRadius2.
     */
    public int getShadowRadius() {
        return fontId;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public int getColor() {
        return color;
    }

    public void setFlipped(boolean flip) {
        this.flipped = flip;
    }

    public RectF getBounds() {
        // When no bounds are set, a unit rectangle from 0,0 to 1,1 is created and kept, so the
        // result is never null.
        if (bounds == null) {
            bounds = new RectF(0, 0, 1, 1);
        }
        return bounds;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setTime(int start, int end) {
        this.startTime = start;
        this.endTime = end;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Works like copy in the other direction. getEffects already returns copies, and setEffects
     * copies them once more.
     */
    public void copyFrom(SubtitleStyle style) {
        setLayerId(style.getLayerId());
        setOffsetX(style.getOffsetX());
        setFontId(style.getShadowRadius());
        setOffsetY(style.getOffsetY());
        setAlignment(style.getAlignment());
        setText(style.getText());
        setScaleX(style.getScaleX());
        setSkewX(style.getSkewX());
        setScaleY(style.getScaleY());
        setZoom(style.getZoom());
        setAlpha(style.getAlpha());
        setShadowOffsetX(style.getShadowOffsetX());
        setShadowOffsetY(style.getShadowOffsetY());
        setShadowRadius(style.getShadowRadius2());
        setKeyframes(style.copyKeyframes());
        setSubtitles(style.copySubtitles());
        setEffects(style.getEffects());
        setHue(style.getHue());
        setBounds(new RectF(style.getBounds()));

        setRotation(style.getRotation());
        setScale(style.getScale());
        setPivotX(style.getPivotX());
        setPivotY(style.getPivotY());
        setColor(style.getColor());
        setFlipped(style.isFlipped());
        setHidden(style.isHidden());
        setTime(style.getStartTime(), style.getEndTime());
    }

    /** Hue turn of the picture, in whole turns (0 leaves the colours). */
    public float hue = 0.0f;

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * Replaces the contents with a copy of each effect; a null list just empties it.
     */
    public void setEffects(ArrayList<Effect2> effects) {
        this.effects.clear();
        if (effects != null) {
            for (int i = 0; i < effects.size(); i++) {
                this.effects.add(effects.get(i).copy());
            }
        }
    }

    public void setSubtitles(ArrayList<SubtitleInfo> subtitles) {
        this.subtitles.clear();
        // A null or empty list leaves the subtitles empty.
        if (subtitles != null && subtitles.size() > 0) {
            for (int i = 0; i < subtitles.size(); i++) {
                this.subtitles.add(new SubtitleInfo(subtitles.get(i)));
            }
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * After this the keyframe and subtitle lists are null, so copy, setKeyframes and setSubtitles
     * would fail; the style must not be used again. Effects are left as they are.
     */
    public void release() {
        for (int i = 0; i < keyframes.size(); i++) {
            keyframes.get(i).release();
        }
        keyframes.clear();
        keyframes = null;
        subtitles.clear();
        subtitles = null;
        bounds = null;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getScale() {
        return scale;
    }

    public void setAlignment(int alignment) {
        // Only 0, 1 and 2 are kept; any other value, such as 3 or -1, becomes 0.
        this.alignment = (alignment > 2 || alignment < 0) ? 0 : alignment;
    }

    public int getLayerId() {
        return layerId;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /**
     * Returns copies, so callers can change them without touching this style's effects.
     */
    public ArrayList<Effect2> getEffects() {
        ArrayList<Effect2> results = new ArrayList<>();
        for (int i = 0; i < effects.size(); i++) {
            results.add(effects.get(i).copy());
        }
        return results;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getShadowRadius2() {
        return shadowRadius;
    }

    /**
     * Copies each stroke; a null list just clears the current ones.
     */
    public void setKeyframes(ArrayList<DoodleStroke> keyframes) {
        this.keyframes.clear();
        if (keyframes != null) {
            for (int i = 0; i < keyframes.size(); i++) {
                this.keyframes.add(new DoodleStroke(keyframes.get(i)));
            }
        }
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getSkewX() {
        return skewX;
    }

    /**
     * Stores the given rectangle itself, not a copy.
     */
    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public int getEndTime() {
        return endTime;
    }
}
