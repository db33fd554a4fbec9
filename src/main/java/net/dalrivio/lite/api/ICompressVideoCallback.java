/*
 * Receives start, progress, completed-output and error events of a video compression.
 */
package net.dalrivio.lite.api;

public interface ICompressVideoCallback {
    void onCompressStart();
    void onProgress(int position, int duration);
    void onCompressComplete(String output);
    void onCompressError(String errorMsg);
}
