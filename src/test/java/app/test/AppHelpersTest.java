/*
 * Robolectric tests that check the app's helpers through the values they produce: share intents,
 * request signing, bundle round trips, timeline zoom limits, bitmap transforms, matting start-up,
 * the decoder limit, model download and lookup, filter configs and watermark loading. Each test
 * uses its own activity or the test application. The download tests run where no server answers,
 * and they drain the main looper so that posted callbacks have run before the asserts.
 */
package app.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.effect2.MattingEngine;
import app.media.CodecSupportChecker;
import app.media5.AppInitializer;
import app.media5.BitmapTools;
import app.media5.JsonHelper;
import app.media5.MediaUtils;
import app.media5.StoragePaths;
import app.share.ShareIntentBuilder;
import app.watermark.Digest;
import z9.ModelDownloader;

/** The app helpers that the jobs rest on, through the values they compute. */
@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {
    /**
     * Builds a fresh activity through create, start and resume, so the started-activity records of
     * one test never reach another.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void shareStartsASendOfTheFileToTheChosenApp() {
        Activity activity = activity();
        Uri uri = Uri.parse("content://videos/1");
        new ShareIntentBuilder.Builder(activity).withMimeType("video/mp4").withUri(uri)
                .withTarget("com.example.chat", "com.example.chat.ShareActivity").withDefaults().share();
        // The shadow records startActivity calls instead of launching anything; this returns the
        // intent that share() sent.
        Intent sent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("video/mp4", sent.getType());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(new ComponentName("com.example.chat", "com.example.chat.ShareActivity"), sent.getComponent());
        // The read permission flag lets the chosen app open the content uri.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void shareWithoutATargetOffersTheChooser() {
        Activity activity = activity();
        new ShareIntentBuilder.Builder(activity).withUri(Uri.parse("content://videos/2")).withTitle("Share").share();
        // Without withTarget the send intent is wrapped in a chooser; only the outer action is
        // checked.
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test(expected = IllegalStateException.class)
    public void shareWithoutAFileIsRefused() {
        // build() with no uri given must throw IllegalStateException, which the annotation
        // expects.
        new ShareIntentBuilder.Builder(activity()).build();
    }

    @Test
    public void requestSigningUsesHmacSha256() {
        // RFC 4231, test case 2
        byte[] mac = Digest.hmac("Jefe".getBytes(StandardCharsets.UTF_8), "what do ya want for nothing?");
        // toHexChars must give lowercase hex, because the expected text is lowercase.
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843", new String(Digest.toHexChars(mac)));
        // hashToHex must accept null and give this fixed digest instead of throwing.
        assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855", Digest.hashToHex(null));
    }

    @Test
    public void parcelableSettingsSurviveTheTextForm() {
        Bundle bundle = new Bundle();
        bundle.putString("name", "clip");
        bundle.putInt("volume", 70);
        // The Bundle goes to text and back through its CREATOR; the string and the int must both
        // survive.
        Bundle back = JsonHelper.fromJson(JsonHelper.toJson(bundle), Bundle.CREATOR);
        assertEquals("clip", back.getString("name"));
        assertEquals(70, back.getInt("volume"));
        // Empty text must give null and must not throw.
        assertNull(JsonHelper.fromJson("", Bundle.CREATOR));
    }

    @Test
    public void timelineZoomStaysWithinItsLimits() {
        AppInitializer.initialize(RuntimeEnvironment.getApplication());
        // 50 is far above the zoom limit, so thumbDuration must stop at MAX_SCALE.
        AppInitializer.setTimelineZoom(50f);
        assertEquals(AppInitializer.MAX_SCALE, AppInitializer.thumbDuration, 0f);
        AppInitializer.setTimelineZoom(0.5f);
        // At zoom 0.5 the unit must be exactly 0.5 ms, and the thumbnail width must equal
        // frameSize.
        assertEquals(0.5f, AppInitializer.timelineUnitMs, 0f);
        assertEquals(AppInitializer.frameSize, AppInitializer.thumbWidth);
    }

    @Test
    public void bitmapsAreCroppedTurnedAndScaledDown() {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // The rect runs past the 400 px width, so the crop is cut to the bitmap: 400 - 350 = 50
        // wide and 100 - 0 = 100 high.
        Bitmap cropped = BitmapTools.crop(bitmap, new Rect(350, 0, 500, 100));
        assertEquals(50, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        // A 90 degree turn swaps the sides: 400x200 becomes 200x400.
        Bitmap turned = BitmapTools.rotate(bitmap, 90);
        assertEquals(200, turned.getWidth());
        assertEquals(400, turned.getHeight());
        // The bitmap is fitted into 100x100 and keeps its 2:1 shape: min(100/400, 100/200) = 0.25
        // gives 100x50.
        Bitmap small = BitmapTools.scaleDown(bitmap, 100, 100);
        assertEquals(100, small.getWidth());
        assertEquals(50, small.getHeight());
    }

    @Test
    public void personMattingStartsOnTheInternalModel() throws Exception {
        MattingEngine engine = new MattingEngine();
        engine.prepare(1, "/models/matting_internal.bin", "/models/matting_external.bin");
        // prepare finishes on another thread. The loop polls ready under initLock every 10 ms for
        // up to 5 s, so the path it set can be seen; after the 5 s the assert runs anyway.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            synchronized (MattingEngine.initLock) {
                if (engine.ready) {
                    break;
                }
            }
        }
        // Type 1 must have loaded the internal model, not the external one.
        assertEquals("/models/matting_internal.bin", MattingEngine.initializedPath);
    }

    @Test
    public void theEngineIsToldTheDecoderLimitForAnyHeight() {
        CodecSupportChecker checker = new CodecSupportChecker();
        // Event 2 must answer 3 at both 720 and 1080, so the limit reported to the engine does not
        // depend on height.
        assertEquals(3, checker.onNativeEvent(2, 720, null));
        assertEquals(3, checker.onNativeEvent(2, 1080, null));
    }

    @Test
    public void modelDownloadWithoutAServerFails() {
        ModelDownloader downloader = new ModelDownloader();
        // The files folder holds no model 7 yet, so the lookup gives null.
        assertNull(downloader.findModel(RuntimeEnvironment.getApplication(), 7));
        final StringBuilder events = new StringBuilder();
        downloader.download(RuntimeEnvironment.getApplication(), new ModelDownloader.DownloadListener() {
            @Override
            public void onStart() {
                events.append("start;");
            }

            @Override
            public void onFailed() {
                events.append("failed;");
            }

            @Override
            public void onSuccess(String format, String path) {
                events.append("success;");
            }

            @Override
            public void progress(float progress) {
            }
        });
        // Runs the callbacks posted to the main thread; the expected order is start, then failed,
        // with no success.
        ShadowLooper.idleMainLooper();
        assertEquals("start;failed;", events.toString());
    }

    @Test
    public void aDownloadedModelIsFound() throws Exception {
        ModelDownloader downloader = new ModelDownloader();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "models");
        dir.mkdirs();
        // A file named model_<id>.<MODEL_FORMAT> under files/models is what findModel(…, 3) must
        // locate.
        File model = new File(dir, "model_3." + ModelDownloader.MODEL_FORMAT);
        java.nio.file.Files.write(model.toPath(), new byte[]{1, 2, 3});
        ModelDownloader.ModelInfo info = downloader.findModel(RuntimeEnvironment.getApplication(), 3);
        assertNotNull(info);
        assertEquals(model.getAbsolutePath(), info.getPath());
        // The returned path must point at the very bytes that were written.
        assertArrayEquals(new byte[]{1, 2, 3}, java.nio.file.Files.readAllBytes(new File(info.getPath()).toPath()));
    }

    @Test
    public void aFilterPackagesConfigIsFoundInItsLastSubfolder() throws Exception {
        // An unzipped filter package, as the lookup filter panel reads it: the config sits in one of its folders.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "filter_pack");
        for (String name : new String[]{"a", "b", "c", "d"}) {
            new File(dir, name).mkdirs();
        }
        // listFiles gives no fixed order, so config.json goes into whichever folder is listed
        // last, the one the lookup is expected to read.
        File[] folders = dir.listFiles();
        File config = new File(folders[folders.length - 1], "config.json");
        java.nio.file.Files.write(config.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        // The name is passed without ".json", yet the config.json file must be found and its text
        // returned.
        assertEquals("{}", StoragePaths.readTextFile(dir.getPath(), "config"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // decodes as a device does: no picture, no bitmap
    public void aWatermarkThatIsNoPictureGivesNoRect() {
        // A readable file that does not decode: the rect is null, as the method says, and nothing throws.
        assertNull(MediaUtils.loadWatermarkRect(RuntimeEnvironment.getApplication(), "geoid_map/README.md",
                720, 1f, 0, 0));
    }
}
