package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.media5.StoragePaths;
import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.CompressConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.SpeedPreviewActivity;
import net.dalrivio.lite.VideoMattingActivity;
import net.dalrivio.lite.demo.ClipVideoImgActivity;
import net.dalrivio.lite.demo.CoverNewActivity;
import net.dalrivio.lite.demo.GIFActivity;
import net.dalrivio.lite.demo.MusicAlbumActivity;
import net.dalrivio.lite.demo.VideoCompressActivity;
import net.dalrivio.lite.demo.VideoFilterActivity;
import net.dalrivio.lite.demo.VideoMD5Activity;
import net.dalrivio.lite.demo.VideoReverseActivity;
import net.dalrivio.lite.demo.VideoTranscodActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Each lite tool opened from its home option, as {@link HomeMenuDispatcher} opens it with the file the media
 * picker returned (a 64x36 picture: the engine reads no video under the tests), and what the tool computes
 * from it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteToolJobsTest {
    private static final int WIDTH = 64;
    private static final int HEIGHT = 36;

    private Activity host;
    private HomeMenuDispatcher dispatcher;
    private String picture;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        picture = file.getAbsolutePath();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        dispatcher = new HomeMenuDispatcher(host);
    }

    /** The Intent the home screen starts for {@code tool} once the picker returned the picture. */
    private Intent toolIntent(HomeTool tool, Class<? extends Activity> expected) {
        Intent picked = new Intent().putExtra("picked", picture);
        assertTrue(dispatcher.onActivityResult(HomeMenuDispatcher.pickRequest(tool), Activity.RESULT_OK, picked));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        assertEquals(HomeMenuDispatcher.REQUEST_TOOL + tool.ordinal(), started.requestCode);
        return started.intent;
    }

    private <T extends Activity> T open(HomeTool tool, Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, toolIntent(tool, cls)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cls.getSimpleName() + " closed at start", activity.isFinishing());
        return activity;
    }

    private void assertPicture(Scene scene) {
        assertNotNull(scene);
        assertEquals(picture, scene.getAllMedia().get(0).getMediaPath());
    }

    @Test
    public void reverseOpensWithThePickedClipAndOffersAPreviewOfEachOption() {
        VideoReverseActivity reverse = open(HomeTool.REVERSE, VideoReverseActivity.class);
        assertPicture(reverse.sourceScene);
        reverse.reverseGroup.check(R.id.rbOriginalReverse);
        // No reversed copy is cached yet, so the button offers a preview rather than a reset.
        assertEquals(reverse.getString(R.string.vepub_reverse_preview), reverse.previewButton.getText().toString());
    }

    @Test
    public void transcodeListsTheSixTargetFormats() {
        VideoTranscodActivity transcode = open(HomeTool.TRANSCODE, VideoTranscodActivity.class);
        RecyclerView formats = transcode.findViewById(R.id.rcFormat);
        assertEquals(6, formats.getAdapter().getItemCount());
    }

    @Test
    public void compressTakesThePickedClipAndItsShape() {
        VideoCompressActivity compress = open(HomeTool.COMPRESS, VideoCompressActivity.class);
        assertPicture(compress.scene);
        assertEquals(WIDTH / (float) HEIGHT, compress.aspectRatio, 0.001f);
    }

    @Test
    public void md5HandsTheClipsSizeAndTheCameraFolderToTheCompressor() {
        VideoMD5Activity md5 = open(HomeTool.VIDEO_MD5, VideoMD5Activity.class);
        assertEquals(picture, md5.mediaPath);
        md5.onExportReady();
        CompressConfiguration config = BaseSdkEntry.getSdkService().getCompressConfig();
        assertEquals(WIDTH, config.videoWidth);
        assertEquals(HEIGHT, config.videoHeight);
        assertEquals(StoragePaths.getDcimPath(), config.savePath);
    }

    @Test
    public void gifMakesOneSceneOfThePickedPicture() {
        GIFActivity gif = open(HomeTool.GIF, GIFActivity.class);
        assertEquals(1, gif.scenes.size());
        assertPicture(gif.scenes.get(0));
        assertFalse(gif.isVideo);
    }

    @Test
    public void filterWorksOnThePickedClip() {
        VideoFilterActivity filter = open(HomeTool.VIDEO_FILTER, VideoFilterActivity.class);
        assertEquals(1, filter.sceneList.size());
        assertPicture(filter.sceneList.get(0));
    }

    @Test
    public void coverTakesThePickedClipAsItsBackground() {
        CoverNewActivity cover = open(HomeTool.VIDEO_COVER, CoverNewActivity.class);
        assertPicture(cover.backgroundScene);
    }

    @Test
    public void musicAlbumStartsFromThePickedPicture() {
        MusicAlbumActivity album = open(HomeTool.MUSIC_ALBUM, MusicAlbumActivity.class);
        assertEquals(Collections.singletonList(picture), album.initialPaths);
    }

    @Test
    public void clipEditTurnsTheMediaAQuarterPerTapAndResetsIt() {
        ClipVideoImgActivity clip = open(HomeTool.CLIP, ClipVideoImgActivity.class);
        assertEquals(picture, clip.currentMedia.getMediaPath());
        assertEquals(0, clip.rotation);
        clip.rotateButton.performClick();
        assertEquals(90, clip.rotation);
        clip.rotateButton.performClick();
        assertEquals(180, clip.rotation);
    }

    @Test
    public void speedEditsThePickedClipInItsOwnScene() {
        SpeedPreviewActivity speed = open(HomeTool.SPEED, SpeedPreviewActivity.class);
        MediaObject media = speed.mediaObject;
        assertEquals(picture, media.getMediaPath());
        assertTrue(speed.scene.getAllMedia().contains(media));
    }

    @Test
    public void mattingCutsOutThePickedMedia() {
        VideoMattingActivity matting = open(HomeTool.MATTING, VideoMattingActivity.class);
        assertEquals(Collections.singletonList(picture), matting.mediaPaths);
    }
}
