/*
 * Drives the text-to-picture screen. open calls onTextPic from a plain host activity, checks that
 * the recorded intent targets ExtPhotoActivity, and builds the activity from it. One test types
 * text, picks the left side and presses back, then decodes the returned file and checks its size,
 * background colour and where the white text pixels fall. The other presses back with nothing
 * typed and expects a cancelled result.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import net.pelvovik.R;
import net.pelvovik.activity.ExtPhotoActivity;

/**
 * Text to picture: the first cell of the album picker opens ExtPhotoActivity (code 105); the typed text
 * becomes a picture whose path comes back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtPhotoActivityTest {

    private ExtPhotoActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExtPhotoActivity.onTextPic(host, 105);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ExtPhotoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ExtPhotoActivity.class, intent).setup().get();
    }

    @Test
    public void textBecomesAPictureOfTheBackgroundColourWithTheText() {
        ExtPhotoActivity activity = open();
        EditText text = activity.findViewById(R.id.etEditPic);
        text.setText("Hello");
        ((RadioGroup) activity.findViewById(R.id.rgTextSide)).check(R.id.rbLeftSide);
        // Pressing back is what hands the picture back; the test uses no separate save button.
        activity.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(ExtPhotoActivity.RESULT_PATH);
        assertNotNull(path);
        assertTrue(new File(path).isFile());
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertEquals(1280, bitmap.getWidth());
        assertEquals(720, bitmap.getHeight());
        // Pixel (5,5) sits in the corner, away from any text, so it reads the background alone.
        assertEquals(Color.BLACK, bitmap.getPixel(5, 5));
        // left aligned: the text's pixels (white) are in the left part, none at the far right
        int whiteLeft = 0, whiteRight = 0;
        // Only every second row is scanned, to halve the work. Columns 128 to 639 must hold some
        // white, and columns 900 to 1279 none, for the text to count as left aligned.
        for (int y = 0; y < 720; y += 2) {
            for (int x = 128; x < 640; x++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) whiteLeft++;
            }
            for (int x = 900; x < 1280; x++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) whiteRight++;
            }
        }
        assertTrue(whiteLeft > 0);
        assertEquals(0, whiteRight);
    }

    @Test
    public void backWithoutTextGivesNothing() {
        ExtPhotoActivity activity = open();
        activity.onBackPressed();
        // With nothing typed, back cancels the screen and finishes it without returning a path.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
