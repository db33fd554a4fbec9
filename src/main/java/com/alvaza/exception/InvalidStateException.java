/*
 * Checked exception with the message, cause and message-plus-cause constructors of Exception;
 * callers catch or declare it.
 */
package com.alvaza.exception;

/**
 * Thrown by the engine's public calls; see the callers' messages for the cases.
 */
public class InvalidStateException extends Exception {

    public InvalidStateException(String message) {
        super(message);
    }

    public InvalidStateException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidStateException(Throwable cause) {
        super(cause);
    }
}
