/*
 * Imports a picked media file as a custom sticker style on the thread pool, then applies it to the
 * fragment's current sticker. onBackground builds the StyleInfo into the image copy directory,
 * stores it in LocalStyleRepository and registers it with StyleManager. onEnd clears the
 * fragment's style check and passes the new style to applyStyle.
 */
package net.dalrivio.publik.fragment;

import app.cache.LocalStyleRepository;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;

import java.io.File;

import net.dalrivio.publik.model.StyleInfo;

import app.style.StyleManager;

import app.media5.StoragePaths;

public class StyleLoadTask extends ThreadPoolUtils.ThreadPoolRunnable {
    public final StickerFragment fragment;
    public final MediaObject mediaObject;
    public StyleInfo styleInfo = null;

    public StyleLoadTask(StickerFragment fragment, MediaObject mediaObject) {
        this.fragment = fragment;
        this.mediaObject = mediaObject;
    }

    @Override
    public void onBackground() {
        styleInfo = StyleManager.getInstance().importMedia(
                fragment.getContext(),
                mediaObject,
                new File(StoragePaths.getImageDirCopy())
        );
        LocalStyleRepository.getInstance().saveStyle(styleInfo);
        StyleManager.getInstance().addCustomStyle(styleInfo);
    }

    @Override
    public void onEnd() {
        super.onEnd();
        fragment.selectedStyle = -1;
        fragment.dataAdapter.setChecked(-1);
        fragment.applyStyle(styleInfo);
    }
}
