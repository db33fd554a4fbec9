/*
 * Describes a resource placed on a layer with a volume and start and end offsets, plus a local
 * file size and a value kept in the superclass's extra data. Every constructor resets layer to -1,
 * volume to 1.0 and both offsets to 0. The layer-and-volume constructors then apply their
 * arguments through setLayerAndVolume.
 */
package net.dalrivio.publik.model;

public class ParamItem extends ResourceItem {
    public int endOffset;
    public int layer;
    public int startOffset;
    public float volume;
    /** Size of the local copy, bytes. */
    public long size;

    /**
     * Calls no superclass constructor explicitly, so ResourceItem's no-argument constructor runs.
     */
    public ParamItem() {
        this.layer = -1;
        this.volume = 1.0f;
        this.startOffset = 0;
        this.endOffset = 0;
    }

    public ParamItem(String rootPath, String desc, String assetUrl, String fuzzyModelInfo) {
        // The long passed to the superclass is fixed at 0.
        super(assetUrl, rootPath, desc, fuzzyModelInfo, 0L);
        this.layer = -1;
        this.volume = 1.0f;
        this.startOffset = 0;
        this.endOffset = 0;
    }

    public ParamItem(String rootPath, String desc, String assetUrl, long duration) {
        // Uses the four-argument superclass constructor, which takes no fuzzyModelInfo.
        super(assetUrl, rootPath, desc, duration);
        this.layer = -1;
        this.volume = 1.0f;
        this.startOffset = 0;
        this.endOffset = 0;
    }

    public int getStartOffset() {
        return this.startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public int getEndOffset() {
        return this.endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public int getLayer() {
        return this.layer;
    }

    public float getVolume() {
        return this.volume;
    }

    /**
     * Sets both values together without checking their ranges.
     */
    public void setLayerAndVolume(int layer, float volume) {
        this.layer = layer;
        this.volume = volume;
    }

    public ParamItem(int layer, float volume, String rootPath, String desc, String assetUrl, String fuzzyModelInfo) {
        super(assetUrl, rootPath, desc, fuzzyModelInfo, 0L);
        // These defaults are set first; layer and volume are then overwritten by the call below,
        // and the offsets stay 0.
        this.layer = -1;
        this.volume = 1.0f;
        this.startOffset = 0;
        this.endOffset = 0;
        setLayerAndVolume(layer, volume);
    }

    public ParamItem(int layer, float volume, String rootPath, String desc, String assetUrl, String fuzzyModelInfo, long duration) {
        super(assetUrl, rootPath, desc, fuzzyModelInfo, duration);
        this.layer = -1;
        this.volume = 1.0f;
        this.startOffset = 0;
        this.endOffset = 0;
        setLayerAndVolume(layer, volume);
    }

    /**
     * No constructor sets size, so it reads 0 until setSize is called.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** The stored value: the local file of the item (its extra data). */
    public String getValue() {
        return getExtra();
    }

    /**
     * Writes the superclass's extra data, which getValue reads back.
     */
    public void setValue(String value) {
        setExtra(value);
    }
}
