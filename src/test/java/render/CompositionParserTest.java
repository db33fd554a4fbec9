/*
 * Parses a template held in a string and checks what the model derives from it: duration, size,
 * major version, asset size, layer types and timing, position and scale keyframes, and the layers
 * of a precomposition found by reference id. A second test feeds a template without its frame and
 * size fields. It expects a Result holding an exception in place of a model, so parse reports such
 * errors through its Result.
 */
package render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import animatable.PointKeyframeHolder;
import app.animation.render.CompositionModel;
import app.layer.Layer;
import keyframe.Keyframe;
import keyframe.ScaleValue;

/** The AE template reader, on a small template this test writes. */
@RunWith(RobolectricTestRunner.class)
public class CompositionParserTest {
    /**
     * The template runs at 30 frames per second from frame 0 to 90, so it is 3 s long. It has one
     * image asset and one precomposition holding a text layer shown from frame 15 to 60. Its two
     * top layers are an image with a moving position and a fixed scale, and a group starting at
     * frame 9.
     */
    static final String TEMPLATE = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":90,\"w\":720,\"h\":1280,"
            + "\"assets\":[{\"id\":\"image_0\",\"w\":400,\"h\":300,\"u\":\"images/\",\"p\":\"img_0.png\"},"
            + "{\"id\":\"comp_0\",\"layers\":[{\"ty\":2,\"nm\":\"ReplaceableText1\",\"ind\":1,\"refId\":\"image_0\","
            + "\"ip\":15,\"op\":60,\"st\":0,\"ks\":{\"o\":{\"a\":0,\"k\":100}}}]}],"
            + "\"layers\":[{\"ty\":2,\"nm\":\"ReplaceablePic1\",\"ind\":1,\"refId\":\"image_0\",\"ip\":0,\"op\":45,\"st\":0,"
            + "\"ks\":{\"p\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[0,0]},{\"t\":30,\"s\":[100,50]}]},"
            + "\"s\":{\"a\":0,\"k\":[50,200]}}},"
            + "{\"ty\":0,\"nm\":\"group\",\"ind\":2,\"refId\":\"comp_0\",\"ip\":0,\"op\":90,\"st\":9}]}";

    /**
     * The second argument is null throughout, and getResult is null when parsing failed.
     */
    static CompositionModel parse(String json) {
        return CompositionParser.parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)), null).getResult();
    }

    @Test
    public void readsFramesLayersAndKeys() {
        CompositionModel model = parse(TEMPLATE);
        assertNotNull(model);
        // 90 frames at 30 fps make 3000 ms, and the version text 5.5.2 yields 5.
        assertEquals(3000f, model.getDurationMs(), 0f);
        assertEquals(720, model.getBounds().width());
        assertEquals(5, model.getVersion());
        assertEquals(300, model.getImageAssets().get("image_0").getHeight());

        Layer pic = model.getLayers().get(0);
        assertEquals(Layer.LayerType.IMAGE, pic.getType());
        // Out point 45 over the 90 frames of the composition gives 0.5.
        assertEquals(0.5f, pic.getOutPoint(), 1e-6f);
        List<Keyframe> path = ((PointKeyframeHolder) pic.getTransform().getPath()).getKeyframes();
        assertEquals(2, path.size());
        // The first keyframe runs from frame 0 to the next keyframe's t of 30 and ends on that
        // keyframe's value, x 100.
        assertEquals(30f, path.get(0).endFrame, 0f);
        assertEquals(100f, ((android.graphics.PointF) path.get(0).endValue).x, 0f);
        ScaleValue scale = pic.getTransform().getScale().getKeyframes().get(0).value;
        // Scale 200 reads as 2, so scale values are percentages divided by 100.
        assertEquals(2f, scale.getScaleY(), 1e-6f);

        Layer group = model.getLayers().get(1);
        // st 9 over 90 frames gives 0.1.
        assertEquals(0.1f, group.getStartTime(), 1e-6f);
        Layer text = model.getPrecompLayers(group.getRefId()).get(0);
        // hidden before frame 15, shown 15..60, hidden after
        assertEquals(3, text.getKeyframes().size());
        // Frame 15 of 90 gives the in point 15/90.
        assertEquals(15f / 90f, text.getInPoint(), 1e-6f);
    }

    @Test
    public void brokenTemplateGivesNoComposition() {
        // The template has only a layers array, with no frame rate, frame range or size.
        CompositionParser.Result<CompositionModel> result = CompositionParser.parse(
                new ByteArrayInputStream("{\"layers\":[]}".getBytes(StandardCharsets.UTF_8)), null);
        assertNull(result.getResult());
        assertNotNull(result.getException());
    }
}
