/*
 * Describes a parsed template for the editor: subclasses fill the protected size, duration and
 * layer fields, and callers adjust trim, render type, image limit and folder through setters. The
 * layer list is the single source. prepareLayers splits it into editable and fixed lists, which
 * are kept apart and only refreshed by calling it again. getLayerInfo finds a layer by its ref id
 * for the LayerInfoSource side. copy relies on copyTo to carry every scalar setting and a new list
 * holding the same LayerInfo objects.
 */
package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed AE template (animation with replaceable picture layers): its size, length, the part of
 * it that is used (trim), and its layers. Times are in seconds.
 */
public abstract class AEFragmentInfo implements com.alvaza.models.internal.LayerInfoSource {
    protected int width;
    protected int height;
    protected float duration;
    protected float trimStart;
    protected float trimEnd;
    protected boolean useAllScene;
    /**
     * getLayers hands out this live list, and subclasses and callers add to it directly, so call
     * prepareLayers after any change to keep the two sorted lists in step.
     */
    protected final List<LayerInfo> layers = new ArrayList<>();
    /**
     * A cache filled only by prepareLayers, and empty until the first call.
     */
    private final List<LayerInfo> editableLayers = new ArrayList<>();
    private final List<LayerInfo> otherLayers = new ArrayList<>();
    private int renderType;
    private int imageSizeLimit;
    private String imagesDir;

    /** What a layer is for: a picture the user replaces, or a fixed part of the template. */
    public enum LayerType {
        EDIT,
        OTHER
    }

    /** One period (seconds, start to end) in which a layer shows. */
    public static class TimeLine {
        private final float start;
        private final float end;

        public TimeLine(float start, float end) {
            this.start = start;
            this.end = end;
        }

        public float getStart() {
            return start;
        }

        public float getEnd() {
            return end;
        }
    }

    /**
     * How a fragment's timing follows the recording or timeline it is placed on.
     */
    public static class FlexibleTimeParam {
    }

    /** A layer of the template. */
    public static class LayerInfo {
        private final String name;
        private final String refId;
        private final LayerType layerType;
        /**
         * The mutable fields from here on are changed in place on the shared object, so a change
         * made through a copy's layer also shows in the original.
         */
        private String path;
        private float aspectRatio;
        private float startTime;
        private float endTime;
        private MediaObject mediaObject;
        private final List<TimeLine> timeLines = new ArrayList<>();

        public LayerInfo(String name, String refId, LayerType layerType) {
            this.name = name;
            this.refId = refId;
            this.layerType = layerType;
        }

        public String getName() {
            return name;
        }

        public String getRefId() {
            return refId;
        }

        public LayerType getLayerType() {
            return layerType;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public float getAspectRatio() {
            return aspectRatio;
        }

        public void setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public float getStartTime() {
            return startTime;
        }

        public float getEndTime() {
            return endTime;
        }

        public void setTime(float startTime, float endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        /** The media that replaces the layer's picture, or null. */
        public MediaObject getMediaObject() {
            return mediaObject;
        }

        public void setMediaObject(MediaObject mediaObject) {
            this.mediaObject = mediaObject;
        }

        /**
         * Returns the live list, so periods are added by calling add on it, and they stay in the
         * order the caller adds them.
         */
        public List<TimeLine> getTimeLines() {
            return timeLines;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** width / height, or 0 before the size is known. */
    public float getAspectRatio() {
        // Example: 1920 by 1080 gives 1920 / 1080.0 = 1.777…; the float cast avoids integer
        // division, which would give 1.
        return height > 0 ? width / (float) height : 0f;
    }

    /** The template's full length. */
    public float getDuration() {
        return duration;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public void setTrimStart(float trimStart) {
        // Negative values are clamped to 0, so setTrimStart(-2) stores 0; no upper bound against
        // duration or trimEnd is applied.
        this.trimStart = Math.max(0f, trimStart);
    }

    /** The end of the used part; 0 means the template's end. */
    public float getTrimEnd() {
        return trimEnd;
    }

    public void setTrimEnd(float trimEnd) {
        // Clamped the same way, and since 0 stands for the template's end, a negative input also
        // ends up meaning the end.
        this.trimEnd = Math.max(0f, trimEnd);
    }

    public List<LayerInfo> getLayers() {
        return layers;
    }

    /** Whether the fragment spans all scenes of the timeline. */
    public boolean isUseAllScene() {
        return useAllScene;
    }

    public void setUseAllScene(boolean useAllScene) {
        this.useAllScene = useAllScene;
    }

    /** A copy with its own trim and layer list (the layers themselves are shared). */
    public abstract AEFragmentInfo copy();

    /**
     * Layers are copied by reference, and the target's editable and other lists are left as they
     * were, so prepareLayers must be run on the copy before its sorted lists are read.
     */
    protected void copyTo(AEFragmentInfo other) {
        other.width = width;
        other.height = height;
        other.duration = duration;
        other.trimStart = trimStart;
        other.trimEnd = trimEnd;
        other.useAllScene = useAllScene;
        other.imagesDir = imagesDir;
        other.renderType = renderType;
        other.imageSizeLimit = imageSizeLimit;
        other.layers.clear();
        other.layers.addAll(layers);
    }

    /** Sorts the layers into the ones the user fills (EDIT) and the template's own ones. */
    public void prepareLayers() {
        // Both lists are cleared first, so repeated calls rebuild them rather than append; any
        // type other than EDIT, including null, goes to the other list.
        editableLayers.clear();
        otherLayers.clear();
        for (LayerInfo layer : layers) {
            if (layer.getLayerType() == LayerType.EDIT) {
                editableLayers.add(layer);
            } else {
                otherLayers.add(layer);
            }
        }
    }

    /** The layers the user fills, as sorted by the last prepareLayers. */
    public List<LayerInfo> getEditableLayers() {
        return editableLayers;
    }

    /** The template's own layers, as sorted by the last prepareLayers. */
    public List<LayerInfo> getOtherLayers() {
        return otherLayers;
    }

    /** The layer whose ref id is id, or null. */
    @Override
    public LayerInfo getLayerInfo(String id) {
        for (LayerInfo layer : layers) {
            // Layers without a ref id are skipped, and a null id never matches because
            // equals(null) is false, so the method returns null for it; when ids repeat, the first
            // match in list order wins.
            if (layer.getRefId() != null && layer.getRefId().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    /** The longer side, in pixels, that the template's pictures are loaded at. */
    public int getImageSizeLimit() {
        return imageSizeLimit;
    }

    public void setImageSizeLimit(int imageSizeLimit) {
        this.imageSizeLimit = imageSizeLimit;
    }

    /** The folder the template's own pictures are read from. */
    public String getImagesDir() {
        return imagesDir;
    }

    public void setImagesDir(String imagesDir) {
        this.imagesDir = imagesDir;
    }
}
