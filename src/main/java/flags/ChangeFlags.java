/*
 * Collects change bits until clear: flagsChanged ORs bits in, and isChanged tests for any overlap.
 */
package flags;

/** The kinds of change made to an object since it was last sent to the engine, as bits. */
public class ChangeFlags {
    private long flags;

    /** Marks the change kinds of the bits. */
    public void flagsChanged(long bits) {
        flags |= bits;
    }

    public boolean isChanged(long bits) {
        // True when any asked-for bit is set: after flagsChanged(0b001) and flagsChanged(0b100),
        // isChanged(0b110) is true and isChanged(0b010) is false.
        return (flags & bits) != 0;
    }

    public long getFlags() {
        return flags;
    }

    public void clear() {
        flags = 0;
    }

    /** A yes/no value as the engine's data takes it: 1 or 0. */
    public long encodeBoolean(boolean value) {
        return value ? 1L : 0L;
    }
}
