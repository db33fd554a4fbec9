/*
 * An eager singleton whose getConfiguration reads AppConfig's camera configuration on every call,
 * so it holds no copy of its own.
 */
package camera;

import config.AppConfig;
import net.dalrivio.camera.api.manager.CameraConfiguration;

/**
 * The camera set-up the recorder screens read: the app's one camera configuration ({@link AppConfig}).
 */
public class CameraConfigManager {
    private static final CameraConfigManager sInstance = new CameraConfigManager();

    public static CameraConfigManager getInstance() {
        return sInstance;
    }

    public CameraConfiguration getConfiguration() {
        return AppConfig.get().getCameraConfiguration();
    }
}
