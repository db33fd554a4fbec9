/*
 * Carries a numeric recorder error code with a message and optional cause, as a RemoteException
 * subtype.
 */
package com.alvaza.recorder;

import android.os.RemoteException;

public class RecorderException extends RemoteException {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public RecorderException(int errorCode, String message, Throwable cause) {
        super(message);
        this.errorCode = errorCode;
        initCause(cause);
    }

    public RecorderException(int errorCode, String message) {
        this(errorCode, message, null);
    }

}
