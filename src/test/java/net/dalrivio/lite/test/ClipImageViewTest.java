/*
 * Two separate checks: the crop picture's matrix keeps covering its frame, and an AEText survives
 * a Parcel round trip.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;

import net.dalrivio.lite.demo.cliputil.ClipImageView;
import net.dalrivio.lite.model.AEText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clip editor's crop picture, and the AE text that the text editor returns. */
@RunWith(RobolectricTestRunner.class)
public class ClipImageViewTest {

    @Test
    public void pictureCoversTheFrameAndStaysOverIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipImageView view = new ClipImageView(activity);
        view.layout(0, 0, 200, 200);
        view.setImageSize(400, 200);
        RectF rect = view.getMatrixRectF();
        // A 400 by 200 picture in a 200 by 200 view is scaled by 1 to cover the height. It
        // overhangs 100 on each side, giving -100 to 300.
        assertEquals(new RectF(-100, 0, 300, 200), rect);
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A drag of 300 to the right would move the left edge to 200. It is held at 0 so the
        // picture still covers the frame.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 400, 100, 0));
        RectF moved = view.getMatrixRectF();
        assertEquals(0f, moved.left, 0.01f);
        assertTrue(moved.right >= 200);
        // The clip border spans the full 200-wide view.
        assertEquals(200, view.getClipBorder().width());
    }

    @Test
    public void aeTextCrossesAParcel() {
        AEText text = new AEText("hello", "/fonts/a.ttf", 2);
        text.setSize(120, 40);
        Parcel parcel = Parcel.obtain();
        text.writeToParcel(parcel, 0);
        // Rewinds to the start before reading, because writing left the position at the end.
        parcel.setDataPosition(0);
        AEText back = AEText.CREATOR.createFromParcel(parcel);
        assertEquals("hello", back.getContent());
        assertEquals(2, back.getFontIndex());
        // The height of 40 set with setSize comes back, along with the content and the font index.
        assertEquals(40, back.getHeight());
        parcel.recycle();
    }
}
