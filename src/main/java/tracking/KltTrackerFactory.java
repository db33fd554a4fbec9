/*
 * Builds a pyramidal KLT point tracker from BoofCV parts, filling in defaults when the config or
 * derivative type is null.
 */
package tracking;

import boofcv.alg.tracker.klt.ConfigKlt;
import boofcv.struct.image.ImageGray;

import boofcv.alg.filter.derivative.GImageDerivativeOps;
import boofcv.alg.interpolate.InterpolateRectangle;
import boofcv.alg.tracker.klt.KltTracker;
import boofcv.alg.tracker.klt.PyramidKltTracker;
import boofcv.factory.interpolate.FactoryInterpolation;

public class KltTrackerFactory {
    public KltTrackerFactory() {
    }

    public static <I extends ImageGray<I>, D extends ImageGray<D>> PyramidKltTracker<I, D> createKltTracker(ConfigKlt config, Class<I> imageType, Class<D> derivType) {
        if (config == null) {
            config = new ConfigKlt();
        }

        if (derivType == null) {
            derivType = GImageDerivativeOps.getDerivativeType(imageType);
        }

        // The image and its gradients each need their own bilinear interpolator over rectangles,
        // one per pixel type; the plain tracker is then wrapped so it runs across pyramid levels.
        InterpolateRectangle<I> imgType = FactoryInterpolation.bilinearRectangle(imageType);
        InterpolateRectangle<D> dtype = FactoryInterpolation.bilinearRectangle(derivType);
        KltTracker<I, D> tracker = new KltTracker<>(imgType, dtype, config);
        return new PyramidKltTracker<>(tracker);
    }
}
