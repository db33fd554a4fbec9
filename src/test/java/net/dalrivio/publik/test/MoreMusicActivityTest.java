/*
 * Opens the music picker in local mode the way a caller does and follows one track from the list
 * to the result intent. setUp reuses LocalMusicFragmentTest's audio provider with a single 183000
 * ms track. The first test starts the picker from a caller activity, rebuilds it from the captured
 * intent, grants the storage permission it asks for, taps the track and confirms; the second
 * presses back without choosing.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import net.dalrivio.publik.MoreMusicActivity;
import net.dalrivio.publik.model.AudioMusicInfo;

/**
 * The music picker in its local mode, as the home menu's music library and the splice tool
 * open it: the device's tracks are listed, one is tapped, the confirm button hands it back.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreMusicActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File song;

    @Before
    public void setUp() throws Exception {
        song = folder.newFile("song.mp3");
        // The row list is static and shared with LocalMusicFragmentTest, so it is cleared before
        // this class adds its own track.
        LocalMusicFragmentTest.AudioLibrary.ROWS.clear();
        LocalMusicFragmentTest.AudioLibrary.ROWS.add(new Object[]{song.getPath(), "Song", "Artist", 183000L});
        Robolectric.setupContentProvider(LocalMusicFragmentTest.AudioLibrary.class, MediaStore.AUTHORITY);
    }

    @Test
    public void localModeHandsBackTheConfirmedTrack() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // startLocal only asks the caller to start the picker for result; the test reads the
        // intent back from the caller's shadow instead of letting it launch.
        MoreMusicActivity.startLocal(caller, 902);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(902, started.requestCode);

        // Built from the exact intent startLocal produced, so the picker reads the same extras a
        // real launch would carry.
        MoreMusicActivity picker = Robolectric.buildActivity(MoreMusicActivity.class, started.intent).setup().get();
        // Mode 1 is the value the local start leads to.
        assertEquals(1, picker.musicMode);
        // the local list first asks to read the audio files; the list comes once that is granted
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        assertEquals(picker.requestCode, asked.requestCode);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // Idling lets the list load started by the grant reach the local fragment before it is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, picker.menuGroup.getVisibility());
        // In local mode the menu is hidden, and the confirm button stays hidden until a track is
        // chosen.
        assertEquals(View.GONE, picker.rightButton.getVisibility());

        picker.localFragment.listView.performItemClick(null, 0, 0);
        // The tap on the only track is what makes the confirm button appear.
        assertEquals(View.VISIBLE, picker.rightButton.getVisibility());
        picker.rightButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        AudioMusicInfo chosen = picker.selectedMusic;
        assertEquals(song.getPath(), chosen.getPath());
        assertEquals(0, chosen.startMs);
        // The handed-back track covers its whole length, 0 to 183000 ms.
        assertEquals(183000, chosen.endMs);
        // the track and its path go back under names that are hidden (both ""): the path, put last, is what stays
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(song.getPath(), data.getStringExtra(MoreMusicActivity.EXTRA_RESULT_PATH));
    }

    @Test
    public void backCancelsWithoutATrack() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MoreMusicActivity.startLocal(caller, 902);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        MoreMusicActivity picker = Robolectric.buildActivity(MoreMusicActivity.class, intent).setup().get();
        // The left button is pressed with no track chosen.
        picker.leftButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertEquals(true, picker.isFinishing());
    }
}
