/*
 * Tests the effect menu under Robolectric, mostly through the timeline's data row. Each test opens
 * the editor on sample clips and, through laySelectedEffect, lays a 0–1 s effect and selects it by
 * tapping its bar. It then drives the row with drag, which turns millisecond times into touch x
 * positions, and reads the param handler's lists and undo steps. The particle test instead drives
 * the nested setting panel, and the end-of-project test uses a seek.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static net.pelvovik.activity.test.EditorOpener.tap;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alvaza.models.ParticleConfig;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.ParticleInfo;
import net.pelvovik.ui.edit.DataGroupView;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.helper.EffectTagHelper;

import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The effect menu of the editor: its particle panel, and the effects on the timeline's data row. */
@RunWith(RobolectricTestRunner.class)
public class EditMenuEffectTest {

    @After
    public void tearDown() {
        // Resets the shared draft manager so that one test's effects and undo steps cannot reach
        // the next.
        DraftManager.getInstance().onExit();
    }

    @Test
    public void theParticlePanelSizesTheParticleAtThePlayPositionAndUndoTakesItBack() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        // a particle effect laid on the project, as a template lays one (the kinds' list would come from the server)
        ParticleInfo particle = new ParticleInfo();
        // A particle with no config would leave the panel's bars nothing to write into, so a fresh
        // ParticleConfig is set before the panel opens.
        particle.setConfig(new ParticleConfig());
        particle.setTimeline(0, 2);
        editor.getParamHandler().getParticleList().add(particle);
        tap(editor, R.id.btn_particle);
        Fragment panel = editor.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The particle panel holds a child fragment under the same fragment id, and the size and
        // speed bars live in that child's view.
        View setting = panel.getChildFragmentManager().findFragmentById(R.id.fragment).getView();
        EditorOpener.touch(setting.findViewById(R.id.bar_size), 0.4f);
        assertEquals(0.4f, particle.getParticle().getSize(), 0.02f);
        EditorOpener.touch(setting.findViewById(R.id.bar_speed), 0.7f);
        assertTrue(particle.getParticle().getConfig().getDistance() > 0);
        // Sure comes before undo, so the whole panel session is recorded as a step that undo can
        // take back.
        tap(editor, R.id.btnSure);
        tap(editor, R.id.btn_undo);
        // After undo the list's particle is back at size 1 and distance 0, the values it had
        // before the panel opened.
        assertEquals(1f, editor.getParamHandler().getParticleList().get(0).getParticle().getSize(), 0.0001f);
        assertEquals(0f, editor.getParamHandler().getParticleList().get(0).getParticle().getConfig().getDistance(), 0f);
    }

    @Test
    public void aBlurAtTheProjectsEndIsNotAdded() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        // With the sample clip 20 s long, 20000 ms is its last instant, so nothing is left after
        // the play head to cover.
        editor.onSeekTo(20000, false); // the play head at the end, as the timeline puts it
        tap(editor, R.id.btn_add_watermark);
        assertEquals(0, editor.getParamHandler().getMOList().size());
    }

    @Test
    public void anEffectsBarTappedOpensItsRowAndItsEndDraggedIsOneUndoStep() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        laySelectedEffect(editor);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_menu3_effect).getVisibility());
        assertTrue(editor.findViewById(R.id.btn_effect_delete).isShown());
        int steps = editor.getParamHandler().getStepList().size();
        // The drag starts on the bar's end at 1000 ms and lifts at 1500 ms, so the end moves from
        // 1 s to 1.5 s in a single step.
        drag(editor, 1000, 1500);
        assertEquals(1.5f, editor.getParamHandler().getEffectList().get(0).getEndTime(), 0.01f);
        assertEquals(steps + 1, editor.getParamHandler().getStepList().size());
        drag(editor, 3000, 3000); // off any item: back to the effect menu
        assertEquals(View.GONE, editor.findViewById(R.id.ll_menu3_effect).getVisibility());
        tap(editor, R.id.btn_undo);
        // One undo takes the end back to 1 s, which shows the whole drag was recorded as one step.
        assertEquals(1f, editor.getParamHandler().getEffectList().get(0).getEndTime(), 0.01f);
    }

    @Test
    public void theEffectRowsDeleteTakesOffTheEffectNotAClipAndUndoBringsItBack() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(2);
        laySelectedEffect(editor);
        // the preview, rebuilt after the effect was laid, holds it
        assertTrue(editor.getEditorVideo().getPipLevel(editor.getParamHandler().getEffectList().get(0).getPip()) >= 0);
        tap(editor, R.id.btn_effect_delete);
        assertEquals(0, editor.getParamHandler().getEffectList().size());
        // Two clips before and after the delete, so the button removed the effect and not the
        // selected clip.
        assertEquals(2, editor.getSceneNum());
        tap(editor, R.id.btn_undo);
        assertEquals(1, editor.getParamHandler().getEffectList().size());
        // The data row's own list is checked as well, because undo must rebuild the row's view of
        // the effect and not just the handler's list.
        assertEquals(1, ((DataGroupView) editor.findViewById(R.id.data_group)).getList().size());
        assertTrue(editor.getEditorVideo().getPipLevel(editor.getParamHandler().getEffectList().get(0).getPip()) >= 0);
    }

    @Test
    public void theEffectRowsCopyLaysItAfterItselfAndSplitCutsItAtThePlayPosition() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        laySelectedEffect(editor);
        // The copy of 0–1000 ms is laid right after it, at 1000–2000 ms.
        tap(editor, R.id.btn_effect_copy);
        editor.onSeekTo(400, false);
        // Splitting at 400 ms cuts the first effect into 0–400, with a new 400–1000 piece added at
        // the list's end.
        tap(editor, R.id.btn_effect_split);
        editor.onSeekTo(950, false); // within 100 ms of its end: refused
        tap(editor, R.id.btn_effect_split);
        String times = editor.getParamHandler().getEffectList().stream().map(e -> e.getStart() + "-" + e.getEnd())
                .collect(Collectors.joining(" ")); // in ms
        // The order is the order of addition and not of time, which is why 400-1000 comes last.
        assertEquals("0-400 1000-2000 400-1000", times);
    }

    @Test
    public void theEffectRowsCopyNearTheEndStopsAtTheProjectsEnd() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        laySelectedEffect(editor);
        // Dragging the bar from 500 ms to 19000 ms shifts it by 18500 ms, so the 0–1 s effect now
        // lies at 18.5–19.5 s.
        drag(editor, 500, 19000); // the bar moved to 18.5-19.5 s of the 20 s clip
        tap(editor, R.id.btn_effect_copy);
        // A copy placed straight after it would run from 19.5 s to 20.5 s. It is cut at the 20 s
        // end instead.
        assertEquals(20f, editor.getParamHandler().getEffectList().get(1).getEndTime(), 0.01f);
    }

    /** An effect from 0 s to 1 s, laid as the effects panel lays the one picked, and its bar tapped. */
    private static void laySelectedEffect(EditActivity editor) {
        tap(editor, R.id.rb_effect);
        tap(editor, R.id.btn_effects);
        // (the effects' list would come from the server)
        ExtEffectInfo effect = new ExtEffectInfo(1);
        effect.setTimelineRange(0, 1);
        effect.setTag(EffectTagHelper.initNoneTag(editor, 0));
        // addEffect2 returns the item the new effect should lie under, or null. That item's pip is
        // passed to addPip so the preview layers the effect in the same place.
        IPip under = editor.getParamHandler().addEffect2(effect, false);
        editor.getEditorVideo().addPip(effect, under != null ? under.getPip() : null);
        // onEffect and sure together close the effects panel as if the effect had been picked
        // there.
        editor.onEffect(effect, null, 0);
        tap(editor, R.id.btnSure);
        // A tap at 500 ms, the middle of the 0–1 s bar, selects the effect and opens its row.
        drag(editor, 500, 500);
    }

    /** A finger down on the data row at {@code from} ms, moved to {@code to} ms and lifted (a tap when they are the same). */
    static void drag(EditActivity editor, int from, int to) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a new gesture, not the second of a double tap
        View row = editor.findViewById(R.id.data_group);
        // The x positions start from the screen's horizontal middle, and each time is added as an
        // offset in pixels.
        float half = editor.getResources().getDisplayMetrics().widthPixels / 2f;
        // THUMB_WIDTH over ITEM_TIME gives pixels per unit of item time, and dividing by 1000
        // gives pixels per millisecond, matching the ms arguments.
        float pxPerMs = EditValueUtils.THUMB_WIDTH / EditValueUtils.ITEM_TIME / 1000f;
        long t = SystemClock.uptimeMillis();
        float y = 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, half + from * pxPerMs, y, 0));
        // With no move, the down and up events fall at the same point and the row sees a tap.
        if (to != from) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, half + to * pxPerMs, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, half + to * pxPerMs, y, 0));
        // Idling runs the work the row posted to the main looper, so callers see the result at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
