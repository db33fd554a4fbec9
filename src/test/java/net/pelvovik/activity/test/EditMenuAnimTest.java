/*
 * Drives the editor's out-animation bar under Robolectric and checks that one touch on it reaches
 * both the model and the media. A clip's VideoOb is given an out AnimInfo by hand. The out button
 * is tapped and the bar is touched. The assertions then read the duration back from that AnimInfo
 * and from the media's animation list.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static net.pelvovik.activity.test.EditorOpener.tap;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvaza.models.MediaObject;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.utils.helper.VideoObHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clip animation menu of the editor (in, out, group). */
@RunWith(RobolectricTestRunner.class)
public class EditMenuAnimTest {

    @After
    public void tearDown() {
        // Clears the draft manager's shared state so the next test opens a fresh editor.
        DraftManager.getInstance().onExit();
    }

    @Test
    public void theOutAnimationsBarSetsHowLongTheClipsOutAnimationLasts() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        // the clip's out animation, as a template gives it (the list of animations would come from the server)
        MediaObject media = editor.getCurrentScene().getAllMedia().get(0);
        VideoOb ob = VideoObHelper.initVideoOb(media);
        // The AnimInfo must be set on the VideoOb before the menu opens, so that the bar has an
        // out animation to edit.
        AnimInfo out = new AnimInfo(0, 1f);
        out.setAnimId(7, false);
        ob.setOutAnimInfo(out);
        tap(editor, R.id.btn_anim_out);
        // A touch at 0.4 of the bar's width; the assertions expect about 2 s, with 0.11 s of
        // slack.
        EditorOpener.touch(editor.findViewById(R.id.sb_anim), 0.4f);
        assertEquals(2f, out.getAnimDuration(), 0.11f);
        // The media is checked as well as the AnimInfo, which shows that the bar pushes its change
        // into the media the preview plays.
        assertEquals(7, media.getAnimation(2).getAnimId());
        assertEquals(2f, media.getAnimation(2).getDuration(), 0.11f);
    }
}
