/*
 * Starts VideoPreviewActivity through its static start method from a plain caller, builds it from
 * the intent the caller started and checks what happens to the file on back. The static
 * deleteOnExit flag is set before opening and cleared by the player when it deletes. tearDown
 * clears the flag too, so one test can't affect the next. Files come from a JUnit TemporaryFolder,
 * which removes them after each test.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import net.dalrivio.publik.VideoPreviewActivity;

/**
 * The preview player as the home menu's video player opens it: it shows the file (the share
 * buttons get its path), and a file exported only to be shown is deleted when the player is left.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        VideoPreviewActivity.setDeleteOnExit(false);
    }

    private VideoPreviewActivity open(File file) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPreviewActivity.start(caller, file.getPath());
        // The started intent carries the path, and building from it runs the player's own setup as
        // a real start would.
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPreviewActivity.class, started).setup().get();
    }

    @Test
    public void aFileShownOnlyToBeSeenIsDeletedOnLeaving() throws Exception {
        File video = folder.newFile("compressed.mp4");
        VideoPreviewActivity.setDeleteOnExit(true);   // as the compressor does before showing its result
        VideoPreviewActivity player = open(video);
        assertFalse(player.isFinishing());
        // The path reaches the thumbnail loader unchanged.
        assertEquals(video.getPath(), player.thumbnailLoader.videoPath);

        player.onBackPressed();
        assertFalse(video.exists());
        // Deleting the file also clears the static flag, so a later ordinary preview keeps its
        // file.
        assertFalse(VideoPreviewActivity.deleteOnExit);
        assertTrue(player.isFinishing());
    }

    @Test
    public void anOrdinaryFileStaysOnLeaving() throws Exception {
        File video = folder.newFile("clip.mp4");
        VideoPreviewActivity player = open(video);
        assertEquals(video.getPath(), player.thumbnailLoader.videoPath);
        player.onBackPressed();
        // Without the flag, leaving the player never touches the file.
        assertTrue(video.exists());
    }

    @Test
    public void nothingToShowClosesThePlayer() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty path makes the player finish during setup.
        VideoPreviewActivity.start(caller, "");
        VideoPreviewActivity player = Robolectric.buildActivity(VideoPreviewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(player.isFinishing());
    }
}
