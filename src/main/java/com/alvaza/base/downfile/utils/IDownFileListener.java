/*
 * Callbacks a download task makes, each keyed by the task id it reports on.
 */
package com.alvaza.base.downfile.utils;

/**
 * Progress and end of a download task (called on the main thread).
 */
public interface IDownFileListener {

    void onProgress(long id, int progress);

    void Finished(long id, String path);

    void Canceled(long id);
}
