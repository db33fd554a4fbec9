/*
 * Loads media groups for a MediaSelectView, passing false as the loader's first flag and
 * forwarding the image flag, then hands the groups to the view unchanged.
 */
package presenter;

import android.content.Context;

import app.watermark.MediaLoader;
import app.watermark.MediaSource;

import java.util.List;

import ui.MediaSelectView;

import net.dalrivio.publik.model.MediaGroup;

public class ItemListPresenter<V extends MediaSelectView> extends WeakView<V> {
    public MediaSource loader;

    public ItemListPresenter(Context context) {
        loader = new MediaLoader(context);
    }

    public void loadItems(boolean image) {
        if (!isAttached()) return;

        view.get().showLoading();
        loader.loadMedia(false, image, new MediaSource.Callback2() {
            @Override
            public void onSuccess(List<MediaGroup> groups) {
                // The view may have been collected or detached between the request and this
                // callback.
                if (!isAttached()) return;
                view.get().onSuccess(groups);
            }
        });
    }
}
