/*
 * Opens the clip volume panel on volume 60, fade-in 2 s and fade-out 3 s, drags its bars and
 * presses sure or cancel, logging the two callbacks that carry values. The other listener methods
 * stay empty because the tests only check what the panel hands back at the end. The panel is kept
 * in a field so drag can look its bars up in rootView.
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
import net.dalrivio.publik.fragment.ClipeditVolumeFragment;

/**
 * The clip volume panel: it opens on the clip's volume and fades; the dragged volume and
 * fade-in go back on sure (fades on a 0-10 s scale), cancel hands back the opening values.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipeditVolumeFragmentTest {
    private final List<String> events = new ArrayList<>();
    private ClipeditVolumeFragment panel;

    private void open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        panel = ClipeditVolumeFragment.newInstance();
        // restoreState comes before the commit, so the bars open on these values: a fade-in of 2 s
        // shows as progress 20, one bar step being a tenth of a second on the 0-10 s scale.
        panel.restoreState(60, 2f, 3f);
        panel.setListener(new ClipeditVolumeFragment.ImageAssetDelegate() {
            @Override
            public void onApply(boolean applyToAll, int progress, float in, float out) {
                events.add("apply " + applyToAll + " " + progress + " " + in + " " + out);
            }

            @Override
            public void onRestore(int progress, float in, float out) {
                events.add("restore " + progress + " " + in + " " + out);
            }

            @Override
            public void onFactorChanged(int progress, boolean trackingTouch) {
            }

            @Override
            public void onVolumeTouchEnd() {
            }

            @Override
            public void onVolumeInChanged(float volume) {
            }

            @Override
            public void onVolumeOutChanged(float volume) {
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
    }

    /**
     * Acts out a finger drag: move the bar, report the move as a user change, then end the touch,
     * as a real drag does.
     */
    private void drag(int id, int progress) {
        SeekBar bar = panel.rootView.findViewById(id);
        bar.setProgress(progress);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
    }

    @Test
    public void draggedVolumeAndFadeInGoBackOnSure() {
        open();
        assertEquals(60, ((SeekBar) panel.rootView.findViewById(R.id.sb_factor)).getProgress());
        assertEquals(20, ((SeekBar) panel.rootView.findViewById(R.id.sb_volume_in)).getProgress());

        drag(R.id.sb_factor, 80);
        // Fade-in progress 50 means 5.0 s; the fade-out bar is never touched, so 3.0 comes back
        // unchanged.
        drag(R.id.sb_volume_in, 50);
        panel.rootView.findViewById(R.id.ivSure).performClick();
        // Exactly one apply event, with applyToAll false since the test never changes that choice.
        assertEquals(List.of("apply false 80 5.0 3.0"), events);
    }

    @Test
    public void cancelHandsBackTheOpeningValues() {
        open();
        // The volume is changed to 10 before cancel, yet restore must report the opening 60, 2.0
        // and 3.0.
        drag(R.id.sb_factor, 10);
        panel.rootView.findViewById(R.id.ivCancel).performClick();
        assertEquals(List.of("restore 60 2.0 3.0"), events);
    }
}
