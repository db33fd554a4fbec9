/*
 * Keeps the current interface, export and compress configurations as plain fields, each starting
 * as a default-built object, so the getters never return null. The init methods store the host's
 * objects by reference and skip null arguments. Later reads return whichever object was stored
 * last.
 */
package net.dalrivio.api;

import net.dalrivio.api.manager.CompressConfiguration;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.api.manager.UIConfiguration;

/**
 * Holds the configurations the host set for the screens: interface, export and compress.
 * Each has a default until the host sets its own.
 */
public class SdkService {
    private UIConfiguration uiConfig = new UIConfiguration();
    private ExportConfiguration exportConfig = new ExportConfiguration();
    private CompressConfiguration compressConfig = new CompressConfiguration();

    /**
     * Sets the export and interface configurations; a null argument keeps the current one.
     */
    public void initConfiguration(ExportConfiguration export, UIConfiguration ui) {
        if (export != null) {
            exportConfig = export;
        }
        if (ui != null) {
            uiConfig = ui;
        }
    }

    /**
     * Follows the same null rule as initConfiguration: a null config leaves the current compress
     * settings in place.
     */
    public void initCompressConfiguration(CompressConfiguration config) {
        if (config != null) {
            compressConfig = config;
        }
    }

    public UIConfiguration getUIConfig() {
        return uiConfig;
    }

    public ExportConfiguration getExportConfig() {
        return exportConfig;
    }

    public CompressConfiguration getCompressConfig() {
        return compressConfig;
    }
}
