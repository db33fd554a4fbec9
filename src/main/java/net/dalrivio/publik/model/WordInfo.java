/*
 * Holds one caption in the older form kept in drafts: a fixed engine CaptionObject plus its style,
 * time range in milliseconds, text and text look. Only the id, style, time range and look can be
 * changed, through setters that store values unchecked. Nothing here passes those values on to the
 * caption object, so the code that reads this class must apply them itself.
 */
package net.dalrivio.publik.model;

import com.alvaza.models.caption.CaptionObject;

/**
 * A caption in the older form the drafts keep: the engine's caption object, its style (id and
 * category), its time range (ms), its text and how the text looks.
 */
public class WordInfo implements IndexRange {
    /**
     * Fixed at construction and may be null if null was passed in; the setters never replace it.
     */
    private final CaptionObject captionObject;
    private int id;
    private int styleId;
    private String sortId;
    private int start;
    private int end;
    private String inputText;
    /**
     * Size factor, 1 by default.
     */
    private float disf = 1f;
    private int inputTextColor;
    /**
     * Text alpha, fully opaque (1) by default.
     */
    private float inputTextColorAlpha = 1f;
    private int background;
    private boolean bold;
    private boolean italic;
    private boolean shadow;
    private int shadowColor;
    private int strokeColor;

    public WordInfo(CaptionObject captionObject) {
        this.captionObject = captionObject;
    }

    public CaptionObject getCaptionObject() {
        return captionObject;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    /**
     * Stores the values as given, in milliseconds, with no order check and without touching the
     * caption object.
     */
    public void setTimelineRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public float getDisf() {
        return disf;
    }

    public void setDisf(float disf) {
        this.disf = disf;
    }

    public int getInputTextColor() {
        return inputTextColor;
    }

    public void setInputTextColor(int inputTextColor) {
        this.inputTextColor = inputTextColor;
    }

    public float getInputTextColorAlpha() {
        return inputTextColorAlpha;
    }

    public void setInputTextColorAlpha(float alpha) {
        this.inputTextColorAlpha = alpha;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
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

    public boolean isShadow() {
        return shadow;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * The colour is stored even when shadow is false, so turning the shadow on later needs the
     * colour passed in again.
     */
    public void setShadow(boolean shadow, int shadowColor) {
        this.shadow = shadow;
        this.shadowColor = shadowColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }
}
