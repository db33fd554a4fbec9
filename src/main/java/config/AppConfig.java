/*
 * One instance is created when the class loads and is returned by get. It holds a
 * CameraConfiguration and a NetWorkConfiguration, each created once and never replaced, so
 * settings are changed on the objects the getters return, and every caller shares those changes.
 */
package config;

import net.dalrivio.camera.api.manager.CameraConfiguration;
import net.dalrivio.camera.api.manager.NetWorkConfiguration;

/**
 * The recorder's configuration, one for the app: the camera set-up and the material URLs.
 * The URLs stay empty until the host sets them.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    private final CameraConfiguration cameraConfiguration = new CameraConfiguration();
    private final NetWorkConfiguration netConfiguration = new NetWorkConfiguration();

    public static AppConfig get() {
        return instance;
    }

    public CameraConfiguration getCameraConfiguration() {
        return cameraConfiguration;
    }


    public NetWorkConfiguration getNetConfiguration() {
        return netConfiguration;
    }

}
