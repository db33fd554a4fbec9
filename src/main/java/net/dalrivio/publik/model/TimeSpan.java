package net.dalrivio.publik.model;

/**
 * A span of an animated style's cycle, in milliseconds.
 */
public class TimeSpan {
    private final int start;
    private final int end;

    public TimeSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
