/*
 * Unchecked, so callers need not declare it; it takes only a message.
 */
package com.alvaza.exception;

/**
 * Thrown when a snapshot or a label measure is asked for on the main thread: both may block.
 */
public class SnapshotOnMainThreadException extends RuntimeException {

    public SnapshotOnMainThreadException(String message) {
        super(message);
    }
}
