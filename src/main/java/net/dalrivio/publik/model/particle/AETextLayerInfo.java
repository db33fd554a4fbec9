/*
 * Holds one text layer's layout and styling as plain fields with getters and setters, and moves
 * every field across a Parcel. writeToParcel and the Parcel constructor must list the fields in
 * the same order, because a Parcel is read back strictly in sequence. A field added to one method
 * and not the other shifts every later read. Booleans travel as single bytes and the padding
 * rectangle as a nested Parcelable.
 */
package net.dalrivio.publik.model.particle;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text layer of an AE template: its box, the text and how it is drawn (font, size, colours, outline, shadow, lines).
 */
public class AETextLayerInfo implements Parcelable {
    private String name;
    private String layerType;
    private String textContent;
    private String ttfPath;
    private int width;
    private int height;
    /**
     * Starts as an empty Rect with all sides 0, so getPadding is not null unless setPadding is
     * given null.
     */
    private Rect padding = new Rect();
    private String alignment;
    private int fontSize;
    private int lineNum;
    private int maxNum;
    private boolean vertical;
    private boolean bold;
    private boolean italic;
    /**
     * Colours are kept as ints, and the alpha values are separate floats.
     */
    private int textColor;
    private float alpha = 1f;
    private int strokeColor;
    private float strokeWidth;
    /**
     * Starts at 1 like alpha, and goes into the parcel right after strokeWidth.
     */
    private float stroleAlpha = 1f;
    /**
     * shadowColor, shadowRadius, shadowDx and shadowDy all stay 0 until set.
     */
    private int shadowColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;

    public AETextLayerInfo() {
    }

    protected AETextLayerInfo(Parcel in) {
        name = in.readString();
        layerType = in.readString();
        textContent = in.readString();
        ttfPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        // Rect's class loader is passed so the nested Rect can be rebuilt; a null written by
        // writeParcelable comes back as null.
        padding = in.readParcelable(Rect.class.getClassLoader());
        alignment = in.readString();
        fontSize = in.readInt();
        lineNum = in.readInt();
        maxNum = in.readInt();
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        vertical = in.readByte() != 0;
        bold = in.readByte() != 0;
        italic = in.readByte() != 0;
        textColor = in.readInt();
        alpha = in.readFloat();
        strokeColor = in.readInt();
        strokeWidth = in.readFloat();
        stroleAlpha = in.readFloat();
        shadowColor = in.readInt();
        shadowRadius = in.readFloat();
        shadowDx = in.readFloat();
        shadowDy = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(layerType);
        dest.writeString(textContent);
        dest.writeString(ttfPath);
        dest.writeInt(width);
        dest.writeInt(height);
        // The flags are passed on to the nested Rect write, so it is written under the same flags
        // as this layer.
        dest.writeParcelable(padding, flags);
        dest.writeString(alignment);
        dest.writeInt(fontSize);
        dest.writeInt(lineNum);
        dest.writeInt(maxNum);
        // Three bytes for vertical, bold and italic, in the order the Parcel constructor reads
        // them.
        dest.writeByte((byte) (vertical ? 1 : 0));
        dest.writeByte((byte) (bold ? 1 : 0));
        dest.writeByte((byte) (italic ? 1 : 0));
        dest.writeInt(textColor);
        dest.writeFloat(alpha);
        dest.writeInt(strokeColor);
        dest.writeFloat(strokeWidth);
        dest.writeFloat(stroleAlpha);
        dest.writeInt(shadowColor);
        dest.writeFloat(shadowRadius);
        dest.writeFloat(shadowDx);
        dest.writeFloat(shadowDy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AETextLayerInfo> CREATOR = new Creator<AETextLayerInfo>() {
        @Override
        public AETextLayerInfo createFromParcel(Parcel in) {
            return new AETextLayerInfo(in);
        }

        @Override
        public AETextLayerInfo[] newArray(int size) {
            return new AETextLayerInfo[size];
        }
    };

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getLayerType() {
        return layerType;
    }
    public void setLayerType(String layerType) {
        this.layerType = layerType;
    }
    public String getTextContent() {
        return textContent;
    }
    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
    public String getTtfPath() {
        return ttfPath;
    }
    public void setTtfPath(String ttfPath) {
        this.ttfPath = ttfPath;
    }
    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public Rect getPadding() {
        // Returns the Rect itself, not a copy, so changing it changes this layer's padding.
        return padding;
    }
    public void setPadding(Rect padding) {
        // Stores the caller's Rect by reference, so later changes to that Rect show through here.
        this.padding = padding;
    }
    public String getAlignment() {
        return alignment;
    }
    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }
    public int getFontSize() {
        return fontSize;
    }
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }
    public int getLineNum() {
        return lineNum;
    }
    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }
    public int getMaxNum() {
        return maxNum;
    }
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }
    public boolean isVertical() {
        return vertical;
    }
    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
    public boolean isBold() {
        return bold;
    }
    public void setBold(boolean bold) {
        this.bold = bold;
    }
    public boolean isItalic() {
        return italic;
    }
    public void setItalic(boolean italic) {
        this.italic = italic;
    }
    public int getTextColor() {
        return textColor;
    }
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
    public float getAlpha() {
        return alpha;
    }
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
    public int getStrokeColor() {
        return strokeColor;
    }
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }
    public float getStrokeWidth() {
        return strokeWidth;
    }
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
    public float getStroleAlpha() {
        return stroleAlpha;
    }
    public void setStroleAlpha(float stroleAlpha) {
        this.stroleAlpha = stroleAlpha;
    }
    public int getShadowColor() {
        return shadowColor;
    }
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
    public float getShadowRadius() {
        return shadowRadius;
    }
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }
    public float getShadowDx() {
        return shadowDx;
    }
    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
    }
    public float getShadowDy() {
        return shadowDy;
    }
    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
    }
}
