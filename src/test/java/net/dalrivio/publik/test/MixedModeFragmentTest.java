/*
 * Exercises the blend panel attached to a plain FragmentActivity. open() sets the clip's starting
 * blend, records every listener call as text in events, adds the panel synchronously and drains
 * the main looper. tap() lays out the blend list so rows get view holders, then clicks one. The
 * tests check the event order for sure, for confirmed cancel after a change, and for cancel after
 * picking no blend, which reverts without a dialog.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.BlendParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.MixedModeFragment;

/**
 * The blend panel: it opens on the clip's blend, a tapped blend is previewed, "sure" keeps
 * it; cancel after a change asks first, then puts the clip's own blend back.
 */
@RunWith(RobolectricTestRunner.class)
public class MixedModeFragmentTest {
    /**
     * Each entry is the callback name plus the blend's simple class name, or "none" for null, so
     * order and kind can be checked in one list comparison.
     */
    private final List<String> events = new ArrayList<>();

    private MixedModeFragment open(BlendParameters blend) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MixedModeFragment panel = MixedModeFragment.newInstance();
        // Set before the panel is added, so it is the blend the panel treats as the clip's own and
        // reverts to.
        panel.setSelectedBlend(blend);
        panel.setListener(new MixedModeFragment.OnBlendChangeListener() {
            @Override
            public void onPreview(BlendParameters b) {
                events.add("preview " + (b == null ? "none" : b.getClass().getSimpleName()));
            }

            @Override
            public void revert(BlendParameters b) {
                events.add("revert " + (b == null ? "none" : b.getClass().getSimpleName()));
            }

            @Override
            public void onSure() {
                events.add("sure");
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    private static void tap(RecyclerView list, int position) {
        // 4000 px wide so that rows up to position 5 are laid out and have view holders to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tappedBlendIsPreviewedAndKeptOnSure() {
        MixedModeFragment panel = open(new BlendParameters.Darken());
        assertEquals(2, panel.adapter.checked);   // "none", screen, darken

        // Position 3 is Overlay, as the expected preview event shows.
        tap(panel.recyclerView, 3);
        panel.rootView.findViewById(R.id.ivSure).performClick();
        // No revert event: sure keeps the previewed blend.
        assertEquals(List.of("preview Overlay", "sure"), events);
    }

    @Test
    public void cancelAfterAChangeAsksThenPutsTheClipsBlendBack() {
        MixedModeFragment panel = open(new BlendParameters.Darken());
        // Position 5 is Lighten.
        tap(panel.recyclerView, 5);
        panel.rootView.findViewById(R.id.ivCancel).performClick();
        // Cancel after a change only opens the dialog; nothing is reverted until it is confirmed.
        assertEquals(List.of("preview Lighten"), events);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // Confirming reverts to the blend passed to setSelectedBlend, Darken, not to the one just
        // previewed.
        assertEquals(List.of("preview Lighten", "revert Darken"), events);
    }

    @Test
    public void cancelAfterChoosingNoneRevertsWithoutAsking() {
        MixedModeFragment panel = open(new BlendParameters.Darken());
        // Position 0 is "none", previewed as null.
        tap(panel.recyclerView, 0);
        panel.rootView.findViewById(R.id.ivCancel).performClick();
        assertEquals(List.of("preview none", "revert Darken"), events);
        // No dialog was created at all: after choosing none, cancel reverts straight away.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
