package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.BackgroundNewFragment;
import net.dalrivio.publik.ui.DragMediaView;

/**
 * The canvas (background) panel (J29): it opens on the colours for the clip's scene with the clip
 * framed for moving; a picked colour becomes the scene's background and "sure" hands it to the
 * editor; leaving after a change asks first and, confirmed, puts the first background back.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundNewFragmentTest {
    private PanelHost host;
    private Scene scene;

    private BackgroundNewFragment open() {
        host = Robolectric.buildActivity(PanelHost.class).setup().get();
        scene = new Scene();
        MediaObject clip = new MediaObject();
        clip.setShowRectF(new RectF(0f, 0f, 1f, 1f));
        scene.addMedia(clip);
        scene.setBackground(0xff000000);
        Scene original = new Scene();
        original.setBackground(0xff000000);
        BackgroundNewFragment panel = new BackgroundNewFragment();
        panel.scene = scene;
        panel.originalScene = original;
        panel.mediaObject = clip;
        panel.container = host.previewContainer;
        host.show(panel);
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void pickedColourBecomesTheSceneBackgroundOnSure() {
        BackgroundNewFragment panel = open();
        assertEquals(1, panel.mode);
        assertNotNull(panel.dragView);
        int[] colors = panel.colorScrollView.colors;
        panel.colorScrollView.colorChangeListener.getColor(colors[3], 3);
        panel.rootView.findViewById(R.id.ivSure).performClick();

        assertEquals(colors[3], scene.getBackgroundColor());
        assertEquals(1, host.sureCount);
        assertNull(panel.dragView);
        for (int i = 0; i < host.previewContainer.getChildCount(); i++) {
            assertEquals(false, host.previewContainer.getChildAt(i) instanceof DragMediaView);
        }
    }

    @Test
    public void leavingAfterAChangeAsksAndPutsTheFirstBackgroundBack() {
        BackgroundNewFragment panel = open();
        int[] colors = panel.colorScrollView.colors;
        panel.colorScrollView.colorChangeListener.getColor(colors[2], 2);
        panel.rootView.findViewById(R.id.ivCancel).performClick();
        assertEquals(0, host.backCount);

        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertEquals(0xff000000, scene.getBackgroundColor());
        assertEquals(1, host.backCount);
    }
}
