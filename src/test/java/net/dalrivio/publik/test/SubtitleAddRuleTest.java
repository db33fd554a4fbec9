/*
 * Checks where SubtitleFragment accepts a new caption start. The only meaningful value the player
 * gives is a 10 000 ms duration, and the head offset comes from the EditData singleton.
 * checkAddPosition and isCanAdd are called directly on a panel made by newInstance, with its
 * player field set by hand. EditData is shared across tests, so tearDown zeroes the offset and
 * resets it afterwards.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.editor.EditData;
import app.editor.VideoEditorView;
import net.dalrivio.publik.fragment.SubtitleFragment;

/** Where the subtitle panel lets a caption start: not before the clip's head, and not in its last moments. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleAddRuleTest {

    /** A 10 s video in the editor. */
    public static class TenSeconds implements VideoEditorView {
        @Override public VirtualVideo getVideo() { return null; }
        @Override public void onReady() { }
        @Override public VirtualVideoView getEditor() { return null; }
        @Override public void setLooping(boolean l) { }
        @Override public FrameLayout getContainer() { return null; }
        @Override public void onPreview(int currentTime, int subTime, int duration) { }
        @Override public void onProportionChanged(float proportion) { }
        @Override public void addPreviewListener(PreviewListener2 previewListener) { }
        @Override public void removePreviewListener(PreviewListener2 previewListener) { }
        @Override public void setPlaybackEnabled(boolean b) { }
        @Override public VirtualVideo getEditorVideo() { return null; }
        /**
         * Reports ready; every other member returns null, zero or false, or does nothing.
         */
        @Override public boolean isReady() { return true; }
        @Override public void cancel() { }
        @Override public void onBack() { }
        @Override public void onSure() { }
        @Override public void start() { }
        @Override public void pause() { }
        @Override public boolean isPlaying() { return false; }
        @Override public int getCurrentPosition() { return 0; }
        /**
         * The 10 000 ms length against which the limits checked in the test are measured.
         */
        @Override public int getDuration() { return 10000; }
        @Override public void seekTo(int pos) { }
    }

    @After
    public void tearDown() {
        // EditData is a singleton, so without this its offset and other state would carry into
        // whichever test runs next.
        EditData.getInstance().setOffset(0);
        EditData.getInstance().reset();
    }

    @Test
    public void captionMayStartAfterTheHeadAndNotInTheLastMoments() {
        SubtitleFragment panel = SubtitleFragment.newInstance("", "", false, true, 0, null);
        panel.player = new TenSeconds();

        // no head: the last twentieth (at most 500 ms) of 9990 ms is refused
        EditData.getInstance().setOffset(0);
        assertTrue(panel.checkAddPosition(0, false));
        assertTrue(panel.checkAddPosition(9400, false));
        // A twentieth of 9990 is 499.5, so the last allowed start is about 9490.5: 9400 passes and
        // 9500 is refused.
        assertFalse(panel.checkAddPosition(9500, false));
        // isCanAdd answers the opposite way at these two points: true at 9500 and false at 5000.
        assertTrue(panel.isCanAdd(9500));
        assertFalse(panel.isCanAdd(5000));

        // a 1 s head: nothing before it, nothing past the video's end less the head
        EditData.getInstance().setOffset(1000);
        assertFalse(panel.checkAddPosition(500, false));
        assertTrue(panel.checkAddPosition(1000, false));
        // With a 1000 ms head, starts must stay under 10 000 - 1000 = 9000, so 8990 passes and
        // 9000 is refused.
        assertTrue(panel.checkAddPosition(8990, false));
        assertFalse(panel.checkAddPosition(9000, false));
    }
}
