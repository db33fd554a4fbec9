/*
 * Checks the camera recorder's static set-up in RecorderCore against the RecorderManager singleton
 * it configures. Each test either passes a config and reads back the applied one, or calls prepare
 * with a container and a recording callback and inspects both. Because the manager is shared
 * across tests, every test is followed by RecorderCore.cleanUp, and the path tests call clearPaths
 * before registering. The last test fakes a silent microphone through Robolectric's audio shadow
 * and checks that stopping a sound recording returns.
 */
package com.alvaza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.FrameLayout;

import com.alvaza.AudioRecord;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.recorder.RecorderManager;
import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The camera recorder's set-up as the record screens do it: the recording settings they pass,
 * the preview placed into their container, and what the licence check lets the camera do; and
 * the sound recorder stopping.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderSetupTest {
    /**
     * Gives each test fresh files on disk. The resource tests and the sound recording write their
     * inputs and output here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Records only the permission failure; every other callback is a no-op. permissionCode keeps
     * its default of 0 unless onPermissionFailed runs, and the granted-permission test relies on
     * that.
     */
    private static class Callback implements IRecorderCallBack {
        int permissionCode;
        String permissionMsg;

        @Override
        public void onPrepared(int code, String msg) {
        }

        @Override
        public void onCamera(int code, String msg) {
        }

        @Override
        public void onRecordBegin(int code, String msg) {
        }

        @Override
        public void onRecordEnd(int code, String msg) {
        }

        @Override
        public void onRecordFailed(int code, String msg) {
        }

        @Override
        public void onPermissionFailed(int code, String msg) {
            permissionCode = code;
            permissionMsg = msg;
        }

        @Override
        public void onGetRecordStatus(int type, int value, int timeCode) {
        }
    }

    /**
     * Runs after every test, including failed ones, so the next test never starts straight after
     * one that prepared the camera or set a config without the core's clean-up.
     */
    @After
    public void leaveTheRecordScreen() {
        RecorderCore.cleanUp();
    }

    @Test
    public void theRecordScreensSettingsAreAppliedWithTheRecordersLimits() {
        // As the record screen builds them: a portrait size, a high frame rate, a key frame a second.
        RecorderCore.setRecorderConfig(new RecorderConfig().setVideoSize(720, 1280).setVideoFrameRate(240)
                .setVideoBitrate(4000 * 1000).setEnableFront(true).setEnableHW(true).setKeyFrameTime(1));

        // What is read back is the manager's applied config, not the object built above. The
        // 720x1280 request comes back as width 1280 and height 720, and the frame rate of 240
        // comes back as 120, while bitrate and flags are kept.
        RecorderConfig applied = RecorderManager.getInstance().getConfig();
        assertEquals(120, applied.getVideoFrameRate());
        assertEquals(1280, applied.getVideoWidth());
        assertEquals(720, applied.getVideoHeight());
        assertEquals(4000 * 1000, applied.getVideoBitrate());
        assertTrue(applied.isEnableFront());
        assertTrue(applied.isEnableHW());

        // A square request records 1280x960; without key frames (and no encoder that makes only key
        // frames) the hardware encoder is not used.
        RecorderCore.setRecorderConfig(new RecorderConfig().setVideoSize(720, 720).setVideoFrameRate(24)
                .setEnableHW(true).setKeyFrameTime(0));
        // With a key frame time of 0 and hardware asked for, the applied config turns hardware
        // encoding off. The square 720x720 request becomes 1280x960, and 24 fps is below the limit
        // so it is kept.
        applied = RecorderManager.getInstance().getConfig();
        assertEquals(24, applied.getVideoFrameRate());
        assertEquals(1280, applied.getVideoWidth());
        assertEquals(960, applied.getVideoHeight());
        assertFalse(applied.isEnableHW());
    }

    @Test
    public void withoutTheCameraPermissionThePreviewIsNotPlacedAndTheScreenIsTold() {
        Application app = RuntimeEnvironment.getApplication();
        // With the camera permission denied through the application shadow, prepare has to take
        // its refusal path.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        FrameLayout container = new FrameLayout(app);
        Callback callback = new Callback();

        RecorderCore.prepare(container, callback);

        // The refusal reaches the callback as code -101 with a message naming the camera
        // permission, and nothing is added to the container.
        assertEquals(-101, callback.permissionCode);
        assertTrue(callback.permissionMsg.contains(Manifest.permission.CAMERA));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void withTheCameraPermissionTheRecorderViewFillsTheContainer() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FrameLayout container = new FrameLayout(app);
        Callback callback = new Callback();

        RecorderCore.prepare(container, callback);

        // 0 is the field's default here, so this shows onPermissionFailed was not called at all.
        assertEquals(0, callback.permissionCode);
        assertEquals(1, container.getChildCount());
        // The view is checked by its simple class name only.
        assertEquals("RecorderView", container.getChildAt(0).getClass().getSimpleName());
        assertEquals(RecorderCore.RECORDER_SOURCE_TYPE_CAMERA, RecorderManager.getInstance().getSourceType());
    }

    @Test
    public void theLicenceCheckKeepsTheEditorFeaturesOfTheCameraOff() {
        // Called with no set-up at all, so this is what the check gives in a plain test
        // environment.
        assertFalse(RecorderManager.isEditorEnabled());
    }

    @Test
    public void aRegisteredResourceKeepsItsKeyAndAnEmptyOneGetsNone() throws Exception {
        // The resource files are given content because an empty file gets no key, as the last
        // assertion of this test shows.
        File lut = tmp.newFile("lut.png");
        FileUtils.writeText2File("lut", lut);
        File other = tmp.newFile("other.png");
        FileUtils.writeText2File("other", other);
        RecorderManager recorder = RecorderManager.getInstance();
        // Cleared first so the keys asserted below, starting at "111", do not depend on what
        // earlier tests in the same process registered.
        recorder.clearPaths();

        String key = recorder.registerPath(RuntimeEnvironment.getApplication(), lut.getPath());
        assertEquals("111", key);
        // Registering the same path again returns its existing key and does not use up a new one;
        // the next distinct path gets "112".
        assertEquals(key, recorder.registerPath(RuntimeEnvironment.getApplication(), lut.getPath()));
        assertEquals("112", recorder.registerPath(RuntimeEnvironment.getApplication(), other.getPath()));
        // An empty file and an empty path string both get null rather than a key.
        assertNull(recorder.registerPath(RuntimeEnvironment.getApplication(), tmp.newFile("empty.png").getPath()));
        assertNull(recorder.registerPath(RuntimeEnvironment.getApplication(), ""));
    }

    @Test
    public void aPathRegisteredAfterARemovalTakesNoKeyStillInUse() throws Exception {
        File lut = tmp.newFile("lut.png");
        FileUtils.writeText2File("lut", lut);
        File other = tmp.newFile("other.png");
        FileUtils.writeText2File("other", other);
        File third = tmp.newFile("third.png");
        FileUtils.writeText2File("third", third);
        RecorderManager recorder = RecorderManager.getInstance();
        recorder.clearPaths();

        String first = recorder.registerPath(RuntimeEnvironment.getApplication(), lut.getPath());
        String second = recorder.registerPath(RuntimeEnvironment.getApplication(), other.getPath());
        // removePath reports true for a key that was registered.
        assertTrue(recorder.removePath(first));
        String next = recorder.registerPath(RuntimeEnvironment.getApplication(), third.getPath());

        // The path registered after the removal must not be given the key still held by the second
        // file, and that file keeps its key when registered again.
        assertFalse(second.equals(next));
        assertEquals(second, recorder.registerPath(RuntimeEnvironment.getApplication(), other.getPath()));
    }

    @Test
    public void aSoundRecordingWhoseMicrophoneGivesNothingStillStops() throws Exception {
        // The microphone gives no samples, so the capture ends at its first read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Every read returns 0 samples, the microphone giving nothing.
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                return 0;
            }
        });
        try {
            final AudioRecord record = new AudioRecord(44100, 16, 1, 128000);
            record.startRecording(RuntimeEnvironment.getApplication(), tmp.newFile("voice.m4a").getPath(), 1, null);
            ((Thread) ReflectionHelpers.getField(record, "capture")).join(5000);

            // stop runs on its own thread so that if it blocks, the join gives up after 5 seconds
            // and the assertion fails instead of the test hanging. Marking it a daemon keeps a
            // stuck thread from holding the JVM open.
            Thread stop = new Thread(record::stop);
            stop.setDaemon(true);
            stop.start();
            stop.join(5000);
            assertFalse(stop.isAlive());
        } finally {
            // Cleared in finally so the silent source does not carry over to later tests that use
            // the audio shadow.
            ShadowAudioRecord.clearSource();
        }
    }
}
