/*
 * Drives the editor's sound and time menus by their own buttons on the 20 s sample video, under
 * Robolectric. Most tests touch a panel view and then read the clip's media, the current scene's
 * length or the param handler's lists. After undo they check the earlier state came back. Work
 * that runs on other threads reports through toasts, which await polls for while draining the main
 * looper. Voice over recording relies on the record permission that editor() grants before
 * opening.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static net.pelvovik.activity.test.EditorOpener.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.ui.dialog.IdentifyDialog;
import net.pelvovik.ui.edit.SpeedCurveView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The editor's sound and time menus, driven through the menu's own buttons. */
@RunWith(RobolectricTestRunner.class)
public class EditMenuSoundTest {

    @After
    public void tearDown() throws Exception {
        // Clears the shared draft manager so that music, audio and undo steps do not carry over to
        // the next test.
        net.pelvovik.manager.DraftManager.getInstance().onExit();
    }

    /** The editor on the sample video (20 s), opened as Home opens it for a picked video. */
    private static EditActivity editor() throws Exception {
        // Granted before the editor opens, so that the voice over recorder does not meet a missing
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return EditorOpener.openOnSamples(1);
    }

    /** A view of the open panel (some ids stand in the editor's other layouts too). */
    private static View panel(EditActivity editor, int id) {
        // requireView throws if no panel is open, so callers must open the panel before looking up
        // its views.
        return editor.getSupportFragmentManager().findFragmentById(R.id.fragment).requireView().findViewById(id);
    }

    /**
     * Depth-first search of the view tree: it returns the first view of the given class in
     * pre-order, or null if there is none. The loop condition stops at once for views that are not
     * groups.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static MediaObject clip(EditActivity editor) {
        return editor.getCurrentScene().getAllMedia().get(0);
    }

    /** The list laid out, so that its first rows have views. */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // A 1000 x 400 layout, enough for the first rows to be bound.
        list.layout(0, 0, 1000, 400);
        return list;
    }

    private static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 20 ms apart form a tap. The looper is idled so posted
        // handlers run before the assertions.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theEqualizerRaisesABandOfTheClipAndUndoTakesItBack() throws Exception {
        EditActivity editor = editor();
        tap(editor, R.id.btn_equalizer);
        RecyclerView bands = laidOut(editor, R.id.rvEq);
        // Ten bands; the first band's holder exists only because laidOut laid out the list.
        assertEquals(10, bands.getAdapter().getItemCount());
        View bar = bands.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.seekBar);
        touch(bar, 5, 0); // the top of the first band's bar: +20 dB
        // Both arrays are read at index 0, the band that was touched.
        assertEquals(31, clip(editor).getSampleEQ()[0]);
        assertEquals(20f, clip(editor).getGainEQ()[0], 0.001f);
        // The panel is closed with back before undo, so its change is committed as a step.
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(editor, R.id.btn_undo);
        // Undo leaves the clip with no gain array at all, rather than one of zeros.
        assertEquals(null, clip(editor).getGainEQ());
    }

    /** Runs the main looper until {@code done} holds (worker threads post their results there), at most 10 s. */
    private static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, 10 s in all. The condition is checked before each sleep, so a
        // result already present returns at once.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check is returned, so a timeout gives false and the caller's assertTrue fails.
        return done.getAsBoolean();
    }

    @Test
    public void soundEffectsNeedTheServersCategoriesAndShowTheirFailure() throws Exception {
        EditActivity editor = editor();
        tap(editor, R.id.btn_sound_effects);
        // With no server categories, a failure toast is shown and no panel ever opens.
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(null, editor.getSupportFragmentManager().findFragmentById(R.id.fragment));
    }

    @Test
    public void aiSubtitlesAskWhichSoundAndAiLyricsNeedASong() throws Exception {
        EditActivity editor = editor();
        tap(editor, R.id.btn_identify_subtitles);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IdentifyDialog);
        dialog.findViewById(R.id.btnSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sure on the dialog closes it and starts the recognition.
        assertFalse(dialog.isShowing());
        // the clip's sound is exported for the recogniser first, and the engine's export ends in its refusal
        assertTrue(await(() -> editor.getString(R.string.vemultitrack_export_error).equals(ShadowToast.getTextOfLatestToast())));
        tap(editor, R.id.btn_identify_lyrics);
        // With no song on the project, lyrics refuses with the no-music toast and lays no words.
        assertEquals(editor.getString(R.string.error_music_none), ShadowToast.getTextOfLatestToast());
        assertEquals(0, editor.getParamHandler().getWordNewList().size());
    }

    @Test
    public void aCurveOfOnesOwnSpeedsTheClipUpAndUndoTakesItBack() throws Exception {
        EditActivity editor = editor();
        tap(editor, R.id.btn_speed_curve);
        // the curves of the list come from an asset under a hidden name: only the original speed shows
        assertEquals(1, ((RecyclerView) panel(editor, R.id.rv_curve)).getAdapter().getItemCount());
        speedUp(editor);
        // The three drags leave five points on the clip's curve.
        assertEquals(5, clip(editor).getSpeedCurvePoints().size());
        // A faster curve makes the 20 s clip play in less time.
        assertTrue(editor.getCurrentScene().getDuration() < 20f);
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(editor, R.id.btn_undo);
        // After back and undo, the scene is 20 s again.
        assertEquals(20f, editor.getCurrentScene().getDuration(), 0.001f);
    }

    /** "Define" on the curve panel, and each point dragged to the top: ten times the speed. */
    private static void speedUp(EditActivity editor) {
        panel(editor, R.id.btnDefine).performClick();
        // the panel's own curve (the list's rows hold views of another class under the same id)
        View curve = find(panel(editor, R.id.rv_curve).getRootView(), SpeedCurveView.class);
        // The view gets a 1000 x 400 size, so touch coordinates map onto the curve.
        curve.layout(0, 0, 1000, 400);
        long t = SystemClock.uptimeMillis();
        // Points near the left edge, the middle and the right edge are each pressed at mid-height
        // (y 200) and moved to the top (y 0).
        for (float x : new float[]{20, 500, 980}) {
            curve.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
            curve.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 0, 0));
            curve.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 0, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resetAfterADragGoesBackToTheCurveThePanelOpenedWith() throws Exception {
        EditActivity editor = editor();
        tap(editor, R.id.btn_speed_curve);
        speedUp(editor);
        panel(editor, R.id.btnReset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset must return to the curve the panel opened with, not keep the drag, so the length
        // is 20 s again.
        assertEquals(20f, editor.getCurrentScene().getDuration(), 0.001f);
    }

    @Test
    public void aBeatPointMarksTheSongAtThePlayPositionAndASongIsNeeded() throws Exception {
        EditActivity editor = editor();
        tap(editor, R.id.btn_kadian);
        // With no song yet, the beat button refuses with the no-music toast.
        assertEquals(editor.getString(R.string.error_music_none), ShadowToast.getTextOfLatestToast());
        SoundInfo song = new SoundInfo();
        song.setTrimStart(500);
        song.setTrimEnd(2500);
        // The song is trimmed to 500–2500 ms of its own audio and laid on the project's 0–2000 ms.
        song.setLineTime(0, 2000);
        editor.getParamHandler().addMusic(song, false);
        tap(editor, R.id.btn_kadian);
        panel(editor, R.id.addKaDian).performClick();
        // At play position 0 the beat falls at the song's trim start, 500 ms, stored as 0.5 s of
        // song time.
        assertEquals(Arrays.asList(0.5f), song.getBeatList());
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(editor, R.id.btn_undo);
        // The beat list is read from the handler's song after undo, which must leave it empty.
        assertEquals(0, editor.getParamHandler().getMusicInfoList().get(0).getBeatList().size());
    }

    @Test
    public void aVoiceOverRecordedAfterTheCountDownLiesOnTheProjectAndRevokeTakesItAway() throws Exception {
        EditActivity editor = editor();
        tap(editor, R.id.btn_audio);
        panel(editor, R.id.btn_audio).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.start).performClick();
        // Three seconds of count down pass before recording starts; then 1.5 s are recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the count down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // recording
        panel(editor, R.id.btn_audio).performClick();
        List<SoundInfo> audio = editor.getParamHandler().getAudioInfoList();
        assertEquals(1, audio.size());
        assertEquals(0, audio.get(0).getStart());
        // The recording ends at about 1500 ms, give or take 250 ms.
        assertEquals(1500, audio.get(0).getEnd(), 250);
        panel(editor, R.id.ivRevoke).performClick();
        // Revoke removes the recording that was just made.
        assertEquals(0, audio.size());
    }

    @Test
    public void afterASeekTo5sTheVoiceOverTheBeatPointAndTheKeyFrameLandAt5s() throws Exception {
        EditActivity editor = editor();
        editor.onSeekTo(5000, false);
        tap(editor, R.id.btn_audio);
        panel(editor, R.id.btn_audio).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.start).performClick();
        // 4.5 s covers the 3 s count down and then 1.5 s of recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500)); // the count down, then recording
        panel(editor, R.id.btn_audio).performClick();
        // The voice over starts at the 5 s play position, not at 0.
        assertEquals(5000, editor.getParamHandler().getAudioInfoList().get(0).getStart());
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        SoundInfo song = new SoundInfo();
        song.setTrimEnd(20000);
        // No trim start is set, so song time matches project time and the 5 s play position gives
        // a 5 s beat.
        song.setLineTime(0, 20000);
        editor.getParamHandler().addMusic(song, false);
        tap(editor, R.id.btn_kadian);
        panel(editor, R.id.addKaDian).performClick();
        assertEquals(Arrays.asList(5f), song.getBeatList());
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(editor, R.id.btn_keyframe);
        // The key frame is read from the first animation of the first group on the clip and must
        // fall at 5 s.
        assertEquals(5f, clip(editor).getAnimGroupList().get(0).getAnimationObjectList().get(0).getAtTime(), 0.001f);
    }

    @Test
    public void aFreezeFrameCannotBeWrittenUnderItsHiddenFileName() throws Exception {
        EditActivity editor = editor();
        tap(editor, R.id.btn_freeze);
        RecyclerView list = laidOut(editor, R.id.rv_freeze);
        // Tapping the first freeze item's image starts writing the frame; the failure arrives
        // later as a toast.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivItemImage).performClick();
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(editor.getString(R.string.error_freeze_failure), ShadowToast.getTextOfLatestToast());
        // The scene count stays at 1, so a failed freeze frame adds no clip.
        assertEquals(1, editor.getSceneNum());
    }
}
