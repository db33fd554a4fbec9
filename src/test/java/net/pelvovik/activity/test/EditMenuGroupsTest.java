/*
 * Checks that the editor's bottom menu shows one group of buttons at a time, and that its tabs
 * open the right panels. click performs a view's click and then drains the main looper, so that
 * posted menu changes are applied before the assertions. press adds a check that the view is
 * shown, so a test fails when a button is only reachable in a hidden group. The watermark test
 * also answers the album request with the sample picture, then walks delete and undo.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import net.diflib.videomaker.Samples;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.fragment.VolumeNewFragment;
import net.pelvovik.fragment.edit.StickerFragment;
import net.pelvovik.fragment.edit.WatermarkFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The editor's menu shows one group of buttons at a time. */
@RunWith(RobolectricTestRunner.class)
public class EditMenuGroupsTest {

    @After
    public void tearDown() {
        // Clears the shared draft manager between tests.
        net.pelvovik.manager.DraftManager.getInstance().onExit();
    }

    private static void click(EditActivity editor, int id) {
        // performClick works even on hidden views, so callers that care whether a button is
        // visible use press instead.
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMenuShowsItsOwnButtonsAndTheNextLevelReplacesThem() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f), EditorOpener.video(3f)));
        click(editor, R.id.rb_edit);
        assertTrue(editor.findViewById(R.id.btn_speed).isShown());
        // Buttons of other groups, and of the next level, must not be shown while the edit group
        // is open.
        assertFalse(editor.findViewById(R.id.btn_music_many).isShown());
        assertFalse(editor.findViewById(R.id.btn_speed_curve).isShown());
        // each shown item of the clip row shows its placeholder and its word
        ViewGroup row = editor.findViewById(R.id.ll_menu_edit);
        for (int i = 0; i < row.getChildCount(); i++) {
            View item = row.getChildAt(i);
            // Because of short-circuiting, hidden children are never cast to TextView, and only
            // shown ones must have a background and text. The entry name becomes the failure
            // message, so a failure names the item.
            assertTrue(editor.getResources().getResourceEntryName(item.getId()),
                    !item.isShown() || item.getBackground() != null && ((TextView) item).getText().length() > 0);
        }
        click(editor, R.id.btn_speed);
        // Opening speed replaces the edit group with its own level, so speed itself is hidden and
        // the curve button shows.
        assertTrue(editor.findViewById(R.id.btn_speed_curve).isShown());
        assertFalse(editor.findViewById(R.id.btn_speed).isShown());
    }

    @Test
    public void theVolumeRowOpensTheVolumePanel() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        click(editor, R.id.rl_volume);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof VolumeNewFragment);
    }

    @Test
    public void theWatermarkTabOpensTheWatermarkRowAndTheStickerTabTheStickerButton() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(2);
        press(editor, R.id.rb_watermark);
        press(editor, R.id.btn_water);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof WatermarkFragment);
        // a watermark of the sample picture, picked in the album
        press(editor, R.id.btnCustomize);
        // The customize button starts the album for a result. The test takes that request and
        // answers it with a list holding one sample picture.
        ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Samples.picture());
        shadowOf(editor).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("", picked));
        press(editor, R.id.btnSure);
        assertNotNull(editor.getParamHandler().getWatermark());
        int steps = editor.getParamHandler().getStepList().size();
        press(editor, R.id.btn_watermark_delete);
        assertNull(editor.getParamHandler().getWatermark());
        // The clip count stays at 2, so delete removed only the watermark.
        assertEquals(2, editor.getSceneNum());
        // The delete must add exactly one undo step, which the undo below then takes back.
        assertEquals(steps + 1, editor.getParamHandler().getStepList().size());
        press(editor, R.id.btn_undo);
        assertNotNull(editor.getParamHandler().getWatermark());
        // Cancel leaves the watermark group, so that the sticker tab's button can be pressed while
        // shown.
        press(editor, R.id.rb_cancel_2);
        press(editor, R.id.rb_sticker);
        press(editor, R.id.btn_sticker);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof StickerFragment);
    }

    /** A finger's tap: the view is shown. */
    private static void press(EditActivity editor, int id) {
        // Fails with the view's resource entry name when the view is not shown, as a finger could
        // not reach it.
        assertTrue(editor.getResources().getResourceEntryName(id), editor.findViewById(id).isShown());
        click(editor, id);
    }
}
