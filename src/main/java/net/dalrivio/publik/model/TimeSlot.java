/*
 * Holds one span of an animated style's frame cycle, from begin to end in milliseconds; getStart
 * and getBegin return the same value, and neither bound can change after construction.
 */
package net.dalrivio.publik.model;

/**
 * A span of an animated style's frame cycle, in milliseconds.
 */
public class TimeSlot {
    private final int begin;
    private final int end;

    public TimeSlot(int begin, int end) {
        this.begin = begin;
        this.end = end;
    }

    public int getBegin() {
        return begin;
    }

    public int getStart() {
        return begin;
    }

    public int getEnd() {
        return end;
    }
}
