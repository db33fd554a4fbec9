/*
 * Reports play state, and progress as current and total text.
 */
package net.pelvovik.demo.music;

public interface OnMusicPlayListener {
    void onPlayState(boolean playIng);

    void onProgress(String current, String total, float progress);
}
