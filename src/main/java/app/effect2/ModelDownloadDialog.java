/*
 * Resolves a model by resource id. A model that is already known returns its format and path at
 * once. Otherwise, when needDownload is set, the model is downloaded while a non-cancelable
 * progress dialog shows the percentage. Download events drive the dialog: start and progress
 * update its message, and success or failure dismiss it before the caller's callback runs.
 * Cancelling the dialog cancels the download. When the model is missing and needDownload is false,
 * neither callback is called.
 */
package app.effect2;

import android.content.Context;

import app.dialog3.LoadingDialog2;

import net.dalrivio.camera.R;

import z9.ModelDownloader;

import c7.StringDecoder;

public class ModelDownloadDialog {
    public interface Callback2 {
        void onSuccess(String format, String path);

        void onFailed();
    }

    public Context context;
    public LoadingDialog2 dialog;
    public ModelDownloader downloadManager = new ModelDownloader();

    private void cancelDownload() {
        downloadManager.cancel();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Stored first because showProgress builds the dialog from this context.
     */
    public void fetchModel(Context context, int resId, Callback2 callback, boolean needDownload) {
        this.context = context;
        ModelDownloader.ModelInfo model = downloadManager.findModel(resId);
        if (model != null) {
            callback.onSuccess(model.getFormat(), model.getPath());
        } else if (needDownload) {
            downloadManager.download(context, new ModelDownloader.DownloadListener() {

                // Scales progress fractions to percent, so cur 0.5 is shown as 50.
                private final int max = 100;

                @Override
                public void onStart() {
                    showProgress(context.getString(R.string.vecamera_downloading) + "0" + StringDecoder.decode("", ""));
                }

                @Override
                public void onFailed() {
                    hideDialog();
                    callback.onFailed();
                }

                @Override
                public void onSuccess(String format, String path) {
                    hideDialog();
                    callback.onSuccess(format, path);
                }

                @Override
                public void progress(float cur) {
                    showProgress(context.getString(R.string.vecamera_downloading) + (int) (cur * max) + StringDecoder.decode("", ""));
                }
            });
        }
    }

    public void showProgress(String msg) {
        // The dialog is created once, on first use, and reused by later progress calls.
        if (dialog == null) {
            dialog = new LoadingDialog2
                    .Builder(context)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setCancelListener(() -> cancelDownload())
                    .create();
        }
        // show runs only when the dialog is hidden, so repeated progress updates just replace the
        // message.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.setMessage(msg);
    }
}
