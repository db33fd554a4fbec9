package mod.veve.filming.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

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

    private static LifecycleScope scope() {
        return new LifecycleScope(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()));
    }

    @Test
    public void theCountdownCyclesZeroThreeNine() {
        RecordController controller = new RecordController(RuntimeEnvironment.getApplication(), scope());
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
        FilmingActivity filming = Robolectric.buildActivity(FilmingActivity.class).setup().get();
        Intent next = shadowOf(filming).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Manifest.permission.CAMERA, next.getStringExtra("key-permission"));
        PermissionActivityMessage message = (PermissionActivityMessage) next.getSerializableExtra("param_message");
        assertEquals(R.string.filming_title_camera_permission, message.getTitle());
    }

    @Test
    public void closingThePermissionScreenWithoutGrantingEndsFilming() {
        org.robolectric.android.controller.ActivityController<FilmingActivity> controller =
                Robolectric.buildActivity(FilmingActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void recordedTimeShowsAsMinutesAndSeconds() {
        assertEquals("0:00", FilmingActivity.formatTime(999));
        assertEquals("1:05", FilmingActivity.formatTime(65_000));
    }
}
