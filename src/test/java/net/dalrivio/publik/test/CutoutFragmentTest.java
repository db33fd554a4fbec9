/*
 * Opens the chroma-key panel on a green key colour with tolerances 0.3 and 0.6 and logs every
 * callback as text. The first test drags the upper bar and then leaves, which must raise a
 * confirmation dialog whose positive button hands back the opening values; the second leaves at
 * once and gets them back with no dialog.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.CutoutFragment;

/**
 * The chroma-key panel: it opens on the clip's key colour and tolerances, a dragged
 * tolerance is previewed; leaving after a change asks, then hands back the values it opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class CutoutFragmentTest {
    private final List<String> events = new ArrayList<>();

    private CutoutFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CutoutFragment panel = CutoutFragment.newInstance();
        // Colour and tolerances are set before the commit so the panel opens on them.
        panel.applyColor(0xff00ff00);
        panel.setCutoutValues(0.3f, 0.6f, 1);
        panel.setListener(new CutoutFragment.CutoutListener() {
            @Override
            public void onCutoutChanged(boolean refresh, float upper, float lower) {
                events.add("changed " + upper + " " + lower);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onSure() {
                events.add("sure");
            }

            @Override
            public void onApply(boolean outline, int color, float upper, float lower) {
                events.add("apply " + Integer.toHexString(color) + " " + upper + " " + lower);
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        // Runs the main looper's queued tasks so work the panel posts while attaching has finished
        // before the bars are read.
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void draggedToleranceIsPreviewedAndLeavingAsksThenRestores() {
        CutoutFragment panel = open();
        // Tolerances show as progress out of 100: 0.3 as 30, 0.6 as 60.
        assertEquals(30, panel.upperSeekBar1.getProgress());
        assertEquals(60, panel.lowerSeekBar1.getProgress());

        // Progress 80 must be previewed at once as upper 0.8, with lower still at 0.6.
        shadowOf(panel.upperSeekBar1).getOnSeekBarChangeListener().onProgressChanged(panel.upperSeekBar1, 80, true);
        assertEquals("changed 0.8 0.6", events.get(0));

        panel.mRoot.findViewById(R.id.ivCancel).performClick();
        // Still one event: cancel after a change only opens the dialog and hands nothing back yet.
        assertEquals(1, events.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // The positive button hands back the opening 0.3, not the dragged 0.8, with the colour
        // printed as hex ff00ff00.
        assertEquals("apply ff00ff00 0.3 0.6", events.get(1));
    }

    @Test
    public void leavingUnchangedHandsBackTheOpeningValues() {
        CutoutFragment panel = open();
        panel.mRoot.findViewById(R.id.ivCancel).performClick();
        // Without a change no dialog appears, and apply is the only event.
        assertEquals(List.of("apply ff00ff00 0.3 0.6"), events);
    }
}
