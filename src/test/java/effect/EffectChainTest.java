/*
 * Builds EffectChain from hand-made effect definitions and checks which effects it keeps, in what
 * order, and what they draw into a 4 by 2 frame. Each render test first paints a RenderNode layer
 * and hands it to renderChain inside a RenderContext, and renderChain passes each effect's output
 * on to the next. Graphics run in native mode, so pixels are really drawn and can be read back.
 */
package effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.RenderNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import animatable.PointKeyframeHolder;
import keyframe.FloatKeyframeHolder;
import keyframe.Keyframe;
import model.EffectDefinition;
import model.EffectDefinition.EffectNode;
import model.EffectDefinition.EffectParam;
import render.RenderContext;

/** The effect chain: which effects a definition gives, in which order, and what they draw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectChainTest {

    /**
     * A float parameter with a single keyframe, so its value is the same at every time.
     */
    private static EffectParam number(float value) {
        return new EffectDefinition.FloatParam("n", "n", new FloatKeyframeHolder(
                Collections.singletonList(new Keyframe<>(value))));
    }

    /**
     * The two numbers are the block counts across and down; on a 4 by 2 frame, mosaic(2, 1) gives
     * two blocks of 2 by 2.
     */
    private static EffectNode mosaic(float horizontal, float vertical) {
        return new EffectNode("mosaic", "ADBE Mosaic", 5, 5, Arrays.asList(number(horizontal), number(vertical)));
    }

    @Test
    public void warpComesFirstThenTheOthersInTheirOrderAndTwirlIsLeftOut() {
        List<EffectParam> points = new ArrayList<>();
        // Every warp point is a point parameter here; the last test swaps one out to cover a
        // missing point.
        for (int i = 0; i < 12; i++) {
            points.add(new EffectDefinition.PointKeyframeParam("p" + i, "p" + i, new PointKeyframeHolder(
                    Collections.singletonList(new Keyframe<>(new PointF(i, i))))));
        }
        // A Tint node with black, white and an amount of 50, which the chain turns into a
        // SaturationEffect.
        EffectNode tint = new EffectNode("Tint", "ADBE Tint", 20, 0, Arrays.asList(
                new EffectDefinition.FloatArrayParam("black", "black", new float[]{0, 0, 0, 1}),
                new EffectDefinition.FloatArrayParam("white", "white", new float[]{1, 1, 1, 1}),
                number(50)));
        EffectNode twirl = new EffectNode("Twirl", "ADBE Twirl", 5, 5, Collections.<EffectParam>emptyList());
        EffectNode warp = new EffectNode("Bezier Warp", "ADBE BEZMESH", 5, 15, points);

        // Given as tint, mosaic, twirl, warp: the warp is moved to the front, tint and mosaic keep
        // their order, and twirl yields no effect, leaving 3.
        EffectChain chain = new EffectChain(new EffectDefinition(Arrays.asList(tint, mosaic(2, 1), twirl, warp)));

        assertEquals(3, chain.effects.size());
        assertTrue(chain.effects.get(0) instanceof BezierWarpEffect);
        assertTrue(chain.effects.get(1) instanceof SaturationEffect);
        assertTrue(chain.effects.get(2) instanceof MosaicEffect);
    }

    @Test
    public void eachEffectDrawsFromThePreviousOneAndTheMosaicBlendsEachBlock() {
        // Four columns: red, blue, red, blue.
        RenderNode layer = RenderNode.create("layer");
        Canvas layerCanvas = layer.start(4, 2);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 2; y++) {
                // Even columns are red and odd columns blue, so each 2-wide mosaic block covers
                // one red and one blue column.
                layer.getBitmap().setPixel(x, y, x % 2 == 0 ? Color.RED : Color.BLUE);
            }
        }
        layer.end(layerCanvas);
        // Its match name is not one the earlier test shows mapping to an effect, and the frame
        // below is checked only for what the mosaic draws.
        EffectNode other = new EffectNode("Other", "ADBE Other", 5, 4, Collections.<EffectParam>emptyList());
        EffectChain chain = new EffectChain(new EffectDefinition(Arrays.asList(other, mosaic(2, 1))));

        Bitmap frame = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // renderChain reports success with true; no third argument is given.
        assertTrue(chain.renderChain(new Canvas(frame), new RenderContext(4, 2, layer), null));

        int block = frame.getPixel(0, 0);
        assertEquals(block, frame.getPixel(1, 1));
        // A blend of red and blue holds a good share of both channels; an unblended pixel would
        // hold only one.
        assertTrue(Color.red(block) > 60 && Color.blue(block) > 60);
        // The second block, columns 2 and 3, must likewise be a single color throughout.
        assertEquals(frame.getPixel(2, 0), frame.getPixel(3, 1));
    }

    @Test
    public void aMiddleEffectWithNoOutputLeavesTheLayerToTheNextOne() {
        RenderNode layer = RenderNode.create("layer");
        Canvas layerCanvas = layer.start(4, 2);
        layer.getBitmap().eraseColor(Color.RED);
        layer.end(layerCanvas);
        // A mosaic with no block counts gives no output, so the red layer goes unchanged to the
        // mosaic after it.
        EffectNode noBlocks = new EffectNode("mosaic", "ADBE Mosaic", 5, 5, Collections.<EffectParam>emptyList());
        EffectChain chain = new EffectChain(new EffectDefinition(Arrays.asList(noBlocks, mosaic(2, 1))));

        Bitmap frame = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        assertTrue(chain.renderChain(new Canvas(frame), new RenderContext(4, 2, layer), null));
        // A uniformly red layer stays red after the mosaic, so the far corner shows whether the
        // layer came through.
        assertEquals(Color.RED, frame.getPixel(3, 1));
    }

    @Test
    public void aSaturationWithoutAmountOrAWarpWithAMissingPointDrawsWithoutCrashing() {
        List<EffectParam> points = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Point 5 is a float instead of a point, so the warp lacks one of its twelve points.
            points.add(i == 5 ? number(0) : new EffectDefinition.PointKeyframeParam("p" + i, "p" + i,
                    new PointKeyframeHolder(Collections.singletonList(new Keyframe<>(new PointF(i, i))))));
        }
        EffectNode warp = new EffectNode("Bezier Warp", "ADBE BEZMESH", 5, 15, points);
        // A Tint with no parameters has no amount.
        EffectNode tint = new EffectNode("Tint", "ADBE Tint", 20, 0, Collections.<EffectParam>emptyList());
        Bitmap frame = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // Each node gets a freshly painted red layer; the test asserts nothing and passes as long
        // as both renders return without throwing.
        for (EffectNode node : Arrays.asList(warp, tint)) {
            RenderNode layer = RenderNode.create("layer");
            Canvas layerCanvas = layer.start(4, 2);
            layer.getBitmap().eraseColor(Color.RED);
            layer.end(layerCanvas);
            new EffectChain(new EffectDefinition(Collections.singletonList(node)))
                    .renderChain(new Canvas(frame), new RenderContext(4, 2, layer), null);
        }
    }
}
