/*
 * Runs SelectMediaActivity2 as it is opened for a picture. open() starts it from a bare caller
 * with request code 400, builds it from the started intent, and spins the main looper until the
 * hint view shows, which marks the end of the background library read. The tests then hand it
 * folders through onSuccess and tap list rows after forcing a layout. Finally they read the result
 * intent, visibility or finishing state.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import net.dalrivio.publik.SelectMediaActivity2;
import net.dalrivio.publik.model.ImageHolder;
import net.dalrivio.publik.model.MediaGroup;

import stringresolver.StringDecoder;

/**
 * The folder browser as the speech-video background panel opens it for a picture: the
 * device's folders are shown, one is opened, the tapped picture's path goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMediaActivity2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SelectMediaActivity2 open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // false asks for pictures rather than video, as the isVideo check confirms; 400 must come
        // back as the request code.
        SelectMediaActivity2.openForResult(caller, false, 400);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(400, started.requestCode);
        SelectMediaActivity2 browser = Robolectric.buildActivity(SelectMediaActivity2.class, started.intent).setup().get();
        // the device's own library (empty here) is read in the background first
        long end = System.currentTimeMillis() + 5000;
        while (browser.hintView.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return browser;
    }

    private static void clickFirst(RecyclerView list) {
        // RecyclerView makes no view holders until it is measured and laid out; an 800 px square
        // gives room for row 0, so findViewHolderForAdapterPosition(0) finds a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void aPictureTappedInAFolderGoesBackAsItsPath() throws Exception {
        SelectMediaActivity2 browser = open();
        assertEquals(false, browser.isVideo);
        File picture = folder.newFile("a.jpg");
        MediaGroup camera = new MediaGroup("Camera", "1");
        // The Picture helper from SelectMediaActivityTest wraps a real temporary file, so the path
        // that comes back names an existing file.
        camera.setList(Collections.singletonList(new ImageHolder(new SelectMediaActivityTest.Picture(picture))));
        // Calling onSuccess directly replaces the empty device library with one folder, which
        // brings the folder list into view.
        browser.onSuccess(Arrays.asList(camera));
        assertEquals(View.VISIBLE, browser.dirRecycler.getVisibility());

        clickFirst(browser.dirRecycler);
        assertEquals(View.VISIBLE, browser.mediaRecycler.getVisibility());
        clickFirst(browser.mediaRecycler);

        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertEquals(picture.getPath(), shadowOf(browser).getResultIntent().getStringExtra(StringDecoder.decode("", "")));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void anEmptyLibraryShowsTheHintAndBackLeavesAFolderFirst() {
        SelectMediaActivity2 browser = open();
        assertEquals(View.VISIBLE, browser.hintView.getVisibility());
        assertEquals(View.GONE, browser.dirRecycler.getVisibility());

        browser.mediaRecycler.setVisibility(View.VISIBLE);   // a folder open
        // With the media list showing, the first back returns to the folder list and keeps the
        // activity open; only the second back finishes it.
        browser.onBackPressed();
        assertEquals(View.VISIBLE, browser.dirRecycler.getVisibility());
        assertEquals(false, browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
