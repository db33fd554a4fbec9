/*
 * Drives the live room the way the home screen opens it. A plain host activity calls
 * LiveRoomActivity.newInstance, and the room is then built from the intent that call started for a
 * result. The first test opens the filter panel, confirms it and backs out. The second taps the
 * record button three times and checks RecorderCore's recording flag after each tap. Robolectric
 * runs posted work only when a looper is idled, so each step that posts work is followed by an
 * idle before its effects are checked.
 */
package net.pelvovik.demo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alvaza.recorder.api.RecorderCore;

import net.pelvovik.R;
import net.pelvovik.demo.live.fragment.MenuMainFragment;
import net.pelvovik.fragment.recorder.RecorderFilterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The live room (the home's live-room option). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest {

    @Test
    public void theLiveRoomOpensItsFilterPanelAndLeavesWhenNothingWasRecorded() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomActivity.newInstance(home, 11);
        // The started intent and its request code are read back from the host's shadow: the 11
        // given to newInstance must arrive unchanged.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);

        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, started.intent).setup().get();
        // Runs the fragment work that setup posted, so the menu fragment is in place before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.maniMenuFragment) instanceof MenuMainFragment);

        // The panel is opened by calling onFilter directly, without a click on any view. It must
        // show the second-level menu and hide the main menu's container.
        room.onFilter();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.menuLevelTwo).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.maniMenuFragment).getVisibility());
        // The filter fragment is one of several in the manager, so all of them are scanned. The |=
        // keeps the flag true once an added, unhidden RecorderFilterFragment is found.
        boolean filterShown = false;
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            filterShown |= fragment instanceof RecorderFilterFragment && fragment.isAdded() && !fragment.isHidden();
        }
        assertTrue(filterShown);

        room.onSure();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, room.findViewById(R.id.menuLevelTwo).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.maniMenuFragment).getVisibility());
        // Confirming the panel swaps the two menus back and leaves the room open; only the back
        // press below finishes it.
        assertFalse(room.isFinishing());

        room.onBackPressed();
        assertTrue(room.isFinishing());
    }

    @Test
    public void theRecordButtonStartsARecordingWithNoMusicFilterSetAndASecondTapStopsIt() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomActivity.newInstance(home, 11);
        // visible() attaches the activity's window, which isShown needs; setup alone would leave
        // the button not shown.
        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView record = controller.get().findViewById(R.id.btnRecord);
        assertTrue(record.isShown());
        record.performClick();
        // The first tap starts recording at once, before any looper has been idled.
        assertTrue(RecorderCore.isRecording());
        // Drains the recorder's queued work, so the second tap finds recording fully started.
        idleAll();

        record.performClick();
        idleAll();
        assertFalse(RecorderCore.isRecording());
        // getCreatedFromResId gives the resource the button's drawable was made from once
        // recording has stopped.
        assertEquals(R.drawable.btn_shutter_stop_record, shadowOf(record.getDrawable()).getCreatedFromResId());

        assertTrue(record.isShown());
        // A third tap must start recording again, so a stop leaves the button ready for a new
        // start.
        record.performClick();
        assertTrue(RecorderCore.isRecording());
        controller.destroy();
    }

    /** Runs what the recorder's thread and then the main thread hold (an earlier test's ended threads left out). */
    private static void idleAll() {
        // Background loopers are drained first, so anything they post to the main thread is
        // already queued when the main looper runs last.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        // The main looper goes last so it runs the results the recorder's thread handed over.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
