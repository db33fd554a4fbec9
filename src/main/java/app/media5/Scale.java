package app.media5;

/**
 * Seconds that one thumbnail of the timelines stands for, under the names the thumbnail rows read;
 * AppInitializer keeps them in step with the timeline zoom.
 */
public final class Scale {
    public static float factor = AppInitializer.DEFAULT_SCALE;
    public static float intervalSeconds = AppInitializer.DEFAULT_SCALE;
    public static float ratio = AppInitializer.DEFAULT_SCALE;

    private Scale() {
    }

    static void set(float secondsPerThumbnail) {
        factor = intervalSeconds = ratio = secondsPerThumbnail;
    }
}
