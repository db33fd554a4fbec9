/*
 * One eagerly created instance serves every caller. Both getters read AppConfig.get() on each
 * call, so they return whatever configuration the app holds at that moment rather than a copy kept
 * here.
 */
package sdk;

import config.AppConfig;
import net.dalrivio.camera.api.manager.CameraConfiguration;
import net.dalrivio.camera.api.manager.NetWorkConfiguration;

/**
 * Entry of the camera module for its screens: the UI configuration and the music
 * configuration, both the app's {@link AppConfig}.
 */
public class CameraSdk {
    private static final CameraSdk instance = new CameraSdk();

    public static CameraSdk getInstance() {
        return instance;
    }

    public CameraConfiguration getUiConfig() {
        return AppConfig.get().getCameraConfiguration();
    }

    public NetWorkConfiguration getMusicConfig() {
        return AppConfig.get().getNetConfiguration();
    }
}
