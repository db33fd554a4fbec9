package com.alvaza.listener;

/**
 * Progress and result of an export.
 */
public interface ExportListener {

    /** The export has started. */
    void onExportStart();

    /**
     * @param progress current position
     * @param max      total
     * @return false to cancel the export
     */
    boolean onExporting(int progress, int max);

    /**
     * @param result the result code (BaseVirtual.RESULT_SUCCESS, WHAT_EXPORT_CANCEL, -401 licence, ...)
     * @param extra  an extra code (the engine's own code when result is -101)
     * @param info   a message, or null
     */
    void onExportEnd(int result, int extra, String info);
}
