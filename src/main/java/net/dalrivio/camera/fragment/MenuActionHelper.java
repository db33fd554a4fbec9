/*
 * Finds the music layout in a menu view, hooks its tap to a supplied callback, and keeps its text
 * showing the chosen sound's name or the default music label. setSound records the choice,
 * refreshes the text and passes the sound's music, or null, to the listener. A setSound call
 * before bind still reaches the listener, and bind then shows the stored name.
 */
package net.dalrivio.camera.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import callback.CameraMenuListener;
import net.dalrivio.camera.R;
import net.dalrivio.camera.model.SoundItem;

/**
 * The music entry of the record menu: a tap opens the music panel; the chosen sound shows its
 * name there and goes to the listener as the music to record with (null: none).
 */
public class MenuActionHelper {
    public final CameraMenuListener listener;
    public View musicLayout;
    public TextView musicName;
    public SoundItem sound;

    public MenuActionHelper(CameraMenuListener listener) {
        this.listener = listener;
    }

    public void bind(View rootView, Runnable onMusicClick) {
        musicLayout = rootView.findViewById(R.id.musicLayout);
        // A layout without musicLayout leaves everything unbound, and showName then does nothing
        // because musicName stays null.
        if (musicLayout == null) {
            return;
        }
        musicName = findText(musicLayout);
        musicLayout.setOnClickListener(v -> onMusicClick.run());
        showName();
    }

    public void setSound(SoundItem item) {
        sound = item;
        showName();
        if (listener != null) {
            listener.onMusicChanged(item != null ? item.getMusic() : null);
        }
    }

    public final void showName() {
        if (musicName == null) {
            return;
        }
        // A sound that has no name also falls back to the default music label.
        if (sound != null && sound.getName() != null) {
            musicName.setText(sound.getName());
        } else {
            musicName.setText(R.string.vecamera_music);
        }
    }

    /**
     * Depth-first search that returns the view itself if it is a TextView, otherwise the first
     * TextView found in child order, or null when there is none.
     */
    public static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
