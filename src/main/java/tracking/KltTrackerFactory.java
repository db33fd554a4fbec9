package tracking;

import boofcv.alg.tracker.klt.ConfigKlt;
import boofcv.struct.image.ImageGray;

import factory.FactoryImageGray;
import image.ImageType;
import klt.KltTracker;
import klt.KltTrackerImpl;
import util.TypeUtil;

public class KltTrackerFactory {
    public KltTrackerFactory() {
    }

    /**
     * A null config falls back to ConfigKlt defaults. A null derivType is derived from imageType,
     * so callers may pass only the image class.
     */
    public static <I extends ImageGray<I>, D extends ImageGray<D>> KltTracker<I, D> createKltTracker(ConfigKlt config, Class<I> imageType, Class<D> derivType) {
        if (config == null) {
            config = new ConfigKlt();
        }

        if (derivType == null) {
            derivType = (Class<D>) TypeUtil.deriveClass(imageType);
        }

        ImageType imgType = FactoryImageGray.imageType(imageType);
        ImageType dtype = FactoryImageGray.imageType(derivType);
        KltTrackerImpl tracker = new KltTrackerImpl<>(imgType, dtype, config);
        return new KltTracker<>(tracker);
    }
}
