package tracking;

import boofcv.abst.tracker.ConfigTrackerTld;
import boofcv.struct.border.BorderType;
import boofcv.struct.image.ImageGray;

import converter.Converter;
import converterfactory.ConverterFactory;
import factory.FactoryImageGray;
import image.ImageBorder;
import tld.TldTracker;
import tld.TldTrackerImpl;
import tldalg.RecorderException;
import util.TypeUtil;

public class TldTrackerFactory {
    public TldTrackerFactory() {
    }

    /**
     * A null config falls back to ConfigTrackerTld defaults. The derivative class always comes
     * from imageType, so the converter and the recorder share one pairing.
     */
    public static <T extends ImageGray<T>, D extends ImageGray<D>>TldTracker<T> createTldTracker(ConfigTrackerTld config, Class<T> imageType) {
        if (config == null) {
            config = new ConfigTrackerTld();
        }

        Class derivType = TypeUtil.deriveClass(imageType);
        // With an EXTENDED border, pixels read outside the image take the value of the nearest
        // edge pixel.
        ImageBorder border = FactoryImageGray.imageBorder(imageType, BorderType.EXTENDED);
        Converter converter = ConverterFactory.createConverter(imageType, derivType);
        RecorderException recorder = new RecorderException<>(config.parameters, border, converter, imageType, derivType);
        return new TldTrackerImpl<>(recorder, imageType);
    }

}
