/*
 * Checks SelectMediaActivity's selection rules. open() launches it from a plain activity for
 * images with the given limit and request code 30, then rebuilds it from that intent. showFolder()
 * makes temporary files, wraps them as ImageHolder items through Picture, loads them as one group
 * and opens it. The tests tap items through onMediaClicked and, where needed, end with
 * finishWithSelection before reading the result code and the path list.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alvaza.base.gallery.IImage;

import decoder.StringDecoder;

import net.dalrivio.publik.SelectMediaActivity;
import net.dalrivio.publik.model.ImageHolder;
import net.dalrivio.publik.model.MediaGroup;

/**
 * The album picker as the watermark panel and the clip editor open it: a folder is opened,
 * items are chosen up to the limit and their paths go back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMediaActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A minimal IImage over a file: the id comes from the file's hash, the path is the file path,
     * and it always reports JPEG and valid. SelectMediaActivity2Test reuses it.
     */
    static class Picture implements IImage {
        final File file;

        Picture(File file) {
            this.file = file;
        }

        @Override
        public long getId() {
            return file.hashCode();
        }

        @Override
        public String getDataPath() {
            return file.getPath();
        }

        @Override
        public String getMimeType() {
            return "image/jpeg";
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }

    private SelectMediaActivity open(int limit) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // TYPE_IMAGE limits the picker to pictures; limit is passed through unchanged, and 30 is
        // the request code checked next.
        SelectMediaActivity.launchForResult(host, true, SelectMediaActivity.TYPE_IMAGE, limit, 30);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(30, started.requestCode);
        return Robolectric.buildActivity(SelectMediaActivity.class, started.intent).setup().get();
    }

    private List<ImageHolder> showFolder(SelectMediaActivity picker, String... names) throws Exception {
        List<ImageHolder> holders = new ArrayList<>();
        for (String name : names) {
            // newFile creates empty files, which is enough because only their paths are compared.
            holders.add(new ImageHolder(new Picture(folder.newFile(name))));
        }
        MediaGroup camera = new MediaGroup("Camera", "1");
        camera.setList(holders);
        picker.onGroupsLoaded(Arrays.asList(camera));
        // Opens the only group, so the returned holders are exactly the items the tests tap.
        picker.openGroup(0);
        return holders;
    }

    @Test
    public void chosenPicturesGoBackAsPaths() throws Exception {
        SelectMediaActivity picker = open(2);
        List<ImageHolder> items = showFolder(picker, "a.jpg", "b.jpg", "c.jpg");

        // c is tapped before a, and the result keeps that tap order, not folder order. The third
        // tap is turned away by the limit of 2.
        picker.onMediaClicked(items.get(2));
        picker.onMediaClicked(items.get(0));
        picker.onMediaClicked(items.get(1));   // over the limit: refused
        picker.finishWithSelection();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList(items.get(2).image.getDataPath(), items.get(0).image.getDataPath()),
                data.getStringArrayListExtra(StringDecoder.decode("", "")));
    }

    @Test
    public void aSecondTapTakesAnItemBack() throws Exception {
        // A limit of 0 is passed; the test checks only that a second tap removes the item and that
        // an empty selection finishes as RESULT_CANCELED.
        SelectMediaActivity picker = open(0);
        List<ImageHolder> items = showFolder(picker, "a.jpg", "b.jpg");
        picker.onMediaClicked(items.get(0));
        picker.onMediaClicked(items.get(0));
        assertTrue(picker.selected.isEmpty());
        picker.finishWithSelection();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void limitOfOneReturnsAtOnce() throws Exception {
        SelectMediaActivity picker = open(1);
        List<ImageHolder> items = showFolder(picker, "a.jpg");
        // With a limit of 1, this single tap finishes the picker with RESULT_OK without
        // finishWithSelection.
        picker.onMediaClicked(items.get(0));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }
}
