/*
 * Checks AEEditActivity.fillLayers, which spreads a list of picked media over a number of edit
 * layers, repeating the media or not. The method is called directly; no screen is built.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvaza.models.MediaObject;

import java.util.Arrays;
import java.util.List;

import net.dalrivio.lite.demo.ae.AEEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the AE editor fills a template's edit layers with the picked media. */
@RunWith(RobolectricTestRunner.class)
public class AEEditRulesTest {

    @Test
    public void withRepeatTheMediaStartAgainToFillEveryLayer() {
        MediaObject a = new MediaObject();
        MediaObject b = new MediaObject();
        // Two media over five layers with repeat. Positions 0 and 1 hold the originals, and the
        // later positions hold new objects.
        List<MediaObject> layers = AEEditActivity.fillLayers(Arrays.asList(a, b), 5, true);
        assertEquals(5, layers.size());
        assertSame(a, layers.get(0));
        assertSame(b, layers.get(1));
        // the repeated ones are copies, so each layer can be edited on its own
        assertNotSame(a, layers.get(2));
        assertNotSame(b, layers.get(3));
    }

    @Test
    public void withoutRepeatTheLayersPastTheMediaStayEmptyAndExtraMediaAreLeftOut() {
        MediaObject a = new MediaObject();
        MediaObject b = new MediaObject();
        MediaObject c = new MediaObject();
        // Without repeat, the result is only as long as the media list: 2 items, not 4.
        assertEquals(2, AEEditActivity.fillLayers(Arrays.asList(a, b), 4, false).size());
        // With more media than layers, the extra c is left out and the originals keep their order.
        assertEquals(Arrays.asList(a, b), AEEditActivity.fillLayers(Arrays.asList(a, b, c), 2, true));
        // A null media list gives an empty result, not an exception.
        assertTrue(AEEditActivity.fillLayers(null, 3, true).isEmpty());
    }
}
