/*
 * Restores reversed segments after a template is loaded. It checks the first media of each scene
 * and then the media of each collage. For media whose VideoOb segment mark is 2, it asks
 * SegmentReverseHelper to restore the reversed segment and resets the mark to 0 when the callback
 * reports the segment does not exist. The calling thread waits on a shared lock until the callback
 * notifies, so items are handled one at a time. This is why the method is marked to run on a
 * worker thread.
 */
package net.pelvovik.utils.helper;

import androidx.annotation.WorkerThread;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.List;

import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.VideoOb;

public class TemplateSegmentRestoreHelper {
    @WorkerThread
    public void resetore(List<Scene> scenes, List<CollageInfo> collages) {

        // One monitor serves every item; each wait below pairs with the notify in that item's
        // callback.
        final Object lock = new Object();

        for (Scene scene : scenes) {
            // Only the first media of each scene is inspected.
            MediaObject mediaObject = scene.getAllMedia().get(0);
            VideoOb videoOb = VideoObHelper.initVideoOb(mediaObject);

            if (videoOb.getSegment() == 2) {
                SegmentReverseHelper.restoreSegmentReverse(mediaObject, new SegmentReverseHelper.Status() {
                    @Override
                    public void isExist(boolean isExist) {
                        if (!isExist) {
                            // A missing reversed segment clears the mark, so the media is treated
                            // as unsegmented from here on.
                            videoOb.setSegment(0);
                        }

                        synchronized (lock) {
                            lock.notify();
                        }
                    }
                });

                synchronized (lock) {
                    try {
                        // An interrupt ends the wait and the loop moves on to the next item
                        // without rethrowing.
                        lock.wait();
                    } catch (InterruptedException e) {
                        //ignore
                    }
                }
            }
        }

        // Collages are optional; a null or empty list skips this second pass.
        if (collages != null && collages.size() > 0) {
            for (CollageInfo info : collages) {
                VideoOb videoOb = VideoObHelper.initVideoOb(info.getMediaObject());
                if (videoOb.getSegment() == 2) {
                    SegmentReverseHelper.restoreSegmentReverse(info.getMediaObject(), new SegmentReverseHelper.Status() {
                        @Override
                        public void isExist(boolean isExist) {
                            if (!isExist) {
                                videoOb.setSegment(0);
                            }

                            synchronized (lock) {
                                lock.notify();
                            }
                        }
                    });

                    synchronized (lock) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            //ignore
                        }
                    }
                }

            }
        }

    }
}
