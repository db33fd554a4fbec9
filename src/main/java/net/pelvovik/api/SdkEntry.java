/*
 * Static entry point of the editor for a host app. One SdkService holds the UI and export
 * configurations, and the UI configuration decides which editor activity opens. Editing either
 * takes media paths, or looks a draft up again in DraftManager by id and makes it the manager's
 * current draft; the editor is then started by class name with the extras defined here. Listing,
 * querying, deleting and exporting drafts first set up the draft database through initStore.
 * Export loads the stored draft's scenes into a VirtualVideo and encodes them with the export
 * configuration's bit rate and frame rate.
 */
package net.pelvovik.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.activity.PreviewActivity;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.manager.ExportConfiguration;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.ShortVideoInfoImp;

/**
 * The editor's entry points: configuration, opening the editor on media or a draft, the draft list and its
 * calls, exporting a draft and playing a video.
 */
public class SdkEntry {

    /** The editor screen (written by the editor-screens part). */
    public static final String EDIT_ACTIVITY = "net.pelvovik.activity.EditActivity";
    /** The editor on a tablet ({@link UIConfiguration#isPad()}). */
    public static final String PAD_EDIT_ACTIVITY = "net.pelvovik.activity.PadEditActivity";

    /** The editor screen the UI configuration asks for. */
    private static String editor() {
        // Read each time an editor opens, so a configuration change takes effect on the next open.
        return getSdkService().getUIConfig().isPad() ? PAD_EDIT_ACTIVITY : EDIT_ACTIVITY;
    }
    /** Intent extras the editor screen reads. */
    public static final String EXTRA_MEDIA_LIST = "net.pelvovik.extra.MEDIA_LIST";
    public static final String EXTRA_DRAFT_ID = "net.pelvovik.extra.DRAFT_ID";
    public static final String EXTRA_FROM_TEMPLATE = "net.pelvovik.extra.FROM_TEMPLATE";

    /** The configurations the editor runs with. */
    public static class SdkService {
        private UIConfiguration mUIConfig = new UIConfiguration();
        private ExportConfiguration mExportConfig = new ExportConfiguration();

        public UIConfiguration getUIConfig() {
            return mUIConfig;
        }

        public ExportConfiguration getExportConfig() {
            return mExportConfig;
        }

        /**
         * A null argument keeps the current configuration, so either one can be replaced on its
         * own.
         */
        public void initConfiguration(ExportConfiguration export, UIConfiguration ui) {
            if (export != null) {
                mExportConfig = export;
            }
            if (ui != null) {
                mUIConfig = ui;
            }
        }
    }

    /**
     * One service for the whole process; its configurations are defaults until initConfiguration
     * replaces them.
     */
    private static final SdkService sService = new SdkService();

    public static SdkService getSdkService() {
        return sService;
    }

    /**
     * An Activity context gets startActivityForResult, so requestCode comes back to it. Any other
     * context cannot receive a result and needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    private static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the editor on the given media files. Returns false when no file exists or the editor can't start.
     */
    public static boolean editMedia(Context context, ArrayList<String> media, boolean fromTemplate, int requestCode) {
        if (context == null || media == null) {
            return false;
        }
        // Keeps, in the given order, only the non-empty paths whose files exist; for example,
        // three paths with one missing file open the editor on two.
        ArrayList<String> existing = new ArrayList<>();
        for (String path : media) {
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                existing.add(path);
            }
        }
        if (existing.isEmpty()) {
            return false;
        }
        // Clears the manager's current draft, while onEditDraft sets one.
        DraftManager.getInstance().setShortInfo(null);
        Intent intent = new Intent().setClassName(context, editor());
        intent.putStringArrayListExtra(EXTRA_MEDIA_LIST, existing);
        intent.putExtra(EXTRA_FROM_TEMPLATE, fromTemplate);
        // A missing editor activity gives false instead of an exception.
        try {
            start(context, intent, requestCode);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    /** Opens the editor on a saved draft. Returns false when the draft is no longer stored. */
    public static boolean onEditDraft(Context context, IShortVideoInfo info, int requestCode) {
        if (context == null || info == null) {
            return false;
        }
        // Looks the draft up by id instead of using the caller's object, so a deleted draft gives
        // false and the editor gets the stored copy.
        ShortVideoInfoImp draft = DraftManager.getInstance().queryOne(info.getId());
        if (draft == null) {
            return false;
        }
        // The upgrade runs before the draft becomes current, so the editor only sees upgraded
        // drafts.
        if (draft.isUpgrade()) {
            draft.onUpgrade();
        }
        DraftManager.getInstance().setShortInfo(draft);
        Intent intent = new Intent().setClassName(context, editor());
        intent.putExtra(EXTRA_DRAFT_ID, draft.getId());
        try {
            start(context, intent, requestCode);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    /** Plays a saved draft in the preview screen. */
    public static void draftPreview(Activity activity, int draftId) {
        PreviewActivity.newInstance(activity, draftId);
    }

    /** The drafts, the latest saved first. */
    public static List<IShortVideoInfo> getDraftList(Context context) {
        // A null context skips the store setup instead of failing.
        initStore(context);
        return DraftManager.getInstance().getAll();
    }

    public static IShortVideoInfo queryOne(Context context, int draftId) {
        initStore(context);
        return DraftManager.getInstance().queryOne(draftId);
    }

    public static boolean deleteDraft(Context context, IShortVideoInfo info) {
        initStore(context);
        return DraftManager.getInstance().delete(info);
    }

    /** Renames a draft; false for an empty name or a draft that is not stored. */
    public static boolean updateNameDraft(String name, IShortVideoInfo info) {
        // A name made only of spaces counts as empty. Accepted names are stored trimmed, so " clip
        // " becomes "clip".
        if (TextUtils.isEmpty(name) || name.trim().isEmpty() || info == null) {
            return false;
        }
        ShortVideoInfoImp draft = DraftManager.getInstance().queryOne(info.getId());
        if (draft == null) {
            return false;
        }
        draft.setName(name.trim());
        DraftManager.getInstance().update(draft, true);
        // When the caller passed the implementation object itself, its name is set too, so the
        // caller's copy matches the store.
        if (info instanceof ShortVideoInfoImp) {
            ((ShortVideoInfoImp) info).setName(name.trim());
        }
        return true;
    }

    /**
     * Exports a draft's main track to a new file in the draft's folder and returns its path. The listener hears
     * the engine's progress and result. Throws when the draft is no longer stored or holds no media (the message
     * is the export-failed text).
     */
    public static String onExportDraft(Context context, IShortVideoInfo info, ExportListener listener, boolean withWatermark)
            throws InvalidArgumentException {
        // The failure paths below call context.getString, so context must not be null here, even
        // though initStore tolerates null.
        initStore(context);
        ShortVideoInfoImp draft = info == null ? null : DraftManager.getInstance().queryOne(info.getId());
        if (draft == null) {
            throw new InvalidArgumentException(context.getString(net.pelvovik.R.string.export_failed));
        }
        // Scenes are read only after restoreData. An empty list throws the same exception as a
        // missing draft.
        draft.restoreData(context);
        ArrayList<Scene> scenes = draft.getSceneList();
        if (scenes.isEmpty()) {
            throw new InvalidArgumentException(context.getString(net.pelvovik.R.string.export_failed));
        }
        draft.moveToDraft(context);
        // The name carries the current time in milliseconds, so each export writes a new file in
        // the draft's base folder.
        String path = new File(draft.getBasePath(), "export_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        ExportConfiguration export = getSdkService().getExportConfig();
        VirtualVideo video = new VirtualVideo();
        for (Scene scene : scenes) {
            video.addScene(scene);
        }
        VideoConfig config = new VideoConfig();
        // Only bit rate and frame rate come from the export configuration; every other setting
        // keeps VideoConfig's defaults.
        config.setVideoEncodingBitRate(export.getVideoBitRateBps());
        config.setVideoFrameRate(export.getVideoFrameRate());
        // Progress and the result go to the listener; the path is returned as soon as this call
        // returns.
        video.export(context, path, config, listener);
        return path;
    }

    /** Plays a video file with the system's player. Returns false when the file is missing or no player exists. */
    public static boolean playVideo(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path.startsWith("/") ? "file://" + path : path), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Needed when the context is not an Activity, as in start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

    /**
     * Gets the DraftData instance only so the store is set up; the result is not kept.
     */
    private static void initStore(Context context) {
        if (context != null) {
            net.pelvovik.database.DraftData.getInstance(context);
        }
    }
}
