/*
 * Drives the aspect-ratio panel inside a PanelHost activity under Robolectric. open() builds the
 * host, shows a fresh ProportionFragment and lets the main looper run 150 ms. Each test then
 * clicks buttons through the panel's rootView and reads host.proportion, sureCount and backCount
 * to see what reached the preview and how the panel closed.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.ProportionFragment;

/**
 * The aspect-ratio panel: it opens on the edit's ratio, a tapped ratio goes to the preview
 * at once; cancel puts the ratio it opened with back, sure keeps the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ProportionFragmentTest {
    /**
     * Replaced on every open() call; the tests read its proportion and counters after each click.
     */
    private PanelHost host;

    private ProportionFragment open() {
        host = Robolectric.buildActivity(PanelHost.class).setup().get();
        ProportionFragment panel = new ProportionFragment();
        host.show(panel);
        // Idling past the panel's delayed opening click puts the opening ratio, 0 here, into
        // host.proportion before the first assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return panel;
    }

    @Test
    public void tappedRatioGoesToThePreviewAndSureKeepsIt() {
        ProportionFragment panel = open();
        assertEquals(0f, host.proportion, 0f);   // the edit's own ratio, clicked after 100 ms

        panel.rootView.findViewById(R.id.rbProportion916).performClick();
        // Compared with a 1e-6 tolerance because 9/16 is not exact in float; the value is already
        // set before sure is clicked.
        assertEquals(9f / 16f, host.proportion, 1e-6f);
        panel.rootView.findViewById(R.id.ivSure).performClick();
        assertEquals(1, host.sureCount);
        assertEquals(9f / 16f, host.proportion, 1e-6f);
    }

    @Test
    public void cancelPutsTheOpeningRatioBack() {
        ProportionFragment panel = open();
        panel.rootView.findViewById(R.id.rbProportion43).performClick();
        assertEquals(4f / 3f, host.proportion, 1e-6f);
        panel.rootView.findViewById(R.id.ivCancel).performClick();
        // Exactly 0 again: cancel restores the ratio the panel opened with, not the 4:3 tapped
        // last.
        assertEquals(0f, host.proportion, 0f);
        assertEquals(1, host.backCount);
    }
}
