/*
 * Wraps the caller's ArrayList without copying it, so changes made here show in that list and the
 * other way round; a null list is replaced by a new empty one. Lookups scan the list by id.
 * addCollage replaces an item with the same id in place or appends, and removeCollage deletes by
 * id. isUnchanged compares, position by position, against another list on id, start and end.
 * release swaps in a new empty list, so later calls no longer touch the shared one.
 */
package data;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.model.CollageInfo;

/**
 * The collage (picture-in-picture) items of the collage panel. It works on the list it is given
 * (the one EditHistory keeps), so the panel and the history share the same entries. Items are
 * found by id.
 */
public class TrackSelection {
    private ArrayList<CollageInfo> collages;

    public TrackSelection(ArrayList<CollageInfo> collages) {
        this.collages = collages != null ? collages : new ArrayList<>();
    }

    /**
     * Both getters return the live list itself, not a copy.
     */
    public List<CollageInfo> getCollages() {
        return collages;
    }

    public List<CollageInfo> getCollageInfos() {
        return collages;
    }

    /** @return the item of this id, or null */
    public CollageInfo getCollageAt(int id) {
        int index = indexOfId(id);
        return index >= 0 ? collages.get(index) : null;
    }

    /** @return the index of the item of this id, or -1 */
    public int indexOfId(int id) {
        for (int i = 0; i < collages.size(); i++) {
            if (collages.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** Adds an item, or puts it in the place of the item of the same id. */
    public void addCollage(CollageInfo info) {
        if (info == null) {
            return;
        }
        int index = indexOfId(info.getId());
        if (index >= 0) {
            // Replacing keeps the item's position. For ids [3, 5], adding an item with id 5
            // replaces index 1, while id 7 is appended at index 2.
            collages.set(index, info);
        } else {
            collages.add(info);
        }
    }

    public void removeCollage(CollageInfo info) {
        if (info == null) {
            return;
        }
        int index = indexOfId(info.getId());
        if (index >= 0) {
            // remove with an int index removes by position, not by object.
            collages.remove(index);
        }
    }

    /**
     * @return true when the items are those of the list given (same ids, same timeline ranges, in
     * the same order)
     */
    public boolean isUnchanged(List<CollageInfo> original) {
        // A null list or a different size fails before the loop, so an added or removed item is
        // caught there.
        if (original == null || original.size() != collages.size()) {
            return false;
        }
        for (int i = 0; i < collages.size(); i++) {
            CollageInfo now = collages.get(i);
            CollageInfo before = original.get(i);
            // Only id, start and end are compared, so edits to other fields of an item still count
            // as unchanged.
            if (now.getId() != before.getId() || now.getStart() != before.getStart()
                    || now.getEnd() != before.getEnd()) {
                return false;
            }
        }
        return true;
    }

    /** Lets go of the list (the history keeps it). */
    public void release() {
        collages = new ArrayList<>();
    }
}
