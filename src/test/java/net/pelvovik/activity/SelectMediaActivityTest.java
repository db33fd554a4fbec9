/*
 * Drives SelectMediaActivity the way a calling screen does. A plain host Activity calls the static
 * replaceMedia or addMedia launcher, and the intent it starts for a result is taken from
 * Robolectric's shadow to build the picker. The picker is then fed items through onAdd or
 * addMediaItem. A finished picker's result intent is read back through
 * SelectMediaContract.parseResult, so these tests also pin the format that parser expects. The
 * folder test calls the static getDirectories directly, with no activity.
 */
package net.pelvovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.contracts.SelectMediaContract;
import net.pelvovik.model.ImageItem;

/**
 * Pick media: the template screen asks the album picker for one video in place of a slot (code 607);
 * a video shorter than the slot is refused, a long enough one comes back as the result list.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMediaActivityTest {

    /**
     * Builds a valid item whose image is an IVideo with the given path and length in milliseconds.
     * Every item gets id 1 and the "video/mp4" type, so only path and duration tell them apart.
     */
    private static ImageItem video(String path, long durationMs) {
        ImageItem item = new ImageItem();
        item.image = new IVideo() {
            public long getDuration() { return durationMs; }
            public long getId() { return 1; }
            public String getDataPath() { return path; }
            public String getMimeType() { return "video/mp4"; }
            public boolean isValid() { return true; }
        };
        return item;
    }

    /**
     * Because the picker is built from the intent replaceMedia started, it reads exactly the
     * extras a real caller sends, with the slot length as slotMs and 607 as the request code.
     */
    private SelectMediaActivity openReplace(int type, int slotMs) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectMediaActivity.replaceMedia(host, type, false, slotMs, 607, false);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SelectMediaActivity.class, intent).setup().get();
    }

    @Test
    public void replaceTakesOneVideoAtLeastAsLongAsTheSlot() {
        SelectMediaActivity activity = openReplace(1, 3000);
        // At 2000 ms the video is shorter than the 3000 ms slot, so the picker stays open and
        // holds nothing.
        activity.onAdd(video("/sdcard/DCIM/short.mp4", 2000), true);
        assertFalse(activity.isFinishing());
        assertEquals(0, activity.getNum());

        // At 5000 ms the video covers the 3000 ms slot, so this one item finishes the picker with
        // RESULT_OK at once.
        activity.onAdd(video("/sdcard/DCIM/long.mp4", 5000), true);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> paths = new SelectMediaContract().parseResult(Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(1, paths.size());
        assertEquals("/sdcard/DCIM/long.mp4", paths.get(0));
    }

    @Test
    public void addStopsAtTheCountAskedFor() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks for at most two items, under request code 602.
        SelectMediaActivity.addMedia(host, true, 0, 2, 602);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        SelectMediaActivity activity = Robolectric.buildActivity(SelectMediaActivity.class, intent).setup().get();
        assertEquals(0, activity.addMediaItem(video("/a.mp4", 2000), true));
        assertEquals(1, activity.addMediaItem(video("/b.mp4", 2000), true));
        // With two items already chosen, the third call returns 2 but adds nothing: after /a.mp4
        // is dropped below, only one item remains.
        assertEquals(2, activity.addMediaItem(video("/c.mp4", 2000), true));
        // Passing false for an item already chosen removes it. The call returns 0, the place
        // /a.mp4 held, and /b.mp4 moves up to place 0.
        assertEquals(0, activity.addMediaItem(video("/a.mp4", 2000), false));
        assertEquals(1, activity.getNum());
        assertEquals(0, activity.getAddedPosition("/b.mp4"));
        // a phone's cell hands add false: a tap on one not chosen chooses it
        assertEquals(1, activity.addMediaItem(video("/a.mp4", 2000), false));
    }

    @Test
    public void aTextPictureJoinsTheMediaAlreadyChosen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectMediaActivity.addMedia(host, true, 0, 3, 602);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        SelectMediaActivity activity = Robolectric.buildActivity(SelectMediaActivity.class, intent).setup().get();
        activity.onAdd(video("/sdcard/DCIM/a.mp4", 2000), true);
        // The text-picture screen is started for a result from the picker with code 105. Feeding
        // its RESULT_OK back with a path makes the picker finish and append that path after the
        // video already chosen.
        ExtPhotoActivity.onTextPic(activity, 105);
        Intent textPic = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(textPic, Activity.RESULT_OK,
                new Intent().putExtra(ExtPhotoActivity.RESULT_PATH, "/data/text.png"));

        assertTrue(activity.isFinishing());
        List<String> paths = new SelectMediaContract().parseResult(Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("[/sdcard/DCIM/a.mp4, /data/text.png]", paths.toString());
    }

    @Test
    public void foldersAreGroupedByParentWithTheirCount() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add("/sdcard/DCIM/Camera/a.jpg");
        paths.add("/sdcard/DCIM/Camera/b.mp4");
        paths.add("/sdcard/Download/c.jpg");
        // Three paths fall under two parent folders: Camera with two files, whose first path
        // becomes its picture, and Download with one. The id is the hash code of the lower-cased
        // parent path.
        ArrayList<SelectMediaActivity.DirectoryInfo> dirs = SelectMediaActivity.getDirectories(paths);
        assertEquals(2, dirs.size());
        assertEquals("Camera", dirs.get(0).getName());
        assertEquals("2", dirs.get(0).getSize());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", dirs.get(0).getImage());
        assertEquals(String.valueOf("/sdcard/dcim/camera".hashCode()), dirs.get(0).getId());
        assertEquals("1", dirs.get(1).getSize());
    }
}
