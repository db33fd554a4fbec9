/*
 * Generic timeline callback that adds an item or deletes one by group id, and exposes the current
 * position, the video and its view.
 */
package net.pelvovik.listener;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

public interface TimeDataListener<T> {
    void onAdd(T object,boolean b);

    void onDelete(int groupId);

    int getCurrentPosition();

    VirtualVideo getVideo();

    VirtualVideoView getVideoView();

}
