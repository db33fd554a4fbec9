/*
 * Presenter that fetches transition items and downloads them through a Downloader, reporting to a
 * weakly held TransitionView. Each public method and each callback checks isAttached first, so no
 * work starts and no results are delivered once the view is collected or detached. A finished
 * download is recorded in ResourceManager before the view hears of it. The progress dialog opened
 * in download is dismissed in both the success callback and the error callback.
 */
package presenter;

import android.content.Context;

import app.cache.ResourceManager;
import app.media5.DialogUtils;
import app.watermark.Downloader;
import app.watermark.FileChecker;

import java.util.List;

import ui.TransitionView;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.TransitionItem;

public class DownloadPresenter<E> extends WeakView<TransitionView> {
    /**
     * Defaults to a FileChecker; the constructor ignores its Context.
     */
    public Downloader downloader = new FileChecker();

    public DownloadPresenter(Context context) {
    }

    public void cancelDownload() {
        if (!isAttached()) return;

        downloader.onCancel();
    }

    public void download(Context context, final int position, final TransitionItem item) {
        if (!isAttached()) return;

        DialogUtils.showProgress(context, R.string.isloading);
        downloader.download(context, position, item, new Downloader.DownloadCallback() {
            @Override
            public void onDownloaded(int position, TransitionItem item) {
                if (!isAttached()) return;

                // The item is recorded in ResourceManager before the view receives onDownloaded.
                ResourceManager.getInstance().markDownloaded(item);
                view.get().onDownloaded(position, item);
                DialogUtils.dismissProgress();
            }

            @Override
            public void onError(int position, int errorCode) {
                if (!isAttached()) return;

                // The downloader's errorCode is not forwarded; the view always receives
                // R.string.download_failed.
                view.get().onDownloadFailed(position, R.string.download_failed);
                DialogUtils.dismissProgress();
            }
        });

    }

    /**
     * Shows loading, then hands apkName and folder to the downloader; the fetched List<E> reaches
     * the view unchanged.
     */
    public void fetchItems(String apkName,String folder) {
        if (!isAttached()) return;

        view.get().showLoading();
        downloader.fetch(apkName,folder, new Downloader.ListCallback<E>() {
            @Override
            public void onSuccess(List<E> data) {
                if (!isAttached()) return;

                view.get().onSuccess(data);
            }
        });
    }
}
