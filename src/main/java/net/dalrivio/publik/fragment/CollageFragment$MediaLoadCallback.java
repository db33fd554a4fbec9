/*
 * Receives the result of a media import and hands the path of the first imported object to the
 * owning collage fragment's addMediaItem; a failed import is ignored.
 */
package net.dalrivio.publik.fragment;

import com.alvaza.models.MediaObject;

import app.watermark.MediaImporter;

import java.util.List;

public class CollageFragment$MediaLoadCallback implements MediaImporter.ImportCallback {
    public final CollageFragment fragment;

    public CollageFragment$MediaLoadCallback(final CollageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<MediaObject> objects) {
        fragment.addMediaItem(objects.get(0).getMediaPath());
    }

    @Override
    public void onFailed() {
    }
}
