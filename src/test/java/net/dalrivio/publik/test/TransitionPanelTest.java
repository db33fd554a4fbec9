/*
 * Robolectric tests for `TransitionFragment`, hosted by the `Editor` activity, which implements
 * `EditorCallback` by logging each call. Tests attach the panel through `open`, drive its seek-bar
 * listener and buttons, and then read the logged calls in order. The last two tests call
 * `TransitionFactory` directly and check the type and tag of the transitions it makes.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.alvaza.VirtualVideoView;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.EditorCallback;
import app.media5.TransitionFactory;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.TransitionFragment;
import net.dalrivio.publik.model.TransitionItem;
import net.dalrivio.publik.model.TransitionTagInfo;

/**
 * The transition panel in the editor: the length chosen on its bar goes to the editor when the
 * finger lifts, "sure" closes it, and leaving puts the first length back. The transitions it makes
 * keep in their tag what they were made from, so the panel finds the item again.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitionPanelTest {

    /** The editor as the transition panel sees it (the tree has no screen that hosts this panel). */
    public static class Editor extends FragmentActivity implements EditorCallback {
        /**
         * Ordered log such as "time 1.0 false", "back" or "sure"; tests read it by index, so the
         * order of callbacks matters.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Cleared on each callback, so it holds only the latest batch of applied transitions.
         */
        final List<Transition> applied = new ArrayList<>();
        /**
         * Created in `onCreate` but never put in the layout; `getEditor` returns it and tests pass
         * it to `TransitionFactory`.
         */
        VirtualVideoView player;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // `open` adds the panel to this id, so the root must carry it.
            root.setId(android.R.id.custom);
            player = new VirtualVideoView(this);
            setContentView(root);
        }

        @Override
        public void onTimeChanged(float time, boolean applyAll) {
            // The time is written with Java's float `toString`, which is why the tests build the
            // expected text from float arithmetic.
            calls.add("time " + time + " " + applyAll);
        }

        @Override
        public VirtualVideoView getEditor() {
            return player;
        }

        @Override
        public void onTransitionsApplied(ArrayList<Transition> transitions, boolean applyAll) {
            applied.clear();
            applied.addAll(transitions);
        }

        @Override
        public void onBack() {
            calls.add("back");
        }

        @Override
        public void onSure() {
            calls.add("sure");
        }
    }

    /**
     * `commitNow` attaches the panel at once, and idling the main looper runs what was posted
     * during start-up before a test touches views.
     */
    private static TransitionFragment open(Editor editor) {
        TransitionFragment panel = new TransitionFragment();
        panel.setUrls("", "");
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, panel).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void theChosenLengthGoesToTheEditorAndSureClosesThePanel() {
        Editor editor = Robolectric.buildActivity(Editor.class).setup().get();
        TransitionFragment panel = open(editor);
        SeekBar bar = panel.rootView.findViewById(R.id.sbTransitionTime);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The listener is called by hand with fromUser true, because `setProgress` from code does
        // not report a user change.
        bar.setProgress(50);
        listener.onProgressChanged(bar, 50, true);
        listener.onStopTrackingTouch(bar);
        panel.rootView.findViewById(R.id.btnRight).performClick();

        // Progress 50 gives 0.5 × 1.9 + 0.1; the same float expression builds the expected text,
        // so rounding matches. The time call comes first and "sure" second.
        assertEquals("time " + (0.5f * 1.9f + 0.1f) + " false", editor.calls.get(0));
        assertEquals("sure", editor.calls.get(1));
    }

    @Test
    public void leavingPutsTheFirstLengthBack() {
        Editor editor = Robolectric.buildActivity(Editor.class).setup().get();
        TransitionFragment panel = open(editor);
        SeekBar bar = panel.rootView.findViewById(R.id.sbTransitionTime);
        // Progress 100 would map to 1.0 × 1.9 + 0.1 = 2.0, but no stop-tracking follows, and
        // leaving then sends 1.0, the first length, before "back".
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 100, true);
        panel.rootView.findViewById(R.id.btnLeft).performClick();

        assertEquals("time 1.0 false", editor.calls.get(0));
        assertEquals("back", editor.calls.get(1));
    }

    @Test
    public void randomBeforeTheListCameGivesAnEmptyTransition() {
        Editor editor = Robolectric.buildActivity(Editor.class).setup().get();
        TransitionFragment panel = new TransitionFragment();
        panel.setUrls("", "");
        // The panel is attached without idling the looper, so posted work such as loading the list
        // has not run when random is pressed.
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, panel).commitNow();
        panel.rootView.findViewById(R.id.btn_random).performClick();

        assertEquals(1, editor.applied.size());
        // With nothing to choose from, exactly one transition is applied, of the null type.
        assertSame(TransitionType.TRANSITION_NULL, editor.applied.get(0).getType());
    }

    @Test
    public void aBuiltInItemGivesItsTypeTaggedToBeFoundAgain() {
        Editor editor = Robolectric.buildActivity(Editor.class).setup().get();
        TransitionFragment panel = open(editor);
        TransitionItem item = new TransitionItem();
        item.setTitle("wipe");
        item.setBuiltin(TransitionType.TRANSITION_TO_LEFT);

        // The third argument, 2, comes back as the tag's sort id, and `matchesTag` pairs the tag
        // with the item it was made from.
        Transition transition = TransitionFactory.getInstance().createTransition(editor, item, 2, 0, editor.player);
        assertSame(TransitionType.TRANSITION_TO_LEFT, transition.getType());
        TransitionTagInfo tag = (TransitionTagInfo) transition.getTag();
        assertEquals(2, tag.getSortId());
        assertTrue(panel.matchesTag(item, tag));
    }

    @Test
    public void anItemWithoutItsFileGivesAnEmptyTransition() {
        Editor editor = Robolectric.buildActivity(Editor.class).setup().get();
        TransitionItem item = new TransitionItem();
        // The item names a remote path and a local path where no file exists.
        item.setPath("https://example.invalid/t.zip");
        item.setLocalPath("/nowhere/t");

        Transition transition = TransitionFactory.getInstance().createPlainTransition(editor, item, editor.player);
        // The resulting transition is of the null type and has no tag.
        assertSame(TransitionType.TRANSITION_NULL, transition.getType());
        assertNull(transition.getTag());
    }
}
