/*
 * Opens WatermarkFragment in a PanelHost activity whose settings hold a picture watermark placed
 * at a rect inside the preview and bound into the host's video. Tests act on the panel's alpha bar
 * and its delete and corner buttons, press the right button (sure) and then check the host's
 * settings and preview container. The edit history singleton is reset and rebuilt with each new
 * host, so no earlier host's context is kept.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.alvaza.models.MediaObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.media5.PipMediaHolder;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.WatermarkFragment;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.ui.SubInfo;
import net.diflib.videomaker.Samples;

/**
 * The watermark panel: the edit's watermark is shown over the preview to be moved and
 * faded; "sure" stores it back with the new opacity, the delete button leaves the edit without one.
 */
@RunWith(RobolectricTestRunner.class)
public class WatermarkFragmentTest {
    /**
     * Set in open; the tests read its settings, preview container and sure count.
     */
    private PanelHost host;

    private WatermarkFragment open() throws Exception {
        host = Robolectric.buildActivity(PanelHost.class).setup().get();
        // Setting the instance to null makes getInstance build a new history from this host.
        app.edit.EditHistory.instance = null;   // the history is a singleton: start this edit's with its context
        app.edit.EditHistory.getInstance(host);
        String logo = Samples.picture();
        MediaObject media = new MediaObject(logo);
        // Fractions of the preview, 0.1 to 0.3 across and 0.1 to 0.2 down, so the mark is 0.2 wide
        // and 0.1 tall.
        media.setShowRectF(new RectF(0.1f, 0.1f, 0.3f, 0.2f));
        host.settings.watermark = new CollageInfo(media, logo, new SubInfo(0, 10000, 5));
        PipMediaHolder.bindPipList(host.video, Collections.singletonList(host.settings.watermark));   // as the editor builds
        WatermarkFragment panel = new WatermarkFragment();
        host.show(panel);
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void fadedWatermarkIsStoredBackOnSure() throws Exception {
        WatermarkFragment panel = open();
        // The panel drags within the host's own preview container, and its watermark view is that
        // container's first child.
        assertSame(host.previewContainer, panel.dragContainer);
        assertSame(panel.watermarkView, host.previewContainer.getChildAt(0));

        // Progress 40 reported as a user change becomes an opacity of 0.4 once stored.
        shadowOf(panel.alphaSeekBar).getOnSeekBarChangeListener().onProgressChanged(panel.alphaSeekBar, 40, true);
        panel.rootView.findViewById(R.id.btnRight).performClick();

        assertEquals(1, host.sureCount);
        CollageInfo stored = host.settings.watermark;
        assertEquals(0.4f, stored.getMediaObject().getAlpha(), 1e-4f);
        // Sure also takes the watermark view back out of the preview.
        assertEquals(0, host.previewContainer.getChildCount());
    }

    @Test
    public void deletedWatermarkLeavesTheEditWithoutOne() throws Exception {
        WatermarkFragment panel = open();
        // Delete clears the host's watermark at once and shows the mask view, and sure keeps it
        // cleared.
        panel.deleteButton.performClick();
        assertNull(host.settings.watermark);
        assertEquals(View.VISIBLE, panel.maskView.getVisibility());

        panel.rootView.findViewById(R.id.btnRight).performClick();
        assertNull(host.settings.watermark);
        assertEquals(1, host.sureCount);
    }

    @Test
    public void cornerButtonPutsTheWatermarkInThatCorner() throws Exception {
        WatermarkFragment panel = open();
        // Right-bottom moves the rect so its right and bottom edges are at 1, the preview's far
        // corner.
        panel.rootView.findViewById(R.id.btn_right_bottom).performClick();
        RectF shown = panel.watermarkView.getShowRectF();
        assertEquals(1f, shown.right, 1e-4f);
        assertEquals(1f, shown.bottom, 1e-4f);

        panel.rootView.findViewById(R.id.btnRight).performClick();
        RectF stored = host.settings.watermark.getMediaObject().getShowRectF();
        assertEquals(1f, stored.right, 1e-4f);
        assertEquals(1f, stored.bottom, 1e-4f);
        // The stored width matches the shown width, so moving to the corner keeps the size.
        assertEquals(shown.width(), stored.width(), 1e-4f);
    }
}
