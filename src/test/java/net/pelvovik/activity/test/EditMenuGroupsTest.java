package net.pelvovik.activity.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.fragment.VolumeNewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's menu shows one group of buttons at a time (issue 20, item 4). */
@RunWith(RobolectricTestRunner.class)
public class EditMenuGroupsTest {

    @After
    public void tearDown() {
        net.pelvovik.manager.DraftManager.getInstance().onExit();
    }

    private static void click(EditActivity editor, int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMenuShowsItsOwnButtonsAndTheNextLevelReplacesThem() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f), EditorOpener.video(3f)));
        click(editor, R.id.rb_edit);
        assertTrue(editor.findViewById(R.id.btn_speed).isShown());
        assertFalse(editor.findViewById(R.id.btn_music_many).isShown());
        assertFalse(editor.findViewById(R.id.btn_speed_curve).isShown());
        click(editor, R.id.btn_speed);
        assertTrue(editor.findViewById(R.id.btn_speed_curve).isShown());
        assertFalse(editor.findViewById(R.id.btn_speed).isShown());
    }

    @Test
    public void theVolumeRowOpensTheVolumePanel() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        click(editor, R.id.rl_volume);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof VolumeNewFragment);
    }
}
