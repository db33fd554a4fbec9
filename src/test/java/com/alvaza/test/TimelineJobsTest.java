/*
 * Builds timelines of picture scenes and runs them into the preview view and into export, where
 * the engine's licence state limits what happens. pictureScene supplies fresh one-picture scenes.
 * Export is tried both directly on a VirtualVideo and through the app's ExportHandler, whose
 * callback counts what it is asked to do. The last test checks how the preview view rounds times
 * to its frame grid.
 */
package com.alvaza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import net.pelvovik.handler.ExportHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A timeline of picture scenes laid into the preview and exported. The app's start has
 * initialised the engine; its licence check refuses, as it must: a third scene is left out and an
 * export ends with -401.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineJobsTest {

    /**
     * Each call makes a new scene holding one 64x36 in-memory picture, so no scene object is
     * shared between timelines.
     */
    private static Scene pictureScene() throws InvalidArgumentException {
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(new MediaObject(Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888)));
        return scene;
    }

    @Test
    public void aTimelineBuiltIntoThePreviewPlaysThereAndCannotBeExported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VirtualVideoView view = new VirtualVideoView(context);
        VirtualVideo video = new VirtualVideo();
        video.addScene(pictureScene()).addScene(pictureScene());
        // Before a build there is no preview to insert a scene into.
        assertFalse(video.addScene(pictureScene(), 1));

        // Binds the timeline to the view; from then on the view reports this VirtualVideo as the
        // one it built.
        video.build(view);

        assertSame(video, view.getBuildVirtualVideo());
        // Two pictures of 3 s each.
        assertEquals(6f, video.getDuration(), 0.001f);
        try {
            // The refusal is an IllegalArgumentException, not the library's
            // InvalidArgumentException; the listener is null because export must not start.
            video.export(context, new File(context.getCacheDir(), "out.mp4").getAbsolutePath(), new VideoConfig(),
                    null);
            fail("a VirtualVideo built for the preview must not export");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aThirdSceneIsLeftOutWithoutALicence() throws Exception {
        VirtualVideo video = new VirtualVideo();
        video.addScene(pictureScene()).addScene(pictureScene()).addScene(pictureScene());
        // Three scenes are added, but at 3 s each the 6 s duration counts only two.
        assertEquals(6f, video.getDuration(), 0.001f);
    }

    @Test
    public void anExportFromTheEditorIsRefusedByTheLicenceAndEditingGoesOn() {
        Context context = RuntimeEnvironment.getApplication();
        final int[] calls = new int[3]; // added, continue editing, success
        ExportHandler handler = new ExportHandler(context, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void showAdOrAction(Function0<Unit> action) {
                // The action runs at once, so export goes ahead with nothing shown in between.
                action.invoke();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onContinueEdit() {
                calls[1]++;
            }

            @Override
            public void onSuccess(String path) {
                calls[2]++;
            }

            @Override
            public void addData(VirtualVideo video) {
                // The handler asks for the timeline's content here; the checked exception is
                // rethrown as an AssertionError so a failure fails the test instead of being
                // swallowed.
                try {
                    video.addScene(pictureScene());
                    calls[0]++;
                } catch (InvalidArgumentException e) {
                    throw new AssertionError(e);
                }
            }
        });

        // Starts the export with these fixed arguments; everything observed afterwards comes from
        // the callbacks above.
        handler.onExport(false, null, false, 0);

        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        assertEquals(0, calls[2]);
        // Nothing was written at the path the handler chose for the output.
        assertFalse(new File(handler.getPath()).exists());
    }

    @Test
    public void theRefusedExportEndsWithMinus401AndNeverStarts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VirtualVideo video = new VirtualVideo();
        video.addScene(pictureScene());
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
                        // Returning true lets export continue, so nothing on the listener side
                        // stops it.
                        return true;
                    }

                    @Override
                    public void onExportEnd(int result, int extra, String info) {
                        end[0] = result;
                    }
                });
        // The end result is -401 while onExportStart is never called, so the refusal happens
        // before export starts.
        assertEquals(-401, end[0]);
        assertFalse(started[0]);
    }

    @Test
    public void aTimeIsSnappedToThePreviewsFrameGrid() {
        VirtualVideoView view = new VirtualVideoView(RuntimeEnvironment.getApplication());
        // At 25 fps the frame grid is 1000 / 25 = 40 ms.
        view.setPreviewFrameRate(25);
        // Frames every 40 ms: 1013 is nearest 1000, 1030 nearest 1040.
        assertEquals(1000, view.getCorrectTimeStamp(1013));
        assertEquals(1040, view.getCorrectTimeStamp(1030));
        // A negative time snaps to 0.
        assertEquals(0, view.getCorrectTimeStamp(-25));
        // The preview runs at 30 fps at most.
        view.setPreviewFrameRate(60);
        // 60 fps is capped to 30, a grid of about 33.3 ms: 1020 lies between 1000 (frame 30) and
        // 1033 (frame 31) and is nearer 1033.
        assertEquals(1033, view.getCorrectTimeStamp(1020));
    }
}
