/*
 * An activity that plays the part of the editing screen for panels under test. onCreate builds a
 * root FrameLayout holding a fixed-size preview container and a panel container with the
 * android.R.id.custom id, which show() uses to add panels synchronously. Playback calls just read
 * and write simple fields, onBack and onSure bump counters the tests assert on, and most preview
 * hooks do nothing. getVolumeConfig returns the shared Settings, and subclasses such as MusicHost
 * can override it to return richer settings.
 */
package net.dalrivio.publik.test;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

import app.editor.VideoEditorView;
import app.media5.AudioSettingsProvider;
import app.media5.VolumeConfig;

import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.model.GraffitiInfo;

/**
 * The editing screen as the editor panels see it (the tree has no screen that hosts these
 * panels): a preview container over the player, a play clock, the settings the panels share, and
 * a record of the panels' sure/back calls.
 */
public class PanelHost extends FragmentActivity implements VideoEditorView, AudioSettingsProvider,
        listener.SceneProvider {
    public FrameLayout previewContainer;
    public FrameLayout panelContainer;
    /**
     * Created in onCreate but never added to the layout; it is only returned by getEditor.
     */
    public VirtualVideoView editor;
    public final VirtualVideo video = new VirtualVideo();
    public final List<Scene> scenes = new ArrayList<>();
    public final Settings settings = new Settings();
    /**
     * Changed only by seekTo and returned by getCurrentPosition.
     */
    public int position = 0;
    /**
     * Fixed at 10000 unless a test changes it; seekTo does not clamp the position to it.
     */
    public int duration = 10000;
    public boolean playing = false;
    public int sureCount = 0;
    public int backCount = 0;
    /**
     * Stays -1 until onProportionChanged is called, so a test can tell whether a panel reported a
     * proportion.
     */
    public float proportion = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        previewContainer = new FrameLayout(this);
        // A fixed 320 by 240 size gives the preview a non-zero area for panels that draw over it.
        root.addView(previewContainer, new FrameLayout.LayoutParams(320, 240));
        panelContainer = new FrameLayout(this);
        // Fragment transactions target a container by id, and show() adds panels to this one.
        panelContainer.setId(android.R.id.custom);
        root.addView(panelContainer);
        editor = new VirtualVideoView(this);
        setContentView(root);
    }

    /** Shows a panel the way an editor shows its menus: in its panel container. */
    public void show(Fragment panel) {
        // commitNow adds the panel synchronously, so its views exist when show returns; callers
        // still drain the main looper for work the panel posts.
        getSupportFragmentManager().beginTransaction().add(android.R.id.custom, panel).commitNow();
    }

    @Override
    public VirtualVideo getVideo() {
        return video;
    }

    @Override
    public void onReady() {
    }

    @Override
    public VirtualVideoView getEditor() {
        return editor;
    }

    @Override
    public void setLooping(boolean l) {
    }

    @Override
    public FrameLayout getContainer() {
        return previewContainer;
    }

    @Override
    public void onPreview(int currentTime, int subTime, int duration) {
    }

    @Override
    public void onProportionChanged(float proportion) {
        this.proportion = proportion;
    }

    @Override
    public void addPreviewListener(PreviewListener2 previewListener) {
    }

    @Override
    public void removePreviewListener(PreviewListener2 previewListener) {
    }

    @Override
    public void setPlaybackEnabled(boolean b) {
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return video;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onBack() {
        // Counts cancel and back calls, so a test can check one call per button press.
        backCount++;
    }

    @Override
    public void onSure() {
        // Counts sure calls the same way.
        sureCount++;
    }

    @Override
    public void start() {
        playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void seekTo(int pos) {
        // Only stores the value; nothing moves or plays.
        position = pos;
    }

    @Override
    public List<Scene> getSceneList() {
        // Returns the live list, so scenes a test adds are what panels see.
        return scenes;
    }

    @Override
    public VolumeConfig getVolumeConfig() {
        return settings;
    }

    /** The settings the panels share: here only the watermark and the doodles are kept. */
    public static class Settings implements VolumeConfig {
        public CollageInfo watermark;
        public List<GraffitiInfo> graffitiList = new ArrayList<>();

        @Override
        public int getFactor() {
            return 100;
        }

        @Override
        public void setFactor(int factor) {
        }

        @Override
        public void setOriginalFactor(int factor) {
        }

        @Override
        public int getMusicFactor() {
            return 100;
        }

        @Override
        public void setMusicFactor(int factor) {
        }

        @Override
        public int getMusicIndex() {
            return 0;
        }

        @Override
        public String getMusicName() {
            return null;
        }

        @Override
        public void setMusicName(int index, String name) {
        }

        @Override
        public void setMusicSelection(int index, String name) {
        }

        @Override
        public int getMVId() {
            return 0;
        }

        @Override
        public void setMv(int mvId, int volume) {
        }

        @Override
        public CollageInfo getWatermark() {
            return watermark;
        }

        @Override
        public void setWatermark(CollageInfo watermark) {
            this.watermark = watermark;
        }

        @Override
        public List<GraffitiInfo> getGraffitiList() {
            // Returns the live list, not a copy, so a panel's additions are visible to the test.
            return graffitiList;
        }

        @Override
        public void setGraffitiList(List<GraffitiInfo> list) {
            // Replaces the list itself; later reads return whatever list was passed in.
            graffitiList = list;
        }
    }
}
