package app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import net.dalrivio.lite.demo.audiorecord.core.AudioRecordConfig;
import net.dalrivio.lite.demo.audiorecord.core.RecSdkService;

import app.media2.AudioRecorder2;
import recordcontrol.RecordController;

/** The recorder controls send the recording service the command of each action. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordingTest {
    private static int nextCommand(Application app) {
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(RecSdkService.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra(AudioRecorder2.EXTRA_COMMAND, 0);
    }

    @Test
    public void eachActionSendsItsCommand() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(RecordController.attach(app));
        RecordController.startRecording(app, new AudioRecordConfig());
        assertEquals(2, nextCommand(app));
        RecordController.pauseRecording(app);
        assertEquals(7, nextCommand(app));
        RecordController.resumeRecording(app);
        assertEquals(8, nextCommand(app));
        RecordController.setMicFactor(app, 40);
        assertEquals(17, nextCommand(app));
        RecordController.setAppFactor(app, 60);
        assertEquals(18, nextCommand(app));
        RecordController.stopRecording(app);
        assertEquals(3, nextCommand(app));
    }
}
