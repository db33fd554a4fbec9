/*
 * Adds RecorderToningFragment to a bare host and records every IMediaParamImp the fragment hands
 * its listener. Values past each end of a range are set through setValue, and the test checks that
 * getValue returns them bounded and that each change produced one callback.
 */
package net.pelvovik.fragment.recorder;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.utils.IMediaParamImp;

/**
 * Camera toning: each adjustment stays in its range (two-sided ones -100..100, the others 0..100) and every
 * change gives the whole set to the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderToningTest {

    @Test
    public void valuesStayInTheirRangeAndReachTheHost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecorderToningFragment toning = RecorderToningFragment.newInstance();
        final List<IMediaParamImp> sent = new ArrayList<>();
        // The listener is set before the fragment is added, so no change can happen before it is
        // in place; onFilter is not used here.
        toning.setCallback(new RecorderToningFragment.OnToningListener() {
            @Override
            public void onData(IMediaParamImp mediaParam) {
                sent.add(mediaParam);
            }

            @Override
            public void onFilter() {
            }
        });
        // commitNow attaches the fragment at once, so setValue runs on an attached fragment.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, toning).commitNow();

        // -150 is below the two-sided range and comes back as -100.
        toning.setValue(0, -150);      // brightness: two-sided
        // -20 is below the one-sided range and comes back as 0.
        toning.setValue(8, -20);       // sharpen: one-sided
        // 140 comes back as 100.
        toning.setValue(12, 140);      // vignette
        assertEquals(-100, toning.getValue(0));
        assertEquals(0, toning.getValue(8));
        assertEquals(100, toning.getValue(12));
        // Three setValue calls produced three onData calls, one per change.
        assertEquals(3, sent.size());
    }
}
