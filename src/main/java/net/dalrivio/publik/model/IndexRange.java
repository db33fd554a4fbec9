/*
 * Lets timeline code treat different placed items the same way, by their id and their start and
 * end in milliseconds.
 */
package net.dalrivio.publik.model;

/**
 * Something placed on the timeline over a range of time: its id and its start and end in
 * milliseconds.
 */
public interface IndexRange {
    int getId();

    int getStart();

    int getEnd();
}
