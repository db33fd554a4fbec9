/*
 * Robolectric tests that open EditActivity through EditorOpener, tap menu buttons and then check
 * the lists in EditDataHandler, the scene count and the undo steps. The helpers build on each
 * other. withText lays a saved text. press taps a button only once it shows. rowOf takes one tab's
 * item through copy and delete. track boxes an item, runs the tracker and checks the key frames it
 * leaves. A tap on an item's bar is made with EditMenuEffectTest.drag at a fixed point. Every test
 * closes the shared DraftManager in tearDown.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static net.pelvovik.activity.test.EditorOpener.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.ParticleConfig;
import com.alvaza.models.Scene;

import decoder.StringDecoder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.dalrivio.publik.ui.speed.RulerSeekbar;
import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.fragment.subtitle.SubtitleTemplateFragment;
import net.pelvovik.fragment.track.bean.ITracker;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.MOInfo;
import net.pelvovik.model.ParticleInfo;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.ui.TrackView;
import net.pelvovik.ui.edit.DataGroupView;
import net.pelvovik.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The text menu's panels of the editor: batch text editing, text templates; tracking of a text, a sticker, a mosaic. */
@RunWith(RobolectricTestRunner.class)
public class EditMenuTextTest {

    @After
    public void tearDown() {
        // DraftManager is reached through a shared getInstance, so it outlives each test's
        // activity; onExit runs after every test, whether it passed or failed.
        DraftManager.getInstance().onExit();
    }

    private static EditActivity withText(String text) throws Exception {
        // Opens the editor on one sample clip, adds a text through the new-text panel and saves
        // it. It uses tap rather than press, so no visibility check is made on the way.
        EditActivity editor = EditorOpener.openOnSamples(1);
        tap(editor, R.id.btn_new_text);
        ((EditText) editor.findViewById(R.id.subtitle_et)).setText(text);
        tap(editor, R.id.subtitle_save);
        return editor;
    }

    /** A tap on the view {@code id}, which shows. */
    private static void press(EditActivity editor, int id) {
        // The assertion fails the test wherever a button is not on screen, so each step also
        // checks that a user could reach it.
        assertTrue(editor.findViewById(id).isShown());
        tap(editor, id);
    }

    @Test
    public void aTextsBarOpensItsRowWhoseCopyDeleteAndStyleActOnThatTextEachOneUndoStep() throws Exception {
        // Two sample clips, so a scene count that stays at 2 shows that the text's copy and delete
        // left the clips alone.
        EditActivity editor = EditorOpener.openOnSamples(2);
        press(editor, R.id.rb_text);
        press(editor, R.id.btn_new_text);
        ((EditText) editor.findViewById(R.id.subtitle_et)).setText("Hello");
        press(editor, R.id.subtitle_save);
        assertEquals(1, ((DataGroupView) editor.findViewById(R.id.data_group)).getList().size());
        EditMenuEffectTest.drag(editor, 1000, 1000); // a tap on the text's bar
        assertTrue(editor.findViewById(R.id.ll_menu3_text).isShown());
        press(editor, R.id.btn_text_copy);
        // The copy adds a second text while the clips stay at two scenes.
        assertEquals(2, editor.getParamHandler().getWordNewList().size());
        assertEquals(2, editor.getSceneNum());
        press(editor, R.id.btn_text_delete);
        assertEquals(1, editor.getParamHandler().getWordNewList().size());
        assertEquals(2, editor.getSceneNum());
        // Undo walks back in reverse order: the first undo restores the deleted copy (2 texts),
        // the second takes back the copy itself (1 text).
        press(editor, R.id.btn_undo);
        assertEquals(2, editor.getParamHandler().getWordNewList().size());
        press(editor, R.id.btn_undo);
        assertEquals(1, editor.getParamHandler().getWordNewList().size());
        // The bar is tapped again so that the text's row shows before press checks the style
        // button.
        EditMenuEffectTest.drag(editor, 1000, 1000);
        press(editor, R.id.btn_text_style);
        // Style reopens the input with the text's own words, and the count stays at 1, so it edits
        // the text rather than adding one.
        assertEquals("Hello", ((EditText) editor.findViewById(R.id.subtitle_et)).getText().toString());
        assertEquals(1, editor.getParamHandler().getWordNewList().size());
    }

    /**
     * From its shown tab, {@code lay} puts an item on the project; a tap on its bar shows its row {@code row}, whose
     * copy (when it has one) and delete act on that item, not the clips.
     */
    private static void rowOf(EditActivity editor, int tab, Runnable lay, int row, int copy, int delete,
                              Supplier<List<?>> items) {
        // The scene count is checked after each delete, so an action that hit a clip instead of
        // the item fails here.
        press(editor, tab);
        lay.run();
        EditMenuEffectTest.drag(editor, 500, 500);
        assertTrue(editor.findViewById(row).isShown());
        // A copy id of 0 means the row has no copy button. Then the single item is deleted and the
        // list must end empty; otherwise copy makes 2 and delete leaves 1.
        if (copy != 0) {
            press(editor, copy);
            assertEquals(2, items.get().size());
        }
        press(editor, delete);
        assertEquals(copy != 0 ? 1 : 0, items.get().size());
        assertEquals(2, editor.getSceneNum());
        // Closes the row so the next call starts again from the tab bar.
        press(editor, R.id.rb_cancel_2);
    }

    @Test
    public void aStickerPipSoundFilterMosaicAndParticleEachOpenTheirRowWhoseCopyAndDeleteActOnThem() throws Exception {
        // Without this grant the voice-over recorded for the sound row could not be made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EditActivity editor = EditorOpener.openOnSamples(2);
        EditDataHandler data = editor.getParamHandler();
        // the sticker list's and the particle kinds' addresses are hidden: these two come as a draft holds them
        rowOf(editor, R.id.rb_text, () -> {
            StickerInfo sticker = new StickerInfo();
            sticker.setTimelineRange(0, 2000);
            data.addSticker(sticker, false);
            // The sticker went straight into the data handler, so the bars are refreshed for the
            // drag to land on it.
            editor.freshDataGroup();
        }, R.id.ll_menu3_sticker, R.id.btn_sticker_copy, R.id.btn_sticker_delete, data::getStickerInfo);
        // the sticker row's mirror flips the sticker left there, not the clip
        press(editor, R.id.rb_text);
        EditMenuEffectTest.drag(editor, 500, 500);
        press(editor, R.id.btn_sticker_mirror);
        // The mirror sets a horizontal flip on the sticker, and the first clip's media must not
        // carry one.
        assertEquals(FlipType.FLIP_TYPE_HORIZONTAL, data.getStickerInfo().get(0).getFlipType());
        assertNotEquals(FlipType.FLIP_TYPE_HORIZONTAL, editor.getSceneList().get(0).getAllMedia().get(0).getFlipType());
        // The sticker is deleted and its row closed, so the next tab starts with no sticker on the
        // project.
        press(editor, R.id.btn_sticker_delete);
        press(editor, R.id.rb_cancel_2);
        rowOf(editor, R.id.rb_audio, () -> recordVoiceOver(editor), R.id.ll_menu3_audio, R.id.btn_audio_copy,
                R.id.btn_audio_delete, data::getAudioInfoList);
        rowOf(editor, R.id.rb_pip, () -> layPip(editor), R.id.ll_menu3_pip, R.id.btn_pip_copy, R.id.btn_pip_delete, data::getCollageList);
        rowOf(editor, R.id.rb_filter, () -> {
            // A new adjust layer, left with back, is the filter item whose row is tested.
            press(editor, R.id.btn_new_adjust);
            editor.onBackPressed();
        }, R.id.ll_menu3_filter, R.id.btn_filter3_copy, R.id.btn_filter3_delete, data::getFilterList);
        rowOf(editor, R.id.rb_mosaic, () -> {
            // A mosaic laid the same way, left with back.
            press(editor, R.id.btn_mosaic);
            editor.onBackPressed();
        }, R.id.ll_menu3_del_copy, R.id.btn_copy3, R.id.btn_delete3, data::getMOList);
        rowOf(editor, R.id.rb_effect, () -> {
            // The particle is put straight into the list; the particle button and sure then bring
            // its bar in. Its row has no copy, hence the 0 below.
            ParticleInfo particle = new ParticleInfo();
            particle.setConfig(new ParticleConfig());
            particle.setTimeline(0, 2);
            data.getParticleList().add(particle);
            press(editor, R.id.btn_particle);
            press(editor, R.id.btnSure);
        }, R.id.ll_menu3_particle, 0, R.id.btn_particle_delete3, data::getParticleList);
    }

    /** From the PiP tab's shown new PiP: the album gives the first clip's video, laid as a PiP. */
    private static void layPip(EditActivity editor) {
        // The new-PiP button starts an activity for a result; the shadow takes that started intent
        // and answers it with RESULT_OK.
        press(editor, R.id.btn_new_pip);
        // A one-item list holding the media path of the first clip, so the PiP is a video already
        // on the project.
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(editor.getSceneList().get(0)
                .getAllMedia().get(0).getMediaPath()));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(StringDecoder.decode("", ""), paths));
    }

    /** A PiP laid from its shown tab, its bar tapped: its row shows. */
    private static CollageInfo pipRow(EditActivity editor) {
        // Lays one PiP and opens its row, returning the first collage, which is the one just laid.
        press(editor, R.id.rb_pip);
        layPip(editor);
        EditMenuEffectTest.drag(editor, 500, 500);
        assertTrue(editor.findViewById(R.id.ll_menu3_pip).isShown());
        return editor.getParamHandler().getCollageList().get(0);
    }

    @Test
    public void thePipRowsSpeedMakesThePipFasterAndLeavesTheClipsOneUndoStep() throws Exception {
        // Checks that speed acts on the PiP's media alone and that the change is a single undo
        // step.
        EditActivity editor = EditorOpener.openOnSamples(2);
        CollageInfo pip = pipRow(editor);
        press(editor, R.id.btn_pip_speed);
        press(editor, R.id.btn_speed_conventional);
        ((RulerSeekbar) editor.findViewById(R.id.rs_speed)).listener.onSeekEnd(2f);
        assertEquals(2f, pip.getMediaObject().getSpeed(), 0.001f);
        // At 2x the PiP's timeline span, turned from ms to s, must equal its media duration, so
        // the span shrinks with the speed.
        assertEquals(pip.getMediaObject().getDuration(), Utils.ms2s(pip.getEnd() - pip.getStart()), 0.01f);
        for (Scene scene : editor.getSceneList()) {
            assertEquals(1f, scene.getAllMedia().get(0).getSpeed(), 0.001f);
        }
        editor.onBackPressed();
        // Idling the main looper runs the work posted while the panel closed, before undo is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        press(editor, R.id.btn_undo);
        assertEquals(1f, editor.getParamHandler().getCollageList().get(0).getMediaObject().getSpeed(), 0.001f);
    }

    @Test
    public void theFilterRowsAdjustChangesTheTappedLayerAndLeavesTheClipsOneUndoStep() throws Exception {
        // Brightness is set on a new adjust layer, checked against every clip, then undone in one
        // step.
        EditActivity editor = EditorOpener.openOnSamples(2);
        press(editor, R.id.rb_filter);
        press(editor, R.id.btn_new_adjust);
        editor.onBackPressed();
        EditMenuEffectTest.drag(editor, 500, 500);
        assertTrue(editor.findViewById(R.id.ll_menu3_filter).isShown());
        press(editor, R.id.btn_adjust3);
        // A touch at three quarters of the first toning row gives the layer a brightness of 50.
        EditorOpener.touch(EditMenuLookTest.toningRow(editor, 0), 0.75f);
        assertEquals(50, editor.getParamHandler().getFilterList().get(0).getMediaParamImp().getBrightness(), 0.01f);
        for (Scene scene : editor.getSceneList()) {
            VideoOb ob = (VideoOb) scene.getAllMedia().get(0).getTag();
            // A clip passes when it has no tag, no params or a brightness of 0, so nothing may
            // have reached a clip.
            assertTrue(ob == null || ob.getMediaParamImp() == null || ob.getMediaParamImp().getBrightness() == 0);
        }
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        press(editor, R.id.btn_undo);
        assertEquals(0, editor.getParamHandler().getFilterList().get(0).getMediaParamImp().getBrightness(), 0.01f);
    }

    /** A voice-over, recorded from the sound tab's shown record button for 1.5 s after the count down. */
    private static void recordVoiceOver(EditActivity editor) {
        // Opens the record panel. The panel's own btn_audio is the record button that is clicked
        // below.
        press(editor, R.id.btn_audio);
        View record = panel(editor).findViewById(R.id.btn_audio);
        record.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.start).performClick();
        // 4500 ms covers the count down and the 1.5 s of recording; the second click then stops
        // the recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        record.performClick();
        editor.onBackPressed();
    }

    private static View panel(EditActivity editor) {
        // requireView throws if no fragment stands in the container, so callers rely on a panel
        // being open.
        return editor.getSupportFragmentManager().findFragmentById(R.id.fragment).requireView();
    }

    @Test
    public void aVoiceOversRowSetsItsVolumeAndFadeInNotTheClipsEachOneUndoStep() throws Exception {
        // Volume and fade-in are checked on both the SoundInfo and its music object, with the
        // clips left as they were.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EditActivity editor = EditorOpener.openOnSamples(2);
        press(editor, R.id.rb_audio);
        recordVoiceOver(editor);
        Supplier<SoundInfo> voice = () -> editor.getParamHandler().getAudioInfoList().get(0);
        MediaObject clip = editor.getSceneList().get(0).getAllMedia().get(0);
        // The clip's volume is kept here to show later that the voice-over's volume bar left it
        // unchanged.
        int clipVolume = clip.getMixFactor();
        EditMenuEffectTest.drag(editor, 500, 500); // a tap on the voice-over's bar
        press(editor, R.id.btn_audio_volume);
        // A touch at 0.3 of the volume bar gives a mix factor of 30.
        EditorOpener.touch(panel(editor).findViewById(R.id.sb_volume), 0.3f);
        press(editor, R.id.btnSure);
        assertEquals(30, voice.get().getMixFactor());
        assertEquals(30, voice.get().getMusic().getMixFactor()); // what the preview plays
        assertEquals(clipVolume, clip.getMixFactor());
        assertEquals(clipVolume, editor.getSceneList().get(1).getAllMedia().get(0).getMixFactor());
        press(editor, R.id.btn_audio_dilute);
        EditorOpener.touch(panel(editor).findViewById(R.id.sb_volume_in), 0.5f);
        press(editor, R.id.btnSure);
        assertTrue(voice.get().getAudioFadeIn() > 0);
        assertEquals(voice.get().getAudioFadeIn(), voice.get().getMusic().getFadeInTime(), 1e-6f);
        // Undo goes back one change at a time: first the fade-in returns to 0 with the volume
        // still 30, then the volume returns to 100.
        press(editor, R.id.btn_undo);
        assertEquals(0, voice.get().getAudioFadeIn(), 0f);
        assertEquals(30, voice.get().getMusic().getMixFactor());
        press(editor, R.id.btn_undo);
        assertEquals(100, voice.get().getMusic().getMixFactor());
    }

    @Test
    public void batchEditRetypesAndDeletesTheProjectsTexts() throws Exception {
        EditActivity editor = withText("Hello");
        tap(editor, R.id.btn_text_batch_edit);
        EditText input = editor.findViewById(R.id.subtitle_et);
        assertEquals("Hello", input.getText().toString());
        input.setText("Bye");
        // The text takes the new words as they are typed, with no save in between.
        assertEquals("Bye", editor.getParamHandler().getWordNewList().get(0).getText());
        tap(editor, R.id.tvDelete);
        assertTrue(editor.getParamHandler().getWordNewList().isEmpty());
        // one undo step brings the text back as it was
        editor.onBackPressed();
        tap(editor, R.id.btn_undo);
        assertEquals("Hello", editor.getParamHandler().getWordNewList().get(0).getText());
    }

    @Test
    public void theTextTemplatePanelOpensAndSaysItsListHasNoAddress() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        // Opens the template panel, which must show the url_null toast and an empty template list.
        tap(editor, R.id.btn_subtitle_template);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof SubtitleTemplateFragment);
        assertEquals(editor.getString(R.string.url_null), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) editor.findViewById(R.id.template_sort)).getAdapter().getItemCount());
    }

    /**
     * Tracking of {@code item} from the track button {@code button}: Start runs the tracker over the engine's
     * snapshots to its end; as they are blank, the object stays where it was boxed, so each of the item's key frames
     * puts it there, its size ({@code show}) kept, the last at the item's end.
     */
    private static void track(EditActivity editor, int button, ITracker item, RectF show,
                              Supplier<List<AnimationObject>> frames) throws Exception {
        tap(editor, button);
        // the box the user sets on the object to follow, over the preview
        FrameLayout over = editor.findViewById(R.id.linear_container);
        // The box of the first TrackView in the container. Its centre, as a fraction of the
        // container's size, is where every key frame must stand.
        RectF box = ((TrackView) over.getChildAt(0)).getCoreRect();
        float x = box.centerX() / over.getWidth(), y = box.centerY() / over.getHeight();
        tap(editor, R.id.tvStart);
        // the tracker runs off the main thread and ends on it
        for (int i = 0; i < 400 && !item.isEnableTracking(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(item.isEnableTracking());
        // Once tracking ends the panel is gone from the container.
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertTrue(frames.get().size() > 1);
        AnimationObject last = frames.get().get(frames.get().size() - 1);
        // The last frame sits at the item's span in seconds; for the sticker test's 500 to 2500 ms
        // that is 2 s.
        assertEquals(Utils.ms2s(item.getTimeLineTo() - item.getTimeLineFrom()), last.getAtTime(), 0.001f);
        for (AnimationObject frame : frames.get()) {
            RectF at = frame.getRectPosition();
            assertEquals(x, at.centerX(), 1e-4f);
            assertEquals(y, at.centerY(), 1e-4f);
            assertEquals(show.width(), at.width(), 1e-4f);
            assertEquals(show.height(), at.height(), 1e-4f);
        }
    }

    @Test
    public void aNewTextTrackedFromThePlayPositionTakesTheTrackedPlacesAsKeyFrames() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        // Seeking to 1000 ms first makes the new text start there, as checked below.
        editor.onSeekTo(1000, false);
        tap(editor, R.id.btn_new_text);
        ((EditText) editor.findViewById(R.id.subtitle_et)).setText("Hello");
        tap(editor, R.id.subtitle_save);
        WordInfoExt text = editor.getParamHandler().getWordNewList().get(0);
        assertEquals(1000, text.getStart());
        // The show rect is copied, so the size compared is the one the text had before tracking
        // began.
        track(editor, R.id.btn_text_track, text, new RectF(text.getShowRectF()),
                () -> text.getCaption().getKeyFrameAnimateList());
    }

    @Test
    public void aStickerAtThePlayPositionTrackedFromItsMenuTakesTheTrackedPlacesAsKeyFrames() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        // a sticker as a loaded draft holds it (the sticker list's address is hidden)
        StickerInfo sticker = new StickerInfo();
        // A box 0.2 wide and 0.3 tall, the size every key frame must keep.
        sticker.setRectOriginal(new RectF(0.1f, 0.1f, 0.3f, 0.4f));
        sticker.setTimelineRange(500, 2500);
        editor.getParamHandler().addSticker(sticker, false);
        // The play position of 1000 ms lies inside the sticker's 500 to 2500 ms range.
        editor.onSeekTo(1000, false);
        track(editor, R.id.btn_sticker_track, sticker, sticker.getRectOriginal(), sticker::getAnimationList);
    }

    @Test
    public void aMosaicAtThePlayPositionTrackedFromItsMenuTakesTheTrackedPlacesAsKeyFrames() throws Exception {
        EditActivity editor = EditorOpener.openOnSamples(1);
        // The mosaic is laid at the 1000 ms play position and then tracked from its own menu's
        // track button.
        editor.onSeekTo(1000, false);
        tap(editor, R.id.rb_mosaic);
        tap(editor, R.id.btn_mosaic);
        editor.onBackPressed();
        MOInfo mosaic = editor.getParamHandler().getMOList().get(0);
        track(editor, R.id.btn_track, mosaic, mosaic.getShowRectF(), () -> mosaic.getObject().getAnimationList());
    }
}
