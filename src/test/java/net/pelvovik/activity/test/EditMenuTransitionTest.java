/*
 * Robolectric tests of the transition panel. A tap on the timeline's thumbnail strip at a joint's
 * x opens TransitionFragment for that joint. Random puts a transition on the clip before the joint
 * and apply-all spreads it. Each joint's length is capped by its own clips. tap sends a down and
 * an up at an x on the strip, and click performs a click; both idle the main looper so posted work
 * runs before the next check.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.fragment.edit.TransitionFragment;
import net.pelvovik.utils.EditValueUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transition list of a joint of the editor's timeline. */
@RunWith(RobolectricTestRunner.class)
public class EditMenuTransitionTest {

    @After
    public void tearDown() {
        net.pelvovik.manager.DraftManager.getInstance().onExit();
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Both events go to the vertical middle of the view, 50 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(EditActivity editor, int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theJointOpensTheListAndAChoiceGoesOnTheClip() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(2);
        View line = editor.findViewById(R.id.thumbnail);
        // The x that lies 20 s of timeline to the right of the screen's middle, scaled by
        // THUMB_WIDTH / ITEM_TIME. In both tests that is a joint: after the first 20 s sample
        // here, and after the 3 s and 17 s clips below.
        float joint = editor.getResources().getDisplayMetrics().widthPixels / 2f
                + 20f * EditValueUtils.THUMB_WIDTH / EditValueUtils.ITEM_TIME;
        tap(line, joint);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof TransitionFragment);
        // Index 0 is the joint after the first clip.
        assertEquals(0, editor.getTransitionIndex());

        click(editor, R.id.btn_random);
        Transition chosen = editor.getSceneList().get(0).getTransition();
        assertNotNull(chosen);
        assertTrue(chosen.getType() != TransitionType.TRANSITION_NULL);
        // the joint allows min(20 / 2, 20) / 2 s; an untouched bar takes half of that
        assertEquals(2.5f, chosen.getDuration(), 0.001f);

        click(editor, R.id.btnApplyAll);
        // After apply-all, the none choice clears the transition from joint 0.
        click(editor, R.id.sort_none);
        assertNull(editor.getSceneList().get(0).getTransition());
        click(editor, R.id.btnSure);
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.fragment));
    }

    @Test
    public void applyToAllGivesEachJointTheLengthItsOwnClipsAllow() throws Exception {
        // Clips of 3, 17 and 20 s, so the two joints allow different lengths.
        EditActivity editor = EditorOpener.open(EditorOpener.draft(
                EditorOpener.video(3), EditorOpener.video(17), EditorOpener.video(20)));
        tap(editor.findViewById(R.id.thumbnail), editor.getResources().getDisplayMetrics().widthPixels / 2f
                + 20f * EditValueUtils.THUMB_WIDTH / EditValueUtils.ITEM_TIME);
        // The same x as above now lands on joint 1, the point after 3 + 17 = 20 s.
        assertEquals(1, editor.getTransitionIndex());
        View panel = editor.getSupportFragmentManager().findFragmentById(R.id.fragment).requireView();
        EditorOpener.touch(panel.findViewById(R.id.sbTransitionTime), 0.8f); // 3.40 s of the 4.25 s joint 1 allows
        click(editor, R.id.btn_random);
        click(editor, R.id.btnApplyAll);
        // Apply-all keeps 3.4 s for joint 1, where it fits under the 4.25 s that min(17 / 2, 20) /
        // 2 allows.
        assertEquals(3.4f, editor.getSceneList().get(1).getTransition().getDuration(), 0.01f);
        // joint 0 (3 s, 17 s) allows min(3 / 2, 17) / 2 s
        assertEquals(0.75f, editor.getSceneList().get(0).getTransition().getDuration(), 0.001f);
    }
}
