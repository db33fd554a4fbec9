/*
 * Playback control and query contract. AnalyzerManager keeps an activity that implements it and
 * calls onSeekTo(getCurrentPosition(), false) to seek again to where playback already is.
 */
package net.pelvovik.listener;

import net.pelvovik.handler.edit.EditDataHandler;

public interface VideoListener {
    boolean isPlaying();

    void onSeekTo(int progress, boolean is);

    int getCurrentPosition();

    void onVideoPause();

    EditDataHandler getParamHandler();

    int getDuration();
}
