/*
 * Runs the AE template editor. onCreate reads the template, picked media and repeat flag, builds
 * the text items and menu, then loads the template fragment, which is either cached or loaded
 * asynchronously. onFragmentReady spreads the media over the edit layers and fills the media
 * strip, and build() renders the template, media and music into the preview. Edits, replacements
 * and text changes come back through onActivityResult and rebuild the preview. Because layerMedia,
 * the adapter items and templateInfo's media list are shared, a change to one must be copied to
 * the others before build(). Export reuses addData() on a new timeline.
 */
package net.dalrivio.lite.demo.ae;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.utils.AEFragmentUtils;

import java.util.ArrayList;
import java.util.List;

import app.media5.DialogUtils;
import codec.StringDecoder;
import listener.OnItemClickListener2;
import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoExporter;
import net.dalrivio.lite.adapter.AEMediaAdapter;
import net.dalrivio.lite.base.LiteBaseActivity;
import net.dalrivio.lite.model.AEMediaInfo;
import net.dalrivio.lite.model.AEText;
import net.dalrivio.publik.model.particle.AETemplateInfo;
import net.dalrivio.publik.model.particle.AETextLayerInfo;

/**
 * The AE template editor behind {@code SdkEntry.editAE}: fills the template's edit layers with
 * the picked media, previews it, lets the user edit a clip (crop, rotate, mirror, filter),
 * replace it, type the texts and set the volumes, and exports the video (its path is returned).
 */
public class AEEditActivity extends LiteBaseActivity implements AEMenuView.MenuListener {

    /**
     * Keys of the intent extras that start() writes and onCreate() reads.
     */
    public static final String EXTRA_TEMPLATE = StringDecoder.decode("", "");
    public static final String EXTRA_MEDIA_LIST = StringDecoder.decode("", "");
    public static final String EXTRA_REPEAT = StringDecoder.decode("", "");

    /**
     * Request codes that tell the results apart in onActivityResult.
     */
    public static final int REQUEST_EDIT_MEDIA = 801;
    public static final int REQUEST_REPLACE = 802;
    public static final int REQUEST_TEXT = 803;

    public AETemplateInfo templateInfo;
    public ArrayList<MediaObject> pickedMedia;
    public boolean enableRepeat;
    /** The media that fill the edit layers, in layer order. */
    public List<MediaObject> layerMedia = new ArrayList<>();
    public List<AEMediaInfo> textItems = new ArrayList<>();
    /**
     * Index into layerMedia and into the adapter items, set by a tap on the media strip.
     */
    public int selectedMedia = 0;
    /**
     * Mix factor given to a copy of the template music on every build. Volume changes from the
     * menu replace it.
     */
    public int musicFactor = 50;

    public VirtualVideo virtualVideo;
    public VirtualVideoView previewView;
    public AEMenuView menuView;
    /** One item per edit layer; a tap chooses the layer that edit and replace act on. */
    public AEMediaAdapter mediaAdapter;

    public static void start(Activity activity, AETemplateInfo template, ArrayList<MediaObject> mediaList,
                             boolean enableRepeat, int requestCode) {
        Intent intent = new Intent(activity, AEEditActivity.class);
        intent.putExtra(EXTRA_TEMPLATE, template);
        // The list extra is omitted when there is no list; onCreate then uses an empty list.
        if (mediaList != null) {
            intent.putParcelableArrayListExtra(EXTRA_MEDIA_LIST, mediaList);
        }
        intent.putExtra(EXTRA_REPEAT, enableRepeat);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fills {@code layerCount} edit layers with the picked media in order. With repeat on, the
     * media start again from the first when there are fewer than layers; without it, the
     * remaining layers stay empty.
     */
    public static List<MediaObject> fillLayers(List<MediaObject> picked, int layerCount, boolean repeat) {
        List<MediaObject> list = new ArrayList<>();
        // With no media or no layers, the result is empty.
        if (picked == null || picked.isEmpty() || layerCount <= 0) {
            return list;
        }
        for (int i = 0; i < layerCount; i++) {
            if (i < picked.size()) {
                list.add(picked.get(i));
            } else if (repeat) {
                // Picked media are used in order and then reused as copy() of entry i % size. With
                // 2 picks, 5 layers and repeat on, layers 2, 3 and 4 get copies of picks 0, 1 and
                // 0. With repeat off, the list stops at 2 entries.
                list.add(picked.get(i % picked.size()).copy());
            } else {
                break;
            }
        }
        return list;
    }

    /** Counts the edit layers of a template fragment. */
    public static int countEditLayers(AEFragmentInfo info) {
        int count = 0;
        if (info != null) {
            for (AEFragmentInfo.LayerInfo layer : info.getLayers()) {
                if (layer.getLayerType() == AEFragmentInfo.LayerType.EDIT) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        templateInfo = getIntent().getParcelableExtra(EXTRA_TEMPLATE);
        pickedMedia = getIntent().getParcelableArrayListExtra(EXTRA_MEDIA_LIST);
        enableRepeat = getIntent().getBooleanExtra(EXTRA_REPEAT, false);
        // Without a template there is nothing to edit, so the activity closes before any layout is
        // set.
        if (templateInfo == null) {
            finish();
            return;
        }
        if (pickedMedia == null) {
            pickedMedia = new ArrayList<>();
        }
        setContentView(R.layout.veliteuisdk_activity_ae_edit);
        initTopBar(R.string.veliteuisdk_ae_edit);
        previewView = (VirtualVideoView) $(R.id.aeEditPreview);
        previewView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
            }

            @Override
            public void onPlayerCompletion() {
                // Playback starts over from the beginning when it ends.
                previewView.seekTo(0);
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                // Both player callbacks close the loading dialog that loadFragment() may have
                // opened.
                DialogUtils.dismissLoading();
                onToast(R.string.veliteuisdk_preview_error);
                return false;
            }

            @Override
            public void onPlayerPrepared() {
                DialogUtils.dismissLoading();
            }
        });
        previewView.setOnClickListener(v -> togglePlay());
        virtualVideo = new VirtualVideo();
        // Text items are built before the menu because the menu is told whether any text layers
        // exist.
        buildTextItems();
        menuView = new AEMenuView(this, this, !textItems.isEmpty());
        menuView.setMediaItems(textItems);
        menuView.showLayout(R.id.materialLayout);
        RecyclerView mediaRecycler = (RecyclerView) $(R.id.rvMedia);
        mediaRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter must exist before loadFragment(), since onFragmentReady() fills it and may
        // run at once when the fragment is cached.
        mediaRecycler.setAdapter(mediaAdapter = new AEMediaAdapter(Glide.with(this)));
        mediaAdapter.setOnItemClickListener((OnItemClickListener2<AEMediaInfo>) (position, item) -> {
            selectedMedia = position;
            menuView.updateFromMedia(item);
        });
        loadFragment();
    }

    /** One text item per text layer of the template. */
    public final void buildTextItems() {
        textItems.clear();
        List<AETextLayerInfo> layers = templateInfo.getTextLayers();
        if (layers == null) {
            return;
        }
        for (AETextLayerInfo layer : layers) {
            AEMediaInfo info = new AEMediaInfo(AEMediaInfo.MediaType.TEXT, null);
            info.setTextLayerInfo(layer);
            info.setContent(layer.getTextContent());
            textItems.add(info);
        }
    }

    public final void loadFragment() {
        // A fragment already on the template is used at once; otherwise it is loaded with a
        // loading dialog shown.
        if (templateInfo.getAEFragmentInfo() != null) {
            onFragmentReady(templateInfo.getAEFragmentInfo());
            return;
        }
        DialogUtils.showLoading(this, R.string.veliteuisdk_loading);
        try {
            AEFragmentUtils.load(templateInfo.getDataPath(), new AEFragmentUtils.AEFragmentListener() {
                @Override
                public void onLoadComplete(AEFragmentInfo info) {
                    if (info == null) {
                        // A null fragment is handled as a failed load, which closes the editor.
                        onLoadFailed(-1, null);
                        return;
                    }
                    // The loaded fragment is stored on the template, so that later calls to
                    // loadFragment() and addData() find it.
                    templateInfo.setAEFragmentInfo(false, info);
                    onFragmentReady(info);
                }

                @Override
                public void onLoadFailed(int code, String msg) {
                    DialogUtils.dismissLoading();
                    onToast(R.string.veliteuisdk_preview_error);
                    finish();
                }
            });
        } catch (InvalidArgumentException e) {
            DialogUtils.dismissLoading();
            onToast(R.string.veliteuisdk_preview_error);
            finish();
        }
    }

    public final void onFragmentReady(AEFragmentInfo info) {
        // The template's media list is set right after the layers are filled, so the first build
        // renders them.
        layerMedia = fillLayers(pickedMedia, countEditLayers(info), enableRepeat);
        templateInfo.setMediaObjects(layerMedia);
        List<AEMediaInfo> items = new ArrayList<>();
        for (AEFragmentInfo.LayerInfo layer : info.getLayers()) {
            if (layer.getLayerType() == AEFragmentInfo.LayerType.EDIT) {
                AEMediaInfo item = new AEMediaInfo(AEMediaInfo.MediaType.IMAGE, layer);
                // Each edit layer becomes a strip item with its start and its duration (end -
                // start).
                item.setTimeRange(layer.getStartTime(), layer.getEndTime() - layer.getStartTime());
                // items.size() counts the edit layers seen so far, so item n gets layerMedia entry
                // n, or null when that layer has no media.
                item.setMediaObject(items.size() < layerMedia.size() ? layerMedia.get(items.size()) : null);
                items.add(item);
            }
        }
        mediaAdapter.setItems(items);
        build();
    }

    /** Adds the template, its media and its music to a timeline. */
    public final void addData(VirtualVideo video) {
        AEFragmentInfo info = templateInfo.getAEFragmentInfo();
        if (info == null) {
            return;
        }
        Music music = templateInfo.getMusic();
        if (music != null) {
            // The template music is used through copy(), so the mix factor set on each build goes
            // on that copy.
            Music copy = music.copy();
            copy.setMixFactor(musicFactor);
            try {
                video.addMusic(copy);
            } catch (InvalidArgumentException ignored) {
            }
        }
        // The fragment is added through copy() because the same template feeds both the preview
        // and every export.
        video.addAEFragment(info.copy());
    }

    public final void build() {
        if (previewView.isPlaying()) {
            previewView.pause();
        }
        // The timeline is cleared and filled again on every change; the preview is paused first so
        // it is not playing while it is rebuilt.
        virtualVideo.reset();
        addData(virtualVideo);
        try {
            virtualVideo.build(previewView);
            previewView.start();
        } catch (InvalidStateException e) {
            // A failed build only closes the loading dialog, and the preview stays stopped.
            DialogUtils.dismissLoading();
        }
    }

    public final void togglePlay() {
        if (previewView.isPlaying()) {
            previewView.pause();
        } else {
            previewView.start();
        }
    }

    public final MediaObject getSelectedMedia() {
        // The index can point past layerMedia when repeat was off and the tapped layer has no
        // media.
        if (selectedMedia >= 0 && selectedMedia < layerMedia.size()) {
            return layerMedia.get(selectedMedia);
        }
        return null;
    }

    @Override
    public void onEdit() {
        MediaObject media = getSelectedMedia();
        if (media == null) {
            return;
        }
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(media);
        // Passes the clip's width over height as the ratio. The height is raised to at least 1 so
        // that there is no division by zero.
        AECropRotateMirrorActivity.start(this, scene, 1f * media.getWidth() / Math.max(1, media.getHeight()),
                false, REQUEST_EDIT_MEDIA);
    }

    @Override
    public void onReplace() {
        if (getSelectedMedia() == null) {
            return;
        }
        // The album is opened for one item; its paths come back under REQUEST_REPLACE.
        net.dalrivio.lite.api.SdkEntry.openAlbum(this, 1, REQUEST_REPLACE);
    }

    @Override
    public void onMusicFactorChanged(int factor) {
        musicFactor = factor;
        build();
    }

    @Override
    public void onOriginalFactorChanged(int factor) {
        MediaObject media = getSelectedMedia();
        // Only a video clip takes its own mix factor; other media are ignored.
        if (media != null && media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            media.setMixFactor(factor);
            build();
        }
    }

    @Override
    public void onMediaItemClick(int position, AEMediaInfo mediaInfo) {
        if (mediaInfo == null || mediaInfo.getTextLayerInfo() == null) {
            return;
        }
        // The position is kept so that the result under REQUEST_TEXT knows which item to update.
        selectedText = position;
        AETextActivity.startWithLayer(this, mediaInfo.getTextLayerInfo(), mediaInfo.getText(), 0,
                mediaInfo.getFontPath(), REQUEST_TEXT);
    }

    public int selectedText = -1;

    /** Puts a media in place of the selected one and rebuilds the preview. */
    public final boolean replaceSelected(MediaObject media) {
        if (media == null || getSelectedMedia() == null) {
            return false;
        }
        // The new media is written to the layer list, the strip item and the template's media
        // list, so that all three stay in step before the rebuild.
        layerMedia.set(selectedMedia, media);
        mediaAdapter.getItem(selectedMedia).setMediaObject(media);
        mediaAdapter.notifyItemChanged(selectedMedia);
        templateInfo.setMediaObjects(layerMedia);
        build();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_EDIT_MEDIA) {
            Scene scene = data.getParcelableExtra(StringDecoder.decode("", ""));
            if (scene != null && !scene.getAllMedia().isEmpty()) {
                // The edited clip is the first media of the returned scene and takes the selected
                // layer's place.
                replaceSelected(scene.getAllMedia().get(0));
            }
        } else if (requestCode == REQUEST_REPLACE) {
            ArrayList<String> paths = data.getStringArrayListExtra(StringDecoder.decode("", ""));
            if (paths != null && !paths.isEmpty()) {
                try {
                    // Only the first returned path is used; a media that cannot be opened shows a
                    // toast and the layer keeps its clip.
                    replaceSelected(new MediaObject(this, paths.get(0)));
                } catch (InvalidArgumentException e) {
                    onToast(R.string.veliteuisdk_preview_error);
                }
            }
        } else if (requestCode == REQUEST_TEXT) {
            AEText text = AETextActivity.getTextResult(data);
            // The preview is rebuilt only when the menu accepts the text for that item.
            if (text != null && selectedText >= 0 && menuView.applyTextToItem(selectedText, text)) {
                build();
            }
        }
    }

    @Override
    public void onExport2() {
        // Preview playback is paused before the export starts.
        if (previewView.isPlaying()) {
            previewView.pause();
        }
        startExport();
    }

    @Override
    public ExportConfiguration getExportConfiguration() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportReady() {
        // The exporter builds its own timeline through addData(), so the export gets the same
        // template, media and music as the preview.
        VideoExporter exporter = new VideoExporter(this, video -> addData(video));
        AEFragmentInfo info = templateInfo.getAEFragmentInfo();
        // The output ratio is the fragment's width over its height, for example 720 / 1280 =
        // 0.5625. When the fragment or its height is missing, it falls back to 1.
        float aspect = info != null && info.getHeight() > 0 ? 1f * info.getWidth() / info.getHeight() : 1f;
        exporter.exportWithAspectRatio(aspect, true);
    }

    @Override
    public void onBackPressed() {
        createQuitDialog().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (previewView != null) {
            // The preview is stopped and cleaned up, and the timeline released, only if onCreate
            // got as far as creating them.
            previewView.stop();
            previewView.cleanUp();
        }
        if (virtualVideo != null) {
            virtualVideo.release();
        }
    }
}
