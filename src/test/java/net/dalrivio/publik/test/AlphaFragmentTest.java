/*
 * Drives the opacity panel inside a bare host activity and records every listener callback as a
 * string, so each test checks both the order and the values the panel hands back. open sets the
 * starting opacity and the listener before the commit, so both are in place when the panel is
 * shown. The tests then fire the bar's own change listener and click the panel's buttons.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.AlphaFragment;

/**
 * The opacity panel: dragging the bar previews the opacity, "sure" hands it back with the
 * apply-to-all choice, and closing without a change hands back the opacity it started with.
 */
@RunWith(RobolectricTestRunner.class)
public class AlphaFragmentTest {
    /**
     * Callbacks in arrival order; JUnit makes a new test instance per test, so the list never
     * carries events from one test into another.
     */
    private final List<String> events = new ArrayList<>();

    private AlphaFragment open(float alpha) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlphaFragment fragment = AlphaFragment.newInstance();
        fragment.setAlpha(alpha);
        fragment.setListener(new AlphaFragment.AlphaListener() {
            @Override
            public void onAlphaChanged(float a) {
                events.add("preview " + a);
            }

            @Override
            public void onApply(float a, boolean applyAll) {
                events.add("apply " + a + " " + applyAll);
            }

            @Override
            public void onClose(float a) {
                events.add("close " + a);
            }
        });
        // commitNow attaches the panel at once, so rootView and alphaSeekBar exist when open
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void draggedOpacityIsHandedBackOnSure() {
        AlphaFragment fragment = open(1f);
        SeekBar bar = fragment.alphaSeekBar;
        // Progress 40 with fromUser true must show up as 0.4, so the bar's progress is divided by
        // 100 to get the opacity.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40, true);
        fragment.rootView.findViewById(R.id.ivSure).performClick();
        assertEquals("preview 0.4", events.get(0));
        assertEquals("apply 0.4 false", events.get(1));
    }

    @Test
    public void closingUnchangedHandsBackTheStartingOpacity() {
        AlphaFragment fragment = open(0.5f);
        // No drag first: the close callback must carry the 0.5 given to setAlpha.
        fragment.rootView.findViewById(R.id.ivCancel).performClick();
        assertEquals("close 0.5", events.get(0));
    }
}
