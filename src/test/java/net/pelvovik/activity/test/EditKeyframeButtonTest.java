/*
 * Drives the real EditActivity through EditorOpener and taps the key frame button. It checks where
 * the key frame lands: on the clip at the play head, or on a selected pip. It also checks that a
 * second tap removes it and that undo restores it. Each test reads the scene and collage lists
 * back from the activity after tapping.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static net.pelvovik.activity.test.EditorOpener.tap;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvaza.models.MediaObject;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.manager.DraftManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's key frame button: a key frame at the play position on the selected item, a second tap takes it off. */
@RunWith(RobolectricTestRunner.class)
public class EditKeyframeButtonTest {

    @After
    public void tearDown() {
        // DraftManager is a shared singleton, so it is reset after each test to keep one editor's
        // draft out of the next test.
        DraftManager.getInstance().onExit();
    }

    /**
     * Counts the animation objects in the first animation group, and returns 0 when the media has
     * no group list or an empty one.
     */
    private static int frames(MediaObject media) {
        return media.getAnimGroupList() == null || media.getAnimGroupList().isEmpty() ? 0
                : media.getAnimGroupList().get(0).getAnimationObjectList().size();
    }

    @Test
    public void theButtonPutsAKeyframeOnTheClipAndASecondTapTakesItOff() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        tap(editor, R.id.btn_keyframe);
        MediaObject media = editor.getSceneList().get(0).getAllMedia().get(0);
        assertEquals(1, frames(media));
        // The selected state shows the button reflects a key frame at the current play position.
        assertTrue(editor.findViewById(R.id.btn_keyframe).isSelected());
        tap(editor, R.id.btn_keyframe);
        // The second tap at the same position removes the key frame instead of adding another.
        assertEquals(0, frames(editor.getSceneList().get(0).getAllMedia().get(0)));
        // the undo step brings the key frame back
        tap(editor, R.id.btn_undo);
        assertEquals(1, frames(editor.getSceneList().get(0).getAllMedia().get(0)));
    }

    @Test
    public void theKeyframeGoesToTheClipUnderThePlayHead() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(2);
        // The seek lands inside the second clip, and the asserted time of 5 is where the play head
        // falls within that clip, not the seek value itself.
        editor.onSeekTo(25000, false);
        tap(editor, R.id.btn_keyframe);
        assertEquals(0, frames(editor.getSceneList().get(0).getAllMedia().get(0)));
        MediaObject second = editor.getSceneList().get(1).getAllMedia().get(0);
        assertEquals(5f, second.getAnimGroupList().get(0).getAnimationObjectList().get(0).getAtTime(), 0.001f);
    }

    @Test
    public void aSelectedPipTakesTheKeyframeInsteadOfTheClip() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(2);
        // Once the pip is switched to, the key frame goes to the collage's media and the
        // underlying clip stays untouched.
        tap(editor, R.id.btn_switch_pip);
        tap(editor, R.id.btn_keyframe);
        assertEquals(1, frames(editor.getCollageList().get(0).getMediaObject()));
        assertEquals(0, frames(editor.getSceneList().get(0).getAllMedia().get(0)));
    }
}
