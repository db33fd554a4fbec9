/*
 * Checked exception with Exception's message, cause and message-plus-cause constructors, so
 * callers must catch or declare it.
 */
package com.alvaza.exception;

/**
 * Thrown by the engine's public calls; see the callers' messages for the cases.
 */
public class InitializeException extends Exception {

    public InitializeException(String message) {
        super(message);
    }

    public InitializeException(String message, Throwable cause) {
        super(message, cause);
    }

    public InitializeException(Throwable cause) {
        super(cause);
    }
}
