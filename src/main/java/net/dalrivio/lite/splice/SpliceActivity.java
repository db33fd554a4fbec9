/*
 * Runs the splice editor. It turns the picked paths into media items, gives each item a cell of
 * the current mode, and rebuilds the preview whenever a setting changes. Panels are fragments
 * shown one at a time in one container, and they call back through the editor, playback, audio and
 * music interfaces. Almost every callback ends in build(), which pauses, resets the VirtualVideo,
 * refills it through addData and starts playback again. The exporter gets addData too, so preview
 * and export share one timeline, and the background music in the EditData singleton is cleared
 * when the activity is destroyed.
 */
package net.dalrivio.lite.splice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

import app.animation.EditorCallback;
import app.editor.EditData;
import app.editor.PlaybackController;
import app.media.model.MediaGroup;
import app.media.model.MediaItem;
import app.media5.AudioSettingsProvider;
import app.media5.DialogUtils;
import app.media5.FilterConfig;
import app.media5.MediaUtils;
import app.media5.VolumeConfig;
import codec.StringDecoder;
import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.lite.api.SdkEntry;
import net.dalrivio.publik.MoreMusicActivity;
import net.dalrivio.publik.model.AudioMusicInfo;

/**
 * Splice: several clips or pictures in one frame, each in a cell of the chosen grid (grid,
 * side by side, one above the other), on a background colour with a border. The clips play at
 * the same time, or one after the other. Panels: mode and proportion, border, order, item edit
 * (rotate, replace, volume) and music. Export returns the video path.
 */
public class SpliceActivity extends LiteBaseActivity implements EditorCallback, PlaybackController,
        AudioSettingsProvider, SpliceMusicFragment.MusicListener2 {

    /**
     * Both come from SpliceLayout; MODE_COUNT sets how many entries the mode panel lists.
     */
    public static final int MODE_GRID = SpliceLayout.MODE_GRID;
    public static final int MODE_COUNT = SpliceLayout.MODE_COUNT;

    /**
     * Request codes for the album and music pickers; onActivityResult tells the two results apart
     * by them.
     */
    public static final int REQUEST_REPLACE = 901;
    public static final int REQUEST_MUSIC = 902;

    /**
     * One item per path that opened as a MediaObject. The list index is the cell order, and also
     * the play order when items run one after the other.
     */
    public final List<MediaItem> items = new ArrayList<>();
    public final List<MediaGroup> modes = new ArrayList<>();
    /**
     * Index passed to SpliceLayout.computeCells; it starts at the grid mode.
     */
    public int modeIndex = MODE_GRID;
    /**
     * The item that the edit panel, rotate and replace work on. Each of them checks it against
     * items before use.
     */
    public int selectedIndex = 0;
    public int backgroundColor = Color.BLACK;
    /** Share of a cell that its media fills (1 = no border), 0.85 to 1. */
    public float scale = 1f;
    /**
     * Aspect ratio of the preview and of the export; 1 gives a square frame.
     */
    public float proportion = 1f;
    /** True: all items play at the same time; false: one after the other. */
    public boolean sameTime = true;
    /**
     * False from the start of each build until the player reports it is prepared; isReady returns
     * it to the panels.
     */
    public boolean ready = false;

    /**
     * Mix factor for the clips' own sound; the shown code sets only 0 or 100.
     */
    public VolumeConfig volumeConfig = new FilterConfig();
    public VirtualVideo virtualVideo;
    public VirtualVideoView editorView;
    public SpliceEditItemFragment editItemFragment;
    public Fragment currentFragment;

    public static void start(Activity activity, ArrayList<String> paths, int requestCode) {
        Intent intent = new Intent(activity, SpliceActivity.class);
        // The paths go under the same extra key that onCreate reads back.
        intent.putStringArrayListExtra(StringDecoder.decode("", ""), paths);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(StringDecoder.decode("", ""));
        // Splicing needs at least two paths; with fewer the activity ends at once.
        if (paths == null || paths.size() < 2) {
            onToast(R.string.select_media_hint);
            finish();
            return;
        }
        for (String path : paths) {
            try {
                MediaItem item = new MediaItem();
                item.setContent(new MediaObject(this, path), null, path);
                items.add(item);
            } catch (InvalidArgumentException e) {
                onToast(R.string.veliteuisdk_preview_error);
            }
        }
        // Checked again, because skipped paths can leave fewer than two items.
        if (items.size() < 2) {
            finish();
            return;
        }
        // Each mode entry carries only its index as id and name.
        for (int i = 0; i < MODE_COUNT; i++) {
            modes.add(new MediaGroup(Integer.toString(i), Integer.toString(i), null));
        }
        setContentView(R.layout.veliteuisdk_activity_splice);
        initTopBar(R.string.veliteuisdk_splice);
        editorView = (VirtualVideoView) $(R.id.spliceEditor);
        editorView.setPreviewAspectRatio(proportion);
        editorView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                DialogUtils.dismissLoading();
                ready = true;
            }

            @Override
            public void onPlayerCompletion() {
                // On completion playback jumps back to the start; seekTo takes milliseconds, so 0
                // is the first frame.
                seekTo(0);
            }

            @Override
            public void onGetCurrentPosition(float position) {
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                DialogUtils.dismissLoading();
                onToast(R.string.veliteuisdk_preview_error);
                return false;
            }
        });
        $(R.id.btnSpliceMode).setOnClickListener(v -> showMode(true));
        $(R.id.btnSpliceProportion).setOnClickListener(v -> showMode(false));
        $(R.id.btnSpliceBorder).setOnClickListener(v -> showPanel(SpliceBorderFragment.newInstance()));
        $(R.id.btnSpliceOrder).setOnClickListener(v -> showPanel(SpliceOrderFragment.newInstance()));
        $(R.id.btnSpliceMusic).setOnClickListener(v -> {
            SpliceMusicFragment fragment = SpliceMusicFragment.newInstance();
            fragment.setListener(this);
            showPanel(fragment);
        });
        $(R.id.btnSpliceEdit).setOnClickListener(v -> showItemEditor(selectedIndex));
        // build uses both editorView and virtualVideo, so both exist before the first layout and
        // build.
        virtualVideo = new VirtualVideo();
        layoutItems();
        build();
    }

    /** Places every item in its cell of the current mode. */
    public final void layoutItems() {
        // computeCells must return at least items.size() cells for the mode, or the loop runs past
        // the array.
        RectF[] cells = SpliceLayout.computeCells(modeIndex, items.size());
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setRects(cells[i], new RectF(0, 0, 1, 1));
        }
    }

    /** Builds the timeline: one scene with every item, or one scene per item. */
    public void addData(VirtualVideo video) {
        // Same time: one scene holds every item in its cell. One after the other: each item gets
        // its own scene, all with the same background.
        if (sameTime) {
            Scene scene = VirtualVideo.createScene();
            scene.setBackground(backgroundColor);
            for (MediaItem item : items) {
                scene.addMedia(placeMedia(item));
            }
            video.addScene(scene);
        } else {
            for (MediaItem item : items) {
                Scene scene = VirtualVideo.createScene();
                scene.setBackground(backgroundColor);
                scene.addMedia(placeMedia(item));
                video.addScene(scene);
            }
        }
        // Music comes from the EditData singleton and is added through copy() on every build. If
        // it is rejected, the video simply has no music.
        Music music = EditData.getInstance().backgroundMusic;
        if (music != null) {
            try {
                video.addMusic(music.copy());
            } catch (InvalidArgumentException ignored) {
            }
        }
        // 0 mutes the clips' own sound; onMute and onSoundToggle switch the factor between 0 and
        // 100.
        video.setOriginalMixFactor(volumeConfig.getFactor());
    }

    public final MediaObject placeMedia(MediaItem item) {
        // Only the result of copy() gets the inset rect, so each build insets from the item's cell
        // bounds again.
        MediaObject media = item.getMediaObject().copy();
        media.setShowRectF(SpliceLayout.inset(item.getBounds(), scale));
        return media;
    }

    public final void build() {
        // Cleared first, so panels see the preview as not ready until onPlayerPrepared runs.
        ready = false;
        if (editorView.isPlaying()) {
            editorView.pause();
        }
        // Order: pause, reset, refill through addData, build into the view, then start.
        virtualVideo.reset();
        addData(virtualVideo);
        try {
            virtualVideo.build(editorView);
            editorView.start();
        } catch (InvalidStateException e) {
            onToast(R.string.veliteuisdk_preview_error);
        }
    }

    public final void showPanel(Fragment fragment) {
        currentFragment = fragment;
        // One container shows one panel; replace swaps out the previous one, and currentFragment
        // tracks it for dismiss and back.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitAllowingStateLoss();
    }

    public final void showMode(boolean modes) {
        SpliceModeFragment fragment = SpliceModeFragment.newInstance();
        // The panel gets a new list, so it cannot change this activity's modes list.
        fragment.setList(new ArrayList<>(this.modes));
        // true comes from the mode button and false from the proportion button; both open this
        // same panel.
        fragment.setShowRecycler(modes);
        showPanel(fragment);
    }

    public final void showItemEditor(int index) {
        // An out-of-range index does nothing and keeps the old selection.
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        editItemFragment = SpliceEditItemFragment.newInstance();
        showPanel(editItemFragment);
        // The item is handed over after showPanel.
        editItemFragment.setItemEditor(items.get(index));
    }

    // EditorCallback

    @Override
    public void reset() {
        pause();
    }

    @Override
    public List<MediaItem> getItems() {
        return items;
    }

    @Override
    public void refresh() {
        // Cells are recomputed from the current item list before the rebuild.
        layoutItems();
        build();
    }

    @Override
    public void dismiss() {
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
            currentFragment = null;
        }
        // Every panel close rebuilds the preview, whether or not anything changed.
        build();
    }

    @Override
    public void bindItems(int index, MediaGroup mediaGroup) {
        // The chosen index becomes modeIndex; cells are recomputed before the rebuild.
        modeIndex = index;
        layoutItems();
        build();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Rebuilds only when the play mode really changes.
        if (sameTime != enabled) {
            sameTime = enabled;
            build();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        build();
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public boolean isVisible() {
        return sameTime;
    }

    @Override
    public void onReplace() {
        SdkEntry.openAlbum(this, 1, REQUEST_REPLACE);
    }

    @Override
    public void onRotate() {
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return;
        }
        MediaObject media = items.get(selectedIndex).getMediaObject();
        // Adds a quarter turn and wraps at 360: 270 becomes 0.
        media.setShowAngle((media.getShowAngle() + 90) % 360);
        build();
    }

    @Override
    public float getProportion() {
        return proportion;
    }

    @Override
    public void onProportion(float proportion) {
        this.proportion = proportion;
        // The view ratio changes before the rebuild, so the preview uses the new proportion.
        editorView.setPreviewAspectRatio(proportion);
        build();
    }

    @Override
    public int getCheckedModeIndex() {
        return modeIndex;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void setOpacity(float value) {
        // Stored as the cell scale, clamped to 0.85 to 1: 0.5 gives 0.85 and 1.2 gives 1.
        scale = Math.max(0.85f, Math.min(1f, value));
        build();
    }

    // AudioSettingsProvider

    @Override
    public VolumeConfig getVolumeConfig() {
        return volumeConfig;
    }

    // SpliceMusicFragment.MusicListener2

    @Override
    public void onMute(boolean selected) {
        // Muted gives factor 0; unmuted gives 100.
        volumeConfig.setFactor(selected ? 0 : 100);
        build();
    }

    @Override
    public void onNoMusicSelected() {
        build();
    }

    @Override
    public void onLibraryOpen() {
        MoreMusicActivity.startLocal(this, REQUEST_MUSIC);
    }

    @Override
    public void onExtract() {
        MoreMusicActivity.startLocal(this, REQUEST_MUSIC);
    }

    @Override
    public void onSoundToggle() {
        // Any positive factor counts as sound on and flips to 0; 0 flips to 100.
        volumeConfig.setFactor(volumeConfig.getFactor() > 0 ? 0 : 100);
        build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for both requests.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_REPLACE) {
            ArrayList<String> paths = data.getStringArrayListExtra(StringDecoder.decode("", ""));
            // Only the first returned path is used, and only while selectedIndex still names an
            // item.
            if (paths != null && !paths.isEmpty() && selectedIndex >= 0 && selectedIndex < items.size()) {
                try {
                    MediaItem item = items.get(selectedIndex);
                    // The item keeps its place and cell and only its content changes; the preview
                    // and the edit panel are then refreshed.
                    item.setContent(new MediaObject(this, paths.get(0)), null, paths.get(0));
                    build();
                    if (editItemFragment != null) {
                        editItemFragment.setItemEditor(item);
                    }
                } catch (InvalidArgumentException e) {
                    onToast(R.string.veliteuisdk_preview_error);
                }
            }
        } else if (requestCode == REQUEST_MUSIC && currentFragment instanceof SpliceMusicFragment) {
            AudioMusicInfo info = data.getParcelableExtra(MoreMusicActivity.EXTRA_RESULT_MUSIC);
            ((SpliceMusicFragment) currentFragment).applyMusic(info);
        }
    }

    // PlaybackController

    @Override
    public void setPlaybackEnabled(boolean b) {
        build();
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return virtualVideo;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void cancel() {
        dismiss();
    }

    @Override
    public void onBack() {
        dismiss();
    }

    @Override
    public void onSure() {
        dismiss();
    }

    @Override
    public void start() {
        editorView.start();
    }

    @Override
    public void pause() {
        if (editorView.isPlaying()) {
            editorView.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return editorView.isPlaying();
    }

    /**
     * Player positions are float values, converted to milliseconds for this interface.
     */
    @Override
    public int getCurrentPosition() {
        return MediaUtils.floatToMillis(editorView.getCurrentPosition());
    }

    @Override
    public int getDuration() {
        return MediaUtils.floatToMillis(editorView.getDuration());
    }

    @Override
    public void seekTo(int pos) {
        // pos is in milliseconds and is converted back to the player's unit.
        editorView.seekTo(MediaUtils.msToSeconds(pos));
    }

    // export

    @Override
    public void onExport2() {
        // The preview is paused before the export starts.
        pause();
        startExport();
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportReady() {
        // The exporter fills its video through addData, so the export has the same scenes, music
        // and mix as the preview. It uses the preview's proportion and background colour.
        new VideoExporter(this, video -> addData(video)).exportWithBackground(proportion, true, backgroundColor);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel; it asks about quitting only when no panel is open.
        if (currentFragment != null) {
            dismiss();
            return;
        }
        createQuitDialog().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (editorView != null) {
            // The player is stopped and freed before the timeline is released.
            editorView.stop();
            editorView.cleanUp();
        }
        if (virtualVideo != null) {
            virtualVideo.release();
        }
        // Clears the shared background music, so later code reading EditData does not get this
        // editor's music.
        EditData.getInstance().setBackgroundMusic(null);
    }
}
