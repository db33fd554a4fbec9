/*
 * Accumulates change bits with OR, so marks add up until clear or reset; markChanged,
 * notifyChanged and flagsChanged all do the same thing. Child changes also set the mask bits and
 * are kept as {mask, childId} pairs in call order, duplicates included.
 */
package com.alvaza.internal.editor.modal;

import java.util.ArrayList;
import java.util.List;

/**
 * What changed on a media item since the engine last read it: a mask of changed parts, and the
 * ids of the children that changed with the kind of change.
 */
public class ChangeFlags {
    private long flags;
    private final List<long[]> childChanges = new ArrayList<>();

    /** Marks the parts in mask as changed. */
    public void markChanged(long mask) {
        flags |= mask;
    }

    /** Marks the parts in mask as changed (the engine picks the change up on its next read). */
    public void notifyChanged(long mask) {
        flags |= mask;
    }

    /** Marks the flags parts in mask as changed. */
    public void flagsChanged(long mask) {
        flags |= mask;
    }

    /** Marks a child's change of kind mask. */
    public void markChildChanged(long mask, int childId) {
        flags |= mask;
        // The child id is widened to long so it shares one array with the mask.
        childChanges.add(new long[]{mask, childId});
    }

    public boolean isChanged(long mask) {
        // True if any bit of mask is set, not all of them; for example flags 0b0100 with mask
        // 0b0110 gives true.
        return (flags & mask) != 0;
    }

    public long getFlags() {
        return flags;
    }

    public List<long[]> getChildChanges() {
        // The live list, not a copy; clear empties the same list callers may be holding.
        return childChanges;
    }

    /** A boolean as the engine's flag value (1 or 0). */
    public int encodeBoolean(boolean value) {
        return value ? 1 : 0;
    }

    /** Forgets all changes. */
    public void clear() {
        flags = 0;
        childChanges.clear();
    }

    /** The same as clear. */
    public void reset() {
        clear();
    }
}
