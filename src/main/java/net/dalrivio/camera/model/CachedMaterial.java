/*
 * Holds one material entry shown in a sorted list, adding a source type, first and last flags for
 * its place in the list, and sort numbers to the base effect info. The constructors differ only in
 * the value stored in sortId.
 */
package net.dalrivio.camera.model;

import static StringResolver.StringDecoder.decode;

public class CachedMaterial extends BaseEffectInfo {
    public int sourceType;
    public boolean first;
    public boolean last;
    /**
     * Separate from the path handed to the base class by the constructors: only setPath fills it,
     * and SortListLoader.toCachedItems sets it to the sort id.
     */
    public String path;
    public int sortIndex;
    public int sortId;

    public CachedMaterial(String url, String cover, String name, String path, long updatetime) {
        super(name, url, cover, path, updatetime);
        // A value of -1 marks an item built without a sort index.
        sortId = -1;
    }

    public CachedMaterial(int index, String url, String cover, String name, String path, long updatetime) {
        super(name, url, cover, path, updatetime);
        sortId = index;
    }

    public String getPath() {
        return path;
    }

    public boolean isFirst() {
        return first;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    @Override
    public String toString() {
        return decode("", "") + sortId +
                decode("", "") + sortIndex +
                decode("", "") + path + '\'' +
                decode("", "") + first +
                decode("", "") + last +
                decode("", "") + sourceType + '}';
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
