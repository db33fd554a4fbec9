/*
 * Loads media from a MediaLoader as groups and flattens every group into one list of ImageHolder
 * items for a GalleryView. loadFlatItems passes true as the loader's first flag and forwards the
 * image flag. The result is sent to the view only if it is still attached when the groups arrive.
 */
package presenter;

import android.content.Context;

import app.watermark.MediaLoader;
import app.watermark.MediaSource;

import java.util.ArrayList;
import java.util.List;

import ui.GalleryView;

import net.dalrivio.publik.model.ImageHolder;
import net.dalrivio.publik.model.MediaGroup;

public class FlatItemListPresenter<V extends GalleryView> extends WeakView<V> {
    public MediaSource loader;

    public FlatItemListPresenter(Context context) {
        loader = new MediaLoader(context);
    }

    public void loadFlatItems(boolean image) {
        if (!isAttached()) return;

        view.get().showLoading();
        loader.loadMedia(true, image, new MediaSource.Callback2() {
            @Override
            public void onSuccess(List<MediaGroup> groups) {
                List<ImageHolder> images = new ArrayList<>();
                // Groups are appended in the loader's order; for example, groups holding 3 and 2
                // items give one list of 5, with the first group's 3 items first.
                for (int i = 0, count = groups.size(); i < count; i++) {
                    MediaGroup group = groups.get(i);
                    images.addAll(group.getList());
                }

                // Checked again here because the view may have been collected or detached between
                // the request and this callback.
                if (!isAttached()) return;
                view.get().onSuccess(images);
            }
        });
    }
}
