/*
 * Holds one clip's track id, position index, name and muted and locked flags on top of the
 * resource data passed to ResourceItem. Constructors that take no track id start trackId at -1,
 * and the index-based constructor then overwrites it through setTrackId.
 */
package net.dalrivio.publik.model;

import decoder.StringDecoder;

public class ClipInfo extends ResourceItem {
    public int index;
    public boolean locked;
    public boolean muted;
    public String name;
    public int trackId;

    /**
     * Passes its third argument first to the superclass and leaves the other values in their
     * original order, so the caller's order is not the superclass's order.
     */
    public ClipInfo(String str, String str2, String str3, String str4, long j) {
        super(str3, str, str2, str4, j);
        // A clip built this way keeps trackId at -1 until setTrackId is called.
        this.trackId = -1;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public ClipInfo(int trackId, int index, String assetUrl) {
        // Only the asset URL carries data here; the two strings are empty and the long is 0.
        super(assetUrl, "", "", 0L);
        this.trackId = -1;
        setTrackId(trackId);
        this.index = index;
    }

    public ClipInfo(int trackId, String rootPath, String desc, String assetUrl, String fuzzyModelInfo, long duration) {
        super(assetUrl, rootPath, desc, fuzzyModelInfo, duration);
        this.trackId = trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public String toString() {
        // The output concatenates decoded literals with trackId, index, name (followed by a
        // quote), muted and locked, in that order, and ends with a brace.
        return StringDecoder.decode("", "") + this.trackId + StringDecoder.decode("", "") + this.index + StringDecoder.decode("", "") + this.name + '\'' + StringDecoder.decode("", "") + this.muted + StringDecoder.decode("", "") + this.locked + '}';
    }
}
