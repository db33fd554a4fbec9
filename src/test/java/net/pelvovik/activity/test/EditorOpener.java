/*
 * Builds editor sessions for the tests from sample media. video and picture wrap a sample file in
 * a one-media Scene. draft saves those scenes as a stored draft through the shared DraftManager,
 * using a listener that supplies scenes, an item handler and a 640x360 size. open and
 * openOnSamples take the intent that SdkEntry records on a Robolectric shadow and build the
 * activity from it. tap and touch drive a view, then drain the main looper so posted work has run
 * before the caller asserts.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import net.diflib.videomaker.Samples;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.database.DraftData;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.manager.DraftManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the editor the way the draft list does (SdkEntry.onEditDraft on a stored draft), on clips made from the
 * sample files as the program makes media from a path.
 */
public final class EditorOpener {

    /**
     * No instances: every helper is static and keeps no state of its own.
     */
    private EditorOpener() {
    }

    /** The sample video trimmed to its first {@code seconds}. */
    public static Scene video(float seconds) {
        return scene(sample(Samples::video).setTimeRange(0, seconds));
    }

    /** The sample picture shown for {@code seconds}. */
    static Scene picture(float seconds) {
        return scene(sample(Samples::picture).setIntrinsicDuration(seconds));
    }

    /**
     * A Callable lets the Samples accessors be passed as method references even though they can
     * throw checked exceptions. Any failure, such as a missing sample, is rethrown as an
     * AssertionError, so the test fails at this point and callers need no throws clause.
     */
    private static MediaObject sample(Callable<String> path) {
        try {
            return new MediaObject(path.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each clip becomes its own scene with exactly one media object, so N clips passed to draft
     * give N scenes in the project.
     */
    private static Scene scene(MediaObject media) {
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(media);
        return scene;
    }

    /** Stores a project of these clips as a draft, as the editor does when it is left. */
    public static IShortVideoInfo draft(Scene... clips) {
        return draft(handler -> { }, clips);
    }

    /** The same, with the items that {@code items} lays on the project (a loaded draft holds them). */
    public static IShortVideoInfo draft(Consumer<EditDataHandler> items, Scene... clips) {
        Application app = RuntimeEnvironment.getApplication();
        // The draft store is released and fetched again, so getInstance runs against this test's
        // application rather than one held from an earlier test.
        DraftData.release();
        DraftData.getInstance(app);
        // The varargs are copied into an ArrayList because the listener must return a List<Scene>
        // and the anonymous class needs an effectively final reference to capture.
        final ArrayList<Scene> scenes = new ArrayList<>();
        for (Scene clip : clips) {
            scenes.add(clip);
        }
        // The handler is built with two nulls. The items callback lays its items on this handler
        // before the save reads it, and the empty lambda in the other overload lays nothing.
        final EditDataHandler handler = new EditDataHandler(app, null, null);
        items.accept(handler);
        DraftManager manager = DraftManager.getInstance();
        // Any session the shared manager still holds is ended before the listener is swapped in,
        // so the save below works from this listener only.
        manager.onExit();
        // The listener is what the save reads: the scenes, the handler and a fixed 640x360 size.
        // It has no editor view, and its end callback does nothing.
        manager.setListener(new DraftManager.OnDraftListener() {
            @Override
            public VirtualVideoView getEditor() {
                return null;
            }

            @Override
            public List<Scene> getScene() {
                return scenes;
            }

            @Override
            public EditDataHandler getHandler() {
                return handler;
            }

            @Override
            public int getWidth() {
                return 640;
            }

            @Override
            public int getHeight() {
                return 360;
            }

            @Override
            public void onEnd() {
            }
        });
        // The compulsory save writes the draft, and getShortVideoInfoImp then hands back its
        // stored record. onExit runs afterwards so the shared manager is not left in this session
        // when the editor is opened.
        manager.onSaveDraftAllCompulsory();
        IShortVideoInfo saved = manager.getShortVideoInfoImp();
        manager.onExit();
        return saved;
    }

    /** The editor on {@code draft}, started from the intent SdkEntry.onEditDraft builds. */
    public static EditActivity open(IShortVideoInfo draft) {
        Application app = RuntimeEnvironment.getApplication();
        // The media read permissions are granted first, as the app would hold them when the draft
        // list opens a draft.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        // onEditDraft must report true. It does not launch anything here: the intent it starts is
        // recorded on the application's shadow, then taken and built through the full setup
        // lifecycle.
        assertTrue(SdkEntry.onEditDraft(app, draft, 500));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    /** The editor on {@code videos} sample videos (20 s each), opened as Home opens it for picked media. */
    static EditActivity openOnSamples(int videos) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        // Every entry is the same sample path, so videos = 3 gives three identical clips. A count
        // of zero passes an empty list to editMedia.
        ArrayList<String> media = new ArrayList<>();
        for (int i = 0; i < videos; i++) {
            media.add(Samples.video());
        }
        // A plain Activity hosts the editMedia call, so the intent it starts is recorded on that
        // activity's shadow and can be read back.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertTrue(SdkEntry.editMedia(home, media, false, 1));
        return Robolectric.buildActivity(EditActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** A tap on the view {@code id} of {@code activity}, and what it posts runs. */
    static void tap(Activity activity, int id) {
        // performClick runs the listener synchronously. Idling the main looper then runs whatever
        // it posted, so callers can assert on the result at once.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the bar at {@code fraction} of its length, as a finger gives it. */
    static void touch(SeekBar bar, float fraction) {
        // The bar is laid out 1000 px wide by hand so that a fraction maps onto pixels. For
        // example, with 16 px padding on each side, fraction 0.25 gives x = 16 + 0.25 * 968 = 258.
        // y = 20 is the middle of the 40 px height.
        bar.layout(0, 0, 1000, 40);
        float x = bar.getPaddingLeft() + fraction * (1000 - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 20 ms apart, form a tap; idling afterwards runs any
        // change posted from it.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
