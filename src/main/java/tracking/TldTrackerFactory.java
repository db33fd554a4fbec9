/*
 * Assembles a BoofCV TLD tracker for a gray image type and wraps it in TldTrackerImpl; the
 * derivative type is always derived from the image type, never supplied.
 */
package tracking;

import boofcv.abst.tracker.ConfigTrackerTld;
import boofcv.struct.border.BorderType;
import boofcv.struct.image.ImageGray;

import boofcv.abst.filter.derivative.ImageGradient;
import boofcv.alg.filter.derivative.GImageDerivativeOps;
import boofcv.alg.interpolate.InterpolatePixelS;
import boofcv.factory.filter.derivative.FactoryDerivative;
import boofcv.factory.interpolate.FactoryInterpolation;
import tld.TldTracker;
import tld.TldTrackerImpl;

public class TldTrackerFactory {
    public TldTrackerFactory() {
    }

    public static <T extends ImageGray<T>, D extends ImageGray<D>>TldTracker<T> createTldTracker(ConfigTrackerTld config, Class<T> imageType) {
        if (config == null) {
            config = new ConfigTrackerTld();
        }

        // D is not passed in; its class is derived from the image type, and the caller's binding
        // of D must agree with it.
        Class<D> derivType = GImageDerivativeOps.getDerivativeType(imageType);
        // The EXTENDED border lets interpolation near the image edge reuse edge pixels instead of
        // reading outside the bounds.
        InterpolatePixelS<T> border = FactoryInterpolation.bilinearPixelS(imageType, BorderType.EXTENDED);
        // Sobel produces the gradient images of type D that the TLD tracker consumes alongside the
        // interpolated input.
        ImageGradient<T, D> converter = FactoryDerivative.sobel(imageType, derivType);
        boofcv.alg.tracker.tld.TldTracker<T, D> recorder = new boofcv.alg.tracker.tld.TldTracker<>(config.parameters, border, converter, imageType, derivType);
        return new TldTrackerImpl<>(recorder, imageType);
    }

}
