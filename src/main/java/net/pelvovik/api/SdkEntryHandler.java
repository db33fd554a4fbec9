/*
 * Holds one process-wide listener set by the host and forwards the editor's two export clicks to
 * it as EXPORT_VIDEO or EXPORT_TEMPLATE. The boolean result tells the editor whether a host
 * listener took the click.
 */
package net.pelvovik.api;

import android.content.Context;

/**
 * Passes the editor's export clicks to the host app when it guides the export itself
 * ({@link net.pelvovik.manager.ExportConfiguration#isUseCustomExportGuide()}).
 */
public class SdkEntryHandler {

    /**
     * Type codes passed to the listener.
     */
    public static final int EXPORT_VIDEO = 1;
    public static final int EXPORT_TEMPLATE = 2;

    /** The host's handler of export clicks. */
    public interface OnExportClickListener {
        void onExportClick(Context context, int type);
    }

    private static final SdkEntryHandler sInstance = new SdkEntryHandler();

    private OnExportClickListener mListener;

    public static SdkEntryHandler getInstance() {
        return sInstance;
    }

    public void setOnExportClickListener(OnExportClickListener listener) {
        mListener = listener;
    }

    /** Returns false when no host handler is set. */
    public boolean onExportClick(Context context) {
        return dispatch(context, EXPORT_VIDEO);
    }

    public boolean onExportTemplateClick(Context context) {
        return dispatch(context, EXPORT_TEMPLATE);
    }

    private boolean dispatch(Context context, int type) {
        // The field is read once, so the null check and the call use the same listener even if it
        // is replaced in between.
        OnExportClickListener listener = mListener;
        if (listener == null) {
            return false;
        }
        listener.onExportClick(context, type);
        return true;
    }
}
