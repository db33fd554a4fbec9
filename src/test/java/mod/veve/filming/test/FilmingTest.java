/*
 * Tests the filming screen and its RecordController: countdown cycling, the hand-off to
 * PermissionActivity while the camera is not granted, and, through openFromHome, segment
 * recording, merging, photo mode and the free-space check. Engine reports such as onRecordBegin,
 * onRecordEnd and onScreenShot are called on the controller directly. ShadowLooper.idleMainLooper
 * then runs the main-thread work those reports posted.
 */
package mod.veve.filming.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvaro.makerpower.home.HomeTool;
import com.velvaro.makerpower.ui.home.HomeActivity;

import java.util.concurrent.TimeUnit;

import mod.veve.filming.status.RecordStatus;
import mod.veve.filming.types.RecordType;
import net.dalrivio.camera.utils.AppDirectories;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.RuntimeEnvironment;

import concurrency.LifecycleScope;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import lib.veve.permission.PermissionActivity;
import lib.veve.permission.api.PermissionActivityMessage;
import mod.veve.filming.FilmingActivity;
import mod.veve.filming.R;
import mod.veve.filming.types.CountdownType;
import recorder.RecordController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Filming: the countdown choice and the permission step before the camera opens. */
@RunWith(RobolectricTestRunner.class)
public class FilmingTest {

    /**
     * Each controller gets a fresh scope on Dispatchers.Main, which Robolectric backs with the
     * main looper, so the coroutines it launches advance only when a test idles that looper.
     */
    private static LifecycleScope scope() {
        return new LifecycleScope(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()));
    }

    @Test
    public void theCountdownCyclesZeroThreeNine() {
        RecordController controller = new RecordController(RuntimeEnvironment.getApplication(), scope());
        // A new controller starts at Zero, and the cycle has three steps, so the third call wraps
        // back to Zero.
        assertEquals(CountdownType.Zero, controller.getCountdown().getValue());
        controller.cycleCountdown();
        assertEquals(CountdownType.Three, controller.getCountdown().getValue());
        controller.cycleCountdown();
        assertEquals(CountdownType.Nine, controller.getCountdown().getValue());
        controller.cycleCountdown();
        assertEquals(CountdownType.Zero, controller.getCountdown().getValue());
    }

    @Test
    public void withoutTheCameraPermissionFilmingOpensThePermissionScreen() {
        // Robolectric grants no runtime permissions by default, so setup alone makes filming start
        // the permission screen.
        FilmingActivity filming = Robolectric.buildActivity(FilmingActivity.class).setup().get();
        Intent next = shadowOf(filming).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Manifest.permission.CAMERA, next.getStringExtra("key-permission"));
        PermissionActivityMessage message = (PermissionActivityMessage) next.getSerializableExtra("param_message");
        // The message is read back through getSerializableExtra, so it has to travel as a
        // Serializable extra.
        assertEquals(R.string.filming_title_camera_permission, message.getTitle());
    }

    @Test
    public void closingThePermissionScreenWithoutGrantingEndsFilming() {
        org.robolectric.android.controller.ActivityController<FilmingActivity> controller =
                Robolectric.buildActivity(FilmingActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        // This lifecycle run imitates coming back from the permission screen. The camera is still
        // not granted, so filming finishes instead of opening the camera.
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().isFinishing());
    }

    /** Filming opened from its home option, with camera and microphone granted and room on the device. */
    private static FilmingActivity openFromHome(long freeMb) {
        // Both permissions are granted first so that filming skips the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // ShadowStatFs reports 4096-byte blocks, so freeMb * 256 blocks make freeMb MiB both free
        // and available: 1024 gives 262144 blocks and 100 gives 25600. The 1,000,000 total blocks
        // only set the disk size.
        ShadowStatFs.registerStats(AppDirectories.getSubDir(), 1_000_000, (int) (freeMb * 256), (int) (freeMb * 256));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Choosing the filming option by its label goes through the same dispatcher a tap would,
        // so the intent taken next is the one Home really builds.
        home.getDispatcher().onMenuItemSelected(home.getString(HomeTool.FILMING.getLabel()));
        Intent intent = shadowOf(home).getNextStartedActivity();
        FilmingActivity filming = Robolectric.buildActivity(FilmingActivity.class, intent).setup().get();
        // No further started activity means the permissions were seen as granted and no permission
        // screen was opened.
        assertNull(shadowOf(filming).getNextStartedActivity());
        return filming;
    }

    @Test
    public void segmentsAreRecordedThenMerged() {
        FilmingActivity filming = openFromHome(1024);
        RecordController controller = filming.getController();
        filming.findViewById(R.id.filming_record).performClick();
        // Idling runs the posted work. The absence of a toast shows that 1024 MiB passed the
        // free-space check.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());

        // The engine reports the segment's start and end (the device stand-in records nothing itself).
        controller.onRecordBegin(0, null);
        ShadowLooper.idleMainLooper();
        // While a segment records, the record button shows as selected, Done becomes usable and
        // the mode switch is locked.
        assertTrue(filming.findViewById(R.id.filming_record).isSelected());
        assertTrue(filming.findViewById(R.id.filming_done).isEnabled());
        assertFalse(filming.findViewById(R.id.filming_mode).isEnabled());
        controller.onRecordEnd(1, "");
        ShadowLooper.idleMainLooper();
        // The end of a segment leaves the controller paused rather than stopped, so further
        // segments can follow.
        assertEquals(RecordStatus.Pause, controller.getStatus().getValue());
        assertFalse(filming.findViewById(R.id.filming_record).isSelected());

        // Done merges the segments; the stand-in's segment file is no media, so the merge reports its failure.
        filming.findViewById(R.id.filming_done).performClick();
        // Two seconds of looper time give the merge room to run and report back on the main
        // thread.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TextView message = filming.findViewById(R.id.filming_message);
        assertEquals(filming.getString(R.string.filming_saving_video), message.getText().toString());
        // The saving text was set but is hidden again once the merge has ended. Because the merge
        // failed, no further screen is started.
        assertEquals(View.GONE, message.getVisibility());
        assertEquals("Export no media", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filming).getNextStartedActivity());
    }

    @Test
    public void withACountdownRecordingWaitsWhileTheCameraIsStillPreparing() {
        FilmingActivity filming = openFromHome(1024);
        TextView countdownButton = filming.findViewById(R.id.filming_countdown_button);
        countdownButton.performClick();
        ShadowLooper.idleMainLooper();
        // One click moves the countdown from Zero to Three, as the cycling test shows, and the
        // button then shows the three-second text.
        assertEquals(filming.getString(R.string.filming_countdown_seconds, 3), countdownButton.getText().toString());
        filming.findViewById(R.id.filming_record).performClick();
        // The device stand-in has no camera, so the preview never gets ready and the count never starts.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Four seconds outlast a three-second count, yet the status stays Preparing and no
        // countdown shows, so the count waits for the camera.
        assertEquals(RecordStatus.Preparing, filming.getController().getStatus().getValue());
        assertEquals(View.GONE, ((TextView) filming.findViewById(R.id.filming_countdown)).getVisibility());
        assertFalse(filming.findViewById(R.id.filming_done).isEnabled());
    }

    @Test
    public void inPhotoModeTheShutterTakesAPictureAndSaysWhereItIs() {
        FilmingActivity filming = openFromHome(1024);
        TextView mode = filming.findViewById(R.id.filming_mode);
        mode.performClick();
        ShadowLooper.idleMainLooper();
        // One click on the mode switch turns video into photo, and the switch's label follows.
        assertEquals(RecordType.Photo, filming.getController().getRecordType().getValue());
        assertEquals(filming.getString(R.string.filming_mode_photo), mode.getText().toString());
        filming.findViewById(R.id.filming_record).performClick();
        // The engine reports the saved picture.
        filming.getController().onScreenShot(1, "/sdcard/shot.jpg");
        ShadowLooper.idleMainLooper();
        assertEquals(filming.getString(R.string.filming_photo_saved, "/sdcard/shot.jpg"), ShadowToast.getTextOfLatestToast());
        // After the picture the status is Stop, not the Pause that a finished video segment
        // leaves.
        assertEquals(RecordStatus.Stop, filming.getController().getStatus().getValue());
    }

    @Test
    public void withLessThan200MbFreeTheRecordButtonSaysSoAndDoesNotCountDown() {
        // 100 MiB lies below the 200 MiB in the test's name, while the 1024 MiB used by the other
        // tests lies above it.
        FilmingActivity filming = openFromHome(100);
        filming.findViewById(R.id.filming_countdown_button).performClick();
        filming.findViewById(R.id.filming_record).performClick();
        // Four seconds would outlast a three-second count. The Stop status and the hidden
        // countdown show that the space check refused the start before any count began.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("SD size error", ShadowToast.getTextOfLatestToast());
        assertEquals(RecordStatus.Stop, filming.getController().getStatus().getValue());
        assertEquals(View.GONE, ((TextView) filming.findViewById(R.id.filming_countdown)).getVisibility());
    }

    @Test
    public void recordedTimeShowsAsMinutesAndSeconds() {
        // Times are cut to whole seconds with the seconds padded to two digits. So 999 ms is 0 s,
        // shown as 0:00, and 65,000 ms is 65 s, which is 1 minute 5 seconds, shown as 1:05.
        assertEquals("0:00", FilmingActivity.formatTime(999));
        assertEquals("1:05", FilmingActivity.formatTime(65_000));
    }
}
