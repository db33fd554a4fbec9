/*
 * Adds a failure callback with a code to the download callbacks.
 */
package com.alvaza.base.downfile.utils;

/**
 * A download listener that is also told of failures (no network, a failed connection).
 */
public interface IDownListener extends IDownFileListener {

    void onFailed(long id, int code);
}
