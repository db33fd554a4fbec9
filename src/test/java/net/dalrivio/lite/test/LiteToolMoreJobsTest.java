/*
 * Drives more tools opened from home and reads back what each one computes. fromHome gives
 * HomeMenuDispatcher a picker result and returns the Intent it starts. The tests build screens
 * from that Intent, fake clip metadata through ShadowMediaMetadataRetriever, and check toasts,
 * result Intents, the album rows recorded by MediaStoreDouble, and the configuration handed to the
 * compressor or packed into the recorder service's Intent. Files come from a TemporaryFolder that
 * is new for each test. The tests that set the static AudioRecordActivity.allAudioSupported reset
 * it in finally, because a static outlives the test that set it.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import audiostore.AudioRecordStore;
import net.dalrivio.lite.R;
import net.dalrivio.lite.VideoMattingActivity;
import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.CompressConfiguration;
import net.dalrivio.lite.demo.ClipVideoImgActivity;
import net.dalrivio.lite.demo.ExtractSoundActivity;
import net.dalrivio.lite.demo.MusicAlbumActivity;
import net.dalrivio.lite.demo.VideoCompressActivity;
import net.dalrivio.lite.demo.audio.AudioRecordActivity;
import net.dalrivio.lite.demo.audio.bean.RecordAudioInfo;
import net.dalrivio.lite.demo.audiorecord.core.AudioRecordConfig;
import net.dalrivio.lite.demo.audiorecord.core.RecSdkService;
import net.dalrivio.lite.demo.fragment.MusicAEFragment;
import net.dalrivio.lite.splice.SpliceActivity;
import net.dalrivio.lite.ui.extrangseekbar.InterceptToolTrimRangeSeekbarPlus;
import net.dalrivio.publik.VideoPreviewActivity;
import net.diflib.videomaker.Samples;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * More lite tools opened from their home options: extract audio, the audio recorder with its list of recordings,
 * and the splice grid's check of its clips.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteToolMoreJobsTest {
    /**
     * JUnit makes a new folder before each test and deletes it afterwards, so files from one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The Intent HomeMenuDispatcher starts for [tool] once the picker returned [path]. */
    private static Intent fromHome(Activity home, HomeTool tool, String path) {
        // Unlike pathsIntent in LiteToolJobsTest, neither the result of onActivityResult nor the
        // started class is checked. If nothing was started, the next line fails with a
        // NullPointerException rather than an assertion.
        new HomeMenuDispatcher(home).onActivityResult(HomeMenuDispatcher.pickRequest(tool), Activity.RESULT_OK,
                new Intent().putExtra("", path));
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    /**
     * Writes 4096 zero bytes, so the file exists and is not empty without being real media.
     * newFile throws if the name already exists in this test's folder.
     */
    private File file(String name) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), new byte[4096]);
        return file;
    }

    @Test
    public void extractAudioTakesThePickedClipsSoundAndWarnsWhenItHasNone() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // A picked video without sound.
        String video = Samples.video();
        // The shadow reports "no" for the has-audio key for this path only, so the tool sees a
        // clip without sound.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "no");
        ExtractSoundActivity extract = Robolectric.buildActivity(ExtractSoundActivity.class,
                fromHome(home, HomeTool.EXTRACT_SOUND, video)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(extract.isFinishing());
        // The picked clip itself becomes the tool's music source.
        assertEquals(video, extract.music.getMusicPath());

        // No audio track: "export" warns and extracts nothing.
        extract.findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(extract.getString(R.string.velite_extract_video_warning), ShadowToast.getTextOfLatestToast());
        // A null outputPath shows that nothing was written.
        assertNull(extract.outputPath);
        assertFalse(extract.isFinishing());
    }

    @Test
    public void compressInSmartModeHalvesAFastClipsBitRateAndHandsItsSizeToTheCompressor() throws Exception {
        // A picked 5 MB video of 4 Mbps.
        String video = Samples.video();
        // 5 * 1024 * 1024 = 5,242,880 bytes, which the tool reads as an originalSize of 5.
        Files.write(Paths.get(video), new byte[5 * 1024 * 1024]);
        // 4,000,000 bps is read as a sourceBitRate of 4 Mbps.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_BITRATE, "4000000");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCompressActivity compress = Robolectric.buildActivity(VideoCompressActivity.class,
                fromHome(home, HomeTool.COMPRESS, video)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4f, compress.sourceBitRate, 0.001f);
        assertEquals(5f, compress.originalSize, 0.001f);
        // Smart mode: 720p, 24 fps, and at most 2 Mbps.
        assertEquals(2f, compress.bitRate, 0.001f);
        // The estimate is megabits per second times seconds, divided by 8 bits per byte; for
        // 20,000 ms this is 2 * 20 / 8 = 5 MB.
        assertEquals(2f * Samples.VIDEO_MS / 1000 / 8, compress.estimatedSize, 0.001f);

        // Builds the compress settings at once, as the export guide would once the export may
        // start.
        compress.onExportReady();
        CompressConfiguration config = BaseSdkEntry.getSdkService().getCompressConfig();
        // 720p here means 1280x720, although the source clip is 640x360.
        assertEquals(1280, config.videoWidth);
        assertEquals(720, config.videoHeight);
        assertEquals(24, config.frameRate);
    }

    @Test
    public void extractingWritesIntoANewAudioEntryOfTheAlbum() throws Exception {
        // Installed before the screen opens, so the extraction's insert is the store's first row.
        MediaStoreDouble store = MediaStoreDouble.install();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ExtractSoundActivity extract = Robolectric.buildActivity(ExtractSoundActivity.class,
                fromHome(home, HomeTool.EXTRACT_SOUND, Samples.video())).setup().get();
        // What the export guide calls once the export may start.
        extract.onExportReady();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(extract.saveToAlbum);
        // The test expects the new entry to be the audio collection's URI with id 1, the first row
        // the store recorded.
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/1", extract.outputPath);
        assertEquals(1, store.rows.size());
        // The export ends at the licence check (-401): the new entry is taken back and no result goes back.
        assertEquals(Collections.singletonList(Uri.parse(extract.outputPath)), store.deleted);
        assertFalse(extract.isFinishing());
    }

    /** A finger drags [bar]'s handle at [from] to [fraction] of the bar's length. */
    private static void drag(InterceptToolTrimRangeSeekbarPlus bar, int from, float fraction) {
        float left = (float) (bar.getWidth() - bar.getSeekbarWith()) / 2;
        float to = left + fraction * (float) (bar.getSeekbarWith() - bar.thumbWidth);
        long t = SystemClock.uptimeMillis();
        // The down must land on the handle's centre to grab it. The move and the up follow 20 ms
        // apart at the same height, and the final idle delivers any posted updates.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clipEditHandsBackTheTurnedAndTrimmedClipOnSure() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClipVideoImgActivity clip = Robolectric.buildActivity(ClipVideoImgActivity.class,
                fromHome(home, HomeTool.CLIP, Samples.video())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // One tap turns the clip once, which the result reports as an angle of 90.
        clip.rotateButton.performClick();
        // the trim bar has the clip's length once the preview is ready: its handles go to 25 % and 75 %
        drag(clip.trimSeekBar, clip.trimSeekBar.minHandleRect.centerX(), 0.25f);
        drag(clip.trimSeekBar, clip.trimSeekBar.maxHandleRect.centerX(), 0.75f);
        // Sure: the screen is expected to finish with RESULT_OK and a one-item list.
        clip.findViewById(R.id.btnRight).performClick();

        assertTrue(clip.isFinishing());
        ShadowActivity shadow = shadowOf(clip);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<MediaObject> result = shadow.getResultIntent().getParcelableArrayListExtra("");
        assertEquals(1, result.size());
        assertEquals(90, result.get(0).getShowAngle());
        // VIDEO_MS / 4000 is a quarter of the clip in seconds (20,000 / 4000 = 5 s), and the end
        // is three quarters (15 s). The 0.05 s tolerance covers pixel rounding in the drag.
        assertEquals(Samples.VIDEO_MS / 4000f, result.get(0).getTrimStart(), 0.05f);
        assertEquals(Samples.VIDEO_MS * 3 / 4000f, result.get(0).getTrimEnd(), 0.05f);
    }

    @Test
    public void recorderListsTheSavedRecordingsAndPlaysTheChosenOne() throws Exception {
        // The store must be initialised with the application before records are added.
        AudioRecordStore.init(RuntimeEnvironment.getApplication());
        File older = file("older.aac");
        File newer = file("newer.aac");
        // The last arguments 1, 2 and 3 order the records, and the list is expected to show the
        // highest first.
        AudioRecordStore.addRecord(new RecordAudioInfo(older.getPath(), 3000, older.getName(), 1L));
        // deleted.aac is never created on disk, so the list must leave it out.
        AudioRecordStore.addRecord(new RecordAudioInfo(new File(tmp.getRoot(), "deleted.aac").getPath(), 1000,
                "deleted.aac", 2L));
        AudioRecordStore.addRecord(new RecordAudioInfo(newer.getPath(), 5000, newer.getName(), 3L));

        // As HomeMenuDispatcher's AUDIO_RECORD: a plain start of the screen.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new HomeMenuDispatcher(home).open(HomeTool.AUDIO_RECORD);
        // AUDIO_RECORD starts the recorder with a plain start, not a start for a result.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioRecordActivity.class.getName(), intent.getComponent().getClassName());
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, intent).setup().get();

        recorder.findViewById(R.id.cbFiles).performClick();
        // idleFor advances the main looper's clock by 300 ms, so delayed posts from the toggle
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.audioListParant).getVisibility());
        RecyclerView list = recorder.audioListFragment.recyclerView;
        assertEquals("newest first, the deleted file left out", 2, list.getAdapter().getItemCount());
        assertEquals(newer.getPath(), recorder.audioListFragment.adapter.getItem(0).getPath());

        // createViewHolder's second argument is a view type, while bindViewHolder's 1 is the row
        // position: the older recording, after the newer one and with the deleted file left out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        Intent play = shadowOf(recorder).getNextStartedActivity();
        assertNotNull(play);
        assertEquals(VideoPreviewActivity.class.getName(), play.getComponent().getClassName());
        // The preview screen's extras must name the chosen recording's path.
        assertTrue(play.getExtras().toString().contains(older.getPath()));
    }

    @Test
    public void recorderOffersTheMicAloneUnlessAllAudioCanBeCaughtAndMapsEachChoiceToItsSource() {
        AudioRecordActivity micOnly = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        // With allAudioSupported at its default of false, the source menu holds one item.
        assertEquals(1, micOnly.audioSourceMenu.items.size());

        // A static flag that later screens read at creation, so it is set before building the
        // screen and reset in finally.
        AudioRecordActivity.allAudioSupported = true;
        try {
            AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
            assertEquals(3, recorder.audioSourceMenu.items.size());
            // Menu items 0, 1 and 2 map to sources 1, 2 and 3.
            recorder.audioSourceMenu.getChildAt(1).performClick();
            assertEquals("internal audio", 2, recorder.audioSource);
            recorder.audioSourceMenu.getChildAt(2).performClick();
            assertEquals("microphone and internal audio", 3, recorder.audioSource);
            recorder.audioSourceMenu.getChildAt(0).performClick();
            assertEquals("microphone", 1, recorder.audioSource);
        } finally {
            AudioRecordActivity.allAudioSupported = false;
        }
    }

    @Test
    public void anInterruptedPermissionRequestStartsNoRecording() {
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        // the system answers an interrupted request with empty arrays
        recorder.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNull(recorder.outputPath);
        // The application's shadow has recorded no service start, so no recording began.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void recordingStartsTheRecorderServiceWithTheChosenSourceIntoANewAudioEntry() {
        AudioRecordActivity.allAudioSupported = true;
        try {
            MediaStoreDouble.install();
            AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
            // The third item chooses source 3, the microphone together with internal audio.
            recorder.audioSourceMenu.getChildAt(2).performClick();
            // The permission names are hidden strings: the screen asks for them, and goes on once they're granted.
            recorder.onRequestPermissionsResult(1, new String[] {""}, new int[] {PackageManager.PERMISSION_GRANTED});

            // The test expects the recording to go into a new album entry: useMediaStore is set,
            // and the output path lies under the audio collection's URI.
            assertTrue(recorder.useMediaStore);
            assertTrue(recorder.outputPath, recorder.outputPath.startsWith(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
            assertFalse("the button waits for the service's start report", recorder.recordButton.isEnabled());
            Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(RecSdkService.class.getName(), command.getComponent().getClassName());
            AudioRecordConfig config = null;
            // The configuration is found by its type rather than by its extra key.
            for (String key : command.getExtras().keySet()) {
                if (command.getExtras().get(key) instanceof AudioRecordConfig) {
                    config = (AudioRecordConfig) command.getExtras().get(key);
                }
            }
            assertNotNull(config);
            assertEquals(recorder.outputPath, config.getPath());
            assertEquals(3, config.getAudioSource());
            // 44,100 Hz in two channels. The volume panel is untouched, so the mic factor stays at
            // the screen's starting value of 80.
            assertEquals(44100, config.getInSamplerate());
            assertEquals(2, config.getNumChannels());
            assertEquals(80, config.getMICFactor());
        } finally {
            AudioRecordActivity.allAudioSupported = false;
        }
    }

    @Test
    public void theRecordersPanelsSetNoiseSuppressionVoiceAndMicGainForTheRecording() {
        MediaStoreDouble.install();
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();

        // Each panel opens from its button and is closed with back before the next one opens.
        recorder.findViewById(R.id.btnNs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar ns = recorder.nsFragment.getView().findViewById(R.id.nsLevel);
        // Progress 2 on the noise bar is expected to come out as an nsLevel of 1.
        shadowOf(ns).getOnSeekBarChangeListener().onProgressChanged(ns, 2, true);
        recorder.onBackPressed();

        recorder.findViewById(R.id.btnEffect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView effects = recorder.effectFragment.recyclerView;
        // The list is measured and laid out by hand at 2000x200 so that item 2 has a view holder
        // to click; that third effect is the one the assertions check.
        effects.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        effects.layout(0, 0, 2000, 200);
        effects.findViewHolderForAdapterPosition(2).itemView.performClick();
        recorder.onBackPressed();

        recorder.findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar mic = recorder.volumeFragment.getView().findViewById(R.id.sbar);
        // Mic gain 60 replaces the starting value of 80.
        shadowOf(mic).getOnSeekBarChangeListener().onProgressChanged(mic, 60, true);
        recorder.onBackPressed();

        recorder.onRequestPermissionsResult(1, new String[] {""}, new int[] {PackageManager.PERMISSION_GRANTED});
        AudioRecordConfig config = null;
        // Drains every service start the recorder made, keeping the configuration from the last
        // start that carries one.
        for (Intent command; (command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            for (String key : command.getExtras().keySet()) {
                if (command.getExtras().get(key) instanceof AudioRecordConfig) {
                    config = (AudioRecordConfig) command.getExtras().get(key);
                }
            }
        }
        assertNotNull(config);
        assertEquals("the second step of noise suppression", 1, config.getNsLevel());
        assertEquals(MusicFilterType.MUSIC_FILTER_GIRL, config.getMusicFilterType());
        assertEquals(60, config.getMICFactor());
    }

    @Test
    public void theAlbumsTemplatePanelSaysSoWhenACategorysTemplatesFailToLoad() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MusicAlbumActivity album = Robolectric.buildActivity(MusicAlbumActivity.class,
                fromHome(home, HomeTool.MUSIC_ALBUM, Samples.video())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MusicAEFragment panel = album.musicAeFragment;
        // a category's templates, asked for as a tap on its tab asks, with none to be had
        panel.aeLoader.loadTemplatesAsync("", "7");
        // The loader answers off the main thread, so the test polls up to 50 times, 20 ms apart
        // (about a second), idling the main looper each time so the posted failure can reach the
        // view.
        for (int i = 0; i < 50 && !panel.loadingView.messageView.getText().toString()
                .equals(album.getString(R.string.load_http_failed)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loading view stays on screen and shows the load-failed message.
        assertTrue(panel.loadingView.isShown());
        assertEquals(album.getString(R.string.load_http_failed), panel.loadingView.messageView.getText().toString());
    }

    @Test
    public void spliceNeedsTwoClipsItCanRead() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // A 4 KB file of zeros: one clip, and not a readable one.
        File video = file("one.mp4");
        // The splice entry point is handed a single path with request code 7, and it starts
        // SpliceActivity for a result from the host.
        net.dalrivio.lite.api.SdkEntry.splice(home, new ArrayList<>(Arrays.asList(video.getPath())), 7);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        SpliceActivity splice = Robolectric.buildActivity(SpliceActivity.class, intent).setup().get();
        // With fewer than two readable clips, the screen finishes at once and shows the
        // select-media hint as a toast.
        assertTrue(splice.isFinishing());
        assertEquals(splice.getString(R.string.select_media_hint), ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void mattingHandedNoClipClosesAtOnce() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty list of clips goes to the matting entry point.
        net.dalrivio.lite.api.SdkEntry.videoMatting(home, new ArrayList<>(), 7);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        // a screen that finishes in onCreate goes from there to its destroy
        VideoMattingActivity matting = Robolectric.buildActivity(VideoMattingActivity.class, intent).create().get();
        assertTrue(matting.isFinishing());
    }
}
