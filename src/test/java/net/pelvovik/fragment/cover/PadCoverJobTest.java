/*
 * Hosts PadCoverFragment in a bare FragmentActivity and feeds it activity results directly, with
 * no picker or editor screens. A result with code 612 and a picked path must start
 * EditPictureActivity with code 613. A cancelled 612 result must start nothing, and a 613 result
 * carrying a cropped path must be handled without any draft attached.
 */
package net.pelvovik.fragment.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import StringResolver.StringDecoder;

import java.util.ArrayList;

import net.pelvovik.demo.picture.EditPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The tablet editor's cover panel: a picture picked for the cover goes to the picture editor to be cropped. */
@RunWith(RobolectricTestRunner.class)
public class PadCoverJobTest {

    @Test
    public void aPickedPictureIsCroppedInThePictureEditorForTheCover() {
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // 16 / 9f is float division, about 1.778; the other two arguments are -1 and null.
        PadCoverFragment cover = PadCoverFragment.newInstance(-1, 16 / 9f, null);
        // commitNow attaches the fragment at once, so it is in its activity before
        // onActivityResult is called on it.
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cover).commitNow();

        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/DCIM/cover.jpg");
        // onActivityResult is called with 612 and RESULT_OK as if the picture picker had returned
        // one path.
        cover.onActivityResult(612, Activity.RESULT_OK, new Intent().putStringArrayListExtra(StringDecoder.decode("", ""), picked));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EditPictureActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop is started with 613, and that code brings its result back to the call below.
        assertEquals(613, crop.requestCode);

        // A cancelled pick opens nothing; the cropped picture comes back while no draft's cover is shown: nothing breaks.
        cover.onActivityResult(612, Activity.RESULT_CANCELED, null);
        // After the cancel, the host's queue of started activities is empty.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        cover.onActivityResult(613, Activity.RESULT_OK, new Intent().putExtra(StringDecoder.decode("", ""), "/cropped.png"));
        // Runs anything the cropped result posted; the test passes as long as nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
