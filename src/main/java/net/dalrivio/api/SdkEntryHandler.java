/*
 * A single shared instance forwards export taps from the screens to the handler the host
 * registers. The screens reach it through getInstance, the host installs its ExportHandler with
 * setExportHandler, and each click method passes the call on unchanged. Until a handler is set,
 * every click is dropped without any effect.
 */
package net.dalrivio.api;

import android.content.Context;

/**
 * Hook for the host's own export guide. When an export configuration asks for it
 * (useCustomExportGuide), the screens call {@link #onExportClick} instead of exporting; the host
 * answers with its broadcast and the screen goes on exporting.
 */
public class SdkEntryHandler {
    /**
     * What the host does when the user taps export.
     */
    public interface ExportHandler {
        void onExportClick(Context context, int exportType);

        void onExportTemplateClick(Context context);
    }

    private static final SdkEntryHandler INSTANCE = new SdkEntryHandler();

    private ExportHandler exportHandler;

    public static SdkEntryHandler getInstance() {
        return INSTANCE;
    }

    public void setExportHandler(ExportHandler handler) {
        this.exportHandler = handler;
    }

    /**
     * Passes export type 0, so the handler sees exactly the call onExportClick(context, 0) would
     * make.
     */
    public void onExportClick(Context context) {
        onExportClick(context, 0);
    }

    public void onExportClick(Context context, int exportType) {
        if (exportHandler != null) {
            exportHandler.onExportClick(context, exportType);
        }
    }

    public void onExportTemplateClick(Context context) {
        if (exportHandler != null) {
            exportHandler.onExportTemplateClick(context);
        }
    }
}
