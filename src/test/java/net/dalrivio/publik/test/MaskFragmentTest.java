/*
 * Drives the mask panel inside a PanelHost. open() hands the panel the host's preview container,
 * the clip and the host's editor, records each callback name in events, shows the panel and drains
 * the main looper. Tests choose a shape by clicking its row in the shape list, move the feather
 * through the seek bar's listener, then press sure or confirm cancel and read the clip's
 * MaskObject. A third test checks that a clip that already has a mask reopens with that shape
 * checked and the bar at its feather.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import editor.MaskTypes;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.MaskFragment;
import net.diflib.videomaker.Samples;

/**
 * The mask panel: it opens over the preview for one clip, a shape and a feather are picked,
 * "sure" keeps the mask on the clip; "cancel" confirmed puts back the mask the clip had.
 */
@RunWith(RobolectricTestRunner.class)
public class MaskFragmentTest {
    /**
     * Callback names in call order; JUnit creates a new test instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private PanelHost host;

    private MaskFragment open(MediaObject media) {
        // Kept in a field so tests can inspect the host's preview container after the panel
        // closes.
        host = Robolectric.buildActivity(PanelHost.class).setup().get();
        MaskFragment panel = MaskFragment.newInstance();
        panel.setContainer(host.previewContainer);
        panel.setMediaObject(media, host.getEditor());
        panel.setCallback(new MaskFragment.MaskCallback() {
            @Override
            public void onMaskChanged(PointF pointF, float cornerR, float f, float angle, float width, float height, float feather) {
                events.add("changed");
            }

            @Override
            public void onSure() {
                events.add("sure");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        host.show(panel);
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    private static MediaObject clip() throws Exception {
        MediaObject media = new MediaObject(Samples.video());
        // The show rectangle spans the whole frame, 0 to 1 on both axes.
        media.setShowRectF(new RectF(0f, 0f, 1f, 1f));
        return media;
    }

    @Test
    public void pickedShapeAndFeatherStayOnTheClipAfterSure() throws Exception {
        MediaObject media = clip();
        MaskFragment panel = open(media);
        RecyclerView shapes = panel.rootView.findViewById(R.id.mask_type);
        // The position comes from MaskTypes, so the test follows the list's real order instead of
        // a fixed index.
        int circle = MaskTypes.getInstance().indexOf("circle");
        shapes.scrollToPosition(circle);
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null and the click throws.
        shapes.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.EXACTLY));
        shapes.layout(0, 0, 1000, 200);
        shapes.findViewHolderForAdapterPosition(circle).itemView.performClick();

        SeekBar strength = panel.rootView.findViewById(R.id.sbarStrength);
        // Calls the listener directly with fromUser true, as a drag would; progress 40 is expected
        // to become feather 0.4, progress divided by 100.
        shadowOf(strength).getOnSeekBarChangeListener().onProgressChanged(strength, 40, true);
        panel.rootView.findViewById(R.id.ivSure).performClick();

        MaskObject mask = media.getMaskObject();
        assertEquals("circle", mask.getName());
        assertEquals(0.4f, mask.getFeather(), 1e-4f);
        // Only one change callback in total, so picking the shape and moving the feather together
        // produce a single onMaskChanged before sure.
        assertEquals(List.of("changed", "sure"), events);
        // Once sure is pressed, nothing the panel put over the preview may remain in the
        // container.
        assertEquals(0, host.previewContainer.getChildCount());
    }

    @Test
    public void cancelConfirmedPutsBackTheClipWithoutMask() throws Exception {
        MediaObject media = clip();
        MaskFragment panel = open(media);
        SeekBar strength = panel.rootView.findViewById(R.id.sbarStrength);
        // Moving the feather to 70 puts a mask on the clip, which the next assertion confirms
        // before cancel is tried.
        shadowOf(strength).getOnSeekBarChangeListener().onProgressChanged(strength, 70, true);
        assertTrue(media.getMaskObject() != null);

        panel.rootView.findViewById(R.id.ivCancel).performClick();
        // Cancel alone only opens a confirmation dialog; its positive button carries out the
        // cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();

        // The clip had no mask before the panel opened, so a confirmed cancel sets it back to
        // null.
        assertNull(media.getMaskObject());
        // The confirmed cancel still ends through onSure on the callback, which is why "sure" is
        // expected here.
        assertTrue(events.contains("sure"));
    }

    @Test
    public void aClipWithAMaskReopensOnItsShapeAndFeather() throws Exception {
        MediaObject media = clip();
        MaskObject star = new MaskObject();
        star.setName("star");
        // A feather of 0.3 should show as progress 30 on the 0–100 strength bar.
        star.setFeather(0.3f);
        media.setMaskObject(star);
        MaskFragment panel = open(media);

        RecyclerView shapes = panel.rootView.findViewById(R.id.mask_type);
        // Cast to MaskAdapter to read which row the panel marked as checked when it opened.
        assertEquals(MaskTypes.getInstance().indexOf("star"),
                ((net.dalrivio.publik.adapter.MaskAdapter) shapes.getAdapter()).getChecked());
        SeekBar strength = panel.rootView.findViewById(R.id.sbarStrength);
        assertEquals(30, strength.getProgress());
    }
}
