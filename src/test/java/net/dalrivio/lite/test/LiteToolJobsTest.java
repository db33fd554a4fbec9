/*
 * Opens each lite tool the way the home screen does. pathsIntent hands HomeMenuDispatcher a picker
 * result, pops the activity the dispatcher started for a result, and checks its class and request
 * code. start builds that activity through Robolectric, drains the main looper and checks that the
 * screen did not finish. The tests then read fields and views of each screen, and some install
 * MediaStoreDouble to count the album rows an export inserts or deletes. host and video are
 * rebuilt before every test, so no started Intent carries over from one test to the next.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;

import java.io.File;
import java.util.Collections;

import app.dialog2.LoadingDialog2;
import app.dialog3.AlertDialog;
import app.media5.StoragePaths;
import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.CompressConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.SpeedPreviewActivity;
import net.dalrivio.lite.demo.CoverNewActivity;
import net.dalrivio.lite.demo.GIFActivity;
import net.dalrivio.lite.demo.MusicAlbumActivity;
import net.dalrivio.lite.demo.VideoCompressActivity;
import net.dalrivio.lite.demo.VideoFilterActivity;
import net.dalrivio.lite.demo.VideoMD5Activity;
import net.dalrivio.lite.demo.VideoReverseActivity;
import net.dalrivio.lite.demo.VideoTranscodActivity;
import net.dalrivio.publik.SelectMediaActivity;
import net.diflib.videomaker.Samples;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The lite tools opened from their home options, and what each computes from what it is handed.
 * <p>
 * Each tool gets the Intent the dispatcher builds once the picker returned the sample video (20 s, 640x360).
 */
@RunWith(RobolectricTestRunner.class)
public class LiteToolJobsTest {
    private Activity host;
    /**
     * Path of the sample clip, handed over as if the picker had returned it.
     */
    private String video;

    @Before
    public void setUp() throws Exception {
        // setup() runs create, start and resume, so the host is a resumed activity before the
        // dispatcher uses it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        video = Samples.video();
    }

    /** The Intent the dispatcher starts for {@code tool} once the picker returned {@code path}. */
    private Intent pathsIntent(HomeTool tool, Class<? extends Activity> cls, String path) {
        HomeMenuDispatcher dispatcher = new HomeMenuDispatcher(host);
        // The dispatcher reads the picked file from the "picked" extra.
        Intent picked = new Intent().putExtra("picked", path);
        // pickRequest(tool) is the request code the dispatcher used for the picker. The assertion
        // requires the dispatcher to claim this result rather than ignore it.
        assertTrue(dispatcher.onActivityResult(HomeMenuDispatcher.pickRequest(tool), Activity.RESULT_OK, picked));
        // Pops the most recent start-for-result; it is null if the dispatcher started nothing,
        // which the next assertion catches.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // Each tool's request code is REQUEST_TOOL plus the tool's position in HomeTool; for
        // example, the fourth constant uses REQUEST_TOOL + 3.
        assertEquals(HomeMenuDispatcher.REQUEST_TOOL + tool.ordinal(), started.requestCode);
        return started.intent;
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs the tasks that were posted during setup, such as the preview becoming ready, so the
        // assertions see their effects.
        shadowOf(Looper.getMainLooper()).idle();
        // A tool that rejects its input finishes during setup; the message names the class so a
        // failure shows which tool closed.
        assertFalse(cls.getSimpleName() + " closed at start", activity.isFinishing());
        return activity;
    }

    private <T extends Activity> T openWithScene(HomeTool tool, Class<T> cls) {
        return start(cls, pathsIntent(tool, cls, video));
    }

    @Test
    public void reverseTakesTheClipAndOffersAPreviewOfEachOption() {
        VideoReverseActivity reverse = openWithScene(HomeTool.REVERSE, VideoReverseActivity.class);
        // The tool's source scene holds the picked clip as its first media.
        assertEquals(video, reverse.sourceScene.getAllMedia().get(0).getMediaPath());
        reverse.reverseGroup.check(R.id.rbOriginalReverse);
        // No reversed copy is cached yet, so the button offers a preview rather than a reset.
        assertEquals(reverse.getString(R.string.vepub_reverse_preview), reverse.previewButton.getText().toString());
    }

    @Test
    public void reversesFirstPreviewTapStartsTheReversedPreview() {
        VideoReverseActivity reverse = openWithScene(HomeTool.REVERSE, VideoReverseActivity.class);
        // Only the preview branch sets reversePath, so a non-null value shows that the first tap
        // chose it.
        reverse.previewButton.performClick();
        // The preview branch picks the reversed copy's path and reverses into it; the restore branch leaves it unset.
        assertNotNull(reverse.reversePath);
    }

    @Test
    public void transcodeListsTheSixTargetFormats() {
        VideoTranscodActivity transcode = openWithScene(HomeTool.TRANSCODE, VideoTranscodActivity.class);
        RecyclerView formats = transcode.findViewById(R.id.rcFormat);
        // The format list is expected to hold exactly six entries.
        assertEquals(6, formats.getAdapter().getItemCount());
    }

    @Test
    public void md5HandsTheClipsSizeAndTheCameraFolderToTheCompressor() {
        VideoMD5Activity md5 = openWithScene(HomeTool.VIDEO_MD5, VideoMD5Activity.class);
        // the loading dialog closes once the preview is ready
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog2);
        // The latest dialog is the loading dialog, and it is already dismissed after the looper
        // was drained in start.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Called directly, in place of the export guide, so the compress settings are built at
        // once.
        md5.onExportReady();
        // The settings are read back from the SDK service that the tool handed them to.
        CompressConfiguration config = BaseSdkEntry.getSdkService().getCompressConfig();
        // The compressor keeps the clip's own 640x360 size and saves into the DCIM folder.
        assertEquals(Samples.VIDEO_W, config.videoWidth);
        assertEquals(Samples.VIDEO_H, config.videoHeight);
        assertEquals(StoragePaths.getDcimPath(), config.savePath);
    }

    @Test
    public void filterWorksOnTheClip() {
        VideoFilterActivity filter = openWithScene(HomeTool.VIDEO_FILTER, VideoFilterActivity.class);
        assertEquals(1, filter.sceneList.size());
        assertEquals(video, filter.sceneList.get(0).getAllMedia().get(0).getMediaPath());
        // the preview got ready: the title bar shows the tool's title and its export, which ends at the licence check
        assertEquals(filter.getString(R.string.veliteuisdk_toning), ((TextView) filter.findViewById(R.id.tvTitle)).getText().toString());
        // Installed just before the export, so the rows it counts belong to this export alone.
        MediaStoreDouble store = MediaStoreDouble.install();
        filter.findViewById(R.id.btnRight).performClick();
        // Lets the posted failure reach the main thread before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(filter.getString(R.string.export_failed), ((AlertDialog) ShadowDialog.getLatestDialog()).message);
        // The one album entry created for the export is removed again once the export fails.
        assertEquals(1, store.deleted.size());
    }

    /**
     * A small 360x640 dp screen, so the panel's tabs have little room.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void filtersBackShowsFromTheStartAndThePanelsTabsStayInView() {
        VideoFilterActivity filter = openWithScene(HomeTool.VIDEO_FILTER, VideoFilterActivity.class);
        View panel = filter.filterFragment.getView();
        // the panel's last tab (the filter list; its hidden arguments stop it, README "Hidden values") is wholly in view
        View lookup = panel.findViewById(R.id.rbFilterLookup);
        Rect seen = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        assertTrue(lookup.isShown() && lookup.getGlobalVisibleRect(seen));
        // A visible height equal to the full height means the tab is not clipped at the panel's
        // edge.
        assertEquals(lookup.getHeight(), seen.height());
        View adjust = panel.findViewById(R.id.rbFilterConfig);
        assertTrue(adjust.isShown());
        adjust.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The adjust tab swaps in the config panel, and the idle lets that fragment transaction
        // run.
        assertTrue(filter.filterFragment.configFragment.getView().isShown());
        View back = filter.findViewById(R.id.btnLeft);
        assertTrue(back.isShown());
        back.performClick();
        // Back from the editor is expected to open a dialog rather than leave straight away.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void speedEditsTheClipInItsOwnScene() {
        SpeedPreviewActivity speed = openWithScene(HomeTool.SPEED, SpeedPreviewActivity.class);
        assertEquals(video, speed.mediaObject.getMediaPath());
        // The speed screen edits a media object that belongs to its own scene.
        assertTrue(speed.scene.getAllMedia().contains(speed.mediaObject));
    }

    @Test
    public void speedGoesOnFromWherePlaybackWasWhenTheScreenComesBack() {
        // The controller is kept so that the test can pause and resume the same activity later.
        ActivityController<SpeedPreviewActivity> controller = Robolectric.buildActivity(SpeedPreviewActivity.class,
                pathsIntent(HomeTool.SPEED, SpeedPreviewActivity.class, video)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SpeedPreviewActivity speed = controller.get();
        // the finger takes the time bar to a quarter (5 s of the 20 s clip), then presses play
        SeekBar bar = speed.findViewById(R.id.seekBarTime);
        // fromUser is true, so this counts as a finger drag; a quarter of the bar on the 20 s clip
        // is 5 s.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getMax() / 4, true);
        assertTrue(speed.playButton.isShown());
        speed.playButton.performClick();
        // Stands in for the screen going away and coming back while the clip is playing.
        controller.pause().resume();
        // The position is in seconds, and the 0.05 tolerance absorbs rounding from the bar's
        // steps.
        assertEquals(5f, speed.editorView.getCurrentPosition(), 0.05f);
    }

    @Test
    public void musicAlbumGetsThePickedPictureAndSkipsAFileItCantRead() {
        // new File only builds a path and creates nothing, so the picked picture does not exist
        // and cannot be read.
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg").getAbsolutePath();
        MusicAlbumActivity album = start(MusicAlbumActivity.class,
                pathsIntent(HomeTool.MUSIC_ALBUM, MusicAlbumActivity.class, path));
        // The picked path is kept as handed over, but no scene is built from the unreadable file.
        assertEquals(Collections.singletonList(path), album.initialPaths);
        assertTrue(album.scenes.isEmpty());
    }

    @Test
    public void theAlbumsFrameOverTheVideoHasThePreviewsBounds() {
        MusicAlbumActivity album = openWithScene(HomeTool.MUSIC_ALBUM, MusicAlbumActivity.class);
        Rect preview = onScreen(album.findViewById(R.id.epvPreview));
        assertFalse(preview.isEmpty());
        // The album's container must cover exactly the preview's on-screen rectangle, and the
        // preview must not be empty.
        assertEquals(preview, onScreen(album.getContainer()));
    }

    @Test
    public void theAlbumsFilterTabShowsItsPanelAndTakesNoFilter() {
        MusicAlbumActivity album = openWithScene(HomeTool.MUSIC_ALBUM, MusicAlbumActivity.class);
        View tab = album.findViewById(R.id.rb_filter);
        assertTrue(tab.isShown());
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = album.filterFragment.getView();
        RecyclerView sorts = panel.findViewById(R.id.filter_sort);
        // Both the category list and the filter list must be on screen, together with the confirm
        // and cancel buttons.
        assertTrue(sorts.isShown() && panel.findViewById(R.id.recyclerViewFilter).isShown());
        assertTrue(panel.findViewById(R.id.ivSure).isShown() && panel.findViewById(R.id.ivCancel).isShown());
        // the filter list's address is hidden, so the categories hold only "none"; picking it applies and keeps no filter
        View none = sorts.getChildAt(0);
        assertTrue(none.isShown());
        none.performClick();
        // Picking "none" still stores a filter choice, so savedFilter is set.
        assertNotNull(album.savedFilter);
    }

    @Test
    public void theAlbumListsLastRowShowsTheAddButtonThatPicksMoreMedia() {
        MusicAlbumActivity album = openWithScene(HomeTool.MUSIC_ALBUM, MusicAlbumActivity.class);
        RecyclerView list = album.findViewById(R.id.rv_album);
        int last = list.getAdapter().getItemCount() - 1;
        // Rows that are off screen have no view holder, so the list scrolls to the last row and
        // idles to lay it out and bind it.
        list.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would end the test with a NullPointerException here.
        View add = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btn_add);
        assertTrue(add.isShown());
        add.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is started for a result with the album's own request code, so its answer
        // comes back to the album.
        assertEquals(album.addRequestCode, pick.requestCode);
    }

    /**
     * Gives the view's rectangle in screen coordinates from its top-left corner and size; for
     * example, a 1080x600 view at (0, 120) gives Rect(0, 120, 1080, 720).
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void gifExportRecordsAGifPictureInTheAlbum() {
        // Installed before the tool opens, so the first row recorded is the one the export
        // inserts.
        MediaStoreDouble store = MediaStoreDouble.install();
        GIFActivity gif = openWithScene(HomeTool.GIF, GIFActivity.class);
        gif.findViewById(R.id.btnRight).performClick();
        // The album row the GIF export inserted carries the GIF MIME type.
        assertEquals("image/gif", store.rows.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }
}
