/*
 * Checks EditDataModel's own state. Subtitle lists go in and come out as copies, and the angle and
 * tilt setters bound their input. copy() takes a snapshot that later changes to the original do
 * not reach.
 */
package net.pelvovik.demo.picture;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import java.util.ArrayList;

import net.pelvovik.demo.picture.model.SubtitleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The picture editor's settings: what the model keeps, and that callers only ever get copies of its texts. */
@RunWith(RobolectricTestRunner.class)
public class EditDataModelTest {

    @Test
    public void textsGoInAndOutAsCopies() {
        EditDataModel model = new EditDataModel();
        SubtitleInfo text = new SubtitleInfo("Hello", 40f);
        ArrayList<SubtitleInfo> texts = new ArrayList<>();
        texts.add(text);
        model.setSubtitleInfos(texts);

        // The caller's object is changed after it was handed over; the model must not see that
        // change.
        text.setCenter(0.1f, 0.1f);
        // An object taken from the getter is changed too; this must not reach the model either.
        model.getSubtitleInfos().get(0).setCenter(0.9f, 0.9f);

        SubtitleInfo kept = model.getSubtitleInfos().get(0);
        assertEquals("Hello", kept.getContent());
        // 0.5 is the center the new SubtitleInfo started with, so neither change reached the
        // model.
        assertEquals(0.5f, kept.getCenterX(), 0f);
        assertEquals(0.5f, kept.getCenterY(), 0f);
    }

    @Test
    public void angleTiltAndCropKeepTheirRanges() {
        EditDataModel model = new EditDataModel();
        // A new model crops nothing: the crop starts as the whole unit square.
        assertEquals(new RectF(0, 0, 1, 1), model.getCrop());
        model.setAngle(-450f);
        // -450 is brought back into range as -90, which is -450 + 360.
        assertEquals(-90f, model.getAngle(), 0f);
        model.setTilt(2);
        assertEquals(2, model.getTilt());
        model.setTilt(3);
        // Out-of-range tilts, 3 here and -1 below, fall back to 0 rather than to the nearest
        // bound; 2 is kept.
        assertEquals(0, model.getTilt());
        model.setTilt(-1);
        assertEquals(0, model.getTilt());

        model.setCrop(new RectF(0, 0, 0.5f, 1f));
        model.setAngle(90f);
        EditDataModel copy = model.copy();
        // The original's crop is cleared after the copy was taken; the copy still holds the
        // half-width crop and the 90 angle.
        model.setCrop(null);
        assertEquals(new RectF(0, 0, 0.5f, 1f), copy.getCrop());
        assertEquals(90f, copy.getAngle(), 0f);
    }
}
