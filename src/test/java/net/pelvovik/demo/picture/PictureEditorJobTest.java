package net.pelvovik.demo.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The picture editor, opened as the home's picture option opens it. */
@RunWith(RobolectricTestRunner.class)
public class PictureEditorJobTest {

    @Test
    public void thePictureEditorClosesWhenItsIntentCarriesNoReadablePath() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        EditPictureActivity.newInstance(home, "/sdcard/DCIM/a.jpg", 0f, "Picture", EditPictureActivity.FUNCTION_DEFAULT, false, 5);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);

        // The extras' keys are hidden strings, all the same: the function number written last is what the path's key
        // holds, so no path is read and the editor closes at once, handing nothing back.
        ActivityController<EditPictureActivity> controller = Robolectric.buildActivity(EditPictureActivity.class, started.intent).setup();
        EditPictureActivity editor = controller.get();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        // and it closes without throwing, though it set nothing up
        controller.pause().stop().destroy();
    }
}
