package com.alvaza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvaza.CoreHelper;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A timeline of one picture scene, built and exported through VirtualVideo: with no licence the
 * export is refused and ends with -401.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualVideoExportTest {

    @Test
    public void exportEndsWithTheLicenceRefusal() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CoreHelper.initialize(context, "app-key", "app-token", "", false);
        assertTrue(CoreHelper.isInitialized());

        File picture = new File(context.getCacheDir(), "scene.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(new MediaObject(context, picture.getAbsolutePath()));
        VirtualVideo video = new VirtualVideo();
        video.addScene(scene);

        final int[] end = {0};
        final boolean[] started = {false};
        video.export(context, new File(context.getCacheDir(), "out.mp4").getAbsolutePath(),
                new VideoConfig().setVideoSize(640, 360), new ExportListener() {
                    @Override
                    public void onExportStart() {
                        started[0] = true;
                    }

                    @Override
                    public boolean onExporting(int progress, int max) {
                        return true;
                    }

                    @Override
                    public void onExportEnd(int result, int extra, String info) {
                        end[0] = result;
                    }
                });
        assertEquals(-401, end[0]);
        assertFalse(started[0]);
    }
}
