/*
 * Checked exception offering Exception's message, cause and message-plus-cause constructors;
 * callers must catch or declare it.
 */
package com.alvaza.exception;

/**
 * Thrown by the engine's public calls; see the callers' messages for the cases.
 */
public class InvalidArgumentException extends Exception {

    public InvalidArgumentException(String message) {
        super(message);
    }

    public InvalidArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidArgumentException(Throwable cause) {
        super(cause);
    }
}
