/*
 * Host callbacks that let an editing panel control playback, confirm edits, and reach the editor
 * view, the video, the edit data and the container.
 */
package net.pelvovik.demo.musicvideo.handler;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

import net.pelvovik.handler.edit.EditDataHandler;

public interface MusicVideoHandlerListener {

    void setAsp(float asp);

    void onSeekTo(int startTime, boolean auto);

    void onSure(boolean isSave);

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    VirtualVideoView getEditor();

    VirtualVideo getEditorVideo();

    EditDataHandler getParamHandler();

    FrameLayout getContainer();

}
