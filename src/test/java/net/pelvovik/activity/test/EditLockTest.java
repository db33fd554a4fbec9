/*
 * Opens an editor on a generated video draft, clicks the lock button and works the popup it shows.
 * It then checks which lock flags the drag view reports.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.ui.edit.EditDragMediaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor's lock button opens the lock popup (PopLockHelper), whose boxes lock the media's size and angle. */
@RunWith(RobolectricTestRunner.class)
public class EditLockTest {

    @Test
    public void theLockPopupLocksTheSizeOfTheDraggedMedia() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        EditDragMediaView drag = editor.findViewById(R.id.drag_media);
        editor.findViewById(R.id.btn_lock).performClick();
        // Running the main looper's pending work lets the click's posted work show the popup
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's shadow application remembers the last popup shown, which is how the test
        // reaches its content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.cb_size).performClick();
        assertTrue(drag.isLockSize());
        // Ticking only the size box must leave the angle unlocked, so the two boxes act
        // independently.
        assertFalse(drag.isLockAngle());
    }
}
