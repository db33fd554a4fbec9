/*
 * Draws two 120 by 100 frames holding the same 24 px textured square at two offsets. Each frame
 * becomes a three-level Gaussian pyramid with per-level gradients, which is fed to a tracker from
 * KltTrackerFactory.createKltTracker with no config. The feature is described on the first frame
 * and then tracked on the second, so setImage must come before both setDescription and track. The
 * test expects the point to follow the square's shift.
 */
package tracking;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import boofcv.abst.filter.derivative.ImageGradient;
import boofcv.alg.tracker.klt.KltTrackFault;
import boofcv.alg.tracker.klt.PyramidKltFeature;
import boofcv.alg.tracker.klt.PyramidKltTracker;
import boofcv.factory.filter.derivative.FactoryDerivative;
import boofcv.factory.transform.pyramid.FactoryPyramid;
import boofcv.struct.image.GrayF32;
import boofcv.struct.image.ImageType;
import boofcv.struct.pyramid.ConfigDiscreteLevels;
import boofcv.struct.pyramid.PyramidDiscrete;
import org.junit.Test;

/** The point tracker made by the factory (no config, the derivative type taken from the image type) follows a moved corner. */
public class KltTrackerFactoryTest {
    /**
     * Random seeded with 7 gives the same texture on every call, so the two frames differ only in
     * where the square sits. Pixels outside the square stay 0.
     */
    private static GrayF32 frame(int offsetX, int offsetY) {
        GrayF32 image = new GrayF32(120, 100);
        Random texture = new Random(7);
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 24; x++) {
                // The square's top-left is (40 + offsetX, 35 + offsetY), and its values run from
                // 30 to 229.
                image.set(40 + offsetX + x, 35 + offsetY + y, 30 + texture.nextInt(200));
            }
        }
        return image;
    }

    private static PyramidDiscrete<GrayF32> pyramid(GrayF32 image) {
        PyramidDiscrete<GrayF32> pyramid = FactoryPyramid.discreteGaussian(
                ConfigDiscreteLevels.levels(3), -1, 2, true, ImageType.single(GrayF32.class));
        pyramid.process(image);
        return pyramid;
    }

    /** Gives the tracker the frame's pyramid with the gradient of each layer. */
    private static void show(PyramidKltTracker<GrayF32, GrayF32> tracker, GrayF32 image) {
        PyramidDiscrete<GrayF32> pyramid = pyramid(image);
        ImageGradient<GrayF32, GrayF32> gradient = FactoryDerivative.three(GrayF32.class, GrayF32.class);
        int levels = pyramid.getNumLayers();
        GrayF32[] derivX = new GrayF32[levels];
        GrayF32[] derivY = new GrayF32[levels];
        for (int i = 0; i < levels; i++) {
            GrayF32 layer = pyramid.getLayer(i);
            // Each level is smaller than the one before, so its gradient images are sized from
            // that level.
            derivX[i] = new GrayF32(layer.width, layer.height);
            derivY[i] = new GrayF32(layer.width, layer.height);
            gradient.process(layer, derivX[i], derivY[i]);
        }
        tracker.setImage(pyramid, derivX, derivY);
    }

    @Test
    public void followsAPointOfATexturedPatchThatMoves() {
        PyramidKltTracker<GrayF32, GrayF32> tracker = KltTrackerFactory.createKltTracker(null, GrayF32.class, null);
        // 3 layers, matching the pyramid, and a radius of 5.
        PyramidKltFeature feature = new PyramidKltFeature(3, 5);
        show(tracker, frame(0, 0));
        // (52, 47) is inside the square, which spans 40..63 by 35..58 in the first frame.
        feature.setPosition(52, 47);
        tracker.setDescription(feature);

        // The square moves 3 right and 2 up.
        show(tracker, frame(3, -2));
        assertEquals(KltTrackFault.SUCCESS, tracker.track(feature));
        // 52 + 3 = 55 and 47 - 2 = 45, each within half a pixel.
        assertEquals(55, feature.x, 0.5);
        assertEquals(45, feature.y, 0.5);
    }
}
