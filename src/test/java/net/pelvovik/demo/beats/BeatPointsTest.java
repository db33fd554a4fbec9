/*
 * Tests WaveformView's two beat lists and WaveInfo's scaling. changeTime(false, t) adds a hand
 * point, changeTime(true, t) deletes a point from either the hand or the automatic list, and
 * clearAll empties them. WaveInfo.normalized divides each channel by the loudest value.
 */
package net.pelvovik.demo.beats;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Beat-synced video: the beat points set by hand and found automatically, and the waveform's scale. */
@RunWith(RobolectricTestRunner.class)
public class BeatPointsTest {

    /**
     * A view on a real activity with no wave data and zoom 1, which is enough for the time lists.
     */
    private WaveformView view() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaveformView view = new WaveformView(activity, null);
        view.initData(null, 0);
        view.setZoom(1f);
        return view;
    }

    @Test
    public void handPointsStaySortedAndOnceEach() {
        WaveformView view = view();
        view.changeTime(false, 2.5f);
        view.changeTime(false, 1f);
        // Adding 2.5 twice keeps one copy, and 1, added after 2.5, still comes first.
        view.changeTime(false, 2.5f);
        assertEquals(Arrays.asList(1f, 2.5f), view.getTimeList());
    }

    @Test
    public void deleteTakesAHandOrAnAutomaticPoint() {
        WaveformView view = view();
        view.setAutoTimeList(new ArrayList<>(Arrays.asList(0.5f, 3f)));
        view.changeTime(false, 2f);
        // Deleting 2 removes the hand point; deleting 3 removes the automatic one, leaving 0.5.
        view.changeTime(true, 2f);
        view.changeTime(true, 3f);
        assertEquals(0, view.getTimeList().size());
        assertEquals(Arrays.asList(0.5f), view.getAutoTimeList());
        view.clearAll();
        assertEquals(0, view.getAutoTimeList().size());
    }

    @Test
    public void wavePointsAreScaledByTheLoudest() {
        WaveInfo loud = new WaveInfo(200, 100);
        WaveInfo quiet = new WaveInfo(50, 0);
        loud.normalized(200);
        // Divided by 200, 200 becomes 1, 100 becomes 0.5 and 50 becomes 0.25.
        quiet.normalized(200);
        assertEquals(1f, loud.getLeft(), 0f);
        assertEquals(0.5f, loud.getRight(), 0f);
        assertEquals(0.25f, quiet.getLeft(), 0f);
        WaveInfo silent = new WaveInfo(0, 0);
        // A loudest value of 0 leaves the point at 0.
        silent.normalized(0);
        assertEquals(0f, silent.getLeft(), 0f);
    }
}
