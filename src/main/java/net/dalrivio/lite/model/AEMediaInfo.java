/*
 * Holds one editable layer of an AE template. The kind and layer description are fixed at
 * construction. Other code later sets the media, typed text, font, thumbnail, output path, size
 * and time range through the setters. Only getText derives a value; every other accessor returns
 * its field as stored.
 */
package net.dalrivio.lite.model;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;

import net.dalrivio.publik.model.particle.AETextLayerInfo;

/**
 * One editable layer of an AE template: a picture, a video or a text, with the media that fills
 * it and the time range (seconds) where it shows.
 */
public class AEMediaInfo {

    public enum MediaType {
        IMAGE,
        VIDEO,
        TEXT
    }

    public MediaType type;
    public AEFragmentInfo.LayerInfo layerInfo;
    public AETextLayerInfo textLayerInfo;
    public MediaObject mediaObject;
    public String content;
    public String fontPath;
    public String thumbPath;
    public String outputPath;
    public int width;
    public int height;
    public float startTime;
    public float duration;

    public AEMediaInfo(MediaType type, AEFragmentInfo.LayerInfo layerInfo) {
        this.type = type;
        this.layerInfo = layerInfo;
    }

    public MediaType getType() {
        return type;
    }

    public AEFragmentInfo.LayerInfo getLayerInfo() {
        return layerInfo;
    }

    public AETextLayerInfo getTextLayerInfo() {
        return textLayerInfo;
    }

    public void setTextLayerInfo(AETextLayerInfo textLayerInfo) {
        this.textLayerInfo = textLayerInfo;
    }

    /** The text layer gives the font of a text item. */
    public AETextLayerInfo getFontInfo() {
        // Returns the same object as getTextLayerInfo, so it is null whenever no text layer was
        // set.
        return textLayerInfo;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The text shown for the item: what was typed, or the layer's own text. */
    public String getText() {
        // Typed text wins only when non-empty: content "" with layer text "Hi" returns "Hi".
        if (content != null && content.length() > 0) {
            return content;
        }
        // Null when there is neither typed text nor a text layer.
        return textLayerInfo != null ? textLayerInfo.getTextContent() : null;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * The second argument is a length, not an end time: a layer shown from 2 to 5 seconds is
     * stored as (2, 3).
     */
    public void setTimeRange(float startTime, float duration) {
        this.startTime = startTime;
        this.duration = duration;
    }
}
